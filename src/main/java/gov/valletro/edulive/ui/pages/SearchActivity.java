/*
 * Keyword search screen that lists matching CMS articles and loads further pages as the user
 * scrolls. A search button click sends the trimmed keyword and page 1 to HomePresenter, which
 * answers through the BaseUIInterface callbacks. onNetworkSuccess appends each page to mDatas, the
 * list behind the news adapter. The scroll listener asks for the next page only while hasmore is
 * true, and clears it while a request is pending so one page is not requested twice. Failure
 * callbacks go through restorePaging, which rolls the page number back so that page is asked for
 * again.
 */
package gov.valletro.edulive.ui.pages;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.Adapter.BannerLayoutAdapter;
import gov.valletro.edulive.Adapter.mLoadingAdapter;
import gov.valletro.edulive.Adapter.mNewsAdapter;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.BaseUIInterface;
import gov.valletro.edulive.data.model.CMSDataBean;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.data.model.ItemBean;
import gov.valletro.edulive.ui.home.HomePresenter;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.litepal.LitePalApplication;

import rx.functions.Action1;
import rx.functions.Func1;

public class SearchActivity extends AppCompatActivity implements BaseUIInterface {

    private ImageButton goHome;
    private RecyclerView recyclerView;
    private mNewsAdapter newsAdapter;
    private DelegateAdapter delegateAdapter;
    private List<ItemBean> mItemBeanList;
    private List<DefaultData> mDatas;
    /**
     * Next view-pool type slot; it is raised once for each child adapter set up in onCreate.
     */
    private int itemType = 0;
    private RecyclerView.RecycledViewPool viewPool;
    private List<DelegateAdapter.Adapter> adapters;
    private HomePresenter homePresenter;
    private BannerLayoutAdapter bannerLayoutAdapter;
    private VirtualLayoutManager layoutManager;
    /**
     * True after a page came back non-empty and no next-page request is pending; the scroll
     * listener reads it as permission to load.
     */
    private boolean hasmore = false;
    private mLoadingAdapter more;
    /**
     * Page most recently requested: 1 for a new search, raised on each scroll load and lowered
     * again by restorePaging.
     */
    private Integer PAGE_INDEX;
    private Button search_btn;
    private EditText search_edit;
    private InputMethodManager inputMethodManager;
    /**
     * Set only when a search button click passes its filter; read by the scroll listener for every
     * later page.
     */
    private String searchKeyword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        PAGE_INDEX = 1;
        this.homePresenter = new HomePresenter(this);

        goHome = findViewById(R.id.go_home);
        RxView.clicks(goHome).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });


        mDatas = new ArrayList<>();
        recyclerView = findViewById(R.id.list);
        // The application context from LitePal is used for the layout manager, both adapters and
        // the item intent.
        layoutManager = new VirtualLayoutManager(LitePalApplication.getContext());
        layoutManager.setRecycleOffset(300);
        recyclerView.setLayoutManager(layoutManager);
        viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        //设置适配器
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
        // Child adapters in display order, the result list first and then the loading footer;
        // setAdapters installs them once both are added.
        adapters = new LinkedList<>();


        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (hasmore == true) {
                    VirtualLayoutManager layoutManager = (VirtualLayoutManager) recyclerView.getLayoutManager();
                    int lastItem = layoutManager.findLastVisibleItemPosition();
                    int totalItem = recyclerView.getAdapter().getItemCount();
                    // The DelegateAdapter's count sums its child adapters, so this fires when the
                    // last visible position is the final row of the combined list; lastItem > 0
                    // keeps it quiet when nothing or only the first row is visible.
                    if (lastItem > 0 && lastItem >= totalItem-1) {
                        // Cleared before the request so further scroll events cannot start a
                        // second load; onNetworkSuccess or restorePaging sets it again.
                        hasmore = false;
                        more.setShow(true);
                        more.notifyDataSetChanged();
                        PAGE_INDEX++;
                        // The next page uses the keyword of the search that is shown, not whatever
                        // is in the box now.
                        homePresenter.searchCMSList(searchKeyword,PAGE_INDEX,"");
                    }
                }
            }
        };

        recyclerView.addOnScrollListener(onScrollListener);

        // itemType is 0 here and 1 at the footer's call, one pool slot per child adapter.
        viewPool.setMaxRecycledViews(itemType++, mDatas.size());
        LinearLayoutHelper newsItem = new LinearLayoutHelper();
        newsItem.setMargin(0, 0, 0, CommonUtils.dp2px(LitePalApplication.getContext(), 10));
        newsAdapter = new mNewsAdapter(LitePalApplication.getContext(), newsItem, mDatas);
        newsAdapter.setOnItemClickListener(new mNewsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.setClass(LitePalApplication.getContext(), CMSActivity.class);
                Bundle bundle = new Bundle();
                // position comes from mNewsAdapter and is used directly as an index into mDatas;
                // the article link goes to CMSActivity under the key "url".
                bundle.putString("url", mDatas.get(position).getUrl());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        adapters.add(newsAdapter);

        viewPool.setMaxRecycledViews(itemType++, 1);
        SingleLayoutHelper moreItem = new SingleLayoutHelper();
        // The footer starts hidden; the scroll listener shows it while a page loads, and
        // onNetworkSuccess and restorePaging hide it again.
        more = new mLoadingAdapter(LitePalApplication.getContext(), moreItem, false);
        adapters.add(more);

        delegateAdapter.setAdapters(adapters);

        search_btn = findViewById(R.id.search_btn);
        search_edit = findViewById(R.id.search_edit);
        RxView.clicks(search_btn).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                // Blank or whitespace-only input is dropped here, so such a click starts no search
                // and leaves the current results in place.
                int length = search_edit.getText().toString().trim().length();
                if ( length== 0) {
                    return false;
                }
                return true;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                String keyword = search_edit.getText().toString().trim();
                searchKeyword = keyword;
                // A new search starts from page 1 with an empty list. The adapter is notified of
                // the cleared list at once.
                mDatas.clear();
                newsAdapter.notifyDataSetChanged();
                // Resetting the page also matters to restorePaging, which steps back only when
                // PAGE_INDEX is above 1.
                PAGE_INDEX = 1;
                homePresenter.searchCMSList(keyword,PAGE_INDEX,"");
            }
        });
    }


    /**
     * The loading, dialog and token callbacks have no effect on this screen, and showLoadingDialog
     * returns no dialog.
     */
    @Override
    public void showLoadingComplete() {

    }

    @Override
    public void showUnknownException(String errorMessage) {

    }

    @Override
    public void jsonDataException(String errorMessage) {
        restorePaging();
    }

    @Override
    public Dialog showLoadingDialog() {
        return null;
    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void unKnowNetworkException() {
        restorePaging();
    }

    @Override
    public void onNetworkException() {
        restorePaging();
    }

    // A failed next-page request gives its page back, so the next scroll to the end asks again.
    private void restorePaging() {
        // Only a next-page load can be undone, since it left PAGE_INDEX above 1 and hasmore false.
        // Example: page 3 fails, PAGE_INDEX goes back to 2, hasmore is true again and the next
        // scroll to the end requests page 3 once more. A failed first page changes nothing.
        if (PAGE_INDEX > 1 && !hasmore) {
            PAGE_INDEX--;
            hasmore = true;
            more.setShow(false);
            more.notifyDataSetChanged();
        }
    }

    @Override
    public void onNetworkloading() {

    }

    @Override
    public void onNetworkSuccess(Object object, String method) {
        switch (method) {
            case "searchCMSList":
                // For the method "searchCMSList" the presenter's object is the list of CMSDataBean
                // results for one page.
                List<CMSDataBean> list = (List<CMSDataBean>) object;
                for(CMSDataBean listDatum : list) {
                    // Each result becomes a DefaultData row: its release time is used as the info
                    // text and its thumbnail URL as the network image.
                    DefaultData empty = new DefaultData();
                    empty.setId(listDatum.getInfo_id());
                    empty.setTitle(listDatum.getTitle());
                    empty.setInfo(listDatum.getReleased_dtime());
                    empty.setNetworkImage(listDatum.getThumb_url());
                    empty.setUrl(listDatum.getLinkurl());
                    mDatas.add(empty);
                }
                newsAdapter.notifyDataSetChanged();
                //是否加载更多
                if (list!=null && list.size()>0) {
                    // A non-empty page allows one more load; an empty page ends paging for this
                    // search until the next search returns results.
                    hasmore = true;
                } else {
                    hasmore = false;
                }
                //隐藏加载更多
                more.setShow(false);
                more.notifyDataSetChanged();
                //关闭键盘
                inputMethodManager=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(search_edit.getWindowToken(), 0);
                }
                break;

        }
    }

    @Override
    public void onError(String errorMessage) {
        restorePaging();
    }

    @Override
    public void onUnknownException(@NonNull String content) {
        restorePaging();
    }

    @Override
    public void onTokenExpirse() {

    }
}
