/*
 * Shows a pull-to-refresh home list whose first row is a header (banner carousel, four-column menu
 * grid and a scrolling notice) and whose other rows are CMS articles, and it serves as the view
 * passed to HomePresenter. On startup it draws the articles, banners and menus cached in LitePal.
 * It then auto-refreshes, which asks the presenter for the first page and the notice, and
 * separately requests menus and banners. Presenter callbacks replace the cached rows only when a
 * result is non-empty, then push the data into the single CMSlistAdapter, which must exist before
 * banners, menus or the notice can appear. A login broadcast reloads the menus with the new token,
 * and taps open web pages with uid and token appended to the URL.
 */
package gov.valletro.edulive.presentation.ui.main.home;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.Banner;
import gov.valletro.edulive.data.model.CMSDataBean;
import gov.valletro.edulive.data.bean.model.LoginInfo;
import gov.valletro.edulive.data.bean.model.MenuItems;
import gov.valletro.edulive.data.bean.model.TBBrowserHistory;
import gov.valletro.edulive.net.SourceFactory;
import gov.valletro.edulive.presentation.ui.base.BaseFragment;
import gov.valletro.edulive.presentation.ui.base.RecycleViewDivider;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.presentation.ui.widget.MarqueeTextView;
import gov.valletro.edulive.presentation.ui.widget.SimpleWebViewActivity;
import gov.valletro.edulive.presentation.ui.widget.WithShareWebViewActivity;
import gov.valletro.edulive.presentation.ui.base.ptr.BasePtr;
import gov.valletro.edulive.util.Common;
import gov.valletro.edulive.utils.DateUtils;
import gov.valletro.edulive.util.LocalDataManager;
import gov.valletro.edulive.utils.PrefsHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

import rx.functions.Action1;

public class HomeFragment extends BaseFragment implements ICMSManager {
    private LoginInfo info;
    /**
     * Argument key whose value is read into mCategory and sent with every page request and the
     * banner request.
     */
    public static String CMS_CATEGROY = "CMS_CATEGROY";
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    private CMSlistAdapter adapter;
    private HomePresenter presenter;
    private UserLoginReceiver recevier;
    private IntentFilter intentFilter;
    private PtrFrameLayout ptrFrameLayout;
    /**
     * Prefix of the preference key that stores each menu's seen red-dot version; the full key is
     * this prefix plus the MD5 of the menu's target URL.
     */
    private static String RED_DOT = "MsgDot";
    /**
     * Stays true until the first successful page arrives; while it is true, a network error falls
     * back to the cached articles.
     */
    private boolean isFirst=true;
    public static HomeFragment newInstance(Bundle args) {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Category taken from the arguments and passed to first-page, next-page and banner requests.
     */
    private String mCategory = "";

    @Override
    protected int getLayoutId() {
        return R.layout.frag_index_video;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void initViews(View view) {
        // Login info is read once here; null means not logged in, and the requests below then send
        // a null token.
        info = LocalDataManager.getInstance().getLoginInfo();
        presenter = new HomePresenter(this);
        ptrFrameLayout = $(view, R.id.home_video_ptr);
        ptrFrameLayout.disableWhenHorizontalMove(true);
        BasePtr.setPagedPtrStyle(ptrFrameLayout);
        recyclerView = $(view, R.id.home_video_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        RecycleViewDivider divider = new RecycleViewDivider(
                getContext(), LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(getContext(), R.color.rgb_eaeaea));
        recyclerView.addItemDecoration(divider);
        mCategory = getArguments().getString(CMS_CATEGROY);
        // Draws the cached articles at once so the list is filled while the network refresh runs;
        // an empty cache leaves the adapter unset.
        initCmsList(LitePal.findAll(CMSDataBean.class));
        recevier = new UserLoginReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("gov.valletro.edulive.presentation.ui.main.LOGIN_SUCCESS_RECEVIER");
        // Registered on the activity, so onDestroy must unregister it through getActivity().
        getActivity().registerReceiver(recevier, intentFilter);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Passes the RecyclerView instead of the given content view, so the pull gesture
                // is judged by the list's own scroll state.
                return super.checkCanDoRefresh(frame, recyclerView, header);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return super.checkCanDoLoadMore(frame, recyclerView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load more asks for the next page of the same category; the results arrive
                // through appendData.
                presenter.cmsNextPage(mCategory);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh reloads page one and the notice text together.
                presenter.cmsFirstPage(mCategory);
                presenter.getNotice();
            }
        });
        // Triggers onRefreshBegin right away, so the first page is requested without a user
        // gesture.
        ptrFrameLayout.autoRefresh();
        // Menus use the fixed type "h", while banners use the fragment's category.
        presenter.getCmsHomeMenu(info == null ? null : info.getToken(), "h");
        presenter.getCmsHomeBanner(info == null ? null : info.getToken(), mCategory);
    }

    @Override
    public void displayBanners(List<Banner> banners) {
        // An empty result leaves the cached banners and the current carousel untouched; a
        // non-empty one replaces every stored Banner row before it is shown.
        if(banners.size()>0){
            LitePal.deleteAll(Banner.class);
            for(int i=0;i<banners.size();i++){
                banners.get(i).save();
            }
            initBanner(banners);
        }
    }

    private void initBanner(List<Banner> banners){
        // With no adapter yet the banners are only stored; initCmsList reads them back from
        // LitePal once the article list creates the adapter.
        if (adapter != null) {
            adapter.setBannerList(banners);
        }
    }
    @Override
    public void displayMenus(List<MenuItems> Items) {
        // Same cache rule as banners: only a non-empty menu list clears and rewrites the MenuItems
        // rows.
        if(Items.size()>0){
            LitePal.deleteAll(MenuItems.class);
            for(int i=0;i<Items.size();i++){
                Items.get(i).save();
            }
            initMenus(Items);
        }
    }

    private void initMenus(List<MenuItems> Items){
        if (adapter != null) {
            adapter.setMenuList(Items);
        }
    }
    @Override
    public void displayNotice(String msg) {
        // Before the adapter exists the notice is dropped, since unlike banners and menus it is
        // not cached.
        if (adapter != null) {
            adapter.setNotice(msg);
        }
    }

    @Override
    public void showData(List<CMSDataBean> list) {
        dismissLoadingDialog();
        // Any successful reply, even an empty one, ends the cache-fallback phase checked in
        // onNetworkException.
        isFirst=false;
        if(list.size()>0){
            LitePal.deleteAll(CMSDataBean.class);
            for(int i=0;i<list.size();i++){
                list.get(i).save();
            }
            initCmsList(list);
        }
    }

    private void initCmsList(List<CMSDataBean> list){
        // An empty list neither creates nor clears the adapter, so the rows already on screen
        // stay.
        if(list.size()!=0){
            if (adapter == null) {
                adapter = new CMSlistAdapter(list);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setDataList(list);
            }
            // Re-applied from the cache because banners or menus that arrived before the adapter
            // existed could not be shown then.
            initBanner(LitePal.findAll(Banner.class));
            initMenus(LitePal.findAll(MenuItems.class));
        }

    }

    @Override
    public void appendData(List<CMSDataBean> list) {
        // Adds later pages after the existing rows; an empty page changes nothing.
        if (list.size() > 0) {
            adapter.appendData(list);
        }
    }

    @Override
    public void showLoadingComplete() {
        // Ends the pull layout's spinner, whether it was started by a refresh or by a load more.
        ptrFrameLayout.refreshComplete();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending presenter requests so their callbacks do not reach this fragment after
        // it is destroyed.
        presenter.unSubscriptionTasks();
        if (recevier != null){
            getActivity().unregisterReceiver(recevier);
        }
    }

    @Override
    public void onNetworkException() {
        super.onNetworkException();
        dismissLoadingDialog();
        toastShort(getString(R.string.network_exception));
        // Only before any successful load does an error restore the cached articles, banners and
        // menus; later errors keep what is on screen.
        if (isFirst) {
            initCmsList(LitePal.findAll(CMSDataBean.class));
        }
    }

    private class UserLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the login so the menu request carries the new token; banners and articles
            // are not fetched again.
            info = LocalDataManager.getInstance().getLoginInfo();
            presenter.getCmsHomeMenu(info == null ? null : info.getToken(), "h");
        }
    }


    /**
     * Holder for row 0 with the banner carousel, menu grid and notice marquee; it is rebound with
     * the adapter's current lists whenever any of them changes.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private ConvenientBanner<Banner> cvBanner;
        private RecyclerView recyclerView;
        private ImageView imageView;
        private LinearLayout noticParent;
        private MarqueeTextView tvNotic;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            cvBanner = $(itemView, R.id.hot_anchor_banner);
            recyclerView = $(itemView, R.id.home_recycler_type);
            imageView = $(itemView, R.id.img_notic);
            noticParent = $(itemView, R.id.notic_continer);
            tvNotic = $(itemView, R.id.marguee_notify);

        }

        public void setNotice(String msg) {
            tvNotic.setText(msg);
        }

        public void showGridMenu(List<MenuItems> menus) {

            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Lays the menus out four per row in a vertical staggered grid, and sets a fresh
            // GalleryAdapter on every bind.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4,StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            GalleryAdapter gadapter    = new GalleryAdapter(menus);
            recyclerView.setAdapter(gadapter);
        }

        public void displayBanner(final List<Banner> banners) {
            cvBanner.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    // Runs inside createHolder, so the 5000 ms autoplay and the click listener are
                    // set each time the carousel builds a page holder.
                    cvBanner.startTurning(5000);
                    cvBanner.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            String baseUrl = banners.get(position).getTargetUrl();
                            // When not logged in, uid and token are empty strings but the
                            // parameters are still appended.
                            String uid = info == null ? "" : (info.getId() + "");
                            String token = info == null ? "" : info.getToken();
                            String  param = "&uid="+uid+"&token="+token;
                            if(!baseUrl.contains("?")){
                                param = "?uid="+uid+"&token="+token;
                            }
                            startActivity(SimpleWebViewActivity.createIntent(getActivity(), SourceFactory.wrapPath(baseUrl+param)));
                        }
                    });
                    return new BannerViewHolder();
                }

            }, banners)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator,
                        R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setManualPageable(true);
            // The notice row is made visible and its icon animation started whenever the banner is
            // bound, even when the notice text is null.
            noticParent.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.animation_notic_list);
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();

            // Clicks within 50 ms of the previous one are ignored; the notice page URL is read
            // from the site config at click time.
            RxView.clicks(noticParent).throttleFirst(50, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    String App_Notic_Url = LocalDataManager.getInstance().getSiteCofig().getNoticurl();
                    startActivity(SimpleWebViewActivity.createIntent(getActivity(), SourceFactory.wrapPath(App_Notic_Url)));
                }
            });
        }
    }

    private class VideoHolder extends SimpleRecyclerHolder<CMSDataBean> {
        private TextView mtitle;
        private TextView mDate;
        private SimpleDraweeView cmsAvatar;

        public VideoHolder(View itemView) {
            super(itemView);
            mDate = $(itemView, R.id.tv_publishdate);
            mtitle = $(itemView, R.id.item_title);
            cmsAvatar = $(itemView, R.id.img_cms_avatar);
        }
        @Override
        public void displayData(final CMSDataBean data) {
            // The title is passed through Common.delHtmlTag before display, while the raw title is
            // what goes to the share page and the history row.
            mtitle.setText(Common.delHtmlTag(data.getTitle()));
            mDate.setText(data.getReleased_dtime());
            // A null or empty thumbnail hides the image and clears it with Uri.EMPTY, so a
            // recycled row does not keep the previous article's picture.
            if(data.getThumb_url()!=null && data.getThumb_url().length()>0){
                cmsAvatar.setImageURI(SourceFactory.wrapPathToUri(data.getThumb_url()));
                cmsAvatar.setVisibility(View.VISIBLE);
            }else{
                cmsAvatar.setImageURI(Uri.EMPTY);
                cmsAvatar.setVisibility(View.GONE);
            }

            // Taps within two seconds of the previous one are ignored, so rapid taps open one
            // article page and write one history row.
            RxView.clicks(itemView).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                        String _id = data.getInfo_id();
                        LoginInfo infor = LocalDataManager.getInstance().getLoginInfo();
                        String App_CMS_New = LocalDataManager.getInstance().getSiteCofig().getCmsnews();
                        String token  = infor == null ? "" :infor.getToken();
                        // When logged out, _uid is the empty token, giving
                        // "...?token=&v=0.41&id=55"; when logged in it gives
                        // "...?token=abc&uid=7&v=0.41&id=55". The random v makes every URL
                        // distinct.
                        String _uid = infor == null ? token :"&uid="+infor.getId();
                        startActivity(WithShareWebViewActivity.createIntent(getActivity(), SourceFactory.wrapPath(App_CMS_New+"?token="+token+_uid+"&v="+Math.random()+"&id="+_id), data.getTitle(),data.getThumb_url(),_id));
                        // keep only the newest history entry for this article
                        LitePal.deleteAll(TBBrowserHistory.class,"sourceid = ?", String.valueOf(_id));
                        // The new history row has type 1, is stamped with the current date, and is
                        // saved after the article page is launched.
                        TBBrowserHistory tb = new TBBrowserHistory();
                        tb.setDate(DateUtils.getCurrentDate24());
                        tb.setImageurl(data.getThumb_url());
                        tb.setSourceid(_id);
                        tb.setTitle(data.getTitle());
                        tb.setType(1);
                        tb.save();
                }
            });
        }
    }
    /**
     * Adapter with one header row followed by the articles; every setter calls
     * notifyDataSetChanged, which rebinds the header too.
     */
    public class CMSlistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<CMSDataBean> dataList;
        private List<Banner> bannerList;
        private  List<MenuItems> menuList;
        private String notice;

        public CMSlistAdapter(List<CMSDataBean> videoList) {
            // Keeps the given list itself rather than a copy, so setDataList and appendData change
            // that same list in place.
            this.dataList = videoList;
        }

        public final void setDataList(List<CMSDataBean> dataList) {
            this.dataList.clear();
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }

        public final void appendData(List<CMSDataBean> appends) {
            dataList.addAll(appends);
            notifyDataSetChanged();
        }

        public void setBannerList(List<Banner> bannerList) {
            this.bannerList = bannerList;
            notifyDataSetChanged();
        }

        public void setMenuList(List<MenuItems> mlist) {
            this.menuList = mlist;
            notifyDataSetChanged();
        }

        public void setNotice(String notice) {
            this.notice = notice;
            notifyDataSetChanged();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_NORMAL) {
                View view = inflater.inflate(R.layout.cms_item, parent, false);
                return new VideoHolder(view);

            } else {
                View view = inflater.inflate(R.layout.banner_scroll, parent, false);
                return new HeaderViewHolder(view);

            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Article rows are shifted by one for the header: with 3 articles getItemCount gives
            // 4, and position 1 shows dataList.get(0).
            if (getItemViewType(position) == TYPE_NORMAL) {
                ((VideoHolder) holder).displayData(dataList.get(position-1));
            } else {
                ((HeaderViewHolder) holder).displayBanner(bannerList);
                ((HeaderViewHolder) holder).showGridMenu(menuList);
                ((HeaderViewHolder) holder).setNotice(notice);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return position==0 ? TYPE_HEADER : TYPE_NORMAL;
        }

        @Override
        public int getItemCount() {
            // A null list still yields the header row alone.
            return null==dataList ? 1 :dataList.size()+1;
        }

    }

    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

        private List<MenuItems> mDatas;

        public GalleryAdapter(List<MenuItems> menus) {
            mDatas = menus;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The child views are looked up once here and kept on the holder for every later bind.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.study_type_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.btn_tag   =$(view,R.id.btn_tag);
            viewHolder.imgView = $(view,R.id.img_tag);
            viewHolder.dotview = $(view,R.id.img_red_dot);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.btn_tag.setText(mDatas.get(position).getTitle());
            holder.imgView.setImageURI(SourceFactory.wrapPathToUri(mDatas.get(position).getIconurl()));
            final   String  target_url = mDatas.get(position).getTargeturl();
            final  int loginTrue  = mDatas.get(position).getLogin_true();
            final  String currentVersion = mDatas.get(position).getVersion();
            // locally stored red dot version for this menu entry
            String version = PrefsHelper.getRedDotState(HomeFragment.RED_DOT + Common.stringToMD5(mDatas.get(position).getTargeturl()));

            // A stored version equal to the menu's current version, ignoring case, hides the dot;
            // otherwise the dot shows only when the item's reddot flag is 1.
            if(version.equalsIgnoreCase(currentVersion)){
                holder.dotview.setVisibility(View.GONE);
            }else{
                if(mDatas.get(position).getReddot()==1) {
                    holder.dotview.setVisibility(View.VISIBLE);
                }else{
                    holder.dotview.setVisibility(View.GONE);
                }
            }
            RxView.clicks(holder.imgView).throttleFirst(50, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // Items with login_true equal to 1 need a logged-in user; otherwise a toast is
                    // shown and nothing opens.
                    if(loginTrue == 1 && !userLoginState()){
                        toastShort(R.string.unlogin);
                    }else{
                        LoginInfo infor = LocalDataManager.getInstance().getLoginInfo();
                        String wrap_token  = infor == null ? "" :infor.getToken();
                        String uid = infor == null ? "" : infor.getId()+"";
                        // Same query rule as the banners: "?uid=" when the target has no "?",
                        // otherwise "&uid="; "&v=" and a random number are added after it.
                        String _uid = target_url.contains("?")?"&uid="+uid+"&token="+wrap_token:"?uid="+uid+"&token="+wrap_token;
                        startActivity(SimpleWebViewActivity.createIntent(getActivity(), SourceFactory.wrapPath(target_url+_uid+"&v="+ Math.random())));
                        // Saving the current version marks this entry as seen, so the dot stays
                        // hidden on later binds until the server sends a different version.
                        PrefsHelper.saveRedDotState(HomeFragment.RED_DOT + Common.stringToMD5(mDatas.get(position).getTargeturl()), currentVersion);
                        holder.dotview.setVisibility(View.GONE);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // A null menu list gives an empty grid.
            return null == mDatas ? 0 :mDatas.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView btn_tag;
            SimpleDraweeView imgView;
            ImageView dotview;
            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
    private  class BannerViewHolder implements  Holder<Banner>{
        private SimpleDraweeView drawee;
        private TextView tv_titel;
        @Override
        public View createView(Context context) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View viewHolder = mInflater.inflate(R.layout.banner_head_view, null);
            drawee = viewHolder.findViewById(R.id.banner_img);
            tv_titel = viewHolder.findViewById(R.id.tv_titel);
            return viewHolder;
        }

        @Override
        public void UpdateUI(Context context, int position, Banner data) {
            // An empty image URL clears the picture with Uri.EMPTY instead of loading a path.
            if(TextUtils.isEmpty(data.getImageUrl())){
                drawee.setImageURI(Uri.EMPTY);
            }else{
                drawee.setImageURI(SourceFactory.wrapPathToUri(data.getImageUrl()));
            }
            // The title is trimmed before the check, so a title of only whitespace hides the
            // caption.
            if(data.getTitle().trim().length()>0){
                tv_titel.setVisibility(View.VISIBLE);
                tv_titel.setText(data.getTitle());
            }else{
                tv_titel.setVisibility(View.GONE);
            }
        }
    }
}
