// Stand-in for Android-PickerView's OnOptionsSelectListener under the obfuscated name the app
// imports (no served artifact has these names).
package com.bigkoo.pickerview.d;

import android.view.View;

public interface e_2 {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
