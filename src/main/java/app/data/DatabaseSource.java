/*
 * Exposes the OpenHelper that an implementation wraps and forwards to.
 */
package app.data;

import sqlite.OpenHelper;

public interface DatabaseSource {
  OpenHelper getDelegate();
}
