/*
 * Shows every widget of a StaticWidgetListAdapter as a child of a vertical LinearLayout, appending
 * views as the model grows, and carries the widgets across activity recreation. On save it stores
 * each widget's class name and a bundle the widget fills. On restore, if the adapter is still
 * empty, it rebuilds each widget by reflection, lets it read its bundle and adds it to the model,
 * which makes the observer append its view. setAdapter must be called before state is saved or
 * restored, since both read the adapter.
 */
package cz.jalmevel.widget.statics;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A vertical list showing every widget of its adapter (put it in a ScrollView to scroll). It
 * saves its widgets with the activity's state and rebuilds them when the activity is recreated.
 */
public class StaticWidgetListView extends LinearLayout {
    private StaticWidgetListAdapter adapter;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Only positions past the current child count get a view, which keeps children in step
            // with a model that can only append. With 3 children and 5 widgets, positions 3 and 4
            // are added.
            for (int i = getChildCount(); i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, StaticWidgetListView.this);
                addView(child);
            }
        }
    };

    public StaticWidgetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(StaticWidgetListAdapter adapter) {
        this.adapter = adapter;
        // Clears any views of a previous adapter so numbering starts again at child 0.
        removeAllViews();
        adapter.registerDataSetObserver(observer);
        // Called directly so widgets already in the adapter are shown without waiting for a
        // change.
        observer.onChanged();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        ArrayList<String> classes = new ArrayList<>();
        ArrayList<Bundle> widgets = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            StaticWidget widget = adapter.getItem(i);
            Bundle bundle = new Bundle();
            widget.onSaveInstanceState(bundle);
            classes.add(widget.getClass().getName());
            widgets.add(bundle);
        }
        state.putStringArrayList("classes", classes);
        state.putParcelableArrayList("widgets", widgets);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcelable) {
        Bundle state = (Bundle) parcelable;
        super.onRestoreInstanceState(state.getParcelable("super"));
        // Widgets are already present, so the saved ones would be added a second time.
        if (adapter.getCount() > 0) {
            return;
        }
        ArrayList<String> classes = state.getStringArrayList("classes");
        ArrayList<Bundle> widgets = state.getParcelableArrayList("widgets");
        for (int i = 0; i < classes.size(); i++) {
            StaticWidget widget = create(classes.get(i));
            widget.onRestoreInstanceState(widgets.get(i));
            adapter.getModel().add(widget);
        }
    }

    /**
     * Tries a constructor taking a Context first and falls back to a no-argument one. Any other
     * reflective failure becomes an IllegalStateException that names the class.
     */
    private StaticWidget create(String className) {
        try {
            Class<?> cls = Class.forName(className);
            try {
                return (StaticWidget) cls.getConstructor(Context.class).newInstance(getContext());
            } catch (NoSuchMethodException e) {
                return (StaticWidget) cls.getConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot rebuild widget " + className, e);
        }
    }
}
