/*
 * Lists LanguageModel rows, each with an icon loaded by Glide, a name and two check images, and
 * shows one row as selected. The selection comes from each model's selectedLang flag while the
 * static selectionPending is set, and from selectedPosition otherwise. The Context captured in
 * onCreateViewHolder is used for colours and image loading. Taps go to LanguageClickListener,
 * which updates the selection state here and refreshes the list.
 */
package app.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.binding.LottieCardBinding;
import app.permissions.LanguageModel;

import com.bumptech.glide.Glide;
import com.google.android.material.textview.MaterialTextView;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@SuppressLint("NotifyDataSetChanged")
public final class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
    /**
     * Static, so every instance of this adapter shares it. It defaults to false, and
     * LanguageClickListener clears it, after which selectedPosition alone decides the highlight.
     */
    public static boolean selectionPending;
    public Context context;
    public List<LanguageModel> languages = new ArrayList();
    public Function1<? super LanguageModel, Unit> onLanguageSelected;
    /**
     * Defaults to 0, so in position mode the first language is highlighted until a tap changes it.
     */
    public int selectedPosition;

    public static final class LanguageViewHolder extends RecyclerView.ViewHolder {
        public final LottieCardBinding binding;

        public LanguageViewHolder(LottieCardBinding lottieCardBinding) {
            super(lottieCardBinding.getRootView());
            this.binding = lottieCardBinding;
        }
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        // Kept for binding; until this runs, bindSelected, bindUnselected and the icon load do
        // nothing.
        this.context = context;
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.language_select_item, viewGroup, false);
        // i2 tracks which view ID is being looked up, so the exception below names the first one
        // that is missing.
        int i2 = R.id.cardLang;
        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(inflate, R.id.cardLang);
        if (linearLayoutCompat != null) {
            i2 = R.id.imageIconLang;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.imageIconLang);
            if (imageView != null) {
                i2 = R.id.langText;
                MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(inflate, R.id.langText);
                if (materialTextView != null) {
                    i2 = R.id.selectedCheck;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.selectedCheck);
                    if (imageView2 != null) {
                        i2 = R.id.selectedCheck2;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.selectedCheck2);
                        if (imageView3 != null) {
                            // The bind code reads these views back through binding fields such as
                            // subtitle, price, title and cardLayout, casting each one to its view
                            // type.
                            return new LanguageViewHolder(new LottieCardBinding((ConstraintLayout) inflate, linearLayoutCompat, imageView, materialTextView, imageView2, imageView3, 2));
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }

    @Override
    public int getItemCount() {
        return this.languages.size();
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder languageViewHolder, int i) {
        LanguageModel languageModel = this.languages.get(i);
        LottieCardBinding lottieCardBinding = languageViewHolder.binding;
        // While a selection is pending the model's flag decides, otherwise the stored position does.
        boolean showSelected;
        // While pending, every bound row overwrites selectedPosition with its own index, so
        // binding rows 0 to 4 leaves it at 4. Each row whose model has selectedLang also fires
        // onLanguageSelected, once per bind.
        if (selectionPending) {
            this.selectedPosition = i;
            showSelected = languageModel.selectedLang;
            if (showSelected) {
                Function1<? super LanguageModel, Unit> function1 = this.onLanguageSelected;
                if (function1 != null) {
                    function1.invoke(languageModel);
                }
            }
        } else {
            showSelected = this.selectedPosition == i;
        }
        // Exactly one check image is shown: subtitle for the selected row and price for the
        // others. Both are set on every bind because holders are recycled.
        if (showSelected) {
            ImageView imageView = (ImageView) lottieCardBinding.subtitle;
            ExtensionKt.showView(imageView);
            ImageView imageView2 = (ImageView) lottieCardBinding.price;
            ExtensionKt.hideView(imageView2);
            bindSelected(languageViewHolder.binding);
        } else {
            ImageView imageView3 = (ImageView) lottieCardBinding.price;
            ExtensionKt.showView(imageView3);
            ImageView imageView4 = (ImageView) lottieCardBinding.subtitle;
            ExtensionKt.hideView(imageView4);
            bindUnselected(languageViewHolder.binding);
        }
        // The icon load is skipped while context is null, so a recycled view keeps its previous
        // image.
        Context context = this.context;
        if (context != null) {
            Glide.with(context).load(languageModel.langIcon).into((ImageView) lottieCardBinding.animationView);
        }
        ((MaterialTextView) lottieCardBinding.title).setText(languageModel.langName);
        ((MaterialTextView) lottieCardBinding.title).setSelected(true);
        // The listener captures this bind's position and model, and a rebind replaces it with a
        // new one.
        languageViewHolder.itemView.setOnClickListener(new LanguageClickListener(this, i, languageModel));
    }

    /**
     * Applies colortext2 text and the unselected card background. It returns without changes while
     * context is null, because context is only set in onCreateViewHolder.
     */
    public final void bindUnselected(LottieCardBinding lottieCardBinding) {
        MaterialTextView materialTextView = (MaterialTextView) lottieCardBinding.title;
        Context context = this.context;
        if (context == null) {
            return;
        }
        materialTextView.setTextColor(ContextCompat.getColor(context, R.color.colortext2));
        ((LinearLayoutCompat) lottieCardBinding.cardLayout).setBackgroundResource(R.drawable.card_lang_unselect_bg);
    }

    /**
     * Applies white text and the selected card background; like bindUnselected, it does nothing
     * while context is null.
     */
    public final void bindSelected(LottieCardBinding lottieCardBinding) {
        MaterialTextView materialTextView = (MaterialTextView) lottieCardBinding.title;
        Context context = this.context;
        if (context == null) {
            return;
        }
        materialTextView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        ((LinearLayoutCompat) lottieCardBinding.cardLayout).setBackgroundResource(R.drawable.card_lang_select_bg);
    }
}
