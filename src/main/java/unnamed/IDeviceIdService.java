/*
 * Binder interface for a remote service that reports a device id and whether that id is supported.
 * asInterface returns the in-process implementation when the binder has one, and otherwise wraps
 * the binder in Proxy. Each Proxy method writes the interface token into a Parcel, runs a
 * synchronous transaction and reads the reply.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceIdService extends IInterface {
    String getDeviceId() throws android.os.RemoteException;

    boolean isSupported() throws android.os.RemoteException;

    public static abstract class Stub extends Binder implements IDeviceIdService {

        public static class Proxy implements IDeviceIdService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public boolean isSupported() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    // Transaction code 3 selects isSupported on the service side and code 1
                    // selects getDeviceId, and flag 0 makes the call block until the reply
                    // arrives.
                    remote.transact(3, _data, _reply, 0);
                    // Rethrows any exception the service wrote into the reply, before a result is
                    // read.
                    _reply.readException();
                    // The boolean travels as an int, and any nonzero value reads as true.
                    _result = _reply.readInt() != 0;
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getDeviceId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }

        public static IDeviceIdService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
            if (iin != null && iin instanceof IDeviceIdService) {
                return (IDeviceIdService) iin;
            }
            return new IDeviceIdService.Stub.Proxy(obj);
        }

    }
}
