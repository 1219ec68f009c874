/*
 * Checks whether the device can use biometric authentication, stores a single biometric login id
 * in LitePal, and runs the login flow. show() maps BiometricManager's availability code either to
 * a toast or to a BiometricPrompt. On success it posts an encrypted {id, expiration} payload to
 * /login/biometricLogin. The request's callbacks are relayed to the ReturnListener set on the
 * shared singleton, so setOnReturnListener must be called before a prompt can succeed.
 */
package gov.valletro.edulive.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Response;

import gov.valletro.edulive.data.model.BiometricEntity;
import gov.valletro.edulive.net.request.DyzxApiRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.litepal.LitePal;

public class BiometricUtils {
    private static final BiometricUtils INSTANCE = new BiometricUtils();
    /**
     * Read through INSTANCE inside the request callbacks. If it is unset when authentication
     * succeeds, those callbacks throw a NullPointerException.
     */
    private ReturnListener mReturnListener;

    public static BiometricUtils getInstance() {
        return INSTANCE;
    }


    /**
     * Only the first stored row is read, and an empty string stands for "no id stored".
     */
    public static String getBiometricID() {
        BiometricEntity biometricEntity =
                LitePal.findFirst(BiometricEntity.class);
        if (biometricEntity != null) {
            return biometricEntity.getUuid();
        } else {
            return "";
        }
    }

    /**
     * Both conditions must hold: an id has been stored, and a biometric is currently usable.
     * Removing enrolled fingerprints therefore turns this false while the stored id stays in
     * place.
     */
    public static boolean isBiometric(Context content) {
        return !CommonUtils.isEmpty(getBiometricID()) && isCheckBiometric(content);
    }

    public static boolean isCheckBiometric(Context content) {
        // 0 is BiometricManager.BIOMETRIC_SUCCESS. Every other status counts as unavailable.
        if (BiometricUtils.getInstance().isFingerprintAvailable(content) == 0) {
            return true;
        }
        return false;
    }

    public static void setBiometricID(Context context, String uuid) {
        // When no biometric is usable, nothing is stored and the call does nothing.
        if (isCheckBiometric(context)) {
            BiometricEntity biometricEntity = LitePal.findFirst(BiometricEntity.class);
            // Updating the first row instead of inserting a new one keeps the table to a single
            // id.
            if (biometricEntity != null) {
                biometricEntity.setUuid(uuid);
                biometricEntity.saveOrUpdate();
            } else {
                // 内存对象
                BiometricEntity user = new BiometricEntity();
                user.setUuid(uuid);
                user.saveOrUpdate(); // save
            }
        }
    }


    public static void show(FragmentActivity activity) {
        String msg = "";
        // These cases are BiometricManager status codes: 11 none enrolled, 1 hardware unavailable,
        // 12 no hardware, -1 unknown, -2 unsupported, 15 security update required.
        switch (BiometricUtils.getInstance().isFingerprintAvailable(activity)) {
            case 0:
                BiometricUtils.getInstance().authenticate(activity, new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        // These are BiometricPrompt error codes. Codes not listed here, such as 13
                        // for the negative button or 5 for a cancelled prompt, close the prompt
                        // without a toast.
                        switch (errorCode) {
                            case 3: //超时
                                ToastUtils.showShort("验证超时");
                                break;
                            case 4://内存不够
                                ToastUtils.showShort("可用空间不足");
                                break;
                            case 7: //超过错误次数，锁定30秒
                                ToastUtils.showShort("失败5次，已锁定，请30秒后在试");
                                break;
                            case 9: //超过错误次数，指纹认证已锁定
                                ToastUtils.showShort("失败次数太多，指纹验证已锁定，请改用密码方式登录");
                                break;
                            case 14: //未注册指纹密码
                                ToastUtils.showShort("尚未设置指纹密码，请改用密码方式登录");
                                break;
                            case 10://用户取消
                                ToastUtils.showShort("取消了指纹识别");
                                break;
                        }
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                        ToastUtils.showShort("验证失败，请重试");
                    }

                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        // The stored id is paired with the current time in milliseconds; the time
                        // is when authentication happened, not a future point.
                        Map<String, Object> tempMap = new HashMap<>();
                        tempMap.put("id", getBiometricID());
                        tempMap.put("expiration", System.currentTimeMillis());
                        String ans = new Gson().toJson(tempMap);
                        // The JSON string is DES-encrypted by DESUtils and sent as the single
                        // "code" parameter.
                        String code = DESUtils.encrypt(ans, null);
                        Map<String, Object> params = new HashMap<>();
                        params.put("code", code);
                        DyzxApiRequest.Init("/login/biometricLogin")
                                .setParameter(params)
                                .setReturnListener(new DyzxApiRequest.ReturnListener() {
                                    @Override
                                    public void onFailed(int what, Response<JSONObject> response) {
                                        // onStart, onFailed and onFinish are passed straight
                                        // through to the caller's listener.
                                        INSTANCE.mReturnListener.onFailed(what, response);
                                    }

                                    @Override
                                    public void onFinish(int what) {
                                        INSTANCE.mReturnListener.onFinish(what);
                                    }

                                    @Override
                                    public void onStart(int what) {
                                        INSTANCE.mReturnListener.onStart(what);
                                    }

                                    @Override
                                    public void onSucceed(int what, Response<JSONObject> response) {
                                        try {
                                            String reqData = response.get().toString();
                                            JSONObject jsonObject = response.get();
                                            if (jsonObject.has("code") && jsonObject.has("msg")) {
                                                String msg = jsonObject.getString("msg");

                                                // Only a response whose "code" is "0" reaches the
                                                // caller's onSucceed. Any other code toasts the
                                                // server's "msg". A body without "code" and "msg",
                                                // or one that throws while being read, toasts a
                                                // generic failure instead.
                                                if ("0".equals(jsonObject.getString("code"))) {
                                                    INSTANCE.mReturnListener.onSucceed(what, response);
                                                } else {
                                                    ToastUtils.showShort("登录失败:" + msg);
                                                }
                                            } else {
                                                ToastUtils.showShort("登录失败");
                                            }

                                        } catch (Exception e) {
                                            ToastUtils.showShort("登录失败(error)");
                                        }
                                    }
                                })
                                .post();
                    }
                });
                // Returning here skips the toast at the end, which is only for the unavailable
                // cases below.
                return;
            case 11: //当前指纹传感器可用，但未检测到指纹，可能是未录入指纹
                msg = "当前设备未录入指纹，请先录入指纹";
                break;
            case 1:
                msg = "当前指纹传感器不可用，清稍后再试";
                break;
            case 12:
                msg = "未检测到手机指纹传感器";
                break;
            case -1:
                msg = "未知错误，请重试";
                break;
            case -2:
                msg = "当前手机的Android版本不支持";
                break;
            case 15: //传感器存在已知的漏洞，在更新修复漏洞前，传感器不可用
                msg = "传感器存在已知的漏洞，在更新修复漏洞前，传感器不可用";
                break;
            // Any status not listed above returns silently, with no toast.
            default:
                return;
        }
        ToastUtils.showShort(msg);

    }
    //调起验证界面

    public void authenticate(FragmentActivity activity, BiometricPrompt.AuthenticationCallback mAuthenticationCallback) {
        // The prompt reports to the given callback. Success, failure and error are delivered
        // through that callback, not returned from this method.
        BiometricPrompt.PromptInfo promptInfo;
        promptInfo = createUi();

        // Callbacks run on the main thread, which the toasts and listener calls in show() depend
        // on.
        BiometricPrompt biometricPrompt = new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), mAuthenticationCallback);
        biometricPrompt.authenticate(promptInfo);
    }

    private BiometricPrompt.PromptInfo createUi() {

        // Without device-credential fallback, BiometricPrompt requires a negative button. Pressing
        // it ends the prompt with error 13, which show() does not toast.
        return new BiometricPrompt.PromptInfo.Builder()
                .setTitle("指纹验证")
                .setNegativeButtonText("使用短信验证码登录")
                .build();
    }

    /**
     * 当前指纹库是否可用
     *
     * @param context
     * @return 0    可用;
     * -1	其他错误
     * -2	你的设备上并没有指纹认证功能
     * 1	当前指纹传感器不可用
     * 11	当前设备未录入指纹
     * 12	未检测到手机指纹传感器
     * 15	传感器存在已知的漏洞，在更新修复漏洞前，传感器不可用
     */
    public int isFingerprintAvailable(Context context) {
        // BIOMETRIC_WEAK accepts any Class 2 or stronger biometric, so face unlock can count as
        // well as fingerprint.
        return BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
    }

    /**
     * Stores the listener on the singleton and returns it for chaining. A later call replaces the
     * listener for every pending and future login.
     */
    public BiometricUtils setOnReturnListener(ReturnListener returnListener) {
        this.mReturnListener = returnListener;
        return INSTANCE;
    }

    /**
     * Mirrors the network request listener so callers get the login request's lifecycle without
     * depending on DyzxApiRequest's interface.
     */
    public interface ReturnListener {

        void onStart(int what);

        void onSucceed(int what, Response<JSONObject> response);

        void onFailed(int what, Response<JSONObject> response);

        void onFinish(int what);

    }
}
