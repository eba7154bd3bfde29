/*
 * Holds a ConstraintLayout and two TextViews that the caller has already found, since there is no
 * inflate here. getRoot returns the layout, and the fields keep the two texts in argument order.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final TextView firstText;
    public final TextView secondText;

    @Override
    public View getRoot() {
        return this.root;
    }

    public TextPairBinding(ConstraintLayout root, TextView firstText, TextView secondText) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
