/*
 * Renders a section header: a separator line and an optional title, both taking one color when a
 * color resource is given. createViewHolder saves the title's original ColorStateList so that map
 * can restore it when the widget has no color. An empty title hides the text view.
 */
package cz.jalmevel.skoduvpalac.widgets.dynamics;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cz.jalmevel.skoduvpalac.Application;
import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.util.StringUtils;
import cz.jalmevel.widget.dynamics.MapperContext;
import cz.jalmevel.widget.dynamics.NoIdDynamicWidget;
import cz.jalmevel.widget.dynamics.ViewHolder;

public class SectionHeaderDynamicWidget extends NoIdDynamicWidget<SectionHeaderDynamicWidget.ItemHolder> {

    private String title;
    private int colorRes;

    public SectionHeaderDynamicWidget(String label, @ColorRes int colorRes) {
        this.title = label;
        this.colorRes = colorRes;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.widget_section_header;
    }

    @Override
    public ItemHolder createViewHolder(View v) {

        ItemHolder holder = new ItemHolder();
        holder.txtTitle = (TextView) v.findViewById(R.id.tv_title);
        holder.viewSeparator = v.findViewById(R.id.view_separator);
        // Read before any map changes the text color, so it holds the layout's own colors.
        holder.titleColors = holder.txtTitle.getTextColors();

        return holder;
    }

    @Override
    public void map(Context context, MapperContext ctx, ItemHolder holder) {
        // A colorRes of 0 or less puts both the separator and the title back to their layout colors.
        super.map(context, ctx, holder);

        // Stays 0 when colorRes is unset. It is used for the title only in the colorRes > 0
        // branch, where it has already been resolved.
        int color = 0;

        // Just show color of separator
        if (colorRes > 0) {
            color = ContextCompat.getColor(Application.App.getContext(), colorRes);
            holder.viewSeparator.setBackgroundColor(color);
        } else {
            // list_pressed is the separator's fallback color when no colorRes is given.
            holder.viewSeparator.setBackgroundResource(R.color.list_pressed);
        }

        // Show title string with color if provided
        if (StringUtils.isNotEmpty(title)) {
            holder.txtTitle.setText(title);
            holder.txtTitle.setVisibility(View.VISIBLE);

            if (colorRes > 0) {
                holder.txtTitle.setTextColor(color);
            } else {
                holder.txtTitle.setTextColor(holder.titleColors);
            }

        } else {
            // GONE removes the title's space as well, so only the separator shows.
            holder.txtTitle.setVisibility(View.GONE);
        }

    }

    public static class ItemHolder extends ViewHolder {
        public TextView txtTitle;
        public View viewSeparator;
        public ColorStateList titleColors;
    }
}
