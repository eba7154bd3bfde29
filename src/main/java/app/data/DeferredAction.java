/*
 * Holds two objects and a kind, and runs one deferred callback with them; which interface is
 * called decides what target and argument mean. As a function it executes SQL with bind arguments
 * on a SupportSQLiteDatabase. As a refresh listener it refreshes one of three status screens, and
 * as a permission error listener it reports a failed request. The caller must pass target and
 * argument of the types the used branch casts to.
 */
package app.data;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.AudioStatusBinding;
import app.binding.BusinessImagesBinding;
import app.binding.ImagesFragmentBinding;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus.BusinessImagesFragment;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.AudioStatusFragment;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.VideosFragment;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels.WAStatusViewModel;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;
import app.permissions.PermissionDialogHelper;

public final class DeferredAction
    implements Function<Object, Object>,
    PermissionRequestErrorListener, SwipeRefreshLayout.OnRefreshListener {
  public final int kind;
  public final Object target;
  public final Object argument;

  public DeferredAction(Object target, Object argument, int kind) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public Object apply(Object input) {
    String sql = (String) this.target;
    Object[] bindArgs = (Object[]) this.argument;
    ((SupportSQLiteDatabase) input).execSQL(sql, bindArgs);
    // Always returns null, because the statement's effect is all that matters here.
    return null;
  }

  @Override
  public void onRefresh() {
    // Kind 3 refreshes business images and kind 4 audio statuses. Every other kind is treated as
    // the videos screen.
    switch (kind) {
      case 3:
        BusinessImagesFragment.onSwipeRefresh((BusinessImagesBinding) this.target,
            (BusinessImagesFragment) this.argument);
        return;
      case 4:
        AudioStatusFragment.onSwipeRefresh((AudioStatusBinding) this.target,
            (AudioStatusFragment) this.argument);
        return;
      default:
        {
          ImagesFragmentBinding binding = (ImagesFragmentBinding) this.target;
          VideosFragment fragment = (VideosFragment) this.argument;
          try {
            // The indicator is cleared first, so it stops spinning even if the check below throws.
            binding.swipeRefreshWA.setRefreshing(false);
            Context context = fragment.getContext();
            // getContext() is null when the fragment is not attached, and then only the indicator
            // is cleared.
            if (context != null) {
              fragment.getViewModel().checkForNewVideosInStatuses(context, true);
            }
          } catch (Throwable th) {
            String str = fragment.logTag;

            // Any failure is logged under the fragment's tag instead of propagating out of the
            // refresh callback.
            Log.e(str, "exception refreshing data: " + th);
          }
          return;
        }
    }
  }

  @Override
  public void onError(DexterError error) {
    PermissionDialogHelper.PermissionCallback listener = (PermissionDialogHelper.PermissionCallback) this.target;
    Activity context = (Activity) this.argument;
    Log.d("TAG", "checkPermission: " + error.name());
    // Tells the caller the request was cancelled, then shows the error toast.
    listener.onPermissionCancelled();
    String message = context.getString(R.string.some_error_occurred_please_try_again);
    ExtensionKt.showToast(context, context, message);
  }
}
