/*
 * Shows a stack of web pages in a ViewPager, one CMSFragment per page. The first page comes from
 * intent extras, and a fragment calls addpage when its web view opens a link. tabFragments,
 * tabTitle and tabUrl are parallel lists indexed by page position. Fragments update the last two
 * through setTitle and setUrl, using the pageId they were created with. Back and the header button
 * move one page left or close the activity, and share sends the current page's title and URL.
 */
package gov.valletro.edulive.ui.pages;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jakewharton.rxbinding.view.RxView;
import com.umeng.socialize.UMShareAPI;

import gov.valletro.edulive.R;
import gov.valletro.edulive.controls.BaseAppCompatActivity;
import gov.valletro.edulive.ui.MainActivity;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.LocalDataManager;
import gov.valletro.edulive.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePalApplication;

import rx.functions.Action1;

public class CMSActivity extends BaseAppCompatActivity {
    /**
     * Stays null unless onCreate finds content. getCount unboxes it, so the adapter is only
     * created after it is set to 0.
     */
    private Integer MAX_TABS;
    private ViewPager mContentVp;
    private ContentPagerAdapter contentAdapter;
    private List<Fragment> tabFragments;
    private List<String> tabTitle;
    private List<String> tabUrl;
    private TextView tv_title;
    private ImageButton share;

    /**
     * Calls onDestroy on each fragment directly, which releases their web views, then empties the
     * list. It runs both from onDestroy and before finish on back.
     */
    private void clearWebView() {
        if (tabFragments != null) {
            for (Fragment sampleFragment : tabFragments) {
                sampleFragment.onDestroy();
            }
            tabFragments.clear();
        }
    }

    private class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Copies the stored title of the selected page into the header only when that title is
         * non-empty. An out-of-range position or unset list is swallowed.
         */
        public void onPageSelected(int position) {
            try {
                String title = tabTitle.get(position);
                if (!CommonUtils.isEmpty(title)) {
                    tv_title.setText(title);
                }
            } catch (Exception e) {

            }
        }

        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Only moves the pager one page left. The page and its list entries stay in place.
     */
    private void delPage(int i) {
        mContentVp.setCurrentItem(i - 1);
    }

    public void addpage(String url, String html, String id) {
        // The new fragment's pageId is the current list size, which is its own index. The empty
        // title and the url keep all three lists the same length.
        tabFragments.add(CMSFragment.newInstance(url, html, id, tabFragments.size()));
        tabTitle.add("");
        tabUrl.add(url);
        // MAX_TABS must be updated before notifyDataSetChanged so getCount reports the new size.
        // For example, with one page this gives pageId 1, MAX_TABS 2, offscreen limit 2 and
        // current item 1.
        MAX_TABS = tabFragments.size();
        contentAdapter.notifyDataSetChanged();
        // The offscreen limit equals the page count, so every page stays loaded while paging.
        mContentVp.setOffscreenPageLimit(MAX_TABS);
        mContentVp.setCurrentItem(contentAdapter.getCount() - 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so it gets the callback for share flows started here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * getItem returns the existing fragment from tabFragments, not a new one. deleteItem starts at
     * -1, which no position matches, so the base destroy path runs until setDeleteItem picks a
     * position.
     */
    class ContentPagerAdapter extends FragmentStatePagerAdapter {
        private int deleteItem = -1;//需要删除Fragment的postition
        private int notifyType = 1;//为1时移除deleteItem处的Fragment
        private FragmentManager fm;  //定义一个FragmentManager对象

        public ContentPagerAdapter(FragmentManager fm) {
            // With this behaviour only the current page's fragment reaches the resumed state.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (notifyType == 1 && position == deleteItem) {
                fm.beginTransaction().remove((Fragment) object).commit();
                deleteItem = -1;
            } else {
                super.destroyItem(container, position, object);
            }
        }

        @Override
        public int getCount() {
            return MAX_TABS;
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        public void setDeleteItem(int deleteItem) {
            this.deleteItem = deleteItem;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c_m_s);

        tv_title = findViewById(R.id.headerTitle);

        ImageButton headImgbut = findViewById(R.id.go_home);
        RxView.clicks(headImgbut).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                // On a later page this steps back one page. On the first page, or with no pager,
                // it finishes, first starting MainActivity when the check reports this activity as
                // the top one.
                if (mContentVp != null && mContentVp.getCurrentItem() > 0) {
                    delPage(mContentVp.getCurrentItem());
                } else {
                    if (CommonUtils.isActivityTop(CMSActivity.class, CMSActivity.this)) {
                        Intent intent = new Intent();
                        intent.setClass(LitePalApplication.getContext(), MainActivity.class);
                        startActivityForResult(intent, 1);
                    }
                    finish();
                }
            }
        });

        share = findViewById(R.id.share);
        RxView.clicks(share).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                try {
                    // Reads the entries for the current page. Any failure, such as lists not set
                    // up, is swallowed, so nothing is shared.
                    String title = CommonUtils.getString(tabTitle.get(mContentVp.getCurrentItem()));
                    String base_url = CommonUtils.getString(tabUrl.get(mContentVp.getCurrentItem()));

                    if (CommonUtils.isEmpty(title)) {
                        title = "新疆党员教育";
                    }

                    String share_text = title + "//" + base_url;

                    // After the fallback title the title is never empty, so sharing depends on
                    // whether the stored URL is non-empty.
                    if (!CommonUtils.isEmpty(title) && !CommonUtils.isEmpty(base_url)) {
                        ShareUtils mshare = ShareUtils.getInstance(CMSActivity.this);
                        mshare.share(title, base_url, "点击查看");
                    }
                } catch (Exception e) {
                }
            }
        });

        String id = "";
        String html = "";
        String url = "";
        String headerTitle = "";
        Bundle bundle = getIntent().getExtras();
        if (!CommonUtils.isEmpty(bundle)) {
            if (bundle.containsKey("id")) {
                id = CommonUtils.getString(bundle.getString("id"));
            }
            if (bundle.containsKey("url")) {
                url = CommonUtils.getString(bundle.getString("url"));
            }
            if (bundle.containsKey("title")) {
                headerTitle = CommonUtils.getString(bundle.getString("title"));
            }
            if (bundle.containsKey("html")) {
                html = CommonUtils.getString(bundle.getString("html"));
            }
        }

        // With no id, url or html the pager, adapter and lists are never created. mContentVp then
        // stays null, which the back handlers check.
        if (CommonUtils.isEmpty(id) && CommonUtils.isEmpty(url) && CommonUtils.isEmpty(html)) {
        } else {
            try {
                // The string SDK field is parsed as an int, and a parse failure is ignored.
                if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 11) {
                    getWindow()
                            .setFlags(
                                    android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                                    android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                }
            } catch (Exception e) {
            }
            MAX_TABS = 0;
            tabFragments = new ArrayList<>();
            tabTitle = new ArrayList<>();
            tabUrl = new ArrayList<>();
            mContentVp = findViewById(R.id.vp_content);
            mContentVp.addOnPageChangeListener(new MyPagerChangeListener());
            contentAdapter = new ContentPagerAdapter(getSupportFragmentManager());
            mContentVp.setAdapter(contentAdapter);

            // The first page's content is picked by priority: inline html, then an id turned into
            // a news URL, then the plain url. In the html case url is cleared, so an empty URL is
            // recorded.
            if(!CommonUtils.isEmpty(html)){
                url="";
                addpage("", html, "");
            }else if(!CommonUtils.isEmpty(id)){
                url=CommonUtils.getOldUrl("/xjdyjy/wap/index/news?id=" + id);
                addpage(url, "", "");
            }else {
                addpage(url, "", "");
            }

            if(CommonUtils.isEmpty(headerTitle)){
                headerTitle="";
            }else{
                tv_title.setText(headerTitle);
            }

            LocalDataManager manager = LocalDataManager.getInstance();
            // Records the header title and starting URL with LocalDataManager.
            manager.setPagePoints(headerTitle, url);

            int sdk = android.os.Build.VERSION.SDK_INT;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        clearWebView();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On a later page the pager moves back one page, and super is skipped, so the default
            // back handling does not run.
            if (mContentVp != null && mContentVp.getCurrentItem() > 0) {
                delPage(mContentVp.getCurrentItem());
                return false;
            } else {
                clearWebView();
                finish();
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The list entry is written only for a pageID inside the list, but the header and the stored
     * page title change for any pageID. That includes pages that are not on screen.
     */
    public void setTitle(Integer pageID, String title) {
        if (pageID < tabTitle.size()) {
            tabTitle.set(pageID, title);
        }
        tv_title.setText(title);
        LocalDataManager.getInstance().setPageTitle(title);
    }

    public void setUrl(Integer pageID, String url) {
        try {
            String imgurl = tabUrl.get(pageID);
            // A new URL is stored only when it is non-empty. An out-of-range pageID throws inside
            // the try and is ignored.
            if (imgurl != null && !CommonUtils.isEmpty(url)) {
                tabUrl.set(pageID, url);
                LocalDataManager.getInstance().setPageParameter(url);
            }
        } catch (Exception e) {
        }
    }
}
