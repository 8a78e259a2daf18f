/*
 * Fills a fixed-size block from widget_space with a background colour. map resizes the container
 * view to the stored pixel sizes and paints it, using the app background colour when no resource
 * is given.
 */
package cz.jalmevel.skoduvpalac.widgets.dynamic;

import android.content.Context;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;
import android.widget.FrameLayout;

import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.widget.dynamics.MapperContext;
import cz.jalmevel.widget.dynamics.NoIdDynamicWidget;
import cz.jalmevel.widget.dynamics.ViewHolder;

/**
 * Dynamic widget representing space.
 */
public class SpaceWidget extends NoIdDynamicWidget<SpaceWidget.SpaceViewHolder> {

	/**
	 * Height in pixels, like the width; both go straight into FrameLayout.LayoutParams, so the
	 * MATCH_PARENT and WRAP_CONTENT constants are accepted too.
	 */
	public final int spaceHeight;
	public final int spaceWidthPx;
	public int       bgColorRes;

	/**
	 * Constructor.
	 */
	public SpaceWidget(int spaceHeightPx, int spaceWidthPx, int bgColorRes) {
		spaceHeight = spaceHeightPx;
		this.spaceWidthPx = spaceWidthPx;
		this.bgColorRes = bgColorRes;
	}

	/*
	 * (non-Javadoc)
	 * @see cz.jalmevel.widget.dynamics.NoIdDynamicWidget#getViewLayoutId()
	 */
	@Override
	public int getViewLayoutId() {
		return R.layout.widget_space;
	}

	/*
	 * (non-Javadoc)
	 * @see cz.jalmevel.widget.dynamics.NoIdDynamicWidget#map(android.content.Context, cz.jalmevel.widget.dynamics.MapperContext,
	 * cz.jalmevel.widget.dynamics.ViewHolder)
	 */
	@Override
	public void map(Context ctx, MapperContext mapperContext, SpaceViewHolder holder) {
		super.map(ctx, mapperContext, holder);

		// New params are set on every bind, so a recycled view takes this widget's size and not
		// the previous widget's size.
		holder.root.setLayoutParams(new FrameLayout.LayoutParams(spaceWidthPx, spaceHeight));

		// Only a positive value is treated as a resource, and 0 selects R.color.background. Only
		// the state list's default colour is used, so pressed or other states make no difference.
		if (bgColorRes > 0) {
			holder.root.setBackgroundColor(AppCompatResources.getColorStateList(ctx, bgColorRes).getDefaultColor());
		} else {
			holder.root.setBackgroundColor(AppCompatResources.getColorStateList(ctx, R.color.background).getDefaultColor());
		}
	}

	@Override
	public SpaceViewHolder createViewHolder(View layout) {
		SpaceViewHolder ret = new SpaceViewHolder();
		ret.root = layout.findViewById(R.id.container);
		return ret;
	}

	/**
	 * VH.
	 */
	public static class SpaceViewHolder extends ViewHolder {

		public View root;

	}
}
