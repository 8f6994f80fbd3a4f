/*
 * Stand-in for the step-counter module (a device sensor service; not served): the service's
 * binder interface, as its AIDL compiler would write it, for callers in the same process.
 */
package com.today.step.lib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IStepService extends IInterface {
    /** Today's step count. */
    int getStepCount() throws RemoteException;

    /** The last seven days as a JSON list of {"date", "step"}, oldest first. */
    String getWeekStepList() throws RemoteException;

    abstract class Stub extends Binder implements IStepService {
        private static final String DESCRIPTOR = "com.today.step.lib.IStepService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IStepService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return (IStepService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
