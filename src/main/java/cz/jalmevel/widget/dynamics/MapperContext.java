package cz.jalmevel.widget.dynamics;

import java.util.ArrayList;
import java.util.List;

/**
 * The widget classes of a list; each registered class is one view type.
 */
public class MapperContext {
    private final List<Class<?>> widgetClasses = new ArrayList<>();

    public void register(Class<? extends NoIdDynamicWidget> widgetClass) {
        if (!widgetClasses.contains(widgetClass)) {
            widgetClasses.add(widgetClass);
        }
    }

    public int getViewTypeCount() {
        return Math.max(1, widgetClasses.size());
    }

    /** The widget's view type; -1 (not recycled) for a class that was not registered. */
    public int getViewType(NoIdDynamicWidget<?> widget) {
        return widgetClasses.indexOf(widget.getClass());
    }
}
