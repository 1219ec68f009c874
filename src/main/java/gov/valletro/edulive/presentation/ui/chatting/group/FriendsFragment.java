/*
 * Shows the logged-in user's close friends as a list with a follow toggle on each row. The
 * fragment asks UserListPresenter for the list with the cached uid and token on every resume and
 * on each pull-to-refresh. The presenter answers through the IUserList callbacks: showData,
 * showEmptyResult and showLoadingComplete. Each row's follow button updates the item's local
 * following flag at once and then asks the presenter to star or unstar that user. Tapping a row
 * opens that user's profile.
 */
package gov.valletro.edulive.presentation.ui.chatting.group;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.AnchorSummary;
import gov.valletro.edulive.data.repository.SourceFactory;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.presentation.ui.base.BaseFragment;
import gov.valletro.edulive.presentation.ui.base.ptr.BasePtr;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerAdapter;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.presentation.ui.main.me.IUserList;
import gov.valletro.edulive.presentation.ui.main.me.OtherUserActivity;
import gov.valletro.edulive.presentation.ui.main.me.UserListPresenter;
import gov.valletro.edulive.util.FrescoUtil;
import gov.valletro.edulive.util.PicUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;

public class FriendsFragment extends BaseFragment implements IUserList {
    private RecyclerView recyclerView;
    private TextView viewEmpty;
    private PtrFrameLayout ptrFrameLayout;

    private CloseFriendsListAdapter adapter;
    /**
     * Records which AnchorSummary objects have already had their following flag copied from the
     * server value, so that rebinding a row keeps any toggle the user made since. It uses an
     * identity map, so two distinct objects with equal content are each counted once, whatever
     * equals AnchorSummary defines. The set is cleared in showData so the next list's objects are
     * copied again.
     */
    private final Set<AnchorSummary> followStateBound =
            Collections.newSetFromMap(new IdentityHashMap<AnchorSummary, Boolean>());

    private UserListPresenter presenter;
    private String uid;
    private String token;
    public static FriendsFragment newInstance() {
        FriendsFragment fragment = new FriendsFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friends;
    }

    @Override
    protected void initViews(View view) {
        presenter = new UserListPresenter(this);

        recyclerView = $(view, R.id.user_list_recycler);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(
                ItemDecorations.vertical(getActivity())
                        .type(0, R.drawable.divider_decoration_transparent_h1)
                        .create());

        ptrFrameLayout = $(view, R.id.user_list_ptr);

        viewEmpty = $(view, R.id.user_list_tv_empty);
        /** 载入缓存中的用户资料 **/
        uid = LocalDataManager.getInstance().getLoginInfo().getUserId();
        token = LocalDataManager.getInstance().getLoginInfo().getToken();


        /** add ptr refresh **/
        BasePtr.setRefreshOnlyStyle(ptrFrameLayout);

        // Only refresh is handled: onLoadMoreBegin does nothing, and appendData is empty as well.
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.queryCloselyFriends(token, uid);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Passes recyclerView instead of the frame's content view, so whether a pull can
                // start depends on the list's own scroll position.
                return super.checkCanDoLoadMore(frame, recyclerView, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, recyclerView, header);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list each time the fragment resumes, including the first time after
        // initViews, so returning from a profile shows fresh follow states.
        presenter.queryCloselyFriends(token, uid);
    }

    @Override
    public void showLoadingComplete() {
        super.showLoadingComplete();
        // Ends the pull-to-refresh animation once the presenter reports that loading has finished,
        // whether or not data arrived.
        ptrFrameLayout.refreshComplete();
    }

    @Override
    public void showEmptyResult() {
        // The adapter is still null if no data has been shown yet. Otherwise its list is emptied
        // so stale rows do not stay under the empty message.
        if (adapter != null) {
            adapter.setDataList(new ArrayList<>());
        }
        viewEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showData(List<AnchorSummary> list) {
        viewEmpty.setVisibility(View.INVISIBLE);
        // New list objects must take their following flag from the server again, so the record of
        // seeded items starts over.
        followStateBound.clear();
        if (adapter == null) {
            // The adapter is built on the first result and reused after that. showOnline is always
            // false here, and the holder passes it on to OtherUserActivity.
            adapter = new CloseFriendsListAdapter(list, false);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setDataList(list);
        }
    }

    @Override
    public void appendData(List<AnchorSummary> list) {
    }


    public class CloseFriendsListAdapter extends SimpleRecyclerAdapter<AnchorSummary, FriendsFragment.FriendsListHolder> {
        private boolean showOnline;
        public CloseFriendsListAdapter(List<AnchorSummary> anchorSummaries, boolean showOnline) {
            super(anchorSummaries);
            this.showOnline = showOnline;
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_search_result;
        }

        @Override
        protected FriendsFragment.FriendsListHolder createHolder(View view) {
            return new FriendsFragment.FriendsListHolder(view, showOnline);
        }
    }

    public class FriendsListHolder extends SimpleRecyclerHolder<AnchorSummary> {
        private Boolean showOnline;
        private TextView tvNickname, tvIntro;
        private SimpleDraweeView draweeAvatar;
        private ImageView imgGender, imgLevel, imgStar;
        private ImageButton imgbtnFollow;

        public FriendsListHolder(View itemView, boolean showOnline) {
            super(itemView);
            this.showOnline = showOnline;
            tvNickname = itemView.findViewById(R.id.item_search_anchor_tv_nickname);
            tvIntro = itemView.findViewById(R.id.item_search_anchor_tv_intro);
            draweeAvatar = itemView.findViewById(R.id.img_user_avatar);
            imgGender = itemView.findViewById(R.id.item_search_anchor_img_gender);
            imgLevel = itemView.findViewById(R.id.item_search_anchor_img_level);
            imgStar = itemView.findViewById(R.id.img_user_star_type);
            imgbtnFollow = itemView.findViewById(R.id.item_search_anchor_imgbtn_follow);
        }

        @Override
        public void displayData(AnchorSummary data) {
            tvNickname.setText(data.getNickname());
            tvIntro.setText(data.getIntro());

            // With an empty avatar path the image is not loaded and the view is cleared.
            if (!TextUtils.isEmpty(data.getAvatar())) {
                // The view's dimension is cast to int, which truncates any fraction of a pixel,
                // and it is used for both width and height.
                FrescoUtil.frescoResize(SourceFactory.wrapPathToUri(data.getAvatar()),
                        (int) FriendsFragment.this.getResources().getDimension(R.dimen.avatar_size_default),
                        (int) FriendsFragment.this.getResources().getDimension(R.dimen.avatar_size_default),
                        draweeAvatar);
            } else {
                draweeAvatar.setImageURI((Uri) null);
            }

            // The male icon is shown only when SourceFactory.isMale accepts the sex value; any
            // other value shows the female icon.
            imgGender.setImageResource(
                    SourceFactory.isMale(data.getSex()) ?
                            R.drawable.ic_global_male : R.drawable.ic_global_female);
            imgLevel.setImageResource(PicUtil.getLevelImageId(itemView.getContext(),
                    data.getEmceeLevel()));
            // Only the value 1 counts as followed; any other value is treated as not followed. The
            // local following flag is set from this value on an item's first bind.
            if (followStateBound.add(data)) {
                data.setFollowing(data.getIs_attention() == 1);
            }
            if (data.isFollowing()) {
                imgbtnFollow.setImageResource(R.drawable.ic_followed);
            } else {
                imgbtnFollow.setImageResource(R.drawable.ic_follow);
            }

            // throttleFirst passes the first click and drops any further clicks within the next 50
            // ms.
            RxView.clicks(imgbtnFollow)
                    .throttleFirst(50L, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // The flag and icon change before the presenter call, so the row
                            // reflects the tap without waiting for the server.
                            if (data.isFollowing()) {
                                data.setFollowing(false);
                                imgbtnFollow.setImageResource(R.drawable.ic_follow);
                                presenter.unStarUser(data.getId());
                            } else {
                                data.setFollowing(true);
                                imgbtnFollow.setImageResource(R.drawable.ic_followed);
                                presenter.starUser(data.getId());
                            }
                        }
                    });

            RxView.clicks(itemView)
                    .throttleFirst(50L, TimeUnit.MILLISECONDS)
                    .filter(new Func1<Void, Boolean>() {
                        // check data is loaded
                        @Override
                        public Boolean call(Void aVoid) {
                            // An item with an empty id cannot open a profile: a toast is shown and
                            // the click is filtered out.
                            boolean isLoaded = !TextUtils.isEmpty(data.getId());
                            if (!isLoaded) {
                                toastShort(getString(R.string.load_user_profile_error));
                            }
                            return isLoaded;
                        }
                    })
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // The id must be decimal integer text, because Integer.parseInt throws
                            // on anything else.
                            startActivity(OtherUserActivity.createIntent(getActivity(),
                                    Integer.parseInt(data.getId()), showOnline));
                        }
                    });
        }

    }
}
