/*
 * Contract for choosing a camera size from the sizes the camera supports, returning non-null. It
 * also declares an 800x480 standard size and a whitelist holding 800x480 and 640x480.
 */
package gov.valletro.edulive.presentation.ui.room.publish;

import android.hardware.Camera;
import android.support.annotation.NonNull;

import gov.valletro.edulive.data.bean.CameraSize;

import java.util.List;

public interface CameraSizePicker {

    int STD_WIDTH = 800;
    int STD_HEIGHT = 480;

    CameraSize[] WHITE_LIST = {
            new CameraSize(STD_WIDTH, STD_HEIGHT),
            new CameraSize(640, 480)
    };

    @NonNull
    CameraSize selectBestSize(List<Camera.Size> supportedSizeList);
}
