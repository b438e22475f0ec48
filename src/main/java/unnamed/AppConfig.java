/*
 * Holds settings, four id-to-text lookup tables (items, groups, tags, rows) and a list of extra
 * strings. They are filled either from the locally stored blob or from an ApiPacketReader. The
 * reader path saves its result straight away, so the next start can load it from the database.
 * Each find method scans the parallel id and text arrays in order and returns the text of the
 * first matching id, or null.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Configuration stored as one binary blob in record 8. Each list is a count followed by that many
 * entries. The stored-blob constructor, the server-reader constructor and save must all keep the
 * same field order.
 */
public class AppConfig{
public int version;
public String title;
public long timestamp;
public int status;
public long expiry;
public long lastModified;
public String token;
public int level;
public int itemCount;
public int groupCount;
public int tagCount;
public int rowCount;
public String extras[];

public int itemIds[];
public String itemNames[];

public int groupIds[];
public String groupNames[];

public int tagIds[];
public String tagNames[];

public int rowIds[];
public int rowTypes[];
public String rowKeys[];
public String rowTexts[];
public String rowHints[];
public String rowLabels[];
public int extraCount;

/**
 * With no stored row, version is set to -1, every count stays 0 and the defaults are saved. The
 * arrays stay null, which works only because every loop and lookup is bounded by its count.
 */
public AppConfig(Context context){
BinaryDatabaseHelper db = new BinaryDatabaseHelper(context);
// configuration is stored as record 8
StoredRecord record = db.findRecordById(8l);
if(record == null || record.imageData == null){
version = -1;
title = "";
timestamp = 0l;
status = 0;
expiry = 0;
lastModified = 0;
token = "";
level = 0;
itemCount = 0;
groupCount = 0;
tagCount = 0;
rowCount = 0;
extras = null;
save(context);
}else{
ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(record.imageData);
DataInputStream inputStream = new DataInputStream(byteArrayInputStream);
try{
int i;
version = inputStream.readInt();
title = inputStream.readUTF();
timestamp = inputStream.readLong();
status = inputStream.readInt();
expiry = inputStream.readLong();
lastModified = inputStream.readLong();
token = inputStream.readUTF();
level = inputStream.readInt();
// Each table is read as a count, then one int id and one UTF name per entry; a count of 2 reads
// id, name, id, name.
itemCount = inputStream.readInt();
itemIds = new int[itemCount];
itemNames = new String[itemCount];
for(i=0;i<itemCount;i++){
itemIds[i] = inputStream.readInt();
itemNames[i] = inputStream.readUTF();
}
groupCount = inputStream.readInt();
groupIds = new int[groupCount];
groupNames = new String[groupCount];
for(i=0;i<groupCount;i++){
groupIds[i] = inputStream.readInt();
groupNames[i] = inputStream.readUTF();
}
tagCount = inputStream.readInt();
tagIds = new int[tagCount];
tagNames = new String[tagCount];
for(i=0;i<tagCount;i++){
tagIds[i] = inputStream.readInt();
tagNames[i] = inputStream.readUTF();
}
rowCount = inputStream.readInt();
rowIds = new int[rowCount];
rowTypes = new int[rowCount];
rowKeys = new String[rowCount];
rowTexts = new String[rowCount];
rowHints = new String[rowCount];
rowLabels = new String[rowCount];
// Each row carries six values in this order: id, type, key, text, hint, label.
for(i=0;i<rowCount;i++){
rowIds[i] = inputStream.readInt();
rowTypes[i] = inputStream.readInt();
rowKeys[i] = inputStream.readUTF();
rowTexts[i] = inputStream.readUTF();
rowHints[i] = inputStream.readUTF();
rowLabels[i] = inputStream.readUTF();
}
extraCount = inputStream.readInt();
extras = new String[extraCount];
for(i=0;i<extraCount;i++)
extras[i] = inputStream.readUTF();
}catch(IOException ex){
ex.printStackTrace();
}
try{
inputStream.close();
}catch(IOException ex){
ex.printStackTrace();
}
try{
byteArrayInputStream.close();
}catch(IOException ex){
ex.printStackTrace();
}
}
db.close();
}

private final void writeString(DataOutputStream stream, String value){
try{
if(value == null){
stream.writeUTF("");
}else
stream.writeUTF(value);
}catch(IOException iex){
iex.printStackTrace();
}
}

/**
 * Reads the same field order from the packet. A null reader returns at once, leaving every field
 * at its Java default and saving nothing. Negative counts are clamped to 0 so the arrays can be
 * allocated; for example, an itemCount of -3 gives an empty item table.
 */
public AppConfig(Context context, ApiPacketReader reader){
if(reader == null)
return;
int i;
version = reader.readInt();
title = reader.readString();
timestamp = reader.readLong();
status = reader.readInt();
expiry = reader.readLong();
lastModified = reader.readLong();
token = reader.readString();
level = reader.readInt();
itemCount = reader.readInt();
if(itemCount < 0) itemCount = 0;
itemIds = new int[itemCount];
itemNames = new String[itemCount];
for(i=0;i<itemCount;i++){
itemIds[i] = reader.readInt();
itemNames[i] = reader.readString();
}
groupCount = reader.readInt();
if(groupCount < 0) groupCount = 0;
groupIds = new int[groupCount];
groupNames = new String[groupCount];
for(i=0;i<groupCount;i++){
groupIds[i] = reader.readInt();
groupNames[i] = reader.readString();
}
tagCount = reader.readInt();
if(tagCount < 0) tagCount = 0;
tagIds = new int[tagCount];
tagNames = new String[tagCount];
for(i=0;i<tagCount;i++){
tagIds[i] = reader.readInt();
tagNames[i] = reader.readString();
}
rowCount = reader.readInt();
if(rowCount < 0) rowCount = 0;
rowIds = new int[rowCount];
rowTypes = new int[rowCount];
rowKeys = new String[rowCount];
rowTexts = new String[rowCount];
rowHints = new String[rowCount];
rowLabels = new String[rowCount];
for(i=0;i<rowCount;i++){
rowIds[i] = reader.readInt();
rowTypes[i] = reader.readInt();
rowKeys[i] = reader.readString();
rowTexts[i] = reader.readString();
rowHints[i] = reader.readString();
rowLabels[i] = reader.readString();
}
extraCount = reader.readInt();
if(extraCount < 0) extraCount = 0;
extras = new String[extraCount];
for(i=0;i<extraCount;i++)
extras[i] = reader.readString();
save(context);
}

/**
 * Looks up by id and returns the first match, so a repeated id hides later entries. The count
 * guard also covers the null arrays left by the default path.
 */
public final String findItemNameById(int itemId){
if(itemCount < 1) return null;
for(int i=0;i<itemCount;i++)
if(itemIds[i] == itemId)
return itemNames[i];
return null;
}

/**
 * Writes the count fields, not the array lengths, so each count must not exceed its arrays'
 * lengths or the loop throws ArrayIndexOutOfBoundsException.
 */
public final void save(Context context){
ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
DataOutputStream outputStream = new DataOutputStream(byteArrayOutputStream);

try{
outputStream.writeInt(version);
writeString(outputStream, title);
outputStream.writeLong(timestamp);
outputStream.writeInt(status);
outputStream.writeLong(expiry);
outputStream.writeLong(lastModified);
writeString(outputStream, token);
outputStream.writeInt(level);
int i;
outputStream.writeInt(itemCount);
for(i=0;i<itemCount;i++){
outputStream.writeInt(itemIds[i]);
writeString(outputStream, itemNames[i]);
}
outputStream.writeInt(groupCount);
for(i=0;i<groupCount;i++){
outputStream.writeInt(groupIds[i]);
writeString(outputStream, groupNames[i]);
}
outputStream.writeInt(tagCount);
for(i=0;i<tagCount;i++){
outputStream.writeInt(tagIds[i]);
writeString(outputStream, tagNames[i]);
}
outputStream.writeInt(rowCount);
for(i=0;i<rowCount;i++){
outputStream.writeInt(rowIds[i]);
outputStream.writeInt(rowTypes[i]);
writeString(outputStream, rowKeys[i]);
writeString(outputStream, rowTexts[i]);
writeString(outputStream, rowHints[i]);
writeString(outputStream, rowLabels[i]);
}
outputStream.writeInt(extraCount);
for(i=0;i<extraCount;i++){
writeString(outputStream, extras[i]);
}
}catch(IOException ex){
ex.printStackTrace();
}

byte[] imageData = byteArrayOutputStream.toByteArray();
// Stores the blob only when at least one byte was written.
if(imageData != null && imageData.length > 0){
StoredRecord record = new StoredRecord();
record.recordId = 8l;
record.recordName = "a";
record.imageData = imageData;
BinaryDatabaseHelper db = new BinaryDatabaseHelper(context);
if(db.findRecordById(record.recordId) == null)
db.insertRecord(record);
else
db.updateRecord(record);
db.close();
}
try{
outputStream.close();
}catch(IOException ex){
ex.printStackTrace();
}
try{
byteArrayOutputStream.close();
}catch(IOException ex){
ex.printStackTrace();
}
}

public final String findGroupNameById(int groupId){
if(groupCount < 1) return null;
for(int i=0;i<groupCount;i++)
if(groupIds[i] == groupId)
return groupNames[i];
return null;
}

public final String findTagNameById(int tagId){
if(tagCount < 1) return null;
for(int i=0;i<tagCount;i++)
if(tagIds[i] == tagId)
return tagNames[i];
return null;
}

/**
 * Returns the row's label, not its text, key or hint.
 */
public final String findRowLabelById(int rowId){
if(rowCount < 1) return null;
for(int i=0;i<rowCount;i++)
if(rowIds[i] == rowId)
return rowLabels[i];
return null;
}
}
