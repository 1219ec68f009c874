/*
 * Wraps ArrayAdapter<String> so that rows built from the given layout show their text at a fixed
 * size of 14. super.getView creates or reuses the row and fills it from the list, and getView then
 * only changes text size.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class iArrayAdapter extends ArrayAdapter<String> {
    private Context Maincontext;
    private TextView t;

    public iArrayAdapter(Context context, int layout, List<String> list) {
        super(context, layout, list);
        Maincontext = context;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View oneView = super.getView(i, convertView, viewGroup);
        // The TextView children of the parent and the view being returned get a 14sp size.
        if (oneView instanceof TextView) {
            ((TextView) oneView).setTextSize(14);
        }
        // Besides the returned row, which is not yet attached, rows already in the parent created
        // by earlier calls are set to 14 as well.
        for (int ii = 0; ii < viewGroup.getChildCount(); ii++) {
            if (viewGroup.getChildAt(ii) instanceof TextView) {
                ((TextView) viewGroup.getChildAt(ii)).setTextSize(14);
            }
        }
        return oneView;
    }
}
