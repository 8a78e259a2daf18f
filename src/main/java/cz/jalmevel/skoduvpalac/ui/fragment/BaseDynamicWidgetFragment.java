/*
 * Base for fragments that show a ListView backed by a dynamic widget adapter. onCreateView
 * inflates the layout, finds the list, lets the subclass set up extras in initAdditional, then
 * calls reloadData, which builds a fresh adapter from createAdapter, runs loadData and attaches
 * the adapter. A static databaseChanged flag is shared by every instance: the first fragment to
 * resume after it is set reloads its data and clears the flag.
 */
package cz.jalmevel.skoduvpalac.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.widget.dynamics.DynamicWidgetListAdapter;
import cz.jalmevel.widget.dynamics.DynamicWidgetListModel;

/**
 * rootView holds the view of this fragment, made in onCreateView.
 */
public abstract class BaseDynamicWidgetFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public View rootView;
    protected DynamicWidgetListAdapter adapter;
    protected boolean dataLoaded;

    /**
     * Static, so one value is shared by all instances of every subclass.
     */
    private static boolean databaseChanged = false;

    protected ListView listView;

    private final int listViewID;

    public int getFragmentMainListId() {
        return R.id.fragment_dynamic_base_listview;
    }

    public int getFragmentLayoutId() {
        return R.layout.fragment_dynamic_base;
    }

    private void init() {
        listView = (ListView) rootView.findViewById(getFragmentMainListId());

        initAdditional();

        // Runs after initAdditional, so any setup done there is in place before the adapter is
        // built and loaded.
        reloadData();
    }

    public void reloadData() {
        // A new adapter on every reload; loadData runs before setAdapter, so the list gets the
        // adapter only after loading.
        adapter = createAdapter();

        loadData();

        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (BaseDynamicWidgetFragment.isDatabaseChanged()) {
            reloadData();
            // Cleared right after the reload, so other instances that resume later do not reload
            // for the same change.
            setDatabaseChanged(false);
        }
    }

    public static boolean isDatabaseChanged() {
        return databaseChanged;
    }

    public static void setDatabaseChanged(boolean databaseChanged) {
        BaseDynamicWidgetFragment.databaseChanged = databaseChanged;
    }

    public BaseDynamicWidgetFragment() {
        listViewID = 0;
    }

    public BaseDynamicWidgetFragment(int listViewID) {
        this.listViewID = listViewID;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getFragmentLayoutId(), container, false);

        init();

        return rootView;
    }

    protected abstract DynamicWidgetListAdapter createAdapter();

    public abstract void initAdditional();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter keeps an empty model after the view is gone, and dataLoaded is reset to
        // match.
        adapter.setModel(new DynamicWidgetListModel());
        dataLoaded = false;
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // A subclass that overrides onLoadData must call this to have dataLoaded set.
        dataLoaded = true;
    }
}
