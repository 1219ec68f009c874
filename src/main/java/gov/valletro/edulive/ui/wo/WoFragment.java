/*
 * Shows the user's personal page: a header with name and avatar, shortcut buttons, and a list that
 * holds either a fixed menu or the logged-in user's profile fields. On view creation it builds the
 * menu, shows a loading dialog and asks WoPresenter for an auto-login. The presenter's calls into
 * onNetworkSuccess or onNetworkException lead to initData, which swaps the list to profile rows
 * or, with no login info, restores the menu and opens the login screen. Pages open through a
 * result launcher or startActivityForResult, and a returning result code 1 triggers another
 * refresh. mDatas is handed to the adapter and rebuilt in place before each notifyDataSetChanged.
 */
package gov.valletro.edulive.ui.wo;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.yanzhenjie.nohttp.rest.Response;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.Adapter.WoAdapter;
import gov.valletro.edulive.controls.MessageDialog;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.net.request.DyzxApiRequest;
import gov.valletro.edulive.net.request.PointsRequest;
import gov.valletro.edulive.ui.pages.FaceListActivity;
import gov.valletro.edulive.ui.pages.FavoriteActivity;
import gov.valletro.edulive.ui.pages.LoginActivity;
import gov.valletro.edulive.ui.pages.PointsActivity;
import gov.valletro.edulive.ui.pages.SetActivity;
import gov.valletro.edulive.ui.pages.UserCourseActivity;
import gov.valletro.edulive.ui.pages.UserInfoActivity;
import gov.valletro.edulive.ui.pages.UserInfoUpdateActivity;
import gov.valletro.edulive.ui.pages.UserTrainingActivity;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.LocalDataManager;
import gov.valletro.edulive.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link WoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class WoFragment extends Fragment implements WoUIInterface {
	/**
	 * Bundle keys used by newInstance to store the two arguments and by onCreate to read them
	 * back.
	 */
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private String mParam1;
	private String mParam2;
	private Context context;
	private LinearLayout headBox, favorite,history,integral;
	private ImageButton woSet;
	private TextView realName;
	private ImageView facePhoto;

	private WoAdapter adapter;
	private WoPresenter woPresenter;
	private ProgressDialog mProgressDialog;
	private RecyclerView recyclerView;
	private List<DefaultData> mDatas;


	public WoFragment() {
		// Required empty public constructor
	}

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param param1 Parameter 1.
	 * @param param2 Parameter 2.
	 * @return A new instance of fragment WoFragment.
	 */
	public static WoFragment newInstance(String param1, String param2) {
		WoFragment fragment = new WoFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_wo, container, false);
		// The presenter must exist before init runs, because init ends by calling
		// woPresenter.getAutologin().
		woPresenter = new WoPresenter(this);
		init(view);
		return view;
	}

	/**
	 * Registered as a field initializer so registration happens while the fragment is constructed.
	 * A result code of 1 from any page started through it runs auto-login again; any other code
	 * leaves the page as it is.
	 */
	ActivityResultLauncher<Intent> intentActivityResultLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
				@Override
				public void onActivityResult(ActivityResult result) {
					if (result.getResultCode() == 1) {
						showLoadingDialog().show();
						woPresenter.getAutologin();
					}
				}
			});


	/**
	 * 跳转页面
	 *
	 * @param cls
	 * @param bundle
	 */
	private void goPage(Class cls, Bundle bundle) {

		// Without stored login info the requested page is not opened; the login screen is launched
		// instead and the bundle is dropped. Both branches use the same launcher, so a result of 1
		// refreshes the page.
		if(!LocalDataManager.getInstance().checkLoginInfo()){
			intentActivityResultLauncher.launch(new Intent(getActivity(), LoginActivity.class));
		}else {
			Intent it = new Intent();
			it.setClass(getContext(), cls);
			it.putExtras(bundle);
			intentActivityResultLauncher.launch(it);
		}
	}



	private void init(View view) {
		this.context = getActivity();

		facePhoto = view.findViewById(R.id.facePhoto);
		realName = view.findViewById(R.id.realName);
		woSet = view.findViewById(R.id.wo_set);
		headBox = view.findViewById(R.id.HeadBox);
		// Each filter here returns true, so every click passes through to the subscriber.
		RxView.clicks(headBox)
				.filter(new Func1<Void, Boolean>() {
					@Override
					public Boolean call(Void aVoid) {
						return true;
					}
				})
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						Intent it;
						// Unlike goPage, the header uses startActivityForResult with request code
						// 1, so its result arrives in onActivityResult, not in the launcher
						// callback.
						if(!LocalDataManager.getInstance().checkLoginInfo()){
							it = new Intent(getActivity(), LoginActivity.class);
							startActivityForResult(it,1);
						}else{
							it = new Intent(getActivity(), UserInfoActivity.class);
							startActivityForResult(it,1);
						}
					}
				});

		RxView.clicks(woSet)
				.filter(new Func1<Void, Boolean>() {
					@Override
					public Boolean call(Void aVoid) {
						return true;
					}
				})
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						Bundle bundle = new Bundle();
						goPage(SetActivity.class,bundle);
					}
				});

		favorite = view.findViewById(R.id.favorite);
		RxView.clicks(favorite)
				.filter(new Func1<Void, Boolean>() {
					@Override
					public Boolean call(Void aVoid) {
						return true;
					}
				})
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						Bundle bundle = new Bundle();
						goPage(FavoriteActivity.class,bundle);
					}
				});

		integral = view.findViewById(R.id.integral);
		RxView.clicks(integral)
				.filter(new Func1<Void, Boolean>() {
					@Override
					public Boolean call(Void aVoid) {
						return true;
					}
				})
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						Bundle bundle = new Bundle();
						goPage(PointsActivity.class,bundle);
					}
				});

		// This button opens no page; it only posts a points request with a fixed label.
		history = view.findViewById(R.id.history);
		RxView.clicks(history)
				.filter(new Func1<Void, Boolean>() {
					@Override
					public Boolean call(Void aVoid) {
						return true;
					}
				})
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {

						PointsRequest.Post("打卡");
					}
				});


		// The menu is filled before the adapter is created, so the list shows the menu rows until
		// initData replaces them.
		mDatas = new ArrayList<>();
		load();
		recyclerView = view.findViewById(R.id.toolbox);
		// The layout manager has to be set, or the RecyclerView shows nothing.
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));//必须要设置，不设置不显示。
		recyclerView.setHasFixedSize(true);
		adapter = new WoAdapter(getContext(),mDatas);
		recyclerView.setAdapter(adapter);

		adapter.setOnItemClickListener(new WoAdapter.ItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {

				// Rows from initData carry a value key and take the edit path; rows from load set
				// no value and fall to the position switch below.
				DefaultData item = mDatas.get(position);

				Intent it;
				Bundle bundle= new Bundle();

				if(!CommonUtils.isEmpty(item.getValue())) {
					bundle.putString("title",item.getTitle());
					bundle.putString("type",item.getValue());
					bundle.putString("val",item.getTip());
					// The citizen number row opens an input dialog instead of a page; every other
					// keyed row falls through to UserInfoUpdateActivity with title, type and val.
					if(item.getValue().equals("CitizenNo"))
					{
						EditText editText = new EditText(context);
						editText.setLetterSpacing((float) 0.3);
						editText.setBackgroundResource(R.drawable.ic_id_card);
						editText.setGravity(Gravity.CENTER);
						editText.setHint("请输入身份证号码");
						MessageDialog dialog = new MessageDialog(context, false);
						dialog.setTitle("绑定身份证号码");
						dialog.setContent("绑定身份证用于学习实名认证");
						dialog.setView(editText);
						dialog.setCancelable(true);
						dialog.setCenter(true);
						dialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
							@Override
							public void onCommitClick(MessageDialog dialog) {

								String citizenNo = editText.getText().toString();

								// An empty entry returns without a request, leaving the dialog
								// open for another try.
								if(CommonUtils.isEmpty(citizenNo)) {
									return;
								}

								showLoadingDialog().show();

								Map<String, Object> map = new HashMap<>();
								map.put("citizenNo",citizenNo);
								DyzxApiRequest.Init("/setCitizenNo")
										.setParameter(map)
										.setReturnListener(new DyzxApiRequest.ReturnListener() {
											@Override
											public void onStart(int what) {}
											@Override
											public void onSucceed(int what, Response<JSONObject> response) {
												try {
													String msg = response.get().toString();
													JSONObject jsonObj = response.get();
													// A reply lacking code or msg is ignored, and the
													// dialog stays as it was.
													if (!jsonObj.has("code") || !jsonObj.has("msg")) {
														return;
													}
													msg = jsonObj.getString("msg");
													// The server's message is shown in the dialog
													// whatever the code, so a rejection stays visible to
													// the user.
													dialog.setUpdateContent(msg);

													String code = jsonObj.getString("code");

													// Only code "0" together with a citizenNo field
													// counts as success: the profile is refreshed
													// through auto-login and the dialog closes.
													if ("0".equals(code)) {
														if (jsonObj.has("citizenNo")) {
															String citizenNo = jsonObj.getString("citizenNo");
															LoginInfo loginInfo = LocalDataManager.getInstance().getLoginInfo();
															ToastUtils.showShort("设置成功");
															woPresenter.getAutologin();

															if (dialog != null && dialog.isShowing()) {
																dialog.dismiss();
															}
														}
													}
												} catch (Exception e) { }
											}
											@Override
											public void onFailed(int what, Response<JSONObject> response) {
												String ss = response.toString();
												ToastUtils.showShort("设置失败");
											}
											@Override
											public void onFinish(int what) {
												// Runs after success or failure, so the loading
												// dialog shown before the post is always closed
												// here.
												dismissLoadingDialog();
											}
										})
										.post();
							}
							@Override
							public void onCancelClick(MessageDialog dialog) {
							}
						});
						dialog.show();
						return;
					}
				} else {
					it = new Intent();
					Class cls = null;
					// Positions follow the order of rows built in load: 0 info, 1 courses, 2
					// training, 3 face list. Position 4, the password row, hits the default branch
					// and only shows a toast.
					switch (position) {
						case 0:
							cls = UserInfoActivity.class;
							break;
						case 1:
							cls = UserCourseActivity.class;
							break;
						case 2:
							cls = UserTrainingActivity.class;
							break;
						case 3:
							cls = FaceListActivity.class;
							break;
						default:
							ToastUtils.showShort("在开发中。。。");
							return;
					}
					goPage(cls,bundle);
					return;
				}

				goPage(UserInfoUpdateActivity.class,bundle);
			}
		});

		// Starts the first load; the presenter's reply reaches onNetworkSuccess with "Autologin"
		// or onNetworkException, and both end in initData.
		showLoadingDialog().show();
		woPresenter.getAutologin();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles results from the header's startActivityForResult; code 1 redraws from the stored
		// login info without a new auto-login.
		if (resultCode == 1) {
			if(data != null){
				Bundle extras = data.getExtras();
				String username = extras.getString("username");
				username = CommonUtils.getString(username);
			}
			initData();
		}
	}

	private void initData() {

		// The stored login info decides the layout: present gives the profile rows, absent gives
		// the menu and sends the user to log in.
		LoginInfo loginInfo = LocalDataManager.getInstance().getLoginInfo();
		if(loginInfo != null) {
			realName.setText(loginInfo.getRealName());
			// Center-crop then circle-crop gives a round avatar; a failed load shows load_error.
			RequestOptions option = new RequestOptions().
					transform(new CenterCrop(), new CircleCrop());
			RequestBuilder builder = Glide.with(getActivity())
					.load(CommonUtils.getUrl(loginInfo.getFacePhoto()))
					.error(R.drawable.load_error);
			builder.apply(option).into(facePhoto);

			mDatas.clear();
			DefaultData data=new DefaultData();

			data = new DefaultData();
			data.setTitle("姓名");
			data.setValue("realName");
			data.setTip(loginInfo.getRealName());
			data.setType(1);
			mDatas.add(data);

			data = new DefaultData();
			data.setTitle("身份证号");
			// The stored number is passed through idCardAddStar before display, so the row does
			// not show it in the form it is stored.
			data.setTip(CommonUtils.idCardAddStar(CommonUtils.getString(loginInfo.getCitizenNo())));
			data.setValue("CitizenNo");
			data.setType(1);
			mDatas.add(data);

			data = new DefaultData();
			data.setTitle("性别");
			data.setTip(loginInfo.getSex());
			data.setValue("sex");
			data.setType(1);
			mDatas.add(data);

			data = new DefaultData();
			data.setTitle("生日");
			data.setTip(loginInfo.getBirthMonth());
			data.setValue("birthMonth");
			data.setType(1);
			mDatas.add(data);

			data = new DefaultData();
			data.setTitle("手机号码");
			data.setTip(loginInfo.getMobilePhone());
			data.setValue("mobilePhone");
			data.setType(1);
			mDatas.add(data);

			data = new DefaultData();
			data.setTitle("民族");
			data.setTip(loginInfo.getNation());
			data.setValue("nation");
			data.setType(1);
			mDatas.add(data);

			data = new DefaultData();
			data.setTitle("地州/县市");
			// The two department parts are joined with a hyphen; getString is applied to each
			// before joining.
			data.setTip(CommonUtils.getString(loginInfo.getDepartdz()) + "-" + CommonUtils.getString(loginInfo.getDepartxs()));
			data.setValue("dzxs");
			data.setType(1);
			mDatas.add(data);

			data = new DefaultData();
			data.setTitle("单位");
			data.setValue("departdw");
			data.setTip(CommonUtils.getString(loginInfo.getDepartdw()));
			data.setType(1);
			mDatas.add(data);

			data = new DefaultData();
			data.setTitle("电子邮箱");
			data.setTip(loginInfo.getEmail());
			data.setValue("email");
			data.setType(1);
			mDatas.add(data);

			// The adapter is told of the change only after every profile row has been added to the
			// shared list.
			adapter.notifyDataSetChanged();
		}else {
			realName.setText("请登录");
			facePhoto.setImageDrawable(getResources().getDrawable(R.drawable.wo_1));

			mDatas.clear();
			// Restores the menu rows, so after logout or failed login the position switch applies
			// again.
			load();
			adapter.notifyDataSetChanged();


			Intent it;
			it = new Intent(getActivity(), LoginActivity.class);
			// Launching login here means a result code 1 from it triggers auto-login through the
			// launcher callback.
			intentActivityResultLauncher.launch(it);
		}
	}

	private void load() {

		// Clearing first lets load be called again without duplicating rows.
		mDatas.clear();
		DefaultData data = new DefaultData();

		data.setTitle("基础信息");
		data.setTip("");
		data.setInfo("基础信息");
		data.setIcon(getResources().getDrawable(R.drawable.wo_5));
		data.setType(1);
		mDatas.add(data);

		data = new DefaultData();
		data.setTitle("我的课程");
		data.setTip("");
		data.setInfo("我的课程");
		data.setIcon(getResources().getDrawable(R.drawable.wo_6));
		data.setType(1);
		mDatas.add(data);

		data = new DefaultData();
		data.setTitle("我的培训班");
		data.setTip("");
		data.setInfo("我的培训班");
		data.setIcon(getResources().getDrawable(R.drawable.wo_7));
		data.setType(1);
		mDatas.add(data);

		data = new DefaultData();
		data.setTitle("影像采集");
		data.setTip("");
		data.setInfo("影像采集");
		data.setIcon(getResources().getDrawable(R.drawable.wo_8));
		data.setType(1);
		mDatas.add(data);

		data = new DefaultData();
		data.setTitle("修改密码");
		data.setTip("");
		data.setInfo("修改密码");
		data.setIcon(getResources().getDrawable(R.drawable.wo_9));
		data.setType(1);
		mDatas.add(data);
	}

	/**
	 * 显示加载框
	 */
	@Override
	public Dialog showLoadingDialog() {
		// Any dialog already on screen is closed, and a new one is built on each call but not
		// shown; callers must call show() on the return value.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		// Uses the context set in init, so this must not be called before init has run.
		mProgressDialog = new ProgressDialog(context, R.style.AppCompatAlertDialogStyle);
		mProgressDialog.setMessage(getString(R.string.loading_dialog_text));
		mProgressDialog.setCanceledOnTouchOutside(false);
		return mProgressDialog;
	}

	/**
	 * 关闭加载框
	 */
	@Override
	public void dismissLoadingDialog() {
		// Does nothing when no dialog exists or it is already hidden, so it can be called from
		// several callbacks.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}



	@Override
	public void onNetworkloading() {

	}

	@Override
	public void showLoadingComplete() {

	}

	/**
	 * 请求成功
	 */
	@Override
	public void onNetworkSuccess(Object object, String type) {
		dismissLoadingDialog();
		// Only the "Autologin" reply redraws the page; other types just close the loading dialog.
		if ("Autologin".equals(type)) {
			initData();
		}
	}

	@Override
	public void onLoginSuccess(LoginInfo object, String method) {
	}

	/**
	 * token失效
	 */
	@Override
	public void onTokenExpirse() {

	}

	@Override
	public void onNetworkException() {
		dismissLoadingDialog();
		// A network failure still redraws from stored login info; with none stored, initData opens
		// the login screen.
		initData();
	}

	@Override
	public void unKnowNetworkException() {

	}

	@Override
	public void onError(String message) {
		dismissLoadingDialog();
		try {
			// The message goes through CommonUtils.getString before the toast, and any exception
			// from showing it is swallowed.
			ToastUtils.showShort(CommonUtils.getString(message));
		}catch (Exception e){}
	}

	@Override
	public void showUnknownException(String exceptionInfo) {

	}

	@Override
	public void jsonDataException(String message) {

	}

	@Override
	public void onUnknownException(@NonNull String message) {

	}
}
