/*
 * Inflates the image-editing screen layout and gathers its child views into one object of final
 * fields, so callers reach each control without looking up ids again. The static inflate method
 * resolves every required id in a fixed order inside a labelled block, and the first lookup that
 * finds nothing jumps to an error naming that id. One included sub-layout is resolved on its own
 * into a nested ActivityLanguageBinding before the remaining top-level lookups go on. The
 * constructor only assigns the resolved references, and getRoot hands back the inflated
 * ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.divyanshu.colorseekbar.ColorSeekBar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.xiaopo.flying.sticker.DrawView;
import com.xiaopo.flying.sticker.StickerView;

/**
 * Every field is final and set once by the constructor, so a binding keeps referring to the views
 * of the hierarchy it was built from.
 */
public final class ImageEditBinding implements ViewBinding {
    /**
     * Top of the inflated hierarchy, returned by getRoot; inflate fills it by casting the inflated
     * view to ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialTextView addEmoji;

    @NonNull
    public final LinearLayout addEmojiBtn;

    @NonNull
    public final ImageView addEmojiImage;

    @NonNull
    public final MaterialTextView addText;

    @NonNull
    public final LinearLayout addTextBtn;

    @NonNull
    public final ImageView addTextIcon;

    @NonNull
    public final ImageView addTextImage;

    @NonNull
    public final ConstraintLayout addTextLayout;

    /**
     * A nested binding rather than a plain view: inflate builds it from the included layout's own
     * children, so those children are reached through this object and not through fields of this
     * class.
     */
    @NonNull
    public final ActivityLanguageBinding addTextNewLayout;

    @NonNull
    public final MaterialTextView addTextOne;

    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final LinearLayout brushBtn;

    @NonNull
    public final ImageView brushImage;

    @NonNull
    public final ConstraintLayout brushLayout;

    @NonNull
    public final Slider brushSeekbar;

    @NonNull
    public final MaterialTextView brushText;

    @NonNull
    public final View brushView;

    @NonNull
    public final ImageView colorPickerIcon;

    @NonNull
    public final ColorSeekBar drawingColorSeekbar;

    @NonNull
    public final ConstraintLayout editContainer;

    @NonNull
    public final ConstraintLayout emojiLayout;

    @NonNull
    public final RecyclerView emojiRecyclerView;

    @NonNull
    public final RecyclerView fontStyleRecycler;

    @NonNull
    public final View lineView;

    @NonNull
    public final DrawView mDrawingView;

    @NonNull
    public final ConstraintLayout otherLayout;

    /**
     * Filled from the layout id prgressBar, so the field name and the id differ; renaming either
     * side needs the lookup in inflate kept in step.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ProgressBar progressBarHorizontal;

    @NonNull
    public final ImageView redoBtn;

    @NonNull
    public final ConstraintLayout saveBtn;

    /**
     * Bound as a MaterialTextView, not as a seek bar; the Slider control in this binding is
     * brushSeekbar.
     */
    @NonNull
    public final MaterialTextView sizeSeekbar;

    @NonNull
    public final StickerView stickerView;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final ConstraintLayout toolbar;

    @NonNull
    public final ImageView undoBtn;

    public ImageEditBinding(@NonNull ConstraintLayout rootView,
                             @NonNull MaterialTextView addEmoji,
                             @NonNull LinearLayout addEmojiBtn,
                             @NonNull ImageView addEmojiImage, @NonNull MaterialTextView addText,
                             @NonNull LinearLayout addTextBtn, @NonNull ImageView addTextIcon,
                             @NonNull ImageView addTextImage, @NonNull ConstraintLayout addTextLayout,
                             @NonNull ActivityLanguageBinding addTextNewLayout,
                             @NonNull MaterialTextView addTextOne, @NonNull ImageView backBtn,
                             @NonNull LinearLayoutCompat bottomLayout, @NonNull LinearLayout brushBtn,
                             @NonNull MaterialCardView brushCard, @NonNull ImageView brushImage,
                             @NonNull ConstraintLayout brushLayout, @NonNull Slider brushSeekbar,
                             @NonNull MaterialTextView brushText, @NonNull View brushView,
                             @NonNull ImageView colorPickerIcon, @NonNull ColorSeekBar drawingColorSeekbar, @NonNull ConstraintLayout editContainer, @NonNull ConstraintLayout emojiLayout,
                             @NonNull RecyclerView emojiRecyclerView,
                             @NonNull RecyclerView fontStyleRecycler,
                             @NonNull View lineView, @NonNull DrawView mDrawingView,
                             @NonNull MaterialTextView materialTextView2,
                             @NonNull MaterialTextView materialTextView3,
                             @NonNull MaterialTextView materialTextView6,
                             @NonNull MaterialTextView materialTextView8,
                             @NonNull ConstraintLayout otherLayout,
                             @NonNull ProgressBar progressBar,
                             @NonNull ProgressBar progressBarHorizontal,
                             @NonNull ImageView redoBtn, @NonNull ConstraintLayout saveBtn,
                             @NonNull MaterialTextView sizeSeekbar, @NonNull StickerView stickerView,
                             @NonNull MaterialTextView titleText, @NonNull ConstraintLayout toolbar,
                             @NonNull ImageView undoBtn) {
        this.rootView = rootView;
        this.addEmoji = addEmoji;
        this.addEmojiBtn = addEmojiBtn;
        this.addEmojiImage = addEmojiImage;
        this.addText = addText;
        this.addTextBtn = addTextBtn;
        this.addTextIcon = addTextIcon;
        this.addTextImage = addTextImage;
        this.addTextLayout = addTextLayout;
        this.addTextNewLayout = addTextNewLayout;
        this.addTextOne = addTextOne;
        this.backBtn = backBtn;
        this.brushBtn = brushBtn;
        this.brushImage = brushImage;
        this.brushLayout = brushLayout;
        this.brushSeekbar = brushSeekbar;
        this.brushText = brushText;
        this.brushView = brushView;
        this.colorPickerIcon = colorPickerIcon;
        this.drawingColorSeekbar = drawingColorSeekbar;
        this.editContainer = editContainer;
        this.emojiLayout = emojiLayout;
        this.emojiRecyclerView = emojiRecyclerView;
        this.fontStyleRecycler = fontStyleRecycler;
        this.lineView = lineView;
        this.mDrawingView = mDrawingView;
        this.otherLayout = otherLayout;
        this.progressBar = progressBar;
        this.progressBarHorizontal = progressBarHorizontal;
        this.redoBtn = redoBtn;
        this.saveBtn = saveBtn;
        this.sizeSeekbar = sizeSeekbar;
        this.stickerView = stickerView;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.undoBtn = undoBtn;
    }

    /**
     * Satisfies ViewBinding; the returned view is the hierarchy root, which inflate leaves without
     * a parent.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the root has no parent and gets no
     * layout params generated from one; attaching getRoot is left to whoever holds the binding. A
     * missing required view ends in a NullPointerException rather than a partly filled binding.
     */
    @NonNull
    public static ImageEditBinding inflate(@NonNull LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.activity_image_edit, null, false);
        // Each lookup stores its id first so that a missing view can be reported by name.
        int id;
        // Labelled block: each failed lookup breaks out of it, skipping the return and landing on
        // the error code after it with id still holding the id that failed. For example, if
        // backBtn is absent, id equals R.id.backBtn at the break and the message is "Missing
        // required view with ID: " followed by the package-qualified name ending in id/backBtn.
        missingId:
        {
            // Lookups run in this fixed order, so when several views are missing only the first
            // one in this sequence is reported.
            id = R.id.addEmoji;
            // ViewBindings.findChildViewById returns null when no child of rootView carries the
            // id, and that null is the one condition each step checks.
            MaterialTextView addEmoji = ViewBindings.findChildViewById(rootView, id);
            if (addEmoji == null) {
                break missingId;
            }

            id = R.id.addEmojiBtn;
            LinearLayout addEmojiBtn = ViewBindings.findChildViewById(rootView, id);
            if (addEmojiBtn == null) {
                break missingId;
            }

            id = R.id.addEmojiImage;
            ImageView addEmojiImage = ViewBindings.findChildViewById(rootView, id);
            if (addEmojiImage == null) {
                break missingId;
            }

            id = R.id.addText;
            MaterialTextView addText = ViewBindings.findChildViewById(rootView, id);
            if (addText == null) {
                break missingId;
            }

            id = R.id.addTextBtn;
            LinearLayout addTextBtn = ViewBindings.findChildViewById(rootView, id);
            if (addTextBtn == null) {
                break missingId;
            }

            id = R.id.addTextIcon;
            ImageView addTextIcon = ViewBindings.findChildViewById(rootView, id);
            if (addTextIcon == null) {
                break missingId;
            }

            id = R.id.addTextImage;
            ImageView addTextImage = ViewBindings.findChildViewById(rootView, id);
            if (addTextImage == null) {
                break missingId;
            }

            id = R.id.addTextLayout;
            ConstraintLayout addTextLayout = ViewBindings.findChildViewById(rootView, id);
            if (addTextLayout == null) {
                break missingId;
            }

            id = R.id.addTextNewLayout;
            // Kept as a plain View because it is the root of an included layout; its concrete type
            // is fixed only by the cast inside the inner block.
            View addTextNewLayout = ViewBindings.findChildViewById(rootView, id);
            if (addTextNewLayout == null) {
                // A missing include fails under the outer id before any of its children are
                // searched.
                break missingId;
            }
            // The included layout's children are looked up inside the included view itself.
            ActivityLanguageBinding binding_addTextNewLayout = null;
            // A separate innerId lets the error name the missing child inside the included layout,
            // while id still holds R.id.addTextNewLayout.
            int innerId;
            // Inner labelled block with the same pattern as the outer one: a null child breaks out
            // and leaves binding_addTextNewLayout null.
            missingInnerId:
            {
                // The included root must be a ConstraintLayout; any other type fails here with a
                // ClassCastException before any child lookup runs.
                ConstraintLayout addTextNewRoot = (ConstraintLayout) addTextNewLayout;

                // These searches start from the included view, not from rootView, so each id is
                // resolved only within that sub-layout.
                innerId = R.id.btnCancel;
                ImageView btnCancel = ViewBindings.findChildViewById(addTextNewLayout, innerId);
                if (btnCancel == null) {
                    break missingInnerId;
                }

                innerId = R.id.doneImageBtn;
                ConstraintLayout doneImageBtn = ViewBindings.findChildViewById(addTextNewLayout, innerId);
                if (doneImageBtn == null) {
                    break missingInnerId;
                }

                // Uses the same id as the top-level drawingColorSeekbar resolved later; the local
                // takes a different name, and the search root is what sets the two lookups apart.
                innerId = R.id.drawingColorSeekbar;
                ColorSeekBar addTextColorSeekbar = ViewBindings.findChildViewById(addTextNewLayout, innerId);
                if (addTextColorSeekbar == null) {
                    break missingInnerId;
                }

                innerId = R.id.editAddText;
                TextInputEditText editAddText = ViewBindings.findChildViewById(addTextNewLayout, innerId);
                if (editAddText == null) {
                    break missingInnerId;
                }

                innerId = R.id.showImage;
                ImageView showImage = ViewBindings.findChildViewById(addTextNewLayout, innerId);
                if (showImage == null) {
                    break missingInnerId;
                }

                innerId = R.id.view3;
                View view3 = ViewBindings.findChildViewById(addTextNewLayout, innerId);
                if (view3 == null) {
                    break missingInnerId;
                }

                // The cast root fills the first two arguments, and the children follow in the
                // order they were found.
                binding_addTextNewLayout = new ActivityLanguageBinding(addTextNewRoot, addTextNewRoot,
                        btnCancel, doneImageBtn, addTextColorSeekbar, editAddText, showImage, view3, 1);
            }
            // Null here means the inner block broke out. The error is thrown at once instead of
            // breaking to the outer handler, so the message names the missing child, such as
            // btnCancel, rather than addTextNewLayout.
            if (binding_addTextNewLayout == null) {
                String missingInner = addTextNewLayout.getResources().getResourceName(innerId);
                throw new NullPointerException("Missing required view with ID: ".concat(missingInner));
            }

            // Top-level lookups go on only after the included layout resolved completely; a
            // failure inside it never reaches these steps.
            id = R.id.addTextOne;
            MaterialTextView addTextOne = ViewBindings.findChildViewById(rootView, id);
            if (addTextOne == null) {
                break missingId;
            }

            id = R.id.backBtn;
            ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.bottomLayout;
            LinearLayoutCompat bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.brushBtn;
            LinearLayout brushBtn = ViewBindings.findChildViewById(rootView, id);
            if (brushBtn == null) {
                break missingId;
            }

            id = R.id.brushCard;
            MaterialCardView brushCard = ViewBindings.findChildViewById(rootView, id);
            if (brushCard == null) {
                break missingId;
            }

            id = R.id.brushImage;
            ImageView brushImage = ViewBindings.findChildViewById(rootView, id);
            if (brushImage == null) {
                break missingId;
            }

            id = R.id.brushLayout;
            ConstraintLayout brushLayout = ViewBindings.findChildViewById(rootView, id);
            if (brushLayout == null) {
                break missingId;
            }

            id = R.id.brushSeekbar;
            Slider brushSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (brushSeekbar == null) {
                break missingId;
            }

            id = R.id.brushText;
            MaterialTextView brushText = ViewBindings.findChildViewById(rootView, id);
            if (brushText == null) {
                break missingId;
            }

            id = R.id.brushView;
            View brushView = ViewBindings.findChildViewById(rootView, id);
            if (brushView == null) {
                break missingId;
            }

            id = R.id.colorPickerIcon;
            ImageView colorPickerIcon = ViewBindings.findChildViewById(rootView, id);
            if (colorPickerIcon == null) {
                break missingId;
            }

            // Searched from rootView, so unlike the earlier lookup with this id it is not limited
            // to the included layout.
            id = R.id.drawingColorSeekbar;
            ColorSeekBar drawingColorSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (drawingColorSeekbar == null) {
                break missingId;
            }

            id = R.id.editContainer;
            ConstraintLayout editContainer = ViewBindings.findChildViewById(rootView, id);
            if (editContainer == null) {
                break missingId;
            }

            id = R.id.emojiLayout;
            ConstraintLayout emojiLayout = ViewBindings.findChildViewById(rootView, id);
            if (emojiLayout == null) {
                break missingId;
            }

            id = R.id.emojiRecyclerView;
            RecyclerView emojiRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (emojiRecyclerView == null) {
                break missingId;
            }

            id = R.id.fontStyleRecycler;
            RecyclerView fontStyleRecycler = ViewBindings.findChildViewById(rootView, id);
            if (fontStyleRecycler == null) {
                break missingId;
            }

            id = R.id.lineView;
            View lineView = ViewBindings.findChildViewById(rootView, id);
            if (lineView == null) {
                break missingId;
            }

            id = R.id.mDrawingView;
            DrawView mDrawingView = ViewBindings.findChildViewById(rootView, id);
            if (mDrawingView == null) {
                break missingId;
            }

            id = R.id.materialTextView2;
            MaterialTextView materialTextView2 = ViewBindings.findChildViewById(rootView, id);
            if (materialTextView2 == null) {
                break missingId;
            }

            id = R.id.materialTextView3;
            MaterialTextView materialTextView3 = ViewBindings.findChildViewById(rootView, id);
            if (materialTextView3 == null) {
                break missingId;
            }

            id = R.id.materialTextView6;
            MaterialTextView materialTextView6 = ViewBindings.findChildViewById(rootView, id);
            if (materialTextView6 == null) {
                break missingId;
            }

            id = R.id.materialTextView8;
            MaterialTextView materialTextView8 = ViewBindings.findChildViewById(rootView, id);
            if (materialTextView8 == null) {
                break missingId;
            }

            id = R.id.otherLayout;
            ConstraintLayout otherLayout = ViewBindings.findChildViewById(rootView, id);
            if (otherLayout == null) {
                break missingId;
            }

            // The layout id is spelled prgressBar while the local and the field are progressBar;
            // an error for this view would show the id's spelling.
            id = R.id.prgressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progressBarHorizontal;
            ProgressBar progressBarHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (progressBarHorizontal == null) {
                break missingId;
            }

            id = R.id.redoBtn;
            ImageView redoBtn = ViewBindings.findChildViewById(rootView, id);
            if (redoBtn == null) {
                break missingId;
            }

            id = R.id.saveBtn;
            ConstraintLayout saveBtn = ViewBindings.findChildViewById(rootView, id);
            if (saveBtn == null) {
                break missingId;
            }

            id = R.id.sizeSeekbar;
            MaterialTextView sizeSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (sizeSeekbar == null) {
                break missingId;
            }

            id = R.id.stickerView;
            StickerView stickerView = ViewBindings.findChildViewById(rootView, id);
            if (stickerView == null) {
                break missingId;
            }

            id = R.id.titleText;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.toolbar;
            ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.undoBtn;
            ImageView undoBtn = ViewBindings.findChildViewById(rootView, id);
            if (undoBtn == null) {
                break missingId;
            }

            // The inflated root is cast to ConstraintLayout, so the layout's root element must be
            // one. The argument list mirrors the constructor's parameter order, where a swap
            // between views of the same type would compile unnoticed.
            return new ImageEditBinding((ConstraintLayout) rootView, addEmoji, addEmojiBtn,
                    addEmojiImage, addText, addTextBtn, addTextIcon, addTextImage, addTextLayout,
                    binding_addTextNewLayout, addTextOne, backBtn, bottomLayout, brushBtn,
                    brushCard, brushImage, brushLayout, brushSeekbar, brushText, brushView,
                    colorPickerIcon, drawingColorSeekbar, editContainer, emojiLayout,
                    emojiRecyclerView, fontStyleRecycler, lineView, mDrawingView,
                    materialTextView2, materialTextView3, materialTextView6, materialTextView8,
                    otherLayout, progressBar, progressBarHorizontal, redoBtn, saveBtn, sizeSeekbar,
                    stickerView, titleText, toolbar, undoBtn);
        }
        // Reached only by a break from the outer block; getResourceName turns the stored integer
        // id into a readable package:id/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
