/*
 * Button widget whose press starts one fixed intent through Intents.startSafe, using the pressed
 * view's context; the base button supplies the title, the icons and the listener registration.
 */
package cz.jalmevel.skoduvpalac.widgets.dynamic;

import android.content.Intent;
import android.view.View;

import cz.jalmevel.util.Intents;

public class IntentButtonWidget extends ButtonWidget {

	public final Intent intent;

	public IntentButtonWidget(String title, int leftIconResourceId, int leftIconColorRes, Intent intent) {
		super(title, leftIconResourceId, leftIconColorRes);
		this.intent = intent;
	}

	@Override
	public void onClick(final View v) {
		Intents.startSafe(v.getContext(), intent);
	}
}
