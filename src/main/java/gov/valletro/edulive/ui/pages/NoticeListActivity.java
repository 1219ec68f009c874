/*
 * Lists every stored MyNoticeEntity, newest first by createDate, as DefaultData items in a
 * RecyclerView driven by NewsAdapter. Tapping an item opens NoticeDetailActivity with that item's
 * uuid as the "id" extra. The list is built once in onCreate, and its positions match the
 * adapter's, which the click handler relies on.
 */
package gov.valletro.edulive.ui.pages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.Adapter.NewsAdapter;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.data.model.MyNoticeEntity;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.LitePalApplication;

import rx.functions.Action1;

/**
 * 消息
 */
public class NoticeListActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    /**
     * One DefaultData per notice, in query order; the click listener indexes it by adapter
     * position.
     */
    private List<DefaultData> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        ImageButton go_home = this.findViewById(R.id.go_home);
        RxView.clicks(go_home).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });

        List<MyNoticeEntity> orders = LitePal.order("createDate desc").find(MyNoticeEntity.class);
        mDatas = new ArrayList<>();
        for(MyNoticeEntity org:orders){
            DefaultData item = new DefaultData();
            item.setId(org.getUuid());
            item.setTitle(org.getTitle());
            // Info is left empty, the tip carries the creation date, and the photo path goes
            // through CommonUtils.getUrl to become the image address.
            item.setInfo("");
            item.setTip(org.getCreateDate());
            item.setNetworkImage(CommonUtils.getUrl(org.getPhoto()));
            mDatas.add(item);
        }

        //设置布局管理器
        recyclerView=findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(NoticeListActivity.this));
        //设置布局中的item的大小是否固定
        recyclerView.setHasFixedSize(true);
        //设置适配器
        NewsAdapter newsAdapter = new NewsAdapter(LitePalApplication.getContext(),mDatas);
        recyclerView.setAdapter(newsAdapter);
        //通过实现NewsAdapter的自定义监听事件可以实现点击事件
        newsAdapter.setOnItemClickListener(new NewsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent intent = new Intent();
                // The target class is set with the application context, but the intent is started
                // from this activity, so the detail screen joins this task.
                intent.setClass(LitePalApplication.getContext(), NoticeDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", mDatas.get(position).getId());
                intent.putExtras(bundle);
                NoticeListActivity.this.startActivity(intent);
            }
        });
    }
}
