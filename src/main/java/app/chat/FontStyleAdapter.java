/*
 * Lists font names as rows and highlights the row at selectedIndex with white text and a selected
 * background; all other rows get black text and an unselected background. The Context is captured
 * from the parent in onCreateViewHolder and reused when binding. Each bound row gets a
 * ClickHandler with mode 1.
 */
package app.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.binding.FontStyleBinding;
import app.ui.listeners.ClickHandler;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FontStyleAdapter extends RecyclerView.Adapter<FontStyleAdapter.FontViewHolder> {
    public Context context;
    public List<String> fonts = new ArrayList();
    public Function1<? super Integer, Unit> onFontSelected;
    /**
     * Starts at 7, so the eighth font is highlighted before any selection is made. With fewer than
     * eight fonts, no row shows as selected.
     */
    public int selectedIndex = 7;

    public final class FontViewHolder extends RecyclerView.ViewHolder {
        public final FontStyleBinding binding;

        public FontViewHolder(FontStyleBinding fontStyleBinding) {
            super(fontStyleBinding.root);
            this.binding = fontStyleBinding;
        }
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        // Stored for onBindViewHolder, which can only resolve colours after at least one holder
        // has been created and this field is set.
        this.context = context;
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.font_style_layout, viewGroup, false);
        // The inflated root is passed twice to FontStyleBinding: once as root and once as the
        // container whose background marks the selection.
        ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.fontText);
        if (textView != null) {
            return new FontViewHolder(new FontStyleBinding(constraintLayout, constraintLayout, textView));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.fontText)));
    }

    @Override
    public int getItemCount() {
        return this.fonts.size();
    }

    @Override
    public void onBindViewHolder(FontViewHolder fontViewHolder, final int i) {
        Object obj = this.fonts.get(i);
        FontStyleBinding fontStyleBinding = fontViewHolder.binding;
        fontStyleBinding.text.setText((String) obj);
        // With selectedIndex 7, position 7 takes the white, selected branch and positions 0 to 6
        // take the black, unselected one. Holders are recycled, so both branches set the colour
        // and the background to stop state leaking in from an earlier row.
        if (this.selectedIndex == i) {
            TextView textView = fontStyleBinding.text;
            Context context = this.context;
            // When context is still null the method returns here, before the click listener below
            // is set.
            if (context == null) {
                return;
            }
            textView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
            fontStyleBinding.container.setBackgroundResource(R.drawable.font_style_select_drawable);
        } else {
            TextView textView2 = fontStyleBinding.text;
            Context context2 = this.context;
            if (context2 == null) {
                return;
            }
            textView2.setTextColor(ContextCompat.getColor(context2, R.color.black));
            fontStyleBinding.container.setBackgroundResource(R.drawable.font_style_unselect_drawable);
        }
        // ClickHandler receives the adapter, the holder, this position and mode 1, and a fresh one
        // replaces the listener on each bind.
        fontStyleBinding.container.setOnClickListener(new ClickHandler(this, fontViewHolder, i, 1));
    }
}
