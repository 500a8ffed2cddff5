/*
 * Clickable span over a library's license text. On click it starts PlainWebActivity with the
 * library's name and license, using the context handed to ColorLinkSpan.
 */
package app.about;

import android.content.Context;
import android.view.View;

import com.talvono.browser.oversea.settings.PlainWebActivity;

import kotlin.jvm.internal.Intrinsics;

import app.prefs2.ColorLinkSpan;

public final class LibraryLinkSpan extends ColorLinkSpan {

    public final LibraryInfo library;

    public LibraryLinkSpan(LibraryInfo library, Context context) {
        super(requireContext(context));
        this.library = library;
    }

    /**
     * Runs the null check inside the super call, since nothing may come before super in a
     * constructor.
     */
    private static Context requireContext(Context context) {
        Intrinsics.checkNotNull(context);
        return context;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        PlainWebActivity.Companion.start(context, library.name, library.license);
    }
}
