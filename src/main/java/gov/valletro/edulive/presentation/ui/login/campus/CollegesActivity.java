/*
 * Shows the school names fetched through LoginPresenter as a list and returns the tapped name to
 * the calling screen. init asks the presenter for schools. The schoolInfor callback copies each
 * school's name into collegelist, which the adapter holds by reference, and then refreshes the
 * adapter. A tap on a row goes through the ItemClick callback set in findViews, puts the name into
 * the result Intent under "college_name" and finishes the activity.
 */
package gov.valletro.edulive.presentation.ui.login.campus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.School;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.presentation.ui.login.LoginPresenter;
import gov.valletro.edulive.presentation.ui.login.LoginUiInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 高校列表
 */

public class CollegesActivity extends BaseActivity implements LoginUiInterface {

    private RecyclerView rvColleges;
    private LoginPresenter presenter;
    private CollegeAdapter adapter;

    /**
     * Backing list shared with the adapter: the adapter keeps this same object, so names added
     * here show up after notifyDataSetChanged without handing the adapter a new list.
     */
    private ArrayList<String> collegelist = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_colleges;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, CollegesActivity.class);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        rvColleges = findViewById(R.id.rv_colleges);
        rvColleges.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CollegeAdapter(collegelist, R.layout.item_college);
        rvColleges.setAdapter(adapter);

        // The callback is set before any rows exist, which matters because onBindViewHolder only
        // attaches a click listener when itemClick is already non-null.
        adapter.setItemClick(new ItemClick() {

            @Override
            public void onItemClick(int position) {
                Intent data = new Intent();                              //创建Intent对象
                // The key "college_name" matches StudentIDCheckActivity.COLLEGE_NAME, which is
                // what the caller reads in onActivityResult.
                data.putExtra("college_name", collegelist.get(position));
                setResult(StudentIDCheckActivity.COLLEGES_REQUEST, data);//将result加载到intent中，并返回上一个activity
                finish();

            }
        });
    }


    @Override
    protected void init() {
        presenter = new LoginPresenter(this);
        // The answer arrives later through the schoolInfor callback of LoginUiInterface, not as a
        // return value.
        presenter.getSchoolInfor();
    }

    @Override
    public void startActivityAndFinishOthers(String userId) {

    }

    @Override
    public void schoolInfor(BaseResponse<List<School>> baseResponse) {
        // Each school contributes only its name. Names are appended to whatever collegelist
        // already holds, in the order the response lists them, and one refresh redraws the whole
        // list.
        List<School> schoollist = baseResponse.getData();
        for (int i = 0; i < schoollist.size(); i++) {
            collegelist.add(schoollist.get(i).getSchoolname());
        }
        adapter.notifyDataSetChanged();
    }

    //定义一个接口，回调监听事件
    public interface ItemClick {
        public void onItemClick(int position);
    }

    /**
     * RecycleView 适配器
     */

    private class CollegeAdapter extends RecyclerView.Adapter<CollegeAdapter.CollegeViewHolder> {
        private List<String> college;
        private int layoutId;
        private ItemClick itemClick;

        public CollegeAdapter(List<String> college, int layoutId) {
            this.college = college;
            this.layoutId = layoutId;
        }

        @Override
        public CollegeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(layoutId, null);
            return new CollegeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CollegeViewHolder holder, final int position) {
            String name = college.get(position);
            holder.tvName.setText(name);

            // Rows bound while no callback is set get no click listener.
            if (itemClick != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the value captured at bind time and is used to look up the
                        // name in collegelist.
                        itemClick.onItemClick(position);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return college.size();
        }

        public class CollegeViewHolder extends RecyclerView.ViewHolder {
            public TextView tvName;

            public CollegeViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_college_name);
            }
        }

        public void setItemClick(ItemClick itemClick) {          //点击事件回调接口
            this.itemClick = itemClick;
        }


    }
}
