/*
 * Shows one training class's home page: a header, a two-tab class description, a 12-tile feature
 * grid, the latest notice title and a ranking list. onCreateView builds the views and the grid,
 * then calls onNetworkloading. That method checks the login and the profile, creates a
 * trainingPresenter with this fragment as its callback target, and requests the training index for
 * mParamID. Results come back through the BaseUIInterface methods. onNetworkSuccess stores
 * IndexData, derives the tile gates and icons, and fires rank and notice requests whose results
 * refresh the list and the notice title. Tile clicks read IndexData and those gates to open a page
 * or toast the first unmet requirement.
 */
package gov.valletro.edulive.ui.training;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.Adapter.TarainingXSPHAdapter;
import gov.valletro.edulive.R;
import gov.valletro.edulive.controls.GridViewX;
import gov.valletro.edulive.controls.MessageDialog;
import gov.valletro.edulive.controls.TitleView;
import gov.valletro.edulive.data.BaseUIInterface;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.data.model.MyNoticeEntity;
import gov.valletro.edulive.data.model.TrainingIndex;
import gov.valletro.edulive.ui.pages.CMSActivity;
import gov.valletro.edulive.ui.pages.ClassMateListActivity;
import gov.valletro.edulive.ui.pages.ClassRuleActivity;
import gov.valletro.edulive.ui.pages.ComunicateActivity;
import gov.valletro.edulive.ui.pages.CoursePlanActivity;
import gov.valletro.edulive.ui.pages.FaceMatchActivity;
import gov.valletro.edulive.ui.pages.LearnRankActivity;
import gov.valletro.edulive.ui.pages.LoginActivity;
import gov.valletro.edulive.ui.pages.NoticeListActivity;
import gov.valletro.edulive.ui.pages.OnLinkPavilionActivity;
import gov.valletro.edulive.ui.pages.TrainingClassActivity;
import gov.valletro.edulive.ui.pages.TrainingFeelActivity;
import gov.valletro.edulive.ui.pages.TrainingPraiseActivity;
import gov.valletro.edulive.ui.pages.TrainingTestResultActivity;
import gov.valletro.edulive.ui.pages.UserInfoActivity;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.LocalDataManager;
import gov.valletro.edulive.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

import rx.functions.Action1;

/**
 * Implements BaseUIInterface so the presenter built in onNetworkloading can report loading,
 * success and error back here. IndexData and the boolean gates below are written in
 * onNetworkSuccess and read by the click handlers. Clicks that arrive before the first successful
 * load therefore see null or false values.
 */
public class trainingFragment extends Fragment implements BaseUIInterface {

    private static final String ARG_ID = "id";
    private static final String ARG_PARAM2 = "param2";

    private Button training_xsph_but1, training_xsph_but2;
    private Button training_top_but1, training_top_but2;
    private Button class_mate;
    private TextView top_title;
    private TextView top_tip;

    /**
     * Empty string when the fragment has no arguments. A non-empty value hides header_box in
     * onCreateView and is passed as-is to getTrainingIndex.
     */
    private String mParamID;
    private String mParam2;
    /**
     * At most one dialog is kept here, because showLoadingDialog dismisses any showing instance
     * before it replaces the reference.
     */
    private ProgressDialog mProgressDialog;


    private TarainingXSPHAdapter adapter;
    /**
     * getXSPH clears and refills this same list, then calls notifyDataSetChanged on the adapter
     * that was built with it.
     */
    private List<DefaultData> mDatas;
    private RecyclerView recyclerView;
    /**
     * Holds 12 maps keyed by ItemImage and ItemText, one per grid tile in position order.
     * onNetworkSuccess overwrites ItemImage at fixed indices and then notifies saItem.
     */
    private ArrayList<HashMap<String, Object>> menuList = new ArrayList<>();
    private SimpleAdapter saItem;
    private TitleView tzgg;
    private ImageView help1, help2;


    private View view;
    private ScrollView sv;
    private LinearLayout pagebox;
    private TextView zonghe;
    /**
     * A new presenter is created on every call to onNetworkloading. onNetworkSuccess uses it for
     * the follow-up notice and rank requests, so those always go through the presenter that
     * produced the index.
     */
    private trainingPresenter web;
    private TextView class_info;
    private TextView errView;
    private PopupWindow popupWindow;

    /**
     * Null until the first getTrainingIndex success. The grid handler, the description tabs and
     * class_mate all check it before use.
     */
    private TrainingIndex IndexData;
    /**
     * These gates are reset to false in onCreateView and set in onNetworkSuccess together with the
     * matching tile icon. The grid click handler tests them before opening a page.
     */
    private boolean zhengshu;
    private boolean manyidu;
    private boolean kaoshi;
    private boolean tihui;
    /**
     * True when today's day value is not after the class end date. Passed to the survey, exam and
     * reflection pages, and required for the FaceMatchActivity branch of the exam tile.
     */
    private boolean trainingState;
    /**
     * Stays "" unless the index supplies a non-empty value. Both certificate gates and both
     * certificate toasts compare it with "1".
     */
    private String isOpenZhengshu;
    private boolean rongyu;
    private FrameLayout header_box;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them. Data
     * arrives through the arguments set in newInstance instead.
     */
    public trainingFragment() {
    }

    /**
     * id is stored under the "id" key and becomes mParamID, the class requested from
     * getTrainingIndex.
     */
    public static trainingFragment newInstance(String id, String param2) {
        trainingFragment fragment = new trainingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mParamID falls back to "", so the header stays visible and that empty
        // id is what gets requested.
        if (getArguments() != null) {
            mParamID = getArguments().getString( ARG_ID);
            mParam2 = getArguments().getString( ARG_PARAM2);
        }else{
            mParamID = "";
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        view = inflater.inflate(R.layout.fragment_training, container, false);
        header_box = view.findViewById(R.id.header_box);
        // A specific class id means the header is hidden. With an empty id it stays visible.
        if(!CommonUtils.isEmpty(mParamID)){
            header_box.setVisibility(View.GONE);
        }
        top_title = view.findViewById(R.id.top_title);
        top_tip = view.findViewById(R.id.top_tip);
        class_info =  view.findViewById(R.id.class_info );
        class_mate = view.findViewById(R.id.class_mate);


        sv = view.findViewById(R.id.default_sv);
        // The content stays hidden until onNetworkloading confirms both login and a complete
        // profile.
        sv.setVisibility(View.GONE);
        pagebox =  view.findViewById(R.id.pagebox);
        // Every gate starts false, so no gated tile opens before data arrives.
        zhengshu = manyidu = kaoshi = tihui = trainingState = false;

        help1 = view.findViewById(R.id.help1);
        help2 = view.findViewById(R.id.help2);
        // RxView turns clicks into an observable. Each click opens CMSActivity with a fixed title
        // and a notice-detail page URL built from the fixed id. Request code 1 lets a result code
        // of 1 trigger a reload in onActivityResult.
        RxView.clicks(help1).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Bundle bd = new Bundle();
                bd.putString("title","学习流程");
                String guid = "ff808081756e67fd017577a8e5390027";
                bd.putString("url","https://training.example/myNoticeController.do?goFrontDetail&id="+guid);
                Intent nit = new Intent();
                nit.setClass(getActivity(), CMSActivity.class);
                nit.putExtras(bd);
                startActivityForResult(nit,1);
            }
        });
        // Same flow as help1 with a different title and page id.
        RxView.clicks(help2).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Bundle bd = new Bundle();
                bd.putString("title","操作指南");
                String guid = "2c98806b7c2724ed017ce11136ff5fa4";
                bd.putString("url","https://training.example/myNoticeController.do?goFrontDetail&id="+guid);
                Intent nit = new Intent();
                nit.setClass(getActivity(), CMSActivity.class);
                nit.putExtras(bd);
                startActivityForResult(nit,1);
            }
        });

        //1 综合排名
        zonghe =  view.findViewById(R.id.zonghe);
        // imgs and imgItems are parallel arrays read by index up to the hard-coded loop bound 12,
        // so each needs at least 12 entries. Their order also fixes menuList indices 3, 6, 7, 10
        // and 11, whose icons onNetworkSuccess swaps; reordering the arrays makes it swap the
        // wrong tiles.
        int[] imgs = new int[]{R.drawable.ic_training_3, R.drawable.ic_training_4,
                R.drawable.ic_training_5, R.drawable.ic_training_6,
                R.drawable.ic_training_7, R.drawable.ic_training_8,
                R.drawable.ic_training_9, R.drawable.ic_training_10,
                R.drawable.ic_training_11, R.drawable.ic_training_12,
                R.drawable.ic_training_13, R.drawable.ic_training_14};
        String[] imgItems = new String[]{"必学课程", "选学课程",
                "网上展馆", "满意度调查",
                "课程安排", "培训规程",
                "结业测试", "培训体会",
                "班级动态", "交流园地",
                "结业证书", "荣誉证书"};

        // The view is cast to GridViewX but held as a GridView, so only the standard GridView API
        // is used below.
        GridView menuGrid = (GridViewX) view.findViewById(R.id.GridView);
        menuList.clear();
        // The bound 12 must match both array lengths and the 12 switch cases in the click handler.
        for (int i = 0; i < 12; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemImage", imgs[i]);
            // Concatenating with "" stores the label as a String, which SimpleAdapter binds to the
            // text view.
            map.put("ItemText", "" + imgItems[i]);
            menuList.add(map);
        }
        // The two arrays pair up by position: ItemImage goes to R.id.ItemImage and ItemText goes
        // to R.id.ItemText in adapter_item.
        saItem = new SimpleAdapter(getContext(), menuList, R.layout.adapter_item,
                new String[]{"ItemImage", "ItemText"}, new int[]{R.id.ItemImage, R.id.ItemText});
        menuGrid.setAdapter(saItem);
        menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both a valid login and loaded IndexData are required. If the user is logged in
                // but the index has not arrived yet, the same login toast is shown.
                if(LocalDataManager.getInstance().checkLoginInfo() && IndexData!=null){

                    Bundle bd = new Bundle();
                    // Starts empty. The last else branch in cases 4, 11 and 12 shows it unchanged
                    // when none of the named reasons apply.
                    String toastInfo ="";
                    // Cases are 1-based grid positions, so case N is menuList index N-1 (for
                    // example, case 4 is index 3, the tile whose icon follows manyidu).
                    switch (position+1){
                        case 1:
                            bd.putString("type", "必修课程");
                            bd.putString("id",IndexData.getTrainingClass().getId());
                            goPage(TrainingClassActivity.class,bd);
                            break;
                        case 2:
                            bd.putString("type", "选修课程");
                            bd.putString("id",IndexData.getTrainingClass().getId());
                            goPage(TrainingClassActivity.class,bd);
                            break;
                        // The title is put into the bundle before the class check, but the page
                        // only opens when getTrainingClass is non-empty.
                        case 3:
                            bd.putString("title","网上展馆");
                            if(!CommonUtils.isEmpty(IndexData.getTrainingClass())){
                                bd.putString("type", "网上展馆");
                                bd.putString("id",IndexData.getTrainingClass().getId());
                                goPage(OnLinkPavilionActivity.class,bd);
                            }
                            break;
                        case 4:
                            // manyidu is true only when courseFinished is "1" and openInvastigate
                            // is "1", so the inner check repeats the same test against the current
                            // IndexData.
                            if(!CommonUtils.isEmpty(IndexData.getTrainingClass()) && manyidu){
                                bd.putString("type","满意度调查");
                                bd.putBoolean("trainingState",trainingState);
                                bd.putString("id",IndexData.getTrainingClass().getId());
                                if("1".equals(IndexData.getCourseFinished()) && "1".equals(IndexData.getTrainingClass().getOpenInvastigate().toString())){
                                    goPage(TrainingPraiseActivity.class,bd);
                                }else{
                                    toastInfo="未开放满意度调查";
                                    ToastUtils.showShort(toastInfo);
                                }

                            }else{
                                // Unfinished courses are reported first, then the closed survey.
                                // For example, courseFinished "0" with the survey open toasts the
                                // unfinished-task message.
                                if(!"1".equals(IndexData.getCourseFinished())){
                                    toastInfo="学习任务未完成";
                                    ToastUtils.showShort(toastInfo);
                                }else if(!"1".equals(IndexData.getTrainingClass().getOpenInvastigate().toString())){
                                    toastInfo="满意度调查未开放";
                                    ToastUtils.showShort(toastInfo);
                                }else{
                                    ToastUtils.showShort(toastInfo);
                                }

                            }

                            break;
                        case 5:
                            if(!CommonUtils.isEmpty(IndexData.getTrainingClass())){
                                bd.putString("type", "课程安排");
                                bd.putString("id",IndexData.getTrainingClass().getId());
                                goPage(CoursePlanActivity.class,bd);
                            }
                            break;
                        case 6:
                            if(!CommonUtils.isEmpty(IndexData.getTrainingClass())){
                                bd.putString("type", "培训规程");
                                bd.putString("id",IndexData.getTrainingClass().getId());
                                goPage(ClassRuleActivity.class,bd);
                            }
                            break;
                        case 7:
                            // kaoshi is true when courseFinished is "1", the class openPaper is
                            // "1", and examed is exactly "是" or "否". The inner branches then split
                            // on examed. "是" with a tcu paper id opens the result page for that
                            // paper. "否" with a class paper id and an active class opens
                            // FaceMatchActivity with the class id.
                            if(!CommonUtils.isEmpty(IndexData.getTrainingClass()) && kaoshi){
                                bd.putString("type","结业测试");

                                String courseFinished = CommonUtils.getString(IndexData.getCourseFinished());
                                String speach = "0";
                                // Defaults to "0" when there is no tcu or no reflection record.
                                if(IndexData.getTcu()!=null && IndexData.getTcu().getSpeach()!=null){
                                    speach=CommonUtils.getString(IndexData.getTcu().getSpeach().getScore());
                                }
                                String tcuexamed = CommonUtils.getString(IndexData.getTcu().getExamed());
                                String tcuexamid = CommonUtils.getString(IndexData.getTcu().getPaper().getId());
                                String tcuOpenPaper = CommonUtils.getString(IndexData.getTrainingClass().getPaper().getId());
                                String trainingopenPaper = CommonUtils.getString(IndexData.getTrainingClass().getOpenPaper());
                                String paperId = "tcuPaper"+tcuexamid+"/"+tcuOpenPaper;
                                // Worked example: courseFinished "1", examed "是", openPaper "1",
                                // tcu paper id "p7" opens TrainingTestResultActivity with id "p7"
                                // and the current trainingState.
                                if("1".equals(courseFinished) && "是".equals(tcuexamed) && "1".equals(trainingopenPaper) && !"".equals(tcuexamid)){
                                    bd.putString("id",tcuexamid);
                                    bd.putBoolean("trainingState",trainingState);
                                    String title = "进入考试结果:"+CommonUtils.getStringTrim(IndexData.getTcu().getPaper().getId());
                                    goPage(TrainingTestResultActivity.class,bd);
                                }else if("1".equals(courseFinished) && "否".equals(tcuexamed) && "1".equals(trainingopenPaper) && !"".equals(tcuOpenPaper) && trainingState){
                                    bd.putString("id",IndexData.getTrainingClass().getId());
                                    goPage(FaceMatchActivity.class,bd);
                                }else{
                                    String str = "培训班试卷尚未开放";
                                    // Picks a more specific message. A missing class paper id is
                                    // checked before a missing personal exam id.
                                    if("".equals(tcuOpenPaper)){
                                        str="未能加载试卷，培训班试卷尚未开放";
                                    }else if("".equals(tcuexamid)){
                                        str="未能获取到您的考试信息";
                                    }
                                    ToastUtils.showShort(str);
                                }
                            }else{
                                // A generic closed message, replaced when the paper is open but
                                // courseFinished is not "1".
                                String str = "结业测试尚未开放";
                                if("1".equals(IndexData.getTrainingClass().getOpenPaper().toString()) && !"1".equals(IndexData.getCourseFinished())){
                                    str = "未全部完成必学课或规定数量的选学课";
                                }
                                ToastUtils.showShort(str);
                            }
                            break;
                        case 8:

                            // tihui is true exactly when examed is "是". The page gets the class id
                            // as trainingId, the reflection record id as id, the active state, and
                            // the class's afterSpeachLength.
                            if(!CommonUtils.isEmpty(IndexData.getTrainingClass()) && tihui){
                                bd.putString("type","培训体会" );
                                bd.putString("trainingId",IndexData.getTrainingClass().getId());
                                bd.putString("id", CommonUtils.getString(IndexData.getTcu().getSpeach().getId()));
                                bd.putBoolean("trainingState",trainingState);
                                bd.putInt("afterSpeachLength",IndexData.getTrainingClass().getAfterSpeachLength());
                                goPage(TrainingFeelActivity.class,bd);
                            }else {
                                ToastUtils.showShort("结业测试未完成或培训班已关闭"  );
                            }
                            break;
                        case 9:
                            if(!CommonUtils.isEmpty(IndexData.getTrainingClass())){
                                bd.putString("type", "班级动态");
                                bd.putString("id",IndexData.getTrainingClass().getId());
                                goPage(LearnRankActivity.class,bd);
                            }
                            break;
                        case 10:
                            if(!CommonUtils.isEmpty(IndexData.getTrainingClass())){
                                bd.putString("type", "交流园地");
                                bd.putString("id",IndexData.getTrainingClass().getId());
                                goPage(ComunicateActivity.class,bd);
                            }
                            break;
                        case 11:
                            // zhengshu requires: exam taken, reflection published, reflection
                            // scored, certificates open, and isQuelify of "1". The URL pairs the class id with the
                            // logged-in user's uuid, and type=BiyeCertificate selects the
                            // certificate kind. The image is wrapped in HTML and shown through
                            // CMSActivity.
                            if(!CommonUtils.isEmpty(IndexData.getTrainingClass()) && zhengshu){
                                // The certificate is fetched by class id and the logged-in user's
                                // uuid. The relative path is completed by CommonUtils.getUrl, then
                                // wrapped in HTML for CMSActivity to render.
                                String urlh = "/rest/api/getGuest/zhengshu?tcid="+IndexData.getTrainingClass().getId()
                                        +"&uid="+LocalDataManager.getInstance().getLoginInfo().getUuid()
                                        +"&type=BiyeCertificate";
                                urlh = CommonUtils.getUrl(urlh);
                                bd.putString("html", CommonUtils.getHmtl("<img src='"+urlh+"' style=\"width:100%;\"/>" +
                                        "<div style=\"text-align:center;color:#ccc;\">长按保存证书</div>","我的证书"));
                                bd.putString("title","结业证书");
                                goPage(CMSActivity.class,bd);

                            }else{
                                // Checks run in the same order as the conditions behind zhengshu,
                                // so the toast names the first unmet
                                // requirement.
                                if(!"是".equals(IndexData.getTcu().getExamed())){
                                    toastInfo="结业测试尚未完成";
                                    ToastUtils.showShort(toastInfo);
                                }else if(!"是".equals(IndexData.getTcu().getSpeach().getPublish())){
                                    toastInfo="培训体会未提交";
                                    ToastUtils.showShort(toastInfo);
                                }else if(CommonUtils.isEmpty(IndexData.getTcu().getSpeach().getScore())){
                                    toastInfo="培训体会未审核";
                                    ToastUtils.showShort(toastInfo);
                                }else if(!"1".equals(isOpenZhengshu)){
                                    toastInfo="未开放证书";
                                    ToastUtils.showShort(toastInfo);
                                }else if(!"1".equals(IndexData.getTcu().getIsQuelify().toString())){
                                    toastInfo="综合成绩不及格";
                                    ToastUtils.showShort(toastInfo);
                                }else{
                                    ToastUtils.showShort(toastInfo);
                                }
                            }
                            break;
                        case 12:
                            // rongyu uses the same conditions as zhengshu, except that the last
                            // one reads getIsHonor instead of getIsQuelify.
                            if(!CommonUtils.isEmpty(IndexData.getTrainingClass()) && rongyu){
                                String urlh = "/rest/api/getGuest/zhengshu?tcid="+IndexData.getTrainingClass().getId()
                                        +"&uid="+LocalDataManager.getInstance().getLoginInfo().getUuid()
                                        +"&type=HonorCertificate";
                                urlh = CommonUtils.getUrl(urlh);
                                bd.putString("html", CommonUtils.getHmtl("<img src='"+urlh+"' style=\"width:100%;\"/>" +
                                        "<div style=\"text-align:center;color:#ccc;\">长按保存证书</div>","我的证书"));
                                bd.putString("title","荣誉证书");
                                goPage(CMSActivity.class,bd);
                            }else{
                                // Same check order as the rongyuzhengshu expression in
                                // onNetworkSuccess, so the toast names the first honor requirement
                                // that is not met.
                                if(!"是".equals(IndexData.getTcu().getExamed())){
                                    toastInfo="结业测试尚未完成";
                                    ToastUtils.showShort(toastInfo);
                                }else if(!"是".equals(IndexData.getTcu().getSpeach().getPublish())){
                                    toastInfo="培训体会未提交";
                                    ToastUtils.showShort(toastInfo);
                                }else if(CommonUtils.isEmpty(IndexData.getTcu().getSpeach().getScore())){
                                    toastInfo="培训体会未审核";
                                    ToastUtils.showShort(toastInfo);
                                }else if(!"1".equals(isOpenZhengshu)){
                                    toastInfo="未开放证书";
                                    ToastUtils.showShort(toastInfo);
                                }else if(!"1".equals(IndexData.getTcu().getIsHonor().toString())){
                                    toastInfo="您未获得荣誉证书";
                                    ToastUtils.showShort(toastInfo);
                                }else{
                                    ToastUtils.showShort(toastInfo);
                                }
                            }
                            break;
                    }
                }else{
                    ToastUtils.showShort("请先登录系统");
                }
            }
        });




        //通知公告
        tzgg = view.findViewById(R.id.training_tzgg);
        // The left action of the notice title bar opens the full notice list.
        tzgg.setOnclickLeft(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), NoticeListActivity.class);
                Bundle bd = new Bundle();
                bd.putString("type", "NoticeListActivity");
                intent.putExtras(bd);
                startActivity(intent);
            }
        });
        // Reads the newest locally stored notice (createDate descending, limit 1) so a title shows
        // before any network response. The "MyNoticeEntity" callback repeats this query.
        MyNoticeEntity noticeinfo = LitePal.order("createDate desc").limit(1).findFirst(MyNoticeEntity.class);
        if(noticeinfo!=null){
            tzgg.setTitleView_TipString(noticeinfo.getTitle());
        }

        //学习排行
        TitleView xsph= view.findViewById(R.id.training_xsph);
        xsph.setOnclickLeft(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        training_top_but1 = view.findViewById(R.id.training_top_but1);
        // Tab 1 starts selected because onNetworkSuccess fills class_info with getClassInfo, which
        // is this tab's content.
        training_top_but1.setSelected(true);
        training_top_but2 = view.findViewById(R.id.training_top_but2);
        // Each tab marks itself selected, clears the other, and renders its own HTML field into a
        // scrollable class_info. If IndexData is null the text is cleared. If the class is empty
        // the text is left as it was.
        RxView.clicks(training_top_but1).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                training_top_but1.setSelected(true);
                training_top_but2.setSelected(false);
                if (IndexData != null) {
                    if (!CommonUtils.isEmpty(IndexData.getTrainingClass())) {
                        String desc = CommonUtils.getString(IndexData.getTrainingClass().getClassInfo());
                        class_info.setText(Html.fromHtml(desc));
                        class_info.setMovementMethod(ScrollingMovementMethod.getInstance());
                    }
                } else {
                    class_info.setText("");
                }
            }
        });
        RxView.clicks(training_top_but2).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                training_top_but1.setSelected(false);
                training_top_but2.setSelected(true);
                if (IndexData != null) {
                    if (!CommonUtils.isEmpty(IndexData.getTrainingClass())) {
                        String desc = CommonUtils.getString(IndexData.getTrainingClass().getClassRange());
                        class_info.setText(Html.fromHtml(desc));
                        class_info.setMovementMethod(ScrollingMovementMethod.getInstance());
                    }
                } else {
                    class_info.setText("");
                }
            }
        });


        training_xsph_but1 = view.findViewById(R.id.training_xsph_but1);
        // The department ranking tab starts selected, matching the getXSPH(0) calls made after
        // data loads.
        training_xsph_but1.setSelected(true);
        training_xsph_but2 = view.findViewById(R.id.training_xsph_but2);
        RxView.clicks(training_xsph_but1).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                training_xsph_but1.setSelected(true);
                training_xsph_but2.setSelected(false);
                // 0 lists departments and 1 lists users, following the getXSPH javadoc.
                getXSPH(0);
            }
        });
        RxView.clicks(training_xsph_but2).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                training_xsph_but1.setSelected(false);
                training_xsph_but2.setSelected(true);
                getXSPH(1);
            }
        });
        // Opens the class address list only when the class is loaded. Otherwise the click does
        // nothing.
        RxView.clicks(class_mate).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(IndexData!=null && !CommonUtils.isEmpty(IndexData.getTrainingClass())){
                    Bundle bd = new Bundle();
                    bd.putString("type", "班级通讯录");
                    bd.putString("id",IndexData.getTrainingClass().getId());
                    goPage(ClassMateListActivity.class,bd);
                }
            }
        });

        // The list object is created once here and then refilled in place by getXSPH.
        mDatas = new ArrayList<DefaultData>();
        recyclerView =view.findViewById(R.id.training_rv_xsph);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Turning off nested scrolling stops the RecyclerView from running its own nested scroll.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new TarainingXSPHAdapter(getContext(), mDatas);
        recyclerView.setAdapter(adapter);

        // The error text stays hidden until showError reveals it.
        errView = view.findViewById(R.id.errView);
        errView.setVisibility(View.GONE);

        // Starts the login, profile and data check as soon as the view exists, so sv and errView
        // must be looked up before this call.
        onNetworkloading();

        return view;
    }

    /**
     * The error state and the content are shown one at a time: the scroll view is hidden while the
     * message is shown.
     */
    private void showError(String msg) {
        sv.setVisibility(View.GONE);
        errView.setVisibility(View.VISIBLE);
        errView.setText(msg);
    }


    /*** 学习排行  ***
     * @param type 0院系，1个人
     */
    private void getXSPH(Integer type) {

        // Without index data the list is left as it is, neither cleared nor notified.
        if (CommonUtils.isEmpty(IndexData)) {
            return;
        }

        // The list is cleared before the try block. If an exception stops the loop, the rows added
        // so far remain and notifyDataSetChanged still runs.
        mDatas.clear();
        try {
            // px counts only the rows that are kept, so skipped entries leave no gaps. For entries
            // A, blank, B the ranks are "01" and "02".
            Integer px = 1;

            switch (type) {
                case 0:
                    List<Map<String, Object>> departList = IndexData.getDepartRankList();
                    for (Map<String, Object> map : departList) {
                        boolean check = map.containsKey("departdw");
                        // Rows without a non-empty departdw are skipped, since that value becomes
                        // the row title.
                        if (!check || CommonUtils.isEmpty(CommonUtils.getString(map.get("departdw")))) {
                            continue;
                        }

                        DecimalFormat decimalFormat = new DecimalFormat("00");
                        // The pattern "00" pads to two digits: 1 becomes "01", 12 stays "12", and
                        // 100 becomes "100".
                        String pxx = decimalFormat.format(px);
                        DefaultData tmp = new DefaultData();
                        tmp.setPx(pxx);
                        tmp.setTitle(CommonUtils.getString(map.get("departdw")));
                        String info = "";
                        // The info text is HTML: department and the second field are joined with a
                        // line break, and absent keys add nothing.
                        info += map.containsKey("departdz") ? (map.get("departdz") + "<br />") : "";
                        info += map.containsKey("departxs") ? ("" + map.get("departxs")) : "";
                        tmp.setInfo(info);
                        // The tip is the integer allLength followed by the minutes suffix. For
                        // example, allLength 95 gives "95分钟".
                        tmp.setTip(CommonUtils.getInt(map.get("allLength")) + "分钟");
                        mDatas.add(tmp);
                        px++;
                    }
                    break;
                case 1:
                    List<Map<String, Object>> userList = IndexData.getUserRankList();
                    for (Map<String, Object> map : userList) {
                        boolean check = map.containsKey("realname");
                        // User rows are keyed by realname instead of departdw and add departdw as
                        // a third info line.
                        if (!check || CommonUtils.isEmpty(CommonUtils.getString(map.get("realname")))) {
                            continue;
                        }

                        DecimalFormat decimalFormat = new DecimalFormat("00");
                        String pxx = decimalFormat.format(px);
                        DefaultData tmp = new DefaultData();
                        tmp.setPx(pxx);
                        tmp.setTitle(CommonUtils.getString(map.get("realname")));
                        String info = "";
                        info += map.containsKey("departdz") ? (map.get("departdz") + "<br />") : "";
                        info += map.containsKey("departxs") ? (map.get("departxs") + "<br />") : "";
                        info += map.containsKey("departdw") ? ("" + map.get("departdw")) : "";
                        tmp.setInfo(info);
                        tmp.setTip(CommonUtils.getInt(map.get("allLength")) + "分钟");
                        mDatas.add(tmp);
                        px++;
                    }
                    break;
            }
        } catch (Exception e) {
        }

        adapter.notifyDataSetChanged();
    }


    /**
     * When the login check fails, the login page opens instead and the bundle is dropped. Both
     * paths use request code 1, so a result code of 1 from either reloads the data.
     */
    private void goPage(Class intent, Bundle bd) {
        if (!LocalDataManager.getInstance().checkLoginInfo()) {
            Intent intent2 = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent2, 1);
        } else {
            Intent intent2 = new Intent();
            intent2.setClass(getActivity(), intent);
            intent2.putExtras(bd);
            startActivityForResult(intent2, 1);
        }
    }

    @Override
    public void showLoadingComplete() {

    }

    @Override
    public void unKnowNetworkException() {

    }

    @Override
    public void onNetworkException() {
    }

    @Override
    public void onTokenExpirse() {
    }

    @Override
    public void onUnknownException(@NonNull String errorString) {
    }

    @Override
    public void onNetworkloading() {

        // The content is hidden first so that stale data is never shown while the checks below
        // run.
        sv.setVisibility(View.GONE);

        if (!LocalDataManager.getInstance().checkLoginInfo()) {
            // Shows the login prompt in place of the content and opens LoginActivity. A result
            // code of 1 from it comes back through onActivityResult and runs this method again.
            showError("登录查看培训班信息");
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1);
        } else {
                    LoginInfo loginInfo = LocalDataManager.getInstance().getLoginInfo();
                    // Nation, both department fields and the face photo must all be non-empty
                    // before any training data is requested.
                    if(!CommonUtils.isEmpty(loginInfo.getNation()) && !CommonUtils.isEmpty(loginInfo.getDepartdz()) && !CommonUtils.isEmpty(loginInfo.getDepartdw()) && !CommonUtils.isEmpty(loginInfo.getFacePhoto())) {

                        sv.setVisibility(View.VISIBLE);
                        errView.setVisibility(View.GONE);

                        // Any earlier dialog is closed first. showLoadingDialog only creates the
                        // dialog, so show() must be called here.
                        dismissLoadingDialog();
                        Dialog dialog = showLoadingDialog();
                        dialog.show();
                        web = new trainingPresenter(this);
                        // The response arrives in onNetworkSuccess under the tag
                        // "getTrainingIndex", or in onError.
                        web.getTrainingIndex(mParamID);

                    }else{
                        // The dialog is not cancelable and the cancel handler is empty, so the
                        // commit button is the path that leads on, to UserInfoActivity.
                        MessageDialog messageDialog = new MessageDialog(getActivity(), false);
                        // The context is captured now and used later inside the commit callback to
                        // build the intent.
                        final Context mContext = getContext();
                        messageDialog.setContent("请完善个人基本信息和头像采集。");
                        messageDialog.setCenter(true);
                        messageDialog.setCancelable(false);
                        messageDialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
                            @Override
                            public void onCancelClick(MessageDialog customDialog) {
                            }

                            @Override
                            public void onCommitClick(MessageDialog customDialog) {
                                if (customDialog != null && customDialog.isShowing()) {
                                    customDialog.dismiss();
                                }
                                try {
                                    //跳转页面
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, UserInfoActivity.class);
                                    // Request code 1 again, so a result code of 1 from the profile
                                    // page reruns this check.
                                    startActivityForResult(intent, 1);
                                } catch (Exception e) {
                                }
                            }
                        });
                        messageDialog.show();
                    }
        }
    }

    @Override
    public void onNetworkSuccess(Object object, String tag) {

        // The tag names which presenter request produced the object, and each case casts it to the
        // matching type.
        switch (tag) {
            case "getTrainingIndex": {
                IndexData = (TrainingIndex) object;

                // A missing class or missing tcu record shows the not-open message. The loading
                // dialog is still dismissed after the if/else.
                if (IndexData.getTrainingClass() == null
                        || IndexData.getTcu() == null ) {
                    showError("培训班未开放");
                } else {

                    // Both dates become day values through CommonUtils.getDayToLong. If the end
                    // date is today, now equals end and the class stays active. From the next day
                    // on, now > end makes it inactive.
                    long now = CommonUtils.getDayToLong(CommonUtils.DateToString(new Date(),"yyyy-MM-dd"));
                    long end = CommonUtils.getDayToLong(IndexData.getTrainingClass().getEndDate());
                    if(now>end){
                        trainingState=false;
                    }else{
                        trainingState=true;
                    }

                    // The class id is stored in LocalDataManager, where it can be read outside
                    // this fragment.
                    LocalDataManager.getInstance().setTrainingId(IndexData.getTrainingClass().getId());

                    // Both requests run through the current presenter. Their results return under
                    // the tags "MyNoticeEntity" and "getTrainingRank" below.
                    web.getMyNoticeEntity();
                    web.getTrainingRank(IndexData.getTrainingClass().getId());

                    // Fills the department ranking from the index right away. The
                    // "getTrainingRank" result later replaces both lists and fills it again.
                    getXSPH(0);

                    top_title.setText(CommonUtils.getString(IndexData.getTrainingClass().getClassName()));
                    String mobileName = CommonUtils.getString(IndexData.getTrainingClass().getClassNamePhone());
                    // A non-empty phone-specific class name overrides the full class name set just
                    // above.
                    if(!"".equals(mobileName)){top_title.setText(mobileName);}
                    top_tip.setText(CommonUtils.getString(IndexData.getStartDate()) + " - " + CommonUtils.getString(IndexData.getEndDate()));

                    //班级简介
                    String desc = CommonUtils.getString(IndexData.getTrainingClass().getClassInfo());
                    class_info.setText(Html.fromHtml(desc));
                    class_info.setMovementMethod(ScrollingMovementMethod.getInstance());

                    //课程学习是否完成
                    if("1".equals(IndexData.getCourseFinished()) && "1".equals(IndexData.getTrainingClass().getOpenInvastigate().toString())){
                        menuList.get(3).put("ItemImage",R.drawable.ic_training_6);
                        manyidu=true;
                    }else{
                        menuList.get(3).put("ItemImage",R.drawable.ic_training_6_2);
                        manyidu=false;
                    }

                    String rr =
                            "学习进度"+
                                    "：" +
                                    String.valueOf("1".equals(IndexData.getCourseFinished()))+
                                    "，课后感言："+
                                    String.valueOf(CommonUtils.isEmpty(IndexData.getTcu().getSpeach().getScore()))+
                                    "，是否已考试："+
                                    String.valueOf("否".equals(IndexData.getTcu().getExamed()))+
                                    "，是否有试卷："+
                                    String.valueOf(!CommonUtils.isEmpty(IndexData.getTrainingClass().getPaper().getId()))+
                                    "，是否开放："+
                                    String.valueOf("1".equals(IndexData.getTrainingClass().getOpenPaper().toString()))+
                                    "";


                    // The two alternatives differ only in examed being "否" or "是", so kaoshi is
                    // true when courseFinished and openPaper are "1" and examed is either value.
                    // Any other examed value turns it off, including null.
                    if(("1".equals(IndexData.getCourseFinished()) && "否".equals(IndexData.getTcu().getExamed()) && "1".equals(IndexData.getTrainingClass().getOpenPaper().toString())) || ("1".equals(IndexData.getCourseFinished()) && "是".equals(IndexData.getTcu().getExamed()) && "1".equals(IndexData.getTrainingClass().getOpenPaper().toString())) ) {
                        menuList.get(6).put("ItemImage",R.drawable.ic_training_9);
                        kaoshi=true;
                    }else{
                        menuList.get(6).put("ItemImage",R.drawable.ic_training_9_2);
                        kaoshi=false;
                    }

                    // Menu index 7 is the reflection tile, enabled once examed is "是".
                    if("是".equals(IndexData.getTcu().getExamed())){
                        menuList.get(7).put("ItemImage",R.drawable.ic_training_12);
                        tihui=true;
                    }else{
                        menuList.get(7).put("ItemImage",R.drawable.ic_training_12_2);
                        tihui=false;
                    }

                    //是否开放证书
                    isOpenZhengshu = "";
                    if(!CommonUtils.isEmpty(IndexData.getIsOpenZhengshu())){
                        isOpenZhengshu = IndexData.getIsOpenZhengshu();
                    }

                    // Same conditions the certificate tile's else branch reports on, including
                    // isOpenZhengshu.
                    boolean zhuanye = "是".equals(IndexData.getTcu().getExamed()) &&
                                    "是".equals(IndexData.getTcu().getSpeach().getPublish()) &&
                                    !CommonUtils.isEmpty(IndexData.getTcu().getSpeach().getScore()) &&
                                    "1".equals(isOpenZhengshu) &&
                                    "1".equals(IndexData.getTcu().getIsQuelify().toString());
                    if(zhuanye){
                        menuList.get(10).put("ItemImage",R.drawable.ic_training_13);
                        zhengshu=true;
                    }else{
                        menuList.get(10).put("ItemImage",R.drawable.ic_training_13_2);
                        zhengshu=false;
                    }

                    // The honor tile at index 11 uses the same chain as zhuanye, except that it
                    // ends with getIsHonor instead of getIsQuelify.
                    boolean rongyuzhengshu = "是".equals(IndexData.getTcu().getExamed()) &&
                            "是".equals(IndexData.getTcu().getSpeach().getPublish()) &&
                            !CommonUtils.isEmpty(IndexData.getTcu().getSpeach().getScore()) &&
                            "1".equals(isOpenZhengshu) &&
                            "1".equals(IndexData.getTcu().getIsHonor().toString());
                    if(rongyuzhengshu){
                        menuList.get(11).put("ItemImage",R.drawable.ic_training_14);
                        rongyu=true;
                    }else{
                        menuList.get(11).put("ItemImage",R.drawable.ic_training_14_2);
                        rongyu=false;
                    }

                    //1 综合排名
                    if(!CommonUtils.isEmpty(IndexData.getZonghe())){
                        zonghe.setText(Html.fromHtml(IndexData.getZonghe()));
                    }else{
                        zonghe.setVisibility(View.GONE);
                    }
                    // A single notify after all icon edits redraws the grid with the new images
                    // for indices 3, 6, 7, 10 and 11.
                    saItem.notifyDataSetChanged();

                }

                dismissLoadingDialog();
                break;
            }
            case "getTrainingRank": {
                // Only the two rank lists are copied into the existing IndexData, so the other
                // fields from the index response are kept.
                TrainingIndex rankdata = (TrainingIndex) object;
                if(rankdata!=null){
                    IndexData.setDepartRankList(rankdata.getDepartRankList());
                    IndexData.setUserRankList(rankdata.getUserRankList());
                    getXSPH(0);
                }

                break;
            }
            case "MyNoticeEntity": {
                // The payload object is not used. The newest notice is read again from LitePal,
                // and the title is cleared when none is stored.
                MyNoticeEntity noticeinfo = LitePal.order("createDate desc").limit(1).findFirst(MyNoticeEntity.class);
                if(noticeinfo!=null){
                    tzgg.setTitleView_TipString(noticeinfo.getTitle());
                }else{
                    tzgg.setTitleView_TipString("");
                }
                break;
            }
        }
    }

    @Override
    public void jsonDataException(String message) {
    }

    @Override
    public void showUnknownException(String message) {
    }

    @Override
    public void onError(String message) {
        // Closes the dialog opened in onNetworkloading and replaces the content with the message.
        dismissLoadingDialog();
        showError(message);
    }

    @Override
    public Dialog showLoadingDialog() {

        // A showing dialog is dismissed before the reference is replaced, so it is not left open
        // without a reference.
        if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
            this.mProgressDialog.dismiss();
        }
        this.mProgressDialog = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        this.mProgressDialog.setMessage(getString(R.string.loading_dialog_text));
        this.mProgressDialog.setCanceledOnTouchOutside(false);
        // Returned without being shown. The caller decides when to call show().
        return this.mProgressDialog;
    }

    @Override
    public void dismissLoadingDialog() {
        if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
            this.mProgressDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch uses resultCode, not requestCode. Every launch in this fragment uses request
        // code 1, so any child page that finishes with result code 1 reruns onNetworkloading.
        switch (resultCode) {
            case 1:
                onNetworkloading();
                break;
            default:
                break;
        }
    }

}
