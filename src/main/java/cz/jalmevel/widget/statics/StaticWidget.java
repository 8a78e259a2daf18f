package cz.jalmevel.widget.statics;

import android.os.Bundle;
import android.view.View;

/**
 * A piece of a static (not recycled) list. It keeps its own view, draws itself into it, and saves
 * what it needs to be rebuilt, through its no-argument or Context constructor, after the activity
 * is recreated.
 */
public abstract class StaticWidget {
    protected View view;

    public abstract int getViewLayoutId();

    /**
     * Fills the view; called once the view is inflated.
     */
    public void redraw() {
    }

    protected void onSaveInstanceState(Bundle bundle) {
    }

    protected void onRestoreInstanceState(Bundle bundle) {
    }
}
