/*
 * Base activity that sets the content layout during creation and can show a white-tinted custom Up
 * icon in the support action bar.
 */
package cz.jalmevel.skoduvpalac.ui.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.app.ActionBar;

import cz.jalmevel.apptemplate.BaseEasyPermisionActivity;
import cz.jalmevel.skoduvpalac.R;

public class BaseActivity extends BaseEasyPermisionActivity {

    /**
     * Subclasses call this instead of the one-argument onCreate, so the layout is in place before
     * they look up views.
     */
    protected void onCreate(Bundle savedInstanceState, int layoutId) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
    }

    /**
     * With no support action bar this does nothing. An iconId of 0 or less turns on Up but keeps
     * the theme's default indicator. A positive id is loaded as a vector drawable and tinted white
     * with SRC_ATOP.
     */
    protected void setHomeButton(@DrawableRes int iconId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (iconId > 0) {
                Drawable drawable = VectorDrawableCompat.create(getResources(), iconId, getTheme());
                drawable.setColorFilter(getResources().getColor(R.color.theme_white), PorterDuff.Mode.SRC_ATOP);
                getSupportActionBar().setHomeAsUpIndicator(drawable);
            }
        }
    }
}
