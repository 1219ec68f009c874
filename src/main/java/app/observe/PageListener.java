package app.observe;

/**
 * Told by ContentChangeObserver which page (index, key) has changed content.
 */
public interface PageListener {
    void notifyChange(int index, String key);
}
