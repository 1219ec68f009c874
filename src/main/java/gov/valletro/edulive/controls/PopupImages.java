/*
 * A full-width dialog that pages through a list of images, one ImagesFragment per entry URL, with
 * a "page / total" counter and the current entry's title. The list and the starting page come from
 * the constructor or, after recreation, from the saved state read in onCreate. onCreateView
 * inflates the layout, and viewinit builds the fragment and label lists that PagerAdapter reads.
 * Page changes update the counter and the title through the ViewPager listener, and
 * onSaveInstanceState stores the list and the page on screen so a restored dialog reopens there.
 */
package gov.valletro.edulive.controls;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.PopupImagesEntity;
import gov.valletro.edulive.ui.pages.ImagesFragment;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PopupImages extends DialogFragment {
  private AppCompatActivity mActivity;
  private Context mContext;
  private PagerAdapter contentAdapter;
  private TextView tip, title;
  private ImageButton closeBut;
  private ViewPager mContentVp;
  private View contentView;

  /**
   * Parallel lists indexed by page: the label is the page index as a string, and the fragment
   * shows that entry's image.
   */
  private List<String> tabIndicators;
  private List<Fragment> tabFragments;
  private List<PopupImagesEntity> mUrl;
  private int mPosition;

  /** Used by the fragment manager to restore the dialog; onCreate then reads the saved list. */
  public PopupImages() {
  }

  public PopupImages(Context mContext, List<PopupImagesEntity> mUrl, int mPosition) {
    this.mContext = mContext;
    // The cast throws ClassCastException unless the context is an AppCompatActivity.
    this.mActivity = (AppCompatActivity) mContext;
    this.mUrl = mUrl;
    this.mPosition = mPosition;
  }

  /**
   * Keeps the previous title when the entry's title is empty, and does nothing for an empty list.
   */
  public void getTitle(int arg) {
    if (mUrl.size() > 0) {
      String names = mUrl.get(arg).getTitle();
      if (!CommonUtils.isEmpty(names)) {
        title.setText(names);
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      // The bundle holds what onSaveInstanceState wrote, so mPosition becomes the page last shown
      // rather than the one first requested.
      mUrl = (List<PopupImagesEntity>) savedInstanceState.getSerializable("url");
      mPosition = savedInstanceState.getInt("position");
    }
    setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Wrapped in an ArrayList, which is Serializable whatever List type was passed in.
    outState.putSerializable("url", new ArrayList<>(mUrl));
    outState.putInt("position", mContentVp.getCurrentItem());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

    contentView = inflater.inflate(R.layout.controls_popup_images_view, container, false);

    viewinit();
    return contentView;
  }

  @Override
  public void onStart() {
    super.onStart();
    Window window = getDialog().getWindow();
    // Docks the dialog at the bottom, full width and as tall as its content, on the card
    // background colour.
    window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.cardview_dark_background)));
    DisplayMetrics metric = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
    WindowManager.LayoutParams params = window.getAttributes();
    params.gravity = Gravity.BOTTOM;
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(params);
  }

  public void viewinit() {
    tabIndicators = new ArrayList<>();
    tabFragments = new ArrayList<>();

    closeBut = contentView.findViewById(R.id.close);
    closeBut.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });

    tip = contentView.findViewById(R.id.tip);
    title = contentView.findViewById(R.id.title);
    mContentVp = contentView.findViewById(R.id.vp_content);

    Integer i = 0;
    for (PopupImagesEntity item: mUrl) {
      tabIndicators.add( String.valueOf(i));
      tabFragments.add(ImagesFragment.newInstance(item.getUrl()));
      i ++;
    }

    // The counter starts at page one; onPageSelected updates it as the user swipes.
    tip.setText("1 / "+ String.valueOf(tabIndicators.size()));

    mContentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        tip.setText(String.valueOf(position + 1) +" / "+  String.valueOf(tabIndicators.size()));
        getTitle(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    // The child fragment manager keeps the page fragments owned by this dialog.
    contentAdapter = new PagerAdapter(getChildFragmentManager());
    mContentVp.setAdapter(contentAdapter);

    // For a position above 0, setCurrentItem changes the page and fires onPageSelected, which sets
    // the counter and the title. Page 0 is already current, so no event fires and the title is set
    // directly.
    if (mPosition > 0) {
      mContentVp.setCurrentItem(mPosition);
    }
    else {
      getTitle(0);
    }
  }

  class PagerAdapter extends FragmentPagerAdapter {
    public PagerAdapter(FragmentManager fm) {
      // With this behavior only the visible page fragment is resumed; the others stop at STARTED.
      super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
      return tabFragments.size();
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
