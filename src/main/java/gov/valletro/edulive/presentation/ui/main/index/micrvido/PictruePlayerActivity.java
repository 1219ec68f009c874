/*
 * Shows one image post: its author, description, upload date, view and like counts, a swipeable
 * pager of its images, a horizontal strip of other posts from the same category, and a paged
 * comment list. init reads the post's VideoBean and id from the launch intent, fills the header,
 * builds the pager and starts presenter requests. Results come back asynchronously through the
 * IMediaPlay callbacks, such as showStyleVideo, showData, appendData, setTotalRows,
 * getFeedLikeString, getStartCode and seneCommentFinish, which update the views. init uses views
 * bound in findViews, so findViews must have run first. The like state is kept in PrefsHelper
 * under a key built from the post id and the user id, so a like survives reopening the screen.
 */
package gov.valletro.edulive.presentation.ui.main.index.micrvido;

import android.net.Uri;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.CommentBean;
import gov.valletro.edulive.data.bean.LoginInfo;
import gov.valletro.edulive.data.bean.model.VideoBean;
import gov.valletro.edulive.data.repository.SourceFactory;
import gov.valletro.edulive.utils.PrefsHelper;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerAdapter;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.presentation.ui.main.me.OtherUserActivity;
import gov.valletro.edulive.presentation.ui.widget.CornerButton;
import gov.valletro.edulive.utils.DateUtils;
import gov.valletro.edulive.util.FastBlurUtil;
import gov.valletro.edulive.presentation.ui.base.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 图片播放
 */

public class PictruePlayerActivity extends BaseActivity implements IMediaPlay {

    /**
     * Extra key for the Parcelable VideoBean; callers and VideoHolder both put the post under it,
     * and init reads it back.
     */
    public static final String ANCHORSUMMARY_BUNDLE = "AnchorSummary_bundle";
    public static final String ISPREVIEW = "study_ispreview";
    /**
     * Bundle key that createIntent fills with the post id and init reads back.
     */
    private static String VIDEOID = "video_id";
    private static String AVATAR = "video_avatar";
    private static String NICKNAME = "video_nickname";
    private RecyclerView rvVideo, rvComment;
    private int mScreenSize = 65;
    private TextView tv_date, tv_count, tv_desc, tv_page, tv_name, tv_comment, tv_rowcount, rv_more;
    private ImageView return_btn_m, feed_btn_like;
    private Button mBtnSend;
    private SimpleDraweeView draweeAvatar;
    private CornerButton btnastar;
    private List<CommentBean> mList;
    private VideoBean videoBean;
    private CommentlistAdapter adapter;
    private MediaPresenter mPresenter;
    private String videoId;
    private ViewPager viewPager;
    private WindowManager wm;
    /**
     * One inflated page per image URL, built in initPicture; index i holds the page for the i-th
     * URL in the comma-separated imageurl string.
     */
    private ArrayList<View> viewContainter = new ArrayList<View>();
    private FrameLayout fly_media_play;

    /**
     * Login info cached in init; it supplies the user id for the like-state key and the token and
     * id used for comment ownership and deletion.
     */
    private LoginInfo infro;

    /**
     * Writes the id into the caller's own bundle, then copies every extra of that bundle into the
     * intent. The bundle must already carry the VideoBean under ANCHORSUMMARY_BUNDLE, because init
     * dereferences it directly.
     */
    public static Intent createIntent(Context context, String videoid, Bundle bundle) {
        Intent intent = new Intent(context, PictruePlayerActivity.class);
        bundle.putString(VIDEOID, videoid);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_play;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        fly_media_play = findViewById(R.id.fly_media_play);
        tv_date = findViewById(R.id.tv_date);
        tv_count = findViewById(R.id.tv_count);
        tv_desc = findViewById(R.id.tv_desc);
        viewPager = findViewById(R.id.viewpager);
        return_btn_m = findViewById(R.id.return_btn_m);
        feed_btn_like = findViewById(R.id.feed_btn_like);

        tv_name = findViewById(R.id.item_anchor_tv_name);
        tv_page = findViewById(R.id.tv_page);

        tv_comment = findViewById(R.id.video_comment);
        tv_rowcount = findViewById(R.id.tv_rowcount);
        rv_more = findViewById(R.id.rv_more);
        mBtnSend = findViewById(R.id.video_chat_send);
        btnastar = findViewById(R.id.btn_star);

        draweeAvatar = findViewById(R.id.img_user_avatar);

        rvComment = findViewById(R.id.rv_comment);
        rvVideo = findViewById(R.id.rv_video);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvVideo.setLayoutManager(linearLayoutManager);
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        // One divider instance decorates both lists.
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,1, ContextCompat.getColor(this,R.color.rgb_eaeaea));//显示分割线
        rvVideo.addItemDecoration(divider);
        rvComment.addItemDecoration(divider);
        // All five clickable views share OnbtnClicked, which dispatches on the view id.
        return_btn_m.setOnClickListener(OnbtnClicked);
        feed_btn_like.setOnClickListener(OnbtnClicked);
        btnastar.setOnClickListener(OnbtnClicked);
        mBtnSend.setOnClickListener(OnbtnClicked);
        rv_more.setOnClickListener(OnbtnClicked);

        btnastar.setCornerRadius(15, ContextCompat.getColor(this, R.color.yunkacolor));
    }

    @Override
    protected void init() {
        infro = LocalDataManager.getInstance().getLoginInfo();
        videoBean = getIntent().getParcelableExtra(ANCHORSUMMARY_BUNDLE);
        mPresenter = new MediaPresenter(this);
        videoId = getIntent().getExtras().getString(VIDEOID);
        String avatar = videoBean.getAvatar();
        String nickname = videoBean.getNickname();
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (avatar != null) {
            draweeAvatar.setImageURI(SourceFactory.wrapPathToUri(avatar));
        }
        tv_desc.setText(videoBean.getDesc());
        tv_name.setText(nickname);
        // The numeric upload stamp is turned into a String before DateUtils formats it.
        tv_date.setText(DateUtils.stampToDate(videoBean.getUploaddate() + ""));
        tv_count.setText(getString(R.string.picture_view_like, videoBean.getVisitcount() + "", videoBean.getVote() + ""));
        LoginInfo infor = LocalDataManager.getInstance().getLoginInfo();
        //是否已经关注
        if (videoBean.getIs_attention() == 1 || infor.getUserId().equals(videoBean.getUid() + "")) {
            btnastar.setVisibility(View.GONE);
        }
        //进入他人主页
        draweeAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictruePlayerActivity.this.startActivity(OtherUserActivity.createIntent(PictruePlayerActivity.this, videoBean.getUid(), false));
            }
        });

        // category may hold several comma-separated tags, and only the first is queried, e.g.
        // "math,art" becomes "math"; null or empty goes through unchanged.
        String tag = videoBean.getCategory();
        if (tag != null && tag.length() > 0) {
            tag = tag.split(",")[0];
        }
        // Three requests are fired here, all with page or type 1; nothing waits on them, and their
        // results reach the callbacks below.
        mPresenter.getStyleVideoPage(infor.getToken(), tag, 1);
        mPresenter.getCommentFirstPage(infor.getToken(), videoId);
        mPresenter.audienceCount(LocalDataManager.getInstance().getLoginInfo().getToken(), videoBean.getUid() + "", videoId, 1);
        initPicture();
        // Restores a previous like, keyed e.g. "42_like_7" for post 42 and user 7; state 1 shows
        // the pressed icon and disables the button so it cannot be liked again from here.
        int state = PrefsHelper.getLikeState(videoId + "_like_" + infro.getUserId());
        if (state == 1) {
            feed_btn_like.setImageResource(R.drawable.feed_btn_likes_pressed);
            feed_btn_like.setEnabled(false);
        }
    }

    private void initPicture() {
        // The page label starts at the first image, e.g. three URLs give "1/3".
        String[] urls = videoBean.getImageurl().split(",");
        tv_page.setText("1/" + urls.length);
        View view;
        for (int i = 0; i < urls.length; i++) {
            // Each page is inflated without a parent; the pager attaches it in instantiateItem.
            view = getLayoutInflater().inflate(R.layout.item_picture_layout, null);
            viewContainter.add(view);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewContainter.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                ((ViewPager) container).removeView(viewContainter.get(position));
            }

            @Override
            public int getItemPosition(Object object) {
                return super.getItemPosition(object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The URL array is split again on each call; position indexes it and
                // viewContainter alike, since both come from the same string.
                String[] urls = videoBean.getImageurl().split(",");
                View view = viewContainter.get(position);
                ((ViewPager) container).addView(viewContainter.get(position), 0);
                SimpleDraweeView img_view = view.findViewById(R.id.img_review);
                // The image URI is set every time a page is attached, not only the first time.
                img_view.setImageURI(SourceFactory.wrapPathToUri(urls[position]));
                return viewContainter.get(position);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based and the label one-based, so the third of three pages
                // shows "3/3".
                tv_page.setText((position + 1) + "/" + viewContainter.size());
            }
        });

    }

    /**
     * Picasso delivers the bitmap to the target field. That field keeps the callback strongly
     * reachable, since Picasso holds its targets only weakly.
     */
    private void loadBitmap(String url) {
        Picasso.with(this)
                .load(url)
                .into(target);
    }

    private Target target = new Target() {
        @Override
        public void onPrepareLoad(Drawable arg0) {

        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom arg1) {
            // The loaded image is blurred with radius 100 and set as the background of the media
            // frame; prepare and failure leave the background as it is.
            Bitmap blurBitmap = FastBlurUtil.fastblur(getApplicationContext(), bitmap, 100);
            Drawable drawable = new BitmapDrawable(getResources(), blurBitmap);
            fly_media_play.setBackground(drawable);
        }

        @Override
        public void onBitmapFailed(Drawable arg0) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is checked because it is only created in init.
        if (mPresenter != null) {
            mPresenter.unSubscriptionTasks();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void getStartCode(int code) {
        // Code 0 means the follow succeeded, so the button is hidden; any other code shows the
        // already-followed toast and keeps the button.
        if (code == 0) {
            toastShort(getString(R.string.star_success));
            btnastar.setVisibility(View.GONE);
        } else {
            toastShort(getString(R.string.is_star));
        }
    }

    @Override
    public void getRemoveStartCode(int code) {

    }

    @Override
    public void getFeedLikeString(String result) {
        // Only a result parsing to 1 counts as an accepted like. The count is then shown one
        // higher locally, e.g. vote 5 shows 6, and the state is saved so init restores it later.
        if (null != result && result.length() > 0 && 1 == Integer.parseInt(result)) {
            tv_count.setText(getString(R.string.video_view_like2, videoBean.getVisitcount() + "", (videoBean.getVote() + 1) + ""));
            PrefsHelper.saveLikeState(videoId + "_like_" + infro.getUserId(), 1);
        } else {
            toastShort(getString(R.string.edu_repeater_like_tilte));
        }
    }

    @Override
    public void getAudienceCount(String result) {
    }

    @Override
    public void seneCommentFinish(String result) {
        dismissCustomProgressDialog();
        // An empty or null result reloads the first comment page; the input box is cleared in
        // every case, and the dialog opened on send is closed here.
        if (result == null || result.length() == 0) {
            mPresenter.getCommentFirstPage(LocalDataManager.getInstance().getLoginInfo().getToken(), videoId);
        }
        tv_comment.setText("");
    }

    @Override
    public void setTotalRows(int rows) {
        tv_rowcount.setText(getString(R.string.edu_discuss, rows + ""));

    }

    @Override
    public void showRecommendVideo(List<VideoBean> list) {

    }

    @Override
    public void showStyleVideo(List<VideoBean> list) {
        // Removes the post being shown from the related list, first match by id only, so it is not
        // offered as a link to itself.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getVideoid().equals(videoId)) {
                list.remove(i);
                break;
            }
        }
        VideolistAdapter ad = new VideolistAdapter(list);
        rvVideo.setAdapter(ad);
    }

    @Override
    public void showData(List<CommentBean> list) {
        mList = list;
        if (adapter == null) {
            adapter = new CommentlistAdapter(list);
            rvComment.setAdapter(adapter);
        } else {
            adapter.setDataList(list);
        }
        // Pages hold up to 20 comments: a full page of 20 shows the more button, and 13 hides it.
        if (list.size() >= 20) {
            rv_more.setVisibility(View.VISIBLE);
        } else {
            rv_more.setVisibility(View.GONE);
        }
    }

    @Override
    public void appendData(List<CommentBean> obj) {
        dismissCustomProgressDialog();
        // adapter is only created in showData, so this relies on a first page having arrived
        // before any next page.
        adapter.appendData(obj);
        // A page shorter than 20 is taken as the last one, so the more button is hidden for good.
        if (obj.size() < 20) {
            rv_more.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener OnbtnClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.return_btn_m) {
                finish();
            } else if (v.getId() == R.id.feed_btn_like) {
                // The like request is sent and the pressed icon shown right away;
                // getFeedLikeString later updates the count or shows the repeat-like toast.
                mPresenter.feedLike(LocalDataManager.getInstance().getLoginInfo().getToken(), LocalDataManager.getInstance().getLoginInfo().getUserId() + "", videoId, 1);
                feed_btn_like.setImageResource(R.drawable.feed_btn_likes_pressed);
            } else if (v.getId() == R.id.btn_star) {
                mPresenter.starUser(LocalDataManager.getInstance().getLoginInfo().getToken(), videoBean.getUid() + "", "");
            } else if (v.getId() == R.id.video_chat_send) {
                // Blank or whitespace-only input sends nothing; otherwise the trimmed text is
                // posted, and seneCommentFinish closes the dialog.
                if (!TextUtils.isEmpty(tv_comment.getText().toString().trim())) {
                    showCustomProgressDialog();
                    mPresenter.sendComment(LocalDataManager.getInstance().getLoginInfo().getToken(), videoId, tv_comment.getText().toString().trim());
                }
            } else if (v.getId() == R.id.rv_more) {
                // The next page comes back through appendData, which closes this dialog.
                showCustomProgressDialog();
                mPresenter.getCommentNextPage(LocalDataManager.getInstance().getLoginInfo().getToken(), videoId);
            }
        }
    };

    private class VideolistAdapter extends SimpleRecyclerAdapter<VideoBean, VideoHolder> {

        public VideolistAdapter(List<VideoBean> dataList) {
            super(dataList);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.recommend_item_layout;
        }

        @NonNull
        @Override
        protected VideoHolder createHolder(View itemView) {
            return new VideoHolder(itemView);
        }

        @Override
        public void onBindViewHolder(VideoHolder holder, int position) {
            // Binds by the holder's layout position instead of the position argument passed in.
            super.onBindViewHolder(holder, getRealPosition(holder));
        }

        public int getRealPosition(RecyclerView.ViewHolder holder) {
            return holder.getLayoutPosition();
        }

        @Override
        public int getItemCount() {
            return getDataList().size();
        }
    }

    private class VideoHolder extends SimpleRecyclerHolder<VideoBean> {

        private SimpleDraweeView videoAvatar;

        public VideoHolder(View itemView) {
            super(itemView);
            videoAvatar = itemView.findViewById(R.id.img_video_avatar);
        }

        @Override
        public void displayData(final VideoBean data) {
            if (data.getImageurl() != null && data.getImageurl().length() > 0) {
                // The first image of the post serves as its thumbnail; with no images the URI is
                // set to null so a reused holder drops its old picture.
                videoAvatar.setImageURI(SourceFactory.wrapPathToUri(data.getImageurl().split(",")[0]));
            } else {
                videoAvatar.setImageURI((Uri) null);
            }
            // throttleFirst drops taps within 50 ms of the previous one; each accepted tap opens a
            // new instance of this screen for that post with a slide-left animation.
            RxView.clicks(videoAvatar).throttleFirst(50, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable(ANCHORSUMMARY_BUNDLE, data);
                            PictruePlayerActivity.this.startActivity(PictruePlayerActivity.createIntent(PictruePlayerActivity.this, data.getVideoid(), bundle));
                            overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
                        }
                    });
        }

    }

    private class CommentlistAdapter extends SimpleRecyclerAdapter<CommentBean, CommentHolder> {

        public CommentlistAdapter(List<CommentBean> dataList) {
            super(dataList);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_comment;
        }

        @NonNull
        @Override
        protected CommentHolder createHolder(View itemView) {
            return new CommentHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CommentHolder holder, int position) {
            super.onBindViewHolder(holder, getRealPosition(holder));
        }

        public int getRealPosition(RecyclerView.ViewHolder holder) {
            return holder.getLayoutPosition();
        }

        @Override
        public int getItemCount() {
            return getDataList().size();
        }

        @Override
        public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    private class CommentHolder extends SimpleRecyclerHolder<CommentBean> {

        private TextView tvName, tv_date, tv_comment;
        private CornerButton mDelete;
        private SimpleDraweeView draweeAvatar;

        public CommentHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.item_anchor_tv_name);
            tv_date = itemView.findViewById(R.id.item_date);
            tv_comment = itemView.findViewById(R.id.item_comment);

            mDelete = itemView.findViewById(R.id.btn_delete);
            draweeAvatar = itemView.findViewById(R.id.img_user_avatar);
        }

        @Override
        public void displayData(final CommentBean data) {
            tvName.setText(data.getNickname());
            tv_comment.setText(data.getComment());
            tv_date.setText(DateUtils.stampToDate(data.getCdate() + ""));
            mDelete.setCornerRadius(15, ContextCompat.getColor(PictruePlayerActivity.this, R.color.black_trans_26));
            if (!TextUtils.isEmpty(data.getAvatar())) {
                draweeAvatar.setImageURI(SourceFactory.wrapPathToUri(data.getAvatar()));
            } else {
                draweeAvatar.setImageURI((Uri) null);
            }

            // The delete button is visible only on the viewer's own comments, compared by user id.
            if (data.getUid().equals(infro.getUserId())) {
                mDelete.setVisibility(View.VISIBLE);
            } else {
                mDelete.setVisibility(View.GONE);
            }

            mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete request is sent and the comment is removed from mList and the
                    // list refreshed at once, without waiting for the server's answer.
                    mPresenter.erasureMyComment(infro.getToken(), data.getId());
                    mList.remove(data);
                    adapter.notifyDataSetChanged();
                }
            });

        }
    }
}
