package cz.jalmevel.widget.dynamics;

/**
 * References to the views of one row, kept in the row's tag so a reused row is not searched again.
 */
public class ViewHolder {
}
