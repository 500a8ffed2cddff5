/*
 * Wraps an Android geolocation prompt as a WebPermissionRequest. The constructor stores the origin
 * and an optional callback, draws a random UUID as the request id, and translates each native
 * permission name into a WebPermission through a fixed table. Names not in the table fall back to
 * WebPermission.Other. grant and deny answer through the callback for the whole origin, and do
 * nothing when no callback was given; dismiss does nothing.
 */
package webpermission;

import android.webkit.GeolocationPermissions;

import ff.g_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.Pair;
import kotlin.collections.f_2;

import permission.WebPermission;
import permission.WebPermissionRequest;

import ue.h_2;

 public final class GeolocationPermissionRequest implements WebPermissionRequest {
    /**
     * Keys are Android permission names. The table is built once and shared by every instance, and
     * it holds camera and audio entries besides the two location ones.
     */
    public static final Map<String, WebPermission> permissionsByName;
    public final GeolocationPermissions.Callback callback;
    public final ArrayList<WebPermission> permissions;
    public final String origin;
    public final String requestId;

    static {
        permissionsByName = f_2.o0(new Pair[]{
                new Pair<>("android.permission.ACCESS_COARSE_LOCATION", new WebPermission.CoarseLocation("android.permission.ACCESS_COARSE_LOCATION", 2)),
                new Pair<>("android.permission.ACCESS_FINE_LOCATION", new WebPermission.FineLocation("android.permission.ACCESS_FINE_LOCATION", 2)),
                new Pair<>("android.permission.CAMERA", new WebPermission.Camera("android.permission.CAMERA", 2)),
                new Pair<>("android.permission.RECORD_AUDIO", new WebPermission.RecordAudio("android.permission.RECORD_AUDIO", 2))
        });
    }

    public GeolocationPermissionRequest(
            String origin,
            List<String> nativePermissions,
            GeolocationPermissions.Callback callback
    ) {
        g_2.f(origin, "origin");
        g_2.f(nativePermissions, "nativePermissions");
        // May be null; grant and deny check it before invoking.
        this.callback = callback;

        this.origin = origin;
        // A fresh random UUID per instance, so two requests from the same origin still get
        // distinct ids.
        String uuid = UUID.randomUUID().toString();
        g_2.e(uuid, "toString(...)");
        this.requestId = uuid;

        ArrayList<WebPermission> arrayList = new ArrayList<>(h_2.m0(nativePermissions, 10));
        for (String name : nativePermissions) {
            // Lookup is by exact string. An unknown name keeps its text inside a
            // WebPermission.Other, so the list has one entry per input name, duplicates included.
            Object webPermission = (WebPermission) permissionsByName.get(name);
            if (webPermission == null) {
                webPermission = new WebPermission.Other(name, 2);
            }
            arrayList.add((WebPermission) webPermission);
        }
        this.permissions = arrayList;
    }

    @Override
    public final String getRequestId() {
        return this.requestId;
    }

    @Override
    public final String getOrigin() {
        return this.origin;
    }

    @Override
    public final ArrayList getPermissions() {
        return this.permissions;
    }

    @Override
    public final void grant(List<? extends WebPermission> permissions) {
        // The callback receives the origin with allow and retain both true. The passed list's
        // contents are not read, so the grant covers the origin as a whole.
        g_2.f(permissions, "permissions");
        GeolocationPermissions.Callback callback = this.callback;
        if (callback != null) {
            callback.invoke(this.origin, true, true);
        }
    }

    @Override
    public final void deny() {
        GeolocationPermissions.Callback callback = this.callback;
        if (callback != null) {
            // Refuses with retain false, so the answer is not remembered for the origin.
            callback.invoke(this.origin, false, false);
        }
    }

    @Override
    public final void dismiss() {
    }
}
