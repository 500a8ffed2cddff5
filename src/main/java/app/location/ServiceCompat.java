/*
 * Thin static wrappers over three platform calls: setting tappable element insets on a
 * WindowInsets.Builder, binding a service with flags and an executor, and asking RoleManager
 * whether the browser role is held.
 */
package app.location;

import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Insets;
import android.view.WindowInsets;

import java.util.concurrent.Executor;

public final class ServiceCompat {

    public static void setTappableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    /**
     * Flags come first here but are passed second to Context.bindService.
     */
    public static boolean bindServiceWithFlags(int flags, Context context, Intent intent, ServiceConnection connection, Executor executor) {
        return context.bindService(intent, flags, executor, connection);
    }

    public static boolean isBrowserRoleHeld(RoleManager manager) {
        return manager.isRoleHeld("android.app.role.BROWSER");
    }
}
