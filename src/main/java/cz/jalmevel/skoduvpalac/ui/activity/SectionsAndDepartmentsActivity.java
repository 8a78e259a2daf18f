/*
 * Shows sections and departments fetched from the app database with the inherited queryString,
 * tinted with theme_odbory: onLoadAsyncData puts the query result under the key "items", and
 * onAsyncDataLoaded reads it back to rebuild the list model.
 */
package cz.jalmevel.skoduvpalac.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cz.jalmevel.skoduvpalac.Application;
import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.skoduvpalac.entity.Item;
import cz.jalmevel.skoduvpalac.utils.AsyncResult;
import cz.jalmevel.skoduvpalac.widgets.dynamics.ListItemDynamicWidget;
import cz.jalmevel.widget.dynamics.DynamicWidgetListModel;

import java.util.List;

public class SectionsAndDepartmentsActivity extends ItemListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setThemeColor(R.color.theme_odbory);
    }

    @Override
    public AsyncResult onLoadAsyncData(Object... params) {
        AsyncResult result = new AsyncResult();

        List<Item> items = Application.App.getDB().getSectionsAndDepartments(queryString);
        result.put("items", items);

        return result;
    }

    public static Intent getIntent(Context ctx) {
        Intent intent = new Intent(ctx, SectionsAndDepartmentsActivity.class);
        return intent;
    }

    @Override
    public void onAsyncDataLoaded(AsyncResult result) {
        // Unchecked cast that relies on onLoadAsyncData having stored a List<Item> under "items".
        List<Item> items = (List<Item>) result.get("items");

        DynamicWidgetListModel model = adapter.getModel();
        model.clear();

        for (Item item : items) {
            // Items with no parent GUID get the theme_odbory colours and the true flag; items that
            // have a parent use the widget's default look.
            if (item.getItemParentGuid() == null) {
                model.add(new ListItemDynamicWidget(item, R.color.theme_odbory, R.color.theme_odbory_background, true));
            } else {
                model.add(new ListItemDynamicWidget(item));
            }
        }

        // The model is cleared and refilled in place, so the adapter must be told that its data
        // changed.
        adapter.notifyDataSetChanged();
    }
}
