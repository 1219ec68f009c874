// Stand-in for an obfuscated class with the shape of RxBinding 1.x RxView.clicks(View); no artifact
// carries this name, so it hands the work on to the served rxbinding 1.0.1.
package d.b.a.b;

import android.view.View;

import com.jakewharton.rxbinding.view.RxView;

import rx.Observable;

public final class a {
    private a() {
    }

    public static Observable<Void> a(View v) {
        return RxView.clicks(v);
    }
}
