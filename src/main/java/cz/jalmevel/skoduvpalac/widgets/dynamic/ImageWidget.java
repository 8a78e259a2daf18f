package cz.jalmevel.skoduvpalac.widgets.dynamic;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.widget.dynamics.MapperContext;
import cz.jalmevel.widget.dynamics.NoIdDynamicWidget;
import cz.jalmevel.widget.dynamics.ViewHolder;

/**
 * Image view.
 */
public class ImageWidget extends NoIdDynamicWidget<ImageWidget.AppCompatImageViewHolder> {

	/**
	 * Drawable resource ID, set on every bind.
	 */
	@DrawableRes
	public final int	image;
	@ColorRes
	public final int	tint;

	/**
	 * Constructor.
	 */
	public ImageWidget(int image, @ColorRes int tint) {
		this.image = image;
		this.tint = tint;
	}

	/*
	 * (non-Javadoc)
	 * @see cz.jalmevel.widget.dynamics.NoIdDynamicWidget#getViewLayoutId()
	 */
	@Override
	public int getViewLayoutId() {
		return R.layout.widget_image;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * cz.jalmevel.widget.dynamics.NoIdDynamicWidget#map(android.content.Context, cz.jalmevel.widget.dynamics.MapperContext,
	 * cz.jalmevel.widget.dynamics.ViewHolder)
	 */
	@Override
	public void map(Context ctx, MapperContext mapperContext, AppCompatImageViewHolder holder) {
		super.map(ctx, mapperContext, holder);
		holder.imageView.setImageResource(image);
		// Only a positive tint is looked up as a colour resource. 0 leaves the image in its own
		// colours, clearing a filter that an earlier bind of the view set.
		if (tint > 0) {
			holder.imageView.setColorFilter(ContextCompat.getColor(ctx, tint));
		} else {
			holder.imageView.clearColorFilter();
		}
	}

	@Override
	public AppCompatImageViewHolder createViewHolder(View layout) {
		AppCompatImageViewHolder ret = new AppCompatImageViewHolder();
		ret.imageView = (AppCompatImageView) layout.findViewById(R.id.image);
		return ret;
	}

	/**
	 * R.id.image in widget_image must be an AppCompatImageView, or the cast in createViewHolder
	 * throws.
	 */
	public static class AppCompatImageViewHolder extends ViewHolder {

		public AppCompatImageView	imageView;
	}
}
