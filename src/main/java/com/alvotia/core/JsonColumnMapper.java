package com.alvotia.core;

import android.database.Cursor;

import org.json.JSONObject;

public class JsonColumnMapper extends EventStore {
  @Override
  public String readStringColumn(int columnIndex, Cursor cursor) throws Exception {
    String value = columnIndex > -1 ? cursor.getString(columnIndex) : null;
    return value != null ? AesUtil.decrypt(value) : null;
  }

  @Override
  public String serializeJson(JSONObject jsonObject) throws Exception {
    return AesUtil.encrypt(jsonObject.toString());
  }

  public static class JsonColumnMapperBuilder extends EventStore.EventStoreBuilder {
    @Override
    public JsonColumnMapper build() {
      return new JsonColumnMapper(this);
    }
  }

  private JsonColumnMapper(JsonColumnMapperBuilder builder) {
    super(builder);
  }
}
