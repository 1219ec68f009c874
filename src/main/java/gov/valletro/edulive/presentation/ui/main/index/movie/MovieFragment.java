/*
 * Movie home screen: a pull-to-refresh page with a movie banner, a TV series banner and two grids
 * of posters. initViews binds the views and ends by starting an automatic refresh. The refresh
 * handler reads the login token and calls MoviePresenter.getMovieHome; that presenter is built
 * with this fragment as its IMovieManager, whose callbacks fill the banners and grids. Tapping a
 * banner page or a grid item opens MoviePlayerActivity with the Movie under the key
 * "Movie_bundle". The two more links open MovieMoreActivity with the MOVIE or TV type, and
 * showLoadingComplete closes the refresh indicator.
 */
package gov.valletro.edulive.presentation.ui.main.index.movie;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.model.Movie;
import gov.valletro.edulive.data.repository.SourceFactory;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.BaseFragment;
import gov.valletro.edulive.presentation.ui.base.ptr.BasePtr;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Description:电影界面
 */

public class MovieFragment extends BaseFragment implements IMovieManager, AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Type codes passed to MovieMoreActivity as its video type extra; that activity falls back to
     * 1, which equals MOVIE, when the extra is absent.
     */
    public static int MOVIE = 1;
    public static int TV = 2;
    private MoviePresenter mPresenter;
    private MovielistAdapter mAdapter;
    private MovielistAdapter mTVAdapter;
    private List<Movie> mlist;
    private PtrFrameLayout ptrFrameLayout;//刷新控件
    private TextView movie_more;
    private TextView tv_movie;
    /**
     * Auto-turning banners; their pages are set in showMovieBanners and showTVBanners.
     */
    private ConvenientBanner movieCB;
    private ConvenientBanner tvCB;
    private ScrollView sv;
    private GridView movieGV;
    private GridView tvGV;

    public static MovieFragment newInstance() {
        return new MovieFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.movie_home;
    }

    @Override
    protected void initViews(View view) {
        // The presenter must exist before the handler below can run, because autoRefresh at the
        // end of this method can call onRefreshBegin.
        mPresenter = new MoviePresenter(this);
        ptrFrameLayout = $(view, R.id.hot_anchor_ptr);
        // Horizontal drags are left to the banners instead of starting a pull-to-refresh.
        ptrFrameLayout.disableWhenHorizontalMove(true);
        movie_more = $(view, R.id.movie_more);
        tv_movie = $(view, R.id.tv_more);
        movieCB = $(view, R.id.movie_banner);
        tvCB = $(view, R.id.tv_banner);
        sv = $(view, R.id.sv_content);
        // Refresh-only style: there is no pull-up load-more on this page, and onLoadMoreBegin
        // below is empty.
        BasePtr.setRefreshOnlyStyle(ptrFrameLayout);
        movieGV = $(view, R.id.move_recycler);
        tvGV = $(view, R.id.tv_recycler);
        // Both grids share onItemClick, which reads the tapped Movie back from the grid's adapter.
        tvGV.setOnItemClickListener(this);
        movieGV.setOnItemClickListener(this);
        // Both more links share onClick, which tells them apart by view id.
        movie_more.setOnClickListener(this);
        tv_movie.setOnClickListener(this);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {


            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The token is read again on each refresh, so a login change between refreshes is
                // picked up; getLoginInfo() must return a non-null record here.
                String token = LocalDataManager.getInstance().getLoginInfo().getToken();
                mPresenter.getMovieHome(token);
            }
        });
        //自动下拉刷新
        ptrFrameLayout.autoRefresh();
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
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void showLoadingComplete() {
        super.showLoadingComplete();
        // Ends the pull-to-refresh animation started by autoRefresh or by a user pull, after the
        // base class handling.
        ptrFrameLayout.refreshComplete();
    }

    /**
     * Pull To Refresh
     *
     * @param data 刷新时新加载的数据
     */

    @Override
    public void showData(List<Movie> data) {
        // A new adapter is built on every refresh rather than updating the old one; the grid is
        // then resized so the whole list fits at full height inside the scrolling page.
        MyAdapter myAdapter = new MyAdapter(data);
        movieGV.setAdapter(myAdapter);
        setListViewHeightBasedOnChildren(movieGV);
        // Makes the movie banner focusable, including in touch mode, through the activity's UI
        // thread, so getActivity() must not be null when this runs.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                movieCB.setFocusable(true);
                movieCB.setFocusableInTouchMode(true);
            }
        });
    }


    @Override
    public void appendData(List<Movie> list) {
    }

    /**
     * 电视剧Banner
     *
     * @param banners
     */
    @Override
    public void showTVBanners(final List<Movie> banners) {
        // setPages takes a creator rather than a holder; the banner library calls createHolder
        // whenever it needs a page view, so the 5000 ms turning interval and the click listener
        // are applied on those calls, and each page gets its own BannerHolder.
        tvCB.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                tvCB.startTurning(5000);
                tvCB.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // position indexes into the same banners list given to setPages, so the
                        // tapped page's Movie supplies both the video id and the parcel sent to
                        // the player.
                        String videoid = banners.get(position).getVideoid();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("Movie_bundle", banners.get(position));
                        startActivity(MoviePlayerActivity.createIntent(getActivity(), videoid, bundle));
                    }
                });
                return new BannerHolder();
            }
        }, banners)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setManualPageable(true);
    }

    /**
     * 电影Banner
     *
     * @param banners
     */
    @Override
    public void showMovieBanners(final List<Movie> banners) {
        // Same setup as showTVBanners; the two differ only in which ConvenientBanner they drive.
        movieCB.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                movieCB.startTurning(5000);
                movieCB.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        String videoid = banners.get(position).getVideoid();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("Movie_bundle", banners.get(position));
                        startActivity(MoviePlayerActivity.createIntent(getActivity(), videoid, bundle));
                    }
                });
                return new BannerHolder();
            }
        }, banners)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setManualPageable(true);
    }

    /**
     * 电视剧列表
     *
     * @param list
     */
    @Override
    public void showTVList(List<Movie> list) {
        // Like showData but for the TV series grid, without the banner focus step.
        MyAdapter myAdapter = new MyAdapter(list);
        tvGV.setAdapter(myAdapter);
        setListViewHeightBasedOnChildren(tvGV);
    }

    //电影列表单击播放
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition delegates to the grid's MyAdapter.getItem, so the cast to Movie holds
        // for both grids.
        Movie item = (Movie) parent.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putParcelable("Movie_bundle", item);
        startActivity(MoviePlayerActivity.createIntent(getActivity(), item.getVideoid(), bundle));
    }

    //电影列表和电视剧列表更多监听事件
    @Override
    public void onClick(View v) {
        // Ids other than the two more links are ignored.
        if (v.getId() == R.id.movie_more) {
            startActivity(MovieMoreActivity.createIntent(getActivity(), MOVIE));
        } else if (v.getId() == R.id.tv_more) {
            startActivity(MovieMoreActivity.createIntent(getActivity(), TV));
        }
    }

    /**
     * 适配器
     */
    private class MyAdapter extends BaseAdapter {
        /**
         * Keeps the list reference it was given; getCount and getView read it on each call.
         */
        List<Movie> mList;

        public MyAdapter(List<Movie> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // View-holder pattern: a view is inflated and its image and title views are cached in
            // its tag only when the grid offers nothing to recycle; a recycled view reuses its
            // cached holder.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.item_movie, null);
                viewHolder = new ViewHolder();
                viewHolder.imgview = convertView.findViewById(R.id.img_movie_avatar);
                viewHolder.title = convertView.findViewById(R.id.item_title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Both fields are rebound on every call, so a recycled view never keeps the previous
            // item's poster or title.
            viewHolder.imgview.setImageURI(SourceFactory.wrapPathToUri(mList.get(position).getPosterurl()));
            viewHolder.title.setText(mList.get(position).getTitle());
            return convertView;
        }

        private final class ViewHolder {
            SimpleDraweeView imgview;
            TextView title;
        }
    }

    /**
     * 设置ListView或者GridView高度
     *
     * @param listView 列表
     */
    public static void setListViewHeightBasedOnChildren(GridView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there is nothing to measure, so the height is left unchanged.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int size = listAdapter.getCount();
        // The column count is fixed at 2 here rather than read from the grid; only the first item
        // of each row is measured, so each row is taken to be as tall as its first item.
        int col = 2;

        // Example: 5 items give i = 0, 2, 4, so three rows are measured and their heights summed.
        for (int i = 0; i < size; i = i + col) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each item reports its natural size
            // whatever the grid's width.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // 60 pixels of extra room are added to the summed row heights; three rows of 200 px make
        // the grid 660 px tall.
        params.height = totalHeight + 60;

        // params.height最后得到整个ListView完整显示需要的高度
        ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
        // Setting the params back requests a new layout with the computed height and zeroed
        // margins; the cast just above needs the grid's params to be margin-capable.
        listView.setLayoutParams(params);
    }

    /**
     * banner 界面代码
     */
    private class BannerHolder implements Holder<Movie> {
        /**
         * Filled by createView and read by UpdateUI, so a holder must create its view before it is
         * updated.
         */
        private SimpleDraweeView drawee;
        private TextView tv_titel;


        @Override
        public View createView(Context context) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.banner_head_view, null);
            //初始化banner的各个控件，实现UpdateUI里面直接用。
            drawee = view.findViewById(R.id.banner_img);
            tv_titel = view.findViewById(R.id.tv_titel);
            return view;
        }

        @Override
        public void UpdateUI(Context context, int i, Movie movie) {
            // TextUtils.isEmpty covers both null and "", and either clears the image with
            // Uri.EMPTY instead of building a URI from the path.
            if (TextUtils.isEmpty(movie.getPosterurl()))
                drawee.setImageURI(Uri.EMPTY);
            else
                drawee.setImageURI(SourceFactory.wrapPathToUri(movie.getPosterurl()));
            // Banner pages show only the poster; the title view is hidden on every update.
            tv_titel.setVisibility(View.GONE);
        }
    }

    /**
     * RecyclerView列表项
     */
    private class VideoHolder extends SimpleRecyclerHolder<Movie> {

        private TextView tv_title;
        private SimpleDraweeView videoAvatar;


        public VideoHolder(View itemView, int viewType) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.item_title);
            videoAvatar = itemView.findViewById(R.id.img_movie_avatar);
        }

        @Override
        public void displayData(final Movie data) {
            tv_title.setText(data.getTitle());

            // A null or empty poster path clears the image with a null URI.
            if (data.getPosterurl() != null && data.getPosterurl().length() > 0)
                videoAvatar.setImageURI(SourceFactory.wrapPathToUri(data.getPosterurl()));
            else videoAvatar.setImageURI((Uri) null);
            // throttleFirst passes the first click and drops further clicks for the next 50 ms, so
            // a quick double tap opens the player once.
            RxView.clicks(itemView)
                    .throttleFirst(50, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            String videoid = data.getVideoid();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("Movie_bundle", data);
                            startActivity(MoviePlayerActivity.createIntent(getActivity(), videoid, bundle));
                        }
                    });
        }
    }

    /**
     * RecyclerView设置适配器
     */
    private class MovielistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<Movie> dataList;
        private int type;

        /**
         * type is handed to every VideoHolder as its view type; the item list can be swapped later
         * through setDataList.
         */
        public MovielistAdapter(List<Movie> dataList, int type) {
            this.dataList = dataList;
            this.type = type;
        }

        /**
         * Replaces the list reference and redraws every row; the list must not be null, because
         * getItemCount reads its size.
         */
        public final void setDataList(List<Movie> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent but not attached to it, so the item's layout params come
            // from the RecyclerView.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie, parent, false);
            return new VideoHolder(view, type);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((VideoHolder) holder).displayData(dataList.get(position));
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }


}
