/*
 * Shows one quiz question inside CourseTestActivity's pager. newInstance packs the question's JSON
 * and zero-based index into the arguments, and onCreate parses them back. onCreateView builds the
 * layout once and lists the options through CourseTestAdapter. Each option pick is forwarded to
 * the host activity's setKey with this fragment's index, so the activity's question list holds the
 * answers.
 */
package gov.valletro.edulive.ui.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import gov.valletro.edulive.Adapter.CourseTestAdapter;
import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.CourseOptionsEntity;
import gov.valletro.edulive.data.model.CourseQuestionsPage;

import java.util.List;

public class CourseTestFragment extends Fragment {

    private TextView questionType;
    private TextView content;
    private RadioGroup group;
    private XRecyclerView recyclerView;

    private CourseTestAdapter adapter;
    private View view;

    private CourseQuestionsPage cq;//问题和答案
    /**
     * Zero-based position of this question in the host's list; it is the index passed to setKey.
     */
    public Integer item_index;//题目编号
    public CourseTestFragment() {
        // Required empty public constructor
    }

    public static CourseTestFragment newInstance(String JSON,Integer index) {
        CourseTestFragment fragment = new CourseTestFragment();
        Bundle args = new Bundle();
        args.putString("JSON",JSON);
        args.putInt("index",index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A malformed argument is swallowed and leaves cq null, so onCreateView then shows the
        // bare layout with no question.
        if (getArguments() != null) {
            try{
                String res = getArguments().getString("JSON");
                Gson gson = new Gson();
                cq = gson.fromJson(res,CourseQuestionsPage.class);
                item_index = getArguments().getInt("index");
                String str = "当前序号："+item_index;
            }catch (Exception e){

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The inflated view is cached and reused when the pager asks for it again, so the
            // options are set up only on the first call.
            if (view == null) {
                view = inflater.inflate(R.layout.fragment_course_test, container, false);
                //初始化视图，从视图中获取TextView等组件，并赋值
                questionType = view.findViewById(R.id.questionType);
                content = view.findViewById(R.id.content);
                group = view.findViewById(R.id.group);
                recyclerView = view.findViewById(R.id.recyclerView);

                //数据存在，加载数据在控件上
                if (cq != null){
                    questionType.setText(cq.getQuestionType());
                    content.setText(cq.getContent());
                    //recyclerView
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setNestedScrollingEnabled(false);
                    List<CourseOptionsEntity> list = cq.getCourseOptionsList();
                    // Choice flags are cleared so every option starts unselected, whatever the
                    // incoming JSON held.
                    for (CourseOptionsEntity asset:list) {
                        asset.setChoose(false);
                    }
                    String Stype = cq.getQuestionType();
                    // The cast requires the host to be CourseTestActivity. The listener captures
                    // it and passes the picked key along with item_index.
                    CourseTestActivity activity = (CourseTestActivity)this.getActivity();
                    adapter = new CourseTestAdapter(this.getContext(),list,Stype);
                    adapter.setOnItemClickListener(new CourseTestAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int Pos, String key) {
                            String str = item_index+" / "+key;
                            activity.setKey(item_index,key);
                        }
                    });

                    recyclerView.setAdapter(adapter);
                    recyclerView.setRefreshProgressStyle( 18 );
                    recyclerView.setLoadingMoreProgressStyle( 19 );
                    // The option list is fixed, so pull-to-refresh and load-more are both
                    // disabled.
                    recyclerView.setPullRefreshEnabled(false);
                    recyclerView.setLoadingMoreEnabled(false);
                }
            }
            // A reused view may still be attached to a container from an earlier pass. It is
            // detached first because a view can have only one parent, and adding it again would
            // throw.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
    }
}
