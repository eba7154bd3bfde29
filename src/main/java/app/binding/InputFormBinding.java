package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds only some of the views passed to the constructor. The app bar, toggle container, radio
 * group, second ConstraintLayout, toolbar and both MaterialTextViews are accepted but not kept.
 */
public final class InputFormBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ImageView backButton;
    public final SwitchCompat toggleSwitch;
    public final MaterialButton submitButton;
    public final ConstraintLayout contentLayout;
    public final TextInputEditText nameInput;
    public final TextInputEditText emailInput;
    public final TextInputEditText messageInput;
    public final TextView statusText;
    public final RadioButton optionOne;
    public final RadioButton optionTwo;

    @Override
    public View getRoot() {
        return this.root;
    }

    /**
     * This class has no inflate method, so the caller must supply every view already resolved and
     * non-null. Nothing here checks them.
     */
    public InputFormBinding(ConstraintLayout root, AppBarLayout appBarLayout, ImageView backButton, LinearLayoutCompat toggleContainer, SwitchCompat toggleSwitch, MaterialButton submitButton, RadioGroup radioGroup, ConstraintLayout contentLayout, ConstraintLayout viewRoot, TextInputEditText nameInput, TextInputEditText emailInput, TextInputEditText messageInput, TextView statusText, MaterialToolbar toolbar, MaterialTextView titleText, MaterialTextView subtitleText, RadioButton optionOne, RadioButton optionTwo) {
        this.root = root;
        this.backButton = backButton;
        this.toggleSwitch = toggleSwitch;
        this.submitButton = submitButton;
        this.contentLayout = contentLayout;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.messageInput = messageInput;
        this.statusText = statusText;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
    }
}
