/*
 * Collects and edits a cab owner's bank account details and a cheque image, then sends them to the
 * server or moves on to UploadCabRC. init parses a CabDetailsModel from the intent as JSON. If the
 * model holds a bank, the first bank's decrypted fields fill the form and are locked, and submit
 * reads NEXT. Submit either posts a new bank through postSaveBank (when cabOwnerBankUniqueId is
 * empty) or forwards the owner id and model. edit_txt unlocks the fields, and btn_edit_document
 * posts changes through postEditBank. The image flows from Dexter permission checks through
 * ImagePickerActivity into onActivityResult, which sets encodedImage and imgPath for both posts to
 * read.
 */
package com.peltenix.registrationapp;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peltenix.registrationapp.Model.CabDetailsModel;
import com.peltenix.registrationapp.Util.Constants;
import com.peltenix.registrationapp.encdec.CodeEncryptorDecryptor;
import com.peltenix.registrationapp.interfaces.APIInterface;
import com.peltenix.registrationapp.pojo.DriverAddressPojo;
import com.peltenix.registrationapp.retrofit.ApiClient;
import com.peltenix.registrationapp.session.Session;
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

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankProfileActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code shared by the camera and gallery launches. onActivityResult acts only on
     * results with this code, so the settings screen's 101 result is passed to super and otherwise
     * ignored.
     */
    public static final int REQUEST_IMAGE = 100;
    private APIInterface apiInterface;
    private EditText bankname, accholdername, bankifsc, acc_num, bankbranch, bankadd2, postalcode;
    /**
     * radiovalue is refreshed from the checked radio button at the start of each post. imgPath
     * holds the last path segment of the picked image's URI and stays null until an image is
     * picked.
     */
    private String memid, radiovalue, imgPath;
    private ImageView back;
    private RadioButton radioGroupButton;
    private AlertDialog.Builder builder;
    private View view;
    private ProgressDialog progressDialog;
    private Button submit,btn_edit_document;
    private TextView skip;
    private RadioButton saving, current;
    private Session session;
    private EditText pan_num;
    private RadioGroup radioGroup;
    TextView edit_txt;
    ImageView document_bank_cheque_image;
    TextView document_bank_cheque;
    /**
     * Base64 text of the picked bitmap, produced by getbase64. It is null until onActivityResult
     * succeeds, so posts made before that carry no image data.
     */
    private String encodedImage;
    /**
     * Parsed from the "cabDetailsModel" extra; it is null when that extra is absent, because Gson
     * returns null for null input, and then nothing is prefilled.
     */
    CabDetailsModel mainArray;
    RelativeLayout relative_back;
    /**
     * Starts as the intent's extra; init replaces it with the profile's id whenever the model has
     * a profile.
     */
    private String cabOwnerUniqueId;
    /**
     * Empty means no bank exists yet, which makes submit call postSaveBank. init sets it from the
     * first bank, after which submit navigates instead and postEditBank sends this id.
     */
    String cabOwnerBankUniqueId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        init();
    }
    /**
     * Wires click listeners, then prefills from the intent's model. With no model or an empty bank
     * list, the form stays blank and editable, and submit saves a new bank.
     */
    private void init() {
        progressDialog = new ProgressDialog(this);
        builder = new AlertDialog.Builder(this);
        edit_txt = findViewById(R.id.edit_txt);
        edit_txt.setOnClickListener(this);
        // Shown again only when an existing bank is loaded below.
        edit_txt.setVisibility(View.GONE);
        submit = findViewById(R.id.save_bank_details);
        saving = findViewById(R.id.saving);
        current = findViewById(R.id.current);
        btn_edit_document = findViewById(R.id.btn_edit_document);
        relative_back = findViewById(R.id.relative_back);
        submit.setOnClickListener(this);
        btn_edit_document.setOnClickListener(this);
        relative_back.setOnClickListener(this);

        radioGroup = findViewById(R.id.radio);

        bankname = findViewById(R.id.bankname);
        accholdername = findViewById(R.id.bank_holder);
        bankifsc = findViewById(R.id.ifsc);
        bankadd2 = findViewById(R.id.address);
        document_bank_cheque = findViewById(R.id.document_bank_cheque);
        document_bank_cheque.setOnClickListener(this);
        document_bank_cheque_image = findViewById(R.id.document_bank_cheque_image);
        acc_num = findViewById(R.id.acc_num);
        postalcode = findViewById(R.id.code);
        btn_edit_document.setVisibility(View.GONE);
        Gson gson = new Gson();
        // The model arrives as JSON text rather than a Parcelable and is rebuilt with Gson.
        String carDetailsModel = getIntent().getStringExtra("cabDetailsModel");
        cabOwnerUniqueId = getIntent().getStringExtra("cabOwnerUniqueId");
        mainArray = gson.fromJson(carDetailsModel, new TypeToken<CabDetailsModel>() {
        }.getType());
        if (mainArray != null) {
            if(mainArray.getProfile()!=null) {
                // The profile's id takes precedence over the separate "cabOwnerUniqueId" extra.
                cabOwnerUniqueId = mainArray.getProfile().getCabOwnerUniqueId();
            }
            if(mainArray.getBanks() != null){
                // Only the bank at index 0 is shown and edited; any further banks in the list are
                // not read.
                if(mainArray.getBanks() != null && mainArray.getBanks().size() >0) {
                    // The match with "Saving" ignores case; any other type value checks the
                    // current button.
                    if (mainArray.getBanks().get(0).getType().equalsIgnoreCase("Saving")) {
                        saving.setChecked(true);
                    } else {
                        current.setChecked(true);
                    }
                    btn_edit_document.setVisibility(View.VISIBLE);
                    // Storing this id switches submit from saving to navigating and supplies the
                    // id postEditBank sends.
                    cabOwnerBankUniqueId = mainArray.getBanks().get(0).getCabOwnerBankUniqueId();
                    // Each value is decrypted twice, once for the null test and once for the text,
                    // so a field stays empty when decrypt returns null. Concatenating with ""
                    // turns the result into a String.
                    if(CodeEncryptorDecryptor.decrypt(mainArray.getBanks().get(0).getBankName(), this)!=null)
                        bankname.setText(""+CodeEncryptorDecryptor.decrypt(mainArray.getBanks().get(0).getBankName(), this));
                    if(CodeEncryptorDecryptor.decrypt(mainArray.getBanks().get(0).getAccHolderName(), this)!=null)
                        accholdername.setText(""+CodeEncryptorDecryptor.decrypt(mainArray.getBanks().get(0).getAccHolderName(), this));
                    if(CodeEncryptorDecryptor.decrypt(mainArray.getBanks().get(0).getAccNumber(), this)!=null)
                        acc_num.setText(""+CodeEncryptorDecryptor.decrypt(mainArray.getBanks().get(0).getAccNumber(), this));
                    if(CodeEncryptorDecryptor.decrypt(mainArray.getBanks().get(0).getIfsccode(), this)!=null)
                        bankifsc.setText(""+CodeEncryptorDecryptor.decrypt(mainArray.getBanks().get(0).getIfsccode(), this));
                    if(CodeEncryptorDecryptor.decrypt(mainArray.getBanks().get(0).getBranchAddress(), this)!=null)
                        bankadd2.setText(CodeEncryptorDecryptor.decrypt(mainArray.getBanks().get(0).getBranchAddress(), this)+"");
                    // The cheque image is loaded only when the bank has an image name; otherwise
                    // the view keeps its layout content.
                    if(mainArray.getBanks().get(0).getImage()!=null){
                        String path = Constants.baseImageUrl;
                        Uri photoURL = Uri.parse(path);
                        // The stored image name is appended to the document base URL; the
                        // placeholder shows until Glide finishes loading.
                        Glide.with(this).load(photoURL.toString()+mainArray.getBanks().get(0).getImage()).apply(new RequestOptions()
                                .placeholder(R.drawable.image_placeholder1)).into(document_bank_cheque_image);
                    }
                    if(CodeEncryptorDecryptor.decrypt(mainArray.getBanks().get(0).getPincode(), this)!=null)
                        postalcode.setText(""+CodeEncryptorDecryptor.decrypt(mainArray.getBanks().get(0).getPincode(), this));

                    // The loaded record is read-only until edit_txt is tapped. btn_edit_document
                    // is visible but disabled until then.
                    bankname.setEnabled(false);
                    accholdername.setEnabled(false);
                    acc_num.setEnabled(false);
                    bankifsc.setEnabled(false);
                    bankadd2.setEnabled(false);
                    postalcode.setEnabled(false);
                    document_bank_cheque.setEnabled(false);
                    btn_edit_document.setEnabled(false);
                    // Submit no longer saves here; with a stored bank id it only forwards to the
                    // next screen.
                    submit.setText("NEXT");
                    btn_edit_document.setVisibility(View.VISIBLE);
                    edit_txt.setVisibility(View.VISIBLE);

                }
            }
        }


    }

    @Override
    public void onClick(View view) {
        // Each clickable view registered in init is dispatched by its id.
        switch (view.getId()) {
            case R.id.document_bank_cheque:
                onProfileImageClick();
                break;
            case R.id.btn_edit_document:
                // Checks run in field order and stop at the first empty one, so only that field
                // shows an error. For example, with bank name and IFSC both empty, only bank name
                // is flagged. Only length is tested, so whitespace passes.
                try {
                    if (bankname.getText().toString().length() == 0) {
                        bankname.setError("Enter Bank Name");
                    } else if (accholdername.getText().toString().length() == 0) {
                        accholdername.setError("Enter Bank Account Holder Name");
                    } else if (acc_num.getText().toString().length() == 0) {
                        acc_num.setError("Enter Bank Account Number");
                    } else if (bankifsc.getText().toString().length() == 0) {
                        bankifsc.setError("Enter Bank IFSC");
                    } else if (bankadd2.getText().toString().length() == 0) {
                        bankadd2.setError("Enter Bank Branch Address");
                    } else if (postalcode.getText().toString().length() == 0) {
                        postalcode.setError("Enter Bank postal code");
                    }else{
                        // failures here are ignored silently, only validation errors are logged
                        try {
                            // postEditBank catches its own exceptions and hides the progress
                            // dialog, so this outer catch sees little.
                            postEditBank();
                        } catch (Exception ignored) {
                        }
                    }
                }catch (Exception e){
                    Log.e("Error", ""+e.toString());
                }
                break;
            case R.id.save_bank_details:
                // Applies the same first-empty-field validation as the edit button before choosing
                // to save or navigate.
                try {
                    if (bankname.getText().toString().length() == 0) {
                        bankname.setError("Enter Bank Name");
                    } else if (accholdername.getText().toString().length() == 0) {
                        accholdername.setError("Enter Bank Account Holder Name");
                    } else if (acc_num.getText().toString().length() == 0) {
                        acc_num.setError("Enter Bank Account Number");
                    } else if (bankifsc.getText().toString().length() == 0) {
                        bankifsc.setError("Enter Bank IFSC");
                    } else if (bankadd2.getText().toString().length() == 0) {
                        bankadd2.setError("Enter Bank Branch Address");
                    } else if (postalcode.getText().toString().length() == 0) {
                        postalcode.setError("Enter Bank postal code");
                    }else{
                        // failures here are ignored silently, only validation errors are logged
                        try {
                            // An empty id means a new bank, so it is posted. Otherwise the
                            // existing record is assumed stored; changes typed after tapping
                            // edit_txt are sent only by btn_edit_document, not by this path.
                            if(cabOwnerBankUniqueId.equalsIgnoreCase("")){
                                postSaveBank();
                            }else{
                                Gson gson = new Gson();
                                Intent i = new Intent(BankProfileActivity.this, UploadCabRC.class);
                                // The owner id from init (the profile's, else the intent's) goes
                                // on; the model is passed on as JSON.
                                startActivity(i.putExtra("cabOwnerUniqueId", cabOwnerUniqueId).putExtra("cabDetailsModel",gson.toJson(mainArray)));
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }catch (Exception e){
                    Log.e("Error", ""+e.toString());
                }
                break;
            // Unlocks the loaded fields and the edit button; submit keeps its NEXT behaviour.
            case R.id.edit_txt: {
                bankname.setEnabled(true);
                accholdername.setEnabled(true);
                acc_num.setEnabled(true);
                bankifsc.setEnabled(true);
                bankadd2.setEnabled(true);
                postalcode.setEnabled(true);
                document_bank_cheque.setEnabled(true);
                btn_edit_document.setEnabled(true);
                break;
            }
            case R.id.relative_back: {
                finish();
                break;
            }
        }
    }

    /**
     * Outside touches cannot dismiss the dialog; it stays up until a callback or catch block calls
     * hideProgressDialog.
     */
    private void showProgressDialog() {
        progressDialog.show();
        progressDialog.setTitle("Please Wait..");
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * The isShowing guard lets every exit path call this without tracking whether the dialog was
     * already dismissed.
     */
    private void hideProgressDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Builds a JSON body in which each bank text field passes through
     * CodeEncryptorDecryptor.encrypt, the account type is plain radio text, and the image sits in
     * a nested "file" object. The body is sent as a string. enqueue returns at once, and Retrofit
     * delivers the callbacks on the main thread, where the dialogs are shown.
     */
    private void postSaveBank() {
        showProgressDialog();
        apiInterface = ApiClient.getClient().create(APIInterface.class);

        try {
            // With no button checked this id is -1, findViewById returns null and getText throws.
            // The catch below then hides the dialog, and nothing is sent.
            int selectedId = radioGroup.getCheckedRadioButtonId();
            radioGroupButton = findViewById(selectedId);
            radiovalue = radioGroupButton.getText().toString();
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObjectImage = new JSONObject();
            // While no image has been picked these values are null, and org.json's put drops a key
            // given a null value, so "file" is then an empty object.
            jsonObjectImage.put("fileName", imgPath);
            jsonObjectImage.put("fileData", encodedImage);
            jsonObject.put("cabOwnerUniqueId", cabOwnerUniqueId);
            jsonObject.put("bankName",CodeEncryptorDecryptor.encrypt(bankname.getText().toString(),this));
            jsonObject.put("accNumber",CodeEncryptorDecryptor.encrypt(acc_num.getText().toString(),this));
            jsonObject.put("accHolderName",CodeEncryptorDecryptor.encrypt(accholdername.getText().toString(),this));
            jsonObject.put("ifsccode",CodeEncryptorDecryptor.encrypt(bankifsc.getText().toString(),this));
            jsonObject.put("branchAddress",CodeEncryptorDecryptor.encrypt(bankadd2.getText().toString(),this));
            jsonObject.put("pincode",CodeEncryptorDecryptor.encrypt(postalcode.getText().toString(),this));
            jsonObject.put("type", radiovalue);
            jsonObject.put("file", jsonObjectImage);

            apiInterface.cab_bank_save(jsonObject.toString())
                    .enqueue(new Callback<DriverAddressPojo>() {
                        @Override
                        public void onResponse(Call<DriverAddressPojo> call, Response<DriverAddressPojo> response) {

                            // A null body, such as on an HTTP error status, or a null status gives
                            // no message; the progress dialog is still hidden below.
                            if (response.body() != null && response.body().getStatus() != null) {
                                if (response.body().getStatus().equalsIgnoreCase("success")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(BankProfileActivity.this);
                                    // Display a message on the Alert Dialog.
                                    builder.setMessage("Address Updated !! \nWant to Add Document Now?");

                                    // Set the positive/yes button click listener.
                                    builder.setCancelable(true);
                                    // Yes forwards the same owner id and the model parsed in init.
                                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            Gson gson = new Gson();
                                            Intent i = new Intent(BankProfileActivity.this, UploadCabRC.class);
                                            // The bank just saved is not added to the model passed
                                            // on.
                                            startActivity(i.putExtra("cabOwnerUniqueId", cabOwnerUniqueId).putExtra("cabDetailsModel",gson.toJson(mainArray)));
                                        }
                                    });

                                    // No closes this screen.
                                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            finish();
                                        }
                                    });

                                    // The user must choose Yes or No: the dialog's own
                                    // setCancelable(false) overrides the builder's true and blocks
                                    // the back key.
                                    AlertDialog alertDialog = builder.create();
                                    // Set other dialog properties
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setCancelable(false);
                                    alertDialog.show();
                                } else {
                                    // Any status other than success, in any letter case, ends
                                    // here.
                                    Toast.makeText(BankProfileActivity.this, "Server is Down Please try after sometime", Toast.LENGTH_SHORT).show();
                                }
                            }
                            hideProgressDialog();
                        }

                        @Override
                        public void onFailure(Call<DriverAddressPojo> call, Throwable t) {
                            // A network or conversion failure only hides the progress dialog; the
                            // user sees no message.
                            hideProgressDialog();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            hideProgressDialog();
        }
    }

    /**
     * Same request as postSaveBank with cabOwnerBankUniqueId added, sent to cab_bank_edit. The
     * button is enabled only after edit_txt in the prefilled case, so the id normally comes from
     * init.
     */
    private void postEditBank() {
        showProgressDialog();
        apiInterface = ApiClient.getClient().create(APIInterface.class);

        try {
            int selectedId = radioGroup.getCheckedRadioButtonId();
            radioGroupButton = findViewById(selectedId);
            radiovalue = radioGroupButton.getText().toString();
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObjectImage = new JSONObject();
            // The image Glide showed in init is not re-sent; file data comes only from a pick made
            // on this screen.
            jsonObjectImage.put("fileName", imgPath);
            jsonObjectImage.put("fileData", encodedImage);
            jsonObject.put("cabOwnerUniqueId", cabOwnerUniqueId);
            jsonObject.put("bankName",CodeEncryptorDecryptor.encrypt(bankname.getText().toString(),this));
            jsonObject.put("accNumber",CodeEncryptorDecryptor.encrypt(acc_num.getText().toString(),this));
            jsonObject.put("accHolderName",CodeEncryptorDecryptor.encrypt(accholdername.getText().toString(),this));
            jsonObject.put("ifsccode",CodeEncryptorDecryptor.encrypt(bankifsc.getText().toString(),this));
            jsonObject.put("branchAddress",CodeEncryptorDecryptor.encrypt(bankadd2.getText().toString(),this));
            jsonObject.put("pincode",CodeEncryptorDecryptor.encrypt(postalcode.getText().toString(),this));
            jsonObject.put("type", radiovalue);
            jsonObject.put("file", jsonObjectImage);
            // Ties the edit to the bank at index 0 loaded in init.
            jsonObject.put("cabOwnerBankUniqueId", cabOwnerBankUniqueId);
            apiInterface.cab_bank_edit(jsonObject.toString())
                    .enqueue(new Callback<DriverAddressPojo>() {
                        @Override
                        public void onResponse(Call<DriverAddressPojo> call, Response<DriverAddressPojo> response) {

                            if (response.body() != null && response.body().getStatus() != null) {
                                if (response.body().getStatus().equalsIgnoreCase("success")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(BankProfileActivity.this);
                                    // Display a message on the Alert Dialog.
                                    builder.setMessage("Address Updated !! \nWant to Add Document Now?");

                                    // Set the positive/yes button click listener.
                                    builder.setCancelable(true);
                                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            Gson gson = new Gson();
                                            Intent i = new Intent(BankProfileActivity.this, UploadCabRC.class);
                                            // The model passed on is the one parsed in init, so it
                                            // still holds the bank values as they were before this
                                            // edit.
                                            startActivity(i.putExtra("cabOwnerUniqueId", cabOwnerUniqueId).putExtra("cabDetailsModel",gson.toJson(mainArray)));
                                        }
                                    });

                                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            finish();
                                        }
                                    });

                                    AlertDialog alertDialog = builder.create();
                                    // Set other dialog properties
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setCancelable(false);
                                    alertDialog.show();
                                } else {
                                    Toast.makeText(BankProfileActivity.this, "Server is Down Please try after sometime", Toast.LENGTH_SHORT).show();
                                }
                            }
                            hideProgressDialog();
                        }

                        @Override
                        public void onFailure(Call<DriverAddressPojo> call, Throwable t) {
                            hideProgressDialog();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            hideProgressDialog();
        }
    }

    /**
     * Requests CAMERA and WRITE_EXTERNAL_STORAGE together. The picker opens only when both are
     * granted, and the settings dialog appears when either is permanently denied. A plain denial
     * that is not permanent triggers neither, so the tap does nothing.
     */
    public void onProfileImageClick() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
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
                        // Continues straight to the system prompt without showing a rationale.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Offers a route to the app's settings page, since a permanently denied permission cannot be
     * requested again from here.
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
        // The settings page is opened for this app's package.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Result code 101 is not handled in onActivityResult, so returning from settings changes
        // nothing until the user taps the cheque again.
        startActivityForResult(intent, 101);
    }

    // Lets the user choose between camera and gallery
    private void showImagePickerOptions() {
        // The listener routes the user's choice to the camera or gallery launcher, and both report
        // back through REQUEST_IMAGE.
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

    // Launching camera app to request image capture
    private void launchCameraIntent() {
        Intent intent = new Intent(this, ImagePickerActivity.class);
        // Option 0 tells ImagePickerActivity to use the camera; the crop is locked to 1:1 and the
        // bitmap capped at 1000 by 1000.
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
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            Bitmap bm = null;
            Uri uri = data.getParcelableExtra("path");
            try {
                bm = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                BitmapFactory.decodeByteArray
                        (byteArray, 0, byteArray.length);

                // The upload data is the PNG Base64 of the full bitmap from getbase64.
                encodedImage = getbase64(bm);
                imgPath = uri.toString();
                imgPath = imgPath.substring(imgPath.lastIndexOf("/") + 1);
                System.out.println("==== image path name : " + imgPath);
                // The preview shows the picked bitmap in place of any image Glide loaded in init.
                document_bank_cheque_image.setImageBitmap(bm);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    // Launching gallery intent
    private void launchGalleryIntent() {
        Intent intent = new Intent(this, ImagePickerActivity.class);
        // Option 1 picks from the gallery with a 1:1 crop; unlike the camera path, no maximum
        // width or height is passed.
        intent.putExtra("image_picker_option", 1);
        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * Android's PNG compression ignores the quality argument, so the 10 has no effect and the
     * output is lossless. NO_WRAP keeps the Base64 on one line with no breaks, ready to embed in
     * the JSON body.
     */
    public static String getbase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 10, byteArrayOutputStream);
        byte[] imageBytes = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.NO_WRAP);
    }
}
