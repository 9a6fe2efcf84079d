/*
 * Extends SQLiteOpenHelper around one cached writable SQLiteDatabase and forwards queries,
 * inserts, updates, deletes and transactions to it. The database field is set by open(), or by a
 * create, upgrade or downgrade callback. Until one of these runs, most methods do nothing, return
 * null or return -1. Schema lifecycle events are passed to a ProgressCallback rather than handled
 * here, so the listener must be set before open() for it to see creation or migration.
 */
package com.alvotia.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;

import java.io.File;

public class DatabaseHelper extends SQLiteOpenHelper {

  private static final String TAG = LogTags.forClass(DatabaseHelper.class);

  /**
   * With this value, open() makes up to MAX_RETRIES + 1 attempts, which is six.
   */
  private static final int MAX_RETRIES = 5;

  /**
   * Set by open() or by the lifecycle callbacks; null means the database has not been opened.
   */
  private SQLiteDatabase database;

  private ProgressCallback listener;
  private final int version;

  public DatabaseHelper(
      final Context context,
      final String name,
      final SQLiteDatabase.CursorFactory factory,
      final int version) {

    super(context, name, factory, version);
    this.version = version;
  }

  public void execSQL(final String sql) {
    if (database != null) {
      database.execSQL(sql);
    }
  }

  public void setListener(final ProgressCallback listener) {
    this.listener = listener;
  }

  public Cursor queryAll(final String tableName) {
    return this.queryTable(tableName, null, null, null, null, null, null, null);
  }

  public DatabaseHelper open() {
    // A SQLiteException on attempts 0 to 4 sleeps 100 ms and tries again. On attempt 5 the
    // exception is rethrown, so the worst case waits about 500 ms before failing.
    for (int retries = 0; retries <= MAX_RETRIES; ++retries) {
      try {
        this.database = getWritableDatabase();
        break;
      } catch (final SQLiteException exception) {
        if (retries == MAX_RETRIES) throw exception;
        SystemClock.sleep(100);
      }
    }
    return this;
  }

  @Override
  public String getDatabaseName() {
    return super.getDatabaseName();
  }

  public SQLiteDatabase getDatabase() {
    return database;
  }

  public int getVersion() {
    return version;
  }

  public boolean isOpen() {
    return this.database != null && this.database.isOpen();
  }

  /**
   * Stores db because getWritableDatabase() calls this before it returns; the listener receives
   * this helper and can use its methods during creation.
   */
  @Override
  public void onCreate(final SQLiteDatabase db) {
    this.database = db;
    if (this.listener != null) {
      this.listener.onTransferStarted(this);
    }
  }

  /**
   * A downgrade is reported through onProgressChanged and an upgrade through onProgressUpdated,
   * each with the old and new versions.
   */
  @Override
  public void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {

    this.database = db;
    if (this.listener != null) {
      this.listener.onProgressChanged(this, oldVersion, newVersion);
    }
  }

  @Override
  public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {

    this.database = db;
    if (this.listener != null) {
      this.listener.onProgressUpdated(this, oldVersion, newVersion);
    }
  }

  /**
   * Requires an opened database, otherwise the dereference throws NullPointerException; the result
   * is the length of the main database file, or 0 if that file is absent.
   */
  public long getDatabaseSize() {
    final File dbFile = new File(database.getPath());
    return dbFile.length();
  }

  public void markTransactionSuccessful() {
    if (this.database != null) {
      this.database.setTransactionSuccessful();
    }
  }

  /**
   * Returns null when no database is set, so callers must null-check the cursor.
   */
  public Cursor rawQuery(final String sql, final String[] selectionArgs) {
    if (this.database != null) {
      return this.database.rawQuery(sql, selectionArgs);
    }
    return null;
  }

  public void endTransaction() {
    if (this.database != null) {
      this.database.endTransaction();
    }
  }

  /**
   * Passes the field straight to DatabaseUtils, so it needs an opened database.
   */
  public long countRows(final String tableName) {
    return DatabaseUtils.queryNumEntries(this.database, tableName);
  }

  public Cursor queryRaw(final String sql) {
    return rawQuery(sql, null);
  }

  public void closeDatabase() {
    if (this.database != null) {
      this.database.close();
    }
  }

  /**
   * Every argument except tableName may be null, meaning no column list, filter, grouping,
   * ordering or limit, as SQLiteDatabase.query allows.
   */
  public Cursor queryTable(
      final String tableName,
      final String[] fields,
      final String selection,
      final String[] selectionArgs,
      final String groupBy,
      final String having,
      final String sortOrder,
      final String limit) {

    if (this.database != null) {
      return this.database.query(
          tableName, fields, selection, selectionArgs, groupBy, having, sortOrder, limit);
    } else {
      return null;
    }
  }

  public Cursor queryTable(
      final String tableName,
      final String[] fields,
      final String selection,
      final String[] selectionArgs,
      final String groupBy,
      final String having,
      final String sortOrder) {

    return queryTable(tableName, fields, selection, selectionArgs, groupBy, having, sortOrder, null);
  }

  public int deleteRows(
      final String table, final String whereClause, final String[] whereArgs) {

    // -1 means no database is set, which is distinct from 0 rows deleted.
    return this.database != null ? this.database.delete(table, whereClause, whereArgs) : -1;
  }

  /**
   * A null where clause deletes every row in the table.
   */
  public void deleteAll(final String tableName) {
    deleteRows(tableName, null, null);
  }

  public void beginTransaction() {
    if (this.database != null) {
      this.database.beginTransaction();
    }
  }

  public long insertRow(final String type, final ContentValues value) {
    // -1 is also what SQLiteDatabase.insert returns on failure, so callers cannot tell the two
    // cases apart.
    return this.database != null ? this.database.insert(type, null, value) : -1;
  }

  public int updateRows(
      final String type,
      final ContentValues values,
      final String where,
      final String[] whereArgs) {

    return this.database != null ? this.database.update(type, values, where, whereArgs) : -1;
  }
}
