package cz.jalmevel.skoduvpalac.ui.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.skoduvpalac.utils.AsyncResult;
import cz.jalmevel.widget.dynamics.DynamicWidgetListAdapter;
import cz.jalmevel.widget.dynamics.DynamicWidgetListModel;
import cz.jalmevel.widget.dynamics.MapperContext;

/**
 * Basic functionality for showing list of data.
 */
public abstract class BaseListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    protected DynamicWidgetListAdapter adapter;
    protected ListView listView;
    protected TextView textView;

    protected boolean dataLoaded;
    protected boolean isDestroyed;

    /**
     * The lint warning is suppressed because the layout-taking overload calls super.onCreate.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the layout before the findViewById calls below.
        super.onCreate(savedInstanceState, getListLayoutId());

        listView = (ListView)findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        textView = (TextView)findViewById(R.id.empty);

        adapter = createAdapter();
        listView.setAdapter(adapter);

        // The empty view is optional here, but beforeLoadAsyncData and afterLoadAsyncData require
        // it.
        if (textView != null) {
            listView.setEmptyView(textView);
        }

        adjustEmptyView();
        hideDelimiters();

        listView.setOnItemLongClickListener(null);

        // Runs last, because subclasses' onLoadData uses the adapter and views set up above.
        loadData();
    }

    @SuppressWarnings("deprecation")
    protected void hideDelimiters() {
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setSelector(R.drawable.list_background);
        listView.setBackgroundResource(R.drawable.list_background);
    }

    protected void adjustEmptyView() {
        if (this.textView != null) {
            this.textView.setText(getEmptyListText());
        }
    }

    /**
     * Returns text to describe, if the list is empty.
     *
     * @return list empty text
     */
    protected CharSequence getEmptyListText() {
        return getString(R.string.empty_list_no_records);
    }

    /**
     * Action executed to load data.
     */
    public void onLoadData() {
    }

    /**
     * Action executed before loading of the asynchronous part of data.
     */
    public void beforeLoadAsyncData() {
        // Runs on the UI thread before the background load starts, so the empty view reads
        // "loading" while the list is empty.
        this.textView.setText(getString(R.string.empty_list_loading));
    }

    /**
     * Runs loading of the asynchronous part of data.
     *
     * @param objects array of objects for loading data
     * @return result of data loading
     */
    public AsyncResult onLoadAsyncData(Object... objects) {
        return null;
    }

    public void onAsyncDataLoaded(AsyncResult result) {
    }

    /**
     * Action executed after loading of the asynchronous part of data.
     *
     * @param result instance of the AsyncResult loaded in method {@link #onLoadAsyncData(Object...)}
     */
    public void afterLoadAsyncData(AsyncResult result) {
        this.textView.setText(getEmptyListText());
    }

    public void loadAsyncData(Object object) {
        // On current platform versions AsyncTask.execute runs tasks one at a time, so repeated
        // reloads finish in the order they were started.
        final AsyncTask<Object, Void, AsyncResult> asyncTask = new AsyncTask<Object, Void, AsyncResult>() {

            @Override
            protected void onPreExecute() {
                beforeLoadAsyncData();
            }

            @Override
            protected AsyncResult doInBackground(Object... objects) {
                return onLoadAsyncData(objects);
            }

            @Override
            protected void onPostExecute(AsyncResult result) {
                // Skips the callbacks if the activity was destroyed while the load ran.
                if (!isDestroyed) {
                    onAsyncDataLoaded(result);
                    afterLoadAsyncData(result);
                }
            }

        };
        asyncTask.execute(object);
    }

    /**
     * Runs loading of the data.
     */
    public void loadData() {
        onLoadData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        // Swaps in an empty model so the adapter no longer holds the loaded widgets.
        this.adapter.setModel(new DynamicWidgetListModel());
    }

    protected int getListLayoutId() {
        return R.layout.activity_general_list;
    }

    protected DynamicWidgetListAdapter createAdapter() {
        MapperContext mc = createMapper();

        DynamicWidgetListAdapter adapter = new DynamicWidgetListAdapter(this, mc);

        return adapter;
    }

    /**
     * Creates mapper for all dynamic widget. Should be overriden and register all dynamic widgets here.
     *
     * @return mapper of all dynamic widgets
     */
    protected MapperContext createMapper() {
        MapperContext mapperContext = new MapperContext();
        return mapperContext;
    }
}
