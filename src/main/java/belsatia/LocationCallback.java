package belsatia;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CancellableContinuation;

/**
 * Resumes the continuation once with the (latitude, longitude) pair of the first location result,
 * or with null.
 */
public final class LocationCallback extends BDAbstractLocationListener {
    public final LocationClient locationClient;
    public final CancellableContinuation<Pair<Double, Double>> continuation;
    /**
     * Guards against a second callback resuming the continuation again, which Kotlin rejects with
     * IllegalStateException.
     */
    public final AtomicBoolean resumed = new AtomicBoolean(false);

    public LocationCallback(LocationClient bDLocationClient, CancellableContinuation<Pair<Double, Double>> continuation) {
        this.locationClient = bDLocationClient;
        this.continuation = continuation;
    }

    @Override
    public final void onReceiveLocation(BDLocation bDLocation) {
        // Unregister this listener and stop the client after the first result.
        LocationClient bDLocationClient = this.locationClient;
        bDLocationClient.unRegisterLocationListener(this);

        bDLocationClient.stop();

        // A null location gives a null code, which fails all three checks, so bDLocation is
        // dereferenced only when it is non-null.
        Integer errorCode = bDLocation != null ? bDLocation.getLocType() : null;
        int code61 = 61;
        int code66 = 66;
        int code161 = 161;

        Continuation<Pair<Double, Double>> cont = this.continuation;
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
                cont.resumeWith(new Pair<>(bDLocation.getLatitude(), bDLocation.getLongitude()));
            }
        }
    }
}
