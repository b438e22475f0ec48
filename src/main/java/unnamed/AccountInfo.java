/*
 * Keeps a user profile as one binary blob in record 6 of the local SQLite store: numeric ids,
 * counters, timestamps, a user name, a device identifier, a list of account names and a flag. The
 * constructor reads that blob field by field. When the record or its data is absent, it sets every
 * field to an empty value and writes a fresh record at once. save writes the fields in the same
 * order the constructor reads them, so the two must change together. loadDeviceId and loadAccounts
 * fill fields from the phone's services but do not save, so a caller must call save to keep the
 * values.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Patterns;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class AccountInfo{
public long userId;
public int loginCount;
public long createdTime;
public long updatedTime;
public long lastUpdate;
public String userName;
public String deviceId;
public ArrayList accounts;
public boolean hasGoogleAccount;

/**
 * Writes null as an empty string, so a value that was never set reads back as "" rather than null.
 * An IOException is only printed and save goes on with the next field.
 */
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

public AccountInfo(Context context){
BinaryDatabaseHelper db = new BinaryDatabaseHelper(context);
// account data is stored as record 6
StoredRecord record = db.findRecordById(6l);
db.close();
// A missing row stores these defaults right away, so the next construction takes the read branch.
if(record == null || record.imageData == null){
userId = 0;
loginCount = 0;
createdTime = 0;
updatedTime = 0;
lastUpdate = 0;
userName = "";
deviceId = "";
accounts = new ArrayList();
hasGoogleAccount = false;
save(context);
}else{
ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(record.imageData);
DataInputStream inputStream = new DataInputStream(byteArrayInputStream);
// A truncated blob throws EOFException part way through; fields read before the break keep their
// values, and later ones stay at Java defaults such as null strings, a null list and false.
try{
userId = inputStream.readLong();
loginCount = inputStream.readInt();
createdTime = inputStream.readLong();
updatedTime = inputStream.readLong();
lastUpdate = inputStream.readLong();
userName = inputStream.readUTF();
deviceId = inputStream.readUTF();
// The list is stored as a count followed by that many UTF strings, matching what save writes.
int listSize = inputStream.readInt();
ArrayList list = new ArrayList();
for(int i=0;i<listSize;i++){
String value = inputStream.readUTF();
list.add(value);
}
accounts = list;
hasGoogleAccount = inputStream.readBoolean();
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
}

public final void save(Context context){
ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
DataOutputStream outputStream = new DataOutputStream(byteArrayOutputStream);

try{
outputStream.writeLong(userId);
outputStream.writeInt(loginCount);
outputStream.writeLong(createdTime);
outputStream.writeLong(updatedTime);
outputStream.writeLong(lastUpdate);
writeString(outputStream, userName);
writeString(outputStream, deviceId);
// A null list is written as count 0, so the next load gives an empty list instead of null.
int length = 0;
ArrayList list = accounts;
if(list == null){
outputStream.writeInt(length);
}else{
length = list.size();
outputStream.writeInt(length);
for(int i=0;i<length;i++){
// Entries must be Strings; any other element throws ClassCastException, which the IOException
// handler does not catch.
String value = (String)list.get(i);
writeString(outputStream, value);
}
}
outputStream.writeBoolean(hasGoogleAccount);
}catch(IOException ex){
ex.printStackTrace();
}

byte[] imageData = byteArrayOutputStream.toByteArray();
if(imageData != null && imageData.length > 0){
StoredRecord record = new StoredRecord();
record.recordId = 6l;
record.recordName = "b";
record.imageData = imageData;
BinaryDatabaseHelper db = new BinaryDatabaseHelper(context);
// Inserts on the first save and updates afterwards, so id 6 always has a single row.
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

private final ArrayList collectAccountNames(Context context){
final ArrayList list = new ArrayList();
final Pattern pattern = Patterns.EMAIL_ADDRESS;
AccountManager accountManager = AccountManager.get(context);
Account[] accounts = accountManager.getAccounts();
for(Account account: accounts){
if(pattern.matcher(account.name).matches()){
if(account != null && account.name != null){
final String name = account.name;
boolean unique = true;
for(Object value: list){
if(((String)value).equals(name)){
unique = false;
break;
}
}
if(unique){
if(name.endsWith("google.com"))
hasGoogleAccount=true;
list.add(name);
}
}
}
}
return list;
}

/**
 * Below API 23 the identifier is read directly. On API 23 and later it is read only when
 * READ_PHONE_STATE is granted; otherwise deviceId is cleared and the user is asked with request
 * code 1. The caller must run this again once the permission is granted.
 */
public final void loadDeviceId(Activity activity){
if(Build.VERSION.SDK_INT < 23){
TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
deviceId = manager.getDeviceId();
}else{
int permissionCheck = activity.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE);
if(permissionCheck == PackageManager.PERMISSION_GRANTED){
TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
deviceId = manager.getDeviceId();
}else{
deviceId = "";
ActivityCompat.requestPermissions(activity, new String[] {android.Manifest.permission.READ_PHONE_STATE}, 1);
}
}
}

/**
 * Follows the same permission pattern for GET_ACCOUNTS. When the permission is missing, accounts
 * keeps its previous value, unlike deviceId above, which is cleared. Both methods use request code
 * 1, so a result handler cannot tell the two requests apart by code.
 */
public final void loadAccounts(Activity activity){
if(Build.VERSION.SDK_INT < 23){
accounts = collectAccountNames(activity);
}else{
int permissionCheck = activity.checkSelfPermission(android.Manifest.permission.GET_ACCOUNTS);
if(permissionCheck == PackageManager.PERMISSION_GRANTED){
accounts = collectAccountNames(activity);
}else
ActivityCompat.requestPermissions(activity, new String[] {android.Manifest.permission.GET_ACCOUNTS}, 1);
}
}
}
