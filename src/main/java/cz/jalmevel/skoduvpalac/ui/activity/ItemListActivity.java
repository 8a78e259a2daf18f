/*
 * Shows items as a searchable list with an Up button. The search view in the action bar stores its
 * text in queryString, and every text change starts a new background load. Subclasses provide that
 * load and put the item list under ASYNC_RESULT_ITEMS. onAsyncDataLoaded turns each item into a
 * row, and tapping a clickable row opens DetailActivity for that item. The query is kept in the
 * saved instance state so it survives recreation.
 */
package cz.jalmevel.skoduvpalac.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import cz.jalmevel.skoduvpalac.Application;
import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.skoduvpalac.entity.Item;
import cz.jalmevel.skoduvpalac.utils.ActivityHelper;
import cz.jalmevel.skoduvpalac.utils.AsyncResult;
import cz.jalmevel.skoduvpalac.widgets.dynamics.ListItemDynamicWidget;
import cz.jalmevel.util.StringUtils;
import cz.jalmevel.widget.dynamics.DynamicWidgetListModel;
import cz.jalmevel.widget.dynamics.MapperContext;

import java.util.List;

/**
 * List of items.
 */
public class ItemListActivity extends AsyncListingActivity {

    /**
     * Key that subclass loaders must use for the item list. onAsyncDataLoaded reads only this key.
     */
    protected static final String ASYNC_RESULT_ITEMS = "items";

    protected SearchView searchView;
    /**
     * Written by the search listener and read by subclass loaders on the background thread.
     */
    protected String queryString;

    int[] itemTypeIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHomeButton(R.drawable.ic_bar_left);

        if (listView != null) {
            int color = ContextCompat.getColor(Application.App.getContext(), R.color.theme_white);
            listView.setBackgroundColor(color);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        // Submitting only stores the text. Typing stores it and reloads the list at once, so
        // results follow each keystroke. Returning false leaves the default search view behaviour
        // in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                queryString = query;
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                queryString = query;
                loadAsyncData(null);
                return false;
            }
        });

        // After recreation the restored query is shown in an expanded search view, and false means
        // it is not submitted.
        if (queryString != null && StringUtils.isNotEmpty(queryString)) {
            searchView.setIconified(false);
            searchView.setQuery(queryString, false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saving and restoring use the same "queryString" key. onRestoreInstanceState runs after
        // onCreate, so the load started from onCreate begins before the query is restored.
        savedInstanceState.putString("queryString", queryString);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        queryString = savedInstanceState.getString("queryString");
    }

    /**
     * The bars take this colour resource, and the second argument is 0.
     */
    protected void setThemeColor(int colorResId) {
        ActivityHelper.setApplicationBarsColor(this, colorResId, 0);
    }

    protected MapperContext createMapper() {
        MapperContext mc = super.createMapper();
        mc.register(ListItemDynamicWidget.class);
        return mc;
    }

    @Override
    public void onAsyncDataLoaded(AsyncResult result) {
        List<Item> items = (List<Item>)result.get(ASYNC_RESULT_ITEMS);

        DynamicWidgetListModel model = adapter.getModel();
        model.clear();

        // Rows follow the order of the list the loader returned, one row per item.
        for (Item item : items) {
            model.add(new ListItemDynamicWidget(item));
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Left empty so the list keeps its default dividers, selector and background instead of the
     * plain look that BaseListActivity sets.
     */
    @Override
    protected void hideDelimiters() {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Rows that are not list items are ignored. A list item opens its detail only when it is
        // clickable, and its icon colour is passed on as the detail's theme colour.
        if (adapterView.getAdapter().getItem(position) instanceof ListItemDynamicWidget) {
            ListItemDynamicWidget listItemDynamicWidget = (ListItemDynamicWidget) adapterView.getAdapter().getItem(position);
            // Přechod na detail položky.
            if (listItemDynamicWidget.isClickable()) {
                startActivity(DetailActivity.getIntent(this, listItemDynamicWidget.getGuid(), listItemDynamicWidget.getIconColorRes()));
            }
        }
    }
}
