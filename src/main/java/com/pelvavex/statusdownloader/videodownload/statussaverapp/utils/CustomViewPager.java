/*
 * ViewPager whose swiping can be turned off through pagingEnabled, and which catches exceptions
 * from its touch handling and prints them instead of letting them propagate.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public final class CustomViewPager extends ViewPager {
    /**
     * Starts true in the constructor; when false, neither interception nor touch handling reaches
     * ViewPager, so swipes do not turn pages.
     */
    public boolean pagingEnabled;

    public CustomViewPager(Context context, AttributeSet set) {
        super(context, set);
        this.pagingEnabled = true;
    }

    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // A throw from the superclass is printed and the event reported as not handled by
        // returning false.
        try {
            return super.dispatchTouchEvent(motionEvent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        boolean flag = false;

        try {
            // When disabled this returns false, so child views keep receiving the gesture instead
            // of the pager taking it.
            if (this.pagingEnabled) {
                flag = super.onInterceptTouchEvent(motionEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            if (this.pagingEnabled) {
                return super.onTouchEvent(motionEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public final void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
