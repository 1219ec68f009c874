/*
 * Builds the courseware screen with the same vlayout setup as the course plan screen: a header
 * section followed by a list section, each with its own adapter and a recycle-pool slot. Both
 * sections use linear layout helpers. Both are filled locally in onCreate from DefaultData
 * objects, with no request made. Item taps in either section do nothing, and the home button ends
 * the screen with result code 1.
 */
package gov.valletro.edulive.ui.dyjy;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.Adapter.mTrainPlanHeaderAdapter;
import gov.valletro.edulive.Adapter.mTrainPlanListAdapter;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.functions.Action1;

// 站点课件列表
public class CoursewarePlanActivity extends AppCompatActivity {
    private ImageButton goHome;
    private ImageButton headImgbut;
    private TextView headerTitle;
    private int itemType;

    private RecyclerView mVLayoutRV;
    private VirtualLayoutManager layoutManager;  // 虚拟布局
    private RecyclerView.RecycledViewPool viewPool; // 复用池
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters;


    /**
     * Unlike the course plan screen, the header here is backed by DefaultData objects rather than
     * a parsed JSON map.
     */
    private List<DefaultData> headerData;
    private mTrainPlanHeaderAdapter headerAdapter;
    private List<DefaultData> listDatas;
    private mTrainPlanListAdapter listAdapter;


    public CoursewarePlanActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courseware_plan);
        goHome = findViewById(R.id.go_home);
        RxView.clicks(goHome).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                setResult(1, null);
                finish();
            }
        });
        headerTitle = findViewById(R.id.headerTitle);
        headerTitle.setText("站点学习课件");

        headerData = new ArrayList<>();
        listDatas = new ArrayList<>();
        // The header holds this single object, titled "aaa".
        DefaultData data = new DefaultData();
        data.setTitle("aaa");
        headerData.add(data);

        mVLayoutRV = findViewById(R.id.recyclerView);
        //init layout manger
        layoutManager = new VirtualLayoutManager(this);
        layoutManager.setRecycleOffset(300);
        mVLayoutRV.setLayoutManager(layoutManager);
        //init reuse pool
        viewPool = new RecyclerView.RecycledViewPool();
        mVLayoutRV.setRecycledViewPool(viewPool);

        //init delegate adapter
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        mVLayoutRV.setAdapter(delegateAdapter);
        adapters = new LinkedList<>();
        // header
        viewPool.setMaxRecycledViews(itemType++, headerData.size());
        LinearLayoutHelper mH = new LinearLayoutHelper();
        mH.setMargin(0, 0, 0, CommonUtils.dp2px(this, 10));
        headerAdapter = new mTrainPlanHeaderAdapter(this, mH, headerData);
        headerAdapter.setOnItemClickListener(new mTrainPlanHeaderAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        adapters.add(headerAdapter);

        // item list
        DefaultData data2 = new DefaultData();
        data2.setTitle("aaa");
        // The same header object is added twelve times, so every row renders that one title and
        // the list section's pool slot is capped at 12.
        listDatas.add(data);
        listDatas.add(data);
        listDatas.add(data);
        listDatas.add(data);
        listDatas.add(data);
        listDatas.add(data);
        listDatas.add(data);
        listDatas.add(data);
        listDatas.add(data);
        listDatas.add(data);
        listDatas.add(data);
        listDatas.add(data);
        viewPool.setMaxRecycledViews(itemType++, listDatas.size());
        // A single-column linear helper, not a grid, with the same 10 dp bottom margin as the
        // header.
        LinearLayoutHelper mH2 = new LinearLayoutHelper();
        mH2.setMargin(0, 0, 0, CommonUtils.dp2px(this, 10));
        listAdapter = new mTrainPlanListAdapter(this, mH2, listDatas);
        listAdapter.setOnItemClickListener(new mTrainPlanListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        adapters.add(listAdapter);

        // Registration order fixes the screen order: header first, then the list.
        delegateAdapter.setAdapters(adapters);



    }
}
