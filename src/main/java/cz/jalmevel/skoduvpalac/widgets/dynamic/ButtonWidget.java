/*
 * Binds a titled button from the widget_btn layout. createViewHolder looks up the button once for
 * each inflated view. Then map runs the base mapping, sets the title, sets a left icon and a right
 * arrow tinted with one colour resource, and registers the widget itself as the click listener.
 * The click handler here does nothing, so a subclass that overrides onClick decides what a press
 * does.
 */
package cz.jalmevel.skoduvpalac.widgets.dynamic;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import cz.jalmevel.skoduvpalac.Application;
import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.util.VectorUtils;
import cz.jalmevel.widget.dynamics.MapperContext;
import cz.jalmevel.widget.dynamics.NoIdDynamicWidget;
import cz.jalmevel.widget.dynamics.ViewHolder;

public class ButtonWidget extends NoIdDynamicWidget<ButtonWidget.ButtonViewHolder> implements View.OnClickListener {

	/**
	 * Title.
	 */
	public String title;
	/**
	 * Icon resource ID.
	 */
	public int		leftIconResourceId;
	/**
	 * Colour resource handed to VectorUtils for both the left icon and the right arrow; it is a
	 * resource id, not a resolved colour value.
	 */
	public int		leftIconColorRes;

	/**
	 * Constructor.
	 */
	public ButtonWidget(String title, int leftIconResourceId, int leftIconColorRes) {
		this.title = title;
		this.leftIconResourceId = leftIconResourceId;
		this.leftIconColorRes = leftIconColorRes;
	}

	/*
	 * (non-Javadoc)
	 * @see cz.jalmevel.widget.dynamics.NoIdDynamicWidget#getViewLayoutId()
	 */
	@Override
	public int getViewLayoutId() {
		return R.layout.widget_btn;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * cz.jalmevel.widget.dynamics.NoIdDynamicWidget#map(android.content.Context, cz.jalmevel.widget.dynamics.MapperContext,
	 * cz.jalmevel.widget.dynamics.ViewHolder)
	 */
	@Override
	public void map(Context ctx, MapperContext mapperContext, ButtonViewHolder holder) {
		super.map(ctx, mapperContext, holder);
		mapButton(holder.button);
	}

	/**
	 * Map button.
	 */
	public void mapButton(final Button button) {

		button.setText(title);
		// left icon and right arrow, both tinted with the same color
		int[] srcArr = new int[] { leftIconResourceId, 0, R.drawable.ic_right_v, 0 };
		// Slots follow the left, top, right, bottom order, so index 0 holds the left icon and
		// index 2 the arrow; the zero entries leave the top and bottom sides empty.
		int[] srcClrArr = new int[] { leftIconColorRes, 0, leftIconColorRes, 0 };

		VectorUtils.setCompoundDrawablesWithIntrinsicBounds(Application.App.getContext(), button, srcArr, srcClrArr);

		// The listener is the widget instance, so a recycled view forwards its clicks to whichever
		// widget mapped it last.
		button.setOnClickListener(this);
	}

	/**
	 * Does nothing; subclasses handle the click.
	 */
	@Override
	public void onClick(final View v) {}

	@Override
	public ButtonViewHolder createViewHolder(final View view) {
		ButtonViewHolder ret = new ButtonViewHolder();
		ret.button = (Button) view.findViewById(R.id.btnButton);
		return ret;
	}

	/**
	 * VH.
	 */
	public static class ButtonViewHolder extends ViewHolder {

		public Button button;
	}
}
