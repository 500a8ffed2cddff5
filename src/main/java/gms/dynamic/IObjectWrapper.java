/*
 * Binder interface whose Stub.asInterface turns an IBinder into an IObjectWrapper. A null binder
 * gives null. A binder whose local interface for the descriptor is an IObjectWrapper is returned
 * as is. Any other binder is wrapped in an IObjectWrapperProxy with the same descriptor and 1.
 */
package gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

import oa.b_2;

public interface IObjectWrapper extends IInterface {
    public static abstract class Stub extends b_2 implements IObjectWrapper {
        public static IObjectWrapper asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (queryLocalInterface instanceof IObjectWrapper) {
                return (IObjectWrapper) queryLocalInterface;
            }
            return new IObjectWrapperProxy(iBinder, "com.google.android.gms.dynamic.IObjectWrapper", 1);
        }

        public Stub(String str, int i) {
            super(str, i);
        }
    }
}
