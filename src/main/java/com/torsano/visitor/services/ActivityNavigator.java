/*
 * Resolves the activity classes for the home and door-opening screens, and starts the home screen.
 * Before returning a class, each lookup registers the context's application with ReceiverManager
 * if none is set yet, so the context must belong to an Application.
 */
package com.torsano.visitor.services;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.torsano.visitor.ReceiverManager;
import com.torsano.visitor.ui.component.home.HomeActivity;
import com.torsano.visitor.ui.component.pass.OpenDoorAnimActivity;

public class ActivityNavigator {
    /**
     * Does nothing for a null context; otherwise starts the activity that homeActivityClass
     * returns, which also registers the application.
     */
    public static void launchHome(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, homeActivityClass(context));
            context.startActivity(intent);
        }
    }

    public static Class homeActivityClass(Context context) {
        if (ReceiverManager.getApplication() == null) {
            ReceiverManager.setApplication((Application) context.getApplicationContext());
        }
        return HomeActivity.class;
    }

    public static Class openDoorActivityClass(Context context) {
        if (ReceiverManager.getApplication() == null) {
            ReceiverManager.setApplication((Application) context.getApplicationContext());
        }
        return OpenDoorAnimActivity.class;
    }
}
