/*
 * Wraps an Android WebView PermissionRequest as a WebPermissionRequest. The constructor keeps the
 * native request, takes its origin as a string, draws a random UUID as the request id, and maps
 * each requested resource string to a WebPermission through a fixed table. Resources not in the
 * table use WebPermission.Other. deny and grant forward to the native request, with grant passing
 * back the names of the chosen permissions; dismiss does nothing.
 */
package webpermission;

import android.webkit.PermissionRequest;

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

public final class MediaPermissionRequest implements WebPermissionRequest {
    public final PermissionRequest request;
    /**
     * Keys are the WebView resource strings for audio capture, video capture and protected media
     * id; the table is shared by all instances.
     */
    public static final Map<String, WebPermission> permissionsByName = f_2.o0(new Pair[]{
        new Pair<>("android.webkit.resource.AUDIO_CAPTURE", new WebPermission.AudioCapture("android.webkit.resource.AUDIO_CAPTURE", 2)),
        new Pair<>("android.webkit.resource.VIDEO_CAPTURE", new WebPermission.VideoCapture("android.webkit.resource.VIDEO_CAPTURE", 2)),
        new Pair<>("android.webkit.resource.PROTECTED_MEDIA_ID", new WebPermission.ProtectedMediaId("android.webkit.resource.PROTECTED_MEDIA_ID", 2))
    });
    public final ArrayList permissions;
    public final String origin;
    public final String requestId;

    public MediaPermissionRequest(PermissionRequest nativeRequest) {
        g_2.f(nativeRequest, "nativeRequest");
        this.request = nativeRequest;
        // The origin is read once here and kept as a string from then on.
        String nativeRequestOrigin =  nativeRequest.getOrigin().toString();
        g_2.e(nativeRequestOrigin, "toString(...)");
        this.origin = nativeRequestOrigin;
        // Random per instance and independent of the origin, so repeated requests get distinct
        // ids.
        String uuid = UUID.randomUUID().toString();
        g_2.e(uuid, "toString(...)");
        this.requestId = uuid;

        String[] nativeResources = nativeRequest.getResources();
        g_2.e(nativeResources, "getResources(...)");
        ArrayList<WebPermission> arrayList = new ArrayList<>(nativeResources.length);
        // One entry per resource in native order; an unlisted resource keeps its raw string inside
        // WebPermission.Other.
        for (String resource : nativeResources) {
            g_2.c(resource);
            Object webPermission = (WebPermission) permissionsByName.get(resource);
            if (webPermission == null) {
                webPermission = new WebPermission.Other(resource, 2);
            }
            arrayList.add((WebPermission) webPermission);
        }
        this.permissions = arrayList;
    }

    @Override
    public final void deny() {
        // Passes the refusal straight to the native request.
        this.request.deny();
    }

    @Override
    public final void dismiss() {
    }

    @Override
    public final void grant(List<? extends WebPermission> permissions) {
        g_2.f(permissions, "permissions");
        Iterable<? extends WebPermission> iterable = permissions;
        ArrayList<String> arrayList = new ArrayList<>(h_2.m0(iterable, 10));
        // Each permission is turned back into its getName value. An empty list yields an empty
        // array, which the native grant still receives.
        for (WebPermission webPermission : iterable) {
            arrayList.add(webPermission.getName());
        }
        // toArray with a zero-length array returns a new String array sized to the list.
        this.request.grant((String[]) arrayList.toArray(new String[0]));
    }

    @Override
    public final String getOrigin() {
        return this.origin;
    }

    @Override
    public final String getRequestId() {
        return this.requestId;
    }

    @Override
    public final ArrayList getPermissions() {
        return this.permissions;
    }
}
