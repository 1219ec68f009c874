/*
 * Receives the path of a captured picture once capture completes.
 */
package gov.valletro.edulive.presentation.ui.main.index.micrvido;

public interface ItakePictrueFinish {

    void takePictrue(String path);     //回调截图的图片
}
