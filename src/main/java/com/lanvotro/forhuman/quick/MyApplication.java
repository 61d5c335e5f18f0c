package com.lanvotro.forhuman.quick;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        m0.a_2.l(this);
    }
}
