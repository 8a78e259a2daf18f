/*
 * Shows the application logo and turns repeated taps on it into a hidden version dialog. The
 * listener is attached in redraw and counts down a per-instance tap counter. When the counter
 * drops below 1, it gathers the app version name and code, a database version derived from the
 * content-update URL, and the map SDK version. It then shows them in an AlertDialog built with the
 * stored context and resets the counter.
 */
package cz.jalmevel.skoduvpalac.widgets.statics;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.arubanetworks.meridian.Meridian;

import cz.jalmevel.skoduvpalac.Application;
import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.util.Platform;
import cz.jalmevel.widget.statics.StaticWidget;

public class ApplicationLogoStaticWidget extends StaticWidget {

  /**
   * Number of taps needed to open the dialog.
   */
  private static final int SHOW_VERSION_CLICK_COUNT = 5;

  private Context context;
  /**
   * Taps left before the dialog opens. Because it is an instance field, the count carries over
   * when redraw attaches a new listener. Trace: five taps move it 4, 3, 2, 1, 0, and the fifth tap
   * satisfies version < 1.
   */
  private int version = SHOW_VERSION_CLICK_COUNT;
  public ApplicationLogoStaticWidget(Context ctx) {
    this.context = ctx;
  }

  /*
   * Item layout resource id
   */
  @Override public int getViewLayoutId() {
    return (R.layout.widget_application_logo);
  }

  @Override
  public void redraw() {
    super.redraw();

    // The layout must contain iv_logo_smartprague as an AppCompatImageView, or this cast fails.
    AppCompatImageView smartLogo = (AppCompatImageView)view.findViewById(R.id.iv_logo_smartprague);
    smartLogo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        version--;
        if (version < 1) {
          String appVersion = Platform.getAppVersionName(Application.App.getContext());
          int appVersionCode = Platform.getAppVersionCode(Application.App.getContext());
          // The database version is computed from the update content URL, not read from the
          // database itself.
          String dbVersion = Platform.getDatabaseVersionName(Application.App.getDB().getUpdateContentUrl());
          String libVersion = Meridian.getShared().getSDKVersion();

          String appVersionLabel = context.getString(R.string.dialog_version_version);
          // All three separators are the platform line separator, so each label and value pair
          // gets its own line.
          String lineSeparator = System.getProperty("line.separator");
          String appBuildVersionLabel = context.getString(R.string.dialog_version_build);
          String appBuildSeparator = System.getProperty("line.separator");
          String appDBVersionLabel = context.getString(R.string.dialog_version_db);
          String appDBSeparator = System.getProperty("line.separator");
          String appMapLibraryVersion = context.getString(R.string.dialog_version_meridian);

          new AlertDialog.Builder(context).setTitle(R.string.dialog_version_title).setMessage(
                  appVersionLabel + ": " + appVersion + lineSeparator +
                          appBuildVersionLabel + ": " + appVersionCode + appBuildSeparator +
                          appDBVersionLabel + ": " + dbVersion + appDBSeparator +
                          appMapLibraryVersion + ": " + libVersion).create().show();
          // After the dialog is shown, the counter goes back to five, so another five taps are
          // needed to show it again.
          version = SHOW_VERSION_CLICK_COUNT;
        }
      }
    });
  }
}
