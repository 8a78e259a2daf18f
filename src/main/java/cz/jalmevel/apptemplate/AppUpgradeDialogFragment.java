package cz.jalmevel.apptemplate;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Tells the user that this version of the app is too old for the content and must be updated.
 */
public class AppUpgradeDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("Aktualizujte aplikaci")
                .setMessage("Tato verze aplikace je pro nový obsah příliš stará. Aktualizujte ji prosím.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
