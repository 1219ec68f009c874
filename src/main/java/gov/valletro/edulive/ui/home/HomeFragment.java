/*
 * Builds the home screen: a scrollable tab strip over a pager with one content fragment per
 * category, plus buttons for search, QR scanning, language choice and a grid of all tabs. On first
 * view creation it asks the presenter for categories. The presenter answers through
 * onNetworkSuccess, either at once from stored rows or later from the network. Each answer
 * rebuilds the tab titles, fragments and pager adapter in initContent. The adapter and the grid
 * popup share tabIndicators and tabFragments, so a position means the same tab in both. Each
 * category's list position is also written back to local storage as its order value.
 */
package gov.valletro.edulive.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.Adapter.iArrayAdapter;
import gov.valletro.edulive.R;
import gov.valletro.edulive.controls.SelectDialog;
import gov.valletro.edulive.data.BaseUIInterface;
import gov.valletro.edulive.data.model.CMSCategroy;
import gov.valletro.edulive.data.model.SelectDialogData;
import gov.valletro.edulive.ui.pages.CMSActivity;
import gov.valletro.edulive.ui.pages.LoginActivity;
import gov.valletro.edulive.ui.pages.ScanCodeActivity;
import gov.valletro.edulive.ui.pages.SearchActivity;
import gov.valletro.edulive.utils.LocalDataManager;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class HomeFragment extends Fragment implements BaseUIInterface {

    private HomeViewModel homeViewModel;
    private View root;
    private TabLayout mTabTl;
    private ViewPager mContentVp;
    /**
     * Category list from the latest presenter answer; it stays empty until onNetworkSuccess
     * replaces it.
     */
    private List<CMSCategroy> mDatas;
    private HomePresenter homePresenter;

    /**
     * Tab titles and their fragments, filled together in initContent so that index n in one
     * matches index n in the other; the adapter reads both live.
     */
    private List<String> tabIndicators;
    private List<Fragment> tabFragments;
    private ContentPagerAdapter contentAdapter;
    private ImageButton tab_more;
    private ImageButton ic_search;
    private ImageButton ic_language;
    private ImageButton ic_qrcode;
    private PopupWindow popupWindow;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned again when the fragment's view is recreated, so
        // views, presenter, click handlers and the language list are set up only once.
        if( root == null) {
            root = inflater.inflate(R.layout.fragment_home, container, false);
            tab_more = root.findViewById(R.id.tab_more);
            ic_search = root.findViewById(R.id.ic_search);
            ic_language = root.findViewById(R.id.ic_language);
            ic_qrcode = root.findViewById(R.id.ic_qrcode);


            homePresenter = new HomePresenter(this);
            mDatas = new ArrayList<>();
            // When categories are already stored, the presenter calls onNetworkSuccess before this
            // returns, and initContent then runs while mContentVp is still null. The lists are
            // built, but no adapter is attached until initContent runs again below.
            onNetworkloading();
            mTabTl = root.findViewById(R.id.tl_tab);
            mContentVp = root.findViewById(R.id.vp_content);

            // Runs after mContentVp is found, so the adapter is attached here, built from whatever
            // mDatas holds by now: stored categories, or still an empty list while a network fetch
            // is pending.
            initContent();
            initTab();

            RxView.clicks(tab_more).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // The grid is offered only when there are more than five tabs; with five or
                    // fewer, a click does nothing. A second click while the grid is showing closes
                    // it, and otherwise a fresh popup is built.
                    if( tabIndicators.size() > 5) {
                        if( popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        } else {
                            initPopup();
                        }
                    }
                }
            });
            RxView.clicks(ic_search).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), SearchActivity.class);
                    startActivity(intent);
                }
            });
            RxView.clicks(ic_qrcode).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {

                    // Without stored login info, the login screen opens for result with request
                    // code 1 in place of the scanner.
                    if( !LocalDataManager.getInstance().checkLoginInfo()) {

                        Intent intent = new Intent(HomeFragment.this.getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 1);

                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ScanCodeActivity.class);
                        startActivity(intent);
                    }

                }
            });

            // Dialog rows in display order: position 0 is the preselected first entry with no
            // language code, and positions 1 and 2 carry the codes UG and KK. This list is
            // captured by the click handler below and reused for every dialog.
            List<SelectDialogData> data = new ArrayList<>();
            SelectDialogData _data = new SelectDialogData();
            _data.setTitle("中文");
            _data.setChoose(true);
            data.add(_data);

            SelectDialogData data2 = new SelectDialogData();
            data2.setTitle("ئۇيغۇرچە");
            data2.setLanguage("UG");
            data2.setChoose(false);
            data.add(data2);

            SelectDialogData data3 = new SelectDialogData();
            data3.setTitle("قازاقشا ");
            data3.setLanguage("KK");
            data3.setChoose(false);
            data.add(data3);



            RxView.clicks(ic_language).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {

                    SelectDialog dialog = new SelectDialog(getActivity(), false);
                    dialog.setTitle("选择语言");
                    dialog.setData(data);
                    dialog.setCancelable(true);
                    dialog.setMessageDialogListener(new SelectDialog.MessageDialogListener() {
                        @Override
                        public void onSelect(Integer selected) {
                            // The dialog is closed before any navigation, so choosing position 0
                            // only closes it.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }

                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();

                            intent.setClass(getActivity(), CMSActivity.class);


                            String url = "";
                            // The selected position picks the portal address: 1 gives the first
                            // URL, 2 the second, and any other value, including 0, returns without
                            // opening CMSActivity.
                            switch (selected) {
                                case 1:
                                    url = "http://ug.portal.example/";
                                    break;
                                case 2:
                                    url = "http://kk.portal.example/";
                                    break;
                                default:
                                    return;
                            }

                            // CMSActivity reads the address from the "url" extra.
                            bundle.putString("url", url );
                            intent.putExtras(bundle);
                            startActivity(intent);

                        }
                    });
                    dialog.show();

                }
            });

        }
        return root;
    }

    private void initTab() {
        // Scrollable mode lets any number of category tabs fit by scrolling instead of squeezing
        // them to the screen width.
        mTabTl.setTabMode(TabLayout.MODE_SCROLLABLE);
        //ViewCompat 是对低版本的一个兼容
        //setElevation 应用于按钮的Z阴影（深度）的基本Z位置。
        //Z轴其实描述的是物体的远离、接近（也可以是POP和凹）。把物体拉近一点，自然而然阴影就显示了。
        ViewCompat.setElevation(mTabTl, 10);
        //给TabLayout设置关联ViewPager，建议在初始化数据后调用，避免各种显示bug
        //即把mContentVp的标题显示在选项卡上
        mTabTl.setupWithViewPager(mContentVp);
    }

    /**
     * Rebuilds both tab lists and a new adapter from mDatas, and stores each category's order. The
     * adapter is attached only when the pager view exists.
     */
    private void initContent() {
        // i counts every category, including the ones that get no tab. So the index passed to the
        // tab fragment and the stored seq follow the full list, not the tab position. Example: if
        // category 1 is skipped, the tab at position 1 gets index "2".
        int i = 0;
        long seqBase = System.currentTimeMillis();
        tabIndicators = new ArrayList<>();
        tabFragments = new ArrayList<>();
        for (CMSCategroy data : mDatas) {

            // Categories whose names contain either of these two strings are kept out of the tabs,
            // but their order is still saved below.
            if( !data.getName().contains("老干部工作") &&
                    !data.getName().contains("党史文献")) {
                tabIndicators.add(data.getName());
                tabFragments.add(HomeTabContentFragment.newInstance(data.getCat_id(), String.valueOf(i)));
            }

            // seqBase comes from the current time, so each rebuild writes a new, larger run of seq
            // values, e.g. seqBase + 0, seqBase + 1, and so on. The list order is kept for the
            // presenter's "seq asc" query.
            data.setSeq(seqBase + i);
            // LitePal updates the row whose cat_id matches, or inserts a new one, so repeated
            // rebuilds do not duplicate categories.
            boolean bret = data.saveOrUpdate("cat_id = ?", data.getCat_id());
            String log = data.getCat_id() +  "/" + String.valueOf(bret);
            i++;


        }
        contentAdapter = new ContentPagerAdapter(getChildFragmentManager());
        if (mContentVp != null && contentAdapter != null) mContentVp.setAdapter(contentAdapter);
    }

    /**
     * Builds a new four-column grid of the current tab titles and shows it as a dropdown under the
     * tab strip. The grid and the pager share the same list, so a clicked grid position is also
     * the tab's position.
     */
    private void initPopup(){

        GridView gridView = new GridView(getContext());

        gridView.setNumColumns(4);

        gridView.setAdapter(new iArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, tabIndicators));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Jumping the pager also moves the selected tab, because the strip is linked to
                // the pager in initTab.
                mContentVp.setCurrentItem(position);
                popupWindow.dismiss();
            }
        });

        popupWindow = new PopupWindow(gridView,  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
        // Outside touches are set to close the popup; the background drawable is set with it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.color.text_fff1f0));
        popupWindow.showAsDropDown(mTabTl);
    }

    /**
     * The loading and error callbacks below do nothing, so a failed category load leaves the tabs
     * as they were.
     */
    @Override
    public void showLoadingComplete() {

    }

    @Override
    public Dialog showLoadingDialog() {
        return null;
    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void jsonDataException(String message) {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onNetworkException() {

    }

    @Override
    public void unKnowNetworkException() {

    }

    @Override
    public void onUnknownException(@NonNull String message) {

    }

    @Override
    public void showUnknownException(String storeId) {

    }

    @Override
    public void onTokenExpirse() {

    }

    /**
     * Any source tag is accepted, because only the category request is made from this screen. The
     * data is cast without a check to the category list type.
     */
    @Override
    public void onNetworkSuccess(Object data, String source) {

        mDatas = (List<CMSCategroy>) data;

        initContent();

    }

    @Override
    public void onNetworkloading() {

        // The token argument is an empty string here; it is used only if no categories are stored
        // and a network request is made.
        homePresenter.getHomeCatagroy("");

    }


    /**
     * Pager adapter over the shared tab lists. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only
     * the visible tab fragment reaches the resumed state; the others stop at started.
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {
        public ContentPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            // The count comes from the title list, so tabFragments must hold at least as many
            // entries, which initContent ensures by adding to both together.
            return tabIndicators.size();
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabIndicators.get(position);
        }
    }

}
