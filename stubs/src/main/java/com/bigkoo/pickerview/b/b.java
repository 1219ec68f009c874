// Stand-in for Android-PickerView's TimePickerBuilder under the obfuscated name the app uses (no
// served artifact has these names): a() builds the date picker.
package com.bigkoo.pickerview.b;

import android.content.Context;

import com.bigkoo.pickerview.d.g;
import com.bigkoo.pickerview.f.c_2;

public class b {
    private final Context context;
    private final g listener;

    public b(Context context, g listener) {
        this.context = context;
        this.listener = listener;
    }

    public c_2 a() {
        return new c_2(context, listener);
    }
}
