/*
 * SQLite queue of serialized events. add appends a row, load reads every row in id order, and
 * remove deletes rows from the front, so EventDispatcher can drop exactly the rows it sent. The
 * static helper is set by init, which must run before add, load or remove.
 */
package com.zeus.analytics.event.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * ES events waiting to be sent, as JSON text in SQLite, oldest first.
 */
public class EventStore extends SQLiteOpenHelper {
  private static EventStore store;

  private EventStore(Context context) {
    super(context, "zeus_es_events.db", null, 1);
  }

  public static void init(Context context) {
    store = new EventStore(context.getApplicationContext());
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // AUTOINCREMENT ids never reuse a deleted value, so id order stays the same as insertion order
    // across removals.
    db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  public static void add(String data) {
    ContentValues values = new ContentValues();
    values.put("data", data);
    store.getWritableDatabase().insert("events", null, values);
  }

  public static List<String> load() {
    List<String> list = new ArrayList<>();
    // An empty table gives an empty list, never null.
    Cursor cursor = store.getReadableDatabase().rawQuery("SELECT data FROM events ORDER BY _id", null);
    try {
      while (cursor.moveToNext()) {
        list.add(cursor.getString(0));
      }
    } finally {
      cursor.close();
    }
    return list;
  }

  /** Drops the oldest count events: the ones load returned and the server took. */
  public static void remove(int count) {
    // The count is bound as a parameter. A count of 0 deletes nothing, and a count above the
    // number of rows deletes every row.
    store.getWritableDatabase().execSQL("DELETE FROM events WHERE _id IN "
        + "(SELECT _id FROM events ORDER BY _id LIMIT ?)", new Object[] {count});
  }
}
