/*
 * A button row that starts a fixed Intent on click, through Intents.startSafe with the clicked
 * view's context. Layout and coloring come unchanged from ButtonDynamicWidget.
 */
package cz.jalmevel.skoduvpalac.widgets.dynamics;

import android.content.Intent;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.view.View;

import cz.jalmevel.util.Intents;

public class IntentButtonDynamicWidget extends ButtonDynamicWidget {

    /**
     * Set once in the constructor and reused for every click.
     */
    public final Intent intent;

    public IntentButtonDynamicWidget(String title, @DrawableRes int leftIconRes, @DrawableRes int rightIconRes, @ColorRes int textColorRes, @ColorRes int leftIconColorRes, @ColorRes int rightIconColorRes, @ColorRes int separatorColorRes, Intent intent) {
        super(title, leftIconRes, rightIconRes, textColorRes, leftIconColorRes, rightIconColorRes, separatorColorRes);
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        Intents.startSafe(v.getContext(), intent);
    }
}
