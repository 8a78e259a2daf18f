package cz.jalmevel.widget.dynamics;

import android.content.Context;
import android.view.View;

/**
 * A row of a dynamic list, with no id of its own: its layout, its view holder, and how its data is
 * put into the holder.
 */
public abstract class NoIdDynamicWidget<H extends ViewHolder> {

    public abstract int getViewLayoutId();

    public abstract H createViewHolder(View view);

    public void map(Context context, MapperContext mapperContext, H holder) {
    }
}
