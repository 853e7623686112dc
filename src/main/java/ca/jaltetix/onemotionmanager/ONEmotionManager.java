/*
 * Serves as the host app's entry point: initialize checks the SDK key with the server and only on
 * success starts and binds ONEmotionBackgroundService. setInfo later sends user profile data under
 * the device ID that the service saved in shared preferences. initialize must be called first,
 * because setInfo uses the context it stores.
 */
package ca.jaltetix.onemotionmanager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ONEmotionManager {

    private ONEmotionBackgroundService mBoundService;
    /**
     * startedService records only whether authentication succeeded; mServiceBound follows the
     * binding callbacks.
     */
    private Boolean mServiceBound = false, startedService = false;
    private static final String PREFS_DEVICE_ID = "ONEmotion DEVICE ID";
    private Context context;


    /**
     * Stores the service instance from the local binder when binding completes and clears the
     * bound flag on disconnect.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName name) {
            mServiceBound = false;

        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            final ONEmotionBackgroundService.MyBinder myBinder = (ONEmotionBackgroundService.MyBinder) service;
            mBoundService = myBinder.getService();
            mServiceBound = true;
        }
    };

    public void initialize (final Context context,String sdk_key){

        this.context = context;

        Call<Authenticate> initializeCall = ApiManager.getService().authenticate(sdk_key, context.getPackageName(), "Android");
        initializeCall.enqueue(new Callback<Authenticate>() {
            @Override
            public void onResponse(Response<Authenticate> response, Retrofit retrofit) {
                // The service starts only on a successful reply; a refusal shows the server's
                // message in a toast, and a network failure just leaves it unstarted.
                if (response.body().getSuccess()) {
                    startedService = true;
                    starBackgroundService(); //only start the service if authenticated
                }else{
                    Toast.makeText(context, response.body().getMessage()+ " App will not use ONEmotion functionality."
                            , Toast.LENGTH_LONG).show();
                    startedService = false;
                }
            }

            @Override
            public void onFailure(Throwable t) {
                startedService = false;
            }
        });


    }

    public void setInfo(final String firstName, final String lastName, final String email,
                        final String gender, final Integer ageRange){

        // The ID is read only when this runnable runs 5000 ms later, so an ID saved by the service
        // within that time is used; otherwise an empty ID is sent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SharedPreferences prefs = context.getSharedPreferences(PREFS_DEVICE_ID, Context.MODE_PRIVATE);
                String deviceID = prefs.getString("deviceID", "");

                // The name is sent as one field, so "First" and "Last" become "First Last".
                Call<SetInfo> setInfoCall = ApiManager.apiService.setInfo(deviceID, firstName + " " + lastName, email, gender, ageRange);
                setInfoCall.enqueue(new Callback<SetInfo>() {
                    @Override
                    public void onResponse(Response<SetInfo> response, Retrofit retrofit) {
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });

            }
        }, 5000L);
    }


    /**
     * startService keeps the service running on its own, and binding with BIND_AUTO_CREATE
     * supplies the binder that gives direct access to it.
     */
    private void starBackgroundService(){
        Intent intent = new Intent(context, ONEmotionBackgroundService.class);

        context.startService(intent);
        context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

}
