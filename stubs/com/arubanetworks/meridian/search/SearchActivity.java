// Stand-in for the Meridian SDK (see com.arubanetworks.meridian.Meridian): a plain list of the placemarks; the one tapped is the result, which carries the
// extras it was started with.
package com.arubanetworks.meridian.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.arubanetworks.meridian.Meridian;
import com.arubanetworks.meridian.editor.EditorKey;
import com.arubanetworks.meridian.editor.Placemark;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends Activity {
    private static final String EXTRA_EXCLUSIONS = "meridian.SearchExclusions";
    private static final String EXTRA_RESULT = "meridian.SearchResult";

    public static Intent createIntent(Context context, EditorKey appKey, ArrayList<EditorKey> exclusions) {
        // The app key is ignored here, so the list shows every placemark of Meridian.getShared()
        // except the exclusions, unlike the SDK, which searches within the given app.
        return new Intent(context, SearchActivity.class).putExtra(EXTRA_EXCLUSIONS, exclusions);
    }

    public static SearchResult getSearchResult(Intent data) {
        return new SearchResult((Placemark) data.getSerializableExtra(EXTRA_RESULT));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Odkud");
        List<EditorKey> exclusions = (List<EditorKey>) getIntent().getSerializableExtra(EXTRA_EXCLUSIONS);
        final List<Placemark> placemarks = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Placemark p : Meridian.getShared().getPlacemarks()) {
            if (exclusions == null || !exclusions.contains(p.getKey())) {
                placemarks.add(p);
                names.add(p.getName());
            }
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent(getIntent()).putExtra(EXTRA_RESULT, placemarks.get(position)));
                finish();
            }
        });
        setContentView(listView);
    }
}
