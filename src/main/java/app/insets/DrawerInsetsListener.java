/*
 * Stores incoming window insets and a has-top-inset flag on the DrawerLayout, updates its drawing
 * flag, requests layout, and returns the insets with system insets consumed.
 */
package app.insets;

import android.view.View;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

public class DrawerInsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        DrawerLayout drawerLayout = (DrawerLayout) v;
        final boolean topInset = insets.getSystemWindowInsetTop() > 0;
        drawerLayout.D = insets;
        drawerLayout.E = topInset;
        // Drawing is skipped only when there is no top inset and no background.
        drawerLayout.setWillNotDraw(!topInset && drawerLayout.getBackground() == null);
        drawerLayout.requestLayout();
        return insets.consumeSystemWindowInsets();
    }

    public DrawerInsetsListener(DrawerLayout layout) {
    }
}
