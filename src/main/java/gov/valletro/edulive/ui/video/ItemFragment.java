/*
 * Shows a paged, pull-to-refresh list of courses for one category id and opens the course detail
 * screen when a row is tapped. The first onCreateView binds a videoPresenter to this fragment,
 * wraps mDatas in a SpecialAdapter and requests page 1. Refresh and load-more gestures request
 * further pages through the presenter, and the replies come back to onNetworkSuccess or onError.
 * PAGE, isPullRefresh and emptyData are shared between the gesture handlers and those callbacks. A
 * refresh restarts at page 1 and clears the rows when its reply arrives, a load more advances the
 * page, and an error on a load more steps the page back.
 */
package gov.valletro.edulive.ui.video;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import gov.valletro.edulive.Adapter.SpecialAdapter;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.BaseUIInterface;
import gov.valletro.edulive.data.model.CourseEntity;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.ui.pages.CourseDetailActivity;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 */

public class ItemFragment extends Fragment implements BaseUIInterface {
    /**
     * Bundle key under which newInstance stores the category id and onCreate reads it back.
     */
    private static final String ID = "id";
    private XRecyclerView recyclerView;

    private List<DefaultData> mDatas;
    private SpecialAdapter adapter;
    /**
     * Number of the most recently requested page; it starts at 1 and onLoadMore raises it before
     * each request.
     */
    private Integer PAGE = 1;
    private boolean Refresh = true;
    private boolean LoadMore = true;
    /**
     * Set when a page comes back null or empty; while it is true, onLoadMore sends no request.
     */
    private boolean emptyData = false;
    /**
     * Marks that the pending reply answers a pull-to-refresh, so onNetworkSuccess clears the old
     * rows before adding the new ones.
     */
    private boolean isPullRefresh;

    /**
     * Kept across view recreation, so a second onCreateView reuses the same list and page state
     * and does not reload.
     */
    private View rootView;
    private videoPresenter web;

    /**
     * Stays empty unless the arguments carry an id; videoFragment passes an empty id for its "all"
     * tab.
     */
    private String mID = "";

    public ItemFragment() {
    }

    /**
     * The id travels in the arguments Bundle so that it is restored together with the fragment,
     * and onCreate copies it into mID.
     */
    public static ItemFragment newInstance(String id) {
        ItemFragment fragment = new ItemFragment();
        Bundle args = new Bundle();
        args.putString(ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mID = getArguments().getString(ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_item_list, container, false);
            // The presenter reports back to this fragment, so every reply lands in the callbacks
            // below.
            web = new videoPresenter(this);
            mDatas = new ArrayList<DefaultData>();

            recyclerView = rootView.findViewById(R.id.list);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setHasFixedSize(true);// 使RecyclerView保持固定的大小,
            // The adapter is given mDatas itself, so rows added to or cleared from that list show
            // up after notifyDataSetChanged.
            adapter = new SpecialAdapter(getContext(), mDatas);

            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new SpecialAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                    // setClass()这里方法里的第一个参数是上下文条件，第二个是需要跳转的类名

                    Intent modifyIntent = new Intent();
                    modifyIntent.setClass(getActivity(), CourseDetailActivity.class);

                    // 传递的值是Bundle对象，需要传递的东西都封装进Bundle里面
                    Bundle bundle = new Bundle();
                    // The clicked position indexes straight into mDatas, so the adapter's
                    // positions must match this list one to one.
                    bundle.putString("id", mDatas.get(postion).getId());

                    // 将数据设置到Intent当中
                    modifyIntent.putExtras(bundle);

                    // 开始跳转
                    startActivity(modifyIntent);

                }
            });

            recyclerView.setRefreshProgressStyle(18);//设置刷新样式
            recyclerView.setLoadingMoreProgressStyle(19);
            recyclerView.setPullRefreshEnabled(true);
            recyclerView.setLoadingMoreEnabled(true);

            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {

                    // Example: after pages 1 to 3 have loaded, PAGE is 3; a refresh sets it to 1
                    // and clears emptyData so that load more works again. The old rows stay on
                    // screen until the reply arrives.
                    isPullRefresh = true;
                    PAGE = 1;
                    emptyData = false;
                    web.getCourseEntity(mID, PAGE, "是", "是");

                }

                @Override
                public void onLoadMore() {

                    // Example: if page 4 comes back empty, emptyData becomes true; the next
                    // load-more gesture leaves PAGE at 4 and only closes the footer.
                    if (!emptyData) {
                        PAGE++;
                        web.getCourseEntity(mID, PAGE, "是", "是");
                    } else {
                        recyclerView.loadMoreComplete();
                    }

                }
            });
            // Runs only when the view is first built, so returning to a cached view does not
            // request page 1 again.
            onNetworkloading();
        }

        // A cached view can still be attached to its previous container, and adding a child that
        // already has a parent fails. Detaching it first lets the cached view be returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();

        if (parent != null) {

            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void showLoadingComplete() {

    }

    @Override
    public void onNetworkloading() {
        web.getCourseEntity(mID, PAGE, "是", "是");
    }

    @Override
    public void showUnknownException(String e) {

    }

    @Override
    public Dialog showLoadingDialog() {
        return null;
    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void onUnknownException(@NonNull String errorMsg) {

    }

    @Override
    public void unKnowNetworkException() {
        // Network failures share onError's handling of the indicators and the page counter.
        onError(null);
    }

    @Override
    public void onError(String e) {
        // Both indicators are closed, because the callback does not know which gesture started the
        // request.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        // Undoes onLoadMore's increment. For example, a failed request for page 3 sets PAGE back
        // to 2, so the next load more asks for page 3 again. A failed refresh leaves PAGE at 1.
        if (!isPullRefresh && PAGE > 1) {
            PAGE--;
        }
    }

    @Override
    public void onTokenExpirse() {

    }

    @Override
    public void jsonDataException(String json) {

    }

    @Override
    public void onNetworkSuccess(Object object, String code) {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        // The rows are cleared here, once fresh data is in hand, and the flag is reset so that
        // later load-more replies append instead.
        if (isPullRefresh) {
            isPullRefresh = false;
            mDatas.clear();
        }
        // The code argument is not checked; the presenter passes the course list request's data
        // here, and that data may be null.
        List<CourseEntity> data = (List<CourseEntity>) object;
        if (data != null) {
            for (CourseEntity courseEntity : data
            ) {

                // Each course becomes one row of type 1: a participant-count tip, a length text,
                // and an icon resolved to a full URL by CommonUtils.getUrl.
                DefaultData defaultData = new DefaultData();
                defaultData.setId(courseEntity.getId());
                defaultData.setTitle(courseEntity.getTitle());
                defaultData.setTip(" 参学人数:" + courseEntity.getParticipate());
                defaultData.setInfo(" " + courseEntity.getTotalLength() + " 分钟 ");
                defaultData.setNetworkImage(CommonUtils.getUrl(courseEntity.getIcon()));
                defaultData.setType(1);
                mDatas.add(defaultData);
            }
        }
        // Once a page comes back null or empty, emptyData stays true. Only a pull-to-refresh sets
        // it back; until then later load-more gestures only close the footer.
        if (data == null || data.size() <= 0) {
            emptyData = true;
        }

        // The whole list is redrawn after every reply, including empty ones.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNetworkException() {
        onError(null);
    }
}
