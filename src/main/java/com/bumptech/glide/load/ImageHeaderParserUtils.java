/*
 * Asks a list of image header parsers, in order, about one stream or buffer and returns the first
 * answer that is not the "unknown" value: -1 for orientation, ImageType.UNKNOWN for type. The
 * stream methods make the stream mark-capable and mark it once. They reset it after every parser,
 * in a finally block, so each parser reads from the same start even if an earlier one threw. The
 * buffer method rewinds the buffer instead.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import util.BufferUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import pool.ArrayPool;

public final class ImageHeaderParserUtils {
    public static int getOrientation(List<ImageHeaderParser> parsers, InputStream is, ArrayPool byteArrayPool) throws IOException {
        // A null stream returns -1 without calling any parser, and an empty parser list also ends
        // with -1.
        if (is == null) {
            return -1;
        }
        // Streams without mark support are wrapped in a buffered stream that takes its arrays from
        // the pool, because the reset between parsers needs a mark.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // 5 MB mark limit so the stream can be reset after each parser.
        is.mark(5242880);
        int result = -1;
        for (int i = 0; i < parsers.size(); i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                result = parser.getOrientation(is, byteArrayPool);
            } finally {
                // Reset runs even when the parser throws, so the exception leaves with the stream
                // back at the mark.
                is.reset();
            }
            // Example: if the first parser returns -1 and the second returns 6, the third is never
            // called and 6 is returned.
            if (result != -1) {
                break;
            }
        }
        return result;
    }

    @NonNull
    public static ImageHeaderParser.ImageType getImageType(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is, @NonNull ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // Same mark limit as getOrientation, so a parser must read no more than this before the
        // reset.
        is.mark(5242880);
        ImageHeaderParser.ImageType result = ImageHeaderParser.ImageType.UNKNOWN;
        for (int i = 0; i < parsers.size(); i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                result = parser.getType(is);
            } finally {
                is.reset();
            }
            if (result != ImageHeaderParser.ImageType.UNKNOWN) {
                break;
            }
        }
        return result;
    }

    @NonNull
    public static ImageHeaderParser.ImageType getImageTypeFromBuffer(@NonNull List<ImageHeaderParser> parsers, @Nullable ByteBuffer bf) throws IOException {
        if (bf == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        ImageHeaderParser.ImageType result = ImageHeaderParser.ImageType.UNKNOWN;
        for (int i = 0; i < parsers.size(); i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                result = parser.getType(bf);
            } finally {
                // Called after every parser, including one that throws, so the next parser starts
                // from the same buffer state.
                BufferUtils.rewind(bf);
            }
            if (result != ImageHeaderParser.ImageType.UNKNOWN) {
                break;
            }
        }
        return result;
    }
}
