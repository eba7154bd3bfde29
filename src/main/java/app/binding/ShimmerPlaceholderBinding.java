/*
 * Binds an already inflated view whose root is a ConstraintLayout holding six ShimmerFrameLayout
 * placeholders, checking each one by ID in a loop before building the binding. bind always passes
 * type 0, and the constructor keeps only the root and that type, so the placeholders are verified
 * but not retained. getRoot goes through getRootView, and every type returns rootView.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

public final class ShimmerPlaceholderBinding implements ViewBinding {
    // Layout variant this binding was created for
    public final int type;
    public final ConstraintLayout rootView;

    public ShimmerPlaceholderBinding(ConstraintLayout rootView, ShimmerFrameLayout placeholder1,
            ShimmerFrameLayout placeholder2, ShimmerFrameLayout placeholder3, ShimmerFrameLayout placeholder4,
            ShimmerFrameLayout placeholder5, ShimmerFrameLayout placeholder6, int type) {
        this.type = type;
        this.rootView = rootView;
    }
    
    public ConstraintLayout getRootView() {
        switch (type) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }
    
    @Override
    public View getRoot() {
        switch (type) {
            case 0:
                return getRootView();
            default:
                return getRootView();
        }
    }

    /**
     * Binds an included placeholder (the adsSpace include of several screens). Each of the six
     * shimmer views must exist, or a NullPointerException names the first one missing.
     */
    public static ShimmerPlaceholderBinding bind(View rootView) {
        // The order of this array decides which missing ID is reported first and which constructor
        // slot each view fills; for example, index 4 is R.id.ad_media and becomes placeholder5.
        int[] ids = {R.id.ad_app_icon, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_headline,
                R.id.ad_media, R.id.ads};
        ShimmerFrameLayout[] placeholders = new ShimmerFrameLayout[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // The generic result is cast to ShimmerFrameLayout when stored, so a found view of
            // another class throws ClassCastException instead of the message below.
            placeholders[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (placeholders[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
        return new ShimmerPlaceholderBinding((ConstraintLayout) rootView, placeholders[0],
                placeholders[1], placeholders[2], placeholders[3], placeholders[4], placeholders[5], 0);
    }
}
