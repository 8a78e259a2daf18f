/*
 * Shows a left and a right string from the widget_caption layout in one colour. createViewHolder
 * finds both text views, and map runs the base mapping and then applies the same rendering to each
 * side.
 */
package cz.jalmevel.skoduvpalac.widgets.dynamic;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.util.StringUtils;
import cz.jalmevel.widget.dynamics.MapperContext;
import cz.jalmevel.widget.dynamics.NoIdDynamicWidget;
import cz.jalmevel.widget.dynamics.ViewHolder;

/**
 * Caption widget.
 */
public class CaptionWidget extends NoIdDynamicWidget<CaptionWidget.CaptionHolder> {

	public final String		textLeft;
	public final String		textRight;
	/**
	 * Resolved colour value passed straight to setTextColor, not a colour resource id.
	 */
	public final int		color;

	/**
	 * Constructor.
	 */
	public CaptionWidget(String textLeft, String textRight, int color) {
		this.textLeft = textLeft;
		this.textRight = textRight;
		this.color = color;
	}

	/*
	 * (non-Javadoc)
	 * @see cz.jalmevel.widget.dynamics.NoIdDynamicWidget#getViewLayoutId()
	 */
	@Override
	public int getViewLayoutId() {
		return R.layout.widget_caption;
	}

	/*
	 * (non-Javadoc)
	 * @see cz.jalmevel.widget.dynamics.NoIdDynamicWidget#map(android.content.Context, cz.jalmevel.widget.dynamics.MapperContext,
	 * cz.jalmevel.widget.dynamics.ViewHolder)
	 */
	@Override
	public void map(Context ctx, MapperContext mapperContext, CaptionHolder holder) {
		super.map(ctx, mapperContext, holder);

		// Each side is handled on its own, so an empty left text hides only the left view while
		// the right one still shows.
		renderText(holder.txtLeft, textLeft);
		renderText(holder.txtRight, textRight);
	}

	private void renderText(final TextView textView, final String text) {

		// Text counts as HTML only when it holds both '<' and '>'. Other text is set as is, so
		// entities such as &amp; stay literal.
		if (StringUtils.isNotEmpty(text) && text.contains("<") && text.contains(">")) {
			textView.setText(Html.fromHtml(text));
		} else {
			textView.setText(text);
		}
		// Null or empty text sets GONE, so the view takes no room; non-empty text makes visible
		// again a view that an earlier bind hid.
		textView.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		// Applied in both branches, and also to a view that was just hidden, so a later bind
		// starts from this colour.
		textView.setTextColor(color);
	}

	@Override
	public CaptionHolder createViewHolder(View layout) {
		CaptionHolder ret = new CaptionHolder();
		ret.txtLeft = (TextView) layout.findViewById(R.id.txtLeft);
		ret.txtRight = (TextView) layout.findViewById(R.id.txtRight);
		return ret;
	}

	/**
	 * Caption holder.
	 */
	public static class CaptionHolder extends ViewHolder {

		public TextView txtLeft;
		public TextView txtRight;
	}

}
