package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

/**
 * One class serves two layouts. The type of root differs by variant, so the other fields are held
 * as Object.
 */
public final class DrawerLayoutBinding implements ViewBinding {
    public final int variant;
    public final Object root;
    public final Object contentView;
    public final Object footerView;
    public final Object navigationView;

    /**
     * The caller must pass a DrawerLayout when i is 0 and a ConstraintLayout otherwise. A mismatch
     * only shows up later, as a ClassCastException in getRoot.
     */
    public DrawerLayoutBinding(ViewGroup drawerLayout, View contentView, Object footerView, View navigationView, int i) {
        this.variant = i;
        this.root = drawerLayout;
        this.contentView = contentView;
        this.footerView = footerView;
        this.navigationView = navigationView;
    }

    // The root is a DrawerLayout in variant 0 and a ConstraintLayout otherwise.
    @Override
    public View getRoot() {
        switch (this.variant) {
            case 0:
                return (DrawerLayout) this.root;
            default:
                return (ConstraintLayout) this.root;
        }
    }

    /**
     * Builds variant 0 from activity_main, inflated without a parent. The DrawerLayout root fills
     * both root and contentView, footerView holds the ActivityMainBinding of the included app bar
     * and navigationView the drawer's NavigationView.
     */
    public static DrawerLayoutBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.activity_main, null, false);
        // id follows each lookup so that the exception names the first child that came back null.
        int id = R.id.includeAppBarMain;
        View appBarMain = ViewBindings.findChildViewById(rootView, id);
        if (appBarMain != null) {
            // A view missing inside the include throws from ActivityMainBinding.bind, naming that
            // inner view.
            ActivityMainBinding appBarMainBinding = ActivityMainBinding.bind(appBarMain);
            id = R.id.navView;
            NavigationView navView = ViewBindings.findChildViewById(rootView, id);
            if (navView != null) {
                DrawerLayout drawerLayout = (DrawerLayout) rootView;
                return new DrawerLayoutBinding(drawerLayout, drawerLayout, appBarMainBinding, navView, 0);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
