/*
 * Moves the tab indicator between two tabs with its left and right edges on different easing
 * curves, so the indicator stretches toward the target before its trailing edge catches up. Swipe
 * direction decides which edge gets the fast sine curve and which gets the slow ease-in.
 */
package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import anim.Interpolation;

public class TabIndicatorSlideAnimator extends com.google.android.material.tabs.a_2 {
    @Override
    public void b(TabLayout tabLayout, View startTitle, View endTitle, float positionOffset, Drawable tabIndicator) {
        RectF startIndicator = com.google.android.material.tabs.a_2.a(tabLayout, startTitle);
        RectF endIndicator = com.google.android.material.tabs.a_2.a(tabLayout, endTitle);
        float easedLeftOffset;
        float easedRightOffset;
        // Moving right, the right edge leads: at offset 0.5 it has covered sin(pi/4), about 0.71
        // of the distance, while the left edge has covered 1 - cos(pi/4), about 0.29; both reach
        // the target at offset 1.
        if (startIndicator.left < endIndicator.left) {
            easedLeftOffset = easeInSine(positionOffset);
            easedRightOffset = (float) Math.sin(positionOffset * Math.PI / 2D);
        } else {
            easedLeftOffset = (float) Math.sin(positionOffset * Math.PI / 2D);
            easedRightOffset = easeInSine(positionOffset);
        }
        tabIndicator.setBounds(
                Interpolation.lerp((int) startIndicator.left, (int) endIndicator.left, easedLeftOffset),
                tabIndicator.getBounds().top,
                Interpolation.lerp((int) startIndicator.right, (int) endIndicator.right, easedRightOffset),
                tabIndicator.getBounds().bottom);
    }

    public static float easeInSine(float fraction) {
        // Starts slow and ends fast, mapping 0 to 0 and 1 to 1.
        return (float) (1D - Math.cos(fraction * Math.PI / 2D));
    }
}
