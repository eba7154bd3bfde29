package com.pelvavex.statusdownloader.videodownload.statussaverapp.whatsapp.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.BaseActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.Constants;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.StickerContentProvider;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.WhitelistCheck;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

import app.chat.DismissDialogListener;
import app.permissions.RationaleDialogClickListener;
import app.permissions.SettingsDialogClickListener;

/**
 * Base of the screens that add a sticker pack to WhatsApp: sends WhatsApp's enable-sticker-pack
 * intent for a pack of this app's sticker provider and, when WhatsApp hands the request back
 * cancelled, tells the user why (WhatsApp's validation error, or that the pack was not added).
 */
public abstract class AddStickerPackActivity extends BaseActivity {
    private static final String TAG = "AddStickerPackActivity";

    /**
     * Starts WhatsApp's enable-sticker-pack intent (request code Constants.ADD_PACK) for the pack
     * with this identifier and name; when neither WhatsApp nor WhatsApp Business is installed, only
     * a toast is shown.
     */
    protected void addStickerPackToWhatsApp(String identifier, String stickerPackName) {
        PackageManager packageManager = getPackageManager();
        if (!WhitelistCheck.isPackageInstalled(WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME, packageManager)
                && !WhitelistCheck.isPackageInstalled(WhitelistCheck.SMB_WHATSAPP_PACKAGE_NAME, packageManager)) {
            ExtensionKt.showActivityToast(this, getString(R.string.whatsapp_not_installed));
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra(Constants.EXTRA_STICKER_PACK_ID, identifier);
        intent.putExtra(Constants.EXTRA_STICKER_PACK_AUTHORITY, StickerContentProvider.AUTHORITY);
        intent.putExtra(Constants.EXTRA_STICKER_PACK_NAME, stickerPackName);
        try {
            startActivityForResult(Intent.createChooser(intent, getString(R.string.add_to_whatsapp)), Constants.ADD_PACK);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "addStickerPackToWhatsApp: no app takes the intent", e);
            ExtensionKt.showActivityToast(this, getString(R.string.error_adding_sticker_pack) + e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.ADD_PACK && resultCode == Activity.RESULT_CANCELED) {
            String validationError = data == null ? null : data.getStringExtra(Constants.KEY_VALIDATION_ERROR);
            if (validationError != null) {
                Log.e(TAG, "Validation failed: " + validationError);
                showDialog(MessageDialogFragment.newInstance(R.string.title_validation_error, validationError), "validation error");
            } else {
                showDialog(new StickerPackNotAddedMessageFragment(), "sticker_pack_not_added");
            }
        }
    }

    // The result may arrive after the state is saved, so the dialog is added allowing state loss
    private void showDialog(DialogFragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().add(fragment, tag).commitAllowingStateLoss();
    }

    /**
     * A message with an OK button that closes it.
     */
    public static class MessageDialogFragment extends DialogFragment {
        private static final String ARG_TITLE_ID = "title_id";
        private static final String ARG_MESSAGE = "message";

        public static MessageDialogFragment newInstance(int titleId, String message) {
            MessageDialogFragment fragment = new MessageDialogFragment();
            Bundle arguments = new Bundle();
            arguments.putInt(ARG_TITLE_ID, titleId);
            arguments.putString(ARG_MESSAGE, message);
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle arguments = requireArguments();
            return new AlertDialog.Builder(requireActivity())
                    .setTitle(arguments.getInt(ARG_TITLE_ID))
                    .setMessage(arguments.getString(ARG_MESSAGE))
                    .setCancelable(true)
                    .setPositiveButton(android.R.string.ok, new DismissDialogListener(this, 1))
                    .create();
        }
    }

    /**
     * Tells the user the pack was not added and offers the store page of the installed WhatsApp,
     * since an outdated WhatsApp is the usual reason.
     */
    public static class StickerPackNotAddedMessageFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(requireActivity())
                    .setMessage(R.string.add_pack_fail_prompt_update_whatsapp)
                    .setCancelable(true)
                    .setPositiveButton(android.R.string.ok, new SettingsDialogClickListener(this, 2))
                    .setNeutralButton(R.string.add_pack_fail_prompt_update_play_link, new RationaleDialogClickListener(this, 2))
                    .create();
        }

        public void openUrl(String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ExtensionKt.showActivityToast(requireActivity(), getString(R.string.no_browser_found));
            }
        }
    }
}
