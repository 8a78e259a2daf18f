/*
 * Lists exit items in the exit theme colour. Its background load asks the database for exits that
 * match the current search text, and the inherited ItemListActivity code turns them into rows.
 */
package cz.jalmevel.skoduvpalac.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cz.jalmevel.skoduvpalac.Application;
import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.skoduvpalac.entity.Item;
import cz.jalmevel.skoduvpalac.utils.AsyncResult;

import java.util.List;

public class ExitsActivity extends ItemListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeColor(R.color.theme_vychod);
    }

    @Override
    public AsyncResult onLoadAsyncData(Object... object) {
        AsyncResult result = new AsyncResult();

        // queryString comes from the search view in ItemListActivity. It is null until the user
        // types, and each text change runs this load again.
        List<Item> items = Application.App.getDB().getExits(queryString);
        result.put(ASYNC_RESULT_ITEMS, items);

        return result;
    }

    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, ExitsActivity.class);
        return intent;
    }

}
