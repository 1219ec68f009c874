/*
 * Shows a pull-to-refresh list of thinking posts under a banner header and opens the detail or
 * upload screens from it. init creates a ThinkingPresenter and starts an automatic refresh that
 * requests the first page. It also requests banners separately with the saved login token. The
 * presenter answers through showData and displayThinkingBanners, and either one may create the
 * shared adapter first. The adapter puts the banner carousel at row 0 and one post card in each
 * later row. showLoadingComplete closes the refresh indicator, and onDestroy tells the presenter
 * to drop its subscriptions.
 */
package gov.valletro.edulive.presentation.ui.main.index.thinking;

import android.net.Uri;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.CommentBean;
import gov.valletro.edulive.data.bean.LoginInfo;
import gov.valletro.edulive.data.bean.ThinkingBean;
import gov.valletro.edulive.data.repository.SourceFactory;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.presentation.ui.base.ptr.BasePtr;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.utils.DateUtils;
import gov.valletro.edulive.presentation.ui.base.RecycleViewDivider;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ThinkingActivity extends BaseActivity implements IThinkingManager, View.OnClickListener{

    private ThinkingPresenter mVpresent;
    private RecyclerView recyclerView;
    private ThinkinglistAdapter adapter;
    private PtrFrameLayout ptrFrameLayout;
    private ImageView return_btn_m;
    private ImageView btn_new;
    /**
     * Adapter view types: position 0 is always TYPE_HEADER and every later position is
     * TYPE_NORMAL.
     */
    public final static int TYPE_HEADER = 0;
    public final static int TYPE_NORMAL = 1;
    private LoginInfo info;
    public static Intent createIntent(Context context) {
        return new Intent(context, ThinkingActivity.class);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_thinking;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        ptrFrameLayout = findViewById(R.id.recommend_anchor_ptr);
        recyclerView = findViewById(R.id.thinking_recycler);
        return_btn_m = findViewById(R.id.return_btn_m);
        btn_new = findViewById(R.id.img_new_thinking);
        return_btn_m.setOnClickListener(this);
        btn_new.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // Read once, and every request below uses its token, so login info must already be stored
        // when this screen opens.
        info = LocalDataManager.getInstance().getLoginInfo();
        mVpresent = new ThinkingPresenter(this);
        // A grid with one span lays the rows out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        RecycleViewDivider divider = new RecycleViewDivider(ThinkingActivity.this, LinearLayoutManager.HORIZONTAL, 20, ContextCompat.getColor(this, R.color.rgb_eaeaea));
        recyclerView.addItemDecoration(divider);
        BasePtr.setPagedPtrStyle(ptrFrameLayout);
        // Pulling down runs onRefreshBegin for the first page and pulling up runs onLoadMoreBegin
        // for the next page. Both use the same token.
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // 以recyclerView而非content判断滚动状态
                return super.checkCanDoLoadMore(frame, recyclerView, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // 以recyclerView而非content判断滚动状态
                return super.checkCanDoRefresh(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mVpresent.getFirstPage(info.getToken());
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mVpresent.getNextPage(info.getToken());
            }
        });
        // Starts a refresh without a user pull, which fires onRefreshBegin and loads the first
        // page. The banner request below runs on its own, so its result can arrive before or after
        // the list.
        ptrFrameLayout.autoRefresh(true);
        mVpresent.getThinkingBanner(info.getToken());
    }

    @Override
    public void showData(List<ThinkingBean> datas) {
        // The adapter already exists if banners arrived first. In that case only the list is
        // swapped, so the banners already set are kept.
        if (adapter == null) {
            adapter = new ThinkinglistAdapter(datas);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setDataList(datas);
        }
    }
    @Override
    public void appendData(List<ThinkingBean> datas) {

    }


    @Override
    public void onClick(View view) {
        int viewid = view.getId();
        // Back closes the screen. The new-post button opens the upload screen with a slide-in
        // transition.
        switch (viewid) {
            case R.id.return_btn_m:
                finish();
                break;
            case R.id.img_new_thinking:
                startActivity(UploadThinkingActivity.createIntent(ThinkingActivity.this));
                // Must follow startActivity directly so the slide animation applies to this
                // transition.
                overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
                break;
        }
    }

    @Override
    public void finishPicUpload(String filename) {
    }

    @Override
    public void displayThinkingBanners(List<ThinkingBean> banners) {
        // Banners can arrive before the first page. An adapter with an empty list is made here to
        // hold them until showData swaps in the real list.
        if(adapter==null){
            adapter = new ThinkinglistAdapter(new ArrayList<ThinkingBean>());
            recyclerView.setAdapter(adapter);
        }
        adapter.setBannerList(banners);
    }

    @Override
    public void showDetialByID(ThinkingBean data) {

    }

    @Override
    public void sendMsgFinished(String msg) {

    }

    @Override
    public void displayThinkingComment(List<CommentBean> data) {

    }

    @Override
    public void appendThinkingData(List<CommentBean> data) {

    }

    @Override
    public void setTotalRows(int total) {

    }

    /**
     * Besides the base handling, ends the refresh or load-more animation started by autoRefresh or
     * by a pull.
     */
    @Override
    public void showLoadingComplete() {
        super.showLoadingComplete();
        ptrFrameLayout.refreshComplete();
    }

    /**
     * Row 0 is the banner header and rows 1..n show dataList[row-1], so getItemCount is the list
     * size plus one. With 3 posts there are 4 rows, and row 3 shows dataList[2]. An empty list
     * still gives one row, the header.
     */
    public class ThinkinglistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<ThinkingBean> dataList;
        private List<ThinkingBean> bannerList;

        public ThinkinglistAdapter(List<ThinkingBean> nameList) {
            this.dataList = nameList;
        }
        /**
         * Keeps the given list itself, not a copy, so a later appendData adds to the caller's
         * list.
         */
        public final void setDataList(List<ThinkingBean> datas) {
            this.dataList = datas;
            notifyDataSetChanged();
        }

        public final void appendData(List<ThinkingBean> appends) {
            dataList.addAll(appends);
            notifyDataSetChanged();
        }
        /**
         * notifyDataSetChanged rebinds the header row, which is how banners that arrive after the
         * list reach the carousel.
         */
        public void setBannerList(List<ThinkingBean> bannerList) {
            this.bannerList = bannerList;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            View view;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Any type other than TYPE_NORMAL gets the header layout and holder.
            if(viewType == TYPE_NORMAL){
                view = inflater.inflate(R.layout.thinking_itme, parent, false);
                holder = new ThinkingHolder(view, viewType);
            }else {
                view =  inflater.inflate(R.layout.frag_study_thinking_head, parent, false);
                holder = new ThinkingHeaderHolder(view);
            }
            return holder;
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The header is bound with the current bannerList, and a later setBannerList rebinds
            // it.
            if (getItemViewType(position) == TYPE_NORMAL) {
                ((ThinkingHolder) holder).displayData(dataList.get(position-1));
            } else {
                ((ThinkingHeaderHolder) holder).displayBanner(bannerList);
            }
        }
        @Override
        public int getItemViewType(int position) {
            return position == 0 ?  TYPE_HEADER : TYPE_NORMAL;
        }

        @Override
        public int getItemCount() {
            return dataList.size()+1;
        }
    }

    private  class ThinkingHeaderHolder extends RecyclerView.ViewHolder {

        private ConvenientBanner<ThinkingBean> cvBanner;
        public ThinkingHeaderHolder(View itemView) {
            super(itemView);
            cvBanner = $(itemView, R.id.study_thinking_banner);
        }
        /**
         * startTurning with 5000 and the click listener are set inside createHolder, so they take
         * effect once the carousel builds a page holder. A click at position opens the detail
         * screen for the id of banners.get(position).
         */
        public void displayBanner(final List<ThinkingBean> banners){
            cvBanner.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    cvBanner.startTurning(5000);
                    cvBanner.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            startActivity(ThinkingDetailActivity.createIntent(getBaseContext(), banners.get(position).getId()));
                            overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
                        }
                    });
                    return new BannerHolder();
                }
            }, banners)
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                    .setManualPageable(true);
        }
    }

    /**
     * Builds one carousel page, an image with a title, and fills it per position in UpdateUI.
     */
    private class BannerHolder implements Holder<ThinkingBean> {
        private SimpleDraweeView drawee;
        private TextView tv_titel;
        @Override
        public View createView(Context context) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.banner_head_view, null);
            drawee = view.findViewById(R.id.banner_img);
            tv_titel = view.findViewById(R.id.tv_titel);
            return view;
        }
        @Override
        public void UpdateUI(Context context, int position, ThinkingBean data) {
            // imgurls is a comma-separated list and only its first entry is shown; for example
            // "a.jpg,b.jpg" shows a.jpg. An empty value clears the image so a reused page does not
            // keep the previous picture.
            if(TextUtils.isEmpty(data.getImgurls())){
                drawee.setImageURI((Uri) null);
            }else{
                drawee.setImageURI(SourceFactory.wrapPathToUri(data.getImgurls().split(",")[0]));
            }
            tv_titel.setText(data.getTitle());
        }
    }

    /**
     * Card for one post. It is only built for TYPE_NORMAL, so the check in its constructor always
     * passes and all views are looked up.
     */
    private class ThinkingHolder extends SimpleRecyclerHolder<ThinkingBean> {

        private TextView tv_content;
        private TextView tv_titel;
        private TextView tv_name;
        private TextView tv_date;
        private TextView tv_org;
        private TextView tv_commentcount;
        private SimpleDraweeView draweeAvatar;
        private GridView gv;
        private GridViewAdapter adapter;

        public ThinkingHolder(View itemView, int viewType) {
            super(itemView);
            if(viewType!=TYPE_HEADER){
                tv_content = itemView.findViewById(R.id.tv_content);
                tv_titel = itemView.findViewById(R.id.tv_titel);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_date = itemView.findViewById(R.id.tv_date);
                tv_org = itemView.findViewById(R.id.tv_org);
                tv_commentcount = itemView.findViewById(R.id.tv_comment_counter);
                draweeAvatar = itemView.findViewById(R.id.img_user_avatar);
                gv = itemView.findViewById(R.id.gv_img);
            }
        }
        @Override
        public void displayData(final ThinkingBean data) {
            // Set on every bind because the holder is reused for other posts.
            tv_content.setMaxLines(3);
            tv_content.setText(data.getContent());
            tv_titel.setText(data.getTitle());
            tv_name.setText(data.getNickname());
            tv_org.setText(data.getIntro());
            // cdate is turned into a String before stampToDate receives it.
            tv_date.setText(DateUtils.stampToDate(data.getCdate()+""));
            // Concatenating with an empty string makes this setText(CharSequence). Passing the int
            // directly would be read as a string resource id.
            tv_commentcount.setText(data.getCommentcounter()+"");
            // The avatar is cleared when missing so a recycled card does not show the previous
            // user's picture.
            if(!TextUtils.isEmpty(data.getAvatar())){
                draweeAvatar.setImageURI(SourceFactory.wrapPathToUri(data.getAvatar()));
            }else{
                draweeAvatar.setImageURI((Uri) null);
            }
            // Each comma-separated entry of imgurls becomes one grid cell: "a,b,c" gives three
            // cells, and an empty value gives an empty grid.
            List<String> list = new ArrayList<String>();
            if (!TextUtils.isEmpty(data.getImgurls())) {
                String[] temp = data.getImgurls().split(",");
                for (int i = 0; i < temp.length; i++) {
                    list.add(temp[i]);
                }
            }
            // A new adapter on each bind, holding only this post's images.
            adapter = new GridViewAdapter(list);
            gv.setAdapter(adapter);
            // throttleFirst passes the first click and drops any other click within 50 ms, so a
            // quick double tap opens the detail screen once.
            RxView.clicks(itemView)
                    .throttleFirst(50, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            startActivity(ThinkingDetailActivity.createIntent(getBaseContext(), data.getId()));
                            overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
                        }
                    });
        }
    }

    /**
     * Grid of post images in which each cell shows one image path.
     */
    private class GridViewAdapter extends BaseAdapter {
        private List<String> data;

        public GridViewAdapter(List<String> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position also serves as the id.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            SimpleDraweeView imageView;
            // Cells are created once and reused through convertView. New cells take the grid's
            // width and a fixed height of 200 pixels.
            if (convertView == null) {
                imageView = new SimpleDraweeView(ThinkingActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,200));
            } else {
                imageView = (SimpleDraweeView) convertView;
            }
            // Each path is turned into a Uri by SourceFactory before the image loads.
            imageView.setImageURI(SourceFactory.wrapPathToUri(data.get(i)));
            return imageView;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the presenter to drop its outstanding subscriptions once the activity is being
        // destroyed.
        mVpresent.unSubscriptionTasks();
    }
}
