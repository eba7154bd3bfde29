/*
 * Shows one sticker pack from the launching intent: its name, publisher, tray icon, folder size
 * and a four-column grid of its stickers. The add button passes the pack to the inherited add
 * flow. The button's state comes from two places: a background whitelist check that restarts on
 * every resume and is cancelled on pause, and the result of the add request, caught in
 * onActivityResult. Back and the toolbar home button both leave through goBack, which relaunches
 * the calling screen instead of just popping this one.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.whatsapp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.MainActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.StickersActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.Constants;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.FileHandling;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.ImageHandling;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.StickerPack;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.WhitelistCheck;

import java.lang.ref.WeakReference;

public class StickerPackDetailsActivity extends AddStickerPackActivity {
    public static final int DEFAULT_VALUE = 0;
    public RecyclerView recyclerView;
    public ImageView trayImageView;
    public MaterialButton addButton;
    public TextView nameTextView;
    public TextView publisherTextView, sizeTextView;
    public StickerPack stickerPack;
    public WhitelistCheckTask whitelistCheckAsyncTask;

    public boolean fromMain = false;
    public boolean isFromMain = false;
    public long timestamp = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sticker_pack_details);

        TextView tv = findViewById(R.id.tvStickerPackName);
        // Selecting the name view lets it marquee if the layout enables that for long names.
        tv.setSelected(true);

        setTitle(getString(R.string.sticker_details));

        stickerPack = getIntent().getParcelableExtra("sticker_pack");

        fromMain = getIntent().getBooleanExtra("fromMain", false);
        isFromMain = getIntent().getBooleanExtra("isFromMain", false);
        Uri iconUri = ImageHandling.INSTANCE.getCustomStickerImageAsset(
                this.stickerPack.identifier,
                this.stickerPack.trayImageFile,
                getBaseContext());

        // The size label covers the pack's whole folder, built as the custom-pack directory plus
        // the identifier, so it counts every file stored for the pack.
        String sizeInMegabyte = FileHandling.INSTANCE.getFolderSizeLabel(
                Constants.INSTANCE.getCustomStickerPackDirectory(getBaseContext()) + this.stickerPack.identifier);

        nameTextView = findViewById(R.id.tvStickerPackName);
        publisherTextView = findViewById(R.id.tvPublisher);
        trayImageView = findViewById(R.id.ivTrayImage);
        sizeTextView = findViewById(R.id.tvPackSize);
        addButton = findViewById(R.id.addToWhatsApp);
        recyclerView = findViewById(R.id.rvSelectStickerPackDetail);

        nameTextView.setText(this.stickerPack.name);
        publisherTextView.setText(this.stickerPack.publisher);
        trayImageView.setImageURI(iconUri);
        sizeTextView.setText(sizeInMegabyte);


        // The lambda reads the stickerPack field when clicked, not when registered.
        addButton.setOnClickListener(view -> addStickerPackToWhatsApp(stickerPack.identifier, stickerPack.name));

        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        StickerAdapter stickerAdapter = new StickerAdapter(this.stickerPack);
        recyclerView.setAdapter(stickerAdapter);
    }

    public final void goBack() {
        // The local fromMain hides the field; the branch tests the field through this.fromMain and
        // sets the local to pick the extra key below.
        boolean isMain, fromMain = false;
        Intent intent;
        if (this.fromMain) {
            intent = new Intent(getApplicationContext(), MainActivity.class);
            isMain = true;
            fromMain = true;
        } else {
            intent = new Intent(getApplicationContext(), StickersActivity.class);
            isMain = isFromMain;
            fromMain = false;
        }

        // From main, MainActivity gets "moveToAddFrag" = true. Otherwise StickersActivity gets
        // "isFromMain" holding this activity's own isFromMain, so that flag passes back along.
        // Finishing keeps this screen out of the back stack.
        intent.putExtra(fromMain ? "moveToAddFrag" : "isFromMain", isMain);
        startActivity(intent);
        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 200 is handled; any other result leaves the button alone.
        if (requestCode != 200) {
            return;
        }
        // RESULT_CANCELED (0) shows the pack as not added, and RESULT_OK (-1) as added. Other
        // result codes change nothing.
        if (resultCode == 0) {
            updateAddButton(false);
        }
        if (resultCode == -1) {
            updateAddButton(true);
        }
    }

    /**
     * Binds each sticker of one pack to a grid cell; the item count is the pack's sticker list
     * size.
     */
    public static class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

        public StickerPack stickerPack;
        public int placeholderId = R.drawable.sticker_error;

        public StickerAdapter(StickerPack stickerPack) {
            this.stickerPack = stickerPack;
        }

        @Override
        public void onBindViewHolder(StickerViewHolder stickerViewHolder, int position) {
            try {

                ImageView image = stickerViewHolder.previewImage;
                // The placeholder is set first so a recycled cell never keeps the previous sticker
                // while Glide loads, and it stays if the load fails.
                image.setImageResource(placeholderId);

                // The URI comes from the pack identifier plus the sticker's file name at this
                // position.
                Uri uri = com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.ImageHandling.INSTANCE.getCustomStickerImageAsset(
                        this.stickerPack.identifier,
                        this.stickerPack.getStickers().get(position).imageFileName,
                        image.getContext());
                Glide.with(image.getContext()).load(uri).into(image);

            } catch (Exception e) {
                // Any failure, such as an out-of-range position, is only logged, so one bad
                // sticker leaves its cell on the placeholder and the grid still works.
                e.printStackTrace();
            }
        }

        @Override
        public StickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            return new StickerViewHolder(inflater.inflate(R.layout.list_item_sticker_pack_details, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return stickerPack.getStickers().size();
        }

        public static class StickerViewHolder extends RecyclerView.ViewHolder {
            public ImageView previewImage;

            public StickerViewHolder(View view) {
                super(view);
                previewImage = view.findViewById(R.id.sticker_preview);
            }
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            goBack();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Checks off the main thread whether the pack is whitelisted, then updates the add button. The
     * weak reference keeps a running task from holding on to a destroyed activity.
     */
    public static class WhitelistCheckTask extends AsyncTask<StickerPack, Void, Boolean> {
        public final WeakReference<StickerPackDetailsActivity> stickerPackDetailsActivityWeakReference;

        public WhitelistCheckTask(StickerPackDetailsActivity stickerPackDetailsActivity) {
            this.stickerPackDetailsActivityWeakReference = new WeakReference<>(stickerPackDetailsActivity);
        }

        @Override
        public Boolean doInBackground(StickerPack... stickerPacks) {
            // Only the first pack passed to execute is checked.
            StickerPack stickerPack = stickerPacks[DEFAULT_VALUE];
            StickerPackDetailsActivity stickerPackDetailsActivity = this.stickerPackDetailsActivityWeakReference.get();

            // If the activity has already been collected, the result is false and the check is
            // skipped.
            return stickerPackDetailsActivity == null ? false : com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.Constants.INSTANCE.isWhitelisted(stickerPackDetailsActivity, stickerPack.identifier);
        }

        @Override
        public void onPostExecute(Boolean isWhitelisted) {
            // The activity can be gone by the time the task finishes, so it is checked for null
            // again.
            StickerPackDetailsActivity stickerPackDetailsActivity = this.stickerPackDetailsActivityWeakReference.get();
            if (stickerPackDetailsActivity != null) {
                stickerPackDetailsActivity.updateAddButton(isWhitelisted);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling on pause stops a check started in onResume from updating the button while the
        // screen is in the background.
        if (this.whitelistCheckAsyncTask != null && !this.whitelistCheckAsyncTask.isCancelled()) {
            this.whitelistCheckAsyncTask.cancel(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A task can only execute once, so each resume creates a new one.
        this.whitelistCheckAsyncTask = new WhitelistCheckTask(this);
        this.whitelistCheckAsyncTask.execute(this.stickerPack);
    }

    /**
     * Sets the add button text and enabled state from the whitelist result. The WhatsApp-installed
     * check at the end runs in both branches and wins last: with no WhatsApp installed the button
     * always ends up disabled with the not-installed text, even if the pack would otherwise be
     * addable.
     */
    public void updateAddButton(Boolean isWhitelited) {
        if (isWhitelited) {
            addButton.setText(getResources().getString(R.string.already_added));
            addButton.setEnabled(false);
            if (!WhitelistCheck.isPackageInstalled(WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME, getPackageManager())) {
                addButton.setText(getResources().getString(R.string.whatsapp_not_installed));
                addButton.setEnabled(false);
            }
        } else {
            addButton.setText(getResources().getString(R.string.add_to_whatsapp));
            addButton.setEnabled(true);
        }
        if (!WhitelistCheck.isPackageInstalled(WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME, getPackageManager())) {
            addButton.setText(getResources().getString(R.string.whatsapp_not_installed));
            addButton.setEnabled(false);
        }
    }


}
