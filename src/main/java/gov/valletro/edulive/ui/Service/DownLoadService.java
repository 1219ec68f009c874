/*
 * Downloads an app update in a started service and shows its progress in a popup. onCreate
 * registers a receiver for the progress and end broadcasts, then builds and shows the popup.
 * onStartCommand hands the url, target path and file name from the Intent to DownLoadUp. The
 * receiver moves the text and the bar on each ACTION_START broadcast, and on ACTION_END it sets
 * them to 100 and dismisses the popup. Both the receiver and the popup are set up in onCreate,
 * before onStartCommand starts the download.
 */
package gov.valletro.edulive.ui.Service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.util.DownLoadUp;
import gov.valletro.edulive.util.PixelUtil;

/**
 * 下载更新app并以弹窗显示下载进度
 */
public class  DownLoadService extends Service {
    public static final String ACTION_UPDATA = "ACTION_UPDATA";//更新

    public static final int DOWNLOAD_EEROW = 0;
    public static final int MSG_BACK = 1;
    public static final String ACTION_START = "ACTION_START";
    public static final String ACTION_END = "ACTION_END";
    public static final String SEND_PROGRESS = "SEND_PROGRESS";

    public String downloadurl;

    private PopupWindow downloadwindow;
    private TextView tvps;
    private ProgressBar pb;

    public DownLoadService() {
    }

    /**
     * Progress arrives as a long in SEND_PROGRESS, defaulting to 0. For example, a value of 42
     * shows "42" and sets the bar to 42, while the end broadcast forces 100 before closing the
     * popup.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            final String action = intent.getAction();
            if (ACTION_START.equals(action)) {
                tvps.setText("" + intent.getLongExtra(SEND_PROGRESS, 0));
                pb.setProgress((int) intent.getLongExtra(SEND_PROGRESS, 0));
            } else if (ACTION_END.equals(action)) {
                tvps.setText("100");
                pb.setProgress(100);
                downloadwindow.dismiss();

            }
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_UPDATA);
        filter.addAction(ACTION_END);
        filter.addAction(ACTION_START);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
        // the service.
        registerReceiver(broadcastReceiver, filter);
        initDownloadPopwindow();
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Reads the extras "downLoadurl", "appPath" and "appName". Each start command creates and
        // starts a new DownLoadUp.
        DownLoadUp downLoadUp = new DownLoadUp(intent.getStringExtra("downLoadurl"), intent.getStringExtra("appPath"),
                intent.getStringExtra("appName"), this);
        downLoadUp.startDownLoad();
        super.onStartCommand(intent, flags, startId);
        // If the process is killed, Android restarts the service and redelivers this last Intent,
        // so the download begins again with the same extras.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }


    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private void initDownloadPopwindow() {
        int ScreenSize[] = PixelUtil.getScreenSize(getApplicationContext());
        View view = LayoutInflater.from(this).inflate(R.layout.notf_up_layout, null);
        //设置popWindow参数
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        tvps = view.findViewById(R.id.up_ps);
        pb = view.findViewById(R.id.up_pb);

        // PopupWindow takes the view, width and height in that order, so entry 0 of getScreenSize
        // is used as the width and entry 1 as the height.
        downloadwindow = new PopupWindow(view, ScreenSize[0], ScreenSize[1]);
        //设置popWindow数据
        downloadwindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#aaF8F8F8")));
        downloadwindow.setTouchable(true);
        downloadwindow.setOutsideTouchable(false);
        downloadwindow.update();
        // Anchored to the decor view of the activity that App.getActivity returns, centred with no
        // offset.
        downloadwindow.showAtLocation(((App) getApplication()).getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

}
