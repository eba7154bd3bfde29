/*
 * Inflates the activity_language layout and hands its views to callers as fields, so no caller has
 * to look them up by id. inflate searches for seven child views in a fixed order. Each search runs
 * only after the previous one found its view, and the first miss throws a NullPointerException
 * that names that view's id. The only creator shown, inflate, passes variant 0, and both root
 * accessors return the same ConstraintLayout for any variant.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

public final class ActivityLanguageBinding implements ViewBinding {
    /**
     * Chooses the branch in getRoot and getRootLayout. Every branch returns root, so the value
     * does not change which view comes back.
     */
    public final int variant;
    public final ConstraintLayout root;

    /**
     * These fields are declared as Object, so callers must cast them to the types inflate
     * supplies: MaterialButton for btnDone, ProgressBar, RecyclerView, MaterialTextView for
     * selectLangText and MaterialToolbar. A wrong cast fails with ClassCastException at the point
     * of use.
     */
    public final Object appBarLayout;
    public final ImageView backButton;
    public final Object btnDone;
    public final Object progressBar;
    public final Object recyclerView;
    public final Object selectLangText;
    public final Object toolbar;

    /**
     * Stores every reference exactly as given and checks none of them. The final int becomes
     * variant.
     */
    public ActivityLanguageBinding(ConstraintLayout root, ViewGroup appBarLayout, ImageView backButton, View btnDone, View progressBar, View recyclerView, View selectLangText, View toolbar, int i) {
        this.variant = i;
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.backButton = backButton;
        this.btnDone = btnDone;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.selectLangText = selectLangText;
        this.toolbar = toolbar;
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the returned root is detached and the
     * caller must attach it, for example through setContentView.
     */
    public static ActivityLanguageBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.activity_language, null, false);
        // id always holds the view currently being looked up, because each step overwrites it
        // before searching. When a search fails, id names that view. Example: if backBtn is
        // absent, id is R.id.backBtn and the message ends with backBtn's resource name.
        int id = R.id.appBarLayout;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, R.id.appBarLayout);
        if (appBarLayout != null) {
            id = R.id.backBtn;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.backBtn);
            if (imageView != null) {
                id = R.id.btnDone;
                MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.btnDone);
                if (materialButton != null) {
                    id = R.id.progressBar;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressBar);
                    if (progressBar != null) {
                        // The list is looked up under the id recyclerView3, while the field that
                        // holds it is named recyclerView.
                        id = R.id.recyclerView3;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerView3);
                        if (recyclerView != null) {
                            id = R.id.selectLangText;
                            MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.selectLangText);
                            if (materialTextView != null) {
                                id = R.id.toolbar;
                                MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                if (materialToolbar != null) {
                                    // The root is cast to ConstraintLayout, so the layout's
                                    // top-level element must be one; otherwise this line throws
                                    // ClassCastException.
                                    return new ActivityLanguageBinding((ConstraintLayout) rootView, (AppBarLayout) appBarLayout, imageView, materialButton, progressBar, recyclerView, materialTextView, materialToolbar, 0);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after one of the nested searches returned null.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns root with its concrete ConstraintLayout type for every variant, so callers can use
     * it without a cast.
     */
    public ConstraintLayout getRootLayout() {
        switch (this.variant) {
            case 0:
            default:
                return this.root;
        }
    }

    @Override
    public View getRoot() {
        // Delegates to getRootLayout, so both accessors always agree.
        switch (this.variant) {
            case 0:
            default:
                return getRootLayout();
        }
    }
}
