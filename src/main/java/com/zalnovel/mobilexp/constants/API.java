/*
 * Holds endpoint addresses as public static, non-final string fields, so any code can read or
 * reassign them; MyCouponsActivity, for one, puts COUPON_BY_ID under the "url" key of the request
 * map it passes to ParseController.
 */
package com.zalnovel.mobilexp.constants;

public class API {
    public static String LOGIN_MYXP = "https://login.example/api/xptm_auth";

    /*API for location based notification posts*/
    public static String LOCATION_NOTIFICATION = "https://www.backend.example/webservice/get_user_notification_posts.php";

    /*API for coupon*/
    public static String COUPON_BY_ID = "https://www.backend.example/webservice/get_coupon.php";

    /**
     * Ends with an open user_id query parameter, so a caller appends the id straight onto this
     * string.
     */
    public static String REDEEMED_COUPON="https://www.backend.example/webservice/coupon_redemptions.php?user_id=";

    /*API for location based experience*/
    public static String LOCATION_EXPERIENCE = "https://www.backend.example/webservice/get_location_compaign.php";

    public static String PRODUCT_BY_ID = "https://www.backend.example/webservice/get_product.php";

    public static String RESERVATION_BY_ID = "https://www.backend.example/webservice/get_reservation.php";

}
