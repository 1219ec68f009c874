/*
 * Shows one category of CMS articles in a pull-to-refresh list, with the category taken from the
 * fragment's arguments. A refresh asks HomePresenter for the first page and for that category's
 * banners; pulling up asks for the next page. The presenter answers through displayBanners,
 * showData, appendData and showLoadingComplete. The adapter puts a banner carousel in row 0 when
 * the banner list is non-empty and shifts the article rows down by one. Tapping a banner opens a
 * web view with uid and token appended. Tapping an article opens a shareable web view and records
 * a browse-history row for it.
 */
package gov.valletro.edulive.presentation.ui.main.home;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.Banner;
import gov.valletro.edulive.data.model.CMSDataBean;
import gov.valletro.edulive.data.bean.model.LoginInfo;
import gov.valletro.edulive.data.bean.model.MenuItems;
import gov.valletro.edulive.data.bean.model.TBBrowserHistory;
import gov.valletro.edulive.net.SourceFactory;
import gov.valletro.edulive.presentation.ui.base.BaseFragment;
import gov.valletro.edulive.presentation.ui.base.RecycleViewDivider;
import gov.valletro.edulive.presentation.ui.base.SimpleRecyclerHolder;
import gov.valletro.edulive.presentation.ui.widget.SimpleWebViewActivity;
import gov.valletro.edulive.presentation.ui.widget.WithShareWebViewActivity;
import gov.valletro.edulive.presentation.ui.base.ptr.BasePtr;
import gov.valletro.edulive.util.Common;
import gov.valletro.edulive.utils.DateUtils;
import gov.valletro.edulive.util.LocalDataManager;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

import rx.functions.Action1;

/**
 * Menu and notice callbacks are left empty; this screen uses only banners and article pages.
 */
public class CMSFragment extends BaseFragment implements ICMSManager {

	private HomePresenter presenter;
	private RecyclerView recyclerView;
	private PtrFrameLayout ptrFrameLayout;
	private CMSlistAdapter adapter;
	/**
	 * View type of row 0, used only when the banner list is non-empty.
	 */
	public static final int TYPE_HEADER = 0;
	public static final int TYPE_NORMAL = 1;
	/**
	 * Read once when the views are built and used only for the banner request token; the click
	 * handlers read the login info again at click time.
	 */
	private LoginInfo info;
	private LinearLayoutManager linearLayoutManager;
	public static String CMS_CATEGROY = "CMS_CATEGROY";
	private String mCategory = "";

	/**
	 * The bundle must not be null and should carry the category under CMS_CATEGROY, because
	 * initViews calls getString on it directly.
	 */
	public static CMSFragment newInstance(Bundle bundle) {
		CMSFragment fragment = new CMSFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.frag_index_video;
	}

	@TargetApi (Build.VERSION_CODES.M)
	@Override
	protected void initViews(View view) {
		info = LocalDataManager.getInstance().getLoginInfo();

		recyclerView = $(view, R.id.home_video_recycler);
		presenter = new HomePresenter(this);
		ptrFrameLayout = $(view, R.id.home_video_ptr);
		// Keeps sideways swipes, such as paging the banner, from starting a pull.
		ptrFrameLayout.disableWhenHorizontalMove(true);
		BasePtr.setPagedPtrStyle(ptrFrameLayout);
		recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
		RecycleViewDivider divider = new RecycleViewDivider(getContext(), 0, 1, ContextCompat.getColor(getContext
				(), R.color.rgb_eaeaea));
		recyclerView.addItemDecoration(divider);
		Bundle bundle = getArguments();
		mCategory = bundle.getString(CMS_CATEGROY);
		// The two check methods pass recyclerView in place of the content view, so the list's own
		// scroll position decides whether refresh or load-more may start.
		ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return super.checkCanDoRefresh(frame, recyclerView, header);
			}

			@Override
			public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
				return super.checkCanDoLoadMore(frame, recyclerView, footer);
			}

			@Override
			public void onLoadMoreBegin(PtrFrameLayout frame) {
				presenter.cmsNextPage(mCategory);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Page one and the banners are requested together; when no one is logged in, the
				// banner call gets a null token.
				presenter.cmsFirstPage(mCategory);
				presenter.getCmsHomeBanner(info == null ? null : info.getToken(),
						mCategory);
			}
		});

		// Starts the first load as soon as the screen opens, without waiting for a pull.
		ptrFrameLayout.autoRefresh();
	}

	@Override
	public void displayBanners(List<Banner> bannerList) {
		// Banners may arrive before the first page, so an empty adapter is created to hold them; a
		// later showData then goes through setDataList.
		if (null == adapter) {
			adapter = new CMSlistAdapter(new ArrayList<CMSDataBean>());
			recyclerView.setAdapter(adapter);
		}
		adapter.setBannerList(bannerList);
	}

	@Override
	public void displayMenus(List<MenuItems> items) {

	}

	@Override
	public void displayNotice(String content) {

	}

	@Override
	public void showData(final List<CMSDataBean> dataBeen) {
		// The first page becomes the adapter's backing list itself; later pages are copied into
		// that list.
		if (null == adapter) {
			adapter = new CMSlistAdapter(dataBeen);
			recyclerView.setAdapter(adapter);
		} else {
			adapter.setDataList(dataBeen);
		}
	}

	@Override
	public void appendData(List<CMSDataBean> dataBeen) {
		// Relies on a first page or banner result having already created the adapter.
		adapter.appendData(dataBeen);
	}

	@Override
	public void showLoadingComplete() {
		// Ends the header or footer animation after either a refresh or a load-more.
		ptrFrameLayout.refreshComplete();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		presenter.unSubscriptionTasks();
	}

	@Override
	public void onNetworkException() {
		super.onNetworkException();
		dismissLoadingDialog();
		toastShort(getString(R.string.network_exception));
	}

	/**
	 * Maps rows to a banner header and article items; whether a header exists depends only on the
	 * banner list being non-empty.
	 */
	public class CMSlistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		private List<CMSDataBean> dataList;
		private List<Banner> bannerList;

		public CMSlistAdapter(List<CMSDataBean> dataList) {
			this.dataList = dataList;
		}

		/**
		 * The same list object is kept, being cleared and refilled, and every row is rebound.
		 */
		public final void setDataList(List<CMSDataBean> dataBeen) {
			this.dataList.clear();
			this.dataList.addAll(dataBeen);
			notifyDataSetChanged();
		}

		public final void appendData(List<CMSDataBean> appends) {
			dataList.addAll(appends);
			notifyDataSetChanged();
		}

		public void setBannerList(List<Banner> bannerList) {
			this.bannerList = bannerList;
			notifyDataSetChanged();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			RecyclerView.ViewHolder holder;
			if (viewType == TYPE_NORMAL) {
				View view = inflater.inflate(R.layout.cms_item, parent, false);
				holder = new VideoHolder(view);
			} else {
				View view = inflater.inflate(R.layout.banner_scroll, parent, false);
				holder = new HeaderViewHolder(view);
			}

			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			if (getItemViewType(position) == TYPE_NORMAL) {
				// With banners, row n shows article n-1; for example, 3 articles plus banners give
				// 4 rows, and row 1 shows article 0.
				if (null != bannerList && bannerList.size() > 0) {
					((VideoHolder) holder).displayData(dataList.get(position - 1));
				} else {
					((VideoHolder) holder).displayData(dataList.get(position));
				}
			} else {
				((HeaderViewHolder) holder).displayBanner(bannerList);
			}
		}

		@Override
		public int getItemViewType(int position) {
			// A header appears only at position 0 and only when there is at least one banner.
			return position == 0 && null != bannerList && bannerList.size
					() > 0 ? TYPE_HEADER : TYPE_NORMAL;
		}

		@Override
		public int getItemCount() {
			// For example, 10 articles with banners give 11 rows; with a null or empty banner list
			// they give 10.
			if (null != bannerList && bannerList.size
					() > 0) {
				return dataList == null ? 1 : dataList.size() + 1;
			} else {
				return dataList == null ? 0 : dataList.size();
			}

		}


	}

	/**
	 * Reuses the banner_scroll layout but hides its second RecyclerView, so only the carousel
	 * shows.
	 */
	private class HeaderViewHolder extends RecyclerView.ViewHolder {

		private ConvenientBanner<Banner> cvBanner;
		private RecyclerView rView;

		public HeaderViewHolder(View itemView) {
			super(itemView);
			cvBanner = $(itemView, R.id.hot_anchor_banner);
			rView = $(itemView, R.id.home_recycler_type);
			rView.setVisibility(View.GONE);
		}

		public void displayBanner(final List<Banner> banners) {
			// The pages are reset on each bind. Auto-turning every 5000 ms and the click listener
			// are set inside createHolder, so they run again each time the library builds a page
			// holder.
			cvBanner.setPages(
					new CBViewHolderCreator() {
						@Override
						public Object createHolder() {
							cvBanner.startTurning(5000);
							cvBanner.setOnItemClickListener(new OnItemClickListener() {
								@Override
								public void onItemClick(int position) {
									// Login is read at click time. For example, with uid 7 and
									// token t, "a/b" becomes "a/b?uid=7&token=t" and "a?x=1"
									// becomes "a?x=1&uid=7&token=t". When logged out, both values
									// are empty.
									String baseUrl = banners.get(position).getTargetUrl();
									String uid = "";
									LoginInfo current = LocalDataManager.getInstance().getLoginInfo();
									uid += current == null ? "" : current.getId();
									String token = current == null ? "" : current.getToken();
									StringBuilder sb = new StringBuilder("&uid=" + uid + "&token=" + token);
									if (baseUrl.indexOf("?") == -1) {
										sb = new StringBuilder("?uid=" + uid + "&token=" + token);
									}
									// wrapPath is applied to the full URL, including the appended
									// query.
									startActivity(SimpleWebViewActivity.createIntent(getActivity(), SourceFactory.wrapPath(baseUrl + sb)));
								}
							});
							return new BannerViewHolder();
						}
					},
					banners)
					.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
					.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
					.setManualPageable(true);
		}
	}

	private class BannerViewHolder implements com.bigkoo.convenientbanner.holder.Holder<Banner> {
		private SimpleDraweeView drawee;
		private TextView tv_titel;

		@Override
		public View createView(Context context) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View mconvertView = mInflater.inflate(R.layout.banner_head_view, null);
			drawee = mconvertView.findViewById(R.id.banner_img);
			tv_titel = mconvertView.findViewById(R.id.tv_titel);
			return mconvertView;
		}

		@Override
		public void UpdateUI(Context context, int position, Banner data) {
			// An empty image URL sets Uri.EMPTY, clearing any image left from an earlier page.
			if (TextUtils.isEmpty(data.getImageUrl()))
				drawee.setImageURI(Uri.EMPTY);
			else
				drawee.setImageURI(SourceFactory.wrapPathToUri(data.getImageUrl()));
			// The title row is hidden when the title is blank after trimming; getTitle must not
			// return null here.
			if (data.getTitle().trim().length() > 0) {
				tv_titel.setVisibility(View.VISIBLE);
				tv_titel.setText(data.getTitle());
			} else {
				tv_titel.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Binds one article row and, on tap, opens the article and records it in browse history.
	 */
	private class VideoHolder extends SimpleRecyclerHolder<CMSDataBean> {

		private TextView mDate, mtitle;
		private SimpleDraweeView cmsAvatar;

		public VideoHolder(View itemView) {
			super(itemView);
			mDate = itemView.findViewById(R.id.tv_publishdate);
			mtitle = itemView.findViewById(R.id.item_title);
			cmsAvatar = itemView.findViewById(R.id.img_cms_avatar);
		}

		@Override
		public void displayData(final CMSDataBean data) {
			// The title goes through Common.delHtmlTag before display; the raw title is still the
			// one passed to the web view and to history.
			mtitle.setText(Common.delHtmlTag(data.getTitle()));
			mDate.setText(data.getReleased_dtime());
			// A missing or empty thumbnail hides the image view and clears it, so a recycled row
			// does not keep an old picture.
			if (data.getThumb_url() != null && data.getThumb_url().length() > 0) {
				cmsAvatar.setImageURI(SourceFactory.wrapPathToUri(data.getThumb_url()));
				cmsAvatar.setVisibility(View.VISIBLE);
			} else {
				cmsAvatar.setImageURI(Uri.EMPTY);
				cmsAvatar.setVisibility(View.GONE);
			}
			// A new throttled click subscription is made on each bind; within each, only the first
			// tap in 2 seconds acts.
			RxView.clicks(itemView)
					.throttleFirst(2, TimeUnit.SECONDS)
					.subscribe(new Action1<Void>() {
						@Override
						public void call(Void aVoid) {
							String _id = data.getInfo_id();
							LoginInfo infor = LocalDataManager.getInstance().getLoginInfo();
							// The article page address comes from the site config's cmsnews value,
							// not from the article itself.
							String App_CMS_New = LocalDataManager.getInstance().getSiteCofig().getCmsnews();
							String token = infor == null ? "" : infor.getToken();
							// The uid part carries its own "&uid=" prefix and is empty when logged
							// out. For example, "base?token=abc&uid=5&v=0.42&id=9"; logged out, it
							// gives "base?token=&v=0.42&id=9". The random v value makes each
							// opening's URL differ.
							String uid = infor == null ? "" : "&uid=" + infor.getId();
							startActivity(WithShareWebViewActivity.createIntent(getActivity(), SourceFactory.wrapPath(App_CMS_New + "?token=" + token + uid + "&v=" + Math.random() + "&id=" + _id), data.getTitle(), data.getThumb_url(), _id));
							// Rows with the same source id are deleted first, so each article
							// keeps one history entry with the latest date.
							LitePal.deleteAll(TBBrowserHistory.class, "sourceid = ?", String.valueOf(_id));
							TBBrowserHistory tb = new TBBrowserHistory();
							tb.setDate(DateUtils.getCurrentDate24());
							tb.setImageurl(data.getThumb_url());
							tb.setSourceid(_id);
							tb.setTitle(data.getTitle());
							// Type 1 marks history entries saved from this CMS list.
							tb.setType(1);
							tb.save();
						}
					});
		}
	}
}
