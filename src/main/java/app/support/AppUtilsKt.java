/*
 * Static helpers for a binary Place record, Android sharing and permission checks, package and
 * theme lookups, and atomic JSON file writes, plus instance methods that forward analytics events
 * to MobclickAgent. measureSize, writePayload and readPayload share one field order: optional id,
 * name, type tag with an optional custom int, optional start and end times, address, optional
 * note. A caller sizes a ByteBuffer with measureSize, fills it with writePayload, and later
 * decodes it with readPayload from the same position. The static helpers keep no state between
 * calls.
 */
package app.support;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.util.AtomicFile;
import android.util.JsonWriter;

import app.analytics.Analytics2;
import analytics.AnalyticsEventBuilder;

import analytics.Log2;

import app.ui.callback.ActivityHandler;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s1_2;
import com.selverel.browser.lite.R;
import com.umeng.analytics.MobclickAgent;

import content.ContextHelper;
import content.UriFileProvider;

import functions.Callback;

import helpers.ViewHelper;

import json.JsonValue;

import ktx.CompatUtils;

import network.Interceptor;
import network.Request;

import places.Place;
import places.PlaceCodec;
import places.PlaceType;

import sizes.TextSizes;

import text.CharsetDefaults;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import kotlin.NoWhenBranchMatchedException;
import kotlin.reflect.jvm.internal.impl.types.Variance;
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance;

import mozilla.components.support.base.log.Log;

import okhttp3.k_2;
import okhttp3.o_2;

import org.json.JSONException;

public final class AppUtilsKt implements s1_2, PlaceCodec, Analytics2, Interceptor {

    public static ActivityHandler eventSink;

    /**
     * Boxed Boolean, so besides true and false it can also hold null.
     */
    public static Boolean optedIn;

    /**
     * Estimated byte count of what writePayload emits for value. A null optional field costs its 1
     * flag byte, each string costs a 4-byte length plus 3 bytes per char, the type costs a 4-byte
     * tag plus 4 more for Custom, and each present time costs 1 + 8 bytes. name and address are
     * read without a null check, so they must be non-null. Example: id null, name "ab", Default
     * type, start set, end null, address "", note null gives 1 + 10 + 4 + 9 + 1 + 4 + 1 = 30.
     */
    public static int measureSize(Place value) {
        // id size
        String id = value.id;
        int idSize = id == null ? 1 : TextSizes.sizeOf(id, 3, 5);
        // name size
        String name = value.name;
        int sizeWithName = name.length() * 3 + 4 + idSize;
        // Place type
        PlaceType type = value.type;
        int typeSize;
        if (type instanceof PlaceType.Custom) {
            typeSize = 8;
        } else {
            // Any type other than Custom or Default throws here.
            if (!(type instanceof PlaceType.Default)) {
                throw new NoWhenBranchMatchedException();
            }
            typeSize = 4;
        }
        int sizeWithType = sizeWithName + typeSize;
        // start time size
        Long startTime = value.startTime;
        // Preset for a present endTime; it is overwritten only when endTime is null.
        int endSize = 9;
        int startSize;
        if (startTime == null) {
            startSize = 1;
        } else {
            startSize = 9;
        }
        int sizeWithStart = sizeWithType + startSize;
        // end time size
        Long endTime = value.endTime;
        if (endTime == null) {
            endSize = 1;
        }
        int sizeWithEnd = sizeWithStart + endSize;
        // address size
        String address = value.address;
        int sizeWithAddress = address.length() * 3 + 4 + sizeWithEnd;
        // note size
        String note = value.note;
        return sizeWithAddress + (note != null ? TextSizes.sizeOf(note, 3, 5) : 1);
    }

    /**
     * Appends count question marks joined by commas, with no trailing comma. For example, count 3
     * adds "?,?,?", and a count of 0 or less adds nothing.
     */
    public static final void appendPlaceholders(int count, StringBuilder builder) {
        for (int i = 0; i < count; i++) {
            builder.append("?");
            if (i < count - 1) {
                builder.append(",");
            }
        }
    }

    /**
     * Maps by ordinal, so the result depends on the declaration order of Variance: 0 gives INV, 1
     * gives IN, 2 gives OUT, and any other constant throws NoWhenBranchMatchedException.
     */
    public static final TypeVariance toTypeVariance(Variance variance) {
        int ordinal = variance.ordinal();
        TypeVariance typeVariance;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                typeVariance = TypeVariance.OUT;
            } else {
                typeVariance = TypeVariance.IN;
            }
        } else {
            typeVariance = TypeVariance.INV;
        }
        return typeVariance;
    }

    public static final String getAppName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    public static final String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        String versionName = CompatUtils.getPackageInfoCompat(packageManager, packageName).versionName;
        return versionName;
    }

    /**
     * Resolves the theme attribute resourceId against the context's current theme, then loads the
     * resolved id as a color.
     */
    public static final int getThemeColor(Context context, int resourceId) {
        Resources.Theme theme = context.getTheme();
        int androidResourceId = ViewHelper.resolveAttribute(resourceId, theme);
        Object lock = ContextHelper.lock;
        return ContextHelper.ColorCompat.getColor(context, androidResourceId);
    }

    /**
     * True only when every permission is granted. A result of 0 (PERMISSION_GRANTED) passes, and
     * any other value returns false at once without checking the rest. An empty collection skips
     * the loop and yields true.
     */
    public static final boolean hasAllPermissions(Context context, Iterable permission) {
        boolean isCollection = permission instanceof Collection;
        boolean granted = true;
        if (!isCollection || !((Collection) permission).isEmpty()) {
            for (String name : (Iterable<String>) permission) {
                if (ContextHelper.checkSelfPermission(context, name) == 0) {
                    continue;
                }
                return false;
            }
        }
        return granted;
    }

    public static final boolean hasPermissions(Context context, String... permissions) {
        return hasAllPermissions(context, kotlin.collections.d_2.r0(permissions));
    }

    /**
     * Decodes one record in writePayload's order and advances the buffer's position, so the buffer
     * must sit at the record's start and use the byte order it was written with. Type tag 1 reads
     * one more int for the Custom value, tag 2 gives Default, and any other tag throws. A
     * truncated buffer makes ByteBuffer throw BufferUnderflowException.
     */
    public static Place readPayload(ByteBuffer buffer) {
        String id;
        if (buffer.get() == 0) {
            id = null;
        } else {
            byte[] idBytes = new byte[buffer.getInt()];
            buffer.get(idBytes);
            Charset charset = CharsetDefaults.charset;
            id = new String(idBytes, charset);
        }
        byte[] nameBytes = new byte[buffer.getInt()];
        buffer.get(nameBytes);
        // This same charset is passed on below to decode the address and the note.
        Charset charset = CharsetDefaults.charset;
        String name = new String(nameBytes, charset);
        int typeTag = buffer.getInt();
        PlaceType type;
        if (typeTag != 1) {
            if (typeTag != 2) {
                throw new RuntimeException("invalid enum value, something is very wrong!!");
            }
            type = PlaceType.Default.INSTANCE;
        } else {
            int customValue = buffer.getInt();
            type = new PlaceType.Custom(customValue);
        }
        // Each time is a flag byte, followed by an 8-byte long only when the flag is non-zero.
        Long startTime = buffer.get() == 0 ? null : Long.valueOf(buffer.getLong());
        Long endTime = buffer.get() == 0 ? null : Long.valueOf(buffer.getLong());
        byte[] addressBytes = new byte[buffer.getInt()];
        String address = android.support.v4.media.a_2.f(buffer, addressBytes, addressBytes, charset);
        String note;
        if (buffer.get() == 0) {
            note = null;
        } else {
            byte[] noteBytes = new byte[buffer.getInt()];
            note = android.support.v4.media.a_2.f(buffer, noteBytes, noteBytes, charset);
        }
        return new Place(id, name, type, startTime, endTime, address, note);
    }

    /**
     * Returns true once the chooser is started, or logs a warning and returns false when no
     * activity can handle it.
     */
    public static final boolean shareText(Context context, String text, String subject) {
        boolean shared;
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            sendIntent.putExtra(Intent.EXTRA_TEXT, text);
            // NEW_TASK lets the start succeed from a context that is not an Activity.
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String resString = context.getString(R.string.mozac_support_ktx_menu_share_with);
            context.startActivity(CompatUtils.createExcludingChooser(sendIntent, context, resString));
            shared = true;
        } catch (ActivityNotFoundException e) {
            ArrayList sinks = Log.a;
            Log.a(Log.Priority.WARN, "Reference-Browser", e, "No activity to share to found");
            shared = false;
        }
        return shared;
    }

    /**
     * Shares the file through a content URI from the app's file provider, adding subject and text
     * only when they are non-null. Returns false and logs a warning when no activity handles the
     * chooser.
     */
    public static final boolean shareFile(Context context, String filePath, String fileMimeType, String subject, String text) {
        Uri uri = UriFileProvider.getUriForFile(context,
                context.getApplicationContext().getPackageName() + ".feature.downloads.fileprovider", new File(filePath));
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // A null fileMimeType falls back to the type the ContentResolver reports for the URI.
        sendIntent.setType(fileMimeType == null ? context.getContentResolver().getType(uri) : fileMimeType);
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        if (subject != null) {
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (text != null) {
            sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        }
        // From API 29 the URI is also attached as ClipData, which the read-URI grant flag covers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            sendIntent.setClipData(ClipData.newRawUri(uri.toString(), uri));
        }
        Intent shareIntent = Intent.createChooser(sendIntent, context.getString(R.string.mozac_support_ktx_menu_share_with));
        // setFlags replaces the chooser's flags, so it can start from a non-Activity context and
        // also holds the read grant.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        boolean shared;
        try {
            context.startActivity(shareIntent);
            shared = true;
        } catch (ActivityNotFoundException e) {
            ArrayList sinks = Log.a;
            Log.a(Log.Priority.WARN, "shareMedia", e, "No activity to share to found");
            shared = false;
        }
        return shared;
    }

    /**
     * Writes value at the buffer's position in the layout readPayload expects. A flag byte (0 for
     * null, 1 for present) comes before id, each time and note, and a 4-byte length comes before
     * each string's bytes. The type is written as tag 1 plus the custom int, or tag 2 for Default.
     * Size the buffer with measureSize(value); too little room makes ByteBuffer throw
     * BufferOverflowException.
     */
    public static void writePayload(Place value, ByteBuffer buffer) {
        String id = value.id;
        if (id == null) {
            buffer.put((byte) 0);
        } else {
            buffer.put((byte) 1);
            byte[] bytes = id.getBytes(CharsetDefaults.charset);
            buffer.putInt(bytes.length);
            buffer.put(bytes);
        }
        String name = value.name;
        Charset charset = CharsetDefaults.charset;
        byte[] bytes = name.getBytes(charset);
        buffer.putInt(bytes.length);
        buffer.put(bytes);
        PlaceType type = value.type;
        if (type instanceof PlaceType.Custom) {
            buffer.putInt(1);
            buffer.putInt(((PlaceType.Custom) type).value);
        } else {
            if (!(type instanceof PlaceType.Default)) {
                throw new NoWhenBranchMatchedException();
            }
            buffer.putInt(2);
        }
        Long startTime = value.startTime;
        if (startTime == null) {
            buffer.put((byte) 0);
        } else {
            buffer.put((byte) 1);
            buffer.putLong(startTime.longValue());
        }
        Long endTime = value.endTime;
        if (endTime == null) {
            buffer.put((byte) 0);
        } else {
            buffer.put((byte) 1);
            buffer.putLong(endTime.longValue());
        }
        String address = value.address;
        byte[] addressBytes = address.getBytes(charset);
        buffer.putInt(addressBytes.length);
        buffer.put(addressBytes);
        String note = value.note;
        if (note == null) {
            buffer.put((byte) 0);
        } else {
            buffer.put((byte) 1);
            byte[] noteBytes = note.getBytes(charset);
            buffer.putInt(noteBytes.length);
            buffer.put(noteBytes);
        }
    }

    /**
     * Returns true only after finishWrite commits the new contents. On IOException or
     * JSONException, failWrite discards the partial write and leaves the previous file in place.
     */
    public static boolean writeJsonFile(JsonValue jsonValue, AtomicFile file) {
        boolean written = false;
        FileOutputStream fos = null;
        try {
            // Lets the checked JSONException be caught below.
            if (false) {
                throw (JSONException) null;
            }
            fos = file.startWrite();
            BufferedOutputStream outputStream = (Object) fos instanceof BufferedOutputStream
                    ? (BufferedOutputStream) (Object) fos : new BufferedOutputStream(fos, 8192);
            Charset charset = CharsetDefaults.charset;
            OutputStreamWriter bufferedWriter = new OutputStreamWriter(outputStream, charset);
            JsonWriter writer = new JsonWriter(bufferedWriter);
            ViewHelper.writeJson(writer, jsonValue);
            // Both flushes must come before finishWrite, which closes the stream. Otherwise bytes
            // still held by the JsonWriter, the OutputStreamWriter or the 8192-byte buffer would
            // be missing from the committed file.
            writer.flush();
            bufferedWriter.flush();
            file.finishWrite(fos);
            written = true;
        } catch (IOException | JSONException e) {
            file.failWrite(fos);
        }
        return written;
    }

    /**
     * Each input from 0 to 13 returns one more, and every other input, including 14 and negatives,
     * returns 0. So 13 gives 14, and 14 wraps to 0.
     */
    public static int nextValue(int value) {
        switch (value) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 9;
            case 9:
                return 10;
            case 10:
                return 11;
            case 11:
                return 12;
            case 12:
                return 13;
            case 13:
                return 14;
            default:
                return 0;
        }
    }

    /**
     * Lets block fill an AnalyticsEventBuilder, then copies only the non-null bundle values into a
     * map. The map is sent with the event when it has entries; when it is empty, only eventName is
     * sent. For example, a builder holding only null values reports just the name.
     */
    @Override
    public void logEvent(String eventName, Callback block) {
        AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
        block.invoke(builder);
        BaseBundle bundle = builder.bundle;
        HashMap<String, Object> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value == null) {
                continue;
            }
            map.put(key, value);
        }
        if (map.isEmpty()) {
            Context context = Log2.context;
            MobclickAgent.onEvent(context, eventName);
        } else {
            Context context = Log2.context;
            MobclickAgent.onEventObject(context, eventName, map);
        }
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public k_2 intercept(Request route, o_2 response) {
        return null;
    }

    /**
     * Reports the bare event name with no attributes, using the context held in Log2.context.
     */
    @Override
    public void logEventName(String eventName) {
        Context context = Log2.context;
        MobclickAgent.onEvent(context, eventName);
    }

}
