package gov.valletro.edulive.util.troubleshoot;

/**
 * A failed third-party login, reported to the crash log with its cause.
 */
public class AuthException extends RuntimeException {
    public AuthException(String message, Throwable cause) {
        super(message, cause);
    }
}
