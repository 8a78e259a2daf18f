/*
 * A button widget that logs a contact-action analytics event and then hands the click on to its
 * parent class. The integer type picks the event, and itemTitle names the item the button belongs
 * to.
 */
package cz.jalmevel.skoduvpalac.widgets.dynamics;

import android.content.Intent;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.view.View;

import cz.jalmevel.skoduvpalac.utils.AnalyticsHelper;

public class IntentAnalyticsButtonDynamicWidget extends IntentButtonDynamicWidget {

	public final int type;
	public final String itemTitle;

	public IntentAnalyticsButtonDynamicWidget(String title, @DrawableRes int leftIcon, @DrawableRes int rightIcon,
			@ColorRes int titleColor, @ColorRes int leftIconColor, @ColorRes int rightIconColor,
			@ColorRes int separatorColor, Intent intent, int type, String itemTitle) {
		super(title, leftIcon, rightIcon, titleColor, leftIconColor, rightIconColor, separatorColor, intent);

		this.type = type;
		this.itemTitle = itemTitle;
	}

	@Override
	public void onClick(View v) {
		// intent types: 3 web, 2 e-mail, 1 phone
		if (type == 3) {
			// The inherited button title is sent as the intent title, next to the item's title.
			AnalyticsHelper.logDetailIntent(AnalyticsHelper.Event.WWW, itemTitle, title);
		} else if (type == 2) {
			AnalyticsHelper.logDetailIntent(AnalyticsHelper.Event.EMAIL, itemTitle, title);
		} else if (type == 1) {
			AnalyticsHelper.logDetailIntent(AnalyticsHelper.Event.PHONE, itemTitle, title);
		}

		// This runs after logging, for every type.
		super.onClick(v);
	}
}
