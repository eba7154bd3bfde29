/*
 * Lists the user's custom sticker packs and lets each one be opened or added to the messaging app.
 * Interstitial ads sit in front of two actions. onCreateView starts an ad load unless the stored
 * "inApp" flag is true, and the loaded ad is kept in interstitialAd. Both the floating create
 * button and every other add-button click show that ad when one is ready and run their action only
 * after it is dismissed. Each dismissal clears the used ad and requests a new one. On each resume
 * the fragment reads the packs from StickerPackStore and pushes them into the view model. The
 * observer then rebuilds a StickerPackAdapter, whose rows check in the background whether each
 * pack is already whitelisted.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.CreateStickerPackActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.MainActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.CustomStickerPackContainer;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.StatusFileRepository;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.StickerFileUtils;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.StickerPackStore;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.TinyDB;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.whatsapp.activities.StickerPackDetailsActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.whatsapp.model.Sticker;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.whatsapp.model.StickerPack;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.whatsapp.utils.StickerPackValidator;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public final class CreateStickerFragment extends Fragment {
    /**
     * Rebuilt from scratch on every emission of the view model's pack list.
     */
    public StickerPackAdapter stickerAdapter;
    /**
     * Obtained in onCreateView; its packs LiveData is fed and observed in onResume.
     */
    public StickerViewModel viewModel;
    public HashMap viewCache;
    /**
     * Created in onCreateView; only the "inApp" boolean preference is read from it here.
     */
    public TinyDB tinyDB;
    /**
     * The ad that is ready to show, or null when none is loaded, already used or failed. Null
     * sends both clicks straight to their action.
     */
    public InterstitialAd interstitialAd;

    // Looks up views by id once and caches them until the view is destroyed.
    public View findCachedView(int i) {
        // Lazily created, so lookups work both before the first view and after onDestroyView has
        // cleared it.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View root = this.getView();
        // Without a root view there is nothing to search; null is returned and nothing is stored.
        if (root == null) {
            return null;
        }
        view = root.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), view);
        return view;
    }

    /**
     * Requests one interstitial asynchronously; the result arrives later through the callback, not
     * as a return value.
     */
    public final void loadInterstitialAd() {
        Context requireContext = this.requireContext();
        // The ad unit id comes from a string resource, so changing it needs no code change.
        String string = this.getResources().getString(R.string.interstitialCreateSticker);
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        InterstitialAd.load(requireContext, string, requestBuilder.build(), new InterstitialAdLoadCallback() {
            @Override
            public final void onAdLoaded(InterstitialAd p0) {
                Intrinsics.checkNotNullParameter(p0, "p0");
                Log.e("loadInterstitial", " stickerFragment - onAdLoaded: ");
                // A later click reads this field, so showing an ad depends on this callback having
                // run first.
                interstitialAd = p0;
            }

            @Override
            public final void onAdFailedToLoad(LoadAdError p0) {
                Intrinsics.checkNotNullParameter(p0, "p0");
                Log.e("loadInterstitial", "stickerFragment - onAdFailedToLoad: ");
                // On failure the field is cleared, so clicks go directly to their action until a
                // later load succeeds.
                interstitialAd = null;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The preference store must exist before the flag read below; the null check after it
        // guards that order.
        tinyDB = new TinyDB(this.requireContext());
        ViewModel a = new ViewModelProvider(this).get(StickerViewModel.class);
        Intrinsics.checkNotNullExpressionValue(a, "ViewModelProvider(this).\u2026kerViewModel::class.java)");
        this.viewModel = (StickerViewModel) a;
        TinyDB db = this.tinyDB;
        if (db == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tinyDB");
            throw null;
        }
        // A missing key reads as false, so an ad load starts on a fresh install.
        boolean isPurchased = db.prefs.getBoolean("inApp", false);
        if (!isPurchased)
            this.loadInterstitialAd();
        // Ads are requested before the layout is inflated; only the context and resources are
        // needed.
        return inflater.inflate(R.layout.fragment_create_sticker, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap _$_compatibility = this.viewCache;
        // Dropping cached views keeps a recreated layout from reusing views of the destroyed one.
        if (_$_compatibility != null) {
            _$_compatibility.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running this on every resume refreshes the list after returning from pack creation or
        // the details screen.
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.rvStickerList);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "rvStickerList");
        // Orientation 1 is vertical, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), 1, false));
        StickerViewModel stickerViewModel = this.viewModel;
        if (stickerViewModel != null) {
            CustomStickerPackContainer container = StickerPackStore.container;
            // Throws a NullPointerException if StickerPackStore has no container yet.
            Intrinsics.checkNotNull(container);
            List<StickerPack> stickerPacks = container.getStickerPacks();
            // The current packs are handed to the view model's packs LiveData through h before the
            // observer is attached.
            stickerViewModel.packs.h(stickerPacks);
            // This observer is bound to the fragment's own lifecycle, not the view's, and another
            // one is attached on each resume. LiveData hands the current value to a newly attached
            // active observer.
            stickerViewModel.packs.observe(this, new Observer() {
                @Override
                public final void onChanged(Object obj) {
                    List it = (List) obj;
                    CreateStickerFragment recyclerView = CreateStickerFragment.this;
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    // The inner adapter is created through the fragment instance, so rows can
                    // reach its context, ad and resources.
                    recyclerView.stickerAdapter = recyclerView.new StickerPackAdapter(it);
                    RecyclerView recyclerView2 = (RecyclerView) CreateStickerFragment.this.findCachedView(R.id.rvStickerList);
                    Intrinsics.checkNotNullExpressionValue(recyclerView2, "rvStickerList");
                    StickerPackAdapter packAdapter = CreateStickerFragment.this.stickerAdapter;
                    if (packAdapter != null) {
                        recyclerView2.setAdapter(packAdapter);
                        RecyclerView.Adapter<?> stickerAdapter = CreateStickerFragment.this.stickerAdapter;
                        if (stickerAdapter != null) {
                            stickerAdapter.notifyDataSetChanged();
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                }
            });
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("model");
        throw null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        ((FloatingActionButton) this.findCachedView(R.id.fbCreateStickerPack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CreateStickerFragment createStickerFragment = CreateStickerFragment.this;
                InterstitialAd interstitialAd = createStickerFragment.interstitialAd;
                if (interstitialAd != null) {
                    if (interstitialAd != null) {
                        // The ad is shown first, and its callback is set on the same instance just
                        // after.
                        interstitialAd.show(createStickerFragment.requireActivity());
                    }
                    InterstitialAd interstitialAd1 = CreateStickerFragment.this.interstitialAd;
                    if (interstitialAd1 != null) {
                        interstitialAd1.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public final void onAdDismissedFullScreenContent() {
                                // Work after dismissal is posted to the UI thread, because it
                                // touches fragment state and starts an activity.
                                CreateStickerFragment.this.requireActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        CreateStickerFragment createStickerFragment = CreateStickerFragment.this;
                                        // The used ad is dropped and a new load starts before
                                        // navigating, so a later click can show a new ad.
                                        CreateStickerFragment.this.interstitialAd = null;
                                        CreateStickerFragment.this.loadInterstitialAd();
                                        Intent intent = new Intent(createStickerFragment.getContext(), CreateStickerPackActivity.class);
                                        CreateStickerFragment.this.startActivity(intent);
                                    }
                                });
                            }

                            @Override
                            public final void onAdFailedToShowFullScreenContent(AdError p0) {
                                Intrinsics.checkNotNullParameter(p0, "p0");
                                // If the ad cannot be shown, only the reference is cleared; this
                                // path does not open the creation screen.
                                CreateStickerFragment.this.interstitialAd = null;
                            }
                        });
                    }
                } else {
                    // With no ad loaded, the click opens the creation screen directly.
                    Intent intent = new Intent(createStickerFragment.getContext(), CreateStickerPackActivity.class);
                    CreateStickerFragment.this.startActivity(intent);
                }
            }
        });
    }

    /**
     * Binds each StickerPack to a row. The row shows its name, a folder path, up to three sticker
     * previews and an add button whose state comes from a background whitelist check.
     */
    public final class StickerPackAdapter extends RecyclerView.Adapter<StickerPackAdapter.StickerPackViewHolder> {
        /**
         * The given list is kept as is, not copied.
         */
        public StickerPackAdapter(List<? extends StickerPack> stickerPacksList) {
            Intrinsics.checkNotNullParameter(stickerPacksList, "stickerPacksList");
            this.stickerPacks = stickerPacksList;
        }

        @Override
        public void onBindViewHolder(StickerPackViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            FragmentActivity activity = CreateStickerFragment.this.getActivity();
            Intrinsics.checkNotNull(activity);
            Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
            // Every bind starts a new AsyncTask for this holder, which later sets the add button
            // to added/disabled or add/enabled.
            holder.new AddStickerPackTask(activity).execute(this.stickerPacks.get(position));
            holder.nameView.setText(this.stickerPacks.get(position).name);
            TextView textView = holder.sizeView;
            Context context = CreateStickerFragment.this.getContext();
            Intrinsics.checkNotNull(context);
            Intrinsics.checkNotNullExpressionValue(context, "context!!");
            // <external files dir>/<app name>/Sticker Pack/<pack id>
            StringBuilder builder = new StringBuilder();
            builder.append(context.getExternalFilesDir(null));
            builder.append("/");
            builder.append(context.getString(R.string.app_name));
            // The folder string goes through StatusFileRepository.formatPath before being shown in
            // the size view.
            textView.setText(StatusFileRepository.formatPath(builder.append("/Sticker Pack/").toString() + this.stickerPacks.get(position).identifier));
            String identifier;
            // The nested size checks fill previews in order. For example, a pack with two stickers
            // sets the first and second images and leaves the third untouched; an empty pack sets
            // none.
            if (this.stickerPacks.get(position).getStickers().size() > 0) {
                ImageView firstImage = holder.firstImage;
                identifier = this.stickerPacks.get(position).identifier;
                Intrinsics.checkNotNullExpressionValue(identifier, "stickerPacksList[position].identifier");
                String imageFileName = ((Sticker) this.stickerPacks.get(position).getStickers().get(0)).imageFileName;
                Intrinsics.checkNotNullExpressionValue(imageFileName, "stickerPacksList[positio\u2026stickers[0].imageFileName");
                Context context1 = CreateStickerFragment.this.getContext();
                Intrinsics.checkNotNull(context1);
                Intrinsics.checkNotNullExpressionValue(context1, "context!!");
                firstImage.setImageURI(StickerFileUtils.getStickerUri(identifier, imageFileName, context1));
                if (this.stickerPacks.get(position).getStickers().size() > 1) {
                    ImageView secondImage = holder.secondImage;
                    identifier = this.stickerPacks.get(position).identifier;
                    Intrinsics.checkNotNullExpressionValue(identifier, "stickerPacksList[position].identifier");
                    imageFileName = ((Sticker) this.stickerPacks.get(position).getStickers().get(1)).imageFileName;
                    Intrinsics.checkNotNullExpressionValue(imageFileName, "stickerPacksList[positio\u2026stickers[1].imageFileName");
                    Context context2 = CreateStickerFragment.this.getContext();
                    Intrinsics.checkNotNull(context2);
                    Intrinsics.checkNotNullExpressionValue(context2, "context!!");
                    secondImage.setImageURI(StickerFileUtils.getStickerUri(identifier, imageFileName, context2));
                    if (this.stickerPacks.get(position).getStickers().size() > 2) {
                        ImageView thirdImage = holder.thirdImage;
                        identifier = this.stickerPacks.get(position).identifier;
                        Intrinsics.checkNotNullExpressionValue(identifier, "stickerPacksList[position].identifier");
                        imageFileName = ((Sticker) this.stickerPacks.get(position).getStickers().get(2)).imageFileName;
                        Intrinsics.checkNotNullExpressionValue(imageFileName, "stickerPacksList[positio\u2026stickers[2].imageFileName");
                        Context context3 = CreateStickerFragment.this.getContext();
                        Intrinsics.checkNotNull(context3);
                        Intrinsics.checkNotNullExpressionValue(context3, "context!!");
                        thirdImage.setImageURI(StickerFileUtils.getStickerUri(identifier, imageFileName, context3));
                    }
                }
            }

        }

        @Override
        public StickerPackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // Inflated without attaching, because the RecyclerView adds the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sticker, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new StickerPackViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return this.stickerPacks.size();
        }

        /**
         * The list shown; getItemCount and click handling index into it by adapter position.
         */
        public List<? extends StickerPack> stickerPacks;

        /**
         * Holds one row's views. It serves as the click listener for both the whole row and its
         * add button.
         */
        public final class StickerPackViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public final MaterialButton addButton;
            public final ImageView firstImage;
            public final TextView nameView;
            public final TextView sizeView;
            public final ImageView secondImage;
            public final ImageView thirdImage;

            public StickerPackViewHolder(View itemView) {
                super(itemView);
                Intrinsics.checkNotNullParameter(itemView, "itemView");
                TextView textView = (TextView) itemView.findViewById(R.id.tvStickerPackTitle);
                Intrinsics.checkNotNullExpressionValue(textView, "itemView.tvStickerPackTitle");
                this.nameView = textView;
                textView = (TextView) itemView.findViewById(R.id.tvStickerPackSize);
                Intrinsics.checkNotNullExpressionValue(textView, "itemView.tvStickerPackSize");
                this.sizeView = textView;
                ImageView firstImage = (ImageView) itemView.findViewById(R.id.ivFirst);
                Intrinsics.checkNotNullExpressionValue(firstImage, "itemView.ivFirst");
                this.firstImage = firstImage;
                firstImage = (ImageView) itemView.findViewById(R.id.ivSecond);
                Intrinsics.checkNotNullExpressionValue(firstImage, "itemView.ivSecond");
                this.secondImage = firstImage;
                firstImage = (ImageView) itemView.findViewById(R.id.ivThird);
                Intrinsics.checkNotNullExpressionValue(firstImage, "itemView.ivThird");
                this.thirdImage = firstImage;
                MaterialButton addButton = (MaterialButton) itemView.findViewById(R.id.mbAddToWhatsAppOnList);
                Intrinsics.checkNotNullExpressionValue(addButton, "itemView.mbAddToWhatsAppOnList");
                this.addButton = addButton;
                // One listener serves the row and the button; onClick tells them apart by
                // comparing the clicked view.
                itemView.setOnClickListener(this);
                this.addButton.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                Intrinsics.checkNotNullParameter(view, "p0");
                // A row click opens the details screen with the pack at the holder's current
                // position as the "sticker_pack" extra.
                if (Intrinsics.areEqual(view, itemView)) {
                    Intent detailsIntent = new Intent(CreateStickerFragment.this.getContext(), StickerPackDetailsActivity.class);
                    detailsIntent.putExtra("sticker_pack", stickerPacks.get(this.getAdapterPosition()));
                    Context context = CreateStickerFragment.this.getContext();
                    Intrinsics.checkNotNull(context);
                    // Started through the fragment's context; the non-null check throws if the
                    // fragment is detached.
                    context.startActivity(detailsIntent);
                } else if (Intrinsics.areEqual(view, addButton)) {
                    // On every other click a loaded interstitial is shown first; the pack is added once it is dismissed.
                    addToWhatsApp:
                    {
                        // Even counts take the ad path. Starting at 0: the first click shows an ad
                        // if one is loaded, the second adds directly, and the third shows an ad
                        // again.
                        if (MainActivity.clickCount % 2 == 0) {
                            InterstitialAd interstitialAd = CreateStickerFragment.this.interstitialAd;
                            if (interstitialAd != null) {
                                // The pack is read before the ad covers the screen, because the
                                // holder may be rebound to another position before the ad is
                                // dismissed.
                                final StickerPack tappedPack = stickerPacks.get(this.getAdapterPosition());
                                interstitialAd.show(CreateStickerFragment.this.requireActivity());
                                InterstitialAd interstitialAd1 = CreateStickerFragment.this.interstitialAd;
                                if (interstitialAd1 != null) {
                                    interstitialAd1.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public final void onAdDismissedFullScreenContent() {
                                            // The next ad is requested first. The pack added is
                                            // the one taken at tap time.
                                            CreateStickerFragment.this.loadInterstitialAd();
                                            StickerPackViewHolder holder = StickerPackViewHolder.this;
                                            CreateStickerFragment.this.interstitialAd = null;

                                            String identifier = tappedPack.identifier;
                                            Intrinsics.checkNotNullExpressionValue(identifier, "stickerPacksList[adapterPosition].identifier");
                                            holder = StickerPackViewHolder.this;
                                            String name = tappedPack.name;
                                            Intrinsics.checkNotNullExpressionValue(name, "stickerPacksList[adapterPosition].name");
                                            holder.addStickerPackToWhatsApp(identifier, name);
                                        }

                                        @Override
                                        public final void onAdFailedToShowFullScreenContent(AdError adError) {
                                            Intrinsics.checkNotNullParameter(adError, "p0");
                                            // When the ad fails to show, only the reference is
                                            // cleared, and this pack is not added.
                                            CreateStickerFragment.this.interstitialAd = null;
                                        }
                                    });
                                }
                                // Leaving the block skips the direct add below, but the counter
                                // after it is still incremented.
                                break addToWhatsApp;
                            }
                        }
                        // Reached on odd counts, or on even counts when no ad is loaded.
                        String identifier = stickerPacks.get(this.getAdapterPosition()).identifier;
                        Intrinsics.checkNotNullExpressionValue(identifier, "stickerPacksList[adapterPosition].identifier");
                        String name = stickerPacks.get(this.getAdapterPosition()).name;
                        Intrinsics.checkNotNullExpressionValue(name, "stickerPacksList[adapterPosition].name");
                        this.addStickerPackToWhatsApp(identifier, name);
                    }
                    // The static counter advances once per add-button click, whichever path ran.
                    MainActivity.clickCount++;
                }

            }

            /**
             * Asks the messaging app to enable the pack through its enable-sticker-pack action.
             * The app is given the pack id, this app's sticker content provider authority and the
             * pack name.
             */
            public final void addStickerPackToWhatsApp(String identifier, String name) {
                Intent intent = new Intent();
                intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                intent.putExtra("sticker_pack_id", identifier);
                intent.putExtra("sticker_pack_authority", "com.pelvavex.statusdownloader.videodownload.statussaverapp.stickercontentprovider");
                intent.putExtra("sticker_pack_name", name);

                try {
                    // The result for request code 200 is delivered to this fragment's
                    // onActivityResult.
                    CreateStickerFragment.this.startActivityForResult(intent, 200);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(CreateStickerFragment.this.getContext(), "R.string.error_adding_sticker_pack", Toast.LENGTH_LONG).show();
                }

            }

            @SuppressLint({"StaticFieldLeak"})
            public final class AddStickerPackTask extends AsyncTask<StickerPack, Void, Boolean> {
                // A weak reference keeps a pending task from holding the activity alive.
                public final WeakReference<FragmentActivity> activityRef;

                public AddStickerPackTask(FragmentActivity activity) {
                    Intrinsics.checkNotNullParameter(activity, "activity");
                    this.activityRef = new WeakReference<>(activity);
                }

                @Override
                public Boolean doInBackground(StickerPack... p0) {
                    Intrinsics.checkNotNullParameter(p0, "p0");
                    // Only the first argument is used; onBindViewHolder passes exactly one pack.
                    StickerPack stickerPack = p0[0];
                    FragmentActivity context = activityRef.get();
                    // If the activity has already been collected, the result is FALSE and the
                    // button ends up enabled.
                    return context != null ? StickerPackValidator.isWhitelisted(context, stickerPack.identifier) : Boolean.FALSE;
                }

                @Override
                public void onPostExecute(Boolean isWhitelisted) {
                    // onPostExecute runs on the main thread, so the button can be changed
                    // directly. A whitelisted pack shows "added" and is disabled; otherwise it
                    // shows "add" and stays clickable.
                    if (isWhitelisted) {
                        ((Button) StickerPackViewHolder.this.addButton).setText(CreateStickerFragment.this.getResources().getString(R.string.added));
                        ((Button) StickerPackViewHolder.this.addButton).setEnabled(false);
                    } else {
                        ((Button) StickerPackViewHolder.this.addButton).setText(CreateStickerFragment.this.getResources().getString(R.string.add));
                        ((Button) StickerPackViewHolder.this.addButton).setEnabled(true);
                    }

                }
            }
        }
    }
}
