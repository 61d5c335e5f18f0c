/*
 * Installs MultiDex in attachBaseContext, before other application code runs, so classes in
 * secondary dex files can be loaded.
 */
package com.lanvotro.forhuman.quick;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

public class MyApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
