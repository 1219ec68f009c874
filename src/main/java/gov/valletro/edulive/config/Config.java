package gov.valletro.edulive.config;

public class Config {

    /**
     * Public and not final, so any code can reassign these at run time.
     * BASE_URL and DYJY_URL can also be set with -Dedulive.base_url / -Dedulive.dyjy_url.
     */
    public static String BASE_URL = System.getProperty("edulive.base_url", "http://edu.example:9900");
    public static String IMAGE_BASE_URL = "http://edu.example/app/public";
    // "dyjy" 服务器, 默认与主服务器相同
    public static String DYJY_URL = System.getProperty("edulive.dyjy_url", BASE_URL);

    // 友盟 AppKey
    public static final String UM_APPK = "UMENG_APP_KEY_PLACEHOLDER";

    // 登录后赋值
    public static String WEB_SIGN_TOKEN;
}
