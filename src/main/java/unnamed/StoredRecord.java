/*
 * Holds one database row: an id, a name and a blob. The empty form is filled by callers before an
 * insert; the three-value form is built from a query result.
 */
package unnamed;

public class StoredRecord{
public long recordId;
public String recordName;
public byte imageData[];

public StoredRecord(){
recordId = 0;
recordName = null;
imageData = null;
}

/**
 * The int id is widened to the long field.
 */
public StoredRecord(int recordId, String recordName, byte[] imageData){
this.recordId = recordId;
this.recordName = recordName;
this.imageData = imageData;
}

public long getId(){
return recordId;
}

public String getName(){
return recordName;
}

public byte[] getImageData(){
return imageData;
}
}
