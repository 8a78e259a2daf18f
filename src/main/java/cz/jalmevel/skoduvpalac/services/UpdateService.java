/*
 * Runs a daily content update as a scheduled job. Each start reads the update URL, registers this
 * service as a listener, starts an import action and schedules the next run, then reports the job
 * finished without waiting. The import's result arrives later in onActionEvent, which logs it and
 * unregisters the listener. planUpdateTask computes the delay to the configured time of day.
 * Separate static helpers append timestamped lines to a log file on a background task and read
 * that file back.
 */
package cz.jalmevel.skoduvpalac.services;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.Trigger;

import cz.jalmevel.action.ActionEvent;
import cz.jalmevel.action.ActionListener;
import cz.jalmevel.action.ActionService;
import cz.jalmevel.apptemplate.SimpleImportHttpInterceptor;
import cz.jalmevel.skoduvpalac.ui.activity.SkoduvPalacImportAction;
import cz.jalmevel.skoduvpalac.Application;
import cz.jalmevel.skoduvpalac.DB;
import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.util.CalendarUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.importer.ImporterException;

public class UpdateService extends JobService implements ActionListener {


    /**
     * Appended directly to the files directory path, so the name carries its own leading
     * separator.
     */
    private static final String DEBUG_LOGFILE = "/updateLog.txt";

    private static final int DAY_IN_SECONDS = 24*60*60;

    // size of window for executing the task, an actual time will be in this window.
    private static final int SIZE_EXECUTION_WINDOW = 600;

    @Override
    public void onActionEvent(ActionEvent event) {

        if (event.type == ActionEvent.TYPE_DONE) {
            Log.i("UpdateService", "Succesfully updated.");
        } else {
            // Any event type other than TYPE_DONE is treated as a failure, and its exception is
            // expected to be an ImporterException.
            ImporterException ie = (ImporterException)event.exception;

            Log.i("UpdateService", "Update failed: " + ie.getReason());
        }

        // Removed after either outcome, so each registration made in onStartJob ends with that
        // import's result.
        ActionService.removeListener(this);
    }

    @Override
    public boolean onStartJob(JobParameters job) {

        Log.i("UpdateService", "Updating in progress...");

        DB db = Application.App.getDB();

        String url = db.getUpdateContentUrl();

        // Registered before execute so that this service is already listening when the action
        // reports.
        ActionService.addListener(this);

        ActionService.execute(new SkoduvPalacImportAction(
                                            db.newSession(),
                                            db.getObjectFactory(),
                                            new SimpleImportHttpInterceptor(),
                                            true,
                                            url));


        // The next run is planned whether or not this import later succeeds, so the daily cycle
        // continues after a failure.
        planUpdateTask(this);

        // false - process is finished, will be restarted regularly when needed
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        // Returning false asks the dispatcher not to retry a stopped job; the next run comes from
        // planUpdateTask instead.
        return false;
    }

    public static void planUpdateTask(Context context) {

        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));

        long updateMinute = Integer.parseInt(context.getString(R.string.update_minute));
        long updateHour = Integer.parseInt(context.getString(R.string.update_hour));

        // Times are reduced to seconds since midnight. For an update at 3:30 this is 60 * (60 * 3
        // + 30) = 12600.
        long updateSeconds = 60 * (60 * updateHour + updateMinute);

        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(new Date());

        long actualHour = calendar.get(Calendar.HOUR_OF_DAY);
        long actualMinute = calendar.get(Calendar.MINUTE);

        long actualSeconds = 60 * (60 * actualHour + actualMinute);

        // A configured time still ahead today is used as is; otherwise the run moves to tomorrow.
        // At 14:00 with an update at 3:30: 86400 + 12600 - 50400 = 48600 s. An equal time also
        // goes to the next day.
        long secondsToAdd = (updateSeconds > actualSeconds) ? updateSeconds - actualSeconds : DAY_IN_SECONDS + updateSeconds - actualSeconds;


        // The calendar is advanced only to log the planned time; the trigger uses the relative
        // secondsToAdd.
        calendar.add(Calendar.SECOND, (int) secondsToAdd);

        String dateToLog = CalendarUtils.format(new Date(calendar.getTimeInMillis()), "d.M. HH:mm.ss");
        Log.i("UpdateService", "Setting task to "+dateToLog+" +- "+SIZE_EXECUTION_WINDOW+ "s");

		 /* a Job can be expressed in a builder format */
        Job myJob = dispatcher.newJobBuilder()
                .setService(UpdateService.class)
                .setTag(context.getString(R.string.app_name) + " updater") // unique tag which identify this particular task
                .setConstraints(Constraint.ON_UNMETERED_NETWORK)
                .setLifetime(Lifetime.FOREVER)
                .setReplaceCurrent(true)
                .setTrigger(Trigger.executionWindow(
                        (int)secondsToAdd,
                        (int)(secondsToAdd + SIZE_EXECUTION_WINDOW)))
                .build();

        // setReplaceCurrent(true) makes a repeat call replace the job carrying this app-name tag
        // rather than add another. The job needs an unmetered network, FOREVER keeps it across
        // reboots, and mustSchedule throws if scheduling fails.
        dispatcher.mustSchedule(myJob);
    }

    /**
     * This metod is used for collecting information in the code, writing it to the file in private app directory.
     * It can help us with debugging App in real conditions.
     *
     * @param message
     */
    public static void writeDebugLog(String message, Context context) {

        // Returns at once; the line is written later on an AsyncTask, so it may not be in the file
        // yet when this returns.
        FileWorkerAsyncTask task = new FileWorkerAsyncTask(context, message);
        task.execute();
    }

    private static class FileWorkerAsyncTask extends AsyncTask<Void, Void, Void> {

        private Context context;
        private String message;

        public FileWorkerAsyncTask(Context context, String message) {
            this.context = context;
            this.message = message;
        }

        @Override
        protected Void doInBackground(Void... params) {

            File file = new File (context.getFilesDir() + DEBUG_LOGFILE);
            FileOutputStream out;

            try {

                String date = CalendarUtils.format(new Date(), "d.M.yyyy HH:mm.ss");

                // Opened in append mode, so earlier entries are kept and each call adds one
                // timestamped line.
                out = new FileOutputStream(file, true);

                StringBuilder sb = new StringBuilder(date);
                sb.append(" ").append(message).append(System.getProperty("line.separator"));

                out.write(sb.toString().getBytes());

                out.flush();
                out.close();

            } catch (Exception e) {
                // Any failure is only printed, and that message is lost.
                e.printStackTrace();
            }

            return null;
        }
    }

    public static String readLogFile(Context context) {

        File file = new File (context.getFilesDir() + DEBUG_LOGFILE);
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // A missing file returns a fixed marker, which callers can tell apart from an empty file's
        // empty string.
        if (fis == null) {
            return "|";
        }

        InputStreamReader isr = new InputStreamReader(fis);
        BufferedReader bufferedReader = new BufferedReader(isr);
        StringBuilder sb = new StringBuilder();
        String line;

        try {
            // Lines are rejoined with the platform separator, so the result ends with one even if
            // the file did not.
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line).append(System.getProperty("line.separator"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        return sb.toString();
    }

}
