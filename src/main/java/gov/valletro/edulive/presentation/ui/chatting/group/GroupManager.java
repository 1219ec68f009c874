/*
 * Hosts a single GroupManagerFragment in a pager, built from the extras this activity was started
 * with. The header shows the group name. createIntent packs the group id, name, admin flag and
 * avatar under the public key constants, which GroupFragment also uses. The whole extras bundle is
 * handed to the fragment unchanged. The static fm field is shared by every instance and is cleared
 * on destroy only while it still belongs to this one.
 */
package gov.valletro.edulive.presentation.ui.chatting.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.presentation.ui.widget.ScrollControllViewPager;
import gov.valletro.edulive.presentation.ui.base.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GroupManager extends FragmentActivity {
    private GroupManagerFragment mGroupFg;
    private TextView tv_group_title;
    private ScrollControllViewPager mViewContainer;
    private ImageButton return_btn_m;
    public static String GROUPID="group_manager_id";
    public static String GROUPNAME="group_manager_name";
    public static String GROUP_ADMINI="group_manager_isadmin";
    public static String GROUP_AVATAR="group_manager_avatar";
    private Bundle mBundleArgs;
    /**
     * The field is static, so every GroupManager instance shares it, along with any code that
     * reads GroupManager.fm. Each onCreate overwrites it with that activity's own manager.
     */
    public static FragmentManager fm;
    public static Intent createIntent(Context context,String groupid,String groupname,
                                      boolean isadmin,String avatar){
        Intent intent=new Intent(context,GroupManager.class);
        Bundle bundle=new Bundle();
        bundle.putString(GROUPID,groupid);
        bundle.putString(GROUPNAME,groupname);
        bundle.putBoolean(GROUP_ADMINI,isadmin);
        bundle.putString(GROUP_AVATAR,avatar);
        intent.putExtras(bundle);
        return intent;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_manager);
        mViewContainer=findViewById(R.id.viewpager);
        fm=getSupportFragmentManager();
        return_btn_m=findViewById(R.id.return_btn_m);
        tv_group_title=findViewById(R.id.tv_group_title);
        return_btn_m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GroupManager.this.finish();
            }
        });
        // The activity must be started with extras, as createIntent provides; otherwise getString
        // on the next lines fails on a null bundle.
        mBundleArgs=getIntent().getExtras();
        mGroupFg=GroupManagerFragment.newInstance(mBundleArgs);
        tv_group_title.setText(mBundleArgs.getString(GROUPNAME));
        addFragment(mGroupFg);
    }
    /**
     * Puts the single fragment into a new one-item pager adapter that uses the shared fm.
     */
    private void addFragment(Fragment f) {
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(f);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(fm, fragments);
        mViewContainer.setAdapter(viewPagerAdapter);
    }
    @Override
    protected void onDestroy() {
        // The field is cleared only while it still holds this activity's manager. If a newer
        // instance has already replaced it, that instance keeps its value.
        if (fm == getSupportFragmentManager()) {
            fm = null;
        }
        super.onDestroy();
    }
}
