/*
 * Shows the user's saved favorites in a list and lets them open or delete one. WoPresenter loads
 * the favorites and hands them back through onNetworkSuccess. That method keeps the raw entities
 * in list and builds one display row per entity in mDatas for NewsAdapter. Click and long-click
 * handlers look up the raw entity at the same position, so both lists must stay in the same order.
 * The other WoUIInterface callbacks are empty, so errors and loading states change nothing on
 * screen.
 */
package gov.valletro.edulive.ui.pages;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.Adapter.NewsAdapter;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.data.model.YFavoriteEntity;
import gov.valletro.edulive.ui.wo.WoPresenter;
import gov.valletro.edulive.ui.wo.WoUIInterface;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePalApplication;

import rx.functions.Action1;

//我的收藏
public class FavoriteActivity extends AppCompatActivity implements WoUIInterface {

    private RecyclerView recyclerView;
    private NewsAdapter adapter;
    /**
     * Display rows for the adapter. The adapter was given this same list object, so it is cleared
     * and refilled in place rather than reassigned.
     */
    private List<DefaultData> mDatas;
    private WoPresenter woPresenter;
    /**
     * Raw favorite entities from the last successful load, indexed by the same positions as
     * mDatas.
     */
    private List<YFavoriteEntity> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        //返回
        ImageButton goHome = findViewById(R.id.go_home);
        RxView.clicks(goHome).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });

        mDatas = new ArrayList<>();
        list = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView);
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        //设置Adapter
        recyclerView.setHasFixedSize(true);
        adapter = new NewsAdapter(LitePalApplication.getContext(), mDatas);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new NewsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only favorites whose type is "CourseEntity" open a page; any other type falls
                // through the switch and the tap does nothing.
                String type = list.get(position).getType();
                switch (type) {
                    case "CourseEntity":
                        Intent intent = new Intent();
                        intent.setClass(LitePalApplication.getContext(), CourseDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // The binding value, not the favorite's own id, is passed to
                        // CourseDetailActivity as its "id" extra.
                        bundle.putString("id", list.get(position).getBinding());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                }
            }
        });
        adapter.setOnItemLongClickListener(new NewsAdapter.ItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, final int position) {
                PopupMenu popup = new PopupMenu(FavoriteActivity.this, view);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.recyclerview_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.delete) {
                            if (list.get(position) != null) {
                                // Deletion uses the favorite's own id. position is final so this
                                // menu callback still refers to the row that was long-pressed.
                                woPresenter.delFavorite(list.get(position).getId());
                            }
                        }
                        // Returning false reports the menu click as not consumed.
                        return false;
                    }
                });
                popup.show();
            }
        });

        // Created only after the adapter and its listeners exist, so the result of getFavorite has
        // an adapter to notify.
        woPresenter = new WoPresenter(this);
        woPresenter.getFavorite();
    }

    @Override
    public void onNetworkException() {

    }

    @Override
    public void onNetworkloading() {

    }

    @Override
    public void onNetworkSuccess(Object object, String DataType) {
        // DataType is not checked; every success is read as a list of YFavoriteEntity.
        mDatas.clear();
        // Replacing the field gives the click handlers the new entities, since they read list only
        // when a row is tapped.
        list = (List<YFavoriteEntity>) object;

        for (YFavoriteEntity data : list) {
            DefaultData model = new DefaultData();
            model.setId(data.getId());
            model.setTitle(data.getTitle());
            model.setInfo("");
            // The creation date is shown as the row's tip text, and info is left blank.
            model.setTip(data.getCreateDate());
            mDatas.add(model);
        }
        // With no favorites a single placeholder row of type -1 is shown; for example, 0 entities
        // gives one row titled 没有收藏.
        if (mDatas.size() <= 0) {
            DefaultData model = new DefaultData();
            model.setTitle("没有收藏");
            model.setType(-1);
            mDatas.add(model);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showUnknownException(String note) {

    }

    @Override
    public void jsonDataException(String note) {

    }

    @Override
    public void onUnknownException(@NonNull String note) {

    }

    @Override
    public void onError(String note) {

    }

    @Override
    public void onTokenExpirse() {

    }

    @Override
    public void onLoginSuccess(LoginInfo loginInfo, String note) {

    }

    @Override
    public void unKnowNetworkException() {

    }

    @Override
    public Dialog showLoadingDialog() {
        // Returning null means no loading dialog is ever shown.
        return null;
    }

    @Override
    public void showLoadingComplete() {

    }

    @Override
    public void dismissLoadingDialog() {

    }
}
