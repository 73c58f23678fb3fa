/*
 * Holds two process-wide static strings that other classes read; the class adds no lifecycle code
 * of its own.
 */
package com.sollerio.gtmccloud;

import android.app.Application;

public class GtmcApplication extends Application {
    // The cloud API root; the app sets it in onCreate, and every Connecter call starts from it.
    public static String baseurl;
    // Sent with the login when not empty; no push service sets it here.
    public static String firebaseToken = "";
}
