/*
 * Groups callbacks selected by a kind field, as the other function classes here do: a database
 * path lookup, a row-exists check and decoding of transport context rows. It also covers a
 * frame-id predicate, a player release notice, a library version string, and Remote Config and FCM
 * task continuations. LIST_CONTEXTS is the function CursorFunctions.LOAD_CONTEXTS passes its
 * joined cursor to, and it turns each row into a transport context.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.util.Base64;

import encoding.PriorityMapping;
import events.ListenerList;
import function.Function;
import metadata.FrameDecoder;
import persistence.EventStore;
import player.PlayerListener;
import sqlite.Database;
import transform.Mapper;
import transform.Transformer;
import transport.TransportContext;
import transport.TransportContextImpl;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.ArrayList;

public final class ContentFunctions
    implements Function, EventStore.Function, ListenerList.Event,
    FrameDecoder.FramePredicate, LibraryVersionComponent.VersionExtractor, Continuation,
    SuccessContinuation, Transformer, Mapper {
  public static final ContentFunctions GET_PATH = new ContentFunctions(0);
  public static final ContentFunctions HAS_ROWS = new ContentFunctions(2);
  public static final ContentFunctions LIST_CONTEXTS = new ContentFunctions(3);
  public static final ContentFunctions FRAME_PREDICATE = new ContentFunctions(4);
  public static final ContentFunctions NOTIFY_RELEASED = new ContentFunctions(5);
  public static final ContentFunctions VERSION_EXTRACTOR = new ContentFunctions(6);
  public static final ContentFunctions FCM_RESULT_CONTINUATION = new ContentFunctions(7);
  public static final ContentFunctions FCM_CONTINUATION = new ContentFunctions(8);
  public static final ContentFunctions CONFIG_CONTINUATION = new ContentFunctions(9);
  public static final ContentFunctions VALUE_TRANSFORMER = new ContentFunctions(10);
  public static final ContentFunctions VALUE_MAPPER = new ContentFunctions(11);
  public final int kind;

  public ContentFunctions(int kind) {
    this.kind = kind;
  }

  @Override
  public Object apply(Object input) {
    switch (kind) {
      case 0:
        return ((Database) input).getPath();
      case 2:
        {
          Cursor cur = (Cursor) input;
          // True when the cursor reports at least one row; the cursor's position is not moved.
          return cur.getCount() > 0;
        }
      // Kinds other than 0 and 2 read transport context rows. Column 1 is the backend name, column
      // 2 an integer priority and column 3 Base64 extras; column 0 is never read.
      default:
        {
          Cursor cur = (Cursor) input;
          final ArrayList result = new ArrayList();
          while (cur.moveToNext()) {
            TransportContext.Builder builder = TransportContext.builder();
            builder.setBackendName(cur.getString(1));
            builder.setPriority(PriorityMapping.valueOf(cur.getInt(2)));
            String payload = cur.getString(3);
            // A null extras column gives null extras without decoding. Any other value is decoded
            // with the default Base64 flags.
            final byte[] decodedPayload = payload == null ? null : Base64.decode(payload, 0);
            // The builder is cast to the TransportContextImpl builder so extras can be set on its
            // field directly before build. The list holds one context per row in cursor order, and
            // it is empty when the cursor has no rows.
            TransportContextImpl.Builder contextBuilder = (TransportContextImpl.Builder) builder;
            contextBuilder.extras = decodedPayload;
            result.add(contextBuilder.build());
          }
          return result;
        }
    }
  }

  // Accepts the frame ids "COMM" and "MLLT"; with major version 2 the fourth character is ignored.
  @Override
  public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
    final boolean isComment =
        id0 == 67
            && id1 == 79
            && id2 == 77
            && (id3 == 77 || majorVersion == 2);
    final boolean isLookupTable =
        id0 == 77
            && id1 == 76
            && id2 == 76
            && (id3 == 84 || majorVersion == 2);
    // An id that fails both tests returns false.
    return isComment || isLookupTable;
  }

  /**
   * Every kind reports a release to the listener.
   */
  @Override
  public void invoke(Object listener) {
    ((PlayerListener) listener).onReleased();
  }

  @Override
  public String extract(Object context) {
    return FirebaseCommonRegistrar.c((Context) context);
  }

  /**
   * Passes the ConfigContainer to FirebaseRemoteConfig.e and returns the task it gives back.
   */
  @Override
  public Task then(Object container) {
    return FirebaseRemoteConfig.e((ConfigContainer) container);
  }

  @Override
  public Object then(Task task) {
    // Kind 7 (FCM_RESULT_CONTINUATION) uses FcmBroadcastProcessor.c; every other kind uses d.
    switch (kind) {
      case 7:
        return FcmBroadcastProcessor.c(task);
      default:
        return FcmBroadcastProcessor.d(task);
    }
  }
}
