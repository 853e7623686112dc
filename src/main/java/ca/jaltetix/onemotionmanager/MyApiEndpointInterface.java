/*
 * Declares form-encoded POST calls that Retrofit turns into HTTP requests: reading and setting
 * device information, getting an auth token, and reporting beacon events. Each parameter becomes
 * one form field under the name in its @Field annotation. Each method returns a Call, which the
 * caller must execute or enqueue to send the request.
 */
package ca.jaltetix.onemotionmanager;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface MyApiEndpointInterface {

    @FormUrlEncoded
    @POST("/api/getinfo")
    Call<GetInfo> getInfo(@Field("deviceID") String deviceID);

    @FormUrlEncoded
    @POST("/api/authtoken")
    Call<Authenticate> authenticate(@Field("api_key") String apiKey, @Field("app") String app, @Field("os") String os);

    /**
     * Sends one beacon event with its trigger and signal strength, along with device, app and
     * locale details, each as a separate form field.
     */
    @FormUrlEncoded
    @POST("/api/beaconAction")
    Call<BeaconAction> beaconAction(@Field("deviceID") String deviceID,
                                    @Field("beaconID") String beaconID,
                                    @Field("trigger") String trigger,
                                    @Field("rssi") Integer rssi,
                                    @Field("deviceOS") String deviceOS,
                                    @Field("deviceOS_version") String deviceOS_version,
                                    @Field("deviceName") String deviceName,
                                    @Field("appVersion") String appVersion,
                                    @Field("appName") String appName,
                                    @Field("deviceCarrier") String deviceCarrier,
                                    @Field("language") String language,
                                    @Field("languageCode") String languageCode,
                                    @Field("sdk") String sdk);

    @FormUrlEncoded
    @POST("/api/setinfo")
    Call<SetInfo> setInfo(@Field("deviceID") String deviceID,
                          @Field("name") String name,
                          @Field("email") String email,
                          @Field("gender") String gender,
                          @Field("age") Integer age);

}
