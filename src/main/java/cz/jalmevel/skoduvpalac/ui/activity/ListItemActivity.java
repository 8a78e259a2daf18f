/*
 * Shows the items of one section as a list that can be tapped, tinted in the section's colour.
 * onCreate reads the section guid and title from the intent before calling the parent, then styles
 * the toolbar and title. onLoadAsyncData reads the section's items from DB into a result under a
 * shared key, and onAsyncDataLoaded reads that key back to rebuild the adapter model. Tapping an
 * item row opens its detail screen, and the menu opens a map of the same section.
 */
package cz.jalmevel.skoduvpalac.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cz.jalmevel.skoduvpalac.DB;
import cz.jalmevel.skoduvpalac.MenuTint;
import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.skoduvpalac.entity.Item;
import cz.jalmevel.skoduvpalac.utils.AsyncResult;
import cz.jalmevel.skoduvpalac.utils.SectionUtils;
import cz.jalmevel.skoduvpalac.widgets.dynamic.ListItemWidget;
import cz.jalmevel.widget.dynamics.DynamicWidgetListModel;
import cz.jalmevel.widget.dynamics.MapperContext;

import java.util.ArrayList;
import java.util.List;

public class ListItemActivity extends AsyncListingActivity {

    /**
     * Key under which onLoadAsyncData stores the item list; every onAsyncDataLoaded, including
     * CalendarActivity's, reads it back.
     */
    protected static final String ASYNC_RESULT_LISTABLES = "listables";

    /**
     * Is -1 when the intent has no guid; getColorResForSection then falls through to its default
     * colour, black.
     */
    protected long sectionGuid;

    protected String sectionTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sectionGuid = getIntent().getLongExtra("KEY_BUNDLE_GUID", -1);
        // getStringExtra gives null when the extra is missing, and that null is passed straight to
        // setText below.
        sectionTitle = getIntent().getStringExtra("KEY_BUNDLE_TITLE");

        // create here, after sectionGuid is set
        super.onCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The vector up arrow is wrapped so it can be tinted, and SRC_IN keeps its shape while
        // replacing its colour with the section colour.
        Drawable upArrow = VectorDrawableCompat.create(getResources(), R.drawable.ic_cleft, getTheme());
        upArrow = DrawableCompat.wrap(upArrow);
        DrawableCompat.setTintMode(upArrow, PorterDuff.Mode.SRC_IN);
        DrawableCompat.setTint(upArrow, ContextCompat.getColor(this, SectionUtils.getColorResForSection(sectionGuid)));
        toolbar.setNavigationIcon(upArrow);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText(sectionTitle);
        title.setTextColor(ContextCompat.getColor(this, SectionUtils.getColorResForSection(sectionGuid)));

        // getSupportActionBar returns this toolbar's bar only after this call, so the styling
        // below must come after it.
        setSupportActionBar(toolbar);

        // styling action bar
        ActionBar actionBar = getSupportActionBar();
        // The system title is hidden because the title TextView set above already shows it.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // TODO use resource
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F1F5F6")));

        if(actionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Writes the same keys that onCreate reads; the guid is stored as a long, matching
     * getLongExtra.
     */
    public static Intent getIntent(Context ctx, long sectionGuid, String sectionTitle) {
        Intent intent = new Intent(ctx, ListItemActivity.class);
        intent.putExtra("KEY_BUNDLE_GUID", sectionGuid);
        intent.putExtra("KEY_BUNDLE_TITLE", sectionTitle);
        return intent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter hands on the widget at the position: item rows open their detail, captions nothing.
        Object widget = parent.getAdapter().getItem(position);
        if (widget instanceof ListItemWidget) {
            startActivity(DetailActivity.getIntent(ListItemActivity.this, ((ListItemWidget) widget).getGuid()));
        }
    }

    @Override
    protected MapperContext createMapper() {
        // Registers ListItemWidget so the model can hold item rows; subclasses call this and then
        // add their own widget types.
        MapperContext mc = super.createMapper();
        mc.register(ListItemWidget.class);
        return mc;
    }

    @Override
    public AsyncResult onLoadAsyncData(Object... params) {
        AsyncResult result = new AsyncResult();
        List<Item> listables = new ArrayList<>();
        // Copies whatever DB.loadItemsForSection iterates over into a new ArrayList, which is what
        // onAsyncDataLoaded casts back to a List.
        for(Item item : DB.loadItemsForSection(sectionGuid)) {
            listables.add(item);
        }
        result.put(ASYNC_RESULT_LISTABLES, listables);
        return result;
    }

    @Override
    public void onAsyncDataLoaded(AsyncResult result) {
        List<Item> items = (List) result.get(ASYNC_RESULT_LISTABLES);
        DynamicWidgetListModel model = adapter.getModel();
        // Clearing first means a repeated load replaces the rows instead of adding to them; it
        // builds one widget per item, in DB order.
        model.clear();
        for(Item item : items) {
            model.add(new ListItemWidget(item));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean ret = super.onPrepareOptionsMenu(menu);

        // Runs on every menu preparation; styleMenuButton does nothing unless a view with the map
        // id exists and is a TextView.
        styleMenuButton();

        return ret;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_listitem, menu);
        // Tints the inflated menu icons with the section colour, the same colour as the up arrow
        // and the title.
        MenuTint.colorIcons(ListItemActivity.this, menu, ContextCompat.getColor(this, SectionUtils.getColorResForSection(sectionGuid)));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;

        switch (item.getItemId()) {
            // The home id comes from the up arrow enabled in onCreate, and tapping it acts like
            // the back button.
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.map:
                // Opens the map for this activity's section guid.
                startActivity(MapActivity.getIntent(this, sectionGuid));
                break;
            default:
                // Any other id goes to the parent, and the parent's return value is passed on.
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }

    private void styleMenuButton() {
        // findViewById returns null while no view with the map id exists, hence the check.
        View v = findViewById(R.id.map);
        if(v != null && v instanceof TextView) {
            // Fixnout barvu a velikost textu tlačítka
            ((TextView)v).setTextColor(Color.BLUE);
            ((TextView)v).setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }
    }
}
