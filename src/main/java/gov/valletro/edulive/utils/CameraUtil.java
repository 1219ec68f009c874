/*
 * Wraps one LifecycleCameraController bound to a single activity. The constructor fixes the
 * preview view, activity and lens. The setters have to run before openCamera, because the analyzer
 * is attached only when the controller is bound. openCamera then binds the controller and shows
 * its preview. takePhoto records the target file in path before capturing, so getPath can report
 * it. stop clears the analyzer, unbinds and shuts down the analysis thread, always on the main
 * thread.
 */
package gov.valletro.edulive.utils;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.view.LifecycleCameraController;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * CameraX 封装：预览到 PreviewView，拍照存文件，分析帧交给 analyzer。
 * lensFacing 为 CameraSelector.LENS_FACING_FRONT(0) 或 LENS_FACING_BACK(1)。
 */
public class CameraUtil {

    private final PreviewView viewFinder;
    private final AppCompatActivity activity;
    private final int lensFacing;
    private final LifecycleCameraController controller;
    // 分析帧在后台线程处理
    private final ExecutorService analyzerExecutor = Executors.newSingleThreadExecutor();
    private ImageCapture.OnImageSavedCallback imageSavedCallback;
    private ImageAnalysis.Analyzer analyzer;
    private String path;

    public CameraUtil(PreviewView viewFinder, AppCompatActivity activity, int lensFacing) {
        this.viewFinder = viewFinder;
        this.activity = activity;
        this.lensFacing = lensFacing;
        this.controller = new LifecycleCameraController(activity);
    }

    public void setImageSavedCallback(ImageCapture.OnImageSavedCallback callback) {
        this.imageSavedCallback = callback;
    }

    public void setAnalyzer(ImageAnalysis.Analyzer analyzer) {
        this.analyzer = analyzer;
    }

    public void openCamera() {
        controller.setCameraSelector(new CameraSelector.Builder().requireLensFacing(lensFacing).build());
        if (analyzer != null) {
            // Attached only if it was set before this call; an analyzer set later is not used
            // until openCamera runs again.
            controller.setImageAnalysisAnalyzer(analyzerExecutor, analyzer);
        }
        controller.bindToLifecycle(activity);
        viewFinder.setController(controller);
    }

    /**
     * 拍一张照片存到 dir 目录下，完成后回调 imageSavedCallback；文件路径由 getPath() 取得。
     */
    public void takePhoto(String dir) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, DateUtils.getCreateFileName() + ".jpg");
        // path is set before the capture finishes, so getPath names the new file even if saving
        // later fails; read it inside imageSavedCallback, after the result is known.
        path = file.getAbsolutePath();
        ImageCapture.OutputFileOptions options = new ImageCapture.OutputFileOptions.Builder(file).build();
        // The saved or error callback runs on the main thread, so it can update views directly.
        controller.takePicture(options, ContextCompat.getMainExecutor(activity), imageSavedCallback);
    }

    /**
     * 最近一次拍照的文件路径。
     */
    public String getPath() {
        return path;
    }

    /**
     * 关闭相机；可在分析线程中调用。
     */
    public void stop() {
        Runnable release = () -> {
            controller.clearImageAnalysisAnalyzer();
            controller.unbind();
            // After shutdown this executor accepts no new work, so analysing again needs a new
            // CameraUtil.
            analyzerExecutor.shutdown();
        };
        // Controller calls have to be made on the main thread, so a call from the analyzer thread
        // is posted there instead of running in place.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            release.run();
        } else {
            ContextCompat.getMainExecutor(activity).execute(release);
        }
    }
}
