/*
 * Wraps another OpenHelper. Name and write-ahead logging calls go to delegate, while close goes
 * through the openHelper connection. Both fields are public and set from outside, and each call
 * needs its field set first.
 */
package app.data;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import sqlite.Database;
import sqlite.OpenHelper;
import sqlite.Statement;

public final class DelegatingDatabase implements OpenHelper, DatabaseSource {
  public OpenHelper delegate;
  public NoOpConnection openHelper;

  @Override
  public Database getDatabase() {
    Objects.requireNonNull(openHelper);
    throw null;
  }

  @Override
  public void close() {
    try {
      openHelper.close();
    } catch (IOException exception) {
      // The IOException leaves unchanged, without wrapping, through the unchecked generic cast
      // below.
      throw rethrowUnchecked(exception);
    }
  }

  /**
   * @return the delegate
   */
  @Override
  public OpenHelper getDelegate() {
    return delegate;
  }

  @Override
  public String getDatabaseName() {
    return delegate.getDatabaseName();
  }

  @Override
  public void setWriteAheadLoggingEnabled(boolean enabled) {
    delegate.setWriteAheadLoggingEnabled(enabled);
  }

  /**
   * The cast to T is erased, so any Throwable is thrown as is without being declared. The
   * RuntimeException return type only lets callers write throw.
   */
  private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable exception) throws T {
    throw (T) exception;
  }

  /**
   * Pairs SQL text with its list of bind arguments; both fields start as null.
   */
  public static class BindableQuery implements Statement {
    public String sql;
    public ArrayList<Object> bindArgs;
  }

  public static final class NoOpConnection implements Database {
    @Override
    public void close() throws IOException {
      throw null;
    }
  }
}
