/*
 * Base activity that hands each permission result to EasyPermissions after the normal handling, so
 * subclasses get the library's callbacks without overriding this method.
 */
package cz.jalmevel.apptemplate;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Hands permission results to EasyPermissions, so @AfterPermissionGranted methods run.
 */
public class BaseEasyPermisionActivity extends AppCompatActivity {
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing this lets EasyPermissions look for annotated methods and callbacks on the
        // subclass.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
