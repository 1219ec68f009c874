/*
 * Shows a paged video list whose first row is a header holding a rotating banner and a five-column
 * menu grid, and whose remaining rows are videos. Pull-to-refresh fires three presenter requests
 * (first video page, banners, menu), and pulling past the end asks for the next page; each call
 * passes the saved login token, or null when there is none. The presenter answers through the
 * IVideoManager callbacks, which feed a single VideolistAdapter. The adapter keeps the video,
 * banner and menu lists separately, and any update redraws the whole list. Tapping a video opens
 * the player, tapping a banner opens a web page, and tapping a menu icon opens a tag search.
 */
package gov.valletro.edulive.presentation.ui.main.video;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.Banner;
import gov.valletro.edulive.data.bean.model.LoginInfo;
import gov.valletro.edulive.data.bean.model.MenuItems;
import gov.valletro.edulive.data.bean.model.VideoBean;
import gov.valletro.edulive.net.SourceFactory;
import gov.valletro.edulive.presentation.ui.base.BaseFragment;
import gov.valletro.edulive.presentation.ui.base.RecycleViewDivider;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.presentation.ui.widget.SimpleWebViewActivity;
import gov.valletro.edulive.presentation.ui.base.ptr.BasePtr;
import gov.valletro.edulive.utils.DateUtils;
import gov.valletro.edulive.util.LocalDataManager;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class VideoViewFragment extends BaseFragment implements IVideoManager {
    public static final String TYPE = "type_video";
    private VideoPresenter presenter;
    private RecyclerView recyclerView;
    private VideolistAdapter adapter;
    private PtrFrameLayout ptrFrameLayout;
    private String tabType;
    private LoginInfo info;

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    /**
     * The tab type travels in the arguments bundle under TYPE; initViews reads it back, and it is
     * sent with every presenter request.
     */
    public static VideoViewFragment newInstance(String type) {
        VideoViewFragment fragment = new VideoViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_index_video;
    }

    @Override
    protected void initViews(View view) {
        // The paged style allows both refresh and load-more, which the handler below relies on.
        ptrFrameLayout = $(view, R.id.home_video_ptr);
        BasePtr.setPagedPtrStyle(ptrFrameLayout);
        presenter = new VideoPresenter(this);
        recyclerView = $(view, R.id.home_video_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        RecycleViewDivider divider = new RecycleViewDivider(getContext(), 0,
                0, ContextCompat.getColor(getContext(), R.color.rgb_eaeaea));
        recyclerView.addItemDecoration(divider);

        tabType = getArguments().getString(TYPE);
        // The login info is read once here, so the token in later requests stays as it was when
        // the view was built.
        info = LocalDataManager.getInstance().getLoginInfo();

        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // The RecyclerView is passed instead of the content view, so the end-of-list check
                // follows the list's own scroll position.
                return super.checkCanDoLoadMore(frame, recyclerView, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The same swap for refresh, so a pull only starts when the list is scrolled to
                // its top.
                return super.checkCanDoRefresh(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The three requests go out together and may come back in any order, which is why
                // each display callback can create the adapter.
                presenter.videoFirstPage(info == null ? null : info.getToken(), tabType);
                presenter.getVideoHomeBanner(info == null ? null : info.getToken());
                presenter.getVideoHomeMenu(info == null ? null : info.getToken(), tabType);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                presenter.getVideoNextPage(info == null ? null : info.getToken(), tabType);
            }

        });

        // Starts one refresh as soon as the views are ready, so the first page, banners and menu
        // load without a pull.
        ptrFrameLayout.autoRefresh(true);
    }

    @Override
    public void displayBanners(List<Banner> banners) {
        // Banners can arrive before the first video page, so an adapter with an empty video list
        // is made here. A later showData then fills it through setDataList.
        if (adapter == null) {
            List<VideoBean> list3 = new ArrayList<VideoBean>();
            adapter = new VideolistAdapter(list3);
            recyclerView.setAdapter(adapter);
        }
        adapter.setBannerList(banners);
    }

    @Override
    public void displayMenus(List<MenuItems> Items) {
        // The same lazy setup as displayBanners, for the case where the menu response arrives
        // first.
        if (adapter == null) {
            List<VideoBean> list3 = new ArrayList<VideoBean>();
            adapter = new VideolistAdapter(list3);
            recyclerView.setAdapter(adapter);
        }
        adapter.setMenuList(Items);
    }

    @Override
    public void showData(List<VideoBean> list) {
        if (adapter == null) {
            adapter = new VideolistAdapter(list);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setDataList(list);
        }
    }

    @Override
    public void appendData(List<VideoBean> list) {
        // Adds to the list the adapter already holds, so it relies on an adapter having been
        // created by an earlier callback.
        adapter.appendData(list);
    }

    @Override
    public void showLoadingComplete() {
        super.showLoadingComplete();
        // Closes both the refresh header and the load-more footer, whichever one is open.
        ptrFrameLayout.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unSubscriptionTasks();
    }

    private void startPlay(String videoid, Bundle bundle) {
        startActivity(MediaPlayActivity.createIntent(getActivity(), videoid, bundle));
        // Runs after startActivity so the slide animation applies to this transition.
        getActivity().overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_left_out);
    }

    /**
     * Builds one banner page for the ConvenientBanner: an image with its title hidden.
     */
    private class BannerViewHolder implements Holder<Banner> {

        private SimpleDraweeView drawee;
        private TextView tv_titel;

        @Override
        public View createView(Context context) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //根据xml布局获取View实例
            View convertView = inflater.inflate(R.layout.banner_head_view, null);
            drawee = convertView.findViewById(R.id.banner_img);
            tv_titel = convertView.findViewById(R.id.tv_titel);
            return convertView;
        }

        @Override
        public void UpdateUI(Context context, int position, Banner data) {
            // An empty URL sets Uri.EMPTY, so a recycled page does not keep the previous banner's
            // image.
            if (TextUtils.isEmpty(data.getImageUrl())) {
                drawee.setImageURI(Uri.EMPTY);
            } else {
                drawee.setImageURI(SourceFactory.wrapPathToUri(data.getImageUrl()));

            }
            tv_titel.setVisibility(View.GONE);
        }
    }

    /**
     * Feeds the header's menu grid. Each cell shows a title and an icon, and tapping the icon
     * searches by that title.
     */
    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

        private List<MenuItems> mDatas;


        public GalleryAdapter(List<MenuItems> menus) {
            mDatas = menus;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {

            View view = LayoutInflater.from(VideoViewFragment.this.getContext()).inflate(R.layout.study_type_item, arg0,
                    false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.btn_tag = $(view, R.id.btn_tag);
            viewHolder.imgView = $(view, R.id.img_tag);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            viewHolder.btn_tag.setText(mDatas.get(i).getTitle());
            viewHolder.imgView.setImageURI((SourceFactory.wrapPathToUri(mDatas.get(i).getIconurl())));

            // The 50 ms throttle lets only the first of a burst of taps open the search.
            RxView.clicks(viewHolder.imgView).throttleFirst(50, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    startActivity(SearchTagActivity.createIntent(getActivity(), mDatas.get(i).getTitle()));
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null menu list, for example before the menu response arrives, gives an empty grid.
            return mDatas == null ? 0 : mDatas.size();

        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView btn_tag;
            SimpleDraweeView imgView;

            public ViewHolder(View arg0) {
                super(arg0);
            }
        }
    }


    /**
     * One video row. Its views are looked up only for TYPE_NORMAL, so displayData must never run
     * on a header holder.
     */
    private class VideoHolder extends SimpleRecyclerHolder<VideoBean> {
        private SimpleDraweeView videoAvatar;
        private TextView tv_title;
        private TextView tv_dura;
        private ProgressBar progressBar;

        public VideoHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType != TYPE_HEADER) {
                tv_dura = $(itemView, R.id.item_dura);
                tv_title = $(itemView, R.id.item_title);
                videoAvatar = $(itemView, R.id.item_video);
                progressBar = $(itemView, R.id.progressBar);
            }
        }

        @Override
        public void displayData(final VideoBean data) {
            tv_title.setText(data.getTitle());
            tv_dura.setText(DateUtils.minuteToDate(data.getDuration()));
            // State 1 fills the bar to 100; any other state shows the stored study time as the
            // progress.
            if (data.getState()==1) {
                progressBar.setProgress(100);
            } else {
                progressBar.setProgress(data.getStudytime());
            }

            if (data.getImageurl() != null && data.getImageurl().length() > 0) {
                videoAvatar.setImageURI((SourceFactory.wrapPathToUri(data.getImageurl())));
            } else {
                videoAvatar.setImageURI(Uri.EMPTY);
            }
            // The 2-second throttle means a double tap starts only one player. The whole VideoBean
            // goes along as a Parcelable under "Party_deu_bundle", together with its id.
            RxView.clicks(itemView).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("Party_deu_bundle", data);
                    startPlay(data.getVideoid(), bundle);
                }
            });
        }
    }

    /**
     * The header row. It is bound again whenever the adapter is notified, so it rebuilds the
     * banner pages and the menu grid each time.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private ConvenientBanner<Banner> cvBanner;
        private RecyclerView recyclerView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.cvBanner = $(itemView, R.id.hot_anchor_banner);
            this.recyclerView = $(itemView, R.id.home_recycler_type);
        }

        public void showGridMenu(final List<MenuItems> menus) {

            LinearLayoutManager linearManager = new LinearLayoutManager(getContext());
            linearManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // The grid is five columns wide, and a new GalleryAdapter is attached on each bind.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
            GalleryAdapter gadapter = new GalleryAdapter(menus);
            recyclerView.setAdapter(gadapter);
        }

        public void displayBanner(final List<Banner> banners) {
            // The library calls createHolder for each page. Each call restarts turning every 5000
            // ms and sets the click listener again.
            cvBanner.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    cvBanner.startTurning(5000);
                    cvBanner.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The uid and token are added to the target URL: "?uid=…&token=…" if
                            // it has no '?' yet, otherwise "&uid=…&token=…". For example, "page"
                            // becomes "page?uid=7&token=t" and "page?a=1" becomes
                            // "page?a=1&uid=7&token=t". With no login info, both values are left
                            // empty.
                            String baseUrl = banners.get(position).getTargetUrl();
                            String uid = info == null ? "" : (info.getId() + "");
                            String token = info == null ? "" : info.getToken();
                            String param = "&uid=" + uid + "&token=" + token;
                            if (!baseUrl.contains("?"))
                                param = "?uid=" + uid + "&token=" + token;
                            startActivity(SimpleWebViewActivity.createIntent(getActivity(),
                                    SourceFactory.wrapPath(baseUrl + param)));
                        }
                    });
                    return new BannerViewHolder();
                }
            }, banners).setPageIndicator(new int[]{R.drawable.ic_page_indicator,
                    R.drawable.ic_page_indicator_focused})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                    .setManualPageable(true);
        }

    }

    /**
     * Position 0 is always the header and position n shows video n-1. Each setter replaces one
     * list and redraws everything.
     */
    private class VideolistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<VideoBean> dataList;
        private List<Banner> bannerList;
        private List<MenuItems> menuList;

        public VideolistAdapter(List<VideoBean> list) {
            this.dataList = list;
        }

        /**
         * Keeps the caller's list itself, so later appendData calls add to that same object.
         */
        public final void setDataList(List<VideoBean> list) {
            this.dataList = list;
            notifyDataSetChanged();
        }

        public final void appendData(List<VideoBean> appends) {
            this.dataList.addAll(appends);
            notifyDataSetChanged();
        }

        public void setBannerList(List<Banner> list) {
            this.bannerList = list;
            notifyDataSetChanged();
        }

        public void setMenuList(List<MenuItems> mlist) {
            this.menuList = mlist;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder holder;
            View view;
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_NORMAL) {
                view = inflater.inflate(R.layout.item_video_result, parent, false);
                holder = new VideoHolder(view, viewType);
            } else {
                view = inflater.inflate(R.layout.banner_scroll, parent, false);
                holder = new HeaderViewHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_NORMAL) {
                VideoHolder items = (VideoHolder) holder;
                // The offset of one accounts for the header. With 3 videos, positions 1 to 3 read
                // indices 0 to 2.
                items.displayData(dataList.get(position - 1));
            } else {
                HeaderViewHolder header = (HeaderViewHolder) holder;
                header.displayBanner(bannerList);
                header.showGridMenu(menuList);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_HEADER : TYPE_NORMAL;
        }

        @Override
        public int getItemCount() {
            // A null video list still gives one row, so the header can show banners and menu
            // before any videos load.
            return dataList == null ? 1 : dataList.size() + 1;
        }

    }
}
