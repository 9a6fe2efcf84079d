package com.alvotia.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EventStore implements ScanCallback2, ProgressCallback {

	public static final String tableName = "events";

	public static final String timestampColumn = "timestamp";

	public static final String eventValuesColumn = "event_values";

	public static final String eventValuesTextColumn = "event_values_text";

	public static final String eventTypeColumn = "event_type";

	public static final String emptyValue = "";

	public static final String byteSizeColumn = "byte_size";

	private static final String logTag = LogTags.formatTag(EventStore.class);

	public static final String createTableSql = "CREATE TABLE " + tableName +
		"(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
		timestampColumn + " INTEGER, " +
		eventValuesColumn + " BLOB, " +
		eventValuesTextColumn + " TEXT, " +
		eventTypeColumn + " TEXT);";

	public static final String dropTableSql = "DROP TABLE IF EXISTS " + tableName;
	private List<List<String>> priorityGroups;
	public DatabaseManager databaseHelper;
	private final int maxRowCount;
	private final long maxByteSize;
	private ResultListener listener;

	public void setPriorityGroups(List<List<String>> priorityGroups) {
		this.priorityGroups = priorityGroups;
	}

	public void setListener(ResultListener listener) {
		this.listener = listener;
	}

	public EventStore(EventStoreBuilder builder) {
		this.priorityGroups = EventStoreBuilder.getPriorityGroups(builder);
		this.maxRowCount = EventStoreBuilder.getMaxRowCount(builder);
		this.maxByteSize = EventStoreBuilder.getMaxByteSize(builder);
		this.databaseHelper = EventStoreBuilder.getDatabaseHelper(builder);
		this.databaseHelper.execute(this);
		this.listener = EventStoreBuilder.getListener(builder);
	}

	private long countEvents() {
		try {
			DatabaseHelper db = this.databaseHelper.acquireDatabase();
			if (db == null) {
				return -1;
			}

			long count = db.countRows(tableName);

			this.databaseHelper.releaseDatabase();

			return count;
		} catch (Throwable e) {
			databaseHelper.resetAfterError(e);
		}

		return -1;
	}

	private boolean insertEvent(SignalRecord signalStored) {
		boolean inserted = false;

		ContentValues contentValues;
		try {
			DatabaseHelper db = this.databaseHelper.acquireDatabase();
			if (db == null) {
				return inserted;
			}

			contentValues = toContentValues(signalStored);
			long id = db.insertRow(tableName, contentValues);

			this.databaseHelper.releaseDatabase();

			return id > 0;
		} catch (Throwable e) {
			databaseHelper.resetAfterError(e);
		}

		return false;
	}

	public String buildStatsSql() {
		return "SELECT " + timestampColumn + ", _id, length(" + eventValuesTextColumn + ") as " + byteSizeColumn + " from " + tableName + " ORDER BY " + timestampColumn + ";";
	}

	public String buildDeleteAllSql() {
		return "DELETE FROM " + tableName + ";";
	}

	private void deleteAllSafely() {
		try {
			deleteAllEvents();
		} catch (Throwable e) {
			databaseHelper.resetAfterError(e);
		}

	}

	private Cursor queryAllEvents() {
		DatabaseHelper db = this.databaseHelper.acquireDatabase();
		if (db == null) {
			return null;
		}

		Cursor cursor = db.queryAll(tableName);
		this.databaseHelper.releaseDatabase();

		return cursor;
	}

	private Cursor queryByteSizes() {
		DatabaseHelper db = this.databaseHelper.acquireDatabase();
		if (db == null) {
			return null;
		}

		Cursor cursor = db.queryRaw(buildStatsSql());
		this.databaseHelper.releaseDatabase();

		return cursor;
	}

	private void deleteAllEvents() {
		DatabaseHelper db = this.databaseHelper.acquireDatabase();
		if (db != null) {
			db.execSQL(buildDeleteAllSql());
		}

		this.databaseHelper.releaseDatabase();
	}

	private String buildDeleteByIdsSql(List<String> indexStringList) {
		return "DELETE FROM " + tableName + " WHERE _id IN (" + joinIds(indexStringList) + ");";
	}

	private String joinIds(List<String> indexStringList) {
		StringBuilder list = new StringBuilder();
		for (int i = 0; i < indexStringList.size(); i++) {
			list.append(indexStringList.get(i));
			if (i < indexStringList.size() - 1) {
				list.append(",");
			}
		}
		return list.toString();
	}

	private String buildDeleteByTypeSql(List<String> macsStringList) {
		return "DELETE FROM " + tableName + " WHERE " + eventTypeColumn + " IN (" + quoteAndJoin(macsStringList) + ");";
	}

	private String quoteAndJoin(List<String> macsStringList) {
		StringBuilder quotedList = new StringBuilder();
		for (int i = 0; i < macsStringList.size(); i++) {
			// Single quotes are doubled so a value cannot end the SQL literal
			quotedList.append("\'").append(String.valueOf(macsStringList.get(i)).replace("\'", "\'\'")).append("\'");
			if (i < macsStringList.size() - 1) {
				quotedList.append(",");
			}
		}
		return quotedList.toString();
	}

	private String quote(String eventType) {
		return "\'" + String.valueOf(eventType).replace("\'", "\'\'") + "\'";
	}

	public String buildSelectByIdsSql(List<String> indexStringList) {
		return "SELECT * FROM " + tableName + " WHERE _id IN (" + joinIds(indexStringList) + ") ORDER BY " + timestampColumn + ";";
	}

	private Cursor queryByIds(List<String> indexStringList) {
		DatabaseHelper db = this.databaseHelper.acquireDatabase();
		if (db == null) {
			return null;
		}

		Cursor cursor = db.queryRaw(buildSelectByIdsSql(indexStringList));
		this.databaseHelper.releaseDatabase();

		return cursor;
	}

	private String buildTypeWhereClause(List<String> macs) {
		StringBuilder sql = new StringBuilder();
		for (int i = 0; i < macs.size(); i++) {
			if (i != 0) {
				sql.append("");
			}
			sql.append(eventTypeColumn).append("=").append(quote(macs.get(i)));
		}
		return sql.toString();
	}

	public interface ResultListener {
		void onResult(SessionRecord sessionRecord);
	}

	public static class EventStoreBuilder {

		private int maxRowCount;

		private long maxByteSize;

		private List<List<String>> priorityGroups;

		private DatabaseManager databaseHelper;
		private ResultListener listener;

		public static int getMaxRowCount(EventStoreBuilder builder) {
			return builder.maxRowCount;
		}

		public static List getPriorityGroups(EventStoreBuilder builder) {
			return builder.priorityGroups;
		}

		public static long getMaxByteSize(EventStoreBuilder builder) {
			return builder.maxByteSize;
		}

		public static DatabaseManager getDatabaseHelper(EventStoreBuilder builder) {
			return builder.databaseHelper;
		}

		public static ResultListener getListener(EventStoreBuilder builder) {
			return builder.listener;
		}

		public EventStore.EventStoreBuilder setMaxRowCount(int maxRowCount) {
			this.maxRowCount = maxRowCount;
			return this;
		}

		public EventStore.EventStoreBuilder setMaxByteSize(long maxByteSize) {
			this.maxByteSize = maxByteSize;
			return this;
		}

		public EventStore.EventStoreBuilder setPriorityGroups(List<List<String>> priorityGroups) {
			this.priorityGroups = priorityGroups;
			return this;
		}

		public EventStore.EventStoreBuilder setDatabaseHelper(DatabaseManager databaseHelper) {
			this.databaseHelper = databaseHelper;
			return this;
		}

		public EventStore.EventStoreBuilder setListener(ResultListener listener) {
			this.listener = listener;
			return this;
		}

		public EventStore build() {
			return new EventStore(this);
		}
	}

	@Override
	public synchronized int addCell(SignalRecord signalStored) {
		if (!insertEvent(signalStored)) {
			return 3;
		}

		return (countEvents() >= maxRowCount || this.getTotalByteSize() >= maxByteSize) ? 2 : 1;
	}

	/**
	 * When over the row or size limit, deletes half of the rows and reports the result to the listener.
	 */
	@Override
	public synchronized void clearAll() {
		SessionRecord.SessionRecordBuilder stats = new SessionRecord.SessionRecordBuilder().setKind(2);
		if (listener != null) {
			fillStatsBuilder(stats);
		}
		try {
			DatabaseHelper db = this.databaseHelper.acquireDatabase();
			if (db != null) {
				long rowCount = db.countRows(tableName);
				long databaseSize = db.getDatabaseSize();
				if (rowCount > maxRowCount || databaseSize > maxByteSize) {
					long half = rowCount / 2;
					if (this.priorityGroups != null && this.priorityGroups.size() > 0) {
						db.execSQL(buildPriorityTrimSql(half));
					} else {
						db.execSQL(buildOldestTrimSql(half));
					}

				}

				this.databaseHelper.releaseDatabase();
			}
		} catch (Throwable t) {
			try {
				if (listener != null) {
					stats.setKind(5);
				}
				databaseHelper.resetAfterError(t);
			} finally {
				if (listener != null) {
					fillStatsBuilderAlt(stats);
					listener.onResult(stats.build());
				}
			}
			return;
		}
		if (listener != null) {
			fillStatsBuilderAlt(stats);
			listener.onResult(stats.build());
		}
	}

	public long getTotalByteSize() {
		try {
			DatabaseHelper db = this.databaseHelper.acquireDatabase();
			if (db == null) {
				return -1;
			}

			long size = db.getDatabaseSize();
			this.databaseHelper.releaseDatabase();

			return size;
		} catch (Throwable e) {
			databaseHelper.resetAfterError(e);
		}

		return -1;
	}

	public String buildPriorityTrimSql(long excess) {
		StringBuilder caseBlock = new StringBuilder();
		caseBlock.append("SELECT ROWID FROM events ORDER BY CASE");

		for (int i = 0; i < this.priorityGroups.size(); i++) {
			caseBlock.append(" WHEN ").append(buildTypeWhereClause(priorityGroups.get(i))).append(" THEN ").append(i);
		}
		caseBlock.append(" ELSE ").append(priorityGroups.size()).append(" END DESC");

		String inner = caseBlock + " LIMIT " + excess;

		return "DELETE FROM " + tableName + " WHERE ROWID IN (" + inner + ");";
	}

	public String buildOldestTrimSql(long excess) {
		String oldestRows = "SELECT ROWID FROM " + tableName + " ORDER BY " + timestampColumn + " ASC LIMIT " + excess;

		return "DELETE FROM " + tableName + " WHERE ROWID IN (" + oldestRows + ");";
	}

	private ContentValues toContentValues(SignalRecord signalStored) throws Exception {
		ContentValues obj = new ContentValues();
		obj.put(timestampColumn, signalStored.getTimestamp());
		obj.put(eventTypeColumn, signalStored.getSourceId());
		obj.put(eventValuesTextColumn, serializeJson(signalStored.getPayload()));

		return obj;
	}

	private void fillStatsBuilder(SessionRecord.SessionRecordBuilder stats) {
		try {
			DatabaseHelper db = this.databaseHelper.acquireDatabase();
			if (db != null) {
				stats.setLabel(db.getDatabaseName())
					.setPriority(db.getVersion())
					.setWindowEnd(db.countRows(tableName))
					.setStartedAt(db.getDatabaseSize());
				this.databaseHelper.releaseDatabase();
			}
		} catch (Throwable t) {
		}
	}

	private List<SignalRecord> readEvents(Cursor cursor) {
		ArrayList<SignalRecord> list = new ArrayList<SignalRecord>();

		if (cursor != null) {
			try {
				int timestampIndex = cursor.getColumnIndex(timestampColumn);
				int eventValuesTextIndex = cursor.getColumnIndex(eventValuesTextColumn);
				int eventTypeIndex = cursor.getColumnIndex(eventTypeColumn);
				int idIndex = cursor.getColumnIndex(emptyValue);
				int byteSizeIndex = cursor.getColumnIndex(byteSizeColumn);

				while (cursor.moveToNext()) {
					String type = null;
					if (eventTypeIndex > -1) {
						type = cursor.getString(eventTypeIndex);
					}

					long timestamp = 0;
					if (timestampIndex > -1) {
						timestamp = cursor.getLong(timestampIndex);
					}

					String eventValuesText = readStringColumn(eventValuesTextIndex, cursor);

					int id = -1;
					if (idIndex > -1) {
						id = cursor.getInt(idIndex);
					}

					int byteSize;
					if (byteSizeIndex > -1 && eventValuesText == null) {
						byteSize = cursor.getInt(byteSizeIndex);
					} else {
						byteSize = eventValuesText.length();
					}

					JSONObject payload = null;
					if (eventValuesText != null) {
						payload = new JSONObject(eventValuesText);
					}

					list.add(
						new SignalRecord.Builder().setTimestamp(timestamp).setPayload(payload)
							.setSourceId(type)
							.setSequence(id)
							.setDuration((long) byteSize)
							.build());
				}
			} catch (Throwable t) {
				databaseHelper.resetAfterError(t);
				list = null;
			} finally {
				cursor.close();
			}
		}

		return list;
	}

	private List<Item> readEventSizes(Cursor cursor) {
		ArrayList<Item> list = new ArrayList<>();

		if (cursor != null) {
			try {
				int idIndex = cursor.getColumnIndex(emptyValue);
				int byteSizeIndex = cursor.getColumnIndex(byteSizeColumn);

				while (cursor.moveToNext()) {
					int id = -1;
					if (idIndex > -1) {
						id = cursor.getInt(idIndex);
					}

					int byteSize = -1;
					if (byteSizeIndex > -1) {
						byteSize = cursor.getInt(byteSizeIndex);
					}

					if (id < 0 || byteSize < 0) {
						continue;
					}

					list.add(new Item(Integer.toString(id), byteSize));
				}
			} catch (Throwable t) {
				databaseHelper.resetAfterError(t);
				list = null;
			} finally {
				cursor.close();
			}
		}

		return list;
	}

	public String readStringColumn(int columnIndex, Cursor cursor) throws Exception {
		return columnIndex <= -1 ? null : cursor.getString(columnIndex);
	}

	public String serializeJson(JSONObject payload) throws Exception {
		return payload.toString();
	}

	@Override
	public synchronized void onTransferStarted(DatabaseHelper db) {
		try {
			db.execSQL(createTableSql);
		} catch (Throwable t) {
			databaseHelper.resetAfterError(t);
		}
	}

	@Override
	public void onProgressChanged(DatabaseHelper db, int oldVersion, int newVersion) {
		recreateTable(db);
	}

	@Override
	public void onProgressUpdated(DatabaseHelper db, int oldVersion, int newVersion) {
		recreateTable(db);
	}

	private void recreateTable(DatabaseHelper db) {
		try {
			db.execSQL(dropTableSql);
			onTransferStarted(db);
		} catch (Throwable t) {
			databaseHelper.resetAfterError(t);
		}
	}

	private void fillStatsBuilderAlt(SessionRecord.SessionRecordBuilder stats) {
		try {
			DatabaseHelper db = this.databaseHelper.acquireDatabase();
			if (db != null) {
				stats.setWindowStart(db.countRows(tableName)).setEndedAt(db.getDatabaseSize());
				this.databaseHelper.releaseDatabase();
			}
		} catch (Throwable t) {
		}
	}

	/**
	 * Elenco
	 */
	@Override
	public synchronized List<SignalRecord> listCells() {
		return readEvents(queryAllEvents());
	}

	@Override
	public List<SignalRecord> filterCells(List<String> ids) {
		return readEvents(queryByIds(ids));
	}

	/**
	 * Leggi le dimensioni
	 */
	@Override
	public List<Item> listWifi() {
		return readEventSizes(queryByteSizes());
	}

	@Override
	public synchronized void removeCells(List<String> indexes) {
		try {
			DatabaseHelper db = this.databaseHelper.acquireDatabase();
			if (db != null) {
				db.execSQL(buildDeleteByIdsSql(indexes));
			}

			this.databaseHelper.releaseDatabase();
		} catch (Throwable throwable) {
			Log.e(logTag, "Error: " + throwable.getLocalizedMessage());

			databaseHelper.resetAfterError(throwable);
		}
	}

	@Override
	public synchronized void removeWifi(List<String> macs) {
		DatabaseHelper db = this.databaseHelper.acquireDatabase();
		if (db != null) {
			if (macs.isEmpty()) {
				deleteAllSafely();
			} else {
				db.execSQL(buildDeleteByTypeSql(macs));
			}
		}

		this.databaseHelper.releaseDatabase();
	}
}
