/*
 * Responds to operations on the image editor's stickers. Clicking a text sticker hides the
 * add-text icon and opens text editing, unless its whole text is one character from the listed
 * emoji ranges. Adding a sticker redraws the sticker view, and the remaining callbacks do nothing.
 */
package app.ui.listeners;

import android.widget.ImageView;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.ImageEditActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.binding.ImageEditBinding;

public final class StickerEventListener implements StickerView.OnStickerOperationListener {
    public final ImageEditBinding binding;
    public final ImageEditActivity activity;

    @Override
    public void onStickerClicked(Sticker sticker) {
        try {
            // Non-text stickers give null and do not open the text editor.
            TextSticker textSticker = sticker instanceof TextSticker ? (TextSticker) sticker : null;
            if (textSticker == null) {
                return;
            }

            // textSticker is non-null here, so only getText() is used. A null text becomes the
            // string "null", which does not match the pattern and opens editing.
            String text = String.valueOf(textSticker != null ? textSticker.getText() : null);

            // The pattern is compiled on every click. matches() requires the entire text to be
            // exactly one code point from these ranges, so any extra character, even a space,
            // opens the editor.
            Pattern emojiPattern = Pattern.compile("[\\x{1F600}-\\x{1F64F}\\x{1F300}-\\x{1F5FF}\\x{1F680}-\\x{1F6FF}\\x{1F700}-\\x{1F77F}\\x{1F780}-\\x{1F7FF}\\x{1F800}-\\x{1F8FF}\\x{1F900}-\\x{1F9FF}\\x{1FA00}-\\x{1FA6F}]");
            Matcher matcher = emojiPattern.matcher(text);

            // Only text that is not a single emoji opens the text editor
            if (!matcher.matches()) {
                // The add-text icon is hidden before addNewText is called with true.
                ImageView imageView = this.binding.addTextIcon;
                ExtensionKt.hideView(imageView);
                ImageEditActivity.addNewText(this.activity, true);
            }
        } catch (Throwable th2) {
            th2.printStackTrace();
        }

    }

    @Override
    public void onStickerAdded(Sticker sticker) {
        // Forces a redraw so a newly added sticker appears at once.
        this.binding.stickerView.invalidate();
    }

    @Override
    public void onStickerDeleted(Sticker sticker) {
    }

    @Override
    public void onStickerDragFinished(Sticker sticker) {
    }

    @Override
    public void onStickerTouchedDown(Sticker sticker) {
    }

    @Override
    public void onStickerZoomFinished(Sticker sticker) {
    }

    @Override
    public void onStickerDoubleTapped(Sticker sticker) {
    }

    public StickerEventListener(ImageEditBinding imageEditBinding, ImageEditActivity imageEditActivity) {
        this.binding = imageEditBinding;
        this.activity = imageEditActivity;
    }
}
