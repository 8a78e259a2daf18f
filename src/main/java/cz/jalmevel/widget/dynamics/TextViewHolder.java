/*
 * Holds the single text view of a row that shows text.
 */
package cz.jalmevel.widget.dynamics;

import android.widget.TextView;

public class TextViewHolder extends ViewHolder {
    public TextView txtview;
}
