package app.ui.listeners;

import android.view.View;

import app.binding.RecentStatusItemBinding;
import app.chat.FontStyleAdapter;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.StatusAudioViewActivity;

/**
 * One click listener class for several lists; type picks what the stored owner, holder and
 * position are. 1: a row of the image editor's font list (owner FontStyleAdapter). Type 0 is the
 * play/pause button of StatusAudioViewActivity's audio pages.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object owner;
    public final Object holder;
    /**
     * position is fixed when the listener is made. A listener kept after the list shifts reports
     * the old index.
     */
    public final int position;
    public final int type;

    public ClickHandler(Object owner, Object holder, int position, int type) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // The casts below need owner and holder to match the type, or they throw
        // ClassCastException.
        switch (this.type) {
            case 1: {
                FontStyleAdapter adapter = (FontStyleAdapter) this.owner;
                // The chosen row becomes the highlighted one, then the editor is told the font.
                adapter.selectedIndex = this.position;
                // Every row is redrawn, so the old highlight is cleared as well.
                adapter.notifyDataSetChanged();
                // onFontSelected is optional. Without it only the highlight changes.
                if (adapter.onFontSelected != null) {
                    adapter.onFontSelected.invoke(this.position);
                }
                return;
            }
            case 0:
                StatusAudioViewActivity.onPlayPauseClick((StatusAudioViewActivity) this.owner,
                        (RecentStatusItemBinding) this.holder, this.position);
                return;
            default:
                return;
        }
    }
}
