/*
 * Asks the current screen to refresh its list, only when that screen is an InstallActivity;
 * otherwise it does nothing.
 */
package unnamed;

import quametor.com.BaseActivity;
import quametor.com.InstallActivity;

class InstallActivityRunner implements Runnable{
final InstallListFetchTask owner;
InstallActivityRunner(InstallListFetchTask owner){
this.owner = owner;
}
@Override
public void run(){
if(BaseActivity.current instanceof InstallActivity){
((InstallActivity) BaseActivity.current).refreshList();
}
}
}
