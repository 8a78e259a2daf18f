/*
 * A list row with one button that has a title, an optional tinted left icon, a right icon that
 * falls back to ic_right, and a colored separator. map fills the holder built by createViewHolder
 * from the public fields and registers this widget as the button's click listener. What a click
 * does is left to subclasses such as IntentButtonDynamicWidget.
 */
package cz.jalmevel.skoduvpalac.widgets.dynamics;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import cz.jalmevel.skoduvpalac.Application;
import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.util.VectorUtils;
import cz.jalmevel.widget.dynamics.MapperContext;
import cz.jalmevel.widget.dynamics.NoIdDynamicWidget;
import cz.jalmevel.widget.dynamics.ViewHolder;

public class ButtonDynamicWidget extends NoIdDynamicWidget<ButtonDynamicWidget.ItemHolder> implements View.OnClickListener {

    public String title;

    @DrawableRes
    public int leftIconRes;
    @DrawableRes
    public int rightIconRes;

    @ColorRes
    public int titleColorRes;

    @ColorRes
    public int leftIconColorRes;

    @ColorRes
    public int rightIconColorRes;

    public int separatorColorRes;


    /**
     * textColorRes is stored as titleColorRes. Color ids of 0 keep the layout's colors, and a
     * right icon of 0 is replaced by ic_right when the widget is first mapped.
     */
    public ButtonDynamicWidget(String title, @DrawableRes int leftIconRes, @DrawableRes int rightIconRes, @ColorRes int textColorRes, @ColorRes int leftIconColorRes, @ColorRes int rightIconColorRes, @ColorRes int separatorColorRes) {
        this.title = title;
        this.leftIconRes = leftIconRes;
        this.rightIconRes = rightIconRes;
        this.titleColorRes = textColorRes;
        this.leftIconColorRes = leftIconColorRes;
        this.rightIconColorRes = rightIconColorRes;
        this.separatorColorRes = separatorColorRes;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.widget_button;
    }

    @Override
    public void map(Context context, MapperContext ctx, ItemHolder holder) {
        super.map(context, ctx, holder);

        holder.button.setText(title);

        if (titleColorRes > 0) {
            int color = ContextCompat.getColor(Application.App.getContext(), titleColorRes);
            holder.button.setTextColor(color);
        }

        // The default is written back into the field, so later maps and anyone reading
        // rightIconRes see ic_right instead of 0.
        if (rightIconRes <= 0) {
            rightIconRes = R.drawable.ic_right;
        }

        // Slots are left, top, right, bottom, as in TextView compound drawables. Top and bottom
        // stay 0, and the colors array lines up with the same slots.
        int leftDrawables[] = {leftIconRes, 0, rightIconRes, 0};
        int leftColors[] = {leftIconColorRes, 0, rightIconColorRes, 0};

        VectorUtils.setCompoundDrawablesWithIntrinsicBounds(Application.App.getContext(), holder.button, leftDrawables, leftColors);

        // As with the title color above, without a separator color the view keeps whatever
        // background it already has.
        if (separatorColorRes > 0) {
            int color = ContextCompat.getColor(Application.App.getContext(), separatorColorRes);
            holder.viewSeparator.setBackgroundColor(color);
        }

        // The listener is bound here rather than in createViewHolder, so clicks reach this widget
        // instance, whose onClick subclasses override.
        holder.button.setOnClickListener(this);

    }


    @Override
    public ItemHolder createViewHolder(View v) {
        ItemHolder holder = new ItemHolder();
        holder.button = (Button)v.findViewById(R.id.btn_button);
        holder.viewSeparator = v.findViewById(R.id.view_separator);
        return holder;
    }

    @Override
    public void onClick(View v) {
        // empty implementation for subclasses
    }

    public static class ItemHolder extends ViewHolder {
        public Button button;
        public View viewSeparator;
    }

}
