package cz.jalmevel.util;

import cz.jalmevel.action.ActionEvent;

import org.importer.ImporterException;

public class ExceptionUtils {
    /**
     * True when the event failed with an ImporterException of that reason.
     */
    public static boolean isReason(ActionEvent event, ImporterException.Reason reason) {
        return event.exception instanceof ImporterException && ((ImporterException) event.exception).getReason() == reason;
    }
}
