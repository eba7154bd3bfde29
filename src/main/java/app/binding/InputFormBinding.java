/*
 * Binds the activity_text_repeater layout. inflate searches for sixteen child views in a fixed
 * order inside one labeled block, and the first search that returns null breaks to a single throw
 * that names that view. The constructor keeps root and ten of those views as fields. The others
 * are only checked for existence during inflate, so callers reach them through root. getRoot
 * returns the inflated ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

public final class InputFormBinding implements ViewBinding {
    /**
     * The top-level ConstraintLayout of the inflated layout. getRoot returns it, and inflate also
     * passes it as viewRoot.
     */
    public final ConstraintLayout root;

    public final ImageView backButton;
    /**
     * Field names and layout ids differ here: toggleSwitch is found under newLineSwitch and
     * submitButton under okBtn.
     */
    public final SwitchCompat toggleSwitch;
    public final MaterialButton submitButton;
    /**
     * Found under the id parentLayout.
     */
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
     * The caller must supply every view already resolved and non-null; inflate does that. Nothing
     * here checks them.
     */
    public InputFormBinding(ConstraintLayout root, AppBarLayout appBarLayout, ImageView backButton, LinearLayoutCompat toggleContainer, SwitchCompat toggleSwitch, MaterialButton submitButton, RadioGroup radioGroup, ConstraintLayout contentLayout, ConstraintLayout viewRoot, TextInputEditText nameInput, TextInputEditText emailInput, TextInputEditText messageInput, TextView statusText, MaterialToolbar toolbar, MaterialTextView titleText, MaterialTextView subtitleText, RadioButton optionOne, RadioButton optionTwo) {
        // Only these assignments are kept. Arguments such as appBarLayout, toggleContainer,
        // radioGroup, toolbar, titleText and subtitleText are accepted and then dropped.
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

    /**
     * Inflates activity_text_repeater without a parent. The repetition count goes to nameInput,
     * the message to emailInput and the repeated preview to messageInput. The root is passed twice,
     * as root and as viewRoot; contentLayout is the form below the app bar.
     */
    public static InputFormBinding inflate(LayoutInflater inflater) {
        // Inflated with a null parent and attachToRoot false, so the caller must attach getRoot()
        // itself.
        View rootView = inflater.inflate(R.layout.activity_text_repeater, null, false);
        // Declared without a value because every break is preceded by an assignment, so id is
        // always set when the throw below runs.
        int id;
        // The labeled block gives all sixteen checks one shared exit instead of sixteen levels of
        // nested ifs.
        missingId:
        {
            id = R.id.appBarLayout;
            // findChildViewById is generic and takes its result type from the variable it is
            // assigned to. A view of the wrong widget type under this id therefore throws
            // ClassCastException here, not the NullPointerException with the id message.
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }
            id = R.id.backBtn;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.toggleContainer;
            LinearLayoutCompat toggleContainer = ViewBindings.findChildViewById(rootView, id);
            if (toggleContainer == null) {
                break missingId;
            }
            id = R.id.newLineSwitch;
            SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
            if (toggleSwitch == null) {
                break missingId;
            }
            id = R.id.okBtn;
            MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }
            id = R.id.radioGroup;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }
            id = R.id.parentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.repetitionNumber;
            // Three views share the type TextInputEditText and are told apart only by id:
            // repetitionNumber, textRepeaterMessage and messageInput, in that order.
            TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }
            id = R.id.textRepeaterMessage;
            TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }
            id = R.id.messageInput;
            TextInputEditText messageInput = ViewBindings.findChildViewById(rootView, id);
            if (messageInput == null) {
                break missingId;
            }
            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.titleText;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.subtitleText;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = R.id.optionOne;
            // optionOne and optionTwo are found directly under the root rather than through
            // radioGroup, so they must carry their own ids in the layout.
            RadioButton optionOne = ViewBindings.findChildViewById(rootView, id);
            if (optionOne == null) {
                break missingId;
            }
            id = R.id.optionTwo;
            RadioButton optionTwo = ViewBindings.findChildViewById(rootView, id);
            if (optionTwo == null) {
                break missingId;
            }
            // The cast requires the layout's top-level element to be a ConstraintLayout.
            ConstraintLayout root = (ConstraintLayout) rootView;
            // Arguments are matched by position, and several neighbours share a type: three
            // TextInputEditText, two MaterialTextView and two RadioButton. Swapping any of them
            // still compiles but binds the wrong fields.
            return new InputFormBinding(root, appBarLayout, backButton, toggleContainer, toggleSwitch,
                    submitButton, radioGroup, contentLayout, root, nameInput, emailInput, messageInput,
                    statusText, toolbar, titleText, subtitleText, optionOne, optionTwo);
        }
        // Reached only through a break; id names the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by the full resource name of the missing view,
        // for example the name for R.id.okBtn when the submit button is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
