/*
 * Parcelable sticker record holding an image file name, its emoji list and a size stored as a
 * long.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class Sticker implements Parcelable {
    public String imageFileName;
    public List<String> emojis;
    public long size;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one without the other
     * corrupts every field read after the change.
     */
    public Sticker(Parcel in) {
        imageFileName = in.readString();
        emojis = in.createStringArrayList();
        size = in.readLong();
    }

    /**
     * Required by the Parcelable contract to rebuild Sticker instances and arrays from a Parcel.
     */
    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel in) {
            return new Sticker(in);
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };
    public void setSize(long size) {
        this.size = size;
    }
    /**
     * Leaves size at 0 until setSize is called.
     */
    public Sticker(String imageFileName,List<String> emojis) {
        this.imageFileName = imageFileName;
        this.emojis = emojis;
    }


    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageFileName);
        dest.writeStringList(emojis);
        dest.writeLong(size);
    }
}
