/*
 * Shows the signed-in user's certificates as a one-column list with pull-to-refresh, and lets each
 * row download the certificate image or share a link to it. initViews builds the presenter, wires
 * the refresh handler and starts an automatic refresh; the refresh asks CertificatePresenter for
 * the list, and the result reaches showData, which creates or refills the adapter. Each row's
 * VideoHolder reloads the image from the network, starts a DownLoadFile into basePath from its
 * download button, and shares through the single CreateShareHelper from its QQ and WeChat buttons.
 * registerBroadcast sets basePath and registers the receiver that onDestroy unregisters.
 */
package gov.valletro.edulive.presentation.ui.main.me.certificate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.jakewharton.rxbinding.view.RxView;
import com.zhy.view.flowlayout.TagFlowLayout;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.CertificateBean;
import gov.valletro.edulive.data.bean.LoginInfo;
import gov.valletro.edulive.data.bean.ThemBean;
import gov.valletro.edulive.data.repository.SourceFactory;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.BaseFragment;
import gov.valletro.edulive.presentation.ui.base.ptr.BasePtr;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.presentation.ui.main.search.SearchTagActivity;
import gov.valletro.edulive.presentation.ui.widget.WordWrapView;
import gov.valletro.edulive.presentation.ui.base.RecycleViewDivider;
import gov.valletro.edulive.util.file.DownLoadFile;
import gov.valletro.edulive.util.share.ShareHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;

public class CertificateFragment extends BaseFragment implements ICertificateManager {

    private RecyclerView recyclerView;
    private PtrFrameLayout ptrFrameLayout;
    private View viewEmpty;
    private CertificatelistAdapter adapter;
    private WordWrapView wordWrapView;
    private View mThemlayout;
    private TagFlowLayout mFlowLayout;
    private List<ThemBean.Topic> list;
    private CertificatePresenter mVpresent;
    private LoginInfo info;
    private TextView goHot;
    /**
     * Empty unless the fragment has arguments, in which case it takes the
     * SearchTagActivity.SEARCH_TAG string, which is null if that key is absent.
     */
    private String tag = "";
    // 下载相关
    private String basePath = "";
    public String certificate_url = "";
    private List<String> tipoclist;
    /**
     * One helper serves every row: a share button sets its URL just before sharing, so the most
     * recent tap decides what is shared.
     */
    private CreateShareHelper shareHelper;

    public static CertificateFragment newInstance() {
        // Creates the fragment with no arguments, so tag keeps its empty default.
        return new CertificateFragment();
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain the refresh frame, empty view, word-wrap view and recycler
        // looked up in initViews.
        return R.layout.frag_study_video;
    }

    @Override
    protected void initViews(View rootView) {
        // Created before the refresh handler, because onRefreshBegin calls it.
        mVpresent = new CertificatePresenter(this);
        ptrFrameLayout = $(rootView, R.id.recommend_anchor_ptr);
        viewEmpty = $(rootView, R.id.recommend_tv_empty);
        wordWrapView = $(rootView, R.id.view_wordwrap);
        recyclerView = $(rootView, R.id.recommend_anchor_recycler);

        // A grid with a span count of 1 lays rows out in a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(rootView.getContext(), 1));
        RecycleViewDivider dividerItemDecoration = new RecycleViewDivider(getContext(), 0, 20, ContextCompat.getColor(getContext(), R.color.rgb_eaeaea));
        recyclerView.addItemDecoration(dividerItemDecoration);
        BasePtr.setRefreshOnlyStyle(ptrFrameLayout);
        // Read once here, so every refresh requests the certificates of the user who was signed in
        // when the views were built.
        info = LocalDataManager.getInstance().getLoginInfo();

        Bundle bundle = getArguments();
        if (bundle != null) {
            tag = bundle.getString(SearchTagActivity.SEARCH_TAG);
        }
        // Both checks pass the recycler instead of the given content view, so the list's own
        // scroll position decides whether a pull gesture may start.
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return super.checkCanDoLoadMore(frame, recyclerView, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Each refresh reloads the whole list; the result replaces the adapter's data in
                // showData.
                mVpresent.getCertificateList(info.getUserId());
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
            }
        });
        // The dialog is dismissed in showData once the first result arrives.
        showLoadingDialog();
        // Triggers onRefreshBegin, which performs the first load.
        ptrFrameLayout.autoRefresh(true);
        // Still inside initViews, and results are delivered later on the main thread, so basePath
        // is set before any loaded row can be tapped.
        registerBroadcast();
        // Sets up shareHelper before any row exists to use it.
        initshared();
    }

    private void initshared() {
        // Each callback only calls the superclass, so the share outcome is handled entirely by
        // DefaultShareListener.
        shareHelper = new CreateShareHelper(getContext(), new ShareHelper.DefaultShareListener() {
            @Override
            public void onCancel(Platform platform, int i) {
                super.onCancel(platform, i);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                super.onError(platform, i, throwable);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                super.onComplete(platform, i, hashMap);
            }
        });
    }

    private void registerBroadcast() {
        String deviceBrand = Build.MANUFACTURER;
        // On Xiaomi devices downloads go under the public Pictures directory; on others they go
        // under the external storage root.
        if ("Xiaomi".equalsIgnoreCase(deviceBrand)) {
            // Both paths end in app name, then certificate folder name, then a trailing slash,
            // e.g. <Pictures>/<app>/<certificates>/, so the download file name is appended
            // directly.
            basePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + getString(R.string.app_name) + "/" + getString(R.string.edu_certificate) + "/";
        } else {
            basePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/" + getString(R.string.edu_certificate) + "/";
        }
        // Only these three actions are registered; SEND_PROGRESS is not added, so the receiver
        // receives only these.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_UPDATA);
        filter.addAction(ACTION_END);
        filter.addAction(ACTION_START);
        // Registered on the host activity rather than the fragment, so it must be unregistered on
        // that activity in onDestroy.
        getActivity().registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void showData(List<CertificateBean> dataList) {
        dismissLoadingDialog();
        // The first result creates the adapter; later refreshes keep it and swap in the new list.
        if (adapter == null) {
            adapter = new CertificatelistAdapter(dataList);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setDataList(dataList);
        }
    }

    @Override
    public void appendData(List<CertificateBean> dataList) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void showLoadingComplete() {
        super.showLoadingComplete();
        // Closes the pull-to-refresh header once loading has finished.
        ptrFrameLayout.refreshComplete();
    }

    /**
     * Builds the share texts from string resources; the title link is the given URL, or the
     * share_download_url resource when the URL is null.
     */
    public final class CertificateShareParam implements ShareHelper.ShareParamProvider {
        private String shartImg, shareTitle, shareText;
        public String shareTitleUrl;

        public CertificateShareParam(Context mContext, String url) {
            shareTitle = mContext.getString(R.string.share_title);
            if (url != null) {
                shareTitleUrl = url;
            } else {
                shareTitleUrl = mContext.getString(R.string.share_download_url);
            }
            shareText = mContext.getString(R.string.share_certificate);
        }

        @NonNull
        @Override
        public String getShareTitleUrl() {
            return shareTitleUrl;
        }


        @NonNull
        @Override
        public String getShareTitle() {
            return shareTitle;
        }

        @NonNull
        @Override
        public String getShareText() {
            return shareText;
        }

        @NonNull
        @Override
        public String getImgUrl() {
            return shartImg;
        }

        public void setShartImg(String shartImg) {
            this.shartImg = shartImg;
        }

        @Override
        public int getWechatShareType() {
            // WeChat receives the content as a webpage share pointing at the title URL.
            return Wechat.SHARE_WEBPAGE;
        }
    }

    /**
     * Keeps the URL set by the last tap and turns it into platform-specific share parameters.
     */
    public class CreateShareHelper extends ShareHelper {
        private Context context;
        private String url;
        private PlatformActionListener listener;
        private CertificateShareParam provider;

        public CreateShareHelper(Context context, PlatformActionListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void share(Platform platform) {
            // A new provider is built from the current url on every share, so setUrl must be
            // called first; without it the url is null and the provider falls back to the download
            // link.
            provider = new CertificateShareParam(context, url);
            invokeShare(platform.getName(), listener, parseParam(platform));
        }

        /**
         * Picks the parameter builder by platform type; any platform other than QQ or WeChat
         * throws IllegalArgumentException.
         */
        private Func1<Void, ? extends Platform.ShareParams> parseParam(Platform platform) {
            if (platform instanceof QQ) {
                return new QQParamBuilder(provider);
            } else if (platform instanceof Wechat) {
                return new WechatParamBuilder(provider);
            }
            throw new IllegalArgumentException("Unsupported platform!");
        }
    }

    private void subscribeInitShare(View view, final int itemType, final Platform platform, final
    String channel, final CertificateBean data) {
        // On each tap the share URL is the share_url resource followed by this row's cer_url, e.g.
        // <share_url> + "a.jpg".
        subscribeClick(view, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                shareHelper.setUrl(getString(R.string.share_url) + data.getCer_url());
                shareHelper.share(platform);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending list request so its result is not delivered to a destroyed fragment.
        mVpresent.unSubscriptionTasks();
        if (getActivity() != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
        }
    }

    private class VideoHolder extends SimpleRecyclerHolder<CertificateBean> {
        private SimpleDraweeView cerAvatar;
        private TextView tv_title;
        private ImageButton btn_study;
        private ImageButton imgbtnQQ, imgbtnWX;


        public VideoHolder(View itemView, int layoutType) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.item_title);
            cerAvatar = itemView.findViewById(R.id.img_certificate_avatar);
            btn_study = itemView.findViewById(R.id.btn_download);
            imgbtnQQ = itemView.findViewById(R.id.room_create_imgbtn_share_qq);
            imgbtnWX = itemView.findViewById(R.id.room_create_imgbtn_share_wechat);

        }

        @Override
        public void displayData(final CertificateBean data) {
            // The title is the same download hint on every row, not the certificate name.
            tv_title.setText(getString(R.string.edu_download_tip));
            if (data.getCer_url() != null && data.getCer_url().length() > 0) {
                // Removing the URI from the memory cache, the disk cache and both caches together
                // makes Fresco fetch the image again on every bind, so a changed image at the same
                // path is shown.
                Uri imgurl = SourceFactory.wrapPathToUri(data.getCer_url());
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                imagePipeline.evictFromMemoryCache(imgurl);
                imagePipeline.evictFromDiskCache(imgurl);
                imagePipeline.evictFromCache(imgurl);
                cerAvatar.setImageURI(imgurl);
            } else {
                // A null or empty cer_url clears the image rather than leaving the previous row's
                // picture in a recycled view.
                cerAvatar.setImageURI((Uri) null);
            }
            // Taps within the platform double-tap timeout after an accepted tap are dropped, so a
            // double tap starts one download.
            RxView.clicks(btn_study)
                    .throttleFirst(ViewConfiguration.getDoubleTapTimeout(), TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // Saves as the certificate name with double quotes removed plus
                            // ".jpg", e.g. a name of "Math" saves as Math.jpg in basePath.
                            DownloadWindow(0, SourceFactory.wrapPath(data.getCer_url()), data.getCer_name().replace("\"", "") + ".jpg");
                        }
                    });
            // WeChat and QQ buttons share the same row data and differ only in the target
            // platform.
            subscribeInitShare(imgbtnWX, 0, new Wechat(getContext()),
                    getString(R.string.share_channel_wechat), data);
            subscribeInitShare(imgbtnQQ, 1, new QQ(getContext()),
                    getString(R.string.share_channel_qq), data);

        }
    }

    private DecimalFormat decimalFormat = new DecimalFormat("######");

    public class CertificatelistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<CertificateBean> dataList;

        public CertificatelistAdapter(List<CertificateBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * Replaces the list reference and redraws every row.
         */
        public final void setDataList(List<CertificateBean> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }

        /**
         * Adds into the current list object, so a current list must exist.
         */
        public final void appendData(List<CertificateBean> dataList) {
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching, because RecyclerView attaches item views itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_certificate, parent, false);
            // viewType is always 0 here, because getItemViewType is not overridden.
            return new VideoHolder(itemView, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((VideoHolder) holder).displayData(dataList.get(position));
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so a response with no data shows no rows.
            return dataList == null ? 0 : dataList.size();
        }
    }

    /**
     * These action strings must match those sent with the download broadcasts; ACTION_PID is the
     * name of an int extra, not an action.
     */
    public static final String ACTION_UPDATA = "com.xjdx.edulive.presentation.ui.main.week.ACTION_UPDATA";
    public static final String ACTION_PID = "com.xjdx.edulive.presentation.ui.main.week.ACTION_ID";
    public static final String ACTION_START = "com.xjdx.edulive.presentation.ui.main.week.ACTION_START";
    public static final String SEND_PROGRESS = "com.xjdx.edulive.presentation.ui.main.week.SEND_PROGRESS";
    public static final String ACTION_END = "com.xjdx.edulive.presentation.ui.main.week.ACTION_END";
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    /**
     * 广播接收者
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            int pid = intent.getIntExtra(ACTION_PID, 0);
            if (ACTION_START.equals(intent.getAction())) {

            } else if (ACTION_UPDATA.equals(intent.getAction())) {

            } else if (ACTION_END.equals(intent.getAction())) {
                // Only the end of a download produces visible feedback, a short toast.
                toastShort(getString(R.string.edu_download_finished));
            } else if (SEND_PROGRESS.equals(intent.getAction())) {

            }
        }
    };

    /**
     * 下载证书
     */

    private void DownloadWindow(int cid, final String downurl, final String fileName) {
        // Saves the file from downurl into basePath under fileName and starts the download right
        // away.
        DownLoadFile downLoad = new DownLoadFile(cid, downurl, basePath, fileName, getContext());
        downLoad.startDownLoad();
    }
}
