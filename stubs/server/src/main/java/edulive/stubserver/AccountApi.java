package edulive.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Accounts on both servers: SMS codes ("smsCodes"), code login, auto-login, fingerprint login
 * ("users", "tokens"), and the dyjy sign-in ("dyjyMembers", "sites"; counts from "jizhong" and
 * "learningRecords", which the dyjy area fills).
 */
final class AccountApi implements Api {

    static final long MAIN_TOKEN_TTL = 7L * 24 * 3600 * 1000;
    static final long DYJY_TOKEN_TTL = 24L * 3600 * 1000;
    static final long SMS_TTL = 5L * 60 * 1000;
    static final long BIOMETRIC_MAX_AGE = 5L * 60 * 1000;
    /** The default key of the app's utils.DESUtils (DES/ECB/PKCS5Padding, Base64). */
    static final String DES_KEY = "CHANGEME";

    /** The user fields the app's LoginInfo reads (plus token). */
    static final String[] LOGIN_INFO = {"uuid", "realName", "citizenNo", "sex", "birthMonth", "mobilePhone",
            "nation", "departdz", "departxs", "departdw", "email", "facePhoto"};

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(Router r) {
        r.get("/rest/api/getGuestResetSMS", this::resetSms);
        r.get("/rest/api/getGuestRegisterSMS", this::registerSms);
        r.post("/rest/api/login", this::login);
        r.post("/rest/api/autologin", this::autologin);
        r.post("/rest/api/login/biometricLogin", this::biometricLogin);
        r.post("/rest/api/login/phonelogin", this::phoneLogin);
        r.get("/rest/api/login/checkPassWord", this::checkPassWord);
        r.post("/rest/api/getGuestRegister", this::register);
        r.post("/rest/api/getGuestResetPWD", this::resetPassword);
        r.post("/rest/api/savenewpwd", this::saveNewPassword);
    }

    // ---- helpers for this area

    static JsonObject userByPhone(Store store, String phone) {
        return store.find("users", "mobilePhone", phone);
    }

    static boolean validPhone(String phone) {
        return phone != null && phone.matches("^1[0-9]{10}$");
    }

    /** The LoginInfo JSON of a user with that token. */
    static JsonObject loginInfo(JsonObject user, String token) {
        JsonObject info = new JsonObject();
        info.addProperty("token", token);
        for (String f : LOGIN_INFO) {
            info.addProperty(f, Store.str(user, f));
        }
        return info;
    }

    /** Makes a 6-digit code for phone and purpose ("login", "register", ...), replacing older ones. */
    static String sendCode(Req req, String phone, String purpose) {
        Store store = req.store();
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        store.remove("smsCodes", c -> phone.equals(Store.str(c, "phone")) && purpose.equals(Store.str(c, "purpose")));
        JsonObject c = new JsonObject();
        c.addProperty("phone", phone);
        c.addProperty("purpose", purpose);
        c.addProperty("code", code);
        c.addProperty("expires", store.now() + SMS_TTL);
        store.insert("smsCodes", c);
        req.log("SMS code for " + phone + ": " + code);
        return code;
    }

    /** True when the code is the unexpired one sent for phone and purpose; it is then used up. */
    static boolean takeCode(Store store, String phone, String purpose, String code) {
        return store.remove("smsCodes", c -> phone != null && phone.equals(Store.str(c, "phone"))
                && purpose.equals(Store.str(c, "purpose")) && Store.str(c, "code").equals(code)
                && c.get("expires").getAsLong() > store.now()) > 0;
    }

    /** Keyboard rows, diagonals and logical runs that no 4 adjacent password characters may follow. */
    private static final String[] RUNS = {"qwertyuiop", "asdfghjkl", "zxcvbnm", "01234567890",
            "1qaz", "2wsx", "3edc", "4rfv", "5tgb", "6yhn", "7ujm", "8ik,", "9ol.", "0p;/", "=[;.", "-pl,",
            "0okm", "9ijn", "8uhb", "7ygv", "6tfc", "5rdx", "4esz", "abcdefghijklmnopqrstuvwxyz"};

    /**
     * The strength rules the app lists under the password field: null when the password passes,
     * else why not. Runs count in both directions and regardless of case.
     */
    static String weakness(String pwd) {
        if (pwd.length() < 8 || !pwd.matches(".*[0-9].*") || !pwd.matches(".*[A-Za-z].*")) {
            return "密码应为字母+数字的组合，长度不小于8位";
        }
        String low = pwd.toLowerCase();
        for (int i = 0; i + 4 <= low.length(); i++) {
            String four = low.substring(i, i + 4);
            String back = new StringBuilder(four).reverse().toString();
            for (String run : RUNS) {
                if (run.contains(four) || run.contains(back)) {
                    return "密码不能含有连续4个相邻的字符（" + pwd.substring(i, i + 4) + "）";
                }
            }
        }
        if (pwd.matches(".*(.)\\1{4}.*")) {
            return "同一字符不能连续重复超过4次";
        }
        return null;
    }

    /** AjaxJson {success, msg} inside a BaseResponse. */
    private static Reply ajax(boolean success, String msg) {
        JsonObject json = new JsonObject();
        json.addProperty("success", success);
        json.addProperty("msg", msg);
        return Reply.base(success ? 0 : 1, msg, json);
    }

    // ---- main server

    /** Live strength check while typing: {code:"0"|"1", msg}. */
    private Reply checkPassWord(Req req) {
        String weak = weakness(req.param("password", ""));
        return weak == null ? Reply.ok("密码强度符合要求", null) : Reply.code("1", weak, null);
    }

    /** phone, password, name, code (from getGuestRegisterSMS) → {code:"0", data: LoginInfo}, logged in. */
    private Reply register(Req req) {
        Store store = req.store();
        String phone = req.param("phone", "").trim();
        String password = req.param("password", "").trim();
        String name = req.param("name", "").trim();
        String weak = weakness(password);
        if (!validPhone(phone) || name.isEmpty()) {
            return Reply.code("1", "请填写姓名和有效的手机号码", null);
        }
        if (userByPhone(store, phone) != null) {
            return Reply.code("1", "手机号已注册", null);
        }
        if (weak != null) {
            return Reply.code("1", weak, null);
        }
        if (!takeCode(store, phone, "register", req.param("code", "").trim())) {
            return Reply.code("1", "验证码错误或已过期", null);
        }
        JsonObject user = new JsonObject();
        user.addProperty("uuid", store.newId());
        for (String f : LOGIN_INFO) {
            if (!user.has(f)) {
                user.addProperty(f, "");
            }
        }
        user.addProperty("mobilePhone", phone);
        user.addProperty("realName", name);
        user.addProperty("password", password);
        store.insert("users", user);
        String token = store.issueToken("main", Store.str(user, "uuid"), MAIN_TOKEN_TTL);
        return Reply.ok("注册成功", loginInfo(user, token));
    }

    /** phone, code (from getGuestResetSMS), pwd, newpwd (repeated) → BaseResponse&lt;AjaxJson&gt;. */
    private Reply resetPassword(Req req) {
        Store store = req.store();
        String phone = req.param("phone", "").trim();
        String pwd = req.param("pwd", "");
        JsonObject user = userByPhone(store, phone);
        String weak = weakness(pwd);
        if (user == null) {
            return ajax(false, "该手机号未注册");
        }
        if (!pwd.equals(req.param("newpwd", ""))) {
            return ajax(false, "两次输入的密码不一致");
        }
        if (weak != null) {
            return ajax(false, weak);
        }
        if (!takeCode(store, phone, "login", req.param("code", "").trim())) {
            return ajax(false, "验证码错误或已过期");
        }
        user.addProperty("password", pwd);
        return ajax(true, "密码已重置，请重新登录");
    }

    /** X-AUTH-TOKEN, pwd (old), newpwd → BaseResponse&lt;AjaxJson&gt;; 401 without a valid token. */
    private Reply saveNewPassword(Req req) {
        JsonObject user = req.requireUser();
        String newpwd = req.param("newpwd", "");
        String weak = weakness(newpwd);
        if (!req.param("pwd", "").equals(Store.str(user, "password"))) {
            return ajax(false, "原密码错误");
        }
        if (weak != null) {
            return ajax(false, weak);
        }
        user.addProperty("password", newpwd);
        return ajax(true, "密码修改成功");
    }

    /** Login code (LoginActivity) and reset code (ResetActivity): {code:"0", sms:{status, msg}}. */
    private Reply resetSms(Req req) {
        String phone = req.param("phone", "").trim();
        JsonObject sms = new JsonObject();
        if (!validPhone(phone)) {
            sms.addProperty("status", false);
            sms.addProperty("msg", "请输入有效的手机号码");
        } else if (userByPhone(req.store(), phone) == null) {
            sms.addProperty("status", false);
            sms.addProperty("msg", "该手机号未注册");
        } else {
            sendCode(req, phone, "login");
            sms.addProperty("status", true);
            sms.addProperty("msg", "验证码已发送，5分钟内有效");
        }
        return Reply.ok(Store.str(sms, "msg"), null).with("sms", sms);
    }

    /** Register code (RegisterActivity): a code other than "0" means the phone is taken. */
    private Reply registerSms(Req req) {
        String phone = req.param("phone", "").trim();
        if (!validPhone(phone)) {
            return Reply.code("2", "请输入有效的手机号码", null);
        }
        if (userByPhone(req.store(), phone) != null) {
            return Reply.code("1", "手机号已注册", null);
        }
        sendCode(req, phone, "register");
        return Reply.ok("验证码已发送，5分钟内有效", null);
    }

    /** POST /login?pwdType=code, form userid, pwd (the SMS code) → BaseResponse&lt;LoginInfo&gt;. */
    private Reply login(Req req) {
        String phone = req.param("userid", "").trim();
        String pwd = req.param("pwd", "").trim();
        JsonObject user = userByPhone(req.store(), phone);
        if (user == null) {
            return Reply.base(1, "用户不存在", null);
        }
        boolean ok = "code".equals(req.param("pwdType"))
                ? takeCode(req.store(), phone, "login", pwd)
                : !pwd.isEmpty() && pwd.equals(Store.str(user, "password"));
        if (!ok) {
            return Reply.base(1, "验证码错误或已过期", null);
        }
        String token = req.store().issueToken("main", Store.str(user, "uuid"), MAIN_TOKEN_TTL);
        return Reply.base(0, "登录成功", loginInfo(user, token));
    }

    /** X-AUTH-TOKEN → the user's LoginInfo with the same token, renewed; 401 when refused. */
    private Reply autologin(Req req) {
        JsonObject user = req.requireUser();
        req.store().renewToken(req.token(), MAIN_TOKEN_TTL);
        return Reply.base(0, "成功", loginInfo(user, req.token()));
    }

    /** code = DES({"id":uuid,"expiration":ms}) → {code:"0", msg, data: LoginInfo with a new token}. */
    private Reply biometricLogin(Req req) {
        JsonObject claim;
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8))));
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(req.param("code", "").trim()));
            claim = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return Reply.code("1", "验证信息无效", null);
        }
        JsonElement at = claim.get("expiration");
        if (at == null || Math.abs(req.store().now() - at.getAsLong()) > BIOMETRIC_MAX_AGE) {
            return Reply.code("1", "验证已过期，请重试", null);
        }
        JsonObject user = req.store().find("users", "uuid", Store.str(claim, "id"));
        if (user == null) {
            return Reply.code("1", "用户不存在", null);
        }
        String token = req.store().issueToken("main", Store.str(user, "uuid"), MAIN_TOKEN_TTL);
        return Reply.ok("登录成功", loginInfo(user, token));
    }

    // ---- dyjy server

    /**
     * username (phone), citizenNo → {code:"0", data:{token, permissions, JiZhongCount,
     * PersonalLearningRecordCount, myLsid, myZhanDian, siteList[{zd_name, site_code}]}}. A person
     * not yet known is registered as a member of no site.
     */
    private Reply phoneLogin(Req req) {
        Store store = req.store();
        String phone = req.param("username", "").trim();
        String citizenNo = req.param("citizenNo", "").trim();
        if (citizenNo.isEmpty()) {
            return Reply.code("1", "请先绑定身份证号", null);
        }
        JsonObject member = store.find("dyjyMembers", "citizenNo", citizenNo);
        if (member == null) {
            member = new JsonObject();
            member.addProperty("citizenNo", citizenNo);
            member.add("permissions", new JsonArray());
            member.addProperty("lsid", "");
            member.add("sites", new JsonArray());
            store.insert("dyjyMembers", member);
        }
        member.addProperty("phone", phone);
        JsonObject data = new JsonObject();
        data.addProperty("token", store.issueToken("dyjy", citizenNo, DYJY_TOKEN_TTL));
        data.add("permissions", member.get("permissions").deepCopy());
        data.addProperty("JiZhongCount", store.count("jizhong", j -> phone.equals(Store.str(j, "phone"))));
        data.addProperty("PersonalLearningRecordCount",
                store.count("learningRecords", p -> phone.equals(Store.str(p, "phone"))));
        String lsid = Store.str(member, "lsid");
        data.addProperty("myLsid", lsid);
        data.addProperty("myZhanDian", Store.str(store.find("sites", "site_code", lsid), "zd_name"));
        JsonArray siteList = new JsonArray();
        for (JsonElement code : member.getAsJsonArray("sites")) {
            JsonObject site = store.find("sites", "site_code", code.getAsString());
            if (site != null) {
                JsonObject s = new JsonObject();
                s.addProperty("zd_name", Store.str(site, "zd_name"));
                s.addProperty("site_code", Store.str(site, "site_code"));
                siteList.add(s);
            }
        }
        data.add("siteList", siteList);
        return Reply.ok("登录成功", data);
    }
}
