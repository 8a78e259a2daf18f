/*
 * Checks the daily background update through the platform JobScheduler that Robolectric provides.
 * The tests cover the planned job's delay, window and constraints, a job run that imports the
 * served feed and plans the next one, and the debug log written and read back. Tests that count
 * pending jobs cancel all jobs first, since any job left from earlier would change the count.
 */
package cz.jalmevel.skoduvpalac.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import com.firebase.jobdispatcher.JobParameters;

import cz.jalmevel.skoduvpalac.AppHost;
import cz.jalmevel.skoduvpalac.Application;
import cz.jalmevel.skoduvpalac.DB;

import feedserver.FeedServer;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

/** The daily background update. */
@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    private static JobScheduler scheduler() {
        return (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    @Test
    public void isScheduledForTheNextUpdateTimeWithinItsWindow() {
        scheduler().cancelAll();
        long now = System.currentTimeMillis();
        UpdateService.planUpdateTask(RuntimeEnvironment.getApplication());
        List<JobInfo> jobs = scheduler().getAllPendingJobs();
        assertEquals(1, jobs.size());
        JobInfo job = jobs.get(0);

        // Rebuilds the expected run time: 03:30:00 on today's date, moved to tomorrow when that is
        // not more than a minute ahead of now. For example, at 10:00 it becomes 03:30 tomorrow,
        // 17.5 hours away.
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(now);
        next.set(Calendar.HOUR_OF_DAY, 3);
        next.set(Calendar.MINUTE, 30);
        next.set(Calendar.SECOND, 0);
        if (next.getTimeInMillis() <= now - 60000) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        long expected = next.getTimeInMillis() - now;
        // The 61-second tolerance absorbs the second-level and one-minute-boundary differences
        // between this calculation and the one behind the scheduled job.
        assertTrue(job.getMinLatencyMillis() + " vs " + expected, Math.abs(job.getMinLatencyMillis() - expected) <= 61000);
        assertTrue(job.getMinLatencyMillis() > 0 && job.getMinLatencyMillis() <= 24 * 3600 * 1000L);
        // The execution window is ten minutes: the maximum delay is the minimum latency plus
        // 600000 ms.
        assertEquals(600 * 1000L, job.getMaxExecutionDelayMillis() - job.getMinLatencyMillis());
        assertEquals(JobInfo.NETWORK_TYPE_UNMETERED, job.getNetworkType());
        assertTrue(job.isPersisted());
    }

    @Test
    public void runImportsTheFeedAndSchedulesTheNextDay() throws Exception {
        // The server must be running before onStartJob so the import can fetch the feed, and
        // stopping it in finally keeps a failed assertion from leaving it running.
        FeedServer server = new FeedServer();
        try {
            scheduler().cancelAll();
            UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
            // The job returns false from onStartJob, yet the import is still awaited below by
            // polling; the single pending job is the one planned for the next run.
            assertFalse(service.onStartJob(new JobParameters("update")));
            assertEquals(1, scheduler().getAllPendingJobs().size());
            // Polls until the database holds the 11 items of the sample feed, instead of assuming
            // the import is done when onStartJob returns.
            AppHost.idleUntil(() -> DB.createSession().getItemDao().count() == 11);
            assertEquals("Podatelna", Application.App.getDB().getTarget(1L).getTitle());
        } finally {
            server.stop();
        }
    }

    @Test
    public void debugLogGivesBackEachLineWithItsTime() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // An empty log reads back as a lone "|", so the wait below ends as soon as anything has
        // been written.
        assertEquals("|", UpdateService.readLogFile(context));
        UpdateService.writeDebugLog("Aktualizace hotova", context);
        AppHost.idleUntil(() -> !UpdateService.readLogFile(context).equals("|"));
        String log = UpdateService.readLogFile(context);
        // Each entry is a one- or two-digit day and month, a four-digit year, then hh:mm.ss with a
        // dot before the seconds, the message and a line break.
        assertTrue(log, log.matches("\\d{1,2}\\.\\d{1,2}\\.\\d{4} \\d{2}:\\d{2}\\.\\d{2} Aktualizace hotova\\R"));
    }
}
