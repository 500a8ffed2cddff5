/*
 * Computes three release-channel flags once, during class initialization, from the channel held by
 * ReleaseChannelHolder.
 */
package app.dialogs;

import com.talvono.browser.oversea.base.ReleaseChannel;

import app.update4.ReleaseChannelHolder;

public final class ReleaseFlags {
    public static final boolean isPreRelease;

    public static final boolean isStable;

    public static final boolean isBetaOrAbove;

    static {
        // Read only once, so a later change to the holder does not affect these flags.
        ReleaseChannel channel = ReleaseChannelHolder.releaseChannel;
        if (!channel.isReleased()) {
            ReleaseChannel beta = ReleaseChannel.Beta;
        }
        isPreRelease = !channel.isReleased();
        isStable = channel.isReleased();
        // For a channel that is not released, this flag is true only when the channel is Beta.
        isBetaOrAbove = channel.isReleased() || channel == ReleaseChannel.Beta;
    }
}
