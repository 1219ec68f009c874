/*
 * Lists the signed-in user's courses page by page, with pull-to-refresh and load-more. The
 * presenter fetches page PAGE, and onNetworkSuccess maps each CourseEntity to a DefaultData row
 * and adds it to mDatas. That list is shared with SpecialAdapter, so notifyDataSetChanged redraws
 * the rows. Tapping a row opens CourseDetailActivity with that course's id.
 */
package gov.valletro.edulive.ui.pages;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.Adapter.SpecialAdapter;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.CourseEntity;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.ui.wo.WoPresenter;
import gov.valletro.edulive.ui.wo.WoUIInterface;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePalApplication;

import rx.functions.Action1;

public class UserCourseActivity extends AppCompatActivity implements WoUIInterface{


    private ImageButton goHome;

    private WoPresenter web ;
    private XRecyclerView recyclerView;
    private SpecialAdapter adapter;
    private List<DefaultData> mDatas;
    /**
     * Set by a refresh so that the next successful response replaces the rows instead of appending
     * to them.
     */
    private boolean isPullRefresh;
    /**
     * Set once a page comes back with no courses; after that, load-more only ends its spinner and
     * fetches nothing.
     */
    private boolean emptyData = false;
    /**
     * The page number starts at 1 and is passed unchanged to getUserCourseEntity.
     */
    private Integer PAGE = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_course);
        web = new WoPresenter(this);
        goHome = this.findViewById(R.id.go_home);
        RxView.clicks(goHome)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        UserCourseActivity.this.finish();
                    }
                });

        recyclerView =  findViewById(R.id.list);
        mDatas = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(LitePalApplication.getContext()));
        recyclerView.setHasFixedSize(true);
        adapter = new SpecialAdapter(LitePalApplication.getContext(),mDatas);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SpecialAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.setClass(LitePalApplication.getContext(), CourseDetailActivity.class);
                Bundle bundle=new Bundle();
                // The tapped row's id is passed under the key "id".
                bundle.putString("id",mDatas.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        recyclerView.setRefreshProgressStyle(18);
        recyclerView.setLoadingMoreProgressStyle(19);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isPullRefresh = true;
                // Page 1 is requested again, but the old rows stay visible until the response
                // arrives, because clearing happens in onNetworkSuccess.
                PAGE = 1;
                web.getUserCourseEntity(PAGE);
            }

            @Override
            public void onLoadMore() {
                // With PAGE at 1, a load-more raises it to 2 and requests page 2, provided no
                // earlier page came back empty.
                if(!emptyData){
                    PAGE++;
                    web.getUserCourseEntity(PAGE);
                }else{
                    recyclerView.loadMoreComplete();
                }
            }
        });
        // The first page is loaded as soon as the list is set up.
        onNetworkloading();
    }

    @Override
    public void onNetworkloading() {
        web.getUserCourseEntity(PAGE);
    }

    @Override
    public void onNetworkSuccess(Object o, String tag) {
        // Both spinners are stopped whatever started the request, because the response does not
        // record whether it came from a refresh or a load-more.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        if(isPullRefresh){
            isPullRefresh = false;
            mDatas.clear();
        }
        // Each course becomes one row. For example, participate 12 and totalLength 45 give a tip
        // of " 参学人数:12" and an info of " 45 分钟 ". Every row has type 1, and the icon path is
        // passed through CommonUtils.getUrl.
        List<CourseEntity> list = (List<CourseEntity>) o;
        for (CourseEntity model : list) {
            DefaultData character = new DefaultData();
            character.setId(model.getId());
            character.setTitle(model.getTitle());
            character.setTip(" 参学人数:"+model.getParticipate());
            character.setInfo(" "+model.getTotalLength()+" 分钟 ");
            character.setNetworkImage(CommonUtils.getUrl(model.getIcon()));
            character.setType(1);
            mDatas.add(character);
        }
        if(list.size()<=0 || list == null){
            emptyData = true;
        }
        // One full redraw covers both the append and the refresh-replace cases.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoginSuccess(LoginInfo data, String tag) {

    }

    @Override
    public void onTokenExpirse() {

    }

    @Override
    public void onNetworkException() {

    }

    @Override
    public void unKnowNetworkException() {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void jsonDataException(String message) {

    }

    @Override
    public void showUnknownException(String message) {

    }

    @Override
    public void onUnknownException(@NonNull String userUnknownErrorMessage) {

    }

    @Override
    public Dialog showLoadingDialog() {
        // This screen has no loading dialog, so null is returned.
        return null;
    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void showLoadingComplete() {

    }

}
