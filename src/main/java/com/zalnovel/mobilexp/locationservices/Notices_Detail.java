/*
 * Shows one notice in full: the location name, the title, a short preview and the whole
 * description, the post date, and the location image in two image views. Every value comes from
 * intent extras under the keys that Notificatio_Detail_Screen writes when one of its list items is
 * tapped. Only the images are fetched, through Picasso.
 */
package com.zalnovel.mobilexp.locationservices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.utils.UIHelper;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Notices_Detail extends Activity {


    //    Variables
    private String loc_name;
    private String image_url;
    private String notices_name;
    private String notices_description;
    private String notices_postDate;

    //    UI views
    private TextView loc_nameTxt;
    private TextView notices_titleTxt, notices_descriptionTxt, notices_descriptionTxt1, notices_postDateTxt;
    private ImageView loc_nameImg, loc_name1;

    @Override
    protected void attachBaseContext( Context newBase)
    {
        super.attachBaseContext( CalligraphyContextWrapper.wrap( newBase ) );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notices_notification);

        // Views are looked up before the intent is read, because every setText call below uses the
        // fields that initUI fills.
        initUI();
        Intent intent = getIntent();

        loc_name = intent.getStringExtra("loc_name");
        image_url = intent.getStringExtra("image_url");
        notices_name = intent.getStringExtra("notices_title");
        notices_description = intent.getStringExtra("notices_description");
        notices_postDate = intent.getStringExtra("post_date");


        loc_nameTxt.setText(loc_name);
        notices_titleTxt.setText(notices_name);
        // Short preview of the description; short texts are shown as they are
        notices_descriptionTxt.setText(notices_description.length() > 10
                ? notices_description.substring(0,10)+"..."
                : notices_description);
        // As an example of the preview above, "Pool closed today" has 17 characters, so the
        // preview reads "Pool close..." while this view shows the full text.
        notices_descriptionTxt1.setText(notices_description);
        notices_postDateTxt.setText(notices_postDate);
        // Both image views load the same URL, and each shows the loading drawable until its load
        // finishes.
        UIHelper.loadImageViaPicasso(this, loc_nameImg, R.drawable.loading, image_url);
        UIHelper.loadImageViaPicasso(this, loc_name1, R.drawable.loading, image_url);

    }

    private void initUI() {
        loc_nameTxt = (TextView)findViewById( R.id.loc_name );
        notices_titleTxt = (TextView)findViewById( R.id.notices_name );
        notices_descriptionTxt = (TextView)findViewById( R.id.notices_description );
        notices_descriptionTxt1 = (TextView)findViewById( R.id.notices_description1 );
        notices_postDateTxt = (TextView)findViewById( R.id.notices_date );
        loc_nameImg = (ImageView)findViewById( R.id.loc_image );
        loc_name1 = (ImageView)findViewById( R.id.loc_image1 );
    }

    /**
     * Public with a View parameter so that it can serve as a layout onClick handler; it closes
     * this screen.
     */
    public void backBtn(View v){
        finish();
    }
}
