/*
 * Wraps one SQLite database file with a single table keyed by an integer id, where each row holds
 * a name and a blob. Callers look a row up by id, then insert or update it depending on whether it
 * exists.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BinaryDatabaseHelper extends SQLiteOpenHelper{

public BinaryDatabaseHelper(Context context){
// Schema version 1. Raising it makes onUpgrade drop the table and every stored blob.
super(context, "binary_sql", null, 1);
}

@Override
public void onCreate(SQLiteDatabase db){
String CREATE_BINARY_DATA = "CREATE TABLE IF NOT EXISTS contacts(" + "id INTEGER PRIMARY KEY," + "name TEXT,image MEDIUMBLOB)";
db.execSQL(CREATE_BINARY_DATA);
}

@Override
public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
db.execSQL("DROP TABLE IF EXISTS contacts");
onCreate(db);
}

/**
 * Inserts with an explicit id. db.insert returns the new row id, or -1 on failure, and that value
 * is written back into recordId, so a failed insert leaves recordId at -1.
 */
public void insertRecord(StoredRecord record){
SQLiteDatabase db = this.getWritableDatabase();

ContentValues values = new ContentValues();
values.put("id", record.recordId);
values.put("name", record.recordName);
values.put("image", record.imageData);

int recordId = (int) db.insert("contacts", null, values);
record.recordId = recordId;
db.close();
}

/**
 * Returns the matching row or null. The id is read with getInt, so an id outside the int range
 * would come back truncated.
 */
public StoredRecord findRecordById(long id){
SQLiteDatabase db = this.getReadableDatabase();

Cursor cursor = db.query("contacts", new String[]{
"id", "name", "image"
}, "id=?", new String[]{
String.valueOf(id)
}, null, null, null, null);
if(cursor != null && cursor.moveToFirst()){
StoredRecord record = new StoredRecord(cursor.getInt(0), cursor.getString(1), cursor.getBlob(2));
cursor.close();
return record;
}
if(cursor != null) cursor.close();

return null;
}

/**
 * Sets name and blob on the row with this id. Unlike insertRecord, it leaves the database open for
 * the caller's close.
 */
public void updateRecord(StoredRecord record){
SQLiteDatabase db = this.getWritableDatabase();

ContentValues values = new ContentValues();
values.put("name", record.getName());
values.put("image", record.getImageData());

// update returns the number of rows changed; the record keeps its id.
db.update("contacts", values, "id = ?", new String[]{
String.valueOf(record.getId())
});
}

public static int instanceCount = 0;
}
