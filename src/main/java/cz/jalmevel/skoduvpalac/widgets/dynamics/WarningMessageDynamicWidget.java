/*
 * Renders a message row made of a coloured panel, two separator lines, an optional icon and a
 * text. The constructor stores the text and three resource ids. createViewHolder binds the five
 * views from the layout, and map applies each resource only when its id is positive, then sets the
 * text last. The dark colour is shared by the separators, the text and the icon tint, and the
 * light colour fills the panel background.
 */
package cz.jalmevel.skoduvpalac.widgets.dynamics;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.jalmevel.skoduvpalac.Application;
import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.widget.dynamics.MapperContext;
import cz.jalmevel.widget.dynamics.NoIdDynamicWidget;
import cz.jalmevel.widget.dynamics.ViewHolder;

public class WarningMessageDynamicWidget extends NoIdDynamicWidget<WarningMessageDynamicWidget.ItemHolder> {
  public String text;
  /**
   * Zero or less means no icon; map then hides the image view.
   */
  @DrawableRes private int iconRes;
  @ColorRes private int lightColorRes;
  /**
   * Zero or less skips the separator and text colouring and also the icon tint.
   */
  @ColorRes private int darkColorRes;

  public WarningMessageDynamicWidget(String text, @DrawableRes int iconRes, @ColorRes int lightColorRes, @ColorRes int darkColorRes) {
    super();
    this.text = text;
    this.iconRes = iconRes;
    this.lightColorRes = lightColorRes;
    this.darkColorRes = darkColorRes;
  }

  /**
   * Item layout resource id
   */
  @Override public int getViewLayoutId() {
    return (R.layout.widget_warning_message);
  }

  @Override
  public void map(Context context, MapperContext mapperContext, ItemHolder holder) {
    super.map(context, mapperContext, holder);

    // Resource ids are compared with 0 as a "not given" marker. When this is skipped, the
    // separators and text keep whatever colours the layout defines.
    if (darkColorRes > 0) {
      int color = ContextCompat.getColor(Application.App.getContext(), darkColorRes);
      holder.viewUpSeparator.setBackgroundColor(color);
      holder.viewBottomSeparator.setBackgroundColor(color);
      holder.txtTitle.setTextColor(color);
    }

    // With no light colour, the panel keeps its layout background.
    if (lightColorRes > 0) {
      int color = ContextCompat.getColor(Application.App.getContext(), lightColorRes);
      holder.panel.setBackgroundColor(color);
    }

    // Visibility is set in both branches, so the icon state always follows iconRes rather than the
    // layout default.
    if (iconRes > 0) {
      holder.imageView.setImageResource(iconRes);
      holder.imageView.setVisibility(View.VISIBLE);

      // The icon is tinted only when both an icon and a dark colour are given. SRC_IN replaces the
      // drawable's colours with the tint and keeps its alpha shape.
      if (darkColorRes > 0) {
        int color = ContextCompat.getColor(Application.App.getContext(), darkColorRes);
        holder.imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
      }

    } else {
      holder.imageView.setVisibility(View.GONE);
    }

    // The text is set even when it is null.
    holder.txtTitle.setText(text);
  }

  /**
   * View holder connecting view to be filled with data
   */
  @Override public ItemHolder createViewHolder(View view) {
    ItemHolder holder = new ItemHolder();

    // Set references to views here (UI interaction, ...)
    holder.panel = (LinearLayout)view.findViewById(R.id.panel);
    holder.viewUpSeparator = view.findViewById(R.id.view_separator_up);
    holder.viewBottomSeparator = view.findViewById(R.id.view_separator_down);
    holder.txtTitle = (TextView)view.findViewById(R.id.tv_title);
    holder.imageView = (AppCompatImageView)view.findViewById(R.id.iv_image);

    return (holder);
  }

  /**
   * View holder - reference layout items to be filled with data
   */
  public static class ItemHolder extends ViewHolder {
    public LinearLayout panel;
    public View viewUpSeparator;
    public View viewBottomSeparator;
    public TextView txtTitle;
    public AppCompatImageView imageView;
  }
}
