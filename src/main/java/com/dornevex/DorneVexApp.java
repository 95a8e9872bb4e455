/*
 * Runs once per process before any activity or service is created, so later code can rely on
 * AppUtils holding the context.
 */
package com.dornevex;

import android.app.Application;

import com.google.firebase.FirebaseApp;

import util.AppUtils;

/** Starts Firebase (FirebaseMessaging, from the settings in resources) and keeps the app context for AppUtils. */
public class DorneVexApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
        FirebaseApp.initializeApp(this);
    }
}
