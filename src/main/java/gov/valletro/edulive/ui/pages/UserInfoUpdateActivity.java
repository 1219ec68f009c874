/*
 * Lets the user change one profile field, chosen by the "type", "title" and "val" extras, and
 * sends the new value to the server through WoPresenter.UpdateUser as a one-entry or two-entry
 * map. The types sex, birthMonth, nation and dzxs hide the text box and show selectBut, which
 * opens a picker that submits as soon as a choice is made. Every other type uses the text box and
 * the throttled save button, with pattern checks for mobilePhone and CitizenNo. The nation and
 * dzxs option lists are fetched from the server while the screen opens and filled into the fields
 * below. Each submit shows the loading dialog first; onNetworkSuccess or onError closes it, and
 * success ends the screen with result code 1.
 */
package gov.valletro.edulive.ui.pages;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.config.Config;
import gov.valletro.edulive.data.model.LoginInfo;
import gov.valletro.edulive.ui.wo.WoPresenter;
import gov.valletro.edulive.ui.wo.WoUIInterface;
import gov.valletro.edulive.utils.CommonUtils;
import gov.valletro.edulive.utils.DateUtils;
import gov.valletro.edulive.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 用户信息修改
 */
public class UserInfoUpdateActivity extends AppCompatActivity implements WoUIInterface {

	/**
	 * Replaced on every showLoadingDialog call, so this always points at the newest dialog and
	 * dismissLoadingDialog closes only that one.
	 */
	private ProgressDialog mProgressDialog;
	private ImageButton goHome;
	private TextView headerTitle;
	private WoPresenter web;

	private EditText et;
	private Button saveBut;
	private Button selectBut;
	private LinearLayout etBox;
	private TextView mess;

	private InputMethodManager inputMethodManager;
	/**
	 * type picks both the layout branch and the parameter key, title feeds the header and the
	 * hint, and val is the current value used for the button text and for picker preselection; all
	 * three stay null when no extras arrive.
	 */
	private String type;
	private String title;
	private String val;

	/**
	 * Filled by the getNation response; nationIndex is the position of val in it, or 0 when no
	 * name matches.
	 */
	private List<String> nationItems = new ArrayList<>();
	private int nationIndex = 0;

	/**
	 * Parallel lists: dzxsItems2.get(i) holds the xs names under dzxsItems1.get(i), which is the
	 * shape the two-column picker needs. dzxsIndex2 is never changed from 0, so the second column
	 * always opens on its first entry.
	 */
	private List<String> dzxsItems1 = new ArrayList<>();
	private List<List<String>> dzxsItems2 = new ArrayList<>();
	private int dzxsIndex1 = 0;
	private int dzxsIndex2 = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info_update);
		/**返回**/RxView.clicks(goHome = findViewById(R.id.go_home)).subscribe(new Action1<Void>() {
			@Override public void call(Void aVoid) {
				setResult(1, null);
				finish();
			}
		});

		headerTitle = findViewById(R.id.headerTitle);
		headerTitle.setText("修改");

		web = new WoPresenter(this);

		/**输入框**/et = findViewById(R.id.et);
		/**保存**/saveBut = findViewById(R.id.saveBut);
		/**选择**/selectBut = findViewById(R.id.selectBut);
		/**输入框盒子**/etBox = findViewById(R.id.etBox);
		/**提交返回信息**/mess = findViewById(R.id.mess);
		// Values are trimmed before use, so a val with surrounding spaces still matches server
		// names exactly in the nation and dzxs loops.
		Bundle extras = getIntent().getExtras();
		if (!CommonUtils.isEmpty(extras)) {
			type = CommonUtils.getStringTrim(extras.getString("type"));
			title = CommonUtils.getStringTrim(extras.getString("title"));
			val = CommonUtils.getStringTrim(extras.getString("val"));
		}
		headerTitle.setText("修改 " + title);
		SpannableString ss = new SpannableString("请输入" + title);
		et.setHint(ss);

		// The ID number field opens empty instead of showing the stored value, so saving always
		// needs a full new number that passes the check on save.
		if (type.equals("CitizenNo")) {
			et.setText("");
		} else {
			et.setText(val);
		}


		// realName and CitizenNo get the same layout as the default branch; they differ only in
		// how the save handler validates and names the parameter.
		switch (type) {
			case "sex":
				selectBut.setVisibility(View.VISIBLE);
				etBox.setVisibility(View.GONE);
				selectBut.setText(val + "(点击选择)");
				Drawable drawable0 = getResources().getDrawable(R.drawable.ic_select);
				// setCompoundDrawables draws with the drawable's own bounds, so without setBounds
				// the icon would have zero size; here it is fixed at 32 by 32 pixels.
				drawable0.setBounds(0, 0, 32, 32);
				selectBut.setCompoundDrawables(drawable0, null, null, null);
				final List<String> sexItems = new ArrayList<>();
				sexItems.add("男");
				sexItems.add("女");
				// Choosing an option submits at once, with no save tap; the button text changes to
				// the choice before the server answers.
				final OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
					@Override public void onOptionsSelect(int options1, int option2, int options3, View v) {
						final String tx = sexItems.get(options1);
						if (!CommonUtils.isEmpty(tx)) {
							showLoadingDialog().show();
							Map<String, Object> params = new HashMap<>();
							params.put("sex", tx);
							web.UpdateUser(params);
						}
						selectBut.setText(tx);
					}
				}).build();
				pvOptions.setPicker(sexItems);
				// Preselects the current value: "女" gives index 1, anything else, including an
				// empty val, gives index 0.
				pvOptions.setSelectOptions("女".equals(val) ? 1 : 0);

				selectBut.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View view) {
						pvOptions.show();
						hintKeyBoard();
					}
				});

				break;
			case "birthMonth":
				selectBut.setVisibility(View.VISIBLE);
				etBox.setVisibility(View.GONE);
				selectBut.setText("点击选择 " + val);
				Drawable drawable1 = getResources().getDrawable(R.drawable.ic_select_date);
				drawable1.setBounds(0, 0, 32, 32);
				selectBut.setCompoundDrawables(drawable1, null, null, null);
				/**时间选择器**/final TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
					@Override public void onTimeSelect(Date date, View v) {
						if (!CommonUtils.isEmpty(date)) {
							final String tx = DateUtils.getStringDate(date);
							if (!CommonUtils.isEmpty(tx)) {
								showLoadingDialog().show();
								Map<String, Object> params = new HashMap<>();
								params.put("birthMonth", tx);
								web.UpdateUser(params);
							}
							selectBut.setText(tx);
						}
					}
				}).build();
				selectBut.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						pvTime.show();
						hintKeyBoard();
					}
				});
				break;
			case "nation":
				selectBut.setVisibility(View.VISIBLE);
				etBox.setVisibility(View.GONE);
				selectBut.setText("点击选择 " + val);
				Drawable drawable3 = getResources().getDrawable(R.drawable.ic_select);
				drawable3.setBounds(0, 0, 32, 32);
				selectBut.setCompoundDrawables(drawable3, null, null, null);
				// Reset before the request so the response callback appends into a fresh list and
				// the index starts at 0 when val is not found.
				nationItems = new ArrayList<>();
				nationIndex = 0;
				final OptionsPickerView nationOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
					@Override public void onOptionsSelect(int options1, int option2, int options3, View v) {
						// The picker can be opened before the name list arrives; with an empty
						// list it has no options, and this check stops an index lookup on it.
						if (nationItems.size() > 0) {
							String tx = nationItems.get(options1);
							if (!CommonUtils.isEmpty(tx)) {
								showLoadingDialog().show();
								Map<String, Object> params = new HashMap<>();
								params.put("nation", tx);
								web.UpdateUser(params);
							}
							selectBut.setText(tx);
						}
					}
				}).build();
				// GET with system=1, queued with what=1; the response is a JSON array of objects
				// carrying a name field.
				Request<JSONArray> nationRequest = NoHttp.createJsonArrayRequest(Config.BASE_URL + "/rest/api/getNation", RequestMethod.GET);
				nationRequest.add("system", 1);
				App.getRequestQueue().add(1, nationRequest, new OnResponseListener<JSONArray>() {
					@Override public void onStart(int what) {}
					@Override public void onSucceed(int what, Response<JSONArray> response) {
						try {
							Gson gson = new Gson();
							JSONArray data = response.get();
							// If several entries share val's name, the last one wins as
							// nationIndex. Any parse error is swallowed, leaving the picker
							// without options.
							if (data.length() > 0) {
								for (int i = 0; i < data.length(); i++) {
									JSONObject child = data.getJSONObject(i);
									nationItems.add(child.getString("name"));
									if (val.equals(child.getString("name"))) {
										nationIndex = i;
									}
								}
								nationOptions.setPicker(nationItems);
								nationOptions.setSelectOptions(nationIndex);
							}
						} catch (Exception e) {}
					}
					@Override public void onFailed(int what, Response<JSONArray> response) {}
					@Override public void onFinish(int what) {}
				});
				selectBut.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View view) {
						nationOptions.show();
						hintKeyBoard();
					}
				});
				break;
			case "dzxs":
				selectBut.setVisibility(View.VISIBLE);
				etBox.setVisibility(View.GONE);
				selectBut.setText("点击选择 " + val);
				Drawable drawable4 = getResources().getDrawable(R.drawable.ic_select);
				drawable4.setBounds(0, 0, 32, 32);
				selectBut.setCompoundDrawables(drawable4, null, null, null);

				dzxsItems1 = new ArrayList<>();
				dzxsItems2 = new ArrayList<>();
				dzxsIndex1 = 0;
				dzxsIndex2 = 0;
				final OptionsPickerView dzxsOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
					@Override public void onOptionsSelect(int options1, int option2, int options3, View v) {
						// All three checks are needed: a dz entry with no matching xs entries has
						// an empty sublist, and reading option2 from it would fail. Such a choice
						// submits nothing.
						if (dzxsItems1.size() > 0 && dzxsItems2.size() > 0 && dzxsItems2.get(options1).size() > 0) {
							showLoadingDialog().show();
							Map<String, Object> params = new HashMap<>();
							params.put("departdz", CommonUtils.getString(dzxsItems1.get(options1)));
							params.put("departxs", CommonUtils.getString(dzxsItems2.get(options1).get(option2)));
							web.UpdateUser(params);
							// The button shows both levels joined by a slash, for example "A/B"
							// when A and B are chosen.
							selectBut.setText(CommonUtils.getString(dzxsItems1.get(options1)) + "/" + CommonUtils.getString(dzxsItems2.get(options1).get(option2)));
						}
					}
				}).build();

				Request<JSONObject> re = NoHttp.createJsonObjectRequest(Config.BASE_URL + "/rest/api/getDZXS", RequestMethod.GET);
				re.add("system", 1);
				App.getRequestQueue().add(1, re, new OnResponseListener<JSONObject>() {
					@Override public void onStart(int what) {}
					@Override public void onSucceed(int what, Response<JSONObject> response) {
						try {
							// The response is one object holding two arrays, dz and xs; every dz
							// entry is paired with a scan of the whole xs array, so the work grows
							// with their product.
							if (CommonUtils.isEmpty(response)) return;
							final JSONObject data = response.get();
							JSONArray dz = data.getJSONArray("dz");
							JSONArray xs = data.getJSONArray("xs");
							for (int i = 0; i < dz.length(); i++) {
								JSONObject child = dz.getJSONObject(i);
								dzxsItems1.add(child.getString("name"));
								// Only the first column is preselected from val; the whole val
								// must equal a dz name for a match.
								if (val.equals(child.getString("name"))) {
									dzxsIndex1 = i;
								}
								List<String> child_ks = new ArrayList<>();
								for (int i2 = 0; i2 < xs.length(); i2++) {
									JSONObject xs_item = xs.getJSONObject(i2);
									// An xs entry goes under every dz whose id begins the xs id,
									// so xs id "0102" is listed under dz "01". Sublist i always
									// lines up with dz name i, which the picker relies on.
									if (xs_item.getString("id").startsWith(child.getString("id"))) {
										child_ks.add(xs_item.getString("name"));
									}
								}
								dzxsItems2.add(child_ks);
							}
							// The picker is filled only if at least one dz entry arrived;
							// otherwise it stays empty and the selection listener's size checks
							// block any submit.
							if (dzxsItems1.size() > 0) {
								dzxsOptions.setPicker(dzxsItems1, dzxsItems2);
								dzxsOptions.setSelectOptions(dzxsIndex1, dzxsIndex2);
							}
						} catch (Exception e) {
						}
					}
					@Override public void onFailed(int what, Response<JSONObject> response) {}
					@Override public void onFinish(int what) {}
				});

				selectBut.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View view) {
						dzxsOptions.show();
						hintKeyBoard();
					}
				});
				break;
			case "realName":
			case "CitizenNo":
				selectBut.setVisibility(View.GONE);
				etBox.setVisibility(View.VISIBLE);
				break;
			default:
				selectBut.setVisibility(View.GONE);
				etBox.setVisibility(View.VISIBLE);
				break;
		}

		// throttleFirst lets the first tap through and drops further taps for 2 seconds, so a
		// double tap sends one update. The filter passes every tap.
		RxView.clicks(saveBut).throttleFirst(2, TimeUnit.SECONDS).filter(new Func1<Void, Boolean>() {
			@Override public Boolean call(Void aVoid) {
				return true;
			}
		}).subscribe(new Action1<Void>() {
			@Override public void call(Void aVoid) {
				// Clears the message left by an earlier failed check before this tap's result is
				// shown.
				mess.setText("");
				Map<String, Object> params = new HashMap<>();
				switch (type) {
					case "mobilePhone":
						final String mobilePhone = et.getText().toString();
						// Needs exactly 11 digits starting with 1: "1" plus any digit plus nine
						// more. A 10-digit or 12-digit entry, or one starting with 2, only shows
						// the error text and sends nothing.
						if (CommonUtils.startCheck("^1([0-9])\\d{9}$", mobilePhone)) {
							params.put(type, mobilePhone);
							showLoadingDialog().show();
							web.UpdateUser(params);
						} else {
							mess.setText("手机号码不符合规则");
						}
						break;
					case "CitizenNo":
						final String CitizenNo = et.getText().toString();
						// Needs 18 characters: a six-digit area code not starting with 0, a year
						// from 1800 to 2099, a month 01 to 12, a day from 01 to 31 (with 10, 20,
						// 30 and 31 listed apart because the first pattern excludes a zero last
						// digit), three digits, then a digit or X/x.
						if (CommonUtils.startCheck("^[1-9][0-9]{5}(18|19|20)[0-9]{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)[0-9]{3}([0-9]|(X|x))$", CitizenNo)) {
							params.put(type, CitizenNo);
							showLoadingDialog().show();
							web.UpdateUser(params);
						} else {
							mess.setText("身份证号码不符合规则");
						}
						break;
					case "realName":

						// The name is sent as typed, with no check and no trimming, so an empty
						// box also submits.
						params.put("realName", et.getText().toString());
						showLoadingDialog().show();
						web.UpdateUser(params);
						break;
					default:
						// The type string itself is the parameter key here, so any field name
						// passed in the extras reaches UpdateUser unchanged.
						params.put(type, et.getText().toString());
						showLoadingDialog().show();
						web.UpdateUser(params);
						break;
				}
			}
		});

	}

	/**
	 * Called each time a picker opens so the soft keyboard does not cover it. getCurrentFocus can
	 * return null when nothing has focus, so it is checked before its window token is read.
	 */
	public void hintKeyBoard() {
		//拿到InputMethodManager
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		//如果window上view获取焦点 && view不为空
		if (imm.isActive() && getCurrentFocus() != null)
		{
			//拿到view的token 不为空
			if (getCurrentFocus().getWindowToken() != null)
			{
				//表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) { //按下返回键时隐藏键盘
		// Acts only on the first back event, not on repeats from a held key, and always passes the
		// event on, so back still closes the screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (inputMethodManager != null) {
				inputMethodManager.hideSoftInputFromWindow(et.getWindowToken(), 0); //隐藏键盘
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override public void onDestroy() { //销毁
		super.onDestroy();
		if (inputMethodManager != null) {
			inputMethodManager.hideSoftInputFromWindow(et.getWindowToken(), 0); //隐藏键盘
		}
	}

	/**
	 * Runs after UpdateUser succeeds. The loading dialog is closed first; a null result leaves the
	 * screen open with no message.
	 */
	@Override public void onNetworkSuccess(Object data, String params) {
		//解除加载框
		dismissLoadingDialog();
		final LoginInfo info = (LoginInfo) data;
		if (info != null) {
			/**提交成功提示**/AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("提交成功");
			builder.setTitle("提示");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override public void onClick(DialogInterface dialog, int which) {
					// Same result code as the back button, so the caller cannot tell a save from a
					// cancel by the code alone.
					setResult(1, null); finish();
				}
			});
			builder.create().show();
		}
	}

	@Override public void onNetworkException() { //网络错误
	}

	@Override public void onNetworkloading() { //加载数据
	}

	/**
	 * The server's message is shown as a toast and the screen stays open, so the user can correct
	 * the value and submit again.
	 */
	@Override public void onError(String s) { //错误信息
		dismissLoadingDialog();
		ToastUtils.showShort(s);
	}

	@Override public void onTokenExpirse() { //登陆过期

	}

	@Override public void onLoginSuccess(LoginInfo info, String s) { //登录接口
	}

	@Override public void onUnknownException(@NonNull String s) { //未知错误
	}

	@Override public void unKnowNetworkException() { //未发现网络
	}

	@Override public void showUnknownException(String s) { //显示未知错误
	}

	@Override public void showLoadingComplete() {  //加载完成
	}

	/**
	 * Returns the dialog without showing it; each caller chains show(). Any dialog still on screen
	 * is closed first so two never stack. A touch outside does not close it.
	 */
	@Override
	public Dialog showLoadingDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
		mProgressDialog.setMessage("正在提交，请稍后。");
		mProgressDialog.setCanceledOnTouchOutside(false);
		return mProgressDialog;
	}

	@Override
	public void dismissLoadingDialog() {
		// Exceptions from dismiss are ignored; the call can come after the activity's window is
		// gone.
		try {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	@Override public void jsonDataException(String s) {
	}
}
