package cz.jalmevel.action;

/**
 * The end of an action: type 1 done, type 2 failed with its exception.
 */
public class ActionEvent {
    public static final int TYPE_DONE = 1;
    public static final int TYPE_FAILED = 2;

    public final int type;
    public final Exception exception;

    public ActionEvent(int type, Exception exception) {
        this.type = type;
        this.exception = exception;
    }
}
