/*
 * Lets a driver view and replace their profile photo. onCreate reads the driver id and the driver
 * details JSON from the intent, then shows any document of type 10 through Glide. Tapping the
 * upload text asks for camera and storage permission with Dexter, then opens ImagePickerActivity
 * to take or choose a photo. onActivityResult loads the result, shows it, sets imgPath and
 * documentTypeId, and then calls makeJsonObjReq, which reads those fields to post a base64 PNG to
 * DriverUploadDoc. The next button passes the id and the re-serialized details on to
 * UploadDriverID.
 */
package com.peltenix.registrationapp;

import android.Manifest;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peltenix.registrationapp.Model.DriverDetailsModel;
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

public class UploadDriverProfile extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout relative_back;
    ImageView upload_photo, upload_id, upload_dl, upload_pv;
    ProgressDialog progressDialog;
    TextView upload_driver_photo;
    Button btn_upload_document;
    private String imgPath = "";
    /**
     * The camera and gallery launches share this request code, so onActivityResult handles both
     * results the same way.
     */
    public static final int REQUEST_IMAGE = 100;
    private APIInterface apiInterface;
    private int doctypeid;
    /**
     * This is set to 10 in onActivityResult just before makeJsonObjReq reads it into the request
     * body.
     */
    private int documentTypeId;
    /**
     * This is null when the "driverdata" extra is missing, because Gson returns null for null
     * input.
     */
    private DriverDetailsModel mainArray;
    private String driverUniqueId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_driver_profile);
        progressDialog = new ProgressDialog(this);
        // getStringExtra returns null when the extra is absent, which replaces the "" default with
        // null.
        driverUniqueId = getIntent().getStringExtra("driverUniqueId");
        Log.d("driverUniqueId","===="+driverUniqueId);
        relative_back = findViewById(R.id.relative_back);

        relative_back.setOnClickListener(this);

        upload_photo = findViewById(R.id.profile_image);

        upload_driver_photo = findViewById(R.id.upload_driver_photo);
        btn_upload_document = findViewById(R.id.btn_upload_document);

        upload_photo.setOnClickListener(this);
        upload_driver_photo.setOnClickListener(this);

        btn_upload_document.setOnClickListener(this);

        Gson gson = new Gson();
        String json = getIntent().getStringExtra("driverdata");
        mainArray = gson.fromJson(json, new TypeToken<DriverDetailsModel>() {
        }.getType());


        // The guard protects against a missing model or a missing document list. Every type-10
        // document starts a Glide load into the same view, and each new request replaces the
        // earlier one, so the last match is the one shown.
        if (mainArray != null && mainArray.getDocuments() != null && mainArray.getDocuments().size() > 0) {
            for (int i = 0; i < mainArray.getDocuments().size(); i++) {
                // document type 10 is the driver photo
                if (mainArray.getDocuments().get(i).getDocumentTypeId() == 10) {
                    // The image URL is the base URL text followed by the stored document name. The
                    // placeholder shows while the image loads or if it never arrives.
                    Glide.with(this)
                            .load(Uri.parse(Constants.baseImageUrl)
                                    + mainArray.getDocuments().get(i).getDocumentName())
                            .apply(new RequestOptions().placeholder(R.drawable.image_placeholder1))
                            .into(upload_photo);
                }
            }
        }

        Log.d("mainArray", "" + mainArray);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.upload_driver_photo:
                doctypeid = 10;
                // The permission check runs first, and the picker only opens from its callback.
                onProfileImageClick();
                break;
            case R.id.btn_upload_document:
                Gson gson = new Gson();
                // The model is serialized back to JSON for the next screen. A null model is sent
                // as the string "null".
                startActivity(new Intent(UploadDriverProfile.this, UploadDriverID.class)
                        .putExtra("driverUniqueId", driverUniqueId)
                        .putExtra("driverdata", gson.toJson(mainArray)));
                break;
            default:
                break;
        }
    }


    public void onProfileImageClick() {
        // Both permissions are requested together, and the result comes back in one report.
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // The two checks are independent. A permission that is denied but not
                        // permanently denied leads to neither the picker nor the dialog, so the
                        // user has to tap again.
                        if (report.areAllPermissionsGranted()) {
                            showImagePickerOptions();
                        }

                        if (report.isAnyPermissionPermanentlyDenied()) {
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing here shows the system prompt again without any custom
                        // explanation.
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
        // This opens this app's system details page. The request code 101 is not handled in
        // onActivityResult, so returning from that page does nothing.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }


    private void showImagePickerOptions() {
        // The empty string is passed as the picker dialog's title text.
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
        // Option 0 selects the camera, the aspect ratio is locked to 1:1, and the result is capped
        // at 1000 by 1000 pixels.
        Intent intent = new Intent(UploadDriverProfile.this, ImagePickerActivity.class);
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
        // Only a successful result for REQUEST_IMAGE is handled. A cancelled pick leaves the
        // current photo and state unchanged.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The picker returns the image URI under the "path" extra.
            Uri uri = data.getParcelableExtra("path");

            try {
                // If loading the image fails, the stack trace is printed and no preview or upload
                // happens, with no message to the user.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                final ByteArrayOutputStream streamx = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, streamx);
                final byte[] imageData = streamx.toByteArray();
                BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                // The uploaded payload comes from getbase64, so it is a PNG encoding of the full
                // bitmap.
                String bitMapToString = getbase64(bitmap);
                imgPath = uri.toString();
                imgPath = imgPath.substring(imgPath.lastIndexOf("/") + 1);
                documentTypeId = 10;
                // The preview changes before the upload finishes and stays even if the upload
                // fails.
                upload_photo.setImageBitmap(bitmap);
                makeJsonObjReq(bitMapToString, uri.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Builds a body of the form {"driverUniqueId":..., "document":{"documentTypeId":...,
     * "fileName":..., "documentSide":"1", "fileData":...}} and posts it asynchronously. The
     * progress dialog shown here is dismissed in every callback path.
     */
    private void makeJsonObjReq(String base64Image, String fullPath) {
        Log.d("imgPath", base64Image + "\n" + imgPath);
        progressDialog.show();
        // A new Retrofit service is created on each upload.
        apiInterface = ApiClient.getClient().create(APIInterface.class);
        JSONObject postParam = new JSONObject();
        try {
            JSONObject mainDoc = new JSONObject();
            // With org.json, putting a null value removes the key, so a null driver id is left out
            // of the body.
            postParam.put("driverUniqueId", driverUniqueId);
            mainDoc.put("documentTypeId", documentTypeId);
            mainDoc.put("fileName", imgPath);
            // documentSide is sent as the string "1", not as a number.
            mainDoc.put("documentSide", "1");
            mainDoc.put("fileData", base64Image.trim());
            postParam.put("document", mainDoc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("postParam", postParam.toString());
        // The whole JSON is passed to the interface as one string.
        Call<DocUploadPojo> call = apiInterface.DriverUploadDoc(postParam.toString());
        call.enqueue(new Callback<DocUploadPojo>() {
            @Override
            public void onResponse(Call<DocUploadPojo> call, Response<DocUploadPojo> response) {
                try {
                    // A message toast appears only for a successful response with a body. Other
                    // status codes just close the dialog.
                    if (response.isSuccessful() && response.body() != null) {
                        String message = response.body().getMessage();
                        response.body().getStatus();
                        response.body().getCode();
                        Log.d("DELIVERY", "==" + message);
                        Toast.makeText(UploadDriverProfile.this,""+message,Toast.LENGTH_SHORT).show();
                    }
                    progressDialog.dismiss();
                } catch (Exception e) {
                    progressDialog.dismiss();
                    Toast.makeText(UploadDriverProfile.this,"Something Went Wrong..",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DocUploadPojo> call, Throwable t) {
                call.cancel();
                progressDialog.dismiss();
            }
        });
    }


    private void launchGalleryIntent() {
        Intent intent = new Intent(UploadDriverProfile.this, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 1);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }


    /**
     * PNG is lossless, so Android ignores the quality value of 10. NO_WRAP produces one line of
     * base64 with no line breaks.
     */
    public static String getbase64(Bitmap bmp) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 10, stream);
        byte[] byteArray = stream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.NO_WRAP);
    }
}
