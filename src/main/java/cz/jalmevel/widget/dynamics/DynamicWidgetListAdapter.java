/*
 * Adapts a DynamicWidgetListModel to a list view. Each widget supplies its own layout and binds
 * itself, while MapperContext assigns the view types.
 */
package cz.jalmevel.widget.dynamics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Shows the widgets of its model; a row view is inflated once per view type and its holder reused.
 */
public class DynamicWidgetListAdapter extends BaseAdapter {
    private final Context context;
    private final MapperContext mapperContext;
    private DynamicWidgetListModel model = new DynamicWidgetListModel();

    public DynamicWidgetListAdapter(Context context, MapperContext mapperContext) {
        this.context = context;
        this.mapperContext = mapperContext;
    }

    public DynamicWidgetListModel getModel() {
        return model;
    }

    public void setModel(DynamicWidgetListModel model) {
        this.model = model;
        // Replacing the model redraws the list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return model.size();
    }

    @Override
    public NoIdDynamicWidget<?> getItem(int position) {
        return model.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return mapperContext.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        // getView reuses convertView without checking its layout, so widgets with different
        // layouts must get different view types here.
        return mapperContext.getViewType(getItem(position));
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        NoIdDynamicWidget<ViewHolder> widget = (NoIdDynamicWidget<ViewHolder>) getItem(position);
        View view = convertView;
        // A holder is created only when a row is inflated, and it is kept as the row's tag;
        // recycled rows reuse that holder and are only re-mapped.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(widget.getViewLayoutId(), parent, false);
            view.setTag(widget.createViewHolder(view));
        }
        widget.map(context, mapperContext, (ViewHolder) view.getTag());
        return view;
    }
}
