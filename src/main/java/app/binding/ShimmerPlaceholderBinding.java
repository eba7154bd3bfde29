package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import f2.a_2;

/**
 * Binding for the shimmer placeholder layout; the six placeholder views are accepted but not kept,
 * so only the root is reachable.
 */
public final class ShimmerPlaceholderBinding implements a_2 {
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
        // Every branch returns the same root, so the value of type never changes the result.
        switch (type) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }
    
    @Override
    public View b() {
        // Delegates to getRootView, so this also returns the root for any type.
        switch (type) {
            case 0:
                return getRootView();
            default:
                return getRootView();
        }
    }
}
