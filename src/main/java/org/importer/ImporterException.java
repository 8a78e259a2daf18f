package org.importer;

/**
 * Any failure of an import, with its reason.
 */
public class ImporterException extends RuntimeException {
    public enum Reason {
        /** The server answered 404. */
        RESOURCE_DOES_NOT_EXIST,
        /** The server could not be reached or answered with another error. */
        CONNECTION_ERROR,
        /** The feed is not what the importer can read. */
        INVALID_DATA,
        UNKNOWN_ENTITY_CLASS,
        CANNOT_CREATE_ENTITY,
        /** The database refused the imported objects. */
        SAVE_FAILED
    }

    private final Reason reason;

    public ImporterException(Reason reason, String message) {
        super(message);
        this.reason = reason;
    }

    public ImporterException(Reason reason, Throwable cause) {
        super(cause);
        this.reason = reason;
    }

    public Reason getReason() {
        return reason;
    }
}
