// Stand-in for Android-PickerView's OptionsPickerBuilder under the obfuscated name the app uses
// (no served artifact has these names): a() builds the options picker.
package com.bigkoo.pickerview.b;

import android.content.Context;

import com.bigkoo.pickerview.d.e_2;
import com.bigkoo.pickerview.f.b;

public class a {
    private final Context context;
    private final e_2 listener;

    public a(Context context, e_2 listener) {
        this.context = context;
        this.listener = listener;
    }

    public b a() {
        return new b(context, listener);
    }
}
