/*
 * Full list screen reached from the home page's more links; it shows either movies or TV series in
 * one grid with pull-to-refresh and pull-up paging. createIntent stores the type, and init reads
 * it back to choose the title and to pass it on every request. A refresh calls getMovieFirst and a
 * load-more calls getMovieNext on MoviePresenter, each with the current login token. showData
 * replaces the grid's list and appendData extends it, and tapping a poster opens
 * MoviePlayerActivity with that Movie.
 */
package gov.valletro.edulive.presentation.ui.main.index.movie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.model.Movie;
import gov.valletro.edulive.data.repository.SourceFactory;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.presentation.ui.base.ptr.BasePtr;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 电影列表和电视剧列表更多跳转用的Activity
 */
public class MovieMoreActivity extends BaseActivity implements IMovieManager, AdapterView.OnItemClickListener {
    /**
     * Extra key shared by createIntent and init.
     */
    private static String VIDEOTYPE = "video_type";
    private PtrFrameLayout ptrFrameLayout;
    private GridView movieGV;
    private MyAdapter mAdapter;
    private List<Movie> mlist;
    private MoviePresenter mPresenter;
    private TextView tvTitle;

    public static Intent createIntent(Context context, int type) {
        Intent intent = new Intent(context, MovieMoreActivity.class);
        intent.putExtra(VIDEOTYPE, type);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie_more;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        // The presenter gets this activity as its IMovieManager, so results come back through the
        // callbacks below.
        mPresenter = new MoviePresenter(this);
        movieGV = findViewById(R.id.movie_recycler);
        tvTitle = findViewById(R.id.tv_toolbar_title);
        ptrFrameLayout = findViewById(R.id.hot_topic_ptr);
        movieGV.setOnItemClickListener(this);

        // Horizontal drags do not start a pull.
        ptrFrameLayout.disableWhenHorizontalMove(true);
    }


    @Override
    protected void init() {
        // A missing extra defaults to 1, which equals MovieFragment.MOVIE.
        final int type = getIntent().getIntExtra(VIDEOTYPE, 1);

        // Any value other than MOVIE gets the TV series title.
        if (type == MovieFragment.MOVIE) {
            tvTitle.setText(getString(R.string.edu_movie));
        } else {
            tvTitle.setText(getString(R.string.edu_tvserial));

        }

        // Paged style turns on both pull-down refresh and pull-up load-more, unlike the home
        // fragment's refresh-only style.
        BasePtr.setPagedPtrStyle(ptrFrameLayout);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The grid, not the content view passed in, decides whether it is scrolled to the
                // top, so a pull refreshes only when the grid cannot scroll further up.
                return super.checkCanDoRefresh(frame, movieGV, header);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Likewise, load-more starts only once the grid is scrolled to its end.
                return super.checkCanDoLoadMore(frame, movieGV, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The token is read again on each request; the type captured in init keeps every
                // page on the same category.
                mPresenter.getMovieNext(LocalDataManager.getInstance().getLoginInfo().getToken(), type);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.getMovieFirst(LocalDataManager.getInstance().getLoginInfo().getToken(), type);

            }
        });
        //自动下拉刷新
        ptrFrameLayout.autoRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition goes through MyAdapter.getItem, so the item is a Movie from the
        // adapter's list.
        Movie item = (Movie) parent.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putParcelable("Movie_bundle", item);
        startActivity(MoviePlayerActivity.createIntent(this, item.getVideoid(), bundle));
    }

    @Override
    public void showData(List<Movie> data) {
        // The first call wraps the given list itself as mlist. Later calls replace mlist with data
        // and redraw.
        if (mAdapter == null) {
            mlist = data;
            mAdapter = new MyAdapter(mlist);
            movieGV.setAdapter(mAdapter);
        } else {
            mlist = data;
            mAdapter.list = mlist;
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void appendData(List<Movie> list) {
        // showData must have run first, or mlist and mAdapter are null; the items go into the same
        // list object the adapter holds, so notifying is enough to show them.
        mlist.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Banner and TV-list callbacks belong to IMovieManager but have nothing to show on this
     * screen.
     */
    @Override
    public void showTVBanners(List<Movie> moviee) {

    }

    @Override
    public void showMovieBanners(List<Movie> movie) {

    }

    @Override
    public void showTVList(List<Movie> moviee) {

    }

    @Override
    public void showLoadingComplete() {
        super.showLoadingComplete();
        // Stops the pull indicator once a request has finished.
        ptrFrameLayout.refreshComplete();
    }

    /**
     * 适配器
     */
    private class MyAdapter extends BaseAdapter {
        List<Movie> list;

        public MyAdapter(List<Movie> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // Reads the adapter's current list field, which showData may have swapped.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // Recycled views reuse the holder cached in their tag; new views are inflated and
            // their child views looked up once.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.item_movie, null);
                viewHolder = new ViewHolder();
                viewHolder.imgview = convertView.findViewById(R.id.img_movie_avatar);
                viewHolder.title = convertView.findViewById(R.id.item_title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Both views are rebound on every call, so recycled rows show the current item.
            viewHolder.imgview.setImageURI(SourceFactory.wrapPathToUri(list.get(position).getPosterurl()));
            viewHolder.title.setText(list.get(position).getTitle());
            return convertView;
        }

        private final class ViewHolder {
            SimpleDraweeView imgview;
            TextView title;
        }
    }

}
