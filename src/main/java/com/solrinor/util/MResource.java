package com.solrinor.util;

import android.content.Context;

/** Stands in for the Solrinor SDK's resource lookup: the id of the app's resource of that type and name. */
public class MResource {
    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
