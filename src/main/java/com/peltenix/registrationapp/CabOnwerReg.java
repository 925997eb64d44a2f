/*
 * Collects a cab owner's details in a form and posts them to the server, either as a new
 * registration or as an edit of a record passed in as JSON. onCreate binds the views. When the
 * "cabOnwerModel" extra parses to a model, it prefills the form, locks every input and switches to
 * edit mode, and tapping edit_txt unlocks them. For a new owner, driverdocument validates the form
 * and calls submitRegistration, while btn_edit_document calls EditRegistration; both build one
 * JSON body with mobile, email, Aadhaar and PAN passed through CodeEncryptorDecryptor.encrypt. The
 * profile image comes through onProfileImageClick, the picker activity and onActivityResult, which
 * fill imgPath and encodedImage for whichever submit runs next.
 */
package com.peltenix.registrationapp;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peltenix.registrationapp.Model.CabOnwerModel;
import com.peltenix.registrationapp.Util.Constants;
import com.peltenix.registrationapp.adapter.DLAdapter;
import com.peltenix.registrationapp.encdec.CodeEncryptorDecryptor;
import com.peltenix.registrationapp.interfaces.APIInterface;
import com.peltenix.registrationapp.pojo.CabRegPojo;
import com.peltenix.registrationapp.pojo.DLListPojo;
import com.peltenix.registrationapp.retrofit.ApiClient;
import com.peltenix.registrationapp.session.Session;
import com.google.android.material.bottomsheet.BottomSheetDialog;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as click listener for its views and as one TextWatcher shared by the three date fields, so
 * its callbacks read all three fields rather than relying on which one changed.
 */
public class CabOnwerReg extends AppCompatActivity implements DLAdapter.ListAdapterListener, View.OnClickListener, TextWatcher {

    RelativeLayout relative_back;
    private LinearLayout edit_linear;
    private ArrayList<DLListPojo.Datum> dlList = new ArrayList<>();
    private RecyclerView dlrecyclerview;
    private DLAdapter dlAdapter;
    private BottomSheetDialog dl_Dialog;
    TextView dob_txt , edit_txt , cab_onwer_txt;
    /**
     * Set only by onClickClassButton when a row of the DL list is chosen.
     */
    String selectedDlTypeId;

    private Dialog viewPhoto;
    private ImageView profileview;
    private ImageView camera_button;
    Session session;
    /**
     * Keeps the bitmap last shown by viewPhoto.
     */
    private Bitmap globalBitmapImageSet;
    public static final int PICK_IMAGE = 1;
    public static final int CAPTUREIMAGE = 203;
    /**
     * Request code shared by the camera permission request in onClick and by both picker launches;
     * onActivityResult acts only on this code.
     */
    public static final int REQUEST_IMAGE = 100;

    private int height;
    private APIInterface apiInterface;
    private ProgressDialog progressDialog;

    /**
     * Non-null only when the "cabOnwerModel" extra parses; its presence selects edit mode in
     * onCreate and the straight-to-CabReg branch in driverdocument.
     */
    private CabOnwerModel mainArray;
    private RadioGroup radioGroup;
    private RadioButton radioGroupButton;
    private RadioButton male;
    private RadioButton female;
    private String radiovalue;
    private ImageView cab_onwer_image;
    EditText fname;
    EditText dob;
    EditText email;
    EditText mobile;
    EditText aadhar;
    EditText pan;
    CheckBox per_add_checkbox;
    Button btn_edit_document;

    /**
     * Day, month and year inputs, capped at 2, 2 and 4 characters in onCreate; both submit paths
     * send their text, not the dob field.
     */
    private EditText dd_edit;
    private EditText mm_edit;
    private EditText yy_edit;
    /**
     * Copied from the model in onCreate and sent by EditRegistration to name the record being
     * changed; stays null in new-registration mode.
     */
    private String cabOwnerUniqueId;

    private String[] GENDERLIST = new String[]{"Male", "Female", "Other"};
    private String selectedgender = "";
    /**
     * Last path segment of the picked image's Uri and its Base64 PNG data, both set in
     * onActivityResult; with no picked image they stay empty strings and are sent as such.
     */
    private String imgPath = "";
    private String encodedImage = "";


    /**
     * Starts at the current date, so the picker first opens on today and afterwards reopens on the
     * last chosen date.
     */
    final Calendar myCalendar = Calendar.getInstance();

    /**
     * Encrypted values from the launching intent; onCreate decrypts them into the mobile and email
     * fields.
     */
    String Smobile ="";
    String Semail ="";

    Button btn_upload_document;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cab_onwer_reg);
        progressDialog = new ProgressDialog(this);
        session = new Session(this);
        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        male = findViewById(R.id.male);
        cab_onwer_txt = findViewById(R.id.cab_onwer_txt);
        dob_txt = findViewById(R.id.dob_txt);
        dob_txt.setOnClickListener(this);
        cab_onwer_txt.setOnClickListener(this);
        female = findViewById(R.id.female);
        edit_txt = findViewById(R.id.edit_txt);
        btn_upload_document = findViewById(R.id.btn_upload_document);
        edit_txt.setOnClickListener(this);
        // Hidden until edit mode makes it visible.
        edit_txt.setVisibility(View.GONE);
        profileview = findViewById(R.id.profile_picture);
        cab_onwer_image = findViewById(R.id.cab_onwer_image);
        btn_edit_document = findViewById(R.id.btn_edit_document);
        btn_edit_document.setOnClickListener(this);
        dd_edit = findViewById(R.id.dd_edit);
        mm_edit = findViewById(R.id.mm_edit);
        yy_edit = findViewById(R.id.yy_edit);
        radioGroup = findViewById(R.id.radio);
        edit_linear = findViewById(R.id.edit_linear);
        // The length caps let afterTextChanged treat two characters as a complete day or month.
        dd_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        mm_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        yy_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

        // All three fields share this activity as watcher, so typing in any of them runs the same
        // day and month checks.
        dd_edit.addTextChangedListener(this);
        mm_edit.addTextChangedListener(this);
        yy_edit.addTextChangedListener(this);
        profileview.setOnClickListener(this);

        Smobile = getIntent().getStringExtra("mobile");
        Semail = getIntent().getStringExtra("email");
        fname = findViewById(R.id.fname);
        dob = findViewById(R.id.dob);
        email = findViewById(R.id.email);
        mobile = findViewById(R.id.mobile);
        aadhar = findViewById(R.id.aadhar);
        pan = findViewById(R.id.pan);

        // Fills mobile and email from the intent; in edit mode the model's values overwrite them
        // below whenever they decrypt to non-null.
        mobile.setText(CodeEncryptorDecryptor.decrypt(Smobile, CabOnwerReg.this));
        email.setText(CodeEncryptorDecryptor.decrypt(Semail, CabOnwerReg.this));

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is 0-based as Calendar.MONTH expects, so it is set as given; for 7
                // March 1990 the picker passes 1990, 2, 7.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };

        // The picker writes only to dob through updateLabel; the submit paths read the split day,
        // month and year fields instead.
        dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(CabOnwerReg.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        //size
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Half the display height in pixels, e.g. a 2340-pixel display gives 1170.
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels / 2;

        // String for gender spinner keys
        ArrayAdapter ad = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, GENDERLIST);

        Gson gson = new Gson();
        Type type = new TypeToken<CabOnwerModel>() {}.getType();
        // With no extra the JSON is null and Gson returns null, which selects new-registration
        // mode below.
        mainArray =   gson.fromJson(getIntent().getStringExtra("cabOnwerModel"), type);


        if (mainArray != null) {
            // Only "Male", in any letter case, checks the male button; any other non-null value,
            // "Other" included, checks female. A null gender leaves both unchecked.
            if(mainArray.getGender()!=null){
                if (mainArray.getGender().equalsIgnoreCase("Male")){
                    male.setChecked(true);
                }else {
                    female.setChecked(true);
                }
            }

            cabOwnerUniqueId = mainArray.getCabOwnerUniqueId();

            if (mainArray.getCabOwnerName() != null) {
            fname.setText(""+mainArray.getCabOwnerName());
            }
            // Each value is decrypted twice, once for the null test and once for the text; a null
            // result leaves the intent-supplied text or the empty field in place.
            if (CodeEncryptorDecryptor.decrypt(mainArray.getContactNumber(),CabOnwerReg.this) != null) {
                mobile.setText(""+CodeEncryptorDecryptor.decrypt( mainArray.getContactNumber(),CabOnwerReg.this) );
            }
            if ( CodeEncryptorDecryptor.decrypt(mainArray.getContactEmail(),CabOnwerReg.this) != null) {
                email.setText(""+CodeEncryptorDecryptor.decrypt( mainArray.getContactEmail(),CabOnwerReg.this));
            }
            if (CodeEncryptorDecryptor.decrypt( mainArray.getAadhaarNumber(),CabOnwerReg.this) != null) {
                aadhar.setText(""+CodeEncryptorDecryptor.decrypt( mainArray.getAadhaarNumber(),CabOnwerReg.this) );
            }
            if (CodeEncryptorDecryptor.decrypt( mainArray.getPanNumber(),CabOnwerReg.this) != null) {
                pan.setText(""+CodeEncryptorDecryptor.decrypt( mainArray.getPanNumber(),CabOnwerReg.this) );
            }
            if (mainArray.getImage()!=null) {
                // The Uri's string form is concatenated with the relative image name. The
                // placeholder shows until Glide finishes, and onActivityResult clears this request
                // before showing a newly picked bitmap.
                Glide.with(CabOnwerReg.this).load(Uri.parse(Constants.baseImageUrl)+mainArray.getImage()).apply(new RequestOptions().placeholder(R.drawable.image_placeholder1)).into(cab_onwer_image);

            }if (mainArray.getDob() !=null) {
                    // A stored DOB is shown read-only in dob_txt with the split fields hidden;
                    // without one the empty split fields show at once. After unlocking, tapping
                    // dob_txt swaps them.
                    dob_txt.setText(""+mainArray.getDob());
                    dob_txt.setVisibility(View.VISIBLE);
                    edit_linear.setVisibility(View.GONE);

                }else {
                    dob_txt.setVisibility(View.GONE);
                    edit_linear.setVisibility(View.VISIBLE);
                }
            btn_edit_document.setVisibility(View.VISIBLE);
            edit_txt.setVisibility(View.VISIBLE);

            // Locks the form until edit_txt re-enables it; radioGroup.setEnabled does not reach
            // its child buttons, so male and female are disabled separately below.
            aadhar.setEnabled(false);
            pan.setEnabled(false);
            dob_txt.setEnabled(false);
            radioGroup.setEnabled(false);
            cab_onwer_txt.setEnabled(false);
            email.setEnabled(false);
            mobile.setEnabled(false);
            fname.setEnabled(false);
            male.setEnabled(false);
            female.setEnabled(false);
            // The update button stays disabled until edit_txt is tapped, and a disabled dob_txt
            // ignores taps until then too.
            btn_edit_document.setEnabled(false);
            // In edit mode this button skips validation in driverdocument and goes straight to
            // CabReg.
            btn_upload_document.setText("NEXT");

        }else {
            // A new registration has no record to update, so the update button is hidden.
            btn_edit_document.setVisibility(View.GONE);
        }
        Log.d("mainArray", "" + mainArray);
    }

    private void updateLabel() {

        // Locale.US keeps ASCII digits whatever the device locale; 7 March 1990 formats as
        // 1990-03-07.
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        dob.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * In edit mode forwards the stored owner and registration ids to CabReg without sending
     * anything. Otherwise it checks name, mobile, DOB, Aadhaar and PAN in that order, flags only
     * the first that fails, and submits when all pass. The registration id is prefixed with "", so
     * a null id travels as the text "null".
     */
    public void driverdocument(View view) {
        if (mainArray!=null){
            startActivity(new Intent(CabOnwerReg.this, CabReg.class)
                    .putExtra("cabOwnerUniqueId", mainArray.getCabOwnerUniqueId())
                    .putExtra("cabRegistrationUniqueId",""+ mainArray.getCabRegistrationUniqueId())
            );

        }else {

            // The sent DOB comes from the split fields, not from dob. Values are joined unpadded,
            // e.g. 1990, 3, 7 gives 1990-3-7. An empty field leaves a leading, trailing or double
            // "-", which the check below rejects.
            dobnew = yy_edit.getText().toString().trim() + "-" + mm_edit.getText().toString().trim() + "-" + dd_edit.getText().toString().trim();
            if (fname.getText().toString().isEmpty()) {
                fname.setError("Enter Onwer Name");
            }  else if (mobile.getText().toString().isEmpty()) {
                mobile.setError("Enter Mobile Number");

            } else if (dobnew.startsWith("-") || dobnew.endsWith("-") || dobnew.contains("--")) {
                Toast.makeText(this, "Enter DOB", Toast.LENGTH_SHORT).show();
            } else if (aadhar.getText().toString().isEmpty()) {
                aadhar.setError("Enter Aadhar Number");

            } else if (pan.getText().toString().isEmpty()) {
                pan.setError("Enter Pan Number");
            } else {
                submitRegistration();
            }
        }

    }


    /**
     * Built by driverdocument or EditRegistration just before the JSON is assembled, and read when
     * it is.
     */
    String dobnew;
    String driverUniqueId;
    private void submitRegistration() {
        // The progress dialog is dismissed on every exit below: a response, a failure, or an
        // exception while building the request.
        progressDialog.show();
         // A fresh service proxy is created for each submit.
         apiInterface = ApiClient.getClient().create(APIInterface.class);
        try {
            // A gender must be checked. With none, the id is -1, the lookup gives null, and the
            // exception lands in the catch below, which closes the dialog and tells the user,
            // before any request is sent.
            int selectedId = radioGroup.getCheckedRadioButtonId();
            radioGroupButton = (RadioButton) findViewById(selectedId);
            radiovalue = radioGroupButton.getText().toString();

            // Name, gender and DOB go as plain text, while mobile, email, Aadhaar and PAN are each
            // encrypted before being put.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cabOwnerName", fname.getText().toString());
            jsonObject.put("contactNumber",  CodeEncryptorDecryptor.encrypt( mobile.getText().toString(),CabOnwerReg.this));
            jsonObject.put("contactEmail",  CodeEncryptorDecryptor.encrypt( email.getText().toString(),CabOnwerReg.this));
            jsonObject.put("gender", radiovalue);
            jsonObject.put("dob", dobnew);
            jsonObject.put("clientUniqueId", session.getPref("clientUniqueId"));
            jsonObject.put("aadhaarNumber",  CodeEncryptorDecryptor.encrypt( aadhar.getText().toString(),CabOnwerReg.this));
            jsonObject.put("panNumber",  CodeEncryptorDecryptor.encrypt( pan.getText().toString(),CabOnwerReg.this));

            // The image is nested as a "file" object; without a picked image both of its members
            // are empty strings.
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("fileName", imgPath);
            jsonObject1.put("fileData", encodedImage);
            jsonObject.put("file", jsonObject1);

            Log.d("fileName", jsonObject.toString());

            // The whole JSON goes as one string; Retrofit runs the call off the main thread and
            // delivers these callbacks on it, so they can touch views.
            apiInterface.cab_owner_registration(jsonObject.toString()).enqueue(new Callback<CabRegPojo>() {
                @Override
                public void onResponse(Call<CabRegPojo> call, Response<CabRegPojo> response) {
                    // A null body, as Retrofit gives for a non-2xx response, or a missing status
                    // shows nothing and only dismisses the progress dialog.
                    if (response.body() != null && response.body().getStatus() != null) {

                            // Only a "success" status, in any letter case, opens the dialog; any
                            // other status shows the server-down toast.
                            if (response.body().getStatus().equalsIgnoreCase("success")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(CabOnwerReg.this);
                                builder.setMessage("Signup Successfully Done !! \nWant to Cab registration Now?");
                                builder.setCancelable(true);
                                builder.setPositiveButton(
                                        "Yes",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Yes opens CabReg with the ids from the response
                                                // data and leaves this screen in the back stack; No
                                                // closes this screen.
                                                dialog.cancel();
                                                //move to new activity
                                                startActivity(new Intent(CabOnwerReg.this, CabReg.class)
                                                        .putExtra("cabOwnerUniqueId", response.body().getData().getCabOwnerUniqueId())
                                                        .putExtra("cabRegistrationUniqueId",""+ response.body().getData().getCabRegistrationUniqueId())
                                                );
                                            }
                                        });

                                builder.setNegativeButton(
                                        "No",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                finish();
                                            }
                                        });


                                AlertDialog alert11 = builder.create();
                                // Neither back nor an outside tap dismisses this dialog, so the
                                // user must choose Yes or No.
                                alert11.setCanceledOnTouchOutside(false);
                                alert11.setCancelable(false);
                                alert11.show();
                                } else {
                                    Toast.makeText(CabOnwerReg.this, "Server is Down Please try after sometime", Toast.LENGTH_SHORT).show();
                                }
                            }
                        progressDialog.dismiss();

                }

                @Override
                public void onFailure(Call<CabRegPojo> call, Throwable t) {
                    // A network failure only closes the progress dialog; no message is shown and
                    // the form keeps its input for another try.
                    progressDialog.dismiss();
                }
            });

        } catch (Exception e) {
            // Reached when building the JSON or encrypting throws, or when no gender is checked.
            e.printStackTrace();
            progressDialog.dismiss();
            Toast.makeText(CabOnwerReg.this, "Something Went Wrong..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the unlocked form to the edit endpoint with cabOwnerUniqueId. Unlike driverdocument's
     * path it runs no field checks, so empty fields are encrypted and sent as empty text.
     */
    private void EditRegistration() {
        progressDialog.show();
        apiInterface = ApiClient.getClient().create(APIInterface.class);
        try {
            // A gender button is checked here only if the model had a gender or the user picked
            // one; otherwise the lookup yields null and the catch below reports it.
            int selectedId = radioGroup.getCheckedRadioButtonId();
            radioGroupButton = (RadioButton) findViewById(selectedId);
            radiovalue = radioGroupButton.getText().toString();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cabOwnerName", fname.getText().toString());
            // org.json drops a key put with null, so a model without an id sends no
            // cabOwnerUniqueId, just as an untouched DOB sends no dob.
            jsonObject.put("cabOwnerUniqueId", cabOwnerUniqueId);
            jsonObject.put("contactNumber",  CodeEncryptorDecryptor.encrypt( mobile.getText().toString(),CabOnwerReg.this));
            jsonObject.put("contactEmail",  CodeEncryptorDecryptor.encrypt( email.getText().toString(),CabOnwerReg.this));
            jsonObject.put("gender", radiovalue);
            // The day, month and year typed into the revealed fields are sent. Untouched fields
            // give "--", and JSONObject.put with null then leaves the "dob" key out.
            dobnew = yy_edit.getText().toString().trim() + "-" + mm_edit.getText().toString().trim() + "-" + dd_edit.getText().toString().trim();
            jsonObject.put("dob", dobnew.equals("--") ? null : dobnew);
            jsonObject.put("clientUniqueId", session.getPref("clientUniqueId"));
            jsonObject.put("aadhaarNumber",  CodeEncryptorDecryptor.encrypt( aadhar.getText().toString(),CabOnwerReg.this));
            jsonObject.put("panNumber",  CodeEncryptorDecryptor.encrypt( pan.getText().toString(),CabOnwerReg.this));

            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("fileName", imgPath);
            jsonObject1.put("fileData", encodedImage);
            jsonObject.put("file", jsonObject1);

            Log.d("fileName", jsonObject.toString());

            apiInterface.cab_owner_edit(jsonObject.toString()).enqueue(new Callback<CabRegPojo>() {
                @Override
                public void onResponse(Call<CabRegPojo> call, Response<CabRegPojo> response) {
                    // Handled as in submitRegistration: a null body or status only ends the
                    // progress dialog.
                    if (response.body() != null && response.body().getStatus() != null) {

                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(CabOnwerReg.this);
                            // Success offers the same choice to continue to CabReg as a new
                            // registration, using the ids in this response.
                            builder.setMessage("Update Successfully Done !! ");
                            builder.setCancelable(true);
                            builder.setPositiveButton(
                                    "Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            //move to new activity
                                            startActivity(new Intent(CabOnwerReg.this, CabReg.class)
                                                    .putExtra("cabOwnerUniqueId", response.body().getData().getCabOwnerUniqueId())
                                                    .putExtra("cabRegistrationUniqueId",""+ response.body().getData().getCabRegistrationUniqueId())
                                            );
                                        }
                                    });
                            builder.setNegativeButton(
                                    "No",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            finish();
                                        }
                                    });

                            AlertDialog alert11 = builder.create();
                            alert11.setCanceledOnTouchOutside(false);
                            alert11.setCancelable(false);
                            alert11.show();
                        } else {
                            Toast.makeText(CabOnwerReg.this, "Server is Down Please try after sometime", Toast.LENGTH_SHORT).show();
                        }
                    }
                    progressDialog.dismiss();

                }

                @Override
                public void onFailure(Call<CabRegPojo> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
            Toast.makeText(CabOnwerReg.this, "Something Went Wrong..", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Called by DLAdapter when a DL row is chosen; keeps the type id, discards DlNumber and closes
     * the bottom sheet.
     */
    @Override
    public void onClickClassButton(String DlNumber,String DlTypeId) {
        selectedDlTypeId=DlTypeId;
        dl_Dialog.dismiss();
    }

    /**
     * Routes clicks by view id for every view that uses this activity as listener, including the
     * cross and save views inside the photo dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;

            case R.id.cab_onwer_txt:
                // Before Android 6.0 permissions are granted at install, so the picker flow starts
                // directly. From 6.0 a missing camera grant is requested and this tap ends there;
                // otherwise onProfileImageClick asks Dexter for camera and storage together.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_IMAGE);
                    } else {
                        onProfileImageClick();
                    }
                } else {
                    onProfileImageClick();
                }
                break;

            case R.id.cross:
                // Closes the full-screen dialog built by viewPhoto, whose cross view uses this
                // activity as listener.
                viewPhoto.dismiss();
                break;
            case R.id.dl_type:
                dl_Dialog.show();
                break;
            // Sends the update; the button only responds after edit_txt has enabled it.
            case R.id.btn_edit_document:
          EditRegistration();
                break;
            case R.id.edit_txt:
                // Unlocks the fields disabled in onCreate, again enabling male and female on their
                // own because the group's state does not reach them.
                aadhar.setEnabled(true);
                pan.setEnabled(true);
                dob_txt.setEnabled(true);
                radioGroup.setEnabled(true);
                cab_onwer_txt.setEnabled(true);
                email.setEnabled(true);
                mobile.setEnabled(true);
                fname.setEnabled(true);
                btn_edit_document.setEnabled(true);
                male.setEnabled(true);
                female.setEnabled(true);
                break;

            case R.id.dob_txt:
                // Swaps the read-only DOB for the empty split fields; leaving them empty makes
                // EditRegistration omit dob.
                edit_linear.setVisibility(View.VISIBLE);
                dob_txt.setVisibility(View.GONE);
                dd_edit.requestFocus();
                break;
        }
    }
    /**
     * Shows a bitmap in a full-screen white dialog with a cross to close it and a save label, and
     * keeps the bitmap in globalBitmapImageSet. The window is sized before show. The navigation
     * bar is whitened only from Android 6.0, because setWhiteNavigationBar relies on
     * LayerDrawable.setLayerInsetTop, which exists from that level.
     */
    private void viewPhoto(Bitmap bitmap) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Tints the activity's own navigation bar white; the call exists from Android 5.0.
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorWhite));
        }
        globalBitmapImageSet = bitmap;
        viewPhoto = new Dialog( CabOnwerReg.this);
        viewPhoto.setContentView(R.layout.view_profile_image);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = viewPhoto.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            //This makes the dialog take up the full width and height
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // MATCH_PARENT for both sides makes the dialog fill the screen.
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);

            viewPhoto.setCancelable(true);
            viewPhoto.getWindow().getAttributes().windowAnimations = R.style.DialogeAnimation;
            ColorDrawable cd = new ColorDrawable(Color.WHITE);
            viewPhoto.getWindow().setBackgroundDrawable(cd);
            viewPhoto.show();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setWhiteNavigationBar(viewPhoto);
            }
        }
        // The views are looked up after setContentView; if the window was null the dialog is never
        // shown, but these lookups and listeners are still set.
        ImageView imageView = (ImageView) viewPhoto.findViewById(R.id.profile_image);
        ImageView cross = (ImageView) viewPhoto.findViewById(R.id.cross);
        TextView txt_view_save = (TextView) viewPhoto.findViewById(R.id.txt_view_save);

        txt_view_save.setVisibility(View.VISIBLE);
        cross.setOnClickListener(this);
        txt_view_save.setOnClickListener(this);
        session = new Session(CabOnwerReg.this);

        imageView.setImageBitmap(bitmap);
    }
    /**
     * Gives the dialog window a two-layer background: an empty layer over the whole window and a
     * white rectangle pushed down by the full display height, so only the part of the window below
     * that height turns white. For a 2340-pixel display the white layer starts 2340 pixels from
     * the top.
     */
    private void setWhiteNavigationBar(@NonNull Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // A GradientDrawable with no color draws nothing, so the rest of the window stays
            // unpainted.
            GradientDrawable dimDrawable = new GradientDrawable();

            GradientDrawable navigationBarDrawable = new GradientDrawable();
            navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
            navigationBarDrawable.setColor(Color.WHITE);

            Drawable[] layers = {dimDrawable, navigationBarDrawable};

            LayerDrawable windowBackground = new LayerDrawable(layers);
            windowBackground.setLayerInsetTop(1, metrics.heightPixels);

            window.setBackgroundDrawable(windowBackground);
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Whichever field changed, moves the cursor of every date field to the end of its text, so
     * typing always appends.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String txt_dd = dd_edit.getText().toString();
        String txt_mm = mm_edit.getText().toString();
        String txt_yy = yy_edit.getText().toString();

        dd_edit.setSelection(txt_dd.length());
        mm_edit.setSelection(txt_mm.length());
        yy_edit.setSelection(txt_yy.length());

    }

    /**
     * Runs for any of the three fields and acts only when the changed text is two characters long.
     * Day and month are then checked in turn: a value over the limit clears that field with a
     * toast, and a full two-digit value moves focus onward. Clearing a field re-enters here with
     * length 0, which does nothing.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // A year whose text reaches two characters while day and month are full also runs both
        // checks, whose focus requests move to month and then back to year.
        if (s.length() == 2) {
            String day = dd_edit.getText().toString();
            String mon = mm_edit.getText().toString();
            if (!day.equalsIgnoreCase("")) {
                // Values from 32 to 99 are rejected; 0 and 00 pass this check.
                if (Integer.parseInt(day) > 31) {
                    dd_edit.setText("");
                    Toast.makeText(CabOnwerReg.this, "Please enter valid date", Toast.LENGTH_SHORT).show();

                } else if (dd_edit.length() == 2) {
                    mm_edit.requestFocus();
                }
            }
            // Both checks run on each pass: with day "07" in place, finishing month "03" moves
            // focus to month and then on to year, which is where it ends.
            if (!mon.equalsIgnoreCase("")) {
                // Values from 13 to 99 are rejected; 0 and 00 pass.
                if (Integer.parseInt(mon) > 12) {
                    mm_edit.setText("");
                    Toast.makeText(CabOnwerReg.this, "Please enter valid month", Toast.LENGTH_SHORT).show();

                } else if (mm_edit.length() == 2) {
                    yy_edit.requestFocus();
                }
            }

        }
    }


    /**
     * Requests camera and external storage permissions together through Dexter. The two outcomes
     * are checked separately: all granted opens the camera-or-gallery choice, and any permanent
     * denial offers the settings screen. A partial denial that is not permanent does neither.
     */
    public void onProfileImageClick() {
        Dexter.withActivity(CabOnwerReg.this)
                .withPermissions(new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE})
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
                        // Goes straight on to the system prompt without showing an explanation
                        // first.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Showing Alert Dialog with Settings option
     * Navigates user to app settings
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CabOnwerReg.this);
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
        // Opens this app's details page in system settings. Request code 101 matches no branch in
        // onActivityResult, so coming back from settings does nothing until the user taps the
        // image again.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    private void showImagePickerOptions() {
        // Either choice starts the picker activity for a result under REQUEST_IMAGE, so both end
        // in onActivityResult.
        ImagePickerActivity.showImagePickerOptions(CabOnwerReg.this, "", new ImagePickerActivity.PickerOptionListener() {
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
     * Passes the picker activity option 0 with the same aspect extras as the gallery launch, plus
     * a 1000 limit for width and height that the gallery launch does not set.
     */
    private void launchCameraIntent() {
        Intent intent = new Intent(CabOnwerReg.this, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 0);
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Acts only on a successful REQUEST_IMAGE result: reads the image Uri from the "path"
        // extra, loads it as a bitmap, stores its Base64 PNG and last path segment for the next
        // submit, and shows it. A cancelled pick leaves the previous image data untouched.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {

            Uri uri = intent.getParcelableExtra("path");
            try {
                // A read failure is only logged, leaving encodedImage and imgPath as they were.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                byte[] imgByte = stream.toByteArray();
                BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
                encodedImage = getbase64(bitmap);

                imgPath = uri.toString();
                // Keeps the text after the last "/", e.g. a Uri ending in "/images/42.jpg" gives
                // "42.jpg"; a Uri with no "/" is kept whole, since lastIndexOf returns -1.
                imgPath = imgPath.substring(imgPath.lastIndexOf("/") + 1);

                System.out.println("==== image path name : " + imgPath);

                // Cancels any Glide load started in onCreate so it cannot later replace the picked
                // bitmap.
                Glide.with(cab_onwer_image).clear(cab_onwer_image);
                cab_onwer_image.setImageBitmap(bitmap);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Option 1 sends the picker activity to the gallery with the same square aspect extras but no
     * size limit.
     */
    private void launchGalleryIntent() {
        Intent intent = new Intent(CabOnwerReg.this, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 1);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * PNG is lossless, so Android ignores the quality value of 10. NO_WRAP gives one line with no
     * newlines, which can go into a JSON string as it is.
     */
    public static String getbase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 10, baos);
        byte[] imgByte = baos.toByteArray();
        return Base64.encodeToString(imgByte, Base64.NO_WRAP);
    }

}
