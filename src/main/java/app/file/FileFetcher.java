/*
 * Wraps a non-null File: get returns that same object, d returns its runtime class, c returns the
 * constant 1 and b does nothing; a null argument makes the constructor throw.
 */
package app.file;

import java.io.File;
import java.util.Objects;

import l3.i_2;

public class FileFetcher implements i_2 {
    public FileFetcher(File file) {
        Objects.requireNonNull(file, "Argument must not be null");
        this.file = file;
    }

    @Override
    public void b() { }

    @Override
    public Class d() {
        return this.file.getClass();
    }

    @Override
    public final Object get() {
        return this.file;
    }

    @Override
    public final int c() {
        return 1;
    }

    public final Object file;
}
