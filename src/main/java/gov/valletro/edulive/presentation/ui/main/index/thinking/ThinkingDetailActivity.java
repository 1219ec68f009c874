/*
 * Shows one thinking entry, chosen by the id in the launching intent, together with its paged
 * comments. init asks the presenter for the entry and the first comment page, and the presenter
 * later calls back showDetialByID, displayThinkingComment, appendThinkingData and setTotalRows.
 * Pull-to-refresh reloads the first comment page and load-more asks for the next one. Sending a
 * comment shows a progress dialog until sendMsgFinished; the comment list is then reloaded and the
 * counter bumped. Each row shows a delete button only for the signed-in user's own comments, and
 * the entry's comma-separated image paths fill a grid.
 */
package gov.valletro.edulive.presentation.ui.main.index.thinking;

import android.net.Uri;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.CommentBean;
import gov.valletro.edulive.data.bean.LoginInfo;
import gov.valletro.edulive.data.bean.ThinkingBean;
import gov.valletro.edulive.data.repository.SourceFactory;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.presentation.ui.base.ptr.BasePtr;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerAdapter;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.presentation.ui.widget.CornerButton;
import gov.valletro.edulive.utils.DateUtils;
import gov.valletro.edulive.presentation.ui.base.RecycleViewDivider;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ThinkingDetailActivity extends BaseActivity implements IThinkingManager, View.OnClickListener {
    /**
     * Extra key that createIntent writes and init reads back to get the entry id.
     */
    private static String THINKING_ID = "thinking_id";
    private SimpleDraweeView draweeAvatar;
    private TextView tv_titel;
    private TextView tv_content;
    private TextView tv_name;
    private TextView tv_date;
    private TextView tv_org;
    private TextView tv_commentcount;
    private ImageView return_btn_m;
    private EditText tv_comment;
    private Button mBtnSend;
    /**
     * Filled in init, not findViews; the refresh handler and the send and delete actions read it
     * only when they run, so they use the value set there.
     */
    private int id;
    private RecyclerView recyclerView;
    private PtrFrameLayout ptrFrameLayout;
    /**
     * Holds the list last passed to displayThinkingComment; appended pages and local deletions are
     * applied to it.
     */
    private List<CommentBean> mList;
    private CommentlistAdapter commentAdapter;
    private LoginInfo info;
    private GridViewAdapter adapter;
    private ThinkingPresenter mVpresent;
    private GridView gv;
    private ScrollView sv_layout;


    public static Intent createIntent(Context context,int id) {
        Intent intent = new Intent(context, ThinkingDetailActivity.class);
        intent.putExtra(THINKING_ID,id);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_thinking_detail;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        recyclerView =  findViewById(R.id.recycler);
        ptrFrameLayout = findViewById(R.id.thinking_ptr);
        return_btn_m = findViewById(R.id.return_btn_m);
        mBtnSend = findViewById(R.id.chat_send);
        tv_comment = (EditText) findViewById(R.id.et_comment);
        sv_layout = findViewById(R.id.sv_layout);
        tv_commentcount = findViewById(R.id.tv_comment_counter);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        RecycleViewDivider mDivider = new RecycleViewDivider(this, 0, 1,
                ContextCompat.getColor(this, R.color.rgb_eaeaea));
        recyclerView.addItemDecoration(mDivider);
        tv_content = findViewById(R.id.tv_content);
        tv_titel = findViewById(R.id.tv_titel);
        tv_name = findViewById(R.id.tv_name);
        tv_date = findViewById(R.id.tv_date);
        tv_org = findViewById(R.id.tv_org);
        draweeAvatar = findViewById(R.id.img_user_avatar);
        gv = findViewById(R.id.gv_img);

        // Login info is read once here and its token goes with every presenter request; init and
        // the refresh handler depend on it being set before they run.
        info = LocalDataManager.getInstance().getLoginInfo();
        mVpresent = new ThinkingPresenter(this);

        mBtnSend.setOnClickListener(this);
        return_btn_m.setOnClickListener(this);


        BasePtr.setPagedPtrStyle(ptrFrameLayout);
        // Both checks pass sv_layout instead of the content view the frame hands in, so whether a
        // pull may refresh or load more depends on the scroll view's position.
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return super.checkCanDoLoadMore(frame, sv_layout, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, sv_layout, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mVpresent.getFirstPageComment(info.getToken(),id);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mVpresent.getNextPageComment(info.getToken(),id);
            }
        });

    }

    @Override
    protected void init() {
        // Expects the extra written by createIntent; Bundle.getInt returns 0 when the key is
        // missing.
        id = getIntent().getExtras().getInt(THINKING_ID);
        mVpresent.getThinkingByID(info.getToken(),id);
        mVpresent.getFirstPageComment(info.getToken(),id);

    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.return_btn_m)
        {
            finish();
        }else if(view.getId()==R.id.chat_send)
        {
            // Blank or whitespace-only input is ignored with no dialog; otherwise the trimmed text
            // is sent, and the dialog stays up until sendMsgFinished dismisses it.
            if(!TextUtils.isEmpty(tv_comment.getText().toString().trim()))
            {
                showCustomProgressDialog();
                mVpresent.sendComment(LocalDataManager.getInstance().getLoginInfo().getToken(),
                        id,tv_comment.getText().toString().trim());
            }

        }

    }

    /**
     * The list, banner and upload callbacks of IThinkingManager have no effect on this screen.
     */
    @Override
    public void showData(List<ThinkingBean> list) {

    }

    @Override
    public void appendData(List<ThinkingBean> list) {

    }

    @Override
    public void finishPicUpload(String result) {

    }

    @Override
    public void displayThinkingBanners(List<ThinkingBean> banners) {

    }

    @Override
    public void showDetialByID(ThinkingBean data) {
        tv_content.setText(data.getContent());
        tv_titel.setText(data.getTitle());
        tv_name.setText(data.getNickname());
        tv_org.setText(data.getIntro());
        // The timestamp is turned into a string by concatenation because stampToDate takes a
        // string.
        tv_date.setText(DateUtils.stampToDate("" + data.getCdate()));
        if (!TextUtils.isEmpty(data.getAvatar())) {
            draweeAvatar.setImageURI(SourceFactory.wrapPathToUri(data.getAvatar()));
        } else {
            draweeAvatar.setImageURI((Uri) null);
        }
        List<String> list = new ArrayList<>();
        // A null or empty path string gives no images; otherwise the string is split on commas, so
        // "a.jpg,b.jpg" gives two grid cells.
        String[] temp = TextUtils.isEmpty(data.getImgurls()) ? new String[0] : data.getImgurls().split(",");
        for (int i = 0; i < temp.length; i++) {
            list.add(temp[i]);
        }
        // A new adapter is built on every call, so a repeated detail load replaces the whole grid.
        adapter = new GridViewAdapter(list);
        gv.setAdapter(adapter);

    }

    @Override
    public void sendMsgFinished(String result) {
        dismissCustomProgressDialog();
        // A null or empty reply counts as success: the first comment page is reloaded and the
        // counter goes up by one, for example "4" becomes "5". The input is cleared in both cases.
        if(result==null||result.length()==0)
        {
            mVpresent.getFirstPageComment(info.getToken(),id);
            // The counter must hold plain integer text, as setTotalRows writes it.
            int rows = Integer.parseInt(tv_commentcount.getText().toString())+1;
            tv_commentcount .setText(""+rows);
        }
        tv_comment.setText("");

    }

    @Override
    public void displayThinkingComment(List<CommentBean> list) {
        // Ends whichever pull, refresh or load-more, started this request.
        ptrFrameLayout.refreshComplete();
        mList = list;
        // The adapter is created with the first list delivered; later first-page results replace
        // its data instead of creating a new adapter.
        if(commentAdapter==null)
        {
            commentAdapter = new CommentlistAdapter(mList);
            recyclerView.setAdapter(commentAdapter);
        }else {
            commentAdapter.setDataList(mList);
        }

    }

    @Override
    public void appendThinkingData(List<CommentBean> list) {
        ptrFrameLayout.refreshComplete();
        // A null page adds nothing, but the pull indicator is still closed above.
        if(list!=null)
        {
            mList.addAll(list);
            commentAdapter.appendData(list);
        }

    }

    @Override
    public void setTotalRows(int rows) {
        tv_commentcount  .setText(""+rows);
    }

    /**
     * Binds one comment row: author, text, date and avatar, plus a delete button for the author
     * only.
     */
    private class CommentHolder extends SimpleRecyclerHolder<CommentBean> {
        private SimpleDraweeView draweeAvatar;
        private TextView tvName;
        private TextView tv_date;
        private TextView tv_comment;
        private CornerButton mDelete;



        public CommentHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_anchor_tv_name);
            tv_date = itemView.findViewById(R.id.item_date);
            tv_comment = (TextView) itemView.findViewById(R.id.item_comment);
            mDelete = itemView.findViewById(R.id.btn_delete);
            draweeAvatar = itemView.findViewById(R.id.img_user_avatar);

        }

        @Override
        public void displayData(final CommentBean data) {
            tvName.setText(data.getNickname());
            tv_comment.setText(data.getComment());
            tv_date.setText(DateUtils.stampToDate(""+data.getCdate()));
            mDelete.setCornerRadius(15, ContextCompat.getColor(ThinkingDetailActivity.this,
                    R.color.black_trans_26));

            if (!TextUtils.isEmpty(data.getAvatar())) {
                draweeAvatar.setImageURI(SourceFactory.wrapPathToUri(data.getAvatar()));
            } else {
                draweeAvatar.setImageURI((Uri) null);
            }
            // Both branches are needed because holders are recycled; without the GONE branch a
            // reused row could keep another comment's delete button.
            if(data.getUid().equals(info.getUserId()))
            {
                mDelete.setVisibility(View.VISIBLE);
            }
            else {
                mDelete.setVisibility(View.GONE);
            }



            mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delete request is sent and the row removed at once, without waiting for
                    // the reply; the reply later sets the comment counter through setTotalRows.
                    mVpresent.erasureThinkingComment(info.getToken(),data.getId());
                    mList.remove(data);
                    commentAdapter.notifyDataSetChanged();

                }
            });




        }


    }


    private class CommentlistAdapter extends SimpleRecyclerAdapter<CommentBean, CommentHolder> {


        public CommentlistAdapter(List<CommentBean> list) {
            super(list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_comment;
        }

        @NonNull
        @Override
        protected CommentHolder createHolder(View view) {
            return new CommentHolder(view);
        }

        @Override
        public void onBindViewHolder(CommentHolder holder, int position) {
            // Binds by the holder's layout position rather than the position argument.
            super.onBindViewHolder(holder, getRealPosition(holder));
        }

        public int getRealPosition(RecyclerView.ViewHolder holder) {
            return holder.getLayoutPosition();
        }

        @Override
        public int getItemCount() {
            // The count always follows the adapter's current data list.
            return getDataList().size();
        }

        @Override
        public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Supplies one image view per path in the entry's image list.
     */
    private class GridViewAdapter extends BaseAdapter {
        private List<String> data;

        public GridViewAdapter(List<String> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            SimpleDraweeView imageView;
            // A recycled view is reused; a new one fills the cell width and is 200 pixels tall,
            // since AbsListView.LayoutParams takes pixel sizes.
            if (convertView == null) {
                imageView = new SimpleDraweeView(ThinkingDetailActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));

            } else {
                imageView = (SimpleDraweeView) convertView;
            }

            // Each stored path goes through SourceFactory.wrapPathToUri before it is loaded.
            imageView.setImageURI(SourceFactory.wrapPathToUri(data.get(i)));
            return imageView;
        }
    }
}
