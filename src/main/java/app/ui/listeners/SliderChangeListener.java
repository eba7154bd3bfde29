/*
 * Handles the brush-size slider in the image editor. For user changes only, the value is truncated
 * to an int, the size label is updated for 20, 40, 60 or 80, and the drawing view's stroke width
 * is set to that int. Changes made in code are ignored, and exceptions are printed and swallowed.
 */
package app.ui.listeners;

import com.google.android.material.slider.Slider;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.ImageEditActivity;

import app.binding.ImageEditBinding;

public final class SliderChangeListener implements Slider.OnChangeListener {
    public final ImageEditBinding binding;
    public final ImageEditActivity activity;

    @Override
    public final void onValueChange(Slider sliderObj, float progress, boolean fromUser) {
        ImageEditBinding editBinding = this.binding;
        ImageEditActivity imageEditActivity = this.activity;
        int defaultIndex = ImageEditActivity.DEFAULT_INDEX;
        // Values set in code do not reach the stroke width or the label.
        if (fromUser) {
            try {
                // The cast truncates. For example, 39.7 gives a stroke of 39 and leaves the label
                // unchanged.
                int currentProgress = (int) progress;

                // Only these four values rewrite the label; any other value keeps the previous
                // label text.
                switch (currentProgress) {
                    case 20: {
                        editBinding.sizeSeekbar.setText(imageEditActivity.getString(R.string._20));
                        break;
                    }
                    case 40: {
                        editBinding.sizeSeekbar.setText(imageEditActivity.getString(R.string._40));
                        break;
                    }
                    case 60: {
                        editBinding.sizeSeekbar.setText(imageEditActivity.getString(R.string._60));
                        break;
                    }
                    case 80: {
                        editBinding.sizeSeekbar.setText(imageEditActivity.getString(R.string._80));
                        break;
                    }
                }
                // Runs for every user value, not only the four labelled ones, so the stroke can
                // take values between labels.
                editBinding.mDrawingView.setStrokeWidth(currentProgress);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public SliderChangeListener(ImageEditBinding imageEditBinding, ImageEditActivity imageEditActivity) {
        this.binding = imageEditBinding;
        this.activity = imageEditActivity;
    }
}
