package com.tallalix.updateself.helper;

import android.app.Application;
import android.content.Context;
import android.content.pm.ProviderInfo;

import lifecycle.ActivityCallbacks;
import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
    @Override
    public final void attachInfo(Context context, ProviderInfo info) {
        // Providers attach during process startup, so these callbacks see every activity created
        // afterwards.
        super.attachInfo(context, info);
        ((Application)context.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityCallbacks());
    }
}
