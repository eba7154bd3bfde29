/*
 * Groups data transport callbacks selected by a kind field: attached-database and integrity
 * queries, and turning open and lock timeouts into SynchronizationException. It also steps a
 * cursor, transforms a Crashlytics report, sends a player start notice and returns a library
 * version string. As a frame predicate it matches nothing, and as a failure callback it ignores
 * errors.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;

import callback.FailureCallback;
import callback.ResultCallback;
import events.ListenerList;
import function.Function;
import metadata.FrameDecoder;
import persistence.EventStore;
import player.PlayerListener;
import sqlite.Database;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.platforminfo.LibraryVersionComponent;

public final class TransportFunctions implements Function, FailureCallback, EventStore.Function,
    ListenerList.Event, FrameDecoder.FramePredicate, LibraryVersionComponent.VersionExtractor,
    ResultCallback {
  public static final TransportFunctions GET_ATTACHED_DBS = new TransportFunctions(0);
  public static final TransportFunctions IS_INTEGRITY_OK = new TransportFunctions(1);
  public static final TransportFunctions REPORT_TRANSFORM = new TransportFunctions(2);
  public static final TransportFunctions OPEN_DB_TIMEOUT = new TransportFunctions(3);
  public static final TransportFunctions LOCK_TIMEOUT = new TransportFunctions(4);
  public static final TransportFunctions MOVE_TO_NEXT = new TransportFunctions(5);
  public static final TransportFunctions IGNORE_FAILURE = new TransportFunctions(6);
  public static final TransportFunctions NOTIFY_STARTED = new TransportFunctions(8);
  public static final TransportFunctions VERSION_EXTRACTOR = new TransportFunctions(9);
  public final int kind;

  public TransportFunctions(int kind) {
    this.kind = kind;
  }

  @Override
  public Object apply(Object input) {
    switch (kind) {
      case 0:
        return ((Database) input).getAttachedDbs();
      case 1:
        return ((Database) input).isDatabaseIntegrityOk();
      // Kinds 3 and 4 never return; each throws a SynchronizationException with the incoming
      // Throwable as its cause.
      case 3:
        {
          Throwable ex = (Throwable) input;
          throw new SynchronizationException("Timed out while trying to open db.", ex);
        }
      case 4:
        {
          Throwable ex = (Throwable) input;
          throw new SynchronizationException("Timed out while trying to acquire the lock.", ex);
        }
      case 5:
        // Moves the cursor one row and returns whether there was a row to move to.
        return ((Cursor) input).moveToNext();
      // REPORT_TRANSFORM (kind 2) and any other unlisted kind send the input through
      // DataTransportCrashlyticsReportSender.a.
      default:
        return DataTransportCrashlyticsReportSender.a((CrashlyticsReport) input);
    }
  }

  /**
   * Rejects every frame, whatever the version and id.
   */
  @Override
  public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
    return false;
  }

  /**
   * Swallows the exception; nothing is logged or rethrown.
   */
  @Override
  public void onFailure(Exception exception) {

  }

  @Override
  public void invoke(Object listener) {
    ((PlayerListener) listener).onStarted();
  }

  @Override
  public String extract(Object context) {
    return FirebaseCommonRegistrar.d((Context) context);
  }
}
