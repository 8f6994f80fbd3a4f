/*
 * Client side of a binder interface, identified by a fixed descriptor string, that asks another
 * process for an open id. asInterface returns the local implementation when the binder lives in
 * this process. Otherwise it wraps the binder in a proxy that marshals each call into parcels.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenId extends IInterface {

    public static abstract class OpenIdStub extends Binder implements IOpenId{

        public static IOpenId asInterface(IBinder iBinder){
            if(iBinder == null){
                return null;
            }
            // A null result or a local object of another type falls through to the proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.heytap.openid.IOpenID");
            if(queryLocalInterface != null && queryLocalInterface instanceof IOpenId){
                return (IOpenId)queryLocalInterface;
            }else{
                return new OpenIdProxy(iBinder);
            }
        }

        public static class OpenIdProxy implements IOpenId{

            public IBinder remote;

            public OpenIdProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getOpenId(String pkg,String uri,String version)throws RemoteException{
                Parcel dataparcle = Parcel.obtain();
                Parcel parcle = Parcel.obtain();
                try{
                    // The token goes first, then the three strings in order; the remote side must
                    // read them in this order under transaction code 1.
                    dataparcle.writeInterfaceToken("com.heytap.openid.IOpenID");
                    dataparcle.writeString(pkg);
                    dataparcle.writeString(uri);
                    dataparcle.writeString(version);
                    remote.transact(1,dataparcle,parcle,0);
                    // Rethrows any exception written by the remote side before the string result
                    // is read; both parcels are recycled in finally either way.
                    parcle.readException();
                    return parcle.readString();
                }finally {
                    parcle.recycle();
                    dataparcle.recycle();
                }
            }
        }
    }
}
