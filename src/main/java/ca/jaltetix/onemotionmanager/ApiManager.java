/*
 * Builds a single shared Retrofit client with Gson conversion in a static initializer, and hands
 * out one service instance created from it through getService.
 */
package ca.jaltetix.onemotionmanager;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

class ApiManager {
    public final static String BASE_URL = "https://portal.beaconapi.example";
    public static final Retrofit retrofit_2;

    static {
        retrofit_2 = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
    /**
     * Declared after the static block, so retrofit_2 is already built when this initializer runs.
     */
    public final static MyApiEndpointInterface apiService = retrofit_2.create(MyApiEndpointInterface.class);
    public static MyApiEndpointInterface getService() {
        return apiService;
    }

}
