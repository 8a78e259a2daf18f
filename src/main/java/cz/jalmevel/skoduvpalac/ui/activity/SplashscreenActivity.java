/*
 * Plugs the app into the template splash screen: it supplies the app database and the MainActivity
 * intent, turns the update check off, and starts Crashlytics through Fabric in init.
 */
package cz.jalmevel.skoduvpalac.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;

import cz.jalmevel.apptemplate.AbstractDB;
import cz.jalmevel.skoduvpalac.Application;

import io.fabric.sdk.android.Fabric;

public class SplashscreenActivity extends cz.jalmevel.apptemplate.SplashscreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected AbstractDB getAbstractDb() {
        return Application.App.getDB();
    }

    @Override
    protected Intent getMainActivityIntent() {
        return MainActivity.getIntent(this);
    }

    @Override
    protected boolean shouldCheckUpdate(Bundle savedInstanceState) {
        // Returns false whatever the saved state holds.
        return false;
    }

    @Override
    protected void init() {
        Fabric.with(this, new Crashlytics());
    }
}
