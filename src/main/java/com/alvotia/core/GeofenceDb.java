package com.alvotia.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GeofenceDb implements ProgressCallback {

    public static final String GEOFENCE_ID_COLUMN = "geofence_id";
    public static final String LATITUDE_COLUMN = "latitude";
    public static final String LONGITUDE_COLUMN = "longitude";
    public static final String RADIUS_COLUMN = "radius";
    public static final String EXPIRATION_DATE_COLUMN = "expiration_date";
    public static final String TRANSITION_TYPES_COLUMN = "transition_types";
    public static final String INITIAL_TRIGGER_COLUMN = "initial_trigger";
    public static final String MONITORED_TRANSITION_COLUMN = "monitored_transition";
    public static final String LOITERING_DELAY_COLUMN = "loitering_delay";
    public static final String RESP_DELAY_COLUMN = "resp_delay";
    public static final String LISTENER_NAME_COLUMN = "listener_name";
    private static final String EMPTY = "";
    private static final int DB_VERSION = 1;
    private static final String CREATE_TABLE_SQL =
            "CREATE TABLE " + ConfigRegistry.GeofenceNames.geofencesTableName() +
                    "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    GEOFENCE_ID_COLUMN + " TEXT, " +
                    LATITUDE_COLUMN + " REAL, " +
                    LONGITUDE_COLUMN + " REAL, " +
                    RADIUS_COLUMN + " REAL, " +
                    EXPIRATION_DATE_COLUMN + " INTEGER, " +
                    TRANSITION_TYPES_COLUMN + " INTEGER, " +
                    INITIAL_TRIGGER_COLUMN + " INTEGER, " +
                    MONITORED_TRANSITION_COLUMN + " INTEGER, " +
                    LOITERING_DELAY_COLUMN + " INTEGER, " +
                    RESP_DELAY_COLUMN + " INTEGER," +
                    LISTENER_NAME_COLUMN + " TEXT);";

    public DatabaseManager databaseManager;

    public GeofenceDb(Context context, Thread.UncaughtExceptionHandler exceptionHandler) {
        this(context, ConfigRegistry.GeofenceNames.geofencesPrefName(), DB_VERSION, exceptionHandler);
    }

    public GeofenceDb(Context context, String prefName, int databaseVersion, Thread.UncaughtExceptionHandler exceptionHandler) {
        this.databaseManager = new DatabaseManager(context, prefName, null, databaseVersion, exceptionHandler);
        this.databaseManager.execute(this);
    }

    @Override
    public void onProgressChanged(DatabaseHelper databaseHelper, int oldVersion, int newVersion) {
        try {
            databaseHelper.execSQL("DROP TABLE IF EXISTS " + ConfigRegistry.GeofenceNames.geofencesTableName());
            onTransferStarted(databaseHelper);
        } catch (Throwable throwable) {
            this.databaseManager.resetAfterError(throwable);
        }
    }

    @Override
    public synchronized void onTransferStarted(DatabaseHelper databaseHelper) {
        try {
            databaseHelper.execSQL(CREATE_TABLE_SQL);
        } catch (Throwable throwable) {
            this.databaseManager.resetAfterError(throwable);
        }
    }

    @Override
    public void onProgressUpdated(DatabaseHelper databaseHelper, int oldVersion, int newVersion) {
        try {
            databaseHelper.execSQL("DROP TABLE IF EXISTS " + ConfigRegistry.GeofenceNames.geofencesTableName());
            onTransferStarted(databaseHelper);
        } catch (Throwable throwable) {
            this.databaseManager.resetAfterError(throwable);
        }
    }

    public synchronized void deleteGeofences(Collection<ConfigSnapshot> geofencesToBeTracked) {
        try {
            final DatabaseHelper databaseHelper = getDatabase();
            databaseHelper.beginTransaction();
            final String geofenceIdsString = TextUtils.join("', '", escapeSqlValues(GeofenceUtils.extractIds(geofencesToBeTracked)));
            databaseHelper.execSQL(String.format("DELETE FROM %s WHERE %s IN ('%s');", ConfigRegistry.GeofenceNames.geofencesTableName(), GEOFENCE_ID_COLUMN, geofenceIdsString));
            databaseHelper.markTransactionSuccessful();
            databaseHelper.endTransaction();
            this.databaseManager.releaseDatabase();
        } catch (Throwable throwable) {
            this.databaseManager.resetAfterError(throwable);
        }
    }

    public synchronized Collection<ConfigSnapshot> getGeofences() {
        Collection<ConfigSnapshot> geofences = null;
        Cursor cursor = null;
        try {
            DatabaseHelper databaseHelper = getDatabase();
            cursor = databaseHelper.queryAll(ConfigRegistry.GeofenceNames.geofencesTableName());
            geofences = readGeofences(cursor);
        } catch (Throwable throwable) {
            this.databaseManager.resetAfterError(throwable);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            this.databaseManager.releaseDatabase();
        }
        return (geofences == null) ? new ArrayList<>() : geofences;
    }

    public synchronized void saveGeofences(Collection<ConfigSnapshot> geofencesToSave, String listener) {
        try {
            DatabaseHelper databaseHelper = getDatabase();
            databaseHelper.beginTransaction();
            for (ConfigSnapshot geofenceToSave : geofencesToSave) {
                ContentValues contentValues = toContentValues(geofenceToSave);
                contentValues.put(LISTENER_NAME_COLUMN, listener);
                databaseHelper.insertRow(ConfigRegistry.GeofenceNames.geofencesTableName(), contentValues);
            }
            databaseHelper.markTransactionSuccessful();
            databaseHelper.endTransaction();
            this.databaseManager.releaseDatabase();
        } catch (Throwable throwable) {
            this.databaseManager.resetAfterError(throwable);
        }
    }

    public DatabaseHelper getDatabase() {
        DatabaseHelper databaseHelper = databaseManager.acquireDatabase();
        assert databaseHelper != null;
        ValidationUtils.requireNonNull(databaseHelper.getDatabase());
        return databaseHelper;
    }

    public synchronized void deleteAll() {
        try {
            getDatabase().deleteAll(ConfigRegistry.GeofenceNames.geofencesTableName());
            this.databaseManager.releaseDatabase();
        } catch (Throwable throwable) {
            this.databaseManager.resetAfterError(throwable);
        }
    }

    public Map<String, Collection<String>> mapListenerNames(Collection<String> geofenceIds) {
        final Map<String, Collection<String>> listenerNameMap = new HashMap<>();
        for (String geofenceId : geofenceIds) {
            final String listenerName = getListenerName(geofenceId);
            if (listenerName != null) {
                if (!listenerNameMap.containsKey(listenerName)) {
                    listenerNameMap.put(listenerName, new ArrayList<>());
                }
                listenerNameMap.get(listenerName).add(geofenceId);
            }
        }
        return listenerNameMap;
    }

    public synchronized Collection<ConfigSnapshot> getByListener(String listenerName) {
        return queryByColumn(LISTENER_NAME_COLUMN, Collections.singletonList(listenerName));
    }

    public synchronized Collection<ConfigSnapshot> getByIds(Collection<String> geofenceIds) {
        return queryByColumn(GEOFENCE_ID_COLUMN, geofenceIds);
    }

    private Collection<ConfigSnapshot> queryByColumn(String column, Collection<?> values) {
        Collection<ConfigSnapshot> geofences = null;
        Cursor cursor = null;
        try {
            DatabaseHelper databaseHelper = getDatabase();
            final String idsString = TextUtils.join("', '", escapeSqlValues(values));
            cursor = databaseHelper.queryRaw(String.format("SELECT * FROM %s WHERE %s IN ('%s');", ConfigRegistry.GeofenceNames.geofencesTableName(), column, idsString));
            if (cursor.moveToFirst()) {
                geofences = readGeofences(cursor);
            }
        } catch (Throwable throwable) {
            this.databaseManager.resetAfterError(throwable);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            this.databaseManager.releaseDatabase();
        }
        return (geofences == null) ? new ArrayList<>() : geofences;
    }

    public synchronized String getListenerName(String geofenceId) {
        String listener = null;
        Cursor cursor = null;
        try {
            DatabaseHelper databaseHelper = getDatabase();
            final String idsString = TextUtils.join("', '", escapeSqlValues(Collections.singletonList(geofenceId)));
            cursor = databaseHelper.queryRaw(String.format("SELECT * FROM %s WHERE %s IN ('%s');", ConfigRegistry.GeofenceNames.geofencesTableName(), GEOFENCE_ID_COLUMN, idsString));
            if (cursor.moveToFirst()) {
                final int columnIndex = cursor.getColumnIndex(LISTENER_NAME_COLUMN);
                if (columnIndex >= 0) {
                    listener = cursor.getString(columnIndex);
                }
            }
        } catch (Throwable throwable) {
            this.databaseManager.resetAfterError(throwable);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            this.databaseManager.releaseDatabase();
        }
        return listener;
    }

    // Doubles single quotes so each value can sit inside a quoted SQL literal.
    private static Collection<String> escapeSqlValues(Iterable<?> values) {
        Collection<String> escaped = new ArrayList<>();
        for (Object value : values) {
            escaped.add(String.valueOf(value).replace("'", "''"));
        }
        return escaped;
    }

    private static Collection<ConfigSnapshot> readGeofences(Cursor cursor) {
        Collection<ConfigSnapshot> geofences = new ArrayList<>();
        if (cursor.moveToFirst()) {
            int idColumnIndex = cursor.getColumnIndex(GEOFENCE_ID_COLUMN);
            int latitudeColumnIndex = cursor.getColumnIndex(LATITUDE_COLUMN);
            int longitudeColumnIndex = cursor.getColumnIndex(LONGITUDE_COLUMN);
            int radiusColumnIndex = cursor.getColumnIndex(RADIUS_COLUMN);
            int expDateColumnIndex = cursor.getColumnIndex(EXPIRATION_DATE_COLUMN);
            int transitionTypesColumnIndex = cursor.getColumnIndex(TRANSITION_TYPES_COLUMN);
            int initialTriggerColumnIndex = cursor.getColumnIndex(INITIAL_TRIGGER_COLUMN);
            int monitoredTransitionColumnIndex = cursor.getColumnIndex(MONITORED_TRANSITION_COLUMN);
            int loiteringDelayColumnIndex = cursor.getColumnIndex(LOITERING_DELAY_COLUMN);
            int respDelayColumnIndex = cursor.getColumnIndex(RESP_DELAY_COLUMN);
            do {
                final ConfigSnapshot.Builder builder = ConfigSnapshot.newBuilder();
                builder.withName(cursor.getString(idColumnIndex));
                builder.withConfidence(cursor.getDouble(latitudeColumnIndex));
                builder.withThreshold(cursor.getDouble(longitudeColumnIndex));
                builder.withWeight(cursor.getDouble(radiusColumnIndex));
                builder.withTimestamp(cursor.getLong(expDateColumnIndex));
                builder.withLimit(cursor.getInt(transitionTypesColumnIndex));
                builder.withPriority(cursor.getInt(initialTriggerColumnIndex));
                builder.withAttempts(cursor.getInt(monitoredTransitionColumnIndex));
                builder.withLevel(cursor.getInt(loiteringDelayColumnIndex));
                builder.withCode(cursor.getInt(respDelayColumnIndex));
                geofences.add(builder.build());
            } while (cursor.moveToNext());
        }
        return geofences;
    }

    public static ContentValues toContentValues(ConfigSnapshot geofence) {
        final ContentValues content = new ContentValues();
        content.put(GEOFENCE_ID_COLUMN, geofence.getName());
        content.put(LATITUDE_COLUMN, geofence.getConfidence());
        content.put(LONGITUDE_COLUMN, geofence.getThreshold());
        content.put(RADIUS_COLUMN, geofence.getWeight());
        content.put(EXPIRATION_DATE_COLUMN, geofence.getTimestamp());
        content.put(TRANSITION_TYPES_COLUMN, geofence.getLimit());
        content.put(INITIAL_TRIGGER_COLUMN, geofence.getPriority());
        content.put(MONITORED_TRANSITION_COLUMN, geofence.getAttempts());
        content.put(LOITERING_DELAY_COLUMN, geofence.getLevel());
        content.put(RESP_DELAY_COLUMN, geofence.getCode());
        return content;
    }

    public static GeofenceDb getInstance(Context context, Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        Factories.ContextFactory<GeofenceDb> factory = ObjectRegistry.get(GeofenceDb.class);
        if (factory == null) {
            return new GeofenceDb(context, uncaughtExceptionHandler);
        }
        return factory.create(context, uncaughtExceptionHandler);
    }
}
