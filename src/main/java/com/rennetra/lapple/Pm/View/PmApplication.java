/*
 * Application subclass that lazily builds and keeps the app-wide AppComponent. It installs
 * MultiDex while the base context is attached and makes one startup call in onCreate.
 */
package com.rennetra.lapple.Pm.View;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.rennetra.lapple.DI.component.AppComponent;
import com.rennetra.lapple.DI.component.AppComponentBuilder;
import com.rennetra.lapple.DI.module.AppModule;

public class PmApplication extends Application {

    private AppComponent appComponent;

    /**
     * Casts the application context, so it throws ClassCastException if the running application is
     * not a PmApplication.
     */
    public static PmApplication fromContext(Context context) {
        return (PmApplication) context.getApplicationContext();
    }

    public AppComponent getAppComponent() {
        // The component is built on the first call and reused afterwards, so every caller shares
        // one instance.
        if (appComponent == null) {
            appComponent = AppComponentBuilder.builder()
                    .appModule(new AppModule(this))
                    .build();
        }
        return appComponent;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here so the secondary dex files are loaded before any class in
        // them is needed.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        com.a.a.a_2.a(this);
    }
}
