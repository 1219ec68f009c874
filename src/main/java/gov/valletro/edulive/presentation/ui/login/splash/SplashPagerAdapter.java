/*
 * Builds each intro page in code: a full-size, center-cropped image taken from the list of
 * resource ids. The last page also gets a start button near the bottom that calls the listener.
 * Each page's FrameLayout serves as its own key object, which is why isViewFromObject compares
 * identity and destroyItem removes it.
 */
package gov.valletro.edulive.presentation.ui.login.splash;

import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import gov.valletro.edulive.R;

import java.util.List;

/**
 * 首次启动的引导页: 每页一张图, 最后一页有"立即体验"按钮
 */
class SplashPagerAdapter extends PagerAdapter {

    /**
     * Implemented by the host to react to the start button on the last page.
     */
    interface SplashBtnListener {
        void onStartBtnClicked();
    }

    /**
     * One drawable resource id per page, in display order.
     */
    private final List<Integer> imgIds;
    private final SplashBtnListener listener;

    SplashPagerAdapter(List<Integer> imgIds, SplashBtnListener listener) {
        this.imgIds = imgIds;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return imgIds.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check works because instantiateItem returns the page view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FrameLayout page = new FrameLayout(container.getContext());
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(imgIds.get(position));
        page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Only the last position gets the button. A one-image list shows it on its only page; an
        // empty list has a count of 0 and builds no pages.
        if (position == imgIds.size() - 1) {
            Button start = new Button(container.getContext());
            start.setText(R.string.splash_start);
            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onStartBtnClicked();
                }
            });
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            // Converts 64 dp to pixels: at density 2.0 the margin is 128 px.
            lp.bottomMargin = (int) (64 * container.getResources().getDisplayMetrics().density);
            page.addView(start, lp);
        }
        // The page has to be added to the container here, because the adapter returns it as the
        // key.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
