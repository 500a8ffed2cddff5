package app.download;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.talvono.browser.oversea.downloads.DownloadDialogHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.List;

import mozilla.components.feature.downloads.ui.DownloaderApp;

/**
 * Only stores its arguments. Nothing here checks for null or an empty app list, and the activity
 * is also passed to the superclass.
 */
public final class AppPickerDialog extends DownloadDialogHelper {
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
}
