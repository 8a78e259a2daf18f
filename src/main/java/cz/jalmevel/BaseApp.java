package cz.jalmevel;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The application's one registered instance, which gives its context to code without one.
 */
public class BaseApp {
    /** Assets folder whose images are copied to the files folder of the same name. */
    public static final String CACHED_IMAGES_DIR = "images";

    private static BaseApp instance;

    protected final Context context;

    public BaseApp(Context context) {
        this.context = context;
        instance = this;
    }

    public static BaseApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.context;
    }

    /**
     * Copies the images bundled in the assets folder "images" into the files folder "images", each
     * once, so later content can refer to them as files.
     */
    protected void copyCachedImages(Context context) {
        try {
            String[] names = context.getAssets().list(CACHED_IMAGES_DIR);
            File dir = new File(context.getFilesDir(), CACHED_IMAGES_DIR);
            for (String name : names) {
                File file = new File(dir, name);
                if (file.exists()) {
                    continue;
                }
                dir.mkdirs();
                try (InputStream in = context.getAssets().open(CACHED_IMAGES_DIR + "/" + name); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            Log.w("BaseApp", "Cached images not copied", e);
        }
    }
}
