/*
 * Treats every model as a File: a casts it and returns true, and b wraps it in a new FileFetcher,
 * ignoring width, height and options.
 */
package app.file;

import j3.d_2;
import j3.e;

import java.io.File;
import java.io.IOException;

import l3.i_2;

public class FileModelLoader implements e {
    @Override
    public boolean a(Object model, d_2 options) throws IOException {
        File file = (File) model;
        return true;
    }

    @Override
    public i_2 b(Object model, int width, int height, d_2 options) throws IOException {
        File file = (File) model;
        return new FileFetcher(file);
    }

}
