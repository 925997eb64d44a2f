/*
 * Lets a cab owner view and replace pictures of the cab's documents, one image per tile. onCreate
 * fills the tiles from a JSON CabDetailsModel passed in the intent, loading each stored file by
 * URL with Glide. Tapping a tile records a document type id and side in fields, asks for camera
 * and storage permission through Dexter, then offers camera or gallery via ImagePickerActivity.
 * onActivityResult reads those same fields to choose the tile for the returned bitmap and then
 * uploads it, so the tap has to come before the result. The upload posts the image as Base64 with
 * the owner id through Retrofit, and the reply message is shown as a toast.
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
import com.peltenix.registrationapp.Model.CabDetailsModel;
import com.peltenix.registrationapp.Model.CabDocument;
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

public class CabDocActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code shared by the camera and gallery launches; onActivityResult handles only
     * results carrying this code.
     */
    public static final int REQUEST_IMAGE = 100;
    /**
     * Set in onActivityResult to the last path segment of the picked image's Uri and read by
     * makeJsonObjReq as the uploaded file name.
     */
    private String imgPath = "";
    private APIInterface apiInterface;

    /**
     * Parsed once in onCreate from the "cabDetailsModel" extra; it is only used to prefill the
     * tiles, never to upload.
     */
    private CabDetailsModel mainArray;

    /**
     * onClick sets doctypeid before the picker opens, and onActivityResult reads it later.
     * documentTypeId is copied from doctypeid and sent.
     */
    private int doctypeid, documentTypeId;
    RelativeLayout relative_back;
    ImageView upload_rc, upload_cng, upload_insurance, upload_pollution, upload_front, upload_back;

    /**
     * Shown when an upload starts and dismissed in every branch of the upload callback.
     */
    ProgressDialog progressDialog;

    /**
     * Taken from the launching intent and placed at the top level of every upload body.
     */
    private String cabOwnerUniqueId = "";
    /**
     * Side sent with the upload as a string: "1" for every tile except the back tile, which sets
     * "2"; onActivityResult also uses it to choose between the front and back views.
     */
    String documentSidenew = "1";

    ImageView upload_side1, upload_side2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cab_doc);

        cabOwnerUniqueId = getIntent().getStringExtra("cabOwnerUniqueId");

        Log.d("cabOwnerUniqueId", "===="+cabOwnerUniqueId);

        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        upload_rc = (ImageView) findViewById(R.id.upload_rc);

        progressDialog = new ProgressDialog(CabDocActivity.this);
        upload_cng = (ImageView) findViewById(R.id.upload_cng);
        upload_insurance = (ImageView) findViewById(R.id.upload_insurance);
        upload_pollution = (ImageView) findViewById(R.id.upload_pollution);
        upload_front = (ImageView) findViewById(R.id.upload_front);
        upload_back = (ImageView) findViewById(R.id.upload_back);

        upload_rc.setOnClickListener(CabDocActivity.this);
        upload_cng.setOnClickListener(CabDocActivity.this);
        upload_insurance.setOnClickListener(CabDocActivity.this);
        upload_pollution.setOnClickListener(CabDocActivity.this);
        upload_front.setOnClickListener(CabDocActivity.this);
        upload_back.setOnClickListener(CabDocActivity.this);
        relative_back.setOnClickListener(CabDocActivity.this);

        // Gson builds the model from the JSON string extra; a missing extra leaves mainArray null,
        // and the guard below then skips prefilling.
        mainArray = new Gson().fromJson(getIntent().getStringExtra("cabDetailsModel"), new TypeToken<CabDetailsModel>(){}.getType());

        // With no documents, each tile keeps whatever image the layout gives it.
        if (mainArray != null && mainArray.getDocuments() != null && mainArray.getDocuments().size() > 0){

            for (int i=0; i<mainArray.getDocuments().size(); i++){

                // Type ids map to views: 4 is rc, 5 is insurance, 6 is cng, 7 is pollution, 8 is
                // front (side 1) or back (side 2). If several documents share a type and side,
                // the last one in the list is the one left in the view.
                if (mainArray.getDocuments().get(i).getDocumentTypeId() == 4) {


                    // The URL is the base URL's string form followed directly by the stored
                    // document name, with no separator added here.
                    Glide.with(this)
                            .load(Uri.parse(Constants.baseImageUrl) + mainArray.getDocuments().get(i).getDocumentName()) // Uri of the picture
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.image_placeholder1)) // any placeholder to load at start
                            .into(upload_rc);


                }
                if (mainArray.getDocuments().get(i).getDocumentTypeId() == 5) {


                    Glide.with(this)
                            .load(Uri.parse(Constants.baseImageUrl) + mainArray.getDocuments().get(i).getDocumentName()) // Uri of the picture
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.image_placeholder1)) // any placeholder to load at start
                            .into(upload_insurance);



                }
                if (mainArray.getDocuments().get(i).getDocumentTypeId() == 6) {

                    Glide.with(this)
                            .load(Uri.parse(Constants.baseImageUrl) + mainArray.getDocuments().get(i).getDocumentName()) // Uri of the picture
                            .apply(new RequestOptions()

                                    .placeholder(R.drawable.image_placeholder1)) // any placeholder to load at start
                            .into(upload_cng);

                }
                if (mainArray.getDocuments().get(i).getDocumentTypeId() == 7) {

                    Glide.with(this)
                            .load(Uri.parse(Constants.baseImageUrl) + mainArray.getDocuments().get(i).getDocumentName()) // Uri of the picture
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.image_placeholder1)) // any placeholder to load at start
                            .into(upload_pollution);
                }
                if (mainArray.getDocuments().get(i).getDocumentTypeId() == 8) {

                    // The back view is chosen only when the side equals Integer 2; any other
                    // value, null included, goes to the front view.
                    Glide.with(this)
                            .load(Uri.parse(Constants.baseImageUrl) + mainArray.getDocuments().get(i).getDocumentName()) // Uri of the picture
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.image_placeholder1)) // any placeholder to load at start
                            .into(Integer.valueOf(2).equals(mainArray.getDocuments().get(i).getDocumentSide()) ? upload_back : upload_front);
                }

            }
        }

        Log.d("mainArray", mainArray+"");
    }

    @Override
    public void onClick(View v) {

        // Each upload tile stores its type id and side before opening the picker, because the
        // picker result arrives later in onActivityResult with no tile information of its own.
        switch (v.getId()) {


            case R.id.upload_rc:

                // The side is reset to "1" on every non-back tile so that an earlier back-side
                // pick does not carry over into this upload.
                documentSidenew = "1";

                doctypeid = 4;

                onProfileImageClick();
                break;


            case R.id.upload_cng:
                documentSidenew = "1";
                doctypeid = 6;
                onProfileImageClick();
                break;

            case R.id.upload_insurance:
                documentSidenew = "1";
                doctypeid = 5;
                onProfileImageClick();
                break;
            case R.id.upload_pollution:
                documentSidenew = "1";
                doctypeid = 7;
                onProfileImageClick();
                break;

            case R.id.upload_front:
                documentSidenew = "1";
                doctypeid = 8;
                onProfileImageClick();
                break;

            case R.id.upload_back:
                documentSidenew = "2";
                doctypeid = 8;
                onProfileImageClick();
                break;

            case R.id.relative_back:
                finish();
                break;


        }
    }

    public void onProfileImageClick() {
        // Both CAMERA and WRITE_EXTERNAL_STORAGE are requested together; the picker options appear
        // only when both are granted.
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            showImagePickerOptions();
                        }

                        // If one permission is denied but not permanently, neither branch runs and
                        // the tap has no visible effect.
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // No rationale is shown; the request simply continues to the system
                        // prompt.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Offers to open this app's system settings page, the only way left to grant a permanently
     * denied permission.
     */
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

    // navigating user to app settings
    private void openSettings() {

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Request code 101 is not REQUEST_IMAGE, so returning from settings is ignored by
        // onActivityResult; the user has to tap the tile again.
        startActivityForResult(intent, 101);

    }


    /**
     * The listener only forwards the user's choice to the camera or gallery launch below; both
     * open ImagePickerActivity with REQUEST_IMAGE.
     */
    private void showImagePickerOptions() {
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

    private void launchCameraIntent() {


        // Option 0 selects the camera in ImagePickerActivity; the extras ask for a 1:1 crop and a
        // result no larger than 1000 by 1000.
        Intent intent = new Intent(CabDocActivity.this, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 0);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);

        startActivityForResult(intent, REQUEST_IMAGE);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with another code or a cancel are dropped, leaving the tile and the server
        // unchanged.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            // The picker returns the image location as a Uri extra under "path".
            Uri uri = data.getParcelableExtra("path");
            try {

                // The full bitmap is read back from the content resolver; it is both shown in the
                // tile and encoded for the upload.
                Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                byte[] byteArray = baos.toByteArray();
                Bitmap decodebmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                // The uploaded data comes from getbase64 on the original bitmap.
                String base = getbase64(bm);

                imgPath = uri.toString();
                imgPath = imgPath.substring(imgPath.lastIndexOf("/") + 1);

                System.out.println("==== image path name : " + imgPath);

                // documentTypeId is copied here, just before the upload, so it always matches the
                // tile that received the image.
                if (doctypeid == 4) {
                    documentTypeId = 4;
                    upload_rc.setImageBitmap(bm);

                } else if (doctypeid == 6) {
                    documentTypeId = 6;
                    upload_cng.setImageBitmap(bm);

                }else if (doctypeid == 5) {
                    documentTypeId = 5;
                    upload_insurance.setImageBitmap(bm);
                }
                else if (doctypeid == 7) {
                    documentTypeId = 7;
                    upload_pollution.setImageBitmap(bm);
                }
                else if (doctypeid == 8) {
                    documentTypeId = 8;

                    // For type 8 the stored side picks the view: "1" shows the image on the front
                    // tile, anything else on the back tile.
                    if (documentSidenew.equalsIgnoreCase("1")) {
                        upload_front.setImageBitmap(bm);
                    } else {
                        upload_back.setImageBitmap(bm);
                    }
                }

                // The upload starts only after the preview is set, so a failed upload still leaves
                // the new image showing in the tile.
                makeJsonObjReq(base, uri.toString());


            } catch (IOException e) {
                // If getBitmap fails, there is neither a preview nor an upload; the user is told.
                e.printStackTrace();
                Toast.makeText(CabDocActivity.this, "Something Went Wrong..", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Builds the upload body from the shared fields documentTypeId, documentSidenew, imgPath and
     * cabOwnerUniqueId, so it must run after onActivityResult has set them.
     */
    private void makeJsonObjReq(String imgbase64value, String path) {
        Log.d("imgPath", "" + imgbase64value + "\n" + imgPath);
        progressDialog.show();

        apiInterface = ApiClient.getClient().create(APIInterface.class);


        // Body shape: {"cabOwnerUniqueId": id, "document": {"documentTypeId", "fileName",
        // "documentSide", "fileData"}}, sent to CabUploadDoc as one JSON string.
        JSONObject postParam = new JSONObject();
        try {
            JSONObject document = new JSONObject();
            postParam.put("cabOwnerUniqueId", cabOwnerUniqueId);


            document.put("documentTypeId", documentTypeId);
            document.put("fileName", imgPath);
            document.put("documentSide", documentSidenew);
            document.put("fileData", imgbase64value.trim());

            postParam.put("document", document);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("postParam", postParam.toString());

        // enqueue runs the request in the background and delivers the callback on the main thread,
        // which is why the callbacks can show toasts and dismiss the dialog directly.
        apiInterface.CabUploadDoc(postParam.toString()).enqueue(new Callback<DocUploadPojo>() {
            @Override
            public void onResponse(Call<DocUploadPojo> call, Response<DocUploadPojo> response) {
                try {
                    // A non-2xx reply or an empty body shows no toast; only the dialog is
                    // dismissed.
                    if (response.isSuccessful() && response.body() != null) {

                        String message = response.body().getMessage();
                        String status = response.body().getStatus();
                        String code = response.body().getCode();

                        Log.d("DELIVERY", "==" + message);

                        // Concatenating with "" means a missing message shows the text "null"
                        // rather than throwing.
                        Toast.makeText(CabDocActivity.this, message + "", Toast.LENGTH_SHORT).show();
                    }

                    progressDialog.dismiss();
                } catch (Exception e) {
                    progressDialog.dismiss();
                    Toast.makeText(CabDocActivity.this, "Something Went Wrong..", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DocUploadPojo> call, Throwable t) {
                // The dialog is dismissed and a generic error toast is shown; the tile keeps the
                // new preview although nothing was stored.
                call.cancel();
                progressDialog.dismiss();
                Toast.makeText(CabDocActivity.this, "Something Went Wrong..", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Option 1 selects the gallery; only the 1:1 crop is requested here, with no maximum width or
     * height, unlike the camera path.
     */
    private void launchGalleryIntent() {
        Intent intent = new Intent(CabDocActivity.this, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 1);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * PNG is lossless, so the quality value 10 is ignored and the full image is encoded; NO_WRAP
     * keeps the Base64 text on one line with no line breaks inside the JSON value.
     */
    public static String getbase64(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 10, baos);
        byte[] byteArrayImage = baos.toByteArray();

        return Base64.encodeToString(byteArrayImage, Base64.NO_WRAP);
    }

    /**
     * Opens the dashboard, then finishAffinity closes this activity and those below it in the task
     * with the same affinity, so Back does not return to this flow.
     */
    public void done(View view) {


        startActivity(new Intent(CabDocActivity.this, DashBoardActivity.class));
        finishAffinity();
    }
}
