package cz.jalmevel.widget.dynamics;

/**
 * Base of holders of rows that show an image.
 */
public class ImageViewHolder extends ViewHolder {
}
