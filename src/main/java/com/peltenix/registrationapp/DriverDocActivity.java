/*
 * Lets a driver view and replace four document images, each tied to one of the document type ids
 * 2, 3, 9 and 10. On creation it reads the driver id and a JSON driver record from the launching
 * intent. It then loads any existing document images from the server into the matching ImageViews
 * with Glide. Tapping an image records its type id, asks for camera and storage permissions
 * through Dexter, and opens an image picker activity. The picked image returns in
 * onActivityResult, is shown at once and is posted Base64-encoded to the upload endpoint, with
 * doctypeid as the only link between the tap and that later result.
 */
package com.peltenix.registrationapp;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peltenix.registrationapp.Model.DriverDetailsModel;
import com.peltenix.registrationapp.Model.DriverDocument;
import com.peltenix.registrationapp.Util.Constants;
import com.peltenix.registrationapp.interfaces.APIInterface;
import com.peltenix.registrationapp.pojo.DocUploadPojo;
import com.peltenix.registrationapp.retrofit.ApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for the back button and all four image views, and dispatches on
 * the view id in onClick.
 */
public class DriverDocActivity extends AppCompatActivity implements View.OnClickListener {
    ProgressDialog progressDialog;
    RelativeLayout relative_back;
    /**
     * Request code for the picker; onActivityResult acts only on results carrying this code, so
     * the settings screen started with 101 is ignored there.
     */
    public static final int REQUEST_IMAGE = 100;
    ImageView upload_pv, upload_dl, upload_id, upload_photo;
    private APIInterface apiInterface;
    /**
     * Last path segment of the picked image's URI, set in onActivityResult and sent as the
     * upload's file name; starts empty.
     */
    private String imgPath = "";
    /**
     * Type id sent with the upload, copied from doctypeid only when that is one of 2, 3, 9 or 10.
     */
    private int documentTypeId;
    /**
     * Type id of the image tapped last, written in onClick before the picker opens and read when
     * its result arrives.
     */
    private int doctypeid;
    /**
     * Replaced in onCreate by the intent extra, which is null if the launching intent did not
     * carry driverUniqueId.
     */
    private String driverUniqueId = "";
    /**
     * Driver record parsed from the driverdata extra; Gson returns null for a null string, so this
     * is null when the extra is absent.
     */
    private DriverDetailsModel mainArray;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_doc);
        progressDialog = new ProgressDialog(DriverDocActivity.this);

        driverUniqueId  = getIntent().getStringExtra("driverUniqueId");
        Log.d("driverUniqueId","===="+driverUniqueId);

        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        upload_pv = findViewById(R.id.upload_pv);
        upload_dl = findViewById(R.id.upload_dl);
        upload_photo = findViewById(R.id.upload_photo);
        upload_id = findViewById(R.id.upload_id);

        //Click Listner
        upload_pv.setOnClickListener(DriverDocActivity.this);
        upload_photo.setOnClickListener(DriverDocActivity.this);
        upload_id.setOnClickListener(DriverDocActivity.this);
        upload_dl.setOnClickListener(DriverDocActivity.this);

        Gson gson = new Gson();
        String jsonarray = getIntent().getStringExtra("driverdata");
        // The TypeToken gives Gson the target type for the JSON string from the driverdata extra.
        mainArray = gson.fromJson(jsonarray, new TypeToken<DriverDetailsModel>() {
        }.getType());

        // The nested checks guard a null record, a null list and an empty list, so a driver with
        // no documents keeps the layout's default images.
        if (mainArray!=null){
            if (mainArray.getDocuments()!=null){
                if (mainArray.getDocuments().size()>0){
                    // Every document is tested against all four type ids, and documents of any
                    // other type are skipped. If two documents share a type, Glide replaces the
                    // earlier request for the same view, so the later one in the list is shown.
                    for (int j=0;j<mainArray.getDocuments().size();j++){
                        if (mainArray.getDocuments().get(j).getDocumentTypeId() == 2){
                            // The URL is the base image URL followed by the stored document name;
                            // the placeholder shows until the load ends.
                            Glide.with(DriverDocActivity.this)
                                    .load(Uri.parse(Constants.baseImageUrl) + mainArray.getDocuments().get(j).getDocumentName())
                                    .apply(new RequestOptions().placeholder(R.drawable.image_placeholder1))
                                    .into(upload_pv);
                        }
                        if (mainArray.getDocuments().get(j).getDocumentTypeId() == 3){
                            Glide.with(DriverDocActivity.this)
                                    .load(Uri.parse(Constants.baseImageUrl) + mainArray.getDocuments().get(j).getDocumentName())
                                    .apply(new RequestOptions().placeholder(R.drawable.image_placeholder1))
                                    .into(upload_dl);
                        }
                        if (mainArray.getDocuments().get(j).getDocumentTypeId() == 9){
                            Glide.with(DriverDocActivity.this)
                                    .load(Uri.parse(Constants.baseImageUrl) + mainArray.getDocuments().get(j).getDocumentName())
                                    .apply(new RequestOptions().placeholder(R.drawable.image_placeholder1))
                                    .into(upload_id);
                        }
                        if (mainArray.getDocuments().get(j).getDocumentTypeId() == 10){
                            Glide.with(DriverDocActivity.this)
                                    .load(Uri.parse(Constants.baseImageUrl) + mainArray.getDocuments().get(j).getDocumentName())
                                    .apply(new RequestOptions().placeholder(R.drawable.image_placeholder1))
                                    .into(upload_photo);
                        }
                    }
                }
            }
        }


        Log.d("mainArray", ""+ mainArray);


    }

    /**
     * Takes a View so it can serve as a layout onClick handler. It opens the dashboard, and
     * finishAffinity closes this activity and those below it in the task, so back does not return
     * here.
     */
    public void cabregistration(View view) {
        Intent intent = new Intent(DriverDocActivity.this, DashBoardActivity.class);
        startActivity(intent);
        finishAffinity();
    }

    @Override
    public void onClick(View v) {

        // Each image view sets doctypeid before asking for permissions, because the result
        // arriving later in onActivityResult uses it to pick the view and the type to upload.
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.upload_pv:
                doctypeid = 2;
                onProfileImageClick();
                break;
            case R.id.upload_dl:
                doctypeid = 3;
                onProfileImageClick();
                break;
            case R.id.upload_photo:
                doctypeid = 10;
                onProfileImageClick();
                break;
            case R.id.upload_id:
                doctypeid = 9;
                onProfileImageClick();
                break;

        }

    }

    /**
     * Asks for camera and storage write permission together. The picker menu appears only when
     * both are granted, and a permanent denial of either opens the settings dialog instead; a
     * plain denial does nothing.
     */
    public void onProfileImageClick() {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            showImagePickerOptions();
                        }
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues the request without showing any explanation, so the system
                        // prompt simply appears again.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_permission_title));
        builder.setMessage(getString(R.string.dialog_permission_message));
        builder.setPositiveButton(getString(R.string.go_to_settings), (dialog, which) -> {
            dialog.cancel();
            openSettings();
        });
        builder.setNegativeButton(getString(android.R.string.cancel), (dialog, which) -> dialog.cancel());
        builder.show();
    }

    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // The 101 result is not REQUEST_IMAGE, so onActivityResult ignores it, and the user must
        // tap an image again after granting access.
        startActivityForResult(intent, 101);
    }
    private void showImagePickerOptions() {
        // Each menu choice starts ImagePickerActivity through one of the two launch methods below.
        ImagePickerActivity.showImagePickerOptions(this, "", new ImagePickerActivity.PickerOptionListener() {
            @Override
            public void onTakeCameraSelected() {
                launchCameraIntent();
            }

            @Override
            public void onChooseGallerySelected() {
                launchGalleryIntent();
            }
        });
    }

    /**
     * Passes option 0, a locked 1:1 crop and a bitmap limit of 1000 by 1000 pixels; the gallery
     * launch differs in its option value and the missing size limit.
     */
    private void launchCameraIntent() {
        Intent intent = new Intent(DriverDocActivity.this, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 0);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);

        // setting maximum bitmap width and height
        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);

        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful picker result; the image URI comes back in the path extra.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getParcelableExtra("path");
            try {

                // Loads the full bitmap from the content resolver; an IOException here is only
                // printed, so nothing is shown or sent.
                Bitmap bitmapImage = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmapImage.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                byte[] byteArray = stream.toByteArray();
                BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                // The upload payload is the bitmap encoded by getbase64.
                String encodeBase64 = getbase64(bitmapImage);

                imgPath = uri.toString();
                imgPath = imgPath.substring(imgPath.lastIndexOf("/") + 1);
                System.out.println("==== image path name : " + imgPath);

                // The new bitmap is shown before the server answers. If doctypeid matches none of
                // these, documentTypeId keeps its previous value.
                if (doctypeid == 2) {
                    documentTypeId = 2;
                    upload_pv.setImageBitmap(bitmapImage);
                } else if (doctypeid == 3) {
                    documentTypeId = 3;
                    upload_dl.setImageBitmap(bitmapImage);
                } else if (doctypeid == 9) {
                    documentTypeId = 9;
                    upload_id.setImageBitmap(bitmapImage);
                } else if (doctypeid == 10) {
                    documentTypeId = 10;
                    upload_photo.setImageBitmap(bitmapImage);
                }

                // makeJsonObjReq reads imgPath and documentTypeId from fields, so both must be set
                // before this call.
                makeJsonObjReq(encodeBase64, uri.toString());

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts one document upload as a JSON string and keeps the progress dialog up until Retrofit
     * calls back on the main thread.
     */
    private void makeJsonObjReq(String encodeBase64, String image) {
        Log.d("imgPath", encodeBase64 + "\n" + imgPath);
        progressDialog.show();
        apiInterface = ApiClient.getClient().create(APIInterface.class);
        JSONObject postParam = null;
        JSONObject document = null;
        try {
            postParam = new JSONObject();
            document = new JSONObject();

            // Body shape is driverUniqueId plus a document object holding documentTypeId,
            // fileName, documentSide and fileData, with the side fixed at "1" for every upload.
            postParam.put("driverUniqueId", driverUniqueId);
            document.put("documentTypeId", documentTypeId);
            document.put("fileName", imgPath);
            document.put("documentSide", "1");
            document.put("fileData", encodeBase64.trim());
            postParam.put("document",document);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("postParam", postParam.toString());
        Call<DocUploadPojo> call = apiInterface.DriverUploadDoc(postParam.toString());
        call.enqueue(new Callback<DocUploadPojo>() {
            @Override
            public void onResponse(Call<DocUploadPojo> call, Response<DocUploadPojo> response) {
                try {
                    // A toast shows the server's message for any successful HTTP response with a
                    // body, whatever its status or code; an unsuccessful HTTP status only closes
                    // the dialog.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            String message = response.body().getMessage();
                            response.body().getStatus();
                            response.body().getCode();
                            Log.d("DELIVERY", "==" + message);
                            Toast.makeText(DriverDocActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                        }
                    }
                    progressDialog.dismiss();
                } catch (Exception e) {
                    progressDialog.dismiss();
                    Toast.makeText(DriverDocActivity.this, "Something Went Wrong..", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DocUploadPojo> call, Throwable t) {
                // Network or parsing failures close the dialog and show the same generic message.
                call.cancel();
                progressDialog.dismiss();
                Toast.makeText(DriverDocActivity.this, "Something Went Wrong..", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void launchGalleryIntent() {
        Intent intent = new Intent(DriverDocActivity.this, ImagePickerActivity.class);
        // Passes option 1 with the same 1:1 crop lock; no maximum size extras are sent.
        intent.putExtra("image_picker_option", 1);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * PNG is lossless, so Bitmap.compress ignores the quality value 10. Base64.NO_WRAP
     * gives one line with no newlines.
     */
    public static String getbase64(Bitmap bm) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 10, bos);
        byte[] bb = bos.toByteArray();
        // Base64 output is 4/3 of the PNG byte count, rounded up to a multiple of 4, so 3000 bytes
        // give 4000 characters.
        return Base64.encodeToString(bb, Base64.NO_WRAP);
    }

}
