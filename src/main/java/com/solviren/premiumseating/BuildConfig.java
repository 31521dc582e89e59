package com.solviren.premiumseating;

/**
 * BuildConfig
 */
public final class BuildConfig {
    /**
     * API server URL
     */
    public static final String VENUE_API_URL = "https://framework.example";
    /**
     * Proxy server URL
     */
    public static final String EMKIT_PROXY_URL = "https://proxy.example";
    /**
     * EMKit server URL
     */
    public static final String EMKIT_API_URL = "https://sdk.example";
    /**
     * Venue framework API URL
     */
    public static final String VENUE_FWK_API_URL = "https://platform.example";
    /**
     * Emkit Proxy API key
     */
    public static final String EMKIT_API_KEY = "YOUR_EMKIT_API_KEY";
    /**
     * Venue Identity Server url
     */
    public static final String IDENTITY_API_URL = "https://identity.example";
    /**
     * Venue Sports Server url
     */
    public static final String SPORTS_API_URL = "https://league-data.example";
    /**
     * Application ID
     */
    public static final Integer APP_ID = 45;
    /**
     * Home menu IDs
     */
    public static final Integer MENU_ID_HOME_FLYERS = 568 + 1;

    public static final Integer MENU_ID_HOME_PACIOLAN = 691 + 1;
    /**
     * Venue ID
     */
    public static final Integer VENUE_ID = 139 + 1;
    /**
     * EMKit location ID
     */
    public static final Integer emkit_location_id = 109 + 1;
    /**
     * Build flavor config
     */
    public static final String FLAVOR = "production";
    /**
     * Build type
     */
    public static final String BUILD_TYPE = "release";
    /**
     * Application package name
     */
    public static final String APPLICATION_ID = "com.solviren.premiumseating";
    /**
     * Version name
     */
    public static final String VERSION_NAME = "1.2.1";
    /**
     * Whether this is a debug build
     */
    public static final boolean DEBUG = false;
    /**
     * Version code
     */
    public static final int VERSION_CODE = 9;
}
