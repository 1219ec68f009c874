/*
 * Callback that is run when an animation finishes.
 */
package gov.valletro.edulive.util.roomanim;

public interface GitfSpecialsStop {
    void animend();
}
