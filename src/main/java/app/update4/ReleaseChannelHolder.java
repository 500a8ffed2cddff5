/*
 * Fixes the app-wide release channel constant at ReleaseChannel.Release.
 */
package app.update4;

import com.talvono.browser.oversea.base.ReleaseChannel;

public final class ReleaseChannelHolder {

    public static final ReleaseChannel releaseChannel = ReleaseChannel.Release;

}
