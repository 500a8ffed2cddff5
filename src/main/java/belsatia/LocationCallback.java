package belsatia;

import android.os.Message;

import com.baidu.location.BDLocation;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;

import sh.g_2;

/**
 * Resumes the continuation once with the (d, c) pair of the first location result, or with null.
 */
public final class LocationCallback extends d5.a_2 {
    public final com.baidu.location.b_2 locationClient;
    public final g_2<Pair<Double, Double>> continuation;
    /**
     * Guards against a second callback resuming the continuation again, which Kotlin rejects with
     * IllegalStateException.
     */
    public final AtomicBoolean resumed = new AtomicBoolean(false);

    public LocationCallback(com.baidu.location.b_2 bDLocationClient, kotlinx.coroutines.d_2 continuation) {
        this.locationClient = bDLocationClient;
        this.continuation = continuation;
    }

    @Override
    public final void a(BDLocation bDLocation) {
        // Unregister this listener and stop the client after the first result.
        com.baidu.location.b_2 bDLocationClient = this.locationClient;
        Message obtainMessage = bDLocationClient.g.obtainMessage(1400);
        obtainMessage.obj = this;
        obtainMessage.sendToTarget();

        bDLocationClient.r = true;
        bDLocationClient.g.obtainMessage(2).sendToTarget();

        if (bDLocationClient.v != null) {
            com.baidu.location.c.a_2 singleton = com.baidu.location.c.a_2.a_3.a;
            synchronized (singleton) {
                singleton.j();
                singleton.b = null;
                singleton.d = null;
            }
            bDLocationClient.v = null;
        }

        // A null location gives a null code, which fails all three checks, so bDLocation is
        // dereferenced only when it is non-null.
        Integer errorCode = bDLocation != null ? bDLocation.a : null;
        int code61 = 61;
        int code66 = 66;
        int code161 = 161;

        xe.a_2 cont = this.continuation;
        AtomicBoolean resumed = this.resumed;

        // Only these result codes carry a usable position; resume at most once.
        if ((errorCode == null || errorCode.intValue() != code61) &&
                (errorCode == null || errorCode.intValue() != code66) &&
                (errorCode == null || errorCode.intValue() != code161)) {
            if (!resumed.getAndSet(true)) {
                // Any other code resumes with null rather than a position.
                cont.resumeWith(null);
            }
        } else {
            if (!resumed.getAndSet(true)) {
                cont.resumeWith(new Pair<>(bDLocation.d, bDLocation.c));
            }
        }
    }
}
