package app.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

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
}
