package app.observe;

import android.database.ContentObserver;

/**
 * Forwards content changes to the listener together with its index and key.
 */
public class ContentChangeObserver extends ContentObserver {
    private PageListener listener;
    private int index;
    private String key;

    public ContentChangeObserver(PageListener l, int index, String key) {
        super(null);
        this.listener = l;
        this.index = index;
        this.key = key;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (listener != null) {
            listener.notifyChange(index, key);
        }
    }
}
