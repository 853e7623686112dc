/*
 * Lists the notices for one location. onCreate shows the location's name and image from the intent
 * and starts a ParseController request with the location id, passing this activity as the
 * listener. onSuccess then turns the JSON reply into Notification_Detail items and binds them to
 * the list. Tapping an item opens Notices_Detail with that item's title, description and formatted
 * date, plus the location name and image URL this screen received.
 */
package com.zalnovel.mobilexp.locationservices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.adapter.Notification_Detail_Adapter;
import com.zalnovel.mobilexp.data.Notification_Detail;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.ParseController;
import com.zalnovel.mobilexp.utils.UIHelper;
import com.zalnovel.mobilexp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Notificatio_Detail_Screen extends Activity implements AsyncTaskCompleteListener {


    private ListView listView;
    /**
     * Filled only by onSuccess; the adapter is built around this list once parsing finishes.
     */
    private List<Notification_Detail> listItem;
    private Notification_Detail_Adapter adapter;

    private TextView locName;
    private ImageView loc_image;
    private String    loc_name, image_url, loc_id;

    @Override
    protected void attachBaseContext( Context newBase)
    {
        super.attachBaseContext( CalligraphyContextWrapper.wrap( newBase ) );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_notification);

        listItem = new ArrayList<>();

        listView = (ListView)findViewById( R.id.listView );
        locName = (TextView)findViewById( R.id.loc_name );
        loc_image = (ImageView)findViewById( R.id.loc_image );

        Intent intent = getIntent();

         loc_name = intent.getStringExtra("loc_name");
         image_url = intent.getStringExtra("image_url");
         loc_id = intent.getStringExtra("loc_id");

        UIHelper.loadImageViaPicasso(this, loc_image, R.drawable.loading, image_url);
        locName.setText(loc_name);

        // The endpoint goes into the same map as the query value, under the key "url".
        HashMap<String, String> getParams = new HashMap<>();
        getParams.put("url", "https://api.example/webservice/get_user_notification.php");
        getParams.put("loc_id", loc_id);

        new ParseController(this, getParams, true, this);

        listView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Notification_Detail item = (Notification_Detail) parent.getItemAtPosition( position );

                String noticeName = item.getNotices_name();
                String noticeDescription = item.getNotices_description();
                String noticeDate = item.getNotices_startDate();

                Intent hIntent = new Intent(Notificatio_Detail_Screen.this, Notices_Detail.class);
                hIntent.putExtra( "notices_title", noticeName );
                hIntent.putExtra( "notices_description", noticeDescription );
                // The image URL and location name come from this screen's own extras, not from the
                // item, so every notice opens with the same location header.
                hIntent.putExtra( "image_url", image_url );
                hIntent.putExtra( "post_date", noticeDate );
                hIntent.putExtra( "loc_name", loc_name);
                startActivity(hIntent);
            }
        } );

    }

    @Override
    public void onSuccess(String response) {

        try {
            JSONObject jsonResponse = new JSONObject( response );
            // Code is compared as a string. Only "202" is treated as a result; any other code
            // shows the server's Message text as a toast and leaves the list empty.
            if(jsonResponse.getString( "Code" ).equals( "202" ) ){
                JSONArray locations = jsonResponse.getJSONArray("locations");
                for (int i = 0; i < locations.length(); i++) {
                    JSONObject location = locations.getJSONObject(i);

                    // Each array element becomes one item. date_start is reformatted by
                    // Utils.getDateMonthYear before it is stored, and loc_img is kept on the item.
                    Notification_Detail notificatio_detail = new Notification_Detail(
                            location.getString("notice_id"),
                            location.getString("name"),
                            location.getString("description"),
                            Utils.getDateMonthYear(location.getString("date_start") ),
                            location.getString("loc_img")
                    );
                    listItem.add(notificatio_detail);

                }
                // The adapter is created once, after the loop, so rows appear only if every
                // element parsed. A missing key or malformed JSON jumps to the catch, which prints
                // the stack trace and leaves the list without an adapter.
                adapter = new Notification_Detail_Adapter(this, listItem);
                listView.setAdapter(adapter);
            } else {
                Toast.makeText( getApplicationContext(), jsonResponse.getString( "Message" ), Toast.LENGTH_SHORT ).show();
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void onFailed(String ex) {

    }

    public void backBtn(View v){
        finish();
    }
}
