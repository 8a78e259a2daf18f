/*
 * Abstract camera preview that subclasses start and stop and that reports a view angle per
 * orientation; both angle fields start at NULL.
 */
package cz.jalmevel.skoduvpalac.ar;

public abstract class CameraPreview {
    public static final int NULL = -16;

    protected double _verticalViewAngle = NULL;
    protected double _horizontalViewAngle = NULL;

    public abstract double getViewAngle(Orientation orientation);

    public abstract void start();
    public abstract void stop();

    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }
}
