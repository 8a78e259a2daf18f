package cz.jalmevel.skoduvpalac.ar;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

/**
 * Shows the back camera's preview on a SurfaceView.
 */
@SuppressWarnings("deprecation")
public class CameraPreviewImpl extends CameraPreview {
    private final Activity activity;
    private final SurfaceView surfaceView;
    private Camera camera;

    public CameraPreviewImpl(Activity activity, SurfaceView surfaceView) {
        this.activity = activity;
        this.surfaceView = surfaceView;
    }

    @Override
    public void start() {
        if (camera != null) {
            return;
        }
        camera = Camera.open();
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
        } catch (IOException e) {
            stop();
            return;
        }
        // The preview turns with the screen, as the camera's own orientation gives.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        int degrees = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
        camera.setDisplayOrientation((info.orientation - degrees + 360) % 360);
        surfaceView.setVisibility(View.VISIBLE);
        camera.startPreview();
    }

    @Override
    public void stop() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        surfaceView.setVisibility(View.GONE);
    }

    /**
     * The angle in degrees as the running camera reports it; the last one known after stop, NULL
     * before the camera was first started.
     */
    @Override
    public double getViewAngle(Orientation orientation) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            _horizontalViewAngle = parameters.getHorizontalViewAngle();
            _verticalViewAngle = parameters.getVerticalViewAngle();
        }
        return orientation == Orientation.HORIZONTAL ? _horizontalViewAngle : _verticalViewAngle;
    }
}
