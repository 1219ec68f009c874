/*
 * Lets the user search CMS articles by keyword and page through the results in a pull-to-refresh
 * list. The search button and a pull-down both call HomePresenter.cmsSearchFirstPage, whose result
 * comes back through showData and replaces the list. Pulling up calls cmsSearchNextPage, whose
 * result goes to appendData. An empty keyword sends no request and just closes any open refresh
 * indicator. Tapping a result opens it in a web view and writes a browser-history row for it.
 */
package gov.valletro.edulive.presentation.ui.main.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.Banner;
import gov.valletro.edulive.data.model.CMSDataBean;
import gov.valletro.edulive.data.bean.model.LoginInfo;
import gov.valletro.edulive.data.bean.model.MenuItems;
import gov.valletro.edulive.data.bean.model.TBBrowserHistory;
import gov.valletro.edulive.net.SourceFactory;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.presentation.ui.base.RecycleViewDivider;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.presentation.ui.main.uiinterface.PagedUiInterface;
import gov.valletro.edulive.presentation.ui.widget.WithShareWebViewActivity;
import gov.valletro.edulive.presentation.ui.base.ptr.BasePtr;
import gov.valletro.edulive.utils.DateUtils;
import gov.valletro.edulive.util.LocalDataManager;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

import rx.functions.Action1;
import rx.functions.Func1;

public class SearchCMSActivity extends BaseActivity implements PagedUiInterface<CMSDataBean> {

    /**
     * This presenter is built with the PagedUiInterface constructor, so only HomePresenter's
     * search methods are used here.
     */
    private HomePresenter presenter;

    public static Intent createIntent(@NonNull Context context) {
        return new Intent(context, SearchCMSActivity.class);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_cms;
    }

    private PtrFrameLayout ptrFrameLayout;
    private RecyclerView recyclerView;
    private ImageButton backHome;
    private EditText editText;
    private Button searchBtn;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.requestImmersiveLayoutIfSupported(false);

        backHome = $(R.id.imgbtn_toolbar_back);
        searchBtn = $(R.id.search_btn);
        editText = $(R.id.search_edit);
        ptrFrameLayout = $(R.id.cms_ptr);
        recyclerView = $(R.id.cms_recycler);

    }

    @Override
    protected void init() {
        super.setSwipeBackEnable(true);
        super.mSwipeBackLayout.setEnableGesture(false);

        ptrFrameLayout.disableWhenHorizontalMove(true);
        presenter = new HomePresenter(this);

        BasePtr.setPagedPtrStyle(ptrFrameLayout);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1
                , ContextCompat.getColor(this, R.color.rgb_eaeaea));
        recyclerView.addItemDecoration(divider);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull checks look at recyclerView rather than the passed content view, so
                // refresh or load-more starts only when the list itself is scrolled to its top or
                // bottom.
                return super.checkCanDoRefresh(frame, recyclerView, header);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return super.checkCanDoLoadMore(frame, recyclerView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // With no keyword, no request is sent whose response could close the load-more
                // indicator, so it is closed here directly.
                if (editText.getText().toString().length() == 0) {
                    ptrFrameLayout.refreshComplete();
                } else {
                    presenter.cmsSearchNextPage(editText.getText().toString());
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                if (editText.getText().toString().length() == 0) {
                    ptrFrameLayout.refreshComplete();
                } else {
                    presenter.cmsSearchFirstPage(editText.getText().toString());
                }
            }
        });

        RxView.clicks(backHome).throttleFirst(50, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        //返回主页按钮点击事件
                        finish();
                    }
                });
        RxView.clicks(searchBtn).throttleFirst(50, TimeUnit.MILLISECONDS)
                .filter(new Func1<Void, Boolean>() {
                    // The filter drops clicks while the box is empty, so no loading dialog is
                    // opened that no response would dismiss.
                    @Override
                    public Boolean call(Void aVoid) {
                        if (editText.getText().toString().length() == 0) {
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // showData dismisses this dialog when the first page arrives.
                        showLoadingDialog();
                        presenter.cmsSearchFirstPage(editText.getText().toString());

                        // Hides the soft keyboard once the search has been sent.
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);

                    }
                });
    }


    private CMSlistAdapter adapter;

    /**
     * The adapter holds one CMSDataBean list. setDataList swaps it for a first page and appendData
     * adds a further page to its end, and each is followed by a full notifyDataSetChanged.
     */
    public class CMSlistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<CMSDataBean> dataList;
        private List<Banner> bannerList;
        private List<MenuItems> menuList;

        public CMSlistAdapter(List<CMSDataBean> dataList) {
            this.dataList = dataList;
        }

        public final void setDataList(List<CMSDataBean> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }

        public final void appendData(List<CMSDataBean> appends) {
            // The new items are added into the list the adapter already holds, which is the list
            // last passed to the constructor or to setDataList.
            dataList.addAll(appends);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cms_item, parent, false);
            return new SearchCMSActivity.VideoHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SearchCMSActivity.VideoHolder viewHolder = (SearchCMSActivity.VideoHolder) holder;
            viewHolder.displayData(dataList.get(position));
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives each row its own view type, so a holder is reused only
            // for the same position.
            return position;
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }

    @Override
    public void showData(List<CMSDataBean> list) {
        dismissLoadingDialog();
        // The adapter is created on the first result and kept afterwards, and later results
        // replace its list instead of setting a new adapter.
        if (adapter == null) {
            adapter = new CMSlistAdapter(list);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setDataList(list);
        }
    }

    @Override
    public void appendData(List<CMSDataBean> list) {
        // This assumes showData has already run, since the adapter is created only there.
        adapter.appendData(list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unSubscriptionTasks();
    }

    @Override
    public void showLoadingComplete() {
        // Closes the pull-to-refresh or load-more indicator once loading finishes.
        ptrFrameLayout.refreshComplete();
    }

    private class VideoHolder extends SimpleRecyclerHolder<CMSDataBean> {

        private TextView mDate;
        private TextView mtitle;
        private SimpleDraweeView cmsAvatar;

        public VideoHolder(View itemView) {
            super(itemView);
            mDate = $(itemView, R.id.tv_publishdate);
            mtitle = $(itemView, R.id.item_title);
            cmsAvatar = $(itemView, R.id.img_cms_avatar);
        }

        @Override
        public void displayData(final CMSDataBean data) {
            mtitle.setText(data.getTitle());
            mDate.setText(data.getReleased_dtime());
            // A missing or empty thumbnail URL clears the image and hides the view, so a reused
            // holder does not keep an earlier picture.
            if (data.getThumb_url() != null && data.getThumb_url().length() > 0) {
                cmsAvatar.setImageURI(SourceFactory.wrapPathToUri(data.getThumb_url()));
                cmsAvatar.setVisibility(View.VISIBLE);
            } else {
                cmsAvatar.setImageURI(Uri.EMPTY);
                cmsAvatar.setVisibility(View.GONE);
            }

            // Clicks within 2 s of an accepted one are dropped.
            RxView.clicks(itemView).throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // A logged-out user with no LoginInfo gets an empty token. The URL is
                            // the site's cmsnews address followed by the token, a random v value
                            // that makes each opened URL differ, and the item id. For example,
                            // token abc and id 42 give ...?token=abc&v=0.37...&id=42.
                            String _id = data.getInfo_id();
                            LoginInfo infor = LocalDataManager.getInstance().getLoginInfo();
                            String App_CMS_New = LocalDataManager.getInstance().getSiteCofig().getCmsnews();
                            String s = infor == null ? "" : infor.getToken();
                            startActivity(WithShareWebViewActivity.createIntent(SearchCMSActivity.this,
                                    SourceFactory.wrapPath(App_CMS_New + "?token=" + s + "&v=" + Math.random() + "&id=" + _id),
                                    data.getTitle(),data.getThumb_url(), _id));
                            /*浏览历史*/
                            LitePal.deleteAll(TBBrowserHistory.class, "sourceid = ?", String.valueOf(_id));
                            // The delete just before this removes rows with the same sourceid, so
                            // this path keeps a single history row per item, stamped with the
                            // latest view time.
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
}
