/*
 * Holds the views of a card with a Lottie animation, three text views and an inner layout, all
 * kept in fields typed Object so that either constructor can fill them. Whichever constructor
 * runs, getRoot reaches rootView through getRootView, and every branch returns that same field, so
 * the stored type never changes the result.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class LottieCardBinding implements ViewBinding {
    // Layout variant this binding was created for
    public final int type;
    public final ConstraintLayout rootView;
    /**
     * Because this field and the four below are typed Object, a caller must cast them to
     * LottieAnimationView, ConstraintLayout or View before calling any view method.
     */
    public final Object animationView;
    public final Object cardLayout;
    public final Object title;
    public final Object subtitle;
    public final Object price;

    public LottieCardBinding(ConstraintLayout rootView, LottieAnimationView animationView, ConstraintLayout cardLayout,
            MaterialTextView title, MaterialTextView subtitle, MaterialTextView price) {
        // This constructor always sets type to 0; only the second constructor lets a caller choose
        // it.
        type = 0;
        this.rootView = rootView;
        this.animationView = animationView;
        this.cardLayout = cardLayout;
        this.title = title;
        this.subtitle = subtitle;
        this.price = price;
    }
    
    public ConstraintLayout getRootView() {
        switch (type) {
            case 0:
                return rootView;
            case 1:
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
            case 1:
                return getRootView();
            default:
                return getRootView();
        }
    }

    /**
     * Takes cardLayout before animationView, the reverse of the first constructor's order, so
     * positional arguments must follow this list; no argument is checked for null.
     */
    public LottieCardBinding(ConstraintLayout rootView, Object cardLayout, View animationView, View title,
            View subtitle, View price, int type) {
        this.type = type;
        this.rootView = rootView;
        this.cardLayout = cardLayout;
        this.animationView = animationView;
        this.title = title;
        this.subtitle = subtitle;
        this.price = price;
    }
}
