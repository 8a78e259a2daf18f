/*
 * Renders a list header row that shows an item's title in fixed text and background colors. The
 * constructor resolves the two color resource ids to color ints once, through the application
 * context. createViewHolder keeps the title TextView, and map writes the stored values to it each
 * time a row is bound.
 */
package cz.jalmevel.skoduvpalac.widgets.dynamics;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cz.jalmevel.skoduvpalac.Application;
import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.skoduvpalac.entity.Item;
import cz.jalmevel.widget.dynamics.MapperContext;
import cz.jalmevel.widget.dynamics.NoIdDynamicWidget;
import cz.jalmevel.widget.dynamics.TextViewHolder;

public class ListHeaderItemDynamicWidget extends NoIdDynamicWidget<TextViewHolder> {
    private final String title;
    @ColorInt private final int textColor;
    @ColorInt private final int bgColor;

    /**
     * Title and colors are copied here, so later changes to the item are not shown.
     */
    public ListHeaderItemDynamicWidget(Item item, @ColorRes int textColorResId, @ColorRes int bgColorResId) {
        title = item.getTitle();
        textColor = ContextCompat.getColor(Application.App.getContext(), textColorResId);
        bgColor = ContextCompat.getColor(Application.App.getContext(), bgColorResId);
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.widget_list_header_item;
    }

    @Override
    public TextViewHolder createViewHolder(View view) {
        TextViewHolder holder = new TextViewHolder();
        holder.txtview = (TextView) view.findViewById(R.id.tv_title);
        return holder;
    }

    @Override
    public void map(Context context, MapperContext mapperContext, TextViewHolder holder) {
        super.map(context, mapperContext, holder);
        holder.txtview.setText(title);
        // Text and background colors are set on every bind, replacing any left on a reused view.
        holder.txtview.setTextColor(textColor);
        holder.txtview.setBackgroundColor(bgColor);
    }
}
