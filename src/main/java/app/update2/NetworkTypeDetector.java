package app.update2;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkTypeDetector {
    public ConnectivityManager connectivityManager;

    public final boolean isNetworkAvailable() {
        return getNetworkType() != 0;
    }

    public final int getNetworkType() {
        try {
            NetworkInfo activeNetworkInfo = this.connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                if (activeNetworkInfo.isAvailable()) {
                    switch (activeNetworkInfo.getType()) {
                        case 0:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            String extraInfo = activeNetworkInfo.getExtraInfo();
                            return !"3gwap".equals(extraInfo) && !"uniwap".equals(extraInfo) ? 2 : 3;
                        case 1:
                            return 1;
                        case 6:
                            return 4;
                        default:
                            return 5;
                    }
                }
                return 0;
            }
            return 0;
        } catch (Exception unused) {
            return 0;
        }
    }
}
