package cz.jalmevel.skoduvpalac.ui.activity;

import android.os.Bundle;

import cz.jalmevel.widget.dynamics.DynamicWidgetListModel;

/**
 * Lists that clear their rows and refill them from a background load.
 */
public abstract class AsyncListingActivity extends BaseListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Clears current content of the list and runs reload of data asynchronously.
     */
    @Override
    public void onLoadData() {
        // Clears and refreshes first so old rows are not shown during the reload.
        DynamicWidgetListModel model = adapter.getModel();
        model.clear();
        adapter.notifyDataSetChanged();
        // A null argument reaches onLoadAsyncData as a one-element array holding null.
        loadAsyncData(null);
    }
}
