/*
 * Builds one list row for an Item. The row has a bold or normal title and up to two right buttons:
 * one opens the item's target on the map and one opens its detail screen. The first constructor
 * makes a plain clickable row. The second makes a group header with explicit text and background
 * colors and can hide the buttons. map applies the constructor-set fields to the holder from
 * createViewHolder and attaches click listeners that start MapActivity or DetailActivity.
 */
package cz.jalmevel.skoduvpalac.widgets.dynamics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cz.jalmevel.skoduvpalac.Application;
import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.skoduvpalac.entity.Item;
import cz.jalmevel.skoduvpalac.entity.Target;
import cz.jalmevel.skoduvpalac.ui.activity.DetailActivity;
import cz.jalmevel.skoduvpalac.ui.activity.MapActivity;
import cz.jalmevel.skoduvpalac.utils.ApplicationHelper;
import cz.jalmevel.skoduvpalac.utils.ImageHelper;
import cz.jalmevel.util.StringUtils;
import cz.jalmevel.widget.dynamics.MapperContext;
import cz.jalmevel.widget.dynamics.NoIdDynamicWidget;
import cz.jalmevel.widget.dynamics.ViewHolder;

public class ListItemDynamicWidget extends NoIdDynamicWidget<ListItemDynamicWidget.ItemHolder> {

    /**
     * getGuid and the detail button both unbox this value, so it must not be null.
     */
    private Long guid;
    private String title;

    @DrawableRes
    private int leftIconRes;
    @DrawableRes
    private int rightIcon1Res;
    @DrawableRes
    private int rightIcon2Res;
    @ColorRes
    private int iconColorRes;

    /**
     * Id of the Target row to navigate to; null, or 0 and below, means the row gets no navigation
     * icon.
     */
    private Long targetGuid;

    /**
     * Holds resolved ARGB ints, not resource ids. 0 means unset, and map then falls back to
     * theme_black text and a white background.
     */
    @ColorInt
    private int textColorInt;

    @ColorInt
    private int backgroundColorInt;

    private boolean isHeader;
    private boolean isClickable;

    public long getGuid() { return guid; }
    public Long getTargetGuid() { return targetGuid; }
    public int getIconColorRes() { return iconColorRes; }


    /**
     * Plain row: always clickable and never a header, with text and background left at 0 so map
     * uses the defaults. Example: an item with targetGuid 12 gets ic_navigation and ic_info. With
     * a null targetGuid it gets only ic_info, and ImageHelper.setIcon hides the navigation button.
     */
    public ListItemDynamicWidget(Item data) {

        this.guid = data.getGuid();
        this.title = data.getTitle();
        this.leftIconRes = ApplicationHelper.getIconResourceForItem(data);

        this.targetGuid = data.getItemTargetGuid();
        if ((targetGuid != null) && (targetGuid > 0)) {
            this.rightIcon1Res = R.drawable.ic_navigation;
        }
        this.rightIcon2Res = R.drawable.ic_info;

        this.iconColorRes = ApplicationHelper.getColorResourceForItem(data);

        this.isClickable = true;

    }


    /**
     * Constructor to show Group headers
     * @param data
     * @param textColorId text color
     * @param colorBgId background color
     * @param isClickable whether the navigation and detail buttons are shown
     */
    public ListItemDynamicWidget(Item data, @ColorRes int textColorId, @ColorRes int colorBgId, boolean isClickable) {

        this.guid = data.getGuid();
        this.title = data.getTitle();
        this.leftIconRes = ApplicationHelper.getIconResourceForItem(data);

        // Default icons
        this.targetGuid = data.getItemTargetGuid();
        // With isClickable false both right icons stay 0, and map makes the buttons invisible
        // instead of calling setIcon.
        if (isClickable) {
            if ((targetGuid != null) && (targetGuid > 0)) {
                this.rightIcon1Res = R.drawable.ic_navigation;
            }

            this.rightIcon2Res = R.drawable.ic_info;
        }

        this.iconColorRes = ApplicationHelper.getColorResourceForItem(data);

        // Colors are resolved now through the application context, so textColorId and colorBgId
        // must be valid color resources.
        this.textColorInt = ContextCompat.getColor(Application.App.getContext(), textColorId);
        this.backgroundColorInt = ContextCompat.getColor(Application.App.getContext(), colorBgId);

        this.isHeader = true;
        this.isClickable = isClickable;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.widget_list_item;
    }

    @Override
    public ItemHolder createViewHolder(View v) {

        ItemHolder holder = new ItemHolder();
        holder.container = (FrameLayout) v.findViewById(R.id.fl_widgetContainer);
        holder.txtTitle = (TextView) v.findViewById(R.id.tv_title);
        holder.buttonRight1 = (AppCompatImageButton) v.findViewById(R.id.button_right1);
        holder.buttonRight2 = (AppCompatImageButton) v.findViewById(R.id.button_right2);

        return holder;
    }

    @Override
    public void map(Context context, MapperContext ctx, ItemHolder holder) {
        super.map(context, ctx, holder);

        holder.txtTitle.setText(title);

        // title color
        if (textColorInt != 0) {
            holder.txtTitle.setTextColor(textColorInt);
        } else {
            holder.txtTitle.setTextColor(ContextCompat.getColor(Application.App.getContext(), R.color.theme_black));
        }

        // background color
        if (backgroundColorInt != 0) {
            holder.container.setBackgroundColor(backgroundColorInt);
        } else {
            holder.container.setBackgroundColor(ContextCompat.getColor(Application.App.getContext(), R.color.white));
        }

        // Both branches set the typeface explicitly, so the result does not depend on the holder's
        // earlier state.
        if (this.isHeader) {
            holder.txtTitle.setTypeface(null, Typeface.BOLD);
        } else {
            holder.txtTitle.setTypeface(null, Typeface.NORMAL);
        }

        if (this.isClickable) {

            holder.container.setEnabled(true);
            holder.buttonRight1.setVisibility(View.VISIBLE);
            holder.buttonRight2.setVisibility(View.VISIBLE);

            // Non-focusable buttons let the row, not the buttons, take focus in the list.
            holder.buttonRight1.setFocusable(false);
            holder.buttonRight2.setFocusable(false);

            // Calling setIcon with a 0 icon hides the button with GONE, overriding the VISIBLE set
            // just above. Both buttons are tinted with iconColorRes.
            ImageHelper.setIcon(holder.buttonRight1, rightIcon1Res, iconColorRes);
            ImageHelper.setIcon(holder.buttonRight2, rightIcon2Res, iconColorRes);

            holder.buttonRight1.setOnClickListener(new View.OnClickListener() {
                @Override
                public  void  onClick(View v) {

                    // Start MapActivity if targetGuid from source was set
                    if ((targetGuid != null) && (targetGuid > 0)) {
                        // The target is looked up at click time, and a null result makes the click
                        // do nothing.
                        Target t = Application.App.getDB().getTarget(targetGuid);
                        if (t != null) {
                            // Opens the map only if the target has a placemark key, a key list or
                            // a type. iconColorRes and the target title are passed to MapActivity
                            // as well.
                            if (StringUtils.isNotEmpty(t.getPlacemarkKey()) || StringUtils.isNotEmpty(t.getPlacemarkKeys()) || StringUtils.isNotEmpty(t.getPlacemarkType())) {
                                Intent i = MapActivity.getIntent(v.getContext(), t.getPlacemarkKey(), t.getPlacemarkKeys(), t.getPlacemarkType(), iconColorRes, t.getTitle());
                                v.getContext().startActivity(i);
                            }
                        }
                    }

                }
            });

            holder.buttonRight2.setOnClickListener(new View.OnClickListener() {
                @Override
                public  void  onClick(View v) {

                    // A guid of 0 or less opens nothing.
                    if (guid > 0) {
                        Intent i = DetailActivity.getIntent(v.getContext(), guid.longValue(), iconColorRes);
                        v.getContext().startActivity(i);
                    }

                }
            });
        } else {
            // INVISIBLE keeps the buttons' space in the layout, and setEnabled(false) disables the
            // container.
            holder.container.setEnabled(false);
            holder.buttonRight1.setVisibility(View.INVISIBLE);
            holder.buttonRight2.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isClickable() {
        return isClickable;
    }

    public static class ItemHolder extends ViewHolder {
        public FrameLayout container;
        public TextView txtTitle;
        public AppCompatImageButton buttonRight1;
        public AppCompatImageButton buttonRight2;
    }
}
