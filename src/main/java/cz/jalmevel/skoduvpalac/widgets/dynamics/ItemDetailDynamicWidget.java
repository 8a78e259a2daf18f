/*
 * Shows an item's title and subtitle. The title is tinted with an explicit color or, failing that,
 * with the color ApplicationHelper derives from the item type. Title and subtitle are read from
 * the Item at construction, so a later change to the Item does not reach the row.
 */
package cz.jalmevel.skoduvpalac.widgets.dynamics;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cz.jalmevel.skoduvpalac.Application;
import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.skoduvpalac.entity.Item;
import cz.jalmevel.skoduvpalac.utils.ApplicationHelper;
import cz.jalmevel.widget.dynamics.MapperContext;
import cz.jalmevel.widget.dynamics.NoIdDynamicWidget;
import cz.jalmevel.widget.dynamics.ViewHolder;

public class ItemDetailDynamicWidget extends NoIdDynamicWidget<ItemDetailDynamicWidget.ItemHolder> {

    private String title;
    private String subtitle;
    private int colorRes;

    /**
     * If colorRes is not provided, the color is determined from the item type.
     * @param colorRes Color
     */
    public ItemDetailDynamicWidget(Item data, @ColorRes int colorRes) {

        this.title = data.getTitle();
        this.subtitle = data.getSubtitle();

        // Example: colorRes 0 on an item of type 1 resolves to theme_urednici, while type 0
        // resolves to 0 and leaves the title with the layout's color.
        if (colorRes > 0) {
            this.colorRes = colorRes;
        } else {
            this.colorRes = ApplicationHelper.getColorResourceForItem(data);
        }


    }

    @Override
    public int getViewLayoutId() {
        return R.layout.widget_item_detail;
    }

    @Override
    public ItemHolder createViewHolder(View v) {

        ItemHolder holder = new ItemHolder();
        holder.txtTitle = (TextView) v.findViewById(R.id.tv_title);
        holder.txtSubtitle = (TextView) v.findViewById(R.id.tv_subtitle);

        return holder;
    }

    @Override
    public void map(Context context, MapperContext ctx, ItemHolder holder) {
        super.map(context, ctx, holder);

        holder.txtTitle.setText(title);
        // colorRes can still be 0 here when the item's type maps to no color.
        if (colorRes > 0) {
            int color = ContextCompat.getColor(Application.App.getContext(), colorRes);
            holder.txtTitle.setTextColor(color);
        }

        holder.txtSubtitle.setText(subtitle);

    }

    public static class ItemHolder extends ViewHolder {
        public TextView txtTitle;
        public TextView txtSubtitle;
    }
}
