/*
 * Base for screens whose layout, given by the subclass through getLayoutId, holds a
 * StaticWidgetListView with id widgetList. onCreate hands that layout to BaseActivity and attaches
 * a new StaticWidgetListAdapter, which subclasses fill through the protected adapter field.
 */
package cz.jalmevel.skoduvpalac.ui.activity;

import android.os.Bundle;

import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.widget.statics.StaticWidgetListAdapter;
import cz.jalmevel.widget.statics.StaticWidgetListView;

/**
 * A screen made of static widgets: its layout holds the StaticWidgetListView R.id.widgetList.
 */
public abstract class BaseStaticActivity extends BaseActivity {

    protected StaticWidgetListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, getLayoutId());

        adapter = new StaticWidgetListAdapter(this);
        StaticWidgetListView listView = (StaticWidgetListView) findViewById(R.id.widgetList);
        listView.setAdapter(adapter);
    }

    protected abstract int getLayoutId();
}
