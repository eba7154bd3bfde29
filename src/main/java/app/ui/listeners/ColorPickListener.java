/*
 * Applies the colour picked on a colour seek bar to the image editor. It stores the colour on the
 * activity, tints the add-text input when the whole binding chain exists, and then lets the
 * activity refresh its sticker text. Any failure is printed and swallowed, so dragging the picker
 * cannot crash the screen.
 */
package app.ui.listeners;

import com.divyanshu.colorseekbar.ColorSeekBar;
import com.google.android.material.textfield.TextInputEditText;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.ImageEditActivity;

import app.binding.ActivityLanguageBinding;
import app.binding.ImageEditBinding;

public final class ColorPickListener implements ColorSeekBar.OnColorChangeListener {
    public final ImageEditActivity activity;

    @Override
    public void onColorChangeListener(int color) {
        try {
            // Stored before the null checks, so the activity keeps the new colour even when the
            // binding or the input view is absent.
            this.activity.textColor = color;
            ImageEditBinding binding = this.activity.binding;
            if (binding != null) {
                ActivityLanguageBinding addTextNewLayout = binding.addTextNewLayout;
                if (addTextNewLayout != null) {
                    // The layout's recyclerView field is cast to a text input; any other view type
                    // there throws, and the catch below absorbs it.
                    TextInputEditText textInputEditText = (TextInputEditText) addTextNewLayout.recyclerView;
                    if (textInputEditText != null) {
                        textInputEditText.setTextColor(color);
                    }

                }
            }

            ImageEditActivity.updateStickerText(this.activity);
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
    }

    public ColorPickListener(ImageEditActivity imageEditActivity) {
        this.activity = imageEditActivity;
    }
}
