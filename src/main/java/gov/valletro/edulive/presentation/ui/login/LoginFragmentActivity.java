/*
 * Runs the login flow as five fragment pages in a CustomViewPager whose setScanScroll is turned
 * off, with page changes made by setCurrentItem calls from this activity and from the fragments.
 * setfargment builds the pages in a fixed order and gives each one the pager so it can move to
 * other pages. The adapter gives the pager again to every fragment it instantiates, including ones
 * the FragmentManager already holds. The back button maps each page to a parent page or closes the
 * activity, and the close button always finishes it.
 */
package gov.valletro.edulive.presentation.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.presentation.ui.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class LoginFragmentActivity extends FragmentActivity {
    private CustomViewPager viewPager;
    private ImageButton backbtn,closebtn;
    public static Intent createIntent(Context context) {
        return new Intent(context, LoginFragmentActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_login_activity);
        backbtn = findViewById(R.id.imgbtn_back);
        closebtn = findViewById(R.id.imgbtn_close);
        viewPager = findViewById(R.id.login_index_view_pager);
        viewPager.setScanScroll(false);
        // viewPager is assigned on the line above; setfargment hands this field to every fragment,
        // so it must be set before the adapter is built.
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),
                setfargment()));
        // throttleFirst lets only the first click in each 2-second window through, so a quick
        // double tap cannot step back twice or call finish twice.
        RxView.clicks(backbtn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Cases follow the list order in setfargment: page 0 closes the activity,
                        // pages 1, 2 and 4 return to page 0, and page 3 returns to page 2. Any
                        // other index does nothing. Reordering that list changes what each case
                        // handles.
                        switch (viewPager.getCurrentItem()) {
                            case 0:
                                finish();
                                break;
                            case 1:
                                viewPager.setCurrentItem(0);
                                break;
                            case 2:
                                viewPager.setCurrentItem(0);
                                break;
                            case 3:
                                viewPager.setCurrentItem(2);
                                break;
                            case 4:
                                viewPager.setCurrentItem(0);
                                break;
                        }
                    }
                });

        RxView.clicks(closebtn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });
    }

    /**
     * List order fixes the page indices: 0 account, 1 mobile, 2 refund, 3 reset password, 4 bind
     * mobile. The back mapping above and fragment calls such as setCurrentItem(3) in
     * LoginRefundFragment depend on these indices.
     */
    private List<Fragment> setfargment() {
        List<Fragment> list = new ArrayList<Fragment>();
        LoginAccountFragment loginAccountFragment = new LoginAccountFragment();
        LoginMobileFragment loginMobileFragment = new LoginMobileFragment();
        LoginRefundFragment loginRefundFragment = new LoginRefundFragment();
        LoginResetPwdFragment loginResetPwdFragment = new LoginResetPwdFragment();
        BindMobileFragment bindMobileFragment = new BindMobileFragment();
        loginAccountFragment.setViewPager(viewPager);
        loginMobileFragment.setViewPager(viewPager);
        loginRefundFragment.setViewPager(viewPager);
        loginResetPwdFragment.setViewPager(viewPager);
        bindMobileFragment.setViewPager(viewPager);

        list.add(loginAccountFragment);
        list.add(loginMobileFragment);
        list.add(loginRefundFragment);
        list.add(loginResetPwdFragment);
        list.add(bindMobileFragment);
        return list;
    }

    /**
     * Only the five login page types receive the pager; any other fragment is left unchanged.
     */
    private void attachViewPager(Fragment fragment) {
        if (fragment instanceof LoginAccountFragment) {
            ((LoginAccountFragment) fragment).setViewPager(viewPager);
        } else if (fragment instanceof LoginMobileFragment) {
            ((LoginMobileFragment) fragment).setViewPager(viewPager);
        } else if (fragment instanceof LoginRefundFragment) {
            ((LoginRefundFragment) fragment).setViewPager(viewPager);
        } else if (fragment instanceof LoginResetPwdFragment) {
            ((LoginResetPwdFragment) fragment).setViewPager(viewPager);
        } else if (fragment instanceof BindMobileFragment) {
            ((BindMobileFragment) fragment).setViewPager(viewPager);
        }
    }

    /**
     * Serves the prebuilt fragment list. getItem and getCount both read that list, so the page
     * count equals its size.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter returns a fragment the FragmentManager already holds for this
            // position, without calling getItem, for example after the activity is recreated. That
            // instance did not go through setfargment, so it is handed the current pager here.
            Object item = super.instantiateItem(container, position);
            if (item instanceof Fragment) {
                attachViewPager((Fragment) item);
            }
            return item;
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

}
