/*
 * Unchecked exception whose message is fixed to its class name.
 */
package gov.valletro.edulive.util.troubleshoot;

public class ManualWsDiagnosisException extends RuntimeException {
    public ManualWsDiagnosisException() {
        super("ManualWsDiagnosisException");
    }
}
