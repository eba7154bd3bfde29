/*
 * Plays a list of status files full screen, one at a time, and lets the user copy the current one
 * into the app's download folder. onCreate picks a repository source from the EXTRA_SAVER extra
 * and subscribes a VideoListObserver. Each delivered list replaces listOfFiles and runs
 * setupViews, which wires the controls, starts playback at videoIndex and shows the download
 * button only when no copy exists. playNext, playPrevious and the completion listener skip entries
 * that fail the .mp4 suffix check and wrap at the ends. All of them play through playVideoAt,
 * which records the index.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.lifecycle.LiveData;

import c.b.c.i_2;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.data.StatusFileRepository;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.util.text.StringSuffixUtils;

import f.m.b.g_2;
import f.m.b.l;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import unnamed.PlaybackControlListener;

public final class VideoViewActivity extends i_2 {
    /**
     * Index into listOfFiles of the current video. It starts from the EXTRA_SAVER_POSITION extra
     * (0 when absent) and is rewritten by playVideoAt after each successful start.
     */
    public int videoIndex;
    public String saverType = "";
    /**
     * Empty until the observer delivers a list, so controls used before then see no entries.
     */
    public ArrayList<File> listOfFiles;
    public double playbackPosition;
    public double playbackDuration;
    public HashMap viewCache;
    public static ArrayList getListOfFiles(VideoViewActivity activities){
        return activities.listOfFiles;
    }
    /**
     * Looks up each view once and keeps it in viewCache keyed by id, creating the map on first
     * use. Later calls for the same id skip findViewById.
     */
    public View getViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            view = findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }
    /**
     * The handler keeps its own counter in positionRef.d, starting at position, apart from
     * videoIndex.
     */
    public final void setupCompletionListener(int position) {
        l positionRef = new l();
        positionRef.d = position;
        ((VideoView) getViewById(R.id.videoView))
                .setOnCompletionListener(
                        new MediaPlayer.OnCompletionListener() {
                            @Override
                            public final void onCompletion(MediaPlayer mediaPlayer) {
                                // The counter moves forward here, and the checks and playback
                                // below use the counter.
                                positionRef.d++;
                                // Past the last entry the counter resets and playback restarts at
                                // 0. For example, with 3 files, finishing index 2 makes the
                                // counter 3, which is not below 3, so index 0 plays.
                                if (positionRef.d < getListOfFiles(VideoViewActivity.this).size()) {
                                    Object item = VideoViewActivity.getListOfFiles(VideoViewActivity.this).get(positionRef.d);
                                    g_2.d((Object) item, "listOfFiles[videoIndex]");
                                    String name = ((File) item).getName();
                                    g_2.d((Object) name, "listOfFiles[videoIndex].name");
                                    // An entry that fails the .mp4 suffix check is not played; a
                                    // new listener starting at that index replaces this one
                                    // instead.
                                    if (StringSuffixUtils.endsWith(name, ".mp4", false, 2)) {
                                        playVideoAt(positionRef.d);
                                    } else  setupCompletionListener(positionRef.d);
                                } else {
                                    positionRef.d = 0;
                                    playVideoAt(0);
                                }
                            }
                        });
    }
    /**
     * Moves videoIndex forward, recursing past entries that fail the .mp4 check. At the last index
     * it wraps to 0 without checking that entry. With 3 files at index 1 and a non-.mp4 file at
     * index 2, the recursive call sees 2 as the last index and plays 0.
     */
    public final void playNext() {
        if (this.videoIndex < this.listOfFiles.size() - 1) {
            this.videoIndex++;
            Object obj = this.listOfFiles.get(this.videoIndex);
            g_2.d(obj, "listOfFiles[videoIndex]");
            String name = ((File) obj).getName();
            g_2.d(name, "listOfFiles[videoIndex].name");
            if (StringSuffixUtils.endsWith(name, ".mp4", false, 2)) playVideoAt(this.videoIndex);
             else playNext();
        } else {
            // An empty list also lands here, because 0 < -1 is false, and playVideoAt(0) then does
            // nothing.
            this.videoIndex = 0;
            playVideoAt(0);
        }
    }
    /**
     * Does nothing when position is past the end or the file no longer exists, leaving videoIndex
     * unchanged. Otherwise it loads the path, starts playback, shows the pause icon and stores
     * position.
     */
    public final void playVideoAt(int position) {
        if (position < this.listOfFiles.size() && this.listOfFiles.get(position).exists()) {
            ((VideoView) getViewById(R.id.videoView)).setVideoPath(this.listOfFiles.get(position).getPath());
            ((VideoView) getViewById(R.id.videoView)).start();
            ((ImageView) getViewById(R.id.ivPause)).setImageResource(R.drawable.ic_pause);
            this.videoIndex = position;
        }
    }
    public final void playPrevious() {
        // Steps back while videoIndex is above 0, recursing past entries that fail the .mp4 check.
        // From index 0 it wraps to the last entry, e.g. index 3 of 4 files.
        if (this.videoIndex > 0 && this.listOfFiles.size() >= this.videoIndex) {
            this.videoIndex--;
            Object obj = this.listOfFiles.get(this.videoIndex);
            g_2.d(obj, "listOfFiles[videoIndex]");
            String name = ((File) obj).getName();
            g_2.d(name, "listOfFiles[videoIndex].name");
            if (StringSuffixUtils.endsWith(name, ".mp4", false, 2)) playVideoAt(this.videoIndex);
             else playPrevious();
        } else {
            // On an empty list this keeps videoIndex at 0, so playVideoAt then does nothing.
            this.videoIndex = Math.max(this.listOfFiles.size() - 1, 0);
            playVideoAt(this.videoIndex);
        }
    }
    /**
     * Splits milliseconds into hours, minutes and seconds, adding the hour field only when hours
     * is above 0: 3,725,000 gives 01:02:05 and 65,000 gives 01:05.
     */
    public final String formatDuration(long durationMillis) {
        // The cast to int wraps durations longer than Integer.MAX_VALUE milliseconds.
        int millis = (int) durationMillis;
        int hours = millis / 3600000;
        int minutes = (millis / 60000) % 60;
        int seconds = (millis % 60000) / 1000;
        if (hours > 0) {
            Object[] args = { hours, minutes, seconds};
            String formatted = String.format("%02d:%02d:%02d", Arrays.copyOf(args, args.length));
            g_2.d(formatted, "java.lang.String.format(format, *args)");
            return formatted;
        }
        Object[] shortArgs = { minutes, seconds };
        String formattedShort = String.format("%02d:%02d", Arrays.copyOf(shortArgs, shortArgs.length));
        g_2.d(formattedShort, "java.lang.String.format(format, *args)");
        return formattedShort;
    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_view);
        this.videoIndex = getIntent().getIntExtra("EXTRA_SAVER_POSITION", 0);
        String stringExtra = getIntent().getStringExtra("EXTRA_SAVER");
        g_2.c(stringExtra);
        this.saverType = stringExtra;
        this.listOfFiles = new ArrayList();
        LiveData statusFileRepository;
        // StatusRecent and StatusVideo choose fixed repository lists; any other value loads
        // statuses with this activity as argument. Each observer carries the kind that matches its
        // source.
        switch (this.saverType) {
            case "StatusRecent":
                statusFileRepository = StatusFileRepository.getRecentStatuses();
                statusFileRepository.d(this,new VideoListObserver<ArrayList<File>>(0,this));
                break;
            case "StatusVideo":
                statusFileRepository = StatusFileRepository.getVideoStatuses();
                statusFileRepository.d(this,new VideoListObserver<ArrayList<File>>(1,this));

                break;
            default:
                statusFileRepository = StatusFileRepository.getStatuses(this);
                statusFileRepository.d(this,new VideoListObserver<ArrayList<File>>(2,this));
                break;
        }
       
        ((ImageView) getViewById(R.id.ivDownload)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick( View view) {
                Context context = VideoViewActivity.this;
                g_2.e(context, "context");
                StringBuilder pathBuilder = new StringBuilder("/");
                pathBuilder.append(context.getString(R.string.app_name));
                pathBuilder.append("/Status Download/");
                // The target folder is the external files directory plus /<app_name>/Status
                // Download/, the same path setupViews checks. It is created when missing.
                File file = new File(context.getExternalFilesDir(null) + pathBuilder.toString());
                if (!file.exists()) file.mkdirs();
                String absolutePath = file.getAbsolutePath();
                File downloadFolder = new File(absolutePath);
                if (downloadFolder.exists()) {
                    // The copy runs only when the folder exists and videoIndex is inside the list.
                    // Hiding the button afterwards matches setupViews, which hides it for files
                    // already copied.
                    if (videoIndex < listOfFiles.size()) {
                        StatusFileRepository.copyFile(listOfFiles.get(videoIndex), downloadFolder, true, VideoViewActivity.this);
                    }
                } else downloadFolder.mkdirs();
                ImageView imageView = (ImageView) getViewById(R.id.ivDownload);
                g_2.d(imageView, "ivDownload");
                imageView.setVisibility(View.GONE);
                Toast.makeText(VideoViewActivity.this, "Downloaded", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Runs each time the observer delivers a list. With videoIndex past the end, including on an
     * empty list, it changes nothing; otherwise the completion listener and playback both start
     * from videoIndex.
     */
    public static final void setupViews(VideoViewActivity activity) {
        int option = activity.videoIndex;
        if (option < activity.listOfFiles.size()) {
            ((VideoView) activity.getViewById(R.id.videoView)).setOnPreparedListener(new VideoPreparedListener(activity));
            activity.setupCompletionListener(activity.videoIndex);
            activity.playVideoAt(activity.videoIndex);
            // ControlsHideTask is posted to run 5000 ms later on a Handler bound to the calling
            // thread's looper.
            ControlsHideTask controlsHideTask = new ControlsHideTask(activity);
            new Handler().postDelayed(controlsHideTask, 5000);
            ((RelativeLayout) activity.getViewById(R.id.rlVideoView)).setOnClickListener(
                    new VideoClickListener(activity));
            ((ImageView) activity.getViewById(R.id.ivNext)).setOnClickListener(
                    new PlaybackControlListener(0,activity));
            ((ImageView) activity.getViewById(R.id.ivPrevious)).setOnClickListener(
                    new PlaybackControlListener(1,activity));
            ((ImageView) activity.getViewById(R.id.ivPause)).setOnClickListener(
                    new PlaybackControlListener(2,activity));
            // Builds <external files dir>/<app_name>/Status Download/<name>. For a.mp4, the button
            // is hidden when that folder already holds a.mp4 and shown otherwise.
            Object item = activity.listOfFiles.get(activity.videoIndex);
            g_2.d(item, "listOfFiles[videoIndex]");
            String name = ((File) item).getName();
            Context context = activity;
            g_2.e(context, "context");
            StringBuilder pathBuilder = new StringBuilder("/");
            pathBuilder.append(context.getString(R.string.app_name));
            pathBuilder.append("/Status Download/");
            File absolutePath = new File(context.getExternalFilesDir(null) + pathBuilder.toString());
            if (!absolutePath.exists()) absolutePath.mkdirs();
            String folderPath = absolutePath.getAbsolutePath();
            g_2.d(folderPath, "file.absolutePath");
            StringBuilder fileBuilder = new StringBuilder(folderPath);
            fileBuilder.append("/" + name);
            String filePath = fileBuilder.toString();
            boolean exists = new File(filePath).exists();
            ImageView imageView = (ImageView) activity.getViewById(R.id.ivDownload);
            g_2.d(imageView, "ivDownload");
            imageView.setVisibility(exists ? View.GONE : View.VISIBLE);
        }
    }

    public static final int INITIAL_INDEX = 0;

}
