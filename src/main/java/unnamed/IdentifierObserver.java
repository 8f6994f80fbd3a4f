/*
 * Content observer that, on each change notification, asks its IdentifierIdClient to refresh the
 * id for the stored type and package name, and logs an error instead when the client is null.
 */
package unnamed;

import android.database.ContentObserver;
import android.util.Log;

public class IdentifierObserver extends ContentObserver {
    public IdentifierIdClient mIdentifierIdClient;
    public int type;
    public String packageName;

    public IdentifierObserver(IdentifierIdClient identifierIdClient, int type, String pkgName) {
        super(null);
        this.mIdentifierIdClient = identifierIdClient;
        this.type = type;
        this.packageName = pkgName;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (mIdentifierIdClient != null) {
            mIdentifierIdClient.refreshId(type, packageName);
        } else {
            Log.e("VMS_IDLG_SDK_Observer", "mIdentifierIdClient is null");
        }
    }
}
