package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities;

import android.content.SharedPreferences;
import android.media.MediaPlayer;

import androidx.activity.OnBackPressedCallback;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

import app.ui.listeners.HiltInjectableActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Base of the app's screens: the injected app preferences, the back-press hook, the storage
 * permissions a screen asks for, and the media player that the audio screens share.
 */
public abstract class BaseActivity extends HiltInjectableActivity {
    /** Filled by the activity component when the screen is injected. */
    public SharedPreferences sharedPreferences;
    /**
     * One player per activity. Its pages reach it through the getters below.
     */
    public MediaPlayer mediaPlayer;
    public int currentPos;
    /**
     * -1 means no item has been selected yet.
     */
    public int lastSelectedPosition = -1;

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    /** Runs onBack instead of the default back handling. */
    public void backPressActivity(Function0<Unit> onBack) {
        // The callback is tied to this activity's lifecycle and removed on destroy. Each call adds
        // another one, and the latest enabled callback runs first.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBack.invoke();
            }
        });
    }

    public String[] getPermissionArray() {
        return ExtensionKt.getStoragePermissions();
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    public int getLastSelectedPosition() {
        return lastSelectedPosition;
    }

    public void setLastSelectedPosition(int lastSelectedPosition) {
        this.lastSelectedPosition = lastSelectedPosition;
    }
}
