/*
 * Search screen over all items. It keeps the search view expanded and tries to raise the soft
 * keyboard while the screen is visible. Items load only for a non-empty query. The keyboard is
 * hidden on pause and after a result is tapped.
 */
package cz.jalmevel.skoduvpalac.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import cz.jalmevel.skoduvpalac.Application;
import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.skoduvpalac.entity.Item;
import cz.jalmevel.skoduvpalac.utils.AsyncResult;
import cz.jalmevel.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends ItemListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setThemeColor(R.color.theme_search);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		super.onCreateOptionsMenu(menu);
		
		if (searchView != null) {
			searchView.setFocusable(true);
			// Not iconified means the search view opens expanded and ready for typing.
			searchView.setIconified(false);
		}
		
		return true;
	}	
	
	 @Override
	 public void onPause() {
	        super.onPause();
	        hideSoftKeyboard();
	  }
	    
	 @Override
	 public void onResume() {
	        super.onResume();
	        showSoftKeyboard();
	 }
	 
	
	public static Intent getIntent(Context ctx) {
		Intent intent = new Intent(ctx, SearchActivity.class);

		return intent;
	}
	
	@Override
	public AsyncResult onLoadAsyncData(Object... args) {
		AsyncResult result = new AsyncResult();
		
		List<Item> items = new ArrayList<Item>();
		// An empty query gives an empty list without touching the database. The 0 goes to getItems
		// as it stands.
		if (StringUtils.isNotEmpty(queryString)) {
			items = Application.App.getDB().getItems(0, queryString);
		}
		result.put("items", items);
	
		return result;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		super.onItemClick(adapter, view, position, id);
		
		hideSoftKeyboard();
	}
	
	private void showSoftKeyboard() {
		if (searchView != null) {
			searchView.requestFocusFromTouch();
			InputMethodManager lManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput flips the keyboard's state rather than only showing it, so it
			// depends on onPause having hidden the keyboard before.
			lManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}	
	}

	private void hideSoftKeyboard() {
		if (searchView != null) {
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard tied to the search view's window. Flag 0 hides it however it was
			// shown.
			imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);			
		}
	}

}
