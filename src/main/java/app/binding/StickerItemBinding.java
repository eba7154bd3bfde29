/*
 * Inflates online_sticker_item, checks four children by ID, and wraps the root, the add icon and
 * the RecyclerView in a binding. A labeled block with a shared id variable carries the first
 * missing ID out to the throw. materialCardView2 and recyclerViewClick must be present, but they
 * are not stored.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

import androidx.viewbinding.ViewBinding;

public final class StickerItemBinding implements ViewBinding {

    public static StickerItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                          boolean attachToParent) {
        // Inflating with the parent but with attachToParent false gives the root the parent's
        // layout params without adding it; the manual addView then attaches it, so passing true
        // with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.online_sticker_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        // Each break leaves id holding the lookup that failed; for example, a missing
        // recyclerView2 skips the return, and the message names recyclerView2.
        missingId:
        {
            id = R.id.addSticker;
            ImageView addStickerIcon = (ImageView) ViewBindings.findChildViewById(root, id);
            if (addStickerIcon == null) {
                break missingId;
            }

            id = R.id.materialCardView2;
            ConstraintLayout materialCardView = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
            if (materialCardView == null) {
                break missingId;
            }

            id = R.id.recyclerView2;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.recyclerViewClick;
            ConstraintLayout recyclerViewClick = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
            if (recyclerViewClick == null) {
                break missingId;
            }

            // recyclerView2 becomes the recyclerView field and addSticker becomes addStickerIcon,
            // so the field names differ from the layout IDs.
            return new StickerItemBinding ( (ConstraintLayout) root,  addStickerIcon,  materialCardView,  recyclerView,  recyclerViewClick);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    public final ConstraintLayout rootView;
    public final ImageView addStickerIcon;
    public final RecyclerView recyclerView;
    
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Stores only rootView, addStickerIcon and recyclerView; the two ConstraintLayout arguments
     * are ignored, and no argument is checked for null.
     */
    public StickerItemBinding(ConstraintLayout rootView, ImageView addStickerIcon, ConstraintLayout materialCardView,
            RecyclerView recyclerView, ConstraintLayout recyclerViewClick) {
        this.rootView = rootView;
        this.addStickerIcon = addStickerIcon;
        this.recyclerView = recyclerView;
    }
}
