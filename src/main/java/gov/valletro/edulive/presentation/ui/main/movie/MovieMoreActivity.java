/*
 * Full-screen paged grid of movies or TV serials, chosen by the video type carried in the
 * launching Intent. init reads that type and the login token, titles the toolbar and starts an
 * automatic refresh. Pulling down asks MoviePresenter for the first page, and pulling up asks for
 * the next one. showData sets or swaps the grid's list, and appendData adds to that same list.
 * Tapping a cell opens MoviePlayerActivity with the Movie parcelled under "Movie_bundle".
 */
package gov.valletro.edulive.presentation.ui.main.movie;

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
import gov.valletro.edulive.data.bean.model.LoginInfo;
import gov.valletro.edulive.data.bean.model.Movie;
import gov.valletro.edulive.net.SourceFactory;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.presentation.ui.base.ptr.BasePtr;
import gov.valletro.edulive.presentation.ui.main.index.movie.MoviePlayerActivity;
import gov.valletro.edulive.util.LocalDataManager;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class MovieMoreActivity extends BaseActivity implements IMovieManager, AdapterView.OnItemClickListener {

    private MoviePresenter mPresenter;
    private GridView movieGV;
    private TextView tvTitle;
    private PtrFrameLayout ptrFrameLayout;

    private MyAdapter mAdapter;
    private List<Movie> mlist;
    private LoginInfo infor;

    /**
     * Intent extra key for the video type; createIntent writes it and init reads it.
     */
    private static String VIDEOTYPE = "video_type";


    public static Intent createIntent(Context context, int videotype) {
        Intent intent = new Intent(context, MovieMoreActivity.class);
        intent.putExtra(VIDEOTYPE, videotype);
        return intent;
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_movie_more;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        // The presenter receives this activity as its IMovieManager.
        mPresenter = new MoviePresenter(this);
        movieGV = findViewById(R.id.movie_recycler);

        tvTitle = findViewById(R.id.tv_toolbar_title);
        ptrFrameLayout = findViewById(R.id.hot_topic_ptr);
        movieGV.setOnItemClickListener(this);
        ptrFrameLayout.disableWhenHorizontalMove(true);
    }

    @Override
    protected void init() {
        // Login snapshot; when it is null, both refresh and load-more send an empty token.
        infor = LocalDataManager.getInstance().getLoginInfo();

        // A missing extra defaults to 1. Type 1 gets the movie title, and any other value, such as
        // 2, gets the TV serial title. init relies on findViews having run first, because it uses
        // tvTitle and ptrFrameLayout.
        final int type = getIntent().getIntExtra(VIDEOTYPE, 1);
        if (type == 1) {
            tvTitle.setText(getString(R.string.edu_movie));
        } else {
            tvTitle.setText(getString(R.string.edu_tvserial));
        }
        BasePtr.setPagedPtrStyle(ptrFrameLayout);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The grid, not the content view passed in, decides whether it is scrolled to the
                // top, and so whether a pull-down may start.
                return super.checkCanDoRefresh(frame, movieGV, header);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Likewise, the grid's scroll position decides whether a pull-up for the next page
                // may start.
                return super.checkCanDoLoadMore(frame, movieGV, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                String token;
                if (infor == null){
                    token="";
                }else {
                    token=infor.getToken();
                }
                // Both getMovieNext and getMovieFirst receive the type captured from the Intent,
                // so paging stays within one category.
                mPresenter.getMovieNext(token,type);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                String token;
                if (infor == null){
                    token="";
                }else {
                    token=infor.getToken();
                }

                mPresenter.getMovieFirst(token,type);
            }
        });
        ptrFrameLayout.autoRefresh();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Movie movie = (Movie) parent.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putParcelable("Movie_bundle", movie);
        startActivity(MoviePlayerActivity.createIntent(this, movie.getVideoid(), bundle));
    }

    @Override
    public void showData(List<Movie> list) {
        // The first call binds the adapter to this list. Later calls rebind mlist and the adapter
        // to the new list and redraw.
        if (mAdapter == null) {
            mlist = list;
            mAdapter = new MyAdapter(mlist);
            movieGV.setAdapter(mAdapter);
        } else {
            mlist = list;
            // The adapter now holds the same list object as mlist, which lets appendData add to
            // mlist and only notify.
            mAdapter.list = mlist;
            mAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void appendData(List<Movie> list) {
        // Needs showData to have run first, because mlist and mAdapter are null until then. The
        // new items go into the list the adapter reads, which is also the list object last passed
        // to showData.
        mlist.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The banner and TV-list callbacks do nothing here, since this screen shows only the grid.
     */
    @Override
    public void showTVBanners(List<Movie> list) {

    }

    @Override
    public void showMovieBanners(List<Movie> list) {

    }

    @Override
    public void showTVList(List<Movie> list) {

    }

    @Override
    public void showLoadingComplete() {

        super.showLoadingComplete();
        // Ends the refresh or load-more indicator so that the next pull can begin.
        ptrFrameLayout.refreshComplete();
    }


    /**
     * showData replaces the list field directly, so getCount and getView always read the current
     * list.
     */
    private class MyAdapter extends BaseAdapter {
        List<Movie> list;

        public MyAdapter(List<Movie> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses a recycled row and its cached ViewHolder, so a row is inflated and its views
            // are looked up only once.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.item_movie, null);
                holder = new ViewHolder();
                holder.imgview = convertView.findViewById(R.id.img_movie_avatar);
                holder.title = convertView.findViewById(R.id.item_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.imgview.setImageURI(SourceFactory.wrapPathToUri(list.get(position).getPosterurl()));
            holder.title.setText(list.get(position).getTitle());
            return convertView;
        }

        private final class ViewHolder {
            SimpleDraweeView imgview;
            TextView title;
        }
    }
}
