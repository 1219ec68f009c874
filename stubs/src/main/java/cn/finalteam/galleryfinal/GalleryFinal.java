// Stand-in for GalleryFinal (cn.finalteam.galleryfinal), which no registry here serves.
// A picker needs the context and image loader handed to the library at start; the app never hands
// them over (it has no set-up call), so every opening is refused through onHanlderFailure.
package cn.finalteam.galleryfinal;

import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {
    private GalleryFinal() {
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        if (callback != null) {
            callback.onHanlderFailure(requestCode, "GalleryFinal is not set up");
        }
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
