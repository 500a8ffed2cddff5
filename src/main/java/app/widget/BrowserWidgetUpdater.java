package app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import app.utils.CommonUtils;

import com.talvono.browser.oversea.AppViewModel;
import com.talvono.browser.oversea.HomeActivity;
import com.talvono.browser.oversea.appwidget.UpdateBrowserAppWidgetWorker;
import com.talvono.browser.oversea.base.data.model.WeatherInfo;
import com.talvono.browser.oversea.view.HomeWeatherView;
import com.selverel.browser.lite.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class BrowserWidgetUpdater {
    public static final void updateWidget(Context context, AppWidgetManager appWidgetManager, int i2) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.browser_app_widget);

        // Stays null without weather, so the weather tap then opens HomeActivity with no link
        // data.
        String uri = null;
        AppViewModel appViewModel = CommonUtils.appViewModel;
        // An unset appViewModel throws UninitializedPropertyAccessException before any view is
        // filled.
        if (appViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appViewModel");
            throw null;
        }

        WeatherInfo weatherInfo = appViewModel.weatherInfo;
        if (weatherInfo != null) {
            // The icon comes from the weather type; the temperature is shown as the bare number
            // from String.valueOf, with no unit added here.
            remoteViews.setImageViewResource(R.id.weather_icon, HomeWeatherView.WeatherHelper.INSTANCE.getWeatherIconRes(weatherInfo.getWeatherType()));
            remoteViews.setTextViewText(R.id.temperature_text, String.valueOf(weatherInfo.getTemperature()));
            remoteViews.setTextViewText(R.id.city, weatherInfo.getCityName());
            uri = HomeWeatherView.WeatherHelper.INSTANCE.buildWeatherUrl(weatherInfo);
        } else {
            remoteViews.setImageViewResource(R.id.weather_icon, R.mipmap.ic_no_weather);
            remoteViews.setTextViewText(R.id.temperature_text, "-");
            remoteViews.setTextViewText(R.id.city, "");
            // No weather yet: schedule a refresh once the network is available
            WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(UpdateBrowserAppWidgetWorker.class);
            // Empty, so no content URI triggers the work; only the network requirement gates it.
            LinkedHashSet linkedHashSet = new LinkedHashSet();
            NetworkType networkType = NetworkType.CONNECTED;
            Set contentUriTriggers = CollectionsKt.toSet(linkedHashSet);
            // Only a connected network is required: the charging, idle, battery and storage flags
            // are all false, and both trigger delays are -1.
            Constraints constraints = new Constraints(networkType, false, false, false, false, -1L, -1L, contentUriTriggers);
            builder.setConstraints(constraints);
            OneTimeWorkRequest workRequest = (OneTimeWorkRequest) builder.build();
            // Plain enqueue rather than unique work, so each update made without weather adds its
            // own request.
            WorkManager.getInstance(context).enqueue(Collections.singletonList(workRequest));
        }
        Intent intent = new Intent(context, HomeActivity.class);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, needed to start an activity from a context
        // that is not an activity.
        intent.setFlags(268435456);
        if (uri != null) {
            // If encoding throws, the exception is swallowed and the intent keeps no data, just as
            // when there is no weather.
            try {
                // Makes the weather URL safe as a query value, e.g. a space becomes + and &
                // becomes %26, so the whole URL stays inside the url parameter.
                String encode = URLEncoder.encode(uri, "UTF-8");
                if (encode != null) {
                    intent.setData(Uri.parse("ddu-browser://open?url=".concat(encode)));
                }
            } catch (UnsupportedEncodingException unused) {
            }
        }
        // 67108864 is PendingIntent.FLAG_IMMUTABLE; each target has its own request code, 10010
        // here and 10001 to 10005 below, which keeps the six PendingIntents apart.
        PendingIntent activity = PendingIntent.getActivity(context, 10010, intent, 67108864);
        Intrinsics.checkNotNullExpressionValue(activity, "getActivity(...)");
        remoteViews.setOnClickPendingIntent(R.id.weather_layout, activity);

        Intent intent2 = new Intent(context, HomeActivity.class);
        intent2.setFlags(268435456);
        // Search, bookmarks, history, downloads and scan differ only in the link path and request
        // code.
        intent2.setData(Uri.parse("ddu-browser://search"));
        PendingIntent activity2 = PendingIntent.getActivity(context, 10001, intent2, 67108864);
        Intrinsics.checkNotNullExpressionValue(activity2, "getActivity(...)");
        remoteViews.setOnClickPendingIntent(R.id.search_layout, activity2);

        Intent intent3 = new Intent(context, HomeActivity.class);
        intent3.setFlags(268435456);
        intent3.setData(Uri.parse("ddu-browser://urls_bookmarks"));
        PendingIntent activity3 = PendingIntent.getActivity(context, 10002, intent3, 67108864);
        Intrinsics.checkNotNullExpressionValue(activity3, "getActivity(...)");
        remoteViews.setOnClickPendingIntent(R.id.bookmarks_layout, activity3);

        Intent intent4 = new Intent(context, HomeActivity.class);
        intent4.setFlags(268435456);
        intent4.setData(Uri.parse("ddu-browser://urls_history"));
        PendingIntent activity4 = PendingIntent.getActivity(context, 10003, intent4, 67108864);
        Intrinsics.checkNotNullExpressionValue(activity4, "getActivity(...)");
        remoteViews.setOnClickPendingIntent(R.id.history_layout, activity4);

        Intent intent5 = new Intent(context, HomeActivity.class);
        intent5.setFlags(268435456);
        intent5.setData(Uri.parse("ddu-browser://urls_downloads"));
        PendingIntent activity5 = PendingIntent.getActivity(context, 10004, intent5, 67108864);
        Intrinsics.checkNotNullExpressionValue(activity5, "getActivity(...)");
        remoteViews.setOnClickPendingIntent(R.id.downloads_layout, activity5);

        Intent intent6 = new Intent(context, HomeActivity.class);
        intent6.setFlags(268435456);
        intent6.setData(Uri.parse("ddu-browser://scan"));
        PendingIntent activity6 = PendingIntent.getActivity(context, 10005, intent6, 67108864);
        Intrinsics.checkNotNullExpressionValue(activity6, "getActivity(...)");
        remoteViews.setOnClickPendingIntent(R.id.scan_layout, activity6);

        // Replaces the whole widget layout for id i2; nothing set above shows until this call.
        appWidgetManager.updateAppWidget(i2, remoteViews);
    }
}
