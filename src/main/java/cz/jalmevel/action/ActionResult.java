package cz.jalmevel.action;

import java.io.Serializable;

/**
 * A failure reason handed back to the screen that asked to handle it.
 */
public class ActionResult implements Serializable {
    private final String reason;

    public ActionResult(String reason) {
        this.reason = reason;
    }

    public static ActionResultHandler createHandler() {
        return new ActionResultHandler();
    }

    public boolean is(String reason) {
        return this.reason.equals(reason);
    }
}
