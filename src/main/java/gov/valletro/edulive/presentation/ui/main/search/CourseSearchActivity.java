/*
 * Searches courses by a keyword and shows the matching videos in a paged pull-to-refresh list. The
 * keyword comes from the launching Intent and fills the input box. An automatic refresh then
 * requests page one with the stored login token and that keyword. Pulling down reloads page one,
 * and pulling up requests the next page. showData replaces the list, appendData extends it, and
 * showLoadingComplete ends the pull animation. A search from the button or the keyboard replaces
 * the keyword and reloads page one, and tapping a row or its study button opens the player with
 * the video and a preview flag.
 */
package gov.valletro.edulive.presentation.ui.main.search;

import android.net.Uri;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.ArticleBean;
import gov.valletro.edulive.data.model.Banner;
import gov.valletro.edulive.data.bean.LoginInfo;
import gov.valletro.edulive.data.bean.model.VideoBean;
import gov.valletro.edulive.data.bean.VideoCategory;
import gov.valletro.edulive.data.repository.SourceFactory;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.presentation.ui.base.ptr.BasePtr;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerAdapter;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.presentation.ui.main.video.MediaPlayActivity;
import gov.valletro.edulive.presentation.ui.main.me.video.IVideoManager;
import gov.valletro.edulive.presentation.ui.main.me.video.VideoPresenter;
import gov.valletro.edulive.utils.DateUtils;
import gov.valletro.edulive.presentation.ui.base.RecycleViewDivider;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;

public class CourseSearchActivity extends BaseActivity implements IVideoManager {
    /**
     * Extra key used by createIntent to store the initial keyword and read back in findViews.
     */
    public static String SEARCH_TAG = "Tag";
    private VideolistAdapter adapter;
    private View viewEmpty;
    private PtrFrameLayout ptrFrameLayout;
    /**
     * A pattern made only of optional digits prints whole numbers with no fraction part, so a
     * value like 3.0 is shown as "3".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("######");

    private VideoPresenter mVpresent;
    /**
     * Read once in findViews; its token is sent with every first-page and next-page request.
     */
    private LoginInfo info;
    /**
     * Current search keyword. It starts as the Intent extra and is replaced by each accepted
     * search, and both refresh and load-more read it, so later pages follow the latest search.
     */
    private String tag;
    private EditText edtContent;
    private ImageButton imgbtnClearInput;
    private RecyclerView recyclerView;

    /**
     * Builds the launch Intent carrying the keyword under SEARCH_TAG.
     */
    public static Intent createIntent(Context ctx, String tag) {
        Intent i = new Intent(ctx,CourseSearchActivity.class);
        i.putExtra(SEARCH_TAG,tag);
        return i;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_course;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        // The presenter is created before the pull handler and click subscriptions, which all call
        // it.
        mVpresent = new VideoPresenter(this);
        viewEmpty =  $(R.id.search_tv_empty);
        ptrFrameLayout = $(R.id.search_ptr);
        recyclerView = $(R.id.search_recycler);
        edtContent = $(R.id.search_edit_content);
        Button btnSearch = $(R.id.search_btn_search);
        imgbtnClearInput = $(R.id.search_imgbtn_clear_input);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds a transparent spacer decoration and a one-unit colored divider between rows.
        recyclerView.addItemDecoration(ItemDecorations.vertical(this).type(0, R.drawable.divider_decoration_transparent_h1).create());
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this, R.color.bgColor_divier));
        recyclerView.addItemDecoration(divider);

        info = LocalDataManager.getInstance().getLoginInfo();
        tag = getIntent().getStringExtra(SEARCH_TAG);
        edtContent.setText(tag);
        BasePtr.setPagedPtrStyle(ptrFrameLayout);
        // Both checks pass recyclerView instead of the given content view, so the list's own
        // scroll position decides whether a pull-down refresh or pull-up load can start.
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(final PtrFrameLayout frame, View content, View footer) {
                return super.checkCanDoLoadMore(frame, recyclerView, footer);
            }

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                mVpresent.getCommCourseFirstPage(info.getToken(),tag);
            }

            @Override
            public void onLoadMoreBegin(final PtrFrameLayout frame) {
                mVpresent.getCommCourseNextPage(info.getToken(),tag);
            }
        });
        // Starts a refresh right after setup, which runs onRefreshBegin and loads the first page
        // for the initial keyword.
        ptrFrameLayout.autoRefresh(true);
        edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button appears only while there is text. INVISIBLE rather than GONE
                // keeps its space, so the layout does not shift.
                if (!TextUtils.isEmpty(s)) {
                    imgbtnClearInput.setVisibility(View.VISIBLE);
                } else {
                    imgbtnClearInput.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The keyboard's search key is routed through the search button, so it gets the
                // same empty-text filter and throttle. Other actions return false and fall through
                // to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    btnSearch.performClick();
                    handled = true;
                }
                return handled;
            }
        });
        RxView.clicks(imgbtnClearInput).throttleFirst(50, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Emptying the text fires the watcher above, which hides this button again.
                edtContent.setText("");
            }
        });
        // Each click is mapped to the current text, and empty text is dropped. throttleFirst then
        // keeps only the first click in any 50 ms window, so a double tap sends one request.
        RxView.clicks(btnSearch).map(new Func1<Void, CharSequence>() {
            @Override
            public CharSequence call(Void aVoid) {
                return edtContent.getText();
            }
        }).filter(new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence charSequence) {
                return !TextUtils.isEmpty(charSequence);
            }
        }).throttleFirst(50, TimeUnit.MILLISECONDS).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                // The keyword is updated before the request so that later load-more calls page
                // through this new search.
                tag = charSequence.toString();
                mVpresent.getCommCourseFirstPage(info.getToken(),tag);
            }
        });

    }

    @Override
    protected void init() {
        setSwipeBackEnable(false);
    }

    @Override
    public void showData(List<VideoBean> list) {
        // The empty-state view is shown only for a zero-size list.
        if (list.size() == 0) {
            viewEmpty.setVisibility(View.VISIBLE);
        } else {
            viewEmpty.setVisibility(View.GONE);
        }
        // The adapter is created on the first result and attached to the list. Later first-page
        // results replace its data instead of creating a new adapter.
        if (adapter == null) {
            adapter = new VideolistAdapter(list);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setDataList(list);
        }
    }

    @Override
    public void getVideoCatgegory(List<VideoCategory> list) {

    }

    @Override
    public void finishUpload(String videoid) {

    }

    @Override
    public void finishDelete(String result) {

    }

    @Override
    public void finishPicUpload(String result) {

    }

    @Override
    public void getStudyLog(List<String> list) {

    }

    @Override
    public void displayBanners(List<VideoBean> bannerList) {

    }

    @Override
    public void displayCultrueBanners(List<Banner> bannerList) {

    }
    @Override
    public void appendData(List<VideoBean> list) {
        // Relies on showData having already created the adapter.
        adapter.appendData(list);

    }

    @Override
    public void showStudyData(List<ArticleBean> datas) {

    }

    @Override
    public void appendStudyData(List<ArticleBean> datas) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the activity is destroyed, the presenter's running tasks are unsubscribed.
        mVpresent.unSubscriptionTasks();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    public void finish() {
        super.finish();
        // Plays the slide animation for every exit from this screen.
        overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
    }
    /**
     * Opens the player for the given video with the extras bundle and the same slide animation.
     */
    private void startPlay(String videoid, Bundle bundle) {
        Intent i = MediaPlayActivity.createIntent(this,videoid,bundle);
        startActivity(i);
        overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
    }
    @Override
    public void showLoadingComplete() {
        super.showLoadingComplete();
        // Resets the pull header or footer after a load finishes.
        ptrFrameLayout.refreshComplete();
    }

    /**
     * Binds one VideoBean to a result row and wires the row and its study button to open the
     * player.
     */
    private class VideoHolder extends SimpleRecyclerHolder<VideoBean> {

        private SimpleDraweeView videoAvatar;
        private TextView tv_title;
        private TextView tv_desc;
        private TextView tvName;
        private TextView tvVisit;
        private TextView btn_study;
        private TextView tv_duration;
        private TextView tv_publishdate;
        private LinearLayout lay_item;

        public VideoHolder(View itemView) {
            super(itemView);
            tv_desc = itemView.findViewById(R.id.item_desc);
            tv_title = itemView.findViewById(R.id.item_title);
            tvName = itemView.findViewById(R.id.item_anchor_tv_name);
            tvVisit = itemView.findViewById(R.id.item_tv_visiter);
            videoAvatar = itemView.findViewById(R.id.img_video_avatar);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            tv_publishdate = itemView.findViewById(R.id.tv_publishdate);
            btn_study = itemView.findViewById(R.id.btn_study);
            lay_item = itemView.findViewById(R.id.lay_item);
        }


        @Override
        public void displayData(final VideoBean data) {
            // The visit count is turned into a string and placed in a formatted resource string.
            tvVisit.setText(CourseSearchActivity.this.getString(R.string.edu_study_count,""+data.getVisitcount()));
            tvName.setText(data.getNickname());
            tv_title.setText(data.getTitle());
            tv_desc.setText(data.getDesc());

            // The upload timestamp is passed as a string to DateUtils for display.
            tv_publishdate.setText(DateUtils.stampToDate2(""+data.getUploaddate()));
            // The duration is divided by 60 and rounded up. For example, 61 gives ceil(1.0167) =
            // 2, which is formatted as "2".
            tv_duration.setText(CourseSearchActivity.this.getString(R.string.edu_video_duration,decimalFormat.format(Math.ceil(data.getDuration()/60.0))));

            // A null or empty image URL clears the image, so a recycled row does not keep the
            // previous video's picture.
            if (data.getImageurl() != null && data.getImageurl().length() > 0) {
                videoAvatar.setImageURI(SourceFactory.wrapPathToUri(data.getImageurl()));
            } else {
                videoAvatar.setImageURI((Uri) null);
            }
            // The study button is shown only when studystate is -1.
            if(data.getStudystate() != -1) btn_study.setVisibility(View.GONE);
            else btn_study.setVisibility(View.VISIBLE);
            // The study button always opens the player with the preview flag set to false.
            RxView.clicks(btn_study).throttleFirst(50,TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("study_ispreview",false);
                    bundle.putParcelable("AnchorSummary_bundle",data);
                    startPlay(data.getVideoid(),bundle);
                }
            });
            RxView.clicks(lay_item).throttleFirst(50,TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    Bundle bundle = new Bundle();
                    // A row tap sets the preview flag to true only when studystate is -1, which is
                    // the same case in which the study button is shown.
                    bundle.putBoolean("study_ispreview",data.getStudystate() == -1);
                    bundle.putParcelable("AnchorSummary_bundle",data);
                    startPlay(data.getVideoid(),bundle);
                }
            });
        }
    }

    /**
     * Adapter that uses one row layout and creates a VideoHolder for each row.
     */
    public class VideolistAdapter extends SimpleRecyclerAdapter<VideoBean, VideoHolder> {

        public VideolistAdapter(List<VideoBean> dataList) {
            super(dataList);
        }


        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_cours_result2;
        }

        @NonNull
        @Override
        protected VideoHolder createHolder(View v) {
            return new VideoHolder(v);
        }

        @Override
        public void onBindViewHolder(VideoHolder holder, int position) {
            // Binds using the holder's layout position rather than the position argument.
            super.onBindViewHolder(holder, getRealPosition(holder));
        }

        public int getRealPosition(RecyclerView.ViewHolder holder) {
            int position = holder.getLayoutPosition();

            return position;
        }

        @Override
        public int getItemCount() {
            // The item count is simply the size of the current data list.
            return getDataList().size();
        }
    }

}
