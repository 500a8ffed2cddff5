package app.update;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The self-update service: each start hands its startFlag to UpdateSelfManager, which runs the
 * query, download, dialog and install steps.
 */
public final class UpdateSelfService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            UpdateSelfManager.getInstance(this).handleIntent(intent);
        }
        return START_NOT_STICKY;
    }
}
