/*
 * Builds the home dashboard, and on each creation may ask for a content update. The list shows an
 * application logo and an image, then six tiles that each open another screen through that
 * screen's getIntent. When the device is online and more than a minute has passed since the last
 * stored attempt, onCreate starts an ActionActivity at the database's update URL and saves the
 * current time. If that action comes back with RESOURCE_DOES_NOT_EXIST, onActivityResult shows the
 * app-upgrade dialog.
 */
package cz.jalmevel.skoduvpalac.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import cz.jalmevel.action.ActionResult;
import cz.jalmevel.apptemplate.AppUpgradeDialogFragment;
import cz.jalmevel.skoduvpalac.Application;
import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.skoduvpalac.utils.ActivityHelper;
import cz.jalmevel.skoduvpalac.widgets.statics.ApplicationLogoStaticWidget;
import cz.jalmevel.skoduvpalac.widgets.statics.DashboardIntentItemStaticWidget;
import cz.jalmevel.skoduvpalac.widgets.statics.ImageStaticWidget;
import cz.jalmevel.util.NetworkUtils;
import cz.jalmevel.widget.statics.StaticWidgetListModel;

import java.util.Date;

public class MainActivity extends BaseStaticActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The update check runs on every creation, including recreation, and is throttled only by
        // the stored timestamp.
        updateApplication();

        // aby v nastaveni stavoveho a navigacniho sloupce se nastavila barva
        ActivityHelper.setApplicationBarsColor(this, R.color.theme_red, 0);

        // Widgets are added only on a fresh start. A recreation that passes a saved state does not
        // add them again.
        if ( savedInstanceState == null )
        {
            loadData();
        }
    }

    private void loadData()
    {
        StaticWidgetListModel model = adapter.getModel();

        // Widgets are shown in the order they are added: logo, image, then the six tiles from
        // search to exits.
        model.add(new ApplicationLogoStaticWidget(this));
        model.add(new ImageStaticWidget(R.drawable.dashboard_logo));

        // Each tile gets a title, a description, an icon, 0, white and a section colour, and an
        // Intent built ahead of time that opens the target screen.
        model.add(new DashboardIntentItemStaticWidget(getString(R.string.dashboard_item_title_search), getString(R.string.dashboard_item_description_search), R.drawable.ic_dashboard_search, 0, R.color.theme_white, R.color.theme_search, SearchActivity.getIntent(this)));
        model.add(new DashboardIntentItemStaticWidget(getString(R.string.dashboard_item_title_live_situations), getString(R.string.dashboard_item_description_live_situations), R.drawable.ic_dashboard_zivotni_situace, 0, R.color.theme_white, R.color.theme_zivotni_situace, LiveSituationsActivity.getIntent(this)));
        model.add(new DashboardIntentItemStaticWidget(getString(R.string.dashboard_item_title_sections_and_departments), getString(R.string.dashboard_item_description_sections_and_departments), R.drawable.ic_dashboard_odbory, 0, R.color.theme_white, R.color.theme_odbory, SectionsAndDepartmentsActivity.getIntent(this)));
        model.add(new DashboardIntentItemStaticWidget(getString(R.string.dashboard_item_title_officials), getString(R.string.dashboard_item_description_officials), R.drawable.ic_dashboard_urednici, 0, R.color.theme_white, R.color.theme_urednici, OfficialsActivity.getIntent(this)));
        model.add(new DashboardIntentItemStaticWidget(getString(R.string.dashboard_item_title_other), getString(R.string.dashboard_item_description_other), R.drawable.ic_dashboard_ostatni, 0, R.color.theme_white, R.color.theme_ostatni, OtherActivity.getIntent(this)));
        model.add(new DashboardIntentItemStaticWidget(getString(R.string.dashboard_item_title_exits), getString(R.string.dashboard_item_description_exits), R.drawable.ic_vychod, 0, R.color.theme_white, R.color.theme_vychod, ExitsActivity.getIntent(this)));
    }

    public static Intent getIntent(Context ctx)
    {
        Intent intent = new Intent(ctx, MainActivity.class);

        return intent;
    }


    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_main;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);

        // ActionActivity decodes the result from the request code, result code and Intent. A null
        // result means the result did not come from an action, so nothing is done.
        ActionResult ar = ActionActivity.onActionResult(requestCode, resultCode, intent);

        if (ar != null)
        {
            // This code must match the one passed to letMeHandle in updateApplication. That
            // handler is what returns this case here for the screen to handle.
            if (ar.is("RESOURCE_DOES_NOT_EXIST"))
            {
                AppUpgradeDialogFragment dlg = new AppUpgradeDialogFragment();

                dlg.show(getSupportFragmentManager(), "appUpgrade");
            }
        }
    }

    private void updateApplication()
    {
        if (NetworkUtils.isOnline(this))
        {
            // Example: on the first run the stored time is 0, so the difference is the whole epoch
            // time and the update starts. If the last attempt was 30 s ago, 30000 is not above
            // 60000, so it is skipped.
            if ( new Date().getTime() - this.getDate().getTime() > 60 * 1000 )
            {
                ActionActivity.show(this, Application.App.getDB().getUpdateContentUrl(), ActionResult.createHandler().letMeHandle("RESOURCE_DOES_NOT_EXIST"));

                // The time is saved when the update is started, not when it finishes, so a failed
                // update also blocks retries for a minute.
                this.saveDate();
            }
        }
    }

    private void saveDate()
    {
        final Date date = new Date(System.currentTimeMillis());

        // getPreferences is private to this activity, so the "time" value is shared only between
        // saveDate and getDate.
        SharedPreferences preferences = getPreferences(Context.MODE_APPEND);

        preferences.edit().putLong("time", date.getTime()).apply();

        preferences.edit().commit();
    }

    private Date getDate()
    {
        SharedPreferences preferences = getPreferences(Context.MODE_APPEND);

        // A missing value defaults to 0, the epoch, so the first check always counts as overdue.
        return new Date(preferences.getLong("time", 0));
    }

}
