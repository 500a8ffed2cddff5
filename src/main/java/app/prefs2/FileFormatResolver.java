/*
 * Maps a URL or file name to a FormatEnum by the text after its last dot. That text is compared
 * case-insensitively with each format's extensions in enum order, and the first match wins. Null
 * or blank input, a name without a dot, a trailing dot or no match gives UNKNOWN.
 */
package app.prefs2;

import android.text.TextUtils;

import com.talvono.browser.oversea.utils.FormatEnum;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

import kotlin.text.Regex;

import kotlin.text.StringsKt;

public final class FileFormatResolver {


    public static FormatEnum parseFormat(String url) {
        String lowerCase;
        if (url != null && !StringsKt.isBlank(url)) {
            int length = url.length() - 1;
            int start = 0;
            boolean startFound = false;
            // 去掉首尾的空白字符
            while (start <= length) {
                boolean isWhitespace = Intrinsics.compare((int) url.charAt(!startFound ? start : length), 32) <= 0;
                if (!startFound) {
                    if (!isWhitespace) {
                        startFound = true;
                    } else {
                        start++;
                    }
                } else if (!isWhitespace) {
                    break;
                } else {
                    length--;
                }
            }
            // Kotlin's Regex.split with limit 0 splits without limit and keeps a trailing empty
            // piece. So " Movie.MP4 " yields ["Movie", "MP4"] and then "mp4", while "file." ends
            // with "" and gives UNKNOWN.
            String[] array = (String[]) ((Collection) new Regex("\\.").split(url.subSequence(start, length + 1).toString(), 0)).toArray(new String[0]);
            if (array.length >= 2) {
                lowerCase = array[array.length - 1].toLowerCase();
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            } else {
                lowerCase = "";
            }
            if (TextUtils.isEmpty(lowerCase)) {
                return FormatEnum.UNKNOWN;
            }
            // When two constants share an extension, the one declared first is returned.
            for (FormatEnum fe : FormatEnum.values()) {
                for (String str : fe.getExtensions()) {
                    if (StringsKt.equals(str, lowerCase, false)) {
                        return fe;
                    }
                }
            }
            return FormatEnum.UNKNOWN;
        }
        return FormatEnum.UNKNOWN;
    }
}
