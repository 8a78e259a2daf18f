package cz.jalmevel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;
import android.widget.Toast;

import cz.jalmevel.action.ActionEvent;
import cz.jalmevel.action.ActionListener;
import cz.jalmevel.action.ActionResult;
import cz.jalmevel.action.ActionResultHandler;
import cz.jalmevel.action.ActionService;
import cz.jalmevel.util.IntentExtras;

import org.importer.ImporterException;

/**
 * Shows progress while the action that the subclass launches runs. On success it returns
 * RESULT_OK; a failure whose reason the intent's "resultHandler" leaves to the caller goes back as
 * an ActionResult; other failures are told to the user. Then it finishes.
 */
public abstract class ActionActivity extends AppCompatActivity implements ActionListener {
    private static final String EXTRA_ACTION_RESULT = "cz.jalmevel.ACTION_RESULT";

    public abstract void launchActionService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProgressBar progressBar = new ProgressBar(this);
        progressBar.setIndeterminate(true);
        setContentView(progressBar);
        ActionService.addListener(this);
        if (savedInstanceState == null) {
            launchActionService();
        }
    }

    @Override
    protected void onDestroy() {
        ActionService.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onActionEvent(ActionEvent actionEvent) {
        ActionService.removeListener(this);
        if (actionEvent.type == ActionEvent.TYPE_DONE) {
            setResult(Activity.RESULT_OK);
        } else {
            String reason = ((ImporterException) actionEvent.exception).getReason().name();
            ActionResultHandler handler = (ActionResultHandler) IntentExtras.getSerializable(getIntent(), "resultHandler");
            if (handler != null && handler.handles(reason)) {
                setResult(Activity.RESULT_CANCELED, new Intent().putExtra(EXTRA_ACTION_RESULT, new ActionResult(reason)));
            } else {
                setResult(Activity.RESULT_CANCELED);
                Toast.makeText(getApplicationContext(), "Aktualizace obsahu se nezdařila.", Toast.LENGTH_LONG).show();
            }
        }
        finish();
    }

    /**
     * The ActionResult that this activity handed back, or null when it handed none.
     */
    public static ActionResult onActionResult(int requestCode, int resultCode, Intent intent) {
        return intent == null ? null : (ActionResult) intent.getSerializableExtra(EXTRA_ACTION_RESULT);
    }
}
