/*
 * Receives a file list for VideoViewActivity, stores it as the activity's listOfFiles and rebuilds
 * the player through setupViews. onCreate creates one with kind 0, 1 or 2, according to which
 * repository source it subscribed to.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities;

import c.p.s;

import java.util.ArrayList;

public final class VideoListObserver<T> implements s {
    public final Object owner;
    public final int kind;
    public VideoListObserver(int kind,Object owner) {
        this.kind=kind;
        this.owner=owner;
    }

    @Override
    public final void a(Object obj) {
        // All three kinds handle the list the same way. Any other kind throws a
        // NullPointerException, since throw null throws one.
        switch(kind){
            case 0:
                ArrayList recentFiles = (ArrayList) obj;
                ((VideoViewActivity)owner).listOfFiles = recentFiles;
                VideoViewActivity.setupViews((VideoViewActivity)owner);
                return;
            case 1:
                ArrayList videoFiles = (ArrayList) obj;
                ((VideoViewActivity)owner).listOfFiles = videoFiles;
                VideoViewActivity.setupViews((VideoViewActivity)owner);
                return;
            case 2:
                ArrayList otherFiles = (ArrayList) obj;
                ((VideoViewActivity)owner).listOfFiles = otherFiles;
                VideoViewActivity.setupViews((VideoViewActivity)owner);
                return;
            default:
                throw null;
        }

    }
}
