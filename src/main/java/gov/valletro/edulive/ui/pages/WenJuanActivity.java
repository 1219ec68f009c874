/*
 * Shows one questionnaire and submits its answers. onCreate stacks three delegate adapters
 * (header, question list, submit button) in one VirtualLayoutManager-backed RecyclerView; if the
 * launching intent carries an "id", init loads the questionnaire by GET and refills the shared
 * header object, question list and button list in place. Answer callbacks from the question
 * adapter write into mDatas entries and, for questions with an extend key, rebuild mDatas by
 * dropping sub-questions of options no longer chosen and inserting sub-questions from mSub. The
 * button click checks every question against minSelect, collects the non-empty answers and POSTs
 * them, then shows the server's "msg". The code only mutates these list objects and calls
 * notifyDataSetChanged, so it relies on the adapters holding the same instances.
 */
package gov.valletro.edulive.ui.pages;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.Adapter.WenJuanAdapter;
import gov.valletro.edulive.Adapter.vButtonAdapter;
import gov.valletro.edulive.Adapter.vTitleAdapter;
import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.config.Config;
import gov.valletro.edulive.controls.MessageDialog;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.data.model.WenjuanEntity;
import gov.valletro.edulive.data.model.WenjuanOptionsEntity;
import gov.valletro.edulive.data.model.WenjuanTitleEntity;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.DeviceIdUtils;
import gov.valletro.edulive.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.functions.Action1;

public class WenJuanActivity extends AppCompatActivity {

    private TextView headerTitle;
    private ImageButton goHome;

    /**
     * Questions currently shown, in display order; filled by init and rebuilt in place by the
     * answer callback.
     */
    private List<WenjuanTitleEntity> mDatas;
    /**
     * Backing list of the button adapter; stays empty until a response carrying "post" arrives,
     * then holds exactly one entry.
     */
    private List<DefaultData> buttonList;
    /**
     * Header data given to titleAdapter at construction; shows "--" placeholders until init
     * overwrites its fields.
     */
    private DefaultData titleString;
    /**
     * Last loaded questionnaire; null until init succeeds, and read by both the answer callback
     * and the submit click.
     */
    private WenjuanEntity WJE;
    /**
     * Sub-question lists keyed by extend key, taken from the response's optional "sub" object;
     * starts as an empty map from onCreate.
     */
    private Map<String, Object> mSub;
    private String wenjunId;

    private ProgressDialog mProgressDialog;

    private RecyclerView recyclerView;
    private vTitleAdapter titleAdapter;
    private WenJuanAdapter wenJuanAdapter;
    private vButtonAdapter buttonAdapter;

    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private RecyclerView.RecycledViewPool viewPool;
    private List<DelegateAdapter.Adapter> adapters;

    /**
     * Counter whose post-increments give view-type keys 1, 2 and 3 in the shared pool a cap of one
     * recycled view each.
     */
    private int itemType;

    private SwipeRefreshLayout refreshLayout;

    /**
     * Fetches the questionnaire named by wenjunId, sending the auth token and device id headers,
     * with a 60-second read timeout.
     */
    private void init() {
        Request<JSONObject> jsonPostRequest = NoHttp.createJsonObjectRequest(Config.BASE_URL + "/rest/api/wenjuan/getWenJuan", RequestMethod.GET);
        jsonPostRequest.add("id", wenjunId);
        jsonPostRequest.addHeader("X-AUTH-TOKEN", CommonUtils.getToken());
        jsonPostRequest.addHeader("X-DEVICE-ID", DeviceIdUtils.getDeviceId(WenJuanActivity.this));
        jsonPostRequest.setReadTimeout(60000);
        App.getRequestQueue().add(1, jsonPostRequest, new OnResponseListener<JSONObject>() {
            @Override
            public void onStart(int what) {
                // Shown here and dismissed in onFinish, which runs after either success or
                // failure.
                mProgressDialog.show();
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                try {
                    String result = response.toString();
                    final JSONObject json = response.get();
                    // Only a response with both "code" and "data" and a code of "0" updates the
                    // screen; any other body is ignored without a message.
                    if (json.has("code") && json.has("data")) {
                        String code = json.getString("code");
                        if ("0".equals(code)) {
                            final JSONObject jsonData = json.getJSONObject("data");
                            final Gson gson = new Gson();
                            // When "sub" is absent, mSub keeps whatever it held before.
                            if (json.has("sub")) {
                                final JSONObject sub = json.getJSONObject("sub");
                                // Parsing into a raw Map leaves nested values as generic Gson
                                // lists and maps, which is why the answer callback converts them
                                // back through JSON.
                                mSub = gson.fromJson(sub.toString(), Map.class);
                            }
                            WJE = gson.fromJson(jsonData.toString(), WenjuanEntity.class);
                            if (WJE != null) {
                                titleString.setTitle(WJE.getName());
                                titleString.setContent(WJE.getDes());
                                titleString.setLanguage(WJE.getLanguageType());
                                titleAdapter.setTitle(titleString);
                                titleAdapter.notifyDataSetChanged();
                                headerTitle.setText(WJE.getName());
                                // Cleared rather than replaced so the question adapter keeps
                                // seeing the same list.
                                mDatas.clear();
                                for (WenjuanTitleEntity li : WJE.getWenjuanTitle()) {
                                    // Each question is tagged with the questionnaire's language
                                    // before it goes into mDatas.
                                    li.setLanguageType(WJE.getLanguageType());
                                    mDatas.add(li);
                                }
                                // Without "post" no button entry is created, so no submit button
                                // appears.
                                if (json.has("post")) {
                                    buttonList.clear();
                                    DefaultData dd = new DefaultData();
                                    // A false "post" gets a different button label plus a
                                    // non-cancelable dialog whose confirm closes the screen.
                                    if (json.getBoolean("post")) {
                                        dd.setTitle("提交");
                                    } else {
                                        dd.setTitle("不能重复提交");
                                        final MessageDialog dialog = new MessageDialog(WenJuanActivity.this, false);
                                        dialog.setTitle("温馨提示");
                                        dialog.setContentHtml("您已经完成了调查问卷，感谢您的参与！");
                                        dialog.setCenter(false);
                                        dialog.setCancelable(false);
                                        dialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
                                            @Override
                                            public void onCommitClick(MessageDialog dlg) {
                                                finish();
                                            }

                                            @Override
                                            public void onCancelClick(MessageDialog dlg) {
                                            }
                                        });
                                        // Skips showing the dialog if the activity is already
                                        // closing, since a dialog cannot be attached to a
                                        // finishing window.
                                        if (!WenJuanActivity.this.isFinishing()) {
                                            dialog.show();
                                        }
                                    }
                                    buttonList.add(dd);
                                    buttonAdapter.notifyDataSetChanged();
                                    // The question adapter also receives the post flag.
                                    wenJuanAdapter.setPost(json.getBoolean("post"));
                                    wenJuanAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    String msg = ex.toString();
                    String s = String.valueOf(msg);
                    // Any JSON or parsing error inside the success branch, including a missing
                    // question list, ends here with a generic toast.
                    ToastUtils.showShort("请求出错");
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                ToastUtils.showShort("请求出错");
            }

            @Override
            public void onFinish(int what) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wen_juan);

        goHome = findViewById(R.id.go_home);
        // The back button returns result code 1 to the caller before closing; the list screen
        // starts this one with request code 1.
        RxView.clicks(goHome).subscribe(new Action1<Void>() {
            @Override
            public void call(Void unused) {
                setResult(1, null);
                finish();
            }
        });
        headerTitle = this.findViewById(R.id.headerTitle);
        headerTitle.setText("调查问卷");

        mDatas = new ArrayList<>();
        wenjunId = "";

        // Created once and reused by both the load and the submit request.
        mProgressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        mProgressDialog.setMessage(getString(R.string.loading_dialog_text));
        mProgressDialog.setCanceledOnTouchOutside(false);

        mSub = new HashMap<>();

        recyclerView = findViewById(R.id.list);
        layoutManager = new VirtualLayoutManager(this);
        layoutManager.setRecycleOffset(300);
        recyclerView.setLayoutManager(layoutManager);
        viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // The question list is wrapped by this delegate adapter; the order of the adapters list
        // decides the on-screen order.
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
        adapters = new LinkedList<>();
        itemType = 1;

        // Placeholder header values shown until the questionnaire loads.
        titleString = new DefaultData();
        titleString.setTitle("--");
        titleString.setContent("--");

        viewPool.setMaxRecycledViews(itemType++, 1);
        final LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // Header block gets a 10 dp bottom margin, as does the question block below.
        linearLayoutHelper.setMargin(0, 0, 0, CommonUtils.dp2px(this, 10));
        this.titleAdapter = new vTitleAdapter(this, linearLayoutHelper, titleString);
        adapters.add(titleAdapter);

        viewPool.setMaxRecycledViews(itemType++, 1);
        final LinearLayoutHelper linearLayoutHelper2 = new LinearLayoutHelper();
        linearLayoutHelper2.setMargin(0, 0, 0, CommonUtils.dp2px(this, 10));
        wenJuanAdapter = new WenJuanAdapter(this, linearLayoutHelper2, mDatas);
        // Receives each answer change: Info is the answer text, Position its index in mDatas,
        // NewAnswerOther selects the free-text field, and extendKey and extendFlag drive
        // sub-question handling.
        wenJuanAdapter.SetItemAnswer(new WenJuanAdapter.ItemAnswer() {
            @Override
            public void onSet(String Info, int Position, String NewAnswerOther, String extendKey, int AnwserIndex, String extendFlag) {
                // The literal "AnswerOther" stores the text in the free-text field; any other
                // value overwrites the main answer.
                if("AnswerOther".equals(NewAnswerOther)){
                    mDatas.get(Position).setAnswerOther(Info);
                }
                else {
                    mDatas.get(Position).setAnswer(Info);
                }

                // Only extend keys longer than five characters trigger restructuring; shorter keys
                // just store the answer.
                if (extendKey.length() > 5) {
                    List<String> deleteItem = new ArrayList<String>();
                    final WenjuanTitleEntity wte = mDatas.get(Position);
                    // Multiple choices are joined with "|", so "a1|a3" becomes ["a1", "a3"].
                    String[] answers = Info.split("\\|");
                    List<WenjuanTitleEntity> newItems = new ArrayList<WenjuanTitleEntity>();
                    // For each option of the answered question that is not among the chosen ids,
                    // every question whose mainId equals that option id is marked for removal;
                    // with options a1, a2, a3 and answer "a1|a3", questions whose mainId is a2 go.
                    for (WenjuanOptionsEntity li : wte.getOptions()) {
                        String liId = li.getId();
                        if(Arrays.asList(answers).contains(liId) && answers.length>=1){

                        }
                        else {
                            for (WenjuanTitleEntity li2 : mDatas) {
                                String trueId = li2.getMainId();
                                if (liId.equals(trueId)) {
                                    deleteItem.add(li2.getId());
                                }
                            }
                        }
                    }
                    String answerLog = Info + "//////" + deleteItem.size();
                    // Keeps the remaining questions in their original order.
                    for (WenjuanTitleEntity li2 : mDatas) {
                        if (!deleteItem.contains(li2.getId())) {
                            newItems.add(li2);
                        }
                    }
                    String countLog = String.valueOf(newItems.size())+ "//////" + mDatas.size();
                    // Sub-questions are inserted only when mSub has the key and extendFlag is
                    // exactly "true".
                    if (mSub.containsKey(extendKey) && "true".equals(extendFlag)) {
                        // Insertion starts right after the answered question: for Position 2 and
                        // three sub-questions, they land at indexes 3, 4 and 5.
                        int num = Position+1;
                        Object subDatas = mSub.get(extendKey);
                        Gson gson = new Gson();
                        // Round-trips the generic map value through JSON to get typed question
                        // entities.
                        List<WenjuanTitleEntity> list = gson.fromJson(gson.toJson(subDatas), new TypeToken<List<WenjuanTitleEntity>>() {}.getType());
                        for (WenjuanTitleEntity li : list) {
                            li.setLanguageType(WJE.getLanguageType());
                            // Each inserted title is prefixed with CommonUtils.cNumber of its seq
                            // and a space.
                            String title = CommonUtils.cNumber(li.getSeq()) + " " + li.getTitle();
                            li.setTitle(title);
                            newItems.add(num,li);
                            num++;
                        }
                    }
                    // The list is refilled in place so the adapter's reference stays valid.
                    mDatas.clear();
                    mDatas.addAll(newItems);
                    wenJuanAdapter.notifyDataSetChanged();
                }
            }
        });

        adapters.add(wenJuanAdapter);

        buttonList = new ArrayList<DefaultData>();

        viewPool.setMaxRecycledViews(itemType++, 1);
        final LinearLayoutHelper linearLayoutHelper3 = new LinearLayoutHelper();
        // Button block uses a 1 dp bottom margin.
        linearLayoutHelper3.setMargin(0, 0, 0, CommonUtils.dp2px(this, 1));
        buttonAdapter = new vButtonAdapter(this, linearLayoutHelper3, buttonList);
        // Builds the payload {userId, id, item: [{titleId, answer, answerOther}]} from mDatas.
        buttonAdapter.setOnItemClickListener(new vButtonAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Map<String, Object> map = new HashMap<>();
                map.put("userId", CommonUtils.getUserID());
                // WJE is set here, since buttonList only gets its entry inside init's non-null WJE
                // branch.
                map.put("id", WJE.getId());
                final List<Map<String, Object>> item = new ArrayList<>();
                // Counts from 1 and rises once per question, so the scroll target is the
                // question's index plus one: the third question (index 2) scrolls to position 3.
                int num = 1;
                for (WenjuanTitleEntity li : mDatas) {
                    String answer = li.getAnswer();
                    String answerOther = li.getAnswerOther();
                    Integer minSelect = li.getMinSelect();
                    List<String> answers = new ArrayList<>();
                    if (!CommonUtils.isEmpty(answer)) {
                        answers = Arrays.asList(answer.split("\\|"));
                    }
                    // A positive minSelect makes the question required; above 1 the number of
                    // chosen ids must equal minSelect exactly, so with minSelect 2 both "a1" and
                    // "a1|a2|a3" fail, while with minSelect 1 any non-empty answer passes.
                    if (minSelect > 0) {
                        if ((minSelect > 1 && minSelect != answers.size()) || CommonUtils.isEmpty(answer)) {
                            final MessageDialog dialog = new MessageDialog(WenJuanActivity.this, false);
                            dialog.setContent("请填写完整");
                            dialog.setCenter(true);
                            dialog.setCancelable(false);
                            dialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
                                @Override
                                public void onCommitClick(MessageDialog dlg) {
                                    if(dlg!=null && dlg.isShowing()){
                                        dlg.dismiss();
                                    }
                                }

                                @Override
                                public void onCancelClick(MessageDialog dlg) {
                                }
                            });
                            dialog.show();
                            recyclerView.smoothScrollToPosition(num);
                            // Stops at the first failing question; nothing is sent.
                            return;
                        }
                    }
                    // Unanswered optional questions are left out of the payload.
                    if (!CommonUtils.isEmpty(answer)) {
                        Map<String, Object> tmp = new HashMap<>();
                        tmp.put("titleId", li.getId());
                        tmp.put("answer", answer);
                        tmp.put("answerOther", answerOther);
                        item.add(tmp);
                    }
                    num++;
                }
                map.put("item", item);

                // With no answers at all the click does nothing.
                if (item.size() > 0) {
                    //提交用户输入的数据
                    Request<JSONObject> jsonPostRequest = NoHttp.createJsonObjectRequest(Config.BASE_URL + "/rest/api/wenjuan/postWenJuan", RequestMethod.POST);
                    // A "system" value of 1 is added to the request alongside the JSON body.
                    jsonPostRequest.add("system", 1);
                    jsonPostRequest.setDefineRequestBodyForJson(new Gson().toJson(map));
                    jsonPostRequest.addHeader("X-AUTH-TOKEN", CommonUtils.getToken());
                    jsonPostRequest.addHeader("X-DEVICE-ID", DeviceIdUtils.getDeviceId(WenJuanActivity.this));
                    jsonPostRequest.setReadTimeout(60000);
                    App.getRequestQueue().add(1, jsonPostRequest, new OnResponseListener<JSONObject>() {
                        @Override
                        public void onStart(int what) {
                            mProgressDialog.show();
                        }

                        @Override
                        public void onSucceed(int what, Response<JSONObject> response) {
                            try {
                                String result = response.toString();
                                final JSONObject json = response.get();
                                // Any response carrying "msg" is shown, whatever its code;
                                // confirming the dialog closes the screen.
                                if (json.has("msg")) {
                                    final MessageDialog dialog = new MessageDialog(WenJuanActivity.this, false);
                                    dialog.setContent(json.getString("msg"));
                                    dialog.setCancelable(false);
                                    dialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
                                        @Override
                                        public void onCommitClick(MessageDialog dlg) {
                                            if(dlg!=null && dlg.isShowing()){
                                                dlg.dismiss();
                                                finish();
                                            }
                                        }

                                        @Override
                                        public void onCancelClick(MessageDialog dlg) {
                                        }
                                    });
                                    dialog.show();
                                }
                            } catch (Exception ex) {
                                // Errors while reading the submit response are swallowed without a
                                // message.
                                String msg = ex.toString();
                                String s = String.valueOf(msg);
                            }
                        }

                        @Override
                        public void onFailed(int what, Response<JSONObject> response) {
                            ToastUtils.showShort("请求出错");
                        }

                        @Override
                        public void onFinish(int what) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        }
                    });
                }
            }
        });

        adapters.add(buttonAdapter);

        // Display order follows this list: header, questions, button.
        delegateAdapter.setAdapters(adapters);

        // Without extras or an "id" nothing is requested and the header keeps its placeholders.
        Bundle bData = this.getIntent().getExtras();
        if (!CommonUtils.isEmpty(bData) && bData.containsKey("id")) {
            wenjunId = CommonUtils.getString(bData.getString("id"));
            init();
        }
    }

}
