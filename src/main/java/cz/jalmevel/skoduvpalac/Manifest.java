package cz.jalmevel.skoduvpalac;

/**
 * Manifest references.
 */
public final class Manifest {
    /**
     * Must match the permission name declared in the app manifest.
     */
    public static final class permission {
        /**
         * Permission guarding the push message intents of this app.
         */
        public final static String C2D_MESSAGE="cz.jalmevel.skoduvpalac.permission.C2D_MESSAGE";
    }
}
