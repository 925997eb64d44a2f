/*
 * Lets a cab owner capture or pick one image for document type 14, shows it, and uploads it as
 * Base64 to the cab document endpoint. onCreate restores the cab record passed as JSON in
 * "cabDetailsModel" and previews any existing type-14 document from the server image base URL.
 * Tapping the report row records the type and asks for camera and storage permissions through
 * Dexter. It then offers camera or gallery through ImagePickerActivity, and onActivityResult
 * previews and uploads the chosen image at once. The upload button moves on to CabAnnexureActivity
 * with the same record.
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
import com.peltenix.registrationapp.Model.CabDetailsModel;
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
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadCabChachis extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout relative_back;
    TextView document_fitness_report;
    ImageView document_chachis_image;
    Button btn_upload_document;
    /**
     * Request code for ImagePickerActivity; onActivityResult reacts only to this code, so the
     * result of the settings screen, started with 101, is ignored.
     */
    public static final int REQUEST_IMAGE = 100;
    private APIInterface apiInterface;
    /**
     * Last path segment of the picked image URI, sent as the upload's fileName.
     */
    private String imgPath = "";
    /**
     * Cab record deserialized from the launching Intent. It is re-serialized and passed to
     * CabAnnexureActivity, and it is null when the extra is absent.
     */
    private CabDetailsModel mainArray;
    ProgressDialog progressDialog;
    /**
     * Owner id from the launching Intent, sent as the top-level key of each upload.
     */
    private String cabOwnerUniqueId = "";
    /**
     * documentSidenew is sent as "documentSide" and always stays 1.
     */
    private int documentTypeId;
    int documentSidenew = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_cab_chachis);
        cabOwnerUniqueId = getIntent().getStringExtra("cabOwnerUniqueId");
        Log.d("cabOwnerUniqueId", "====" + cabOwnerUniqueId);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        document_fitness_report = (TextView) findViewById(R.id.document_fitness_report);
        document_chachis_image = (ImageView) findViewById(R.id.document_chachis_image);
        btn_upload_document = (Button) findViewById(R.id.btn_upload_document);
        progressDialog = new ProgressDialog(UploadCabChachis.this);
        relative_back.setOnClickListener(this);
        document_fitness_report.setOnClickListener(this);
        btn_upload_document.setOnClickListener(this);
        Gson gson = new Gson();
        String getArrayList = getIntent().getStringExtra("cabDetailsModel");
        // TypeToken gives Gson the target type; a missing extra yields a null mainArray, which the
        // check below tolerates.
        Type type = new TypeToken<CabDetailsModel>() {
        }.getType();
        mainArray = gson.fromJson(getArrayList, type);
        if (mainArray != null && mainArray.getDocuments() != null) {
            if (mainArray.getDocuments().size() > 0) {
                // Each document with type id 14 starts a Glide load into the same view, so when
                // several match, the last one in the list is shown; the placeholder appears until
                // the image arrives.
                for (int i = 0; i < mainArray.getDocuments().size(); i++) {
                    if (mainArray.getDocuments().get(i).getDocumentTypeId().intValue() == 14) {
                        // The URL is the base image URL's string with the document name appended
                        // directly, so any separator between them must already be in the base.
                        Glide.with(UploadCabChachis.this)
                                .load(Uri.parse(Constants.baseImageUrl)
                                        + mainArray.getDocuments().get(i).getDocumentName())
                                .apply(new RequestOptions().placeholder(R.drawable.image_placeholder1))
                                .into(document_chachis_image);
                    }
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
            case R.id.document_fitness_report:
                // documentTypeId must be set before the picker opens, because onActivityResult and
                // makeJsonObjReq read it later for the preview and the uploaded type.
                documentTypeId = 14;
                onProfileImageClick();
                break;
            case R.id.btn_upload_document:
                Gson gson = new Gson();
                // Passes on the owner id from the record's profile, not the cabOwnerUniqueId
                // extra, plus the record as JSON under the same "cabDetailsModel" key this screen
                // reads.
                startActivity(new Intent(UploadCabChachis.this, CabAnnexureActivity.class).putExtra("cabOwnerUniqueId", mainArray.getProfile().getCabOwnerUniqueId()).putExtra("cabDetailsModel", gson.toJson(mainArray)));
                break;
        }
    }

    public void onProfileImageClick() {
        Dexter.withActivity(UploadCabChachis.this)
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // The picker opens only when both permissions are granted; if any
                        // permission is permanently denied, a dialog offers the app's settings
                        // page, where it can be changed by hand.
                        if (report.areAllPermissionsGranted()) {
                            showImagePickerOptions();
                        }

                        if (report.isAnyPermissionPermanentlyDenied()) {
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Goes straight on to the system prompt without first showing a custom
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

    // navigating user to app settings
    private void openSettings() {
        // Opens this app's details page in system settings, identified by a "package:" URI built
        // from getPackageName().
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    private void showImagePickerOptions() {
        ImagePickerActivity.showImagePickerOptions(UploadCabChachis.this, "", new ImagePickerActivity.PickerOptionListener() {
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
        Intent intent = new Intent(UploadCabChachis.this, ImagePickerActivity.class);
        // Option 0 asks ImagePickerActivity for the camera; the crop is locked to 1:1 and the
        // bitmap is capped at 1000 by 1000 pixels.
        intent.putExtra("image_picker_option", 0);
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1); // 16x9, 1x1, 3:4, 3:2
        intent.putExtra("aspect_ratio_Y", 1);
        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The picker returns the cropped image's URI in the "path" extra, and the bitmap is
            // reloaded from it through the content resolver.
            Uri uri = data.getParcelableExtra("path");
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                byte[] byteArray = stream.toByteArray();
                BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                // Despite its name, path holds the Base64 image data, not a file path, and becomes
                // fileData in the request.
                String path = getbase64(bitmap);
                imgPath = uri.toString();
                // Keeps only the text after the last slash, e.g. "images/photo.jpg" gives
                // "photo.jpg".
                imgPath = imgPath.substring(imgPath.lastIndexOf("/") + 1);
                System.out.println("==== image path name : " + imgPath);
                if (documentTypeId == 14) {
                    document_chachis_image.setImageBitmap(bitmap);
                }
                // Uploads straight after picking, with no separate confirm step.
                makeJsonObjReq(path,uri.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }


        }
    }

    private void makeJsonObjReq(String path,String uriStirng ) {
        Log.d("imgPath", path + "\n" + imgPath);
        progressDialog.show();
        apiInterface = ApiClient.getClient().create(APIInterface.class);
        JSONObject jsonObjectObjParam = new JSONObject();
        try {
            // The body has the form {"cabOwnerUniqueId", "document": {"documentTypeId",
            // "fileName", "documentSide", "fileData"}}, carrying one document per call.
            JSONObject subObjectObjParam = new JSONObject();
            jsonObjectObjParam.put("cabOwnerUniqueId", cabOwnerUniqueId);
            subObjectObjParam.put("documentTypeId", documentTypeId);
            subObjectObjParam.put("fileName", imgPath);
            subObjectObjParam.put("documentSide", documentSidenew);
            subObjectObjParam.put("fileData", path.trim());
            jsonObjectObjParam.put("document", subObjectObjParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("postParam", jsonObjectObjParam.toString());
        apiInterface.CabUploadDoc(jsonObjectObjParam.toString()).enqueue(new Callback<DocUploadPojo>() {
            @Override
            public void onResponse(Call<DocUploadPojo> call, Response<DocUploadPojo> response) {
                // The server message is shown whatever its status or code, and the dialog is
                // dismissed on every path, including exceptions.
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        String msg = response.body().getMessage();
                        response.body().getStatus();
                        response.body().getCode();
                        Log.d("DELIVERY", "==" + msg);
                        Toast.makeText(UploadCabChachis.this, "" + msg, Toast.LENGTH_SHORT).show();

                    }
                    progressDialog.dismiss();
                } catch (Exception e) {
                    progressDialog.dismiss();
                    Toast.makeText(UploadCabChachis.this, "Something Went Wrong..", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DocUploadPojo> call, Throwable t) {
                // A failed upload only cancels the call and dismisses the dialog, without telling
                // the user.
                call.cancel();
                progressDialog.dismiss();
            }
        });
    }

    private void launchGalleryIntent() {
        Intent intent = new Intent(UploadCabChachis.this, ImagePickerActivity.class);
        // Option 1 asks for the gallery with the same 1:1 crop, but no maximum size is passed,
        // unlike the camera path.
        intent.putExtra("image_picker_option", 1);
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1); // 16x9, 1x1, 3:4, 3:2
        intent.putExtra("aspect_ratio_Y", 1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    public static String getbase64(Bitmap imge) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Android's PNG encoding is lossless and ignores the quality value; NO_WRAP keeps the
        // Base64 on one line so it fits in a single JSON string.
        imge.compress(Bitmap.CompressFormat.PNG, 10, baos);
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.NO_WRAP);
    }

    public void done(View view) {
        // Opens the dashboard, and finishAffinity closes this screen and those beneath it with the
        // same affinity, ending the cab flow.
        startActivity(new Intent(UploadCabChachis.this, DashBoardActivity.class));
        finishAffinity();
    }
}
