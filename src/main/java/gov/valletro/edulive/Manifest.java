package gov.valletro.edulive;

/**
 * Constants related to broadcast mechanism.
 */
public final class Manifest {
    /**
     * Permissions required when sending and receiving broadcasts corresponding to incoming JPush
     * messages.
     */
    public static final class permission {
        /**
         * The value is prefixed with the application package name, keeping the permission unique.
         */
        public static final String JPUSH_MESSAGE = "gov.valletro.edulive.permission.JPUSH_MESSAGE";
    }
}
