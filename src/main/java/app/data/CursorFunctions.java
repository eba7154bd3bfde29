/*
 * Groups SQLite and messaging callbacks selected by a kind field. They cover database and
 * statement calls, reading one long from a cursor, serializing a messaging extension, a player
 * stop notice and a library version string. LOAD_CONTEXTS runs a join query and passes its cursor,
 * through EventStore.withCursor, to ContentFunctions.LIST_CONTEXTS, which builds the context list.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import callback.ResultCallback;
import events.ListenerList;
import function.Function;
import persistence.EventStore;
import player.PlayerListener;
import sqlite.Database;
import sqlite.Statement;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.google.firebase.platforminfo.LibraryVersionComponent;

public final class CursorFunctions implements Function, EventStore.Function,
    ListenerList.Event, TextInputLayout.f_2, LibraryVersionComponent.VersionExtractor, ResultCallback {
  public static final CursorFunctions IS_READ_ONLY = new CursorFunctions(0);
  public static final CursorFunctions EXECUTE_INSERT = new CursorFunctions(1);
  public static final CursorFunctions FIRST_LONG_OR_ZERO = new CursorFunctions(2);
  public static final CursorFunctions LOAD_CONTEXTS = new CursorFunctions(3);
  public static final CursorFunctions FIRST_LONG_OR_NULL = new CursorFunctions(4);
  public static final CursorFunctions EXTENSION_TO_BYTES = new CursorFunctions(5);
  public static final CursorFunctions NOTIFY_STOPPED = new CursorFunctions(6);
  public static final CursorFunctions VERSION_EXTRACTOR = new CursorFunctions(7);
  public static final CursorFunctions INPUT_LAYOUT_CALLBACK = new CursorFunctions(8);
  public final int kind;

  public CursorFunctions(int kind) {
    this.kind = kind;
  }

  @Override
  public Object apply(Object input) {
    switch (kind) {
      case 0:
        return ((Database) input).isReadOnly();
      case 1:
        return ((Statement) input).executeInsert();
      case 2:
        {
          Cursor cur = (Cursor) input;
          // Reads only the first row, and an empty cursor gives 0L. A stored 0 and a missing row
          // therefore look the same here, unlike kind 4, which returns null when there is no row.
          return cur.moveToNext() ? cur.getLong(0) : 0L;
        }
      case 3:
        {
          SQLiteDatabase database = (SQLiteDatabase) input;
          // Selects each transport context that has at least one event. Distinct removes the
          // repeats that a context with several events would produce, and the column order 0 to 3
          // is the order LIST_CONTEXTS reads.
          String rawQuery = "SELECT distinct t._id, t.backend_name, "
              + "t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t"
              + "._id";
          Cursor cursor = database.rawQuery(rawQuery, new String[0]);
          return EventStore.withCursor(cursor, ContentFunctions.LIST_CONTEXTS);
        }
      case 4:
        {
          Cursor cur = (Cursor) input;
          if (!cur.moveToNext()) {
            return null;
          }
          return cur.getLong(0);
        }
      // Every kind not matched above ends here, so the input must be a
      // MessagingClientEventExtension.
      default:
        return ((MessagingClientEventExtension) input).toByteArray();
    }
  }

  @Override
  public void invoke(Object listener) {
    ((PlayerListener) listener).onStopped();
  }

  @Override
  public String extract(Object context) {
    return FirebaseCommonRegistrar.b((Context) context);
  }
}
