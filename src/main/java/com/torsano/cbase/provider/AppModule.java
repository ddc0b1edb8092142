/*
 * Dagger module holding the Application and exposing it both as Application and as Context; the
 * no-argument constructor leaves it null.
 */
package com.torsano.cbase.provider;

import android.app.Application;
import android.content.Context;

import com.torsano.cbase.http.BaseModule;

public class AppModule extends BaseModule {

    private Application application;

    public AppModule() {
    }

    public AppModule(Application application) {
        this.application = application;
    }

    Application getApplication() {
        return application;
    }

    Context getContext() {
        return application;
    }

}
