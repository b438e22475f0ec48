/*
 * Reads one stored preference string once, at construction; valueOrDefault returns it, or the
 * caller's default when it is null or empty.
 */
package unnamed;

import android.content.Context;

public class FullScreenSetting{
private String keyValue;

public FullScreenSetting(Context context){
keyValue = PrefHelper.getString(context, "keyFullScreen");
}

public final String valueOrDefault(String defaultValue){
return (keyValue != null && !keyValue.equals("")) ? keyValue : defaultValue;
}
}
