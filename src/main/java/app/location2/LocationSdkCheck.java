/*
 * isSdkReady is set once, when the interface is initialized, from whether g_2.d was non-null at
 * that moment.
 */
package app.location2;

import com.baidu.location.util.g_2;

public interface LocationSdkCheck {
    public static final boolean isSdkReady = g_2.d != null;
}
