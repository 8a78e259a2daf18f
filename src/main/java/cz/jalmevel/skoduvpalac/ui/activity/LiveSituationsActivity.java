/*
 * Shows the live-situations list: items are fetched in the background by the query string, and
 * each item becomes a list row whose styling depends on whether it has a parent.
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

public class LiveSituationsActivity extends ItemListActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        setThemeColor(R.color.theme_zivotni_situace);
    }

    public static Intent getIntent(Context ctx)
    {
        Intent intent = new Intent(ctx, LiveSituationsActivity.class);
        return intent;
    }


    @Override
    public AsyncResult onLoadAsyncData(Object... params)
    {
        // The list is stored under the key "items", which onAsyncDataLoaded reads back, so the two
        // key strings must stay identical.
        AsyncResult ar = new AsyncResult();

        List<Item> items = Application.App.getDB().getLiveSituations(queryString);

        ar.put("items", items);

        return ar;
    }


    @Override
    public void onAsyncDataLoaded(AsyncResult result)
    {
        List<Item> items = (List<Item>) result.get("items");

        DynamicWidgetListModel model = adapter.getModel();

        // Clearing first makes every load replace the rows instead of appending to the previous
        // result.
        model.clear();

        for (Item item : items)
        {
            // Items without a parent GUID are top-level rows and get the live-situations theme and
            // background colours with the flag false. Child items use the widget's default look.
            if ( item.getItemParentGuid() == null )
            {
                model.add(new ListItemDynamicWidget(item, R.color.theme_zivotni_situace, R.color.theme_zivotni_situace_background, false));
            }
            else
            {
                model.add(new ListItemDynamicWidget(item));
            }
        }
        // The adapter redraws only after the whole model has been rebuilt.
        adapter.notifyDataSetChanged();
    }
}
