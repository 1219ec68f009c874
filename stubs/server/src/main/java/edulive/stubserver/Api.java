package edulive.stubserver;

/**
 * One job area of the back ends (config, account, home, courses, training, exams, dyjy, ...).
 * An area registers its own endpoints and keeps its own helpers; its data lives in the Store
 * under its own collection names (top-level keys of seed.json).
 */
public interface Api {
    void register(Router r);
}
