/*
 * Draws a dashboard tile with an optional title, subtitle, left and right icons, a shared icon
 * tint and a container background. All of these are optional, and resource ids of 0 or less mean
 * "not given". redraw applies only the values that are present, then registers this object as the
 * container's click listener. Its own onClick does nothing, so subclasses supply the click
 * behaviour. The six fields round-trip through the state Bundle under string keys that must match
 * between save and restore.
 */
package cz.jalmevel.skoduvpalac.widgets.statics;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cz.jalmevel.skoduvpalac.Application;
import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.util.StringUtils;
import cz.jalmevel.widget.statics.StaticWidget;

public class DashboardItemStaticWidget extends StaticWidget implements View.OnClickListener {

  /**
   * All fields stay at their defaults, null strings and 0 ids, so redraw changes nothing until the
   * fields are restored.
   */
  public DashboardItemStaticWidget() { }

  public DashboardItemStaticWidget(String title, String subtitle,
      @DrawableRes int leftIconRes, @DrawableRes int rightIconRes, @ColorRes int iconColorRes, @ColorRes int backgroundRes) {

    super();

    // Set data pretaining to logic interaction/layout
    this.title = title;
    this.subtitle = subtitle;
    this.leftIconRes = leftIconRes;
    this.rightIconRes = rightIconRes;
    this.iconColorRes = iconColorRes;
    this.backgroundRes = backgroundRes;
  }

  /*
   * Item layout resource id
   */
  @Override public int getViewLayoutId() {
    return (R.layout.widget_dashboard_item);
  }

  @Override public void redraw() {
    super.redraw();

    // Looked up before the optional parts because both the background and the click listener below
    // need it.
    FrameLayout flContainer = (FrameLayout) view.findViewById(R.id.fl_widgetContainer);
    // title
    if (StringUtils.isNotEmpty(title)) {
      TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
      tvTitle.setText(title);
    }

    // subtitle
    if (StringUtils.isNotEmpty(subtitle)) {
      TextView tvSubTitle = (TextView) view.findViewById(R.id.tv_subtitle);
      tvSubTitle.setText(subtitle);
    }

    // leftIcon
    if (leftIconRes > 0) {
      AppCompatImageView ivIconLeft = (AppCompatImageView) view.findViewById(R.id.iv_iconLeft);
      ivIconLeft.setImageResource(leftIconRes);
      ivIconLeft.setVisibility(View.VISIBLE);

      // One tint colour serves both icons. SRC_IN recolours the drawable but keeps its
      // transparency.
      if (iconColorRes > 0) {
        int color = ContextCompat.getColor(Application.App.getContext(), iconColorRes);
        ivIconLeft.setColorFilter(color, PorterDuff.Mode.SRC_IN);
      }
    }
    // rightIcon
    if (rightIconRes > 0) {
      AppCompatImageView ivIconRight = (AppCompatImageView) view.findViewById(R.id.iv_iconRight);
      ivIconRight.setImageResource(rightIconRes);
      ivIconRight.setVisibility(View.VISIBLE);

      if (iconColorRes > 0) {
        int color = ContextCompat.getColor(Application.App.getContext(), iconColorRes);
        ivIconRight.setColorFilter(color, PorterDuff.Mode.SRC_IN);
      }
    }

    // Given as a @ColorRes but applied through setBackgroundResource, which accepts either a
    // colour or a drawable resource.
    if (backgroundRes > 0) {
      flContainer.setBackgroundResource(backgroundRes);
    }

    // Registered on every redraw, so clicks anywhere in the container reach onClick, which
    // subclasses override.
    flContainer.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {

  }

  // ------------------------------------------------------------------------------------------------------------------------
  // KeyState
  // ------------------------------------------------------------------------------------------------------------------------

  /*
   * Save state of the instance
   */
  @Override protected void onSaveInstanceState(Bundle bundle) {
    super.onSaveInstanceState(bundle);

    // Each key must match the one read in onRestoreInstanceState.
    bundle.putString("title", this.title);
    bundle.putString("subtitle", this.subtitle);
    bundle.putInt("leftIconRes", this.leftIconRes);
    bundle.putInt("rightIconRes", this.rightIconRes);
    bundle.putInt("iconColorRes", this.iconColorRes);
    bundle.putInt("backgroundRes", this.backgroundRes);
  }

  /*
   * Restore state of the instance
   */
  @Override protected void onRestoreInstanceState(Bundle bundle) {
    super.onRestoreInstanceState(bundle);

    this.title = bundle.getString("title");
    this.subtitle = bundle.getString("subtitle");
    // Bundle.getInt returns 0 for a missing key, which redraw treats as "no resource".
    this.leftIconRes = bundle.getInt("leftIconRes");
    this.rightIconRes = bundle.getInt("rightIconRes");
    this.iconColorRes = bundle.getInt("iconColorRes");
    this.backgroundRes = bundle.getInt("backgroundRes");
  }

  /**
   * Package-private, so other classes in this package can read and set these fields directly.
   */
  String title;
  String subtitle;
  @DrawableRes int leftIconRes;
  @DrawableRes int rightIconRes;
  @ColorRes int iconColorRes;
  @ColorRes int backgroundRes;
}
