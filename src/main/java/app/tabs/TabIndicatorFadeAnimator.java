/*
 * Draws the tab indicator during a swipe by fading it out over the starting tab and fading it back
 * in over the target tab, rather than sliding it across. The bounds switch tabs at an offset of
 * 0.5, the point where both fade curves meet.
 */
package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import anim.Interpolation;

public class TabIndicatorFadeAnimator extends com.google.android.material.tabs.a_2 {
    @Override
    public void b(TabLayout tabLayout, View startTitle, View endTitle, float positionOffset, Drawable tabIndicator) {
        // Below half the swipe the indicator stays on the starting tab and at half or more it
        // snaps to the target tab.
        RectF indicator = com.google.android.material.tabs.a_2.a(tabLayout, positionOffset < 0.5f ? startTitle : endTitle);
        float alpha = positionOffset < 0.5f
                ? Interpolation.lerpInRange(1f, 0f, 0f, 0.5f, positionOffset)
                : Interpolation.lerpInRange(0f, 1f, 0.5f, 1f, positionOffset);
        tabIndicator.setBounds(
                (int) indicator.left,
                tabIndicator.getBounds().top,
                (int) indicator.right,
                tabIndicator.getBounds().bottom);
        // Alpha is scaled from the 0 to 1 fraction to the Drawable's 0 to 255 range.
        tabIndicator.setAlpha((int) (alpha * 255F));
    }
}
