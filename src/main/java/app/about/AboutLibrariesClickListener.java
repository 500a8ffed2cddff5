/*
 * Shows a dialog for the tapped library, with its name as the title and its license text as the
 * message. A LibraryLinkSpan covers the whole message text.
 */
package app.about;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talvono.browser.oversea.settings.about.AboutLibrariesFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AboutLibrariesClickListener implements AdapterView.OnItemClickListener {

    public final AboutLibrariesFragment fragment;
    public final List<LibraryInfo> libraries;

    public AboutLibrariesClickListener(AboutLibrariesFragment fragment, List<LibraryInfo> libraries) {
        this.fragment = fragment;
        this.libraries = libraries;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int initTrigger = AboutLibrariesFragment.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(libraries, "$libraries");
        // position indexes libraries directly, so the list must match the adapter's order and
        // size; an out-of-range position throws.
        final LibraryInfo info = libraries.get(position);
        final SpannableStringBuilder builder = new SpannableStringBuilder(info.license);
        // The span runs from 0 to the full length, so the whole license is one link and a tap
        // anywhere on it reaches the span's onClick.
        builder.setSpan(new LibraryLinkSpan(info, fragment.requireContext()), 0, info.license.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(fragment.requireContext());
        dialogBuilder.setTitle(info.name);
        dialogBuilder.setMessage(builder);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        // The message TextView can be found only after show(), and without LinkMovementMethod the
        // span would ignore taps.
        View message = dialog.findViewById(android.R.id.message);
        Intrinsics.checkNotNull(message);
        ((TextView) message).setMovementMethod(LinkMovementMethod.getInstance());
    }
}
