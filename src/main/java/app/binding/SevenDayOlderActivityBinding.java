/*
 * Inflates the activity_seven_day_older layout and exposes two parallel groups of views plus a
 * toggle, a title and a CustomViewPager. The ids of one group start with ivBStatusSaver,
 * tvBStatusSaver and vBStatusSaver, and the ids of the other drop the B. Each group has a
 * ConstraintLayout, an ImageView, a TextView and a plain View. inflate checks sixteen child views
 * in a fixed nested order and throws a NullPointerException naming the first one missing. The
 * binding keeps root and ten of them as fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.CustomViewPager;

public final class SevenDayOlderActivityBinding implements ViewBinding {
    /**
     * The top-level ConstraintLayout of the inflated layout; getRoot returns it.
     */
    public final ConstraintLayout root;

    /**
     * Found under the id back_img.
     */
    public final ImageView backButton;
    /**
     * Found under the id ivBStatusSaver, and must be a ConstraintLayout even though it shares that
     * id prefix with the image below.
     */
    public final ConstraintLayout bStatusSaverLayout;
    /**
     * Found under the id ivBStatusSaver1.
     */
    public final ImageView bStatusSaverIcon;
    /**
     * Found under the id ivStatusSaver, and must be a ConstraintLayout.
     */
    public final ConstraintLayout statusSaverLayout;
    /**
     * Found under the id ivStatusSaver1.
     */
    public final ImageView statusSaverIcon;
    /**
     * Found under the id switchCompat.
     */
    public final SwitchCompat toggle;
    /**
     * Found under the id title.
     */
    public final TextView title;
    /**
     * Found under the id vBStatusSaver. It is looked up as a plain View without a cast, so any
     * widget type under that id is accepted.
     */
    public final View bStatusSaverIndicator;
    /**
     * Found under the id vStatusSaver, and is also accepted as any View type.
     */
    public final View statusSaverIndicator;
    /**
     * Found under the id viewPager, and must be an instance of the project's CustomViewPager or
     * inflate throws ClassCastException.
     */
    public final CustomViewPager pager;

    @Override
    public View getRoot() {
        // Returns the same ConstraintLayout that inflate casts from the inflated view.
        return this.root;
    }

    /**
     * Arguments are matched by position, with each B group listed before its matching plain group.
     * Only the ten fields below are kept. appBarLayout, linearLayout, toolbar, topLayout and both
     * TextViews are accepted and dropped.
     */
    public SevenDayOlderActivityBinding(ConstraintLayout root, AppBarLayout appBarLayout, ImageView backButton, ConstraintLayout bStatusSaverLayout, ImageView bStatusSaverIcon, ConstraintLayout statusSaverLayout, ImageView statusSaverIcon, LinearLayoutCompat linearLayout, SwitchCompat toggle, TextView title, MaterialToolbar toolbar, ConstraintLayout topLayout, TextView bStatusSaverText, TextView statusSaverText, View bStatusSaverIndicator, View statusSaverIndicator, CustomViewPager customViewPager) {
        this.root = root;
        this.backButton = backButton;
        this.bStatusSaverLayout = bStatusSaverLayout;
        this.bStatusSaverIcon = bStatusSaverIcon;
        this.statusSaverLayout = statusSaverLayout;
        this.statusSaverIcon = statusSaverIcon;
        this.toggle = toggle;
        this.title = title;
        this.bStatusSaverIndicator = bStatusSaverIndicator;
        this.statusSaverIndicator = statusSaverIndicator;
        this.pager = customViewPager;
    }

    public static SevenDayOlderActivityBinding inflate(LayoutInflater inflater) {
        // Inflated with a null parent and attachToRoot false, so the caller must attach the root
        // itself.
        View rootView = inflater.inflate(R.layout.activity_seven_day_older, null, false);
        // id is overwritten before each of the sixteen searches, so the exception names the first
        // missing view. Example: with no top_lay view, the eleven searches before it succeed, id
        // is R.id.top_lay, and the message ends with that resource name.
        int id = R.id.appBarLayout;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, R.id.appBarLayout);
        if (appBarLayout != null) {
            id = R.id.back_img;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.back_img);
            if (imageView != null) {
                id = R.id.ivBStatusSaver;
                // Searched for as a ConstraintLayout, so a different widget type under
                // ivBStatusSaver fails with ClassCastException instead of the id message.
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.ivBStatusSaver);
                if (constraintLayout != null) {
                    id = R.id.ivBStatusSaver1;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivBStatusSaver1);
                    if (imageView2 != null) {
                        id = R.id.ivStatusSaver;
                        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.ivStatusSaver);
                        if (constraintLayout2 != null) {
                            id = R.id.ivStatusSaver1;
                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivStatusSaver1);
                            if (imageView3 != null) {
                                id = R.id.linearLayoutCompat5;
                                // linearLayoutCompat5 is required by inflate, though the binding
                                // keeps no reference to it.
                                LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.linearLayoutCompat5);
                                if (linearLayoutCompat != null) {
                                    id = R.id.switchCompat;
                                    SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(rootView, R.id.switchCompat);
                                    if (switchCompat != null) {
                                        id = R.id.title;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
                                        if (textView != null) {
                                            id = R.id.toolbar;
                                            MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                            if (materialToolbar != null) {
                                                id = R.id.top_lay;
                                                ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.top_lay);
                                                if (constraintLayout3 != null) {
                                                    id = R.id.tvBStatusSaver;
                                                    // tvBStatusSaver and tvStatusSaver below are
                                                    // required by inflate but not stored; callers find
                                                    // them through root.
                                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvBStatusSaver);
                                                    if (textView2 != null) {
                                                        id = R.id.tvStatusSaver;
                                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvStatusSaver);
                                                        if (textView3 != null) {
                                                            id = R.id.vBStatusSaver;
                                                            // A plain View search with no cast, so only the
                                                            // presence of the id is checked.
                                                            View view = ViewBindings.findChildViewById(rootView, R.id.vBStatusSaver);
                                                            if (view != null) {
                                                                id = R.id.vStatusSaver;
                                                                View view2 = ViewBindings.findChildViewById(rootView, R.id.vStatusSaver);
                                                                if (view2 != null) {
                                                                    id = R.id.viewPager;
                                                                    // The last required view. Reaching this point means
                                                                    // all fifteen earlier searches succeeded.
                                                                    CustomViewPager customViewPager = (CustomViewPager) ViewBindings.findChildViewById(rootView, R.id.viewPager);
                                                                    if (customViewPager != null) {
                                                                        // The cast of rootView requires the layout's
                                                                        // top-level element to be a ConstraintLayout.
                                                                        return new SevenDayOlderActivityBinding((ConstraintLayout) rootView, (AppBarLayout) appBarLayout, (ImageView) imageView, (ConstraintLayout) constraintLayout, (ImageView) imageView2, (ConstraintLayout) constraintLayout2, (ImageView) imageView3, linearLayoutCompat, (SwitchCompat) switchCompat, (TextView) textView, (MaterialToolbar) materialToolbar, (ConstraintLayout) constraintLayout3, (TextView) textView2, (TextView) textView3, (View) view, (View) view2, (CustomViewPager) customViewPager);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after one of the sixteen nested searches returned null.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
