/*
 * Base for fragments that show a StaticWidgetListView. onCreateView inflates the layout, attaches
 * a new StaticWidgetListAdapter and keeps its model in the model field, then calls loadData and
 * finally initAdditional for subclass setup. dataLoaded is set by onLoadData and reset when the
 * view is destroyed.
 */
package cz.jalmevel.skoduvpalac.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.widget.statics.StaticWidgetListAdapter;
import cz.jalmevel.widget.statics.StaticWidgetListModel;
import cz.jalmevel.widget.statics.StaticWidgetListView;

public abstract class BaseStaticWidgetFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    protected StaticWidgetListModel model;
    protected boolean dataLoaded;
    protected View rootView;

    private final int listViewID;

    public BaseStaticWidgetFragment() {
        listViewID = 0;
    }

    public BaseStaticWidgetFragment(int listViewID) {
        this.listViewID = listViewID;
    }

    public int getFragmentMainListId() {
        return R.id.fragment_static_base_widgetList;
    }

    public int getFragmentLayoutId() {
        return R.layout.fragment_static_base;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getFragmentLayoutId(), container, false);

        StaticWidgetListView listView = (StaticWidgetListView) rootView.findViewById(getFragmentMainListId());
        StaticWidgetListAdapter adapter = new StaticWidgetListAdapter(getActivity());
        listView.setAdapter(adapter);
        // The model is taken from the adapter before loadData, so a subclass's onLoadData can fill
        // it directly.
        model = adapter.getModel();

        // Loading runs before initAdditional here, so anything a subclass sets up in
        // initAdditional is not yet there during onLoadData.
        loadData();

        initAdditional();

        return rootView;
    }

    public abstract void initAdditional();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataLoaded = false;
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // A subclass that overrides onLoadData must call this to have dataLoaded set.
        dataLoaded = true;
    }
}
