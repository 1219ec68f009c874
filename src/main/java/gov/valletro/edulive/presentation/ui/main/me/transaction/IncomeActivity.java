/*
 * Shows the user's earnings and walks them through the withdrawal steps: identity verification,
 * binding a WeChat account, then a hint dialog. onResume loads the income through
 * TransactionManager, and showIncome fills the text views and the rmb balance. The withdraw
 * button's label acts as state: findViews sets it from the intent extras, the click handler reads
 * it to choose between WeChat login and the hint dialog, and a successful bind rewrites it.
 * Binding runs login, then authorize, then the ShareSDK callbacks, then an HTTP POST whose outcome
 * returns to the main thread through handler as message 105 or 106.
 */
package gov.valletro.edulive.presentation.ui.main.me.transaction;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

import com.jakewharton.rxbinding.view.RxView;
import com.mob.tools.utils.UIHandler;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.IncomeBean;
import gov.valletro.edulive.domain.LocalDataManager;
import gov.valletro.edulive.domain.TransactionManager;
import gov.valletro.edulive.presentation.ui.base.BaseActivity;
import gov.valletro.edulive.presentation.ui.base.BaseObserver;
import gov.valletro.edulive.presentation.ui.main.me.AuthenticationActivity;
import gov.valletro.edulive.presentation.ui.withdraw.PresentRecordActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements PlatformActionListener to receive ShareSDK authorization results, and
 * Handler.Callback so that UIHandler messages arrive in handleMessage.
 */
public class IncomeActivity extends BaseActivity implements PlatformActionListener, Handler.Callback{
  private static final String KEY_AVATER = "avater";

  private IncomeBean mIncomeBean;
  private TextView tvTotalIncome;
  private TextView tvTroubleShot;
  private TextView tvWithdrawLimit;
  private TextView tvWithdrawRecord;
  private TextView btnWithdraw;
  private String avater;
  private static final String KEY_AUTHENTIACTIO = "authenticatio";
  private String authenticatio;

  private static final String KEY_WEIN = "winx";
  private String  wxin;

  /**
   * Withdrawable balance as text. It stays "0" until showIncome runs, so a click before the income
   * loads only reports that there is not enough money.
   */
  private String rmb="0";

  /**
   * Packs the three values as string extras under the keys above; parseIntentData reads
   * authenticatio and wxin back, and init reads avater.
   */
  public static Intent createIntent(Context context, String avater, String authenticatio,String wxin) {
    Intent intent = new Intent(context, IncomeActivity.class);
    Log.i( "mrl","提现" + wxin +"y");
    intent.putExtra(KEY_AUTHENTIACTIO, authenticatio);
    intent.putExtra(KEY_AVATER, avater);
    intent.putExtra(KEY_WEIN, wxin);
    return intent;
  }

  @Override
  public void onResume() {
    super.onResume();
    TransactionManager manager = new TransactionManager();

    // Runs the request on the io scheduler and delivers the result on the main thread, where views
    // may be touched. It repeats on every resume, so the balance refreshes when the user returns
    // from other screens.
    manager.getIncomeBean().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<BaseResponse<IncomeBean>>(this) {
          @Override
          public void onSuccess(BaseResponse<IncomeBean> response) {
            showIncome(response.getData());

          }
        });
  }

  @Override
  public void onPause() {
    super.onPause();
  }


  @Override
  protected void parseIntentData(Intent intent, boolean isFromNewIntent) {
    super.parseIntentData(intent, isFromNewIntent);
    authenticatio = intent.getStringExtra(KEY_AUTHENTIACTIO);
    wxin = intent.getStringExtra(KEY_WEIN);
    Log.i( "mrl","提现" + wxin +"y");
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_income;
  }

  @Override
  protected void findViews(Bundle savedInstanceState) {
    getIntent().getStringExtra(KEY_AUTHENTIACTIO);
    getIntent().getStringExtra(KEY_WEIN);
    tvTotalIncome = $(R.id.income_tv_total_income);
    tvTroubleShot = $(R.id.income_tv_troubleshot);
    tvWithdrawLimit = $(R.id.income_tv_withdraw_limit);
    tvWithdrawRecord = $(R.id.tv_toolbar_right);
    btnWithdraw = $(R.id.income_btn_withdrawal);
    Log.i( "mrl","提现" + wxin +"y");
    // Label rule: an empty wxin gives the withdraw label and any other value the red-envelope
    // label, while a verification status equal to income_authen overrides both with the go-verify
    // label. A null wxin leaves the layout's own text in place.
    if (wxin!=null){
        if (wxin.equals("")){
          //未绑定
          btnWithdraw.setText(getString(R.string.income_action_withdraw));
        }else{
          //red envelopes
          btnWithdraw.setText(getString(R.string.income_action_hongbao_me));
        }
        if (authenticatio.equals(getString(R.string.income_authen))){
          btnWithdraw.setText(getString(R.string.income_go_authen));
        }
      }
  }

  @Override
  protected void init() {
    avater = getIntent().getStringExtra(KEY_AVATER);
    TextView tvCurrencyLabel = $(R.id.income_tv_total_label);
    tvCurrencyLabel.setText(getString(R.string.income_total, getString(R.string.app_currencyearn)));
    subscribeFeatureStub(tvTroubleShot);

    // throttleFirst drops extra taps within 50 ms of the first, so one tap cannot start two flows.
    RxView.clicks(btnWithdraw)
        .throttleFirst(50, TimeUnit.MILLISECONDS)
        .subscribe(new Action1<Void>() {
          @Override
          public void call(Void aVoid) {
            // Checks run in order. Unverified users go to AuthenticationActivity and this screen
            // closes. Otherwise a zero balance only shows a toast. Otherwise the current button
            // label picks either WeChat binding or the hint dialog.
            if (authenticatio.equals(getString(R.string.income_authen))){
              startActivity(AuthenticationActivity.createIntent(IncomeActivity.this));
              finish();
            }else if(rmb.equals("0")){
              toastShort(getString(R.string.charge_withdraw_no_enough_money,"1"));
            }
            else {
              if (btnWithdraw.getText().equals(getString(R.string.income_action_withdraw))){
                login();
              }else
              showDialog();
            }


          }
        });
    RxView.clicks(tvWithdrawRecord)
        .throttleFirst(50, TimeUnit.MILLISECONDS)
        .subscribe(new Action1<Void>() {
          @Override
          public void call(Void aVoid) {
            startActivity(PresentRecordActivity.createIntent(IncomeActivity.this));
          }
        });
  }

  private void showIncome(IncomeBean bean) {
    mIncomeBean = bean;
     rmb = bean.getRmb();
  // An empty or null rmb is normalized to "0" so that the click handler's zero check still
  // applies.
  if (TextUtils.isEmpty(rmb)){
    rmb = "0";
  }
    tvTotalIncome.setText(String.valueOf(bean.getEarnbean()));
    tvWithdrawLimit.setText(rmb);
  }

  // 105: 微信绑定成功，106: 微信绑定失败
  Handler handler = new Handler() {
    // Runs on the thread that created the activity. The OkHttp callback runs on another thread, so
    // it posts 105 or 106 here before any view is touched. Both messages close the loading dialog
    // opened in authorize.
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 105) {
        dismissLoadingDialog();
        btnWithdraw.setText(getString(R.string.income_action_hongbao_me));
        toastShort("绑定成功，请前往云帆公众号提现");
      } else if (msg.what == 106) {
        dismissLoadingDialog();
        toastShort("绑定失败，请重新绑定或联系客服");
      }
    }
  };

  /**
   * 将微信账号绑定到当前用户
   * @param openid
   * @param unionid
   */
  private void getSortJson(String openid,String unionid) {
    Log.i( "mrl","進入了");
    // Posts the session token together with the WeChat openid and unionid as a form. A new client
    // is built for each call.
    OkHttpClient mOkHttpClient = new OkHttpClient();
    RequestBody formBody = new FormBody.Builder()
            .add("token", LocalDataManager.getInstance().getLoginInfo().getToken())
            .add("openid", openid)
            .add("unionid", unionid).build();
    Request request = new Request.Builder().url("http://203.0.113.10:9900/OpenAPI/v1/auth/bindweixin").post(formBody).build();
    Call call = mOkHttpClient.newCall(request);
    call.enqueue(new okhttp3.Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        handler.sendEmptyMessage(106);
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        try {
          Log.i( "mrl",response.body().toString());
          // The body is read once with string(). A "code" of 0 counts as success; any other code,
          // a missing field or unparsable JSON sends 106. An IOException while reading is thrown
          // out of this callback instead.
          JSONObject json = new JSONObject(response.body().string());
          int code = json.getInt("code");
          if (code == 0) {
            handler.sendEmptyMessage(105);
          }
          else {
            handler.sendEmptyMessage(106);
          }
        } catch (JSONException e) {
          e.printStackTrace();
          handler.sendEmptyMessage(106);
        }
      }
    });
  }
  /**
   * Clears any stored WeChat authorization first, so authorize normally falls through to a fresh
   * showUser request instead of reusing the local account.
   */
  private void login(){
    Platform weChat = new Wechat(IncomeActivity.this);
    weChat.removeAccount(true);//清除改用的微信原有的授权
    authorize(new Wechat(IncomeActivity.this));//授权
  }
  /*
  * 授权调起微信
      * */
  private void authorize(Platform plat) {//授权
    showLoadingDialog();
    // A platform that is still valid and has a stored user id only posts message 1 and returns, so
    // no bind request is sent on that path.
    if (plat.isValid()) {
      String userId = plat.getDb().getUserId();
      if (!TextUtils.isEmpty(userId)) {
        UIHandler.sendEmptyMessage(1, this);

        return;
      }
    }
    // Registers this activity for the callbacks, turns SSO off and requests the user info. The
    // result arrives in onComplete, onError or onCancel with action 8.
    plat.setPlatformActionListener(this);
    plat.SSOSetting(false);
    plat.showUser(null);
  }

  private void showDialog(){
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("微信搜索关注“云帆”公众号领取红包");
    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
      }
    });
    builder.show();
  }
  /**
   * When the user-info request completes, posts 5 to close the loading dialog. It then passes the
   * openid from the result map and the unionid from the platform database to getSortJson.
   */
  @Override
  public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
    // 8: 获取用户信息（showUser）
    if (action == 8) {
      UIHandler.sendEmptyMessage(5, this);
      getSortJson((String)hashMap.get("openid"),platform.getDb().get("unionid"));
    }
  }

  @Override
  public void onError(Platform platform, int i, Throwable throwable) {
    if (i == 8) {
      UIHandler.sendEmptyMessage(4, this);
    }
  }

  @Override
  public void onCancel(Platform platform, int i) {
    if (i == 8) {
      UIHandler.sendEmptyMessage(3, this);
    }
  }


  /**
   * Handles the UIHandler messages. Message 1 only shows a toast. Messages 3, 4 and 5 also dismiss
   * the loading dialog, for cancel, failure and success respectively.
   */
  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
      case 1: {
        // 本地已有授权
        toastShort("本地授权获取成功");
      }
      break;
      case 3: {
        dismissLoadingDialog();
        toastShort("您取消了登录");
      }
      break;
      case 4: {
        dismissLoadingDialog();
        toastShort("授权失败！");
      }
      break;
      case 5: {
        dismissLoadingDialog();
        toastShort("授权成功");
      }
      break;
    }
    return false;
  }
}
