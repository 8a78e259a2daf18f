/*
 * Lists officials with their own theme colour. Each async load reads the official items from the
 * app database, filtered by the inherited queryString. The list goes into the result under
 * "items".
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

public class OfficialsActivity extends ItemListActivity {
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setThemeColor(R.color.theme_urednici);
	}
	
	@Override
	public AsyncResult onLoadAsyncData(Object... args) {
		AsyncResult result = new AsyncResult();
		
		// queryString is inherited from ItemListActivity; the key "items" matches the one the
		// other list activities use.
		List<Item> items = Application.App.getDB().getOfficials(queryString);
		result.put("items", items);
		
		return result;
	}
	
	public static Intent getIntent(Context ctx) {
		Intent intent = new Intent(ctx, OfficialsActivity.class);

		return intent;
	}
	
}
