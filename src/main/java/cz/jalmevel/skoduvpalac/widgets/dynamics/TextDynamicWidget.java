/*
 * Shows one fixed string in a single TextView inside a dynamic widget. createViewHolder finds the
 * TextView in the inflated layout, and map then fills it, using email linkification instead of
 * plain text when the string contains both angle brackets.
 */
package cz.jalmevel.skoduvpalac.widgets.dynamics;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cz.jalmevel.skoduvpalac.Application;
import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.skoduvpalac.utils.AppUtils;
import cz.jalmevel.util.StringUtils;
import cz.jalmevel.widget.dynamics.MapperContext;
import cz.jalmevel.widget.dynamics.NoIdDynamicWidget;
import cz.jalmevel.widget.dynamics.TextViewHolder;

public class TextDynamicWidget extends NoIdDynamicWidget<TextViewHolder> {

  public TextDynamicWidget(String text) {
    super();

    // Set data pretaining to logic interaction/layout
    this.text = text;
  }

  /*
   * Item layout resource id
   */
  @Override public int getViewLayoutId() {
    return (R.layout.widget_text);
  }

  @Override
  public void map(Context context, MapperContext mapperContext, TextViewHolder holder) {
    super.map(context, mapperContext, holder);

    if (StringUtils.isNotEmpty(text) && text.contains("<") && text.contains(">")) {
      // In this branch the text reaches the view only through this helper; setText is not called
      // here.
      AppUtils.linkifyTextViewEmails(holder.txtview, text);
      // The link colour is applied right after the helper runs.
      holder.txtview.setLinkTextColor(ContextCompat.getColor(Application.App.getContext(), R.color.hyperlink_color));
    } else {
      holder.txtview.setText(text);
    }
  }

  /*
   * View holder connecting view to be filled with data
   */
  @Override public TextViewHolder createViewHolder(View view) {
    TextViewHolder holder = new TextViewHolder();

    // Set references to views here (UI interaction, ...)
    holder.txtview = (TextView)view.findViewById(R.id.tv_title);

    return (holder);
  }

  public String text; // Text to show
}
