package gov.valletro.edulive.net;

public class Config {

    /**
     * Public and not final, so any code can reassign these at run time.
     */
    public static String BASE_URL = "http://edu.example:9900";
    public static String IMAGE_BASE_URL = "http://edu.example/app/public";
}
