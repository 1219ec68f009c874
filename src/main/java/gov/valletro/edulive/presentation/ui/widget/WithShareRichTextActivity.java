/*
 * Displays an article as rich text, with share and favourite buttons. createIntent packs the url,
 * title, image, source id and source name into extras. findViews binds the views and listeners,
 * and closes the page when the url is empty. init sets the title and asks HomeCollectionPresenter
 * for the article body and, for logged-in users, its favourite state. The presenter answers
 * through the ICollectionManager callbacks: onNews renders the HTML into tvRich, while
 * onCollection, onSaveSuccess and onRemoveCollection repaint the star and keep hascollection in
 * step.
 */
package gov.valletro.edulive.presentation.ui.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zzhoujay.richtext.RichText;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.model.LoginInfo;
import gov.valletro.edulive.net.SourceFactory;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.presentation.ui.main.home.HomeCollectionPresenter;
import gov.valletro.edulive.presentation.ui.main.home.ICollectionManager;
import gov.valletro.edulive.util.LocalDataManager;

/**
 * 可分享、可收藏的富文本文章页
 */

public class WithShareRichTextActivity extends BaseActivity implements ICollectionManager {
	private static final String EXTRA_URL = "url";
	private static final String EXTRA_TITLE = "title";
	private static final String EXTRA_IMG = "imagepath";
	private static final String EXTRA_ID = "sourceid";
	private static final String EXTRA_SOURCE = "source";

	private TextView tvTitle,tvRich;
	private String mUrl;
	ImageButton imgbtn_toolbar_back, imgbtn_toolbar_back2, img_button_close;
	private LinearLayout shade_panle;
	private HomeCollectionPresenter mPresenter;
	private LinearLayout ly_send;
	private ImageView video_btn_shared, btn_collection;
	/**
	 * Decides what the favourite button does on its next tap: false saves, true removes. Only the
	 * presenter callbacks change it.
	 */
	private boolean hascollection = false;
	/**
	 * Read from the extras in init and reused by onNews to build the article header.
	 */
	private String title,source;

	public static Intent createIntent(Context context, String url, String title, String img, String sourceid, String source) {
		Intent intent = new Intent(context, WithShareRichTextActivity.class);
		intent.putExtra(EXTRA_URL, url);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_IMG, img);
		intent.putExtra(EXTRA_ID, sourceid);
		intent.putExtra(EXTRA_SOURCE, source);
		return intent;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_richtext_view;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void findViews(Bundle savedInstanceState) {
		// Sets up RichText's cache for this context before any rendering happens.
		RichText.initCacheDir(this);
		mUrl = getIntent().getStringExtra(EXTRA_URL);
		mPresenter = new HomeCollectionPresenter(this);
		tvRich = $(R.id.tv_rich);
		img_button_close = $(R.id.img_button_close);
		imgbtn_toolbar_back = $(R.id.imgbtn_toolbar_back);
		video_btn_shared = $(R.id.video_btn_shared);
		btn_collection = $(R.id.btn_collection);
		ly_send = $(R.id.ly_send);
		ly_send.setVisibility(View.VISIBLE);
		video_btn_shared.setOnClickListener(OnbtnClicked);
		btn_collection.setOnClickListener(OnbtnClicked);
		tvTitle = $(R.id.tv_toolbar_title);
		// finish() only schedules the close, so the back-button wiring below still runs after an
		// empty url.
		if (TextUtils.isEmpty(mUrl)) {
			toastShort(getString(R.string.web_posturl_error));
			finish();
		}
		imgbtn_toolbar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void init() {
		setSwipeBackEnable(true);
		mSwipeBackLayout.setEnableGesture(false);
		// Relies on findViews having already assigned tvTitle and mPresenter.
		String id = getIntent().getStringExtra(EXTRA_ID);
		source = getIntent().getStringExtra(EXTRA_SOURCE);
		title = getIntent().getStringExtra(EXTRA_TITLE);
		tvTitle.setText(title);
		// Logged-in users send their id and token, with the id turned into a string by
		// concatenation; for example, id 42 becomes "42". Anonymous users send empty strings for
		// both and get only the article, with no favourite lookup.
		if (userLoginState()) {
			LoginInfo info = LocalDataManager.getInstance().getLoginInfo();
			mPresenter.hasCollection("" + info.getId(), info.getToken(), id);//是否收藏
			mPresenter.v2news("" + info.getId(), info.getToken(), id);
		} else {
			mPresenter.v2news("", "", id);
		}

	}

	/**
	 * One listener serves both the share and favourite buttons, branching on the clicked view's
	 * id.
	 */
	private View.OnClickListener OnbtnClicked = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.video_btn_shared) {
				addRights();
				String App_ICON = LocalDataManager.getInstance().getSiteCofig().getAppicon();
				// The app icon and the article url both pass through SourceFactory.wrapPath before
				// they are handed to the UMeng share objects.
				UMImage image = new UMImage(WithShareRichTextActivity.this, SourceFactory.wrapPath(App_ICON));
				UMWeb web = new UMWeb(SourceFactory.wrapPath(getIntent().getStringExtra(EXTRA_URL)));
				String title = getIntent().getStringExtra(EXTRA_TITLE);
				web.setTitle(title);
				web.setThumb(image);
				web.setDescription(getResources().getString(R.string.app_share_more));
				ShareWindow sw = new ShareWindow(WithShareRichTextActivity.this);
				sw.showPopWindow(web);

			} else if (v.getId() == R.id.btn_collection) {
				if (userLoginState()) {
					LoginInfo info = LocalDataManager.getInstance().getLoginInfo();
					String title = getIntent().getStringExtra(EXTRA_TITLE);
					String id = getIntent().getStringExtra(EXTRA_ID);
					String img = getIntent().getStringExtra(EXTRA_IMG);
					// The star and the flag do not change here; they change only when the
					// presenter reports back through the callbacks below.
					if (!hascollection) {
						mPresenter.saveCMS("" + info.getId(), info.getToken(), id, title, img, "1");//保存或取消文章收藏
					} else {
						// removeCollection takes the token before the user id, the reverse of the
						// order used by saveCMS and hasCollection.
						mPresenter.removeCollection(info.getToken(), "" + info.getId(), id);
					}
				} else {
					// Logged-out users get a toast and no request is sent.
					toastShort(R.string.unlogin);
				}
			}
		}
	};


	@TargetApi(21)
	@Override
	public void onSaveSuccess(String msg) {
		toastShort(msg);
		btn_collection.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.star_friend_icon));
		// setImageTintList exists from API 21 onward, which the annotation declares. The tint
		// colours the filled star.
		btn_collection.setImageTintList(ColorStateList.valueOf(
				getResources().getColor(R.color.yunkacolor)));
		hascollection = true;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void onCollection(String has) {
		// Any reply other than "1" (ignoring case) leaves the button and the flag in their
		// unfavourited state.
		if ("1".equalsIgnoreCase(has)) {
			btn_collection.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.star_friend_icon));
			btn_collection.setImageTintList(ColorStateList.valueOf(
					getResources().getColor(R.color.yunkacolor)));
			hascollection = true;
		}
	}

	@TargetApi(21)
	@Override
	public void onRemoveCollection(String has) {
		btn_collection.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.business_card_unstar_friend_icon));
		btn_collection.setImageTintList(ColorStateList.valueOf(
				getResources().getColor(R.color.rgb_AAAAAA)));
		hascollection = false;
	}


	//获取文章详情完成
	@Override
	public void onNews(String newsContent) {
		// Builds the page as an h2 title, a small "来源" (source) line, and the body inside a div
		// indented by 35px. For example, title "A" and source "B" give
		// <h2>A</h2><small>来源：B</small> before the body. bind(this) ties the render to this
		// activity, matching the clear in onDestroy.
		RichText.from(String.format("<h2>%s</h2><small>来源：%s</small>",title,source)+"<div style='text-indent:35px;'>" + newsContent + "</div>")
				.bind(this)
				.showBorder(false)
				.size(Integer.MAX_VALUE, Integer.MIN_VALUE)
				.into(tvRich);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases everything RichText bound to this activity.
		RichText.clear(this);
	}
}
