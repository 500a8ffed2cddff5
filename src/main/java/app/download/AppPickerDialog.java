/*
 * Builds the body of a download dialog as a vertical list holding a title, one row per downloader
 * app and a cancel row. A row tap hands its app to onAppSelected, and a cancel tap calls
 * onDismiss. Either tap then dismisses the dialog, and setupView adds the finished list to the
 * container it is given.
 */
package app.download;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selverel.browser.lite.R;
import com.talvono.browser.oversea.downloads.StartDownloadDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.List;

import mozilla.components.feature.downloads.ui.DownloaderApp;

public final class AppPickerDialog extends StartDownloadDialog {
    public final Activity activity;
    public final List<DownloaderApp> apps;
    public final Function1<DownloaderApp, Unit> onAppSelected;
    public final Function0<Unit> onDismiss;

    public AppPickerDialog(FragmentActivity activity, List<DownloaderApp> apps, Function1<DownloaderApp, Unit> onAppSelected, Function0<Unit> onDismiss) {
        super(activity);
        this.activity = activity;
        this.apps = apps;
        this.onAppSelected = onAppSelected;
        this.onDismiss = onDismiss;
    }

    /** Lists the apps by name: a tap downloads with that app, the last row drops the download. */
    @Override
    public void setupView(ViewGroup container) {
        LinearLayout list = new LinearLayout(activity);
        list.setId(R.id.downloader_app_list);
        list.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(R.string.browser_download_with);
        list.addView(title);
        // Rows follow the order of apps; an empty list leaves only the title and the cancel row.
        for (DownloaderApp app : apps) {
            TextView row = new TextView(activity);
            row.setText(app.getName());
            // Each listener captures its own app, and the callback runs before dismiss.
            row.setOnClickListener(v -> {
                onAppSelected.invoke(app);
                dismiss();
            });
            list.addView(row);
        }
        TextView cancel = new TextView(activity);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            // Cancel calls only onDismiss, and onAppSelected is not invoked.
            onDismiss.invoke();
            dismiss();
        });
        list.addView(cancel);
        container.addView(list);
    }
}
