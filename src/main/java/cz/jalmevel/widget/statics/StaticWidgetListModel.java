package cz.jalmevel.widget.statics;

import java.util.ArrayList;
import java.util.List;

/**
 * The widgets of a static list, in screen order; each one added is shown at once.
 */
public class StaticWidgetListModel {
    private final List<StaticWidget> widgets = new ArrayList<>();
    private final StaticWidgetListAdapter adapter;

    StaticWidgetListModel(StaticWidgetListAdapter adapter) {
        this.adapter = adapter;
    }

    public void add(StaticWidget widget) {
        widgets.add(widget);
        adapter.notifyDataSetChanged();
    }

    public int size() {
        return widgets.size();
    }

    public StaticWidget get(int index) {
        return widgets.get(index);
    }
}
