/*
 * Shows the coursewares of one course as a list and sends a tap through a face check before video
 * playback. onCreateView builds the list once and calls onNetworkloading, which requests the
 * course's courseware plan and fills the shared mDatas list with the entries that carry an MP4
 * address. A tap stores the courseware id in CurrentCoursewareId and starts FaceSignActivity. When
 * a result with code 0x81 arrives, onActivityResult reads that stored id and opens VideoActivity
 * with it and the full list. The course id and languages value come from the arguments set in
 * newInstance.
 */
package gov.valletro.edulive.ui.dyjy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import gov.valletro.edulive.Adapter.LearnListAdapter;
import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.BundleData;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.ui.pages.VideoActivity;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LearnListFragment extends Fragment {
    private View view;
    private List<DefaultData> mDatas;
    private XRecyclerView recyclerView;
    private LearnListAdapter adapter;
    private Integer pageIndex;
    /**
     * Set by the item tap before FaceSignActivity starts and read back in onActivityResult, so it
     * holds the most recently tapped courseware.
     */
    private String CurrentCoursewareId;

    private static final String ARG_COURSE_ID = "courseID";
    private static final String ARG_LANGUAGES = "languages";

    private String courseID;
    private String Languages;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result code is tested here. 0x81 equals 129, the same number the item tap uses
        // as its request code.
        if (resultCode == 0x00000081) {
//            接收到用户脸像识别完成的消息，开始播放视频
            Intent intent = new Intent();
            intent.setClass(getActivity(), VideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", CurrentCoursewareId);
            BundleData bundleData = new BundleData();
            // The whole list travels to VideoActivity inside a BundleData wrapper under "item",
            // alongside the chosen id under "id".
            bundleData.setBundleData(mDatas);

            bundle.putSerializable("item", bundleData);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        }
    }

    public LearnListFragment() {
        // Required empty public constructor
    }

    /**
     * The course id and the languages value are read back in onCreate and sent as query
     * parameters.
     */
    public static LearnListFragment newInstance(String courseID, String languages) {
        LearnListFragment fragment = new LearnListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_COURSE_ID, courseID);
        args.putString(ARG_LANGUAGES, languages);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, courseID and Languages stay null when the request is built.
        if (getArguments() != null) {
            courseID = getArguments().getString(ARG_COURSE_ID);
            Languages = getArguments().getString(ARG_LANGUAGES);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept in a field, so a later onCreateView reuses the list and its
        // data instead of inflating and loading again; everything inside this block runs once per
        // fragment instance.
        if (view == null) {

            view = inflater.inflate(R.layout.fragment_learn_list, container, false);

            recyclerView = view.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setHasFixedSize(true);
            pageIndex = 1;
            // mDatas is handed to the adapter just below and is afterwards only cleared and
            // refilled in place.
            mDatas = new ArrayList<>();

            adapter = new LearnListAdapter(getContext(), mDatas);
            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new LearnListAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The id is saved before leaving because onActivityResult receives only a
                    // result code and still needs to know which courseware was tapped.
                    CurrentCoursewareId = mDatas.get(position).getId();
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), FaceSignActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", mDatas.get(position).getId());
                    BundleData data = new BundleData();

                    data.setBundleData(mDatas);
                    bundle.putSerializable("item", data);
                    intent.putExtras(bundle);
                    // Request code 129 starts the face check; FaceSignActivity gets the tapped id
                    // and the whole list in the same shape VideoActivity receives later.
                    startActivityForResult(intent, 129);
                }
            });

            recyclerView.setRefreshProgressStyle(18);     //设置下拉刷新样式
            recyclerView.setLoadingMoreProgressStyle(19);     //设置上拉刷新样式
            // With both pull gestures off, swiping does not reach the listener below, and the list
            // loads through the call at the end of this block.
            recyclerView.setPullRefreshEnabled(false);                  //设置是否可以下拉刷新
            recyclerView.setLoadingMoreEnabled(false);                  //设置是否可以上拉刷新
            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {           //设置刷新函数
                @Override
                public void onRefresh() {
                    mDatas.clear(); //记得清空原先的数据
                    onNetworkloading();
                }

                @Override
                public void onLoadMore() {
                    pageIndex++;
                    onNetworkloading();
                }
            });

            onNetworkloading();
        }
        // A cached view may still be attached to the container from an earlier onCreateView.
        // Android rejects adding a view that already has a parent, so it is detached before being
        // returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    public void onNetworkloading() {

        // Ends any refresh or load-more spinner before the request is even sent, so neither waits
        // for the reply.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();

        // The list is emptied before the request and again on success; after a failed request, or
        // a reply whose code is not "0", it stays empty.
        mDatas.clear();
        String strUrl = CommonUtils.getDyjyUrl("/rest/api/dyjy/getCsCoursewarePlan");
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(strUrl, RequestMethod.GET);
        request.addHeader("X-AUTH-TOKEN", CommonUtils.getDyjyToken());
        // Query parameters are the course id and languages from the arguments, plus the lsid and
        // the user name sent as phone; the token goes in the X-AUTH-TOKEN header.
        request.set("courseID", courseID);
        request.set("lsid", CommonUtils.getMyLsid());
        request.set("languages", Languages);
        request.set("phone", CommonUtils.getUserName());
        // A read timeout of 60000 ms, one minute.
        request.setReadTimeout(60000);
        // 0x01 is the what value handed back to each callback below.
        App.getRequestQueue().add(0x01, request, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                try {
                    String temp = response.toString();
                    JSONObject getResult = response.get();
                    // A reply counts only when it has both code and data and code reads "0";
                    // anything else leaves mDatas empty and shows no message.
                    if (getResult.has("code") && getResult.has("data")) {
                        if ("0".equals(getResult.getString("code"))) {
                            mDatas.clear();
                            JSONArray listarray;
                            listarray = getResult.getJSONArray("data");
                            for (int j = 0; j < listarray.length(); j++) {
                                JSONObject onew = listarray.getJSONObject(j);
                                // optString yields "" when "MP4" is absent, so such an entry is
                                // skipped below.
                                String strMP4 = onew.optString("MP4");
                                // Skip coursewares without a video
                                if(CommonUtils.isEmpty(strMP4))
                                    continue;
                                DefaultData item = new DefaultData();
                                // getString throws on a missing id, courseware_title,
                                // courseware_length, startTime or endTime; the catch below then
                                // shows its toast and the entries after it are not read.
                                item.setId(onew.getString("id"));
                                // This removes the two-character text backslash-n, not a real line
                                // break: a title stored as Part 1\nIntro with a literal backslash
                                // becomes Part 1Intro.
                                item.setTitle(onew.getString("courseware_title").replace("\\n", ""));
                                item.setTip("");
                                // Progress comes from PersonalLearningRecordCount; tip, info, the
                                // seen flag and type get fixed values.
                                String tempProgres = CommonUtils.getJSONObjectString(onew, "PersonalLearningRecordCount");
                                item.setProgress(CommonUtils.getInt(tempProgres));
                                item.setIsSeen("否");
                                item.setInfo("");
                                item.setLength(CommonUtils.getInt(onew.getString("courseware_length")));
                                item.setType(0);
                                item.setUrl(strMP4);
                                item.setStartDate(onew.getString("startTime"));
                                item.setEndDate(onew.getString("endTime"));
                                mDatas.add(item);
                            }
                            // Only this success path tells the adapter that mDatas changed.
                            adapter.notifyDataSetChanged();
                        }
                    }

                } catch (Exception e) {
                    // Any parsing error, including JSON exceptions from missing fields, ends here
                    // with a short toast.
                    ToastUtils.showShort("获取出错");
                }

            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                // On a failed request the list stays as cleared at the start of onNetworkloading,
                // and only the toast appears.
                ToastUtils.showShort("请求出错");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }
}
