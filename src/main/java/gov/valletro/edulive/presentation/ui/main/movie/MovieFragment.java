/*
 * Shows a movie home screen inside a pull-to-refresh frame: a movie banner and grid, and a TV
 * banner and grid. initViews finds the views, installs a refresh handler and triggers an automatic
 * refresh, which asks MoviePresenter for home data using the stored login token. The presenter is
 * built with this fragment as its IMovieManager, and those methods fill each banner and grid.
 * Tapping any banner page or grid cell opens MoviePlayerActivity with the Movie parcelled under
 * "Movie_bundle", and the two "more" links open MovieMoreActivity for movies or TV. Each grid's
 * height is set from its measured rows rather than left to scroll on its own.
 */
package gov.valletro.edulive.presentation.ui.main.movie;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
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
import gov.valletro.edulive.data.bean.model.LoginInfo;
import gov.valletro.edulive.data.bean.model.Movie;
import gov.valletro.edulive.net.SourceFactory;
import gov.valletro.edulive.presentation.ui.base.BaseFragment;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.presentation.ui.base.ptr.BasePtr;
import gov.valletro.edulive.presentation.ui.main.index.movie.MoviePlayerActivity;
import gov.valletro.edulive.util.LocalDataManager;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class MovieFragment extends BaseFragment implements IMovieManager, AdapterView.OnItemClickListener, View.OnClickListener {

    private PtrFrameLayout ptrFrameLayout;
    private ConvenientBanner movieCB;
    private ConvenientBanner tvCB;
    private TextView tv_movie;
    private TextView movie_more;
    private GridView movieGV;
    private GridView tvGV;

    private MoviePresenter mPresenter;
    private MovielistAdapter mTVAdapter;
    private MovielistAdapter mAdapter;
    private List<Movie> mlist;
    /**
     * Video type codes passed to MovieMoreActivity, which titles type 1 as movies and any other
     * value as TV serials.
     */
    public static int MOVIE = 1;
    public static int TV = 2;
    /**
     * Login snapshot read once in initViews; when it is null the refresh sends an empty token.
     */
    private LoginInfo infor;

    private ScrollView sv;

    public static MovieFragment newInstance() {
        return new MovieFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.movie_home;
    }

    @Override
    protected void initViews(final View view) {
        // MoviePresenter receives this fragment as its IMovieManager, so the show* methods below
        // are its way of filling the screen.
        mPresenter = new MoviePresenter(this);
        ptrFrameLayout = $(view, R.id.hot_anchor_ptr);
        // Keeps horizontal drags, such as banner swipes, from starting a pull.
        ptrFrameLayout.disableWhenHorizontalMove(true);
        movie_more = $(view, R.id.movie_more);
        tv_movie = $(view, R.id.tv_more);
        movieCB = $(view, R.id.movie_banner);
        tvCB = $(view, R.id.tv_banner);
        sv = $(view, R.id.sv_content);
        BasePtr.setRefreshOnlyStyle(ptrFrameLayout);
        infor = LocalDataManager.getInstance().getLoginInfo();

        movieGV = $(view, R.id.move_recycler);
        tvGV = $(view, R.id.tv_recycler);
        // Both grids share one item-click handler, which reads the Movie from whichever grid was
        // tapped.
        tvGV.setOnItemClickListener(this);
        movieGV.setOnItemClickListener(this);
        movie_more.setOnClickListener(this);
        tv_movie.setOnClickListener(this);


        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                String token;
                // The token comes from the snapshot taken in initViews, so a login made after the
                // view was built is not seen until the views are recreated.
                if (infor == null) {
                    token = "";
                } else {
                    token = infor.getToken();
                }
                mPresenter.getMovieHome(token);
            }
        });
        // Starts the first load at once; it must follow setPtrHandler so that onRefreshBegin is in
        // place to run.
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
        // Ends the refresh indicator so the user can pull again.
        ptrFrameLayout.refreshComplete();
    }


    @Override
    public void showData(List<Movie> list) {
        // A new adapter is built on every call, so each refresh replaces the grid contents rather
        // than adding to them.
        MyAdapter myAdapter=new MyAdapter(list);
        movieGV.setAdapter(myAdapter);
        // Must run after setAdapter, because the height is measured from the adapter's item views.
        setListViewHeightBasedOnChildren(movieGV);


        // runOnUiThread runs this at once when already on the UI thread and posts it otherwise; it
        // makes the movie banner focusable, including in touch mode.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                movieCB.setFocusable(true);
                movieCB.setFocusableInTouchMode(true);
            }
        });

    }

    @Override
    public void appendData(List<Movie> list) {

    }

    @Override
    public void showTVBanners(final List<Movie> tvlist) {

        // ConvenientBanner calls this creator for each page holder it needs, so auto-turning every
        // 5000 ms and the click listener are applied again on each call. The listener indexes
        // tvlist by the clicked page position and opens the player for that Movie.
        tvCB.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder() {
                tvCB.startTurning(5000);
                tvCB.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        String videoid = tvlist.get(position).getVideoid();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("Movie_bundle", tvlist.get(position));
                        startActivity(MoviePlayerActivity.createIntent(getActivity(), videoid, bundle));

                    }
                });
                return new BannerHolder();
            }
        }, tvlist)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setManualPageable(true);
    }

    @Override
    public void showMovieBanners(final List<Movie> tvlist) {

        // Same as the TV banner: each holder creation starts turning every 5000 ms and installs a
        // listener that opens the player for tvlist at the clicked position.
        movieCB.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder() {
                movieCB.startTurning(5000);
                movieCB.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        String videoid = tvlist.get(position).getVideoid();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("Movie_bundle", tvlist.get(position));
                        startActivity(MoviePlayerActivity.createIntent(getActivity(), videoid, bundle));

                    }
                });
                return new BannerHolder();
            }
        }, tvlist)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setManualPageable(true);
    }

    @Override
    public void showTVList(List<Movie> list) {

        // Like showData, a fresh adapter replaces the TV grid's contents, and the height is
        // recomputed after the adapter is set.
        MyAdapter myAdapter=new MyAdapter(list);
        tvGV.setAdapter(myAdapter);
        setListViewHeightBasedOnChildren(tvGV);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition returns the adapter's getItem, here the Movie at that index of the
        // tapped grid's list.
        Movie movie= (Movie) parent.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putParcelable("Movie_bundle", movie);
        startActivity(MoviePlayerActivity.createIntent(getActivity(), movie.getVideoid(), bundle));
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id, so a view with any other id is ignored.
        if (v.getId() == R.id.movie_more) {
            startActivity(MovieMoreActivity.createIntent(getActivity(), MOVIE));
        } else if (v.getId() == R.id.tv_more) {
            startActivity(MovieMoreActivity.createIntent(getActivity(), TV));
        }
    }

    /**
     * Sets a two-column grid's height so that all rows show at once. It measures the first item of
     * each row, sums those heights and adds 60 px. With 5 items, i takes the values 0, 2 and 4, so
     * three rows are measured, and each row counts as tall as its first item. It returns without
     * change when no adapter is set.
     */
    public static void setListViewHeightBasedOnChildren(GridView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int col=2;

        for (int i = 0, len = listAdapter.getCount(); i < len; i+=col) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs with size 0, so each item reports its natural
            // size.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        params.height = totalHeight + 60;
        // params.height最后得到整个ListView完整显示需要的高度

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
        // The params are cast to MarginLayoutParams, so the grid's parent must supply
        // margin-capable params; all four margins are then cleared to zero.
        mlp.setMargins(0, 0, 0, 0);
        listView.setLayoutParams(params);
    }

    /**
     * Adapter over a fixed list given at construction; item ids are simply positions.
     */
    private class MyAdapter extends BaseAdapter{
        List<Movie> mList;

        public MyAdapter(List<Movie> mList) {
            this.mList = mList;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses a recycled row and its cached ViewHolder, so findViewById runs only when a
            // row is first inflated.
            if(convertView==null){
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.item_movie, null);
                holder=new ViewHolder();
                holder.imgview= convertView.findViewById(R.id.img_movie_avatar);
                holder.title= convertView.findViewById(R.id.item_title);
                convertView.setTag(holder);
            }else {
                holder= (ViewHolder) convertView.getTag();
            }
            holder.imgview.setImageURI(SourceFactory.wrapPathToUri(mList.get(position).getPosterurl()));
            holder.title.setText(mList.get(position).getTitle());
            return convertView;
        }

        private final class ViewHolder{
            SimpleDraweeView imgview;
            TextView title;
        }
    }

    /**
     * Recycler row that shows a title and poster and opens the player when tapped.
     */
    private class VideoHolder extends SimpleRecyclerHolder<Movie> {

        public VideoHolder(final View itemView, int viewType) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.item_title);
            videoAvatar = itemView.findViewById(R.id.img_movie_avatar);

        }

        private TextView tv_title;
        private SimpleDraweeView videoAvatar;


        @Override
        public void displayData(final Movie data) {
            tv_title.setText(data.getTitle());
            // A null or empty poster path sets Uri.EMPTY, which clears any image left over from a
            // recycled row.
            if (data.getPosterurl() != null && data.getPosterurl().length() > 0) {
                videoAvatar.setImageURI(SourceFactory.wrapPathToUri(data.getPosterurl()));
            } else {
                videoAvatar.setImageURI(Uri.EMPTY);
            }
            // throttleFirst passes the first click and drops any others within the next 50 ms, so
            // a quick double tap starts the player once.
            RxView.clicks(itemView).throttleFirst(50, TimeUnit.MILLISECONDS)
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
     * RecyclerView adapter that inflates item_movie rows into VideoHolder and binds each by
     * position from dataList.
     */
    private class MovielistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int type;

        public MovielistAdapter(List<Movie> dataList, int type) {

            this.dataList = dataList;
            this.type = type;
        }

        /**
         * Replaces the list and redraws every row; no per-item change events are sent.
         */
        public final void setDataList(List<Movie> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }

        private List<Movie> dataList;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie, parent, false);
            VideoHolder holder = new VideoHolder(view, type);

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only creates VideoHolder instances.
            VideoHolder viewHolder = (VideoHolder) holder;
            viewHolder.displayData(dataList.get(position));
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

    }


    /**
     * createView must run before UpdateUI, because UpdateUI writes into the views that createView
     * stores.
     */
    private class BannerHolder implements Holder<Movie> {
        private SimpleDraweeView drawee;
        private TextView tv_titel;

        @Override
        public View createView(Context context) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.banner_head_view, null);
            drawee = view.findViewById(R.id.banner_img);
            tv_titel = view.findViewById(R.id.tv_titel);
            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, Movie data) {
            // TextUtils.isEmpty covers both null and "", and in either case the image is cleared
            // to Uri.EMPTY.
            if (TextUtils.isEmpty(data.getPosterurl())) {
                drawee.setImageURI(Uri.EMPTY);
            } else {
                drawee.setImageURI(SourceFactory.wrapPathToUri(data.getPosterurl()));
            }
            // The title view is hidden on every page, so banners show only the poster.
            tv_titel.setVisibility(View.GONE);
        }


    }

}
