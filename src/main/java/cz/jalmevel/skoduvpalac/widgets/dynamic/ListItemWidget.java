/*
 * Renders an item row from widget_item. The constructors copy the item's guid, title, icon number
 * and a section colour. createViewHolder finds the row's views, and map fills them and makes the
 * row clickable. A press opens the detail screen for the stored guid. The colour is resolved once
 * at construction through the application context, so the widget holds a colour value rather than
 * a resource id.
 */
package cz.jalmevel.skoduvpalac.widgets.dynamic;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cz.jalmevel.skoduvpalac.Application;
import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.skoduvpalac.entity.Item;
import cz.jalmevel.skoduvpalac.ui.activity.DetailActivity;
import cz.jalmevel.skoduvpalac.utils.Icon;
import cz.jalmevel.skoduvpalac.utils.SectionUtils;
import cz.jalmevel.util.StringUtils;
import cz.jalmevel.widget.dynamics.ImageViewHolder;
import cz.jalmevel.widget.dynamics.MapperContext;
import cz.jalmevel.widget.dynamics.NoIdDynamicWidget;

/**
 * Item in list.
 */
public class ListItemWidget extends NoIdDynamicWidget<ListItemWidget.ItemHolder> implements View.OnClickListener {

	public String title;
	public String subtitle;
	public int    iconId;
	/**
	 * Resolved colour, not a resource id; in map it tints only the arrow and not the thumbnail.
	 */
	public int    tintColor;

	public long getGuid() {
		return guid;
	}

	public         long   guid;

	/**
	 * Constructor.
	 */
	public ListItemWidget(final Item item, final String subtitle) {
		// This constructor takes the subtitle from the caller instead of the item; the
		// one-argument constructor reads item.getSubtitle().
		this.guid = item.getGuid();

		// icon ids are offset by 1000; 1035 is the fallback icon
		if (item.getIconId() == null) {
			iconId = 1035;
		} else {
			// Example: an item icon number of 5 is stored as 1005, and map later turns it into a
			// drawable through Icon.iconId2ResourceId.
			iconId = item.getIconId() + 1000;
		}
		this.title = item.getTitle();
		this.subtitle = subtitle;
		// getColorResForSection yields a colour resource that is resolved right away, so the
		// application context must already exist when the widget is built.
		this.tintColor = ContextCompat.getColor(Application.App.getContext(), SectionUtils.getColorResForSection(item.getItemSection()));
	}

	/**
	 * Constructor.
	 */
	public ListItemWidget(final Item item) {
		this.guid = item.getGuid();

		// icon ids are offset by 1000; 1035 is the fallback icon
		if (item.getIconId() == null) {
			iconId = 1035;
		} else {
			iconId = item.getIconId() + 1000;
		}
		this.title = item.getTitle();
		this.subtitle = item.getSubtitle();
		this.tintColor = ContextCompat.getColor(Application.App.getContext(), SectionUtils.getColorResForSection(item.getItemSection()));
	}


	/*
	 * (non-Javadoc)
	 * @see cz.jalmevel.widget.dynamics.NoIdDynamicWidget#getViewLayoutId()
	 */
	@Override
	public int getViewLayoutId() {
		return R.layout.widget_item;
	}

	@Override
	public ItemHolder createViewHolder(View layout) {
		ItemHolder ret = new ItemHolder();
		ret.itemWrapper = layout.findViewById(R.id.itemWrapper);
		ret.txtLine1 = (TextView) layout.findViewById(R.id.txtLine1);
		ret.txtLine2 = (TextView) layout.findViewById(R.id.txtLine2);
		ret.imageView = (ImageView) layout.findViewById(R.id.thumbnail);
		ret.arrow = (ImageView) layout.findViewById(R.id.arrow);
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * @see cz.jalmevel.widget.dynamics.NoIdDynamicWidget#map(android.content.Context, cz.jalmevel.widget.dynamics.MapperContext,
	 * cz.jalmevel.widget.dynamics.ViewHolder)
	 */
	@Override
	public void map(Context ctx, MapperContext mapperContext, ItemHolder holder) {
		super.map(ctx, mapperContext, holder);

		holder.txtLine1.setText(title);
		// A null or empty title hides the first line.
		holder.txtLine1.setVisibility(StringUtils.isEmpty(title)? View.GONE : View.VISIBLE);

		holder.txtLine2.setText(subtitle);

		// With a subtitle, the title is held to one line so the row shows two lines of text;
		// without one, the title may wrap onto a second line in place of the missing subtitle.
		if (StringUtils.isNotEmpty(subtitle)) {
			holder.txtLine2.setVisibility(View.VISIBLE);
			holder.txtLine1.setSingleLine(true);
			holder.txtLine1.setMaxLines(1);
		} else {
			holder.txtLine2.setVisibility(View.GONE);
			holder.txtLine1.setSingleLine(false);
			holder.txtLine1.setMaxLines(2);
		}

		// The wrapper view takes the clicks, not the whole layout, and the listener is this
		// widget, so a recycled row opens the detail of the item that was mapped last.
		holder.itemWrapper.setOnClickListener(this);

		holder.imageView.setImageResource(Icon.iconId2ResourceId(iconId));

		holder.arrow.setColorFilter(tintColor);
	}

	@Override
	public void onClick(final View v) {
		// Starts the detail screen directly with the guid, rather than going through
		// Intents.startSafe as IntentButtonWidget does.
		v.getContext().startActivity(DetailActivity.getIntent(v.getContext(), getGuid()));
	}

	/**
	 * VH.
	 */
	public static class ItemHolder extends ImageViewHolder {

		public View       itemWrapper;
		public TextView   txtLine1;
		public TextView   txtLine2;
		public ImageView	imageView;
		public ImageView  arrow;
	}
}
