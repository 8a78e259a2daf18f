/*
 * Base fragment whose loadData only calls the overridable onLoadData hook.
 */
package cz.jalmevel.skoduvpalac.ui.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    public void onLoadData() {}

    public void loadData() {
        onLoadData();
    }
}
