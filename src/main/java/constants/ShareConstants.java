package constants;

public class ShareConstants {

    /**
     * Branded domain the AppsFlyer OneLink share and invite links are built on; the same host the
     * splash screen accepts invite links from.
     */
    public static final String BRAND_DOMAIN = "share.invite-app.example";
}
