/*
 * Dialog fragment with four seek bars that tune a beauty filter and pass each change to a
 * BeautifulFaceInterface. onCreateView inflates the layout, then initView seeds the three strength
 * bars from the 0.8 defaults, and initIsstart seeds the on/off bar. Each bar's listener is
 * attached only after its starting progress is set, so seeding sends nothing to the callback.
 * Later changes report all three strengths together, each as progress divided by 100.
 */
package gov.valletro.edulive.presentation.ui.room.publish;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import gov.valletro.edulive.R;

public class BeautifulFaceDialog extends DialogFragment implements  SeekBar.OnSeekBarChangeListener {
    private BeautifulFaceInterface  beautifulFaceInterface;
    private SeekBar dermabrasion;
    private SeekBar whitening;
    private SeekBar ruddy;
    //开始美颜 的 按键
    private SeekBar isstart;
    //是否开始美颜
    private boolean isStartBeautiful;
    /**
     * Default strengths on a 0 to 1 scale; initView multiplies by 100 to get the seek bar
     * progress, so 0.8f becomes 80.
     */
    public static final float DERMABRASION_FLOAT=0.8f;
    public static final float WHITENING_FLOAT=0.8f;
    public static final float RUDDY_FLOAT=0.8f;
    public static final boolean BEAUTIFUL_ISSTART=true;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.room_beautiful_face_dialog,container,false);
        Log.i("mrl","meici douzhixing");
        initView(view);
        initIsstart(view);
        return view;
    }

    private void initView(View view){
        dermabrasion=view.findViewById(R.id.dermabrasion_seekbar);
        whitening=view.findViewById(R.id.whitening_seekbar);
        ruddy=view.findViewById(R.id.ruddy_seekbar);
       dermabrasion.setProgress((int)(DERMABRASION_FLOAT*100));
       whitening.setProgress((int)(WHITENING_FLOAT*100));
        ruddy.setProgress((int)(RUDDY_FLOAT*100));
        // This must run before initIsstart, which reads the flag to choose the on/off bar's
        // starting progress.
        isStartBeautiful=BEAUTIFUL_ISSTART;
        dermabrasion.setOnSeekBarChangeListener(this);
        whitening.setOnSeekBarChangeListener(this);
        ruddy.setOnSeekBarChangeListener(this);
    }

    private void initIsstart(View view){
        isstart=view.findViewById(R.id.isstart_seekbar);
        if (isStartBeautiful){
            // Progress 1 stands for on and 0 for off; onProgressChanged reads the bar back the
            // same way.
            isstart.setProgress(1);
        }
        else{
            isstart.setProgress(0);
        }
        isstart.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // While no callback is set, bar moves are ignored and are not replayed once one is set.
        if (beautifulFaceInterface!=null) {
            switch (seekBar.getId()) {
                case R.id.dermabrasion_seekbar:
                    // The moved bar's value comes from i and the other two are read from their
                    // bars, so every call carries a full set; dragging dermabrasion to 45 with the
                    // others at 80 sends 0.45, 0.8, 0.8.
                    beautifulFaceInterface.modifyBeautifulValue(i / 100f, whitening.getProgress() / 100f, ruddy.getProgress() / 100f);
                    break;
                case R.id.whitening_seekbar:
                    beautifulFaceInterface.modifyBeautifulValue(dermabrasion.getProgress() / 100f, i / 100f, ruddy.getProgress() / 100f);
                    break;
                case R.id.ruddy_seekbar:
                    beautifulFaceInterface.modifyBeautifulValue(dermabrasion.getProgress() / 100f, whitening.getProgress() / 100f, i / 100f);
                    break;
                case R.id.isstart_seekbar:
                    // Any progress other than 1 counts as off.
                    if (i==1){
                        isStartBeautiful=true;
                    }
                    else{
                        isStartBeautiful=false;
                    }
                    beautifulFaceInterface.modifyBeautifulStart(isStartBeautiful);
                    break;
            }
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The field is read on each change, so setting it late only loses the moves made before it was
     * set.
     */
    public void setBeautifulFaceInterface(BeautifulFaceInterface beautifulFaceInterface) {
        this.beautifulFaceInterface = beautifulFaceInterface;
    }
}
