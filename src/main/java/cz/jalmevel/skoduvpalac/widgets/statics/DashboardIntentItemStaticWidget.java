/*
 * A dashboard item whose click starts an Intent. The parent draws the item and sends container
 * clicks to onClick, which this class overrides to launch the stored Intent. The Intent is saved
 * to and restored from the state Bundle under the key "intent", alongside the parent's own fields.
 */
package cz.jalmevel.skoduvpalac.widgets.statics;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.view.View;

public class DashboardIntentItemStaticWidget extends DashboardItemStaticWidget {

  /**
   * Leaves intent null until onRestoreInstanceState supplies it.
   */
  public DashboardIntentItemStaticWidget() { }

  public DashboardIntentItemStaticWidget(String title, String subtitle,
                                         @DrawableRes int leftIconRes, @DrawableRes int rightIconRes, @ColorRes int iconColorRes,
                                         @ColorRes int backgroundRes, Intent intent) {

    super(title, subtitle, leftIconRes, rightIconRes, iconColorRes, backgroundRes);

    this.intent = intent;
  }


  // ------------------------------------------------------------------------------------------------------------------------
  // KeyState
  // ------------------------------------------------------------------------------------------------------------------------

  /*
   * Save state of the instance
   */
  @Override protected void onSaveInstanceState(Bundle bundle) {
    super.onSaveInstanceState(bundle);

    // Intent is Parcelable, so it goes into the Bundle directly. The key must match the one read
    // in onRestoreInstanceState.
    bundle.putParcelable("intent", this.intent);
  }

  /*
   * Restore state of the instance
   */
  @Override protected void onRestoreInstanceState(Bundle bundle) {
    super.onRestoreInstanceState(bundle);

    this.intent = (Intent) bundle.getParcelable("intent");
  }

  @Override
  public void onClick(View v) {
    // The activity is started with the clicked view's context, not one held by the widget.
    v.getContext().startActivity(intent);
  }

  protected Intent intent;
}
