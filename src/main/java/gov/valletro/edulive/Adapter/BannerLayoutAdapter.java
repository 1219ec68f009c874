/*
 * Shows a vlayout section whose row is a picture banner. On each bind it builds the image URL list
 * from the items, then sets the banner's loader, delay, click and page-change listeners before
 * starting it. The adapter keeps the list reference it was given, so changes to that list show
 * after the next bind. Indices reported by the banner are checked against the list's current size
 * before use.
 */
package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.youth.banner.listener.OnBannerListener;

import gov.valletro.edulive.data.model.ItemBean;
import gov.valletro.edulive.databinding.VlayoutAdapterItemBannerBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner section: one row with the turning pictures of the items and the title of the one shown.
 * There is no row while the list is empty. A tap hands that item to the BannerCallback.
 */
public class BannerLayoutAdapter extends DelegateAdapter.Adapter<BannerLayoutAdapter.BannerHolder> {
    private Context context;
    private LayoutHelper mLayoutHelper;
    private List<ItemBean> mItemBeanList;
    private BannerCallback bannerCallback;

    public interface BannerCallback {
        void clickBanner(ItemBean data);
    }

    public BannerLayoutAdapter(Context context, LayoutHelper layoutHelper, List<ItemBean> list) {
        this.context = context;
        this.mLayoutHelper = layoutHelper;
        this.mItemBeanList = list;
    }

    public void setBannerCallback(BannerCallback bannerCallback) {
        this.bannerCallback = bannerCallback;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows. So onBindViewHolder, which loops over the list
        // without a null check, runs only when there is at least one item.
        return mItemBeanList == null || mItemBeanList.isEmpty() ? 0 : 1;
    }

    @NonNull
    @Override
    public BannerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without being attached to the parent; RecyclerView adds it itself.
        return new BannerHolder(VlayoutAdapterItemBannerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final BannerHolder holder, int position) {
        // There is one URL per item, in list order, so banner index i maps back to
        // mItemBeanList.get(i). With three items, the URLs sit at indices 0, 1 and 2.
        List<String> images = new ArrayList<>();
        for (ItemBean item : mItemBeanList) {
            images.add(item.getImageUrl());
        }
        holder.binding.homeBanner.setImageLoader(new ImageAdapter())
                .setImages(images)
                .setDelayTime(4000)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int index) {
                        // The size check keeps a stale banner index from throwing if the list has
                        // shrunk since this bind. With no callback set, a tap is dropped.
                        if (bannerCallback != null && index < mItemBeanList.size()) {
                            bannerCallback.clickBanner(mItemBeanList.get(index));
                        }
                    }
                })
                .setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int index) {
                        if (index < mItemBeanList.size()) {
                            holder.binding.tvBannerTitle.setText(mItemBeanList.get(index).getTitle());
                        }
                    }
                })
                .start();
    }

    static class BannerHolder extends RecyclerView.ViewHolder {
        private final VlayoutAdapterItemBannerBinding binding;

        BannerHolder(VlayoutAdapterItemBannerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
