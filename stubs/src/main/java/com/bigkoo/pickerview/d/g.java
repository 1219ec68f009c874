// Stand-in for Android-PickerView's OnTimeSelectListener under the obfuscated name the app imports
// (no served artifact has these names).
package com.bigkoo.pickerview.d;

import android.view.View;

import java.util.Date;

public interface g {
    void onTimeSelect(Date date, View v);
}
