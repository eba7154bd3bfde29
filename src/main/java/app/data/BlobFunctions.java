/*
 * Bundles several small callbacks in one class: SQLite statement and cursor work, Firebase
 * Performance and Remote Config steps, player listener notices and a library version string. Each
 * instance stores a kind, and every interface method switches on it. Each method handles only some
 * kinds and sends all others to its default branch, so the constants differ only in which kind
 * they carry.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;

import callback.ResultCallback;
import events.ListenerList;
import function.Function;
import persistence.EventStore;
import player.PlayerListener;
import sqlite.Statement;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.perf.v1.PerfMetric;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.ArrayList;
import java.util.List;

public final class BlobFunctions
    implements Function, EventStore.Function, ListenerList.Event,
    LibraryVersionComponent.VersionExtractor, ResultCallback, SuccessContinuation,
    com.android.billingclient.api.l_2 {
  public static final BlobFunctions RETURN_NULL = new BlobFunctions(0);
  public static final BlobFunctions CONCAT_BLOBS = new BlobFunctions(2);
  public static final BlobFunctions NOTIFY_DISABLED = new BlobFunctions(3);
  public static final BlobFunctions PERF_METRIC_TO_BYTES = new BlobFunctions(4);
  public static final BlobFunctions NOTIFY_RELEASED = new BlobFunctions(5);
  public static final BlobFunctions VERSION_EXTRACTOR = new BlobFunctions(6);
  public static final BlobFunctions FETCH_CONTINUATION = new BlobFunctions(7);
  public static final BlobFunctions FETCH_RESPONSE_CONTINUATION = new BlobFunctions(8);
  public static final BlobFunctions PURCHASE_LISTENER = new BlobFunctions(9);
  /**
   * Chooses the branch in every method. Kind 1 is handled by apply even though no constant is
   * created for it.
   */
  public final int kind;

  public BlobFunctions(int kind) {
    this.kind = kind;
  }

  @Override
  public Object apply(Object input) {
    switch (kind) {
      case 0:
        return null;
      case 1:
        return ((Statement) input).executeUpdateDelete();
      case 2:
        {
          Cursor cursor = (Cursor) input;
          ArrayList blobs = new ArrayList();
          int length = 0;
          // A first pass reads column 0 of every remaining row to learn the total length, because
          // the output array must be sized before anything is copied.
          while (cursor.moveToNext()) {
            final byte[] bytes = cursor.getBlob(0);
            blobs.add(bytes);
            length += bytes.length;
          }
          // Blobs of 3 and 2 bytes give a 5-byte array, with the second blob copied starting at
          // offset 3. A cursor with no rows gives an empty array.
          byte[] output = new byte[length];
          int index = 0;
          for (int i = 0; i < blobs.size(); i++) {
            byte[] bytes = (byte[]) blobs.get(i);
            System.arraycopy(bytes, 0, output, index, bytes.length);
            index += bytes.length;
          }
          return output;
        }
      // Any kind other than 0, 1 and 2 serializes a PerfMetric, which is how PERF_METRIC_TO_BYTES
      // reaches this branch.
      default:
        return ((PerfMetric) input).toByteArray();
    }
  }

  /**
   * Ignores both the billing result and the purchase list.
   */
  @Override
  public void a(com.android.billingclient.api.i_2 billingResult, List purchases) {
  }

  @Override
  public void invoke(Object listener) {
    // Kind 3 reports that the player was disabled; every other kind, NOTIFY_RELEASED included,
    // reports a release.
    switch (kind) {
      case 3:
        ((PlayerListener) listener).onDisabled();
        return;
      default:
        ((PlayerListener) listener).onReleased();
        return;
    }
  }

  @Override
  public String extract(Object context) {
    return FirebaseCommonRegistrar.a((Context) context);
  }

  @Override
  public Task then(Object input) {
    ConfigFetchHandler.FetchResponse response = (ConfigFetchHandler.FetchResponse) input;
    // Kind 7 continues with FirebaseRemoteConfig.c and every other kind with
    // FirebaseRemoteConfig.a. The input must be a ConfigFetchHandler.FetchResponse, or the cast
    // above throws.
    switch (kind) {
      case 7:
        return FirebaseRemoteConfig.c(response);
      default:
        return FirebaseRemoteConfig.a(response);
    }
  }
}
