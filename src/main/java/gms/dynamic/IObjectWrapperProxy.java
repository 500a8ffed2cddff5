/*
 * Proxy side of IObjectWrapper; passes the binder, descriptor and int straight to oa.a_2.
 */
package gms.dynamic;

import android.os.IBinder;

import oa.a_2;

public final class IObjectWrapperProxy extends a_2 implements IObjectWrapper {
    public IObjectWrapperProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
