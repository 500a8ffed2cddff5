/*
 * Binder interface for update progress callbacks. Stub unpacks transactions: code 1 reads two ints
 * for onProgress, code 2 reads one int for onError, and one further code replies with the
 * descriptor string. Any other code goes to Binder's default handling.
 */
package app.update3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IProgressObserver extends IInterface {
    void onError(int what);

    void onProgress(int percent, int total);

    abstract class Stub extends Binder implements IProgressObserver {
        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code != 2) {
                    if (code != 1598968902) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString("com.tallalix.updateself.update.IProgressObserver");
                    return true;
                }
                // enforceInterface checks that the caller wrote the same descriptor and consumes
                // it, so the reads that follow start at the arguments.
                data.enforceInterface("com.tallalix.updateself.update.IProgressObserver");
                onError(data.readInt());
            } else {
                data.enforceInterface("com.tallalix.updateself.update.IProgressObserver");
                onProgress(data.readInt(), data.readInt());
            }
            reply.writeNoException();
            return true;
        }
    }
}
