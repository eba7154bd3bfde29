/*
 * Three screens a status list can show: images, videos and recent items.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.utils;

public enum StatusScreens {
    IMAGES,
    VIDEOS,
    RECENT
}
