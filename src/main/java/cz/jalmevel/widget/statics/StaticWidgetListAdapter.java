/*
 * Adapts a StaticWidgetListModel to a list. Each widget gets one view of its own, inflated from
 * its layout the first time it is asked for and then kept on the widget, so convertView is never
 * reused. The model is created with this adapter so that each add notifies this adapter's
 * observers.
 */
package cz.jalmevel.widget.statics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Gives each widget of its model a view of its own, inflated once and drawn by the widget.
 */
public class StaticWidgetListAdapter extends BaseAdapter {
    private final Context context;
    private final StaticWidgetListModel model = new StaticWidgetListModel(this);

    public StaticWidgetListAdapter(Context context) {
        this.context = context;
    }

    public StaticWidgetListModel getModel() {
        return model;
    }

    @Override
    public int getCount() {
        return model.size();
    }

    @Override
    public StaticWidget getItem(int position) {
        return model.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StaticWidget widget = getItem(position);
        // Inflation and redraw run once per widget. A widget whose view is already set is returned
        // as it is, without being drawn again.
        if (widget.view == null) {
            widget.view = LayoutInflater.from(context).inflate(widget.getViewLayoutId(), parent, false);
            widget.redraw();
        }
        return widget.view;
    }
}
