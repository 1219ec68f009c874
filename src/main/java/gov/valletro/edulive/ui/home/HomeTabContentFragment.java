/*
 * Shows one home-tab category as a single scrolling list built from vlayout sections: banner, a
 * four-column menu grid, a topic list, a second menu list, news rows and a loading footer.
 * onCreateView builds these sections once and gives each adapter a list held in a field. Network
 * results then refill those same lists in place and notify the adapters, so the lists must never
 * be replaced. Banner and news data come through HomePresenter into onNetworkSuccess, where a tag
 * picks the branch and the rows are also cached with LitePal. Only when the page index argument is
 * "0" do both menus and the topics also load, through NoHttp requests whose callbacks fill their
 * lists directly. Scrolling to the last item requests the next news page while the hasmore flag
 * allows it.
 */
package gov.valletro.edulive.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import gov.valletro.edulive.Adapter.BannerLayoutAdapter;
import gov.valletro.edulive.Adapter.DefaulMenuAdapter;
import gov.valletro.edulive.Adapter.mLoadingAdapter;
import gov.valletro.edulive.Adapter.mNewsAdapter;
import gov.valletro.edulive.Adapter.mZhuantiAdapter;
import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.config.Config;
import gov.valletro.edulive.data.BaseUIInterface;
import gov.valletro.edulive.data.model.Banner;
import gov.valletro.edulive.data.model.CMSDataBean;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.data.model.HtmlString;
import gov.valletro.edulive.data.model.ItemBean;
import gov.valletro.edulive.net.request.LoginStateRequest;
import gov.valletro.edulive.ui.pages.CMSActivity;
import gov.valletro.edulive.ui.pages.GuestZhuanTiActivity;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.HtmlUtils;
import gov.valletro.edulive.utils.LocalDataManager;
import gov.valletro.edulive.utils.MyRunnable;
import gov.valletro.edulive.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HomeTabContentFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeTabContentFragment extends Fragment implements BaseUIInterface {
    private static final String ARG_CATEGORY = "category";
    private static final String ARG_PAGE_INDEX = "pageIndex";
    /**
     * News page number sent to loadCMSList; set to 1 on every onCreateView and pull-to-refresh,
     * and raised by one each time the scroll listener asks for another page; onNetworkSuccess
     * compares it with 1 to decide whether to clear the news list.
     */
    private Integer PAGE_INDEX ;
    private String category;
    /**
     * Holds the pageIndex argument as a string; only the value "0" makes onNetworkloading also
     * request login state, menus and topics.
     */
    private String fragmentIndex;

    /**
     * Kept across onCreateView calls so the list, adapters and listeners are built only once per
     * fragment instance.
     */
    private View view;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Footer section whose setShow flag is turned on when a next page is requested and off when a
     * news page arrives.
     */
    private mLoadingAdapter more;
    /**
     * Banner items shared by reference with bannerLayoutAdapter; cleared and refilled in place for
     * each banner response.
     */
    private List<ItemBean> mItemBeanList;
    /**
     * News rows shared by reference with newsAdapter; the click listener reads from it by adapter
     * position, so its order must match what is shown.
     */
    private List<DefaultData> mDatas;
    //新闻模块
    private mNewsAdapter newsAdapter;
    //保存专题数据
    private List<DefaultData> mZhuanti;
    /**
     * Menu entries with menuType 0, shown in the four-column grid; filled only by the default-menu
     * request.
     */
    private List<DefaultData> mMenu;
    //运用频道菜单按钮
    private List<DefaultData> mBannerMenu;
    //运用频道菜单按钮
    private mZhuantiAdapter mBannerMenuAdapter;

    /**
     * Adapter for mZhuanti; the same adapter class is also used for mBannerMenu with its own list
     * and layout helper.
     */
    private mZhuantiAdapter zhuantiAdapter;
    private DefaulMenuAdapter defaulMenuAdapterd;

    private BannerLayoutAdapter bannerLayoutAdapter;

    private HomePresenter homePresenter;

    private VirtualLayoutManager layoutManager;
    private RecyclerView.RecycledViewPool viewPool;
    private DelegateAdapter delegateAdapter;
    /**
     * Order of this list is the order of sections on screen; the banner adapter is removed or put
     * back at index 0 as banner responses come and go.
     */
    private List<DelegateAdapter.Adapter> adapters;
    //是否有更多新闻
    private boolean hasmore = false;
    /**
     * Raised after each setMaxRecycledViews call in onCreateView, so the banner, news and footer
     * pool limits are set under keys 0, 1 and 2.
     */
    private int itemType = 0;  //保存每个适配器的类型

    public HomeTabContentFragment() {
        // Required empty public constructor
    }
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param category Parameter 1.
     * @return A new instance of fragment HomeTabContentFragment.
     */
    public static HomeTabContentFragment newInstance(String category,String pageIndex) {
        // Both values are stored as strings; pageIndex comes back as fragmentIndex in onCreate,
        // not as PAGE_INDEX.
        HomeTabContentFragment fragment = new HomeTabContentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY, category);
        args.putString(ARG_PAGE_INDEX, pageIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, category and fragmentIndex stay null: requests go out with a null
        // category, and the menu requests are skipped because "0".equals(null) is false.
        if (getArguments() != null) {
            category = getArguments().getString(ARG_CATEGORY);
            fragmentIndex = getArguments().getString(ARG_PAGE_INDEX);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if(view==null){
            // Runs only on the first call; later calls skip to the detach step and reuse this tree
            // with the lists and adapters built here.
            view = inflater.inflate(R.layout.fragment_home_tab_content, container, false);
            PAGE_INDEX = 1;
            homePresenter = new HomePresenter(this);
            mItemBeanList = new ArrayList<>();
            mDatas = new ArrayList<>();
            refreshLayout =  view.findViewById(R.id.swiperefreshlayout);
            refreshLayout.setRefreshing(false);
            // 设置刷新时动画的颜色，可以设置4个
            refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light);
            refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Resetting to page 1 first makes the coming loadCMSList response clear mDatas
                    // instead of appending. The three cached tables are emptied before the reload,
                    // so the rows saved from the new responses take their place.
                    PAGE_INDEX = 1;
                    LitePal.deleteAll("Banner");
                    LitePal.deleteAll("CMSDataBean");
                    LitePal.deleteAll("CMSCategroy");
                    //网络加载数据
                    onNetworkloading();
                }
            });
            //主界面菜单对象
            recyclerView = view.findViewById(R.id.list);
            layoutManager = new VirtualLayoutManager(getContext());
            layoutManager.setRecycleOffset(300);
            recyclerView.setLayoutManager(layoutManager);

            // A pool created here and shared by all sections, with explicit size limits for three
            // view-type keys below.
            viewPool = new RecyclerView.RecycledViewPool();
            recyclerView.setRecycledViewPool(viewPool);
            delegateAdapter = new DelegateAdapter(layoutManager, false);
            recyclerView.setAdapter(delegateAdapter);
            adapters = new LinkedList<>();
            //设置监听事件
            RecyclerView.OnScrollListener otl = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    //在滚动过程中加载数据
                    if (hasmore) {
                        // Reads the last visible position from the VirtualLayoutManager, because
                        // all sections share one position range in the DelegateAdapter.
                        VirtualLayoutManager lm = (VirtualLayoutManager) recyclerView.getLayoutManager();
                        int lastVisibleItemPosition = lm.findLastVisibleItemPosition();
                        int totalItemCount = recyclerView.getAdapter().getItemCount();
                        // Triggers when the last visible item is the final item of the whole list.
                        // With 25 items, a last visible position of 24 passes (24 >= 24); position
                        // 0 never does, so a list with a single item cannot start paging.
                        if (lastVisibleItemPosition > 0 && lastVisibleItemPosition >= totalItemCount - 1) {
                            // Cleared before the request so that further scroll events do not send
                            // the same page again; it is set back to true only when a non-empty
                            // page arrives.
                            hasmore = false;
                            more.setShow(true);
                            more.notifyDataSetChanged();

                            //加载数据
                            PAGE_INDEX++;
                            //网络加载数据
                            homePresenter.loadCMSList(category,PAGE_INDEX,"");
                        }
                    }

                }
            };

            recyclerView.addOnScrollListener(otl);

            //banner
            viewPool.setMaxRecycledViews(itemType++, mItemBeanList.size());

            // The banner sits alone in a single-item layout, with 10dp bottom spacing converted to
            // pixels for the current screen.
            MarginLayoutHelper bannnerlayoutHelper = new SingleLayoutHelper();
            bannnerlayoutHelper.setMargin(0,0, 0, CommonUtils.dp2px(getActivity(),10));

            // The adapter keeps mItemBeanList, which starts empty and is filled later by the
            // getCMSHomeBanner branch of onNetworkSuccess.
            bannerLayoutAdapter = new BannerLayoutAdapter(getContext(), bannnerlayoutHelper, mItemBeanList);
            bannerLayoutAdapter.setBannerCallback(new BannerLayoutAdapter.BannerCallback() {
                @Override
                public void clickBanner(ItemBean data) {
                    // Opens CMSActivity with the banner's urlPath, which was converted through
                    // getOldUrl when the ItemBean was built.
                    Intent intent = new Intent();
                    intent.setClass(HomeTabContentFragment.this.getContext(), CMSActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url",data.getUrlPath());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            adapters.add(bannerLayoutAdapter);
            //添加菜单按钮
            GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
            gridLayoutHelper.setMargin(0, 0, 0, CommonUtils.dp2px(getActivity(),10));
            gridLayoutHelper.setVGap(4);
            mMenu = new ArrayList<>();
            defaulMenuAdapterd = new DefaulMenuAdapter(getActivity(), gridLayoutHelper, mMenu);
            defaulMenuAdapterd.setOnItemClickListener(new DefaulMenuAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // An entry whose url begins with "http" in any letter case opens in
                    // CMSActivity. Any other value is taken as a fully qualified Activity class
                    // name and started through Class.forName. If the lookup fails, the stack trace
                    // is printed and nothing opens; a failure in startActivity is caught and
                    // ignored.
                    String url = CommonUtils.getString(mMenu.get(position).getUrl());
                    if(url.toLowerCase().startsWith("http")){
                        Intent intent = new Intent();
                        intent.setClass(HomeTabContentFragment.this.getContext(), CMSActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url",url);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else{
                        Class clz = null;
                        try {
                            clz = Class.forName(url);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        if(clz!=null)
                            try {
                                Intent dyjyIntent = new Intent(HomeTabContentFragment.this.getContext(), clz);
                                startActivity(dyjyIntent);
                            }catch (Exception e){

                            }
                    }
                }
            });
            // Sections are added in display order; the banner, added first, is the only one
            // onNetworkSuccess later removes or re-inserts.
            adapters.add(defaulMenuAdapterd);

            //主题系列

            mZhuanti = new ArrayList<>();
            MarginLayoutHelper zhuantilinearLayoutHelper = new LinearLayoutHelper();

            zhuantilinearLayoutHelper.setMargin(0, 0, 0, CommonUtils.dp2px(getActivity(),10));
            //主题数据源填充

            zhuantiAdapter = new mZhuantiAdapter(getActivity(), zhuantilinearLayoutHelper, mZhuanti);
            zhuantiAdapter.setOnItemClickListener(new mZhuantiAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    String id = mZhuanti.get(position).getId();
                    String ztName = mZhuanti.get(position).getTitle();
                    // Topics with an empty id do nothing when tapped.
                    if(!CommonUtils.isEmpty(id)){
                        Intent intent = new Intent();
                        intent.setClass(HomeTabContentFragment.this.getContext(), GuestZhuanTiActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("ztid",id);
                        bundle.putString("ztName",ztName);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }
            });
            adapters.add(zhuantiAdapter);

            //主界面菜单按钮
            mBannerMenu = new ArrayList<>();
            LinearLayoutHelper bannerMenulinearLayoutHelper = new LinearLayoutHelper();

            bannerMenulinearLayoutHelper.setMargin(0, 0, 0, CommonUtils.dp2px(getActivity(),10));
            //主题数据源填充

            mBannerMenuAdapter = new mZhuantiAdapter(getActivity(), bannerMenulinearLayoutHelper, mBannerMenu);
            mBannerMenuAdapter.setOnItemClickListener(new mZhuantiAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Same dispatch as the grid menu: a url beginning with "http" opens
                    // CMSActivity, any other value is tried as an Activity class name.
                    String url = CommonUtils.getString(mBannerMenu.get(position).getUrl());
                    if(url.toLowerCase().startsWith("http")){
                        Intent intent = new Intent();
                        intent.setClass(HomeTabContentFragment.this.getContext(), CMSActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url",url);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else{
                        Class clz = null;
                        try {
                            clz = Class.forName(url);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        if(clz!=null)
                            try {
                                Intent dyjyIntent = new Intent(HomeTabContentFragment.this.getContext(), clz);
                                startActivity(dyjyIntent);
                            }catch (Exception e){

                            }
                    }
                }
            });
            adapters.add(mBannerMenuAdapter);

            //新闻实例化
            viewPool.setMaxRecycledViews(itemType++, mDatas.size());
            // News section, filled from loadCMSList results and grown page by page.
            LinearLayoutHelper newsLinearLayoutHelper = new LinearLayoutHelper();
            //リニアレイアウトで表示するよ！

            newsLinearLayoutHelper.setMargin(0,0, 0, CommonUtils.dp2px(getActivity(),10));

            newsAdapter = new mNewsAdapter(getActivity(), newsLinearLayoutHelper, mDatas);
            newsAdapter.setOnItemClickListener(new mNewsAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // An empty url shows a short toast instead of opening a page; otherwise the
                    // row's url goes to CMSActivity.
                    if(!CommonUtils.isEmpty(mDatas.get(position).getUrl())){

                        Intent intent = new Intent();
                        intent.setClass(HomeTabContentFragment.this.getContext(), CMSActivity.class);
                        Bundle bundle = new Bundle();
                        mDatas.get(position).getUrl();
                        bundle.putString("url",mDatas.get(position).getUrl());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else{
                        ToastUtils.showShort("新闻获取失败");
                    }

                }
            });
            adapters.add(newsAdapter);

            //提示消息
            //上拉加载更多数据会显示的
            //more
            viewPool.setMaxRecycledViews(itemType++, 1);

            SingleLayoutHelper linearLayout2Helper = new SingleLayoutHelper();
            // Footer shown only while a next page is loading; its visibility is set through
            // setShow, not by adding or removing the section.
            more = new mLoadingAdapter(getContext(), linearLayout2Helper, false);
            adapters.add(more);
            // Final section order: banner, menu grid, topics, second menu, news, footer.
            delegateAdapter.setAdapters(adapters);


        }
        // A cached view may still be attached to the container from an earlier call; Android
        // throws if a view that already has a parent is added again, so it is detached first.
        ViewGroup mViewGroup = (ViewGroup) view.getParent();
        if (mViewGroup != null) {
            mViewGroup.removeView(view);
        }

        // Each onCreateView, including one that reuses the cached view, restarts at page 1 and
        // reloads all data.
        PAGE_INDEX = 1;
        onNetworkloading();
        return view;
    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void jsonDataException(String jsonString) {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onNetworkException() {

    }

    //网络加载成功
    @Override
    public void onNetworkSuccess(Object obj,String Tag) {
        //刷新完成
        if(refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }

        // The tag names the presenter call that produced obj, which decides the cast used below.
        switch (Tag) {
            case "getCMSHomeBanner":
                List<Banner> bannerBeanList = (List<Banner>) obj;
                // The list is emptied before the null check, so an empty or missing response
                // leaves no banner items.
                mItemBeanList.clear();

                //判断banner位是否有内容
                if (null != bannerBeanList && bannerBeanList.size() > 0) {
                    for (Banner data : bannerBeanList) {
                        ItemBean item = new ItemBean();
                        item.setImageUrl(data.getImageUrl());
                        item.setTitle(data.getTitle());
                        item.setUrlPath(CommonUtils.getOldUrl(data.getTargetUrl()));
                        Banner bean = new Banner();
                        bean.setUuid(CommonUtils.getUUID());
                        bean.setTitle(data.getTitle());
                        bean.setImageUrl(data.getImageUrl());
                        bean.setTargetUrl(data.getTargetUrl());
                        //设置时间戳
                        bean.setSeq(CommonUtils.getDayToLong(CommonUtils.dateToString(new Date(),"yyyy-MM-dd")));
                        bean.setCategory(category);
                        //更新本地缓存
                        if(!CommonUtils.isEmpty(data.getUuid())){
                            bean.saveOrUpdate("uuid = ?",data.getUuid());
                        }else{
                            bean.save();
                        }
                        mItemBeanList.add(item);

                    }
                    // The contains check keeps the banner adapter from being added twice; it is
                    // re-inserted at index 0 only after an earlier empty response removed it.
                    if (!adapters.contains(bannerLayoutAdapter)) {
                        adapters.add(0, bannerLayoutAdapter);
                        delegateAdapter.setAdapters(adapters);
                    }
                    bannerLayoutAdapter.notifyDataSetChanged();
                }else{
                    //移除banner
                    adapters.remove(bannerLayoutAdapter);
                    delegateAdapter.setAdapters(adapters);
                    delegateAdapter.notifyDataSetChanged();
                }
                break;
            case "loadCMSList":
                // A later page is appended after the rows already shown.
                List<CMSDataBean> list = (List<CMSDataBean>) obj;
                // Each page's results are appended to mDatas in the order they arrive; page 1 (a
                // first load or a pull-to-refresh) starts the list again.
                if (PAGE_INDEX == 1) mDatas.clear();
                for (CMSDataBean bean : list) {
                    String url = "";
                    DefaultData temp = new DefaultData();
                    // Uses the link url when the item has one. Otherwise it builds a news path
                    // from the info id; for info_id "123" that is "/xjdyjy/wap/index/news?id=123",
                    // passed through getOldUrl.
                    if (!CommonUtils.isEmpty(bean.getLinkurl())) {
                        url = CommonUtils.getOldUrl(bean.getLinkurl());
                    }
                    if (CommonUtils.isEmpty(url)) {
                        url = CommonUtils.getOldUrl("/xjdyjy/wap/index/news?id=" + bean.getInfo_id());
                    }
                    temp.setUrl(url);
                    temp.setId(bean.getInfo_id());
                    temp.setTitle(bean.getTitle());
                    temp.setInfo(bean.getReleased_dtime());
                    temp.setNetworkImage(bean.getThumb_url());
                    //更新数组
                    mDatas.add(temp);
                    //更新本地缓存
                    bean.setSeq(CommonUtils.getDayToLong(bean.getReleased_dtime()));
                    bean.setCategory(category);
                    bean.saveOrUpdate("info_id = ? ",bean.getInfo_id());
                }
                newsAdapter.notifyDataSetChanged();
                //判断是否加载到最后
                if (null != list && list.size() > 0) {
                    //轮训加载
                    hasmore = true;
                } else {
                    hasmore = false;
                }
                //隐藏加载提示
                more.setShow(false);
                more.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetworkloading() {
        //开始加载数据
        homePresenter.getCMSHomeBanner("",category);
        homePresenter.loadCMSList(category,PAGE_INDEX,"");
        if("0".equals(fragmentIndex)){
            //开始网络请求，加载登录状态以及默认菜单数据
            LoginStateRequest.Post();
            //加载菜单数据
            String url = Config.BASE_URL + "/rest/api/getDefaultMenu";
            final Request<JSONArray> jsonArrayRequest = NoHttp.createJsonArrayRequest(url, RequestMethod.GET);
            // The menu request sends system=1 and the current token, and allows a 60-second read
            // timeout.
            jsonArrayRequest.add("system", 1);
            jsonArrayRequest.add("TOKEN", CommonUtils.getToken());
            jsonArrayRequest.setReadTimeout(60 * 1000);
            App.getRequestQueue().add(1, jsonArrayRequest, new OnResponseListener<JSONArray>() {
                @Override
                public void onStart(int i) {

                }

                @Override
                public void onSucceed(int i, Response<JSONArray> response) {
                    try {

                        JSONArray jsonArray = response.get();
                        // Both menu lists are cleared only when the response holds entries, so an
                        // empty array keeps the menus already shown.
                        if(jsonArray.length()>0){
                            mMenu.clear();
                            mBannerMenu.clear();
                            for(int j=0;j<jsonArray.length();j++){
                                JSONObject menu = jsonArray.getJSONObject(j);
                                //类型1只在banner位显示，0只在切换模块显示，其他类型不显示
                                int menuType = 0;
                                if(menu.has("menuType")){
                                    menuType = menu.getInt("menuType");
                                }
                                boolean isShow = true;
                                CommonUtils.getString(menu.getString("url")).indexOf("dyjy");
                                //如果是学习任务菜单
                                if(menu.getString("url").indexOf("StudyPlanListActivity")>0){
                                    isShow = LocalDataManager.getInstance().checkDyjyItmePermissions("czyT") || LocalDataManager.getInstance().checkDyjyItmePermissions("czyBT");
                                }
                                if(isShow){
                                    DefaultData _tempItem;
                                    List<DefaultData> currList;
                                    //是否需要登录才能显示
                                    if("1".equals(CommonUtils.getString(menu.getString("islogin")))){
                                        if(LocalDataManager.getInstance().checkLoginInfo()){
                                            _tempItem = new DefaultData();
                                            _tempItem.setTitle(CommonUtils.getString(menu.getString("title")));
                                            _tempItem.setUrl(CommonUtils.getString(menu.getString("url")));
                                            _tempItem.setNetworkImage(CommonUtils.getUrl(menu.getString("icon")));
                                            switch (menuType){
                                                case 0:
                                                    currList = mMenu;
                                                    break;
                                                case 1:
                                                {
                                                    currList = mBannerMenu;
                                                }
                                                break;
                                                default:
                                                    continue;
                                            }
                                            currList.add(_tempItem);
                                        }

                                    }else{
                                        _tempItem = new DefaultData();
                                        _tempItem.setTitle(CommonUtils.getString(menu.getString("title")));
                                        _tempItem.setUrl(CommonUtils.getString(menu.getString("url")));
                                        _tempItem.setNetworkImage(CommonUtils.getUrl(menu.getString("icon")));
                                        switch (menuType){
                                            case 0:
                                                currList = mMenu;
                                                break;
                                            case 1:
                                            {
                                                currList = mBannerMenu;
                                            }
                                            break;
                                            default:
                                                continue;
                                        }
                                        currList.add(_tempItem);
                                    }
                                }
                            }
                            defaulMenuAdapterd.notifyDataSetChanged();
                            mBannerMenuAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        // JSONObject.getString throws when a key is missing, which ends the loop.
                        // Entries parsed before that stay in the lists and are still shown by the
                        // notify calls.
                        e.printStackTrace();
                        defaulMenuAdapterd.notifyDataSetChanged();
                        mBannerMenuAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailed(int i, Response<JSONArray> response) {

                }

                @Override
                public void onFinish(int i) {

                }
            });

            // Topic request, sent with system=1 but without a token; an empty array leaves the
            // topics already shown.
            final Request<JSONArray> zhuantiArrayRequest = NoHttp.createJsonArrayRequest(Config.BASE_URL + "/rest/api/getDefaultMenuZhuanti", RequestMethod.GET);
            zhuantiArrayRequest.add("system", 1);
            App.getRequestQueue().add(2, zhuantiArrayRequest, new OnResponseListener<JSONArray>() {
                @Override
                public void onStart(int i) {

                }

                @Override
                public void onSucceed(int i, Response<JSONArray> response) {
                    try {

                        JSONArray jsonArray = response.get();
                        if(jsonArray.length()>0){
                            mZhuanti.clear();
                            for(int j=0;j<jsonArray.length();j++){
                                JSONObject topic = jsonArray.getJSONObject(j);
                                DefaultData _tempItem = new DefaultData();
                                // Each topic needs the keys name, id, des and pic; a missing key
                                // ends parsing at that entry, and the entries already added are
                                // still shown.
                                _tempItem.setTitle(CommonUtils.getString(topic.getString("name")));
                                _tempItem.setId(CommonUtils.getString(topic.getString("id")));
                                _tempItem.setInfo(CommonUtils.getString(topic.getString("des")));
                                _tempItem.setNetworkImage(CommonUtils.getUrl(topic.getString("pic")));
                                mZhuanti.add(_tempItem);
                            }
                            zhuantiAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        zhuantiAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailed(int i, Response<JSONArray> response) {

                }

                @Override
                public void onFinish(int i) {

                }
            });
        }
        //end 0菜单
    }

    @Override
    public void onTokenExpirse() {

    }

    @Override
    public void onUnknownException(@NonNull String message) {

    }

    @Override
    public void showLoadingComplete() {

    }

    @Override
    public Dialog showLoadingDialog() {
        return null;
    }

    @Override
    public void showUnknownException(String message) {

    }

    @Override
    public void unKnowNetworkException() {

    }

    /**
     * Fetches the HTML at path and stores it as an HtmlString row keyed by that url, updating any
     * row saved earlier for the same url. Any exception is caught and dropped. Because run is
     * synchronized on the instance, one instance never runs two fetches at once.
     */
    class SaveHtml implements MyRunnable{
        private String path;
        @Override
        public synchronized void run() {
            try {
                String html = HtmlUtils.getHtml(path);
                HtmlString bean = new HtmlString();
                bean.setUrl(path);
                bean.setHtml(html);
                bean.saveOrUpdate("url = ?",path);
            }catch (Exception e){
            }
        }

        @Override
        public MyRunnable setParam(Object... params) {
            // Needs at least one parameter; String.valueOf turns a null first parameter into the
            // text "null".
            path = String.valueOf(params[0]);
            return this;
        }
    }
}
