/*
 * Shows a single drawable resource in an ImageView. The id comes from the constructor or from the
 * restored state. redraw sets the image and makes the view visible only for a positive id. The id
 * is saved to and restored from the state Bundle under the key "imageRes".
 */
package cz.jalmevel.skoduvpalac.widgets.statics;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.widget.statics.StaticWidget;

public class ImageStaticWidget extends StaticWidget {

  /**
   * Leaves imageRes at 0, so redraw shows nothing until the id is restored.
   */
  public ImageStaticWidget() { }

  public ImageStaticWidget(@DrawableRes int imageRes) {

    super();

    // Set data pretaining to logic interaction/layout
    this.imageRes = imageRes;
  }

  /*
   * Item layout resource id
   */
  @Override public int getViewLayoutId() {
    return (R.layout.widget_image);
  }

  @Override public void redraw() {
    super.redraw();

    // image
    if(imageRes > 0) {
      ImageView ivImage = (ImageView) view.findViewById(R.id.iv_image);
      ivImage.setImageResource(imageRes);
      ivImage.setVisibility(View.VISIBLE);
    }
  }

  // ------------------------------------------------------------------------------------------------------------------------
  // KeyState
  // ------------------------------------------------------------------------------------------------------------------------

  /*
   * Save state of the instance
   */
  @Override
  protected void onSaveInstanceState(Bundle bundle) {
    super.onSaveInstanceState(bundle);

    // The key must match the one read in onRestoreInstanceState.
    bundle.putInt("imageRes", this.imageRes);
  }

  /*
   * Restore state of the instance
   */
  @Override
  protected void onRestoreInstanceState(Bundle bundle) {
    super.onRestoreInstanceState(bundle);

    // A missing key yields 0, which redraw treats as "no image".
    this.imageRes = bundle.getInt("imageRes");
  }

  private @DrawableRes int imageRes;
}
