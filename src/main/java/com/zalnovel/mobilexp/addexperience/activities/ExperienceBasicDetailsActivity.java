/*
 * Collects the basic details of an experience (campaign name, experience name, description,
 * hashtags) together with a grid of images and videos, either for a new experience or, when TYPE
 * is EDIT, for an existing one loaded from the backend. Media paths live in img_list with a
 * matching type code in img_type; the pickers, the edit request, the adapter's delete callback and
 * the background video task all append to or remove from this shared pair. Picking goes from the
 * pick button through a runtime permission check to a bottom sheet of gallery and camera intents.
 * Their results return in onActivityResult, which compresses images on the spot and passes videos
 * to an AsyncTask. Next validates the form, serializes it to JSON and opens the date screen.
 */
package com.zalnovel.mobilexp.addexperience.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.iceteck.silicompressorr.SiliCompressor;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.addexperience.adapter.ImageAdapter;
import com.zalnovel.mobilexp.addexperience.model.experienceEditFlow.DataModel;
import com.zalnovel.mobilexp.addexperience.model.experienceEditFlow.ExperienceImageModel;
import com.zalnovel.mobilexp.addexperience.model.experienceEditFlow.ExperienceModel;
import com.zalnovel.mobilexp.addexperience.model.experienceEditFlow.ResponseModel;
import com.zalnovel.mobilexp.addexperience.model.experienceflow.ExperienceFlowModel;
import com.zalnovel.mobilexp.custom.BaseAppCompatActivity;
import com.zalnovel.mobilexp.custom.Constant;
import com.zalnovel.mobilexp.custom.FileUtils;
import com.zalnovel.mobilexp.custom.GridSpacingItemDecoration;
import com.zalnovel.mobilexp.databinding.ActivityUserProfileBinding;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance holds the whole form state. img_list and img_type must stay the same length and
 * aligned by index, because the adapter and onDeleteImage use one position for both lists.
 */
public class ExperienceBasicDetailsActivity extends BaseAppCompatActivity {
    ActivityUserProfileBinding mActivityUserProfileBinding;
    ImageView imageViewBack;
    AppCompatTextView btnNext;

    AppCompatEditText txt_campaign;
    AppCompatEditText txt_experience_name;
    AppCompatEditText txt_experience_desc;
    AppCompatEditText txt_hashtag;

    ImageView btnPickImage;
    RecyclerView recyclerViewImages;
    ImageAdapter imageAdapter;
    /**
     * Local compressed file paths for newly picked media, or the server image base joined with a
     * file name for media loaded in edit mode.
     */
    List<String> img_list = new ArrayList<>();
    /**
     * Parallel to img_list, where 1 marks an image and 2 a video; each add to one list is paired
     * with an add to the other.
     */
    List<Integer> img_type = new ArrayList<>();
    BottomSheetDialog bottomSheetDialog;
    boolean isclicked = true;

    private AppCompatActivity mActivity;
    /**
     * Request codes that route results through onActivityResult and onRequestPermissionsResult;
     * the values used together must stay distinct.
     */
    private static final int SELECT_FILE1 = 1;
    private static final int PICK_Camera_IMAGE = 2;
    private static final int PICK_VIDEO = 4;
    private static final int CAMERA_VIDEO_REQUEST = 5;
    private static final int STORAGE_PERMISSION = 3;
    private static final int TRIIM_VIDEO = 45;

    /**
     * Mode read from the TYPE extra. EDIT turns on the prefill request, the filtering of already
     * uploaded media on Next and the passing of the loaded DataModel.
     */
    String type = "";
    Uri selectedImage;

    /**
     * Absolute path of the file a camera capture writes to. It is set before the camera intent
     * starts and read back in onActivityResult, so it is saved in onSaveInstanceState to survive
     * recreation of the activity while the camera app is in front.
     */
    private String selectedImagePath;
    private String selectedVideoPath;
    /**
     * Output URI handed to the camera app via EXTRA_OUTPUT: a FileProvider content URI on API 24
     * and up, a plain file URI below that.
     */
    Uri imageUri;
    /**
     * Filled only in EDIT mode after a successful edit response, and serialized as the EDIT_MODEL
     * extra for the next screen.
     */
    DataModel dataModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera output path is restored first, so a capture result that arrives after
        // recreation can still find its file.
        if (savedInstanceState != null) {
            selectedImagePath = savedInstanceState.getString("selectedImagePath");
        }
        mActivityUserProfileBinding = DataBindingUtil.setContentView(this, R.layout.screen_experience_basic_details);
        Constant.tmp_lst_qbdata.clear();
        mActivity = this;

        if (getIntent() != null) {
            type = getIntent().getStringExtra("TYPE");
        }

        // Views are looked up before Body attaches listeners and builds the adapter. The adapter
        // must exist before the edit response calls notifyDataSetChanged on it.
        FindViewByID();
        Body();

        // In EDIT mode the existing experience is fetched with the EX_ID extra and used to fill
        // the form.
        if (type.equals("EDIT")) {
            callApiForGetExpData(getIntent().getStringExtra("EX_ID"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("selectedImagePath", selectedImagePath);
    }

    /**
     * Posts the login user id and the experience id as form parameters with a 60 second timeout,
     * and shows the loader until either callback closes it. On a true status it fills the four
     * text fields from the first experience entry. It then appends each server media item to
     * img_list and img_type, adding 1 for type image and 2 for any other type value. Errors from
     * parsing or missing fields are caught and only printed.
     */
    private void callApiForGetExpData(String experienceId) {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.setTimeout(60000);
        RequestParams params = new RequestParams();
        params.put("uid", "" + getLoginUserId());
        params.put("experience_id", experienceId);
        showLoader();
        httpClient.post("https://app-backend.example/api/experiences/editexp", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d("RESPONSE : EXP_BASIC", "" + response);
                closeLoader();
                try {
                    Gson gson = new Gson();
                    ResponseModel editModel = gson.fromJson(response, ResponseModel.class);
                    if (editModel.getStatus()) {
                        dataModel = editModel.getData();
                        txt_campaign.setText(dataModel.getExperience().get(0).getCamName());
                        txt_experience_name.setText(dataModel.getExperience().get(0).getExpName());
                        txt_experience_desc.setText(dataModel.getExperience().get(0).getExpDescription());
                        txt_hashtag.setText(dataModel.getExperience().get(0).getExpHashtags());

                        for (int i = 0; i < dataModel.getExperienceImages().size(); i++) {
                            // The stored entry is getImagesUrl() followed directly by the file
                            // name, with no separator inserted. These full URLs are the entries
                            // the EDIT branch of Next later leaves out.
                            img_list.add(dataModel.getImagesUrl() + dataModel.getExperienceImages().get(i).getImage());
                            if (dataModel.getExperienceImages().get(i).getType().equals("image"))
                                img_type.add(1);
                            else
                                img_type.add(2);
                        }
                        // A full refresh is used because any number of items may have been
                        // appended.
                        imageAdapter.notifyDataSetChanged();
                    } else {
                        showToast("something went Wrong");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure only the loader is closed. The form stays as it was and no message is
                // shown.
                Log.d("FAIL", "" + (error == null ? null : error.getLocalizedMessage()));
                closeLoader();
            }
        });
    }

    /**
     * Caches every view this screen uses; each lookup relies on the id existing in
     * screen_experience_basic_details.
     */
    public void FindViewByID() {
        imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
        btnNext = (AppCompatTextView) findViewById(R.id.btnNext);

        txt_campaign = (AppCompatEditText) findViewById(R.id.txt_campaign);
        txt_experience_name = (AppCompatEditText) findViewById(R.id.txt_experience_name);
        txt_experience_desc = (AppCompatEditText) findViewById(R.id.txt_experience_desc);
        txt_hashtag = (AppCompatEditText) findViewById(R.id.txt_hashtag);

        btnPickImage = (ImageView) findViewById(R.id.btnPickImage);
        recyclerViewImages = (RecyclerView) findViewById(R.id.recyclerViewImages);
    }

    /**
     * Attaches all click handlers and builds the two-column media grid. The adapter gets the same
     * list objects the activity changes, so any change to img_list and img_type only needs a
     * notify call.
     */
    public void Body() {
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in screen order and only the first blank one is reported.
                // After them, at least one media item is required.
                if (checkBlank(txt_campaign.getText().toString().trim())) {
                    showToast(getCustomString(R.string.str_val_campaign_name));
                } else if (checkBlank(txt_experience_name.getText().toString().trim())) {
                    showToast(getCustomString(R.string.str_val_experience_name));
                } else if (checkBlank(txt_experience_desc.getText().toString().trim())) {
                    showToast(getCustomString(R.string.str_val_experience_desc));
                } else if (checkBlank(txt_hashtag.getText().toString().trim())) {
                    showToast(getCustomString(R.string.str_val_hashtags));
                } else if (img_list.size() == 0) {
                    showToast(getCustomString(R.string.str_val_experience_photo));
                } else {
                    // The trimmed form values are packed into an ExperienceFlowModel and sent
                    // onward as a JSON string extra.
                    ExperienceFlowModel flowModel = new ExperienceFlowModel();

                    flowModel.setCampaignName(txt_campaign.getText().toString().trim());
                    flowModel.setExpName(txt_experience_name.getText().toString().trim());
                    flowModel.setExpDesc(txt_experience_desc.getText().toString().trim());
                    flowModel.setHashTags(txt_hashtag.getText().toString().trim());
                    if (type.equals("EDIT")) {
                        // Only newly added local files are passed on; already uploaded ones are skipped
                        List<String> tmp = new ArrayList<>();
                        for (int i = 0; i < img_list.size(); i++) {
                            // For example, a list holding one server upload URL and one local
                            // cache path yields a list holding only the local path.
                            if (!(img_list.get(i).contains("https://media-portal.example/media/uploads/")))
                                tmp.add(img_list.get(i));
                        }
                        flowModel.setImages(tmp);
                    } else
                        flowModel.setImages(img_list);
                    Intent iDate = new Intent(ExperienceBasicDetailsActivity.this, ExperienceDateActivity.class);
                    iDate.putExtra("previous_screen_data", "" + new Gson().toJson(flowModel));
                    // The next screen receives EDIT_MODEL only in edit mode. It receives TYPE in
                    // both modes, so it can tell them apart.
                    if (type.equals("EDIT"))
                        iDate.putExtra("EDIT_MODEL", "" + new Gson().toJson(dataModel));
                    iDate.putExtra("TYPE", type);
                    startActivity(iDate);
                }
            }
        });

        btnPickImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking is offered while fewer than five items are listed. On API 23 and up
                // runtime permissions are checked first; below that, they are granted at install
                // time and the sheet opens directly.
                if (img_list.size() < 5) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        checkStoragePermissions();
                    } else
                        openPicker();
                } else {
                    showToast("You have reach to limit for upload file");
                }
            }
        });

        // The adapter also receives type. Its delete callback removes the same index from both
        // lists to keep them aligned.
        imageAdapter = new ImageAdapter(ExperienceBasicDetailsActivity.this, img_list, img_type, type, new ImageAdapter.CallBack() {
            @Override
            public void onDeleteImage(int pos) {
                img_list.remove(pos);
                img_type.remove(pos);
                imageAdapter.notifyItemRemoved(pos);
                // Items after pos moved down by one index, so they are rebound from pos onward.
                imageAdapter.notifyItemRangeChanged(pos, img_list.size());
            }

            @Override
            public void onClickSelect(String path, int pos) {

            }
        });

        // Two-column grid. Nested scrolling is turned off so the list does not handle nested
        // scroll events itself.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerViewImages.setLayoutManager(layoutManager);
        recyclerViewImages.addItemDecoration(new GridSpacingItemDecoration(2, 35, false));
        recyclerViewImages.setAdapter(imageAdapter);
        recyclerViewImages.setNestedScrollingEnabled(false);
    }

    /**
     * Builds a new bottom sheet on each call, offering gallery image, camera image, gallery video
     * and camera video. The sheet is kept in a field so that onActivityResult can dismiss it when
     * a result arrives.
     */
    public void openPicker() {
        bottomSheetDialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_pick_image, null, false);
        AppCompatTextView btnGallery = (AppCompatTextView) view.findViewById(R.id.btnGallery);
        AppCompatTextView btnCamera = (AppCompatTextView) view.findViewById(R.id.btnCamera);
        AppCompatTextView btnCancel = (AppCompatTextView) view.findViewById(R.id.btnCancel);
        AppCompatTextView btnVideo = (AppCompatTextView) view.findViewById(R.id.btnVideo);
        AppCompatTextView btnTakeVideo = (AppCompatTextView) view.findViewById(R.id.btnTakeVideo);

        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        btnVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectVideo();
            }
        });

        btnTakeVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCameraForVideo();
            }
        });

        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }

    /**
     * Asks the gallery for images with multiple selection allowed. The result may come back as
     * ClipData or as a single data URI, and onActivityResult handles both.
     */
    public void selectImage() {
        Intent pickIntent = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(pickIntent, SELECT_FILE1);
    }

    /**
     * Same as selectImage but for videos; the result is answered under PICK_VIDEO.
     */
    public void selectVideo() {
        Intent pickIntent = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(pickIntent, PICK_VIDEO);
    }

    /**
     * getSaveVideoUri must run first, because it sets imageUri and selectedImagePath for the new
     * file the camera will write.
     */
    public void openCameraForVideo() {
        getSaveVideoUri();
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, CAMERA_VIDEO_REQUEST);
    }

    /**
     * getSaveImageUri must run first, because it prepares the output URI and remembers the path
     * that the PICK_Camera_IMAGE result reads.
     */
    public void captureImage() {
        getSaveImageUri();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(cameraIntent, PICK_Camera_IMAGE);
    }

    /**
     * Creates the MyXP folder under external storage if needed, then names a new file video_ plus
     * the current time in milliseconds plus .mp4. On API 24 and up, file URIs cannot be exposed to
     * other apps. That case uses a FileProvider content URI under the package name plus .provider,
     * and takes the path from the File itself. Older versions use a file URI resolved through
     * FileUtils. Errors are only logged, and the earlier field values are kept.
     */
    public void getSaveVideoUri() {
        try {
            File myDir = new File(Environment.getExternalStorageDirectory() + "/MyXP/");
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            String fname = "video_" + System.currentTimeMillis() + ".mp4";
            File file = new File(myDir, fname);

            boolean needToCheckUri = Build.VERSION.SDK_INT >= 24;
            if (needToCheckUri) {
                imageUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file);
                selectedImagePath = file.getAbsolutePath();
            } else {
                imageUri = Uri.fromFile(file);
                selectedImagePath = FileUtils.getPath(getActivity(), imageUri);
            }
        } catch (Exception e) {
            Log.d("Incident Photo ", "Error occurred. Please try again later." + e.getMessage());
        }
    }

    /**
     * Same as getSaveVideoUri but with an image_ prefix and a .png extension; the captured file is
     * later recompressed to JPEG.
     */
    public void getSaveImageUri() {
        try {
            File myDir = new File(Environment.getExternalStorageDirectory() + "/MyXP/");
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            String fname = "image_" + System.currentTimeMillis() + ".png";
            File file = new File(myDir, fname);

            boolean needToCheckUri = Build.VERSION.SDK_INT >= 24;
            if (needToCheckUri) {
                imageUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file);
                selectedImagePath = file.getAbsolutePath();
            } else {
                imageUri = Uri.fromFile(file);
                selectedImagePath = FileUtils.getPath(getActivity(), imageUri);
            }
        } catch (Exception e) {
            Log.d("Incident Photo ", "Error occurred. Please try again later." + e.getMessage());
        }
    }

    /**
     * Each request code adds its result to img_list and img_type. Gallery and camera images are
     * compressed here to JPEG at quality 70 and added as type 1. Videos are handed to
     * VideoCompressAsyncTask and are added as type 2 only when it finishes. Results other than
     * RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isclicked = false;
        switch (requestCode) {
            case SELECT_FILE1:
                if (resultCode == Activity.RESULT_OK) {
                    // Without storage permission the picked file is not read; the sheet is closed
                    // and nothing is added.
                    if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        bottomSheetDialog.dismiss();
                        return;
                    }

                    try {
                        bottomSheetDialog.dismiss();
                        // Multiple selections arrive as ClipData, while a single one may arrive
                        // only through getData, so both cases are handled.
                        if (data.getClipData() != null) {
                            ClipData mClipData = data.getClipData();
                            for (int i = 0; i < mClipData.getItemCount(); i++) {
                                ClipData.Item item = mClipData.getItemAt(i);
                                selectedImage = item.getUri();
                                if (selectedImage != null) {
                                    // The content URI is resolved to a file path because
                                    // Compressor works on a File. Each item is written to a new
                                    // compressed file, and that file's path is what gets stored.
                                    String path = FileUtils.getPath(getActivity(), selectedImage);
                                    File actualImage = new File(path);
                                    String mImageURL = new Compressor(getActivity())
                                            .setQuality(70)
                                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                            .compressToFile(actualImage).getAbsolutePath();
                                    img_list.add(mImageURL);
                                    img_type.add(1);
                                }
                            }
                            // One refresh after the loop covers all the items added in it.
                            imageAdapter.notifyDataSetChanged();
                            Log.d("IMAGESDATA ", "" + new Gson().toJson(img_list));
                        } else {
                            selectedImage = data.getData();
                            if (selectedImage != null) {
                                String path = FileUtils.getPath(getActivity(), selectedImage);
                                File actualImage = new File(path);
                                String mImageURL = new Compressor(getActivity())
                                        .setQuality(70)
                                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                        .compressToFile(actualImage).getAbsolutePath();

                                img_list.add(mImageURL);
                                img_type.add(1);
                                bottomSheetDialog.dismiss();
                                imageAdapter.notifyDataSetChanged();
                                Log.d("IMAGESDATA ", "" + new Gson().toJson(img_list));
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case PICK_Camera_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera wrote to the path prepared in captureImage, which onCreate
                    // restores if the activity was recreated. data is not read because
                    // EXTRA_OUTPUT was supplied.
                    String path = selectedImagePath;
                    File actualImage = new File(path);
                    String mImageURL = null;
                    try {
                        mImageURL = new Compressor(getActivity())
                                .setQuality(70)
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .compressToFile(actualImage).getAbsolutePath();

                        img_list.add(mImageURL);
                        img_type.add(1);
                        if (bottomSheetDialog != null)
                            bottomSheetDialog.dismiss();
                        imageAdapter.notifyDataSetChanged();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case PICK_VIDEO:
                if (resultCode == Activity.RESULT_OK) {
                    if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        bottomSheetDialog.dismiss();
                        return;
                    }

                    try {
                        if (data.getClipData() != null) {
                            ClipData mClipData = data.getClipData();
                            // Paths are collected first and compressed together in one background
                            // task, so the grid is updated once at the end.
                            List<String> list = new ArrayList<>();
                            for (int i = 0; i < mClipData.getItemCount(); i++) {
                                ClipData.Item item = mClipData.getItemAt(i);
                                selectedImage = item.getUri();
                                if (selectedImage != null) {
                                    String path = FileUtils.getPath(getActivity(), selectedImage);
                                    list.add(path);
                                    Log.d("IMAGESDATA ", "" + new Gson().toJson(img_list));
                                }
                            }
                            new ExperienceBasicDetailsActivity.VideoCompressAsyncTask(getActivity(), list).execute("");
                        } else {
                            selectedImage = data.getData();
                            if (selectedImage != null) {
                                String path = FileUtils.getPath(getActivity(), selectedImage);
                                List<String> list = new ArrayList<>();
                                list.add(path);
                                new ExperienceBasicDetailsActivity.VideoCompressAsyncTask(getActivity(), list).execute("");
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The sheet closes right away; the videos appear later, when compression
                    // completes.
                    bottomSheetDialog.dismiss();
                }
                break;
            case CAMERA_VIDEO_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (bottomSheetDialog != null)
                            bottomSheetDialog.dismiss();
                        return;
                    }

                    try {
                        List<String> list = new ArrayList<>();
                        // The recorded video is at the path getSaveVideoUri prepared before the
                        // camera started.
                        list.add(selectedImagePath);
                        new ExperienceBasicDetailsActivity.VideoCompressAsyncTask(getActivity(), list).execute("");
                    } catch (Exception e) {

                    }

                    if (bottomSheetDialog != null)
                        bottomSheetDialog.dismiss();
                }
                break;
        }
    }


    /**
     * Opens the picker at once when storage and camera permission are both held. Otherwise it
     * requests both together and leaves opening to onRequestPermissionsResult.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void checkStoragePermissions() {
        int checkSelfPermission = ContextCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int camera_permission = ContextCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.CAMERA);

        if (checkSelfPermission == PackageManager.PERMISSION_GRANTED && camera_permission == PackageManager.PERMISSION_GRANTED) {
            openPicker();
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, STORAGE_PERMISSION);
        }
    }

    /**
     * If either permission is denied the screen stays as it is with no message, and tapping the
     * pick button runs the check again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case STORAGE_PERMISSION:
                // Both results, storage and camera, are checked before the picker opens.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openPicker();
                }
                break;
        }

    }

    private void onClickBack() {
        finish();
    }

    /**
     * Returns the activity itself, so every getActivity() call here and in the inner task gets
     * this activity as its Context.
     */
    private Context getActivity() {
        return this;
    }

    /**
     * Compresses a list of video paths one after another into the app cache directory, off the
     * main thread, and shows the loader for the whole run. As a non-static inner class it reaches
     * the outer img_list, img_type, adapter and loader methods, and it appends its results on the
     * main thread in onPostExecute.
     */
    class VideoCompressAsyncTask extends AsyncTask<String, String, String> {
        Context mContext;
        List<String> lst_video = new ArrayList<>();
        List<String> lst_video_compress = new ArrayList<>();

        public VideoCompressAsyncTask(Context context, List<String> lst_video) {
            mContext = context;
            this.lst_video = lst_video;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoader();
        }

        @Override
        protected String doInBackground(String... strings) {
            String filePath = null;
            try {

                // Each source path yields one compressed output path. A URISyntaxException stops
                // the loop, so only the videos compressed before it are added.
                for (int i = 0; i < lst_video.size(); i++) {
                    filePath = SiliCompressor.with(mContext).compressVideo(lst_video.get(i), getActivity().getCacheDir().getAbsolutePath());
                    lst_video_compress.add(filePath);
                }

            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            // Returns the last compressed path, or null if none was made. onPostExecute takes its
            // items from lst_video_compress rather than from this value.
            return filePath;

        }

        @Override
        protected void onPostExecute(String compressedFilePath) {
            super.onPostExecute(compressedFilePath);
            closeLoader();

            // For example, two picked videos that both compress add two entries of type 2, in the
            // order they were picked.
            for (int i = 0; i < lst_video_compress.size(); i++) {
                img_list.add(lst_video_compress.get(i));
                img_type.add(2);
            }
            imageAdapter.notifyDataSetChanged();
        }
    }
}
