/*
 * Collects a driver's personal and DL details on one form and either registers a new driver or
 * edits an existing one through Retrofit calls. onCreate wires the views and fetches the DL type
 * list into a bottom sheet. When a "driverdata" JSON extra parses to a model with a profile,
 * onCreate fills the form from it and locks the fields until edit_txt is tapped. driverdocument
 * and the btn_edit_document click check the fields in a fixed order, then call submitRegistration
 * or updateRegistration, whose success dialogs lead on to an address screen. A cropped profile
 * image returns through onActivityResult, is previewed in a full-screen dialog, and on save is
 * shown in profileview.
 */
package com.peltenix.registrationapp;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.registrationapp.Model.DriverDetailsModel;
import com.peltenix.registrationapp.adapter.DLAdapter;
import com.peltenix.registrationapp.cropImagePackage.CropImage;
import com.peltenix.registrationapp.cropImagePackage.CropImageView;
import com.peltenix.registrationapp.encdec.CodeEncryptorDecryptor;
import com.peltenix.registrationapp.interfaces.APIInterface;
import com.peltenix.registrationapp.pojo.DLListPojo;
import com.peltenix.registrationapp.pojo.DriverRegPojo;
import com.peltenix.registrationapp.retrofit.ApiClient;
import com.peltenix.registrationapp.session.Session;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the DLAdapter row listener (onClickClassButton), the shared click handler for most
 * views, and the TextWatcher for all three date-of-birth fields. Because one watcher serves three
 * fields, its callbacks read the fields' contents directly instead of relying on the Editable they
 * are given.
 */
public class DriverReg extends AppCompatActivity implements DLAdapter.ListAdapterListener, View.OnClickListener, TextWatcher {
    AutoCompleteTextView textView;
    private EditText dd_edit, mm_edit, yy_edit;
    private TextView dob_txt, edit_txt;
    private LinearLayout edit_linear;
    /**
     * Request code used by launchGalleryIntent when it starts ImagePickerActivity.
     */
    public static final int REQUEST_IMAGE = 100;
    /**
     * Half the screen height in pixels, computed in onCreate before DLDialog uses it as the list
     * height. For example, a 1920 px tall display gives 960.
     */
    private int height;
    RelativeLayout relative_back;
    CheckBox per_add_checkbox;
    private DLAdapter dlAdapter;
    private BottomSheetDialog dl_Dialog;
    EditText fname, lname, dob, email, mobile, age, gender, aadhar, pan, dl_num, dl_type;
    /**
     * Id of the chosen DL type. onClickClassButton sets it from a list row, or onCreate sets it
     * from the profile. It stays null until one of those runs.
     */
    String selectedDlTypeId;
    /**
     * Starts empty so the "Select Gender" check fires until a choice is made. Only a dropdown pick
     * or the loaded profile sets it, so text typed into the gender box does not count.
     */
    private String selectedgender = "";
    private RecyclerView dlrecyclerview;
    /**
     * Replaced wholesale by the server's list in loadDLData rather than appended to.
     */
    private ArrayList<DLListPojo.Datum> dlList = new ArrayList<>();
    private APIInterface apiInterface;
    private ProgressDialog progressDialog;
    Button btn_edit_document, btn_upload_document;
    String driverUniqueId;
    private String[] GENDERLIST = {"Male", "Female", "Other"};
    private ImageView profileview, camera_button;
    public static final int PICK_IMAGE = 1;
    /**
     * Set in onActivityResult to the cropped image's file name and its PNG data as base64 text.
     */
    private String imgPath = "";
    private String encodedImage = "";
    /**
     * onActivityResult acts on the crop result only under this request code.
     */
    public static final int CAPTUREIMAGE = 203;
    /**
     * Built in viewPhoto(). The txt_view_save and cross cases in onClick dismiss it, so they
     * depend on viewPhoto having run first.
     */
    private Dialog viewPhoto;
    /**
     * Hands the previewed bitmap from viewPhoto to AsyncCallerPhotoSave, which puts it into
     * profileview.
     */
    private Bitmap globalBitmapImageSet;
    /**
     * Holds the last date picked in the dialog and also seeds the dialog, so reopening it shows
     * that date (today before any pick).
     */
    final Calendar myCalendar = Calendar.getInstance();
    Session session;
    /**
     * Date string sent as "dob". onCreate copies it from the profile in edit mode; driverdocument
     * and the edit button rebuild it from the three day, month and year fields.
     */
    String dobnew;
    /**
     * Parsed from the "driverdata" extra. It is null when that extra is absent, which selects the
     * new-registration flow.
     */
    private DriverDetailsModel mainArray;
    /**
     * Raw extras as received. getStringExtra replaces the "" defaults with null when an extra is
     * missing.
     */
    String Smobile="";
    String Semail="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_reg);
        // Created before loadDLData runs later in this method, because loadDLData shows it.
        progressDialog = new ProgressDialog(this);
        session = new Session(this);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        btn_edit_document = (Button) findViewById(R.id.btn_edit_document);
        btn_upload_document = (Button) findViewById(R.id.btn_upload_document);
        btn_edit_document.setOnClickListener(this);
        // Hidden for a new registration. It is made visible only in the edit-mode block further
        // down.
        btn_edit_document.setVisibility(View.GONE);
        relative_back.setOnClickListener(this);
        profileview = (ImageView) findViewById(R.id.profile_picture);
        camera_button = (ImageView) findViewById(R.id.camera_button);
        dd_edit = (EditText) findViewById(R.id.dd_edit);
        mm_edit = (EditText) findViewById(R.id.mm_edit);
        yy_edit = (EditText) findViewById(R.id.yy_edit);
        dob_txt = (TextView) findViewById(R.id.dob_txt);
        edit_txt = (TextView) findViewById(R.id.edit_txt);
        edit_linear = (LinearLayout) findViewById(R.id.edit_linear);
        dob_txt.setOnClickListener(this);
        edit_txt.setOnClickListener(this);
        // Like the edit button, shown only when a profile was passed in.
        edit_txt.setVisibility(View.GONE);

        // The caps keep day and month at two digits and year at four. afterTextChanged treats a
        // two-character value as a full field, so it relies on these caps.
        dd_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        mm_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        yy_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});


        // One watcher for all three fields, so any keystroke in any of them runs onTextChanged and
        // afterTextChanged.
        dd_edit.addTextChangedListener(this);
        mm_edit.addTextChangedListener(this);
        yy_edit.addTextChangedListener(this);

        camera_button.setOnClickListener(this);
        profileview.setOnClickListener(this);
        Smobile = getIntent().getStringExtra("mobile");
        Semail = getIntent().getStringExtra("email");
        fname = (EditText) findViewById(R.id.fname);
        lname = (EditText) findViewById(R.id.lname);
        dob = (EditText) findViewById(R.id.dob);
        email = (EditText) findViewById(R.id.email);
        mobile = (EditText) findViewById(R.id.mobile);

        age = (EditText) findViewById(R.id.age);
        textView = (AutoCompleteTextView) findViewById(R.id.gender);
        aadhar = (EditText) findViewById(R.id.aadhar);
        pan = (EditText) findViewById(R.id.pan);
        dl_num = (EditText) findViewById(R.id.dlnum);
        dl_type = (EditText) findViewById(R.id.dl_type);
        // The decrypted extras fill mobile and email first. A loaded profile overwrites them below
        // only when it has its own values.
        mobile.setText(CodeEncryptorDecryptor.decrypt(Smobile, DriverReg.this));
        email.setText(CodeEncryptorDecryptor.decrypt(Semail, DriverReg.this));
        per_add_checkbox = (CheckBox) findViewById(R.id.checkbox);

        dl_type.setOnClickListener(this);

        // Stores the picked date in myCalendar before updateLabel formats it, so the next opening
        // of the picker starts from that date.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };
        dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(DriverReg.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Metrics are read here so that height is set before DLDialog sizes the list.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels / 2;

        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (this, android.R.layout.simple_dropdown_item_1line, GENDERLIST);
        textView.setAdapter(adapter);
        // Any touch opens the suggestion list even with no text typed. Returning false lets the
        // view's own touch handling run as well, so focus and cursor placement still happen.
        textView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                textView.showDropDown();
                textView.requestFocus();
                return false;
            }
        });
        // A picked item is the only user action that sets selectedgender. Typed text alone leaves
        // it unchanged.
        textView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedgender = parent.getItemAtPosition(position).toString();
            }
        });


        // The request only starts here. Retrofit delivers its callback on the main thread after
        // onCreate returns, so DLDialog below has already created dlrecyclerview by the time the
        // adapter is set.
        loadDLData();

        DLDialog();

        // Gson returns null for a missing (null) extra, which leaves mainArray null and the form
        // in new-registration mode.
        mainArray = new Gson().fromJson(getIntent().getStringExtra("driverdata"), new TypeToken<DriverDetailsModel>() {
        }.getType());

        // Edit mode: each profile value is copied only when it is non-null, so a missing value
        // leaves the field as it was (for example, the mobile taken from the extras).
        if (mainArray != null) {
            if (mainArray.getProfile() != null) {
                if (mainArray.getProfile().getFirstName() != null) {
                    // Encrypted profile fields go through CodeEncryptorDecryptor.decrypt before
                    // display. Gender, DOB, age and licence class are shown as stored.
                    fname.setText(CodeEncryptorDecryptor.decrypt("" + mainArray.getProfile().getFirstName(), this));
                }
                if (mainArray.getProfile().getLastName() != null) {
                    lname.setText(CodeEncryptorDecryptor.decrypt("" + mainArray.getProfile().getLastName(), this));
                }
                if (mainArray.getProfile().getEmail() != null) {
                    email.setText(CodeEncryptorDecryptor.decrypt("" + mainArray.getProfile().getEmail(), this));
                }
                if (mainArray.getProfile().getMobile() != null) {
                    mobile.setText(CodeEncryptorDecryptor.decrypt("" + mainArray.getProfile().getMobile(), this));
                }
                if (mainArray.getProfile().getGender() != null) {
                    textView.setText("" + mainArray.getProfile().getGender());
                }
                // The stored DOB goes into the read-only dob_txt label, not into the three entry
                // fields. It is also kept in dobnew below, so the edit button can reuse it when
                // nothing new is typed.
                if (mainArray.getProfile().getDob() != null) {
                    dob_txt.setText("" + mainArray.getProfile().getDob());
                }
                if (mainArray.getProfile().getAge() != null) {
                    age.setText("" + mainArray.getProfile().getAge());
                }
                if (mainArray.getProfile().getAadhaarNumber() != null) {
                    aadhar.setText(CodeEncryptorDecryptor.decrypt("" + mainArray.getProfile().getAadhaarNumber(), this));
                }
                if (mainArray.getProfile().getPanNumber() != null) {
                    pan.setText(CodeEncryptorDecryptor.decrypt("" + mainArray.getProfile().getPanNumber(), this));
                }
                if (mainArray.getProfile().getVehicleDLnumber() != null) {
                    dl_num.setText(CodeEncryptorDecryptor.decrypt("" + mainArray.getProfile().getVehicleDLnumber(), this));
                }
                // The licence class name is shown as text, while its numeric id is kept separately
                // in selectedDlTypeId for the update request.
                if (mainArray.getProfile().getLicenseClass() != null) {
                    dl_type.setText("" + mainArray.getProfile().getLicenseClass());
                }
                if (mainArray.getProfile().getGender() != null) {
                    selectedgender=mainArray.getProfile().getGender();
                }
                if (mainArray.getProfile().getDob() != null) {
                    dobnew=mainArray.getProfile().getDob();
                }
                if (mainArray.getProfile().getDrivingLicenseTypeId() != null) {
                    selectedDlTypeId=String.valueOf(mainArray.getProfile().getDrivingLicenseTypeId());
                }
                if (mainArray.getProfile().getMobile() != null) {
                    mobile.setText(CodeEncryptorDecryptor.decrypt(mainArray.getProfile().getMobile(), DriverReg.this));
                }
                if (mainArray.getProfile().getEmail() != null) {
                    email.setText(CodeEncryptorDecryptor.decrypt(mainArray.getProfile().getEmail(), DriverReg.this));
                }



                // Locks the same set of fields that the edit_txt click re-enables.
                // btn_upload_document is relabelled NEXT because driverdocument, with a profile
                // present, opens the address editor instead of submitting.
                fname.setEnabled(false);
                lname.setEnabled(false);
                email.setEnabled(false);
                mobile.setEnabled(false);
                dob_txt.setEnabled(false);
                textView.setEnabled(false);
                age.setEnabled(false);
                aadhar.setEnabled(false);
                pan.setEnabled(false);
                dl_num.setEnabled(false);
                dl_type.setEnabled(false);
                btn_edit_document.setEnabled(false);
                btn_upload_document.setText("NEXT");
                btn_edit_document.setVisibility(View.VISIBLE);
                edit_txt.setVisibility(View.VISIBLE);
            }
        }
        Log.d("mainArray", "" + mainArray);

    }

    /**
     * Formats myCalendar as yyyy-MM-dd with Locale.US so the digits are ASCII on any device
     * locale. For example, 5 March 1990 becomes "1990-03-05". It writes only to the dob field,
     * never to dobnew.
     */
    private void updateLabel() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dob.setText(sdf.format(myCalendar.getTime()));
    }




    /**
     * Builds the DL type bottom sheet once. The dl_type click reuses it, and onClickClassButton
     * closes it. The list is fixed at half the screen height, so a long list scrolls inside the
     * sheet.
     */
    private void DLDialog() {
        dl_Dialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View sheetView2 = LayoutInflater.from(this).inflate(R.layout.zone_dialog_layout, null);
        dl_Dialog.setContentView(sheetView2);
        // This local textView is the sheet's title and hides the gender field of the same name
        // inside this method.
        TextView textView = (TextView) dl_Dialog.findViewById(R.id.context);
        textView.setText("Select DL Type");
        dlrecyclerview = (RecyclerView) dl_Dialog.findViewById(R.id.country_search_recycler);
        ViewGroup.LayoutParams params = dlrecyclerview.getLayoutParams();
        params.height = height;
        dlrecyclerview.setLayoutParams(params);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        dlrecyclerview.setLayoutManager(mLayoutManager);
        dlrecyclerview.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Posts an empty JSON object ("{}") to fetch the DL types. On success it swaps in a new
     * DLAdapter with this activity as listener. The progress dialog is closed on every path.
     */
    private void loadDLData() {
        progressDialog.show();
        apiInterface = ApiClient.getClient().create(APIInterface.class);
        JSONObject joo = new JSONObject();
        Call<DLListPojo> call1 = apiInterface.GetDLTypeList(joo.toString());
        call1.enqueue(new Callback<DLListPojo>() {
            @Override
            public void onResponse(Call<DLListPojo> call1, Response<DLListPojo> response1) {
                try {
                    // All four conditions must hold: an HTTP success, a body, code "200" and
                    // status "success", with case ignored. A null code or status throws inside the
                    // try, and the catch still closes the progress dialog.
                    if (response1.isSuccessful() && response1.body() != null && response1.body().getCode().equalsIgnoreCase("200") && response1.body().getStatus().equalsIgnoreCase("success")) {
                        dlList = response1.body().getData();
                        dlAdapter = new DLAdapter(dlList, DriverReg.this, DriverReg.this);
                        dlrecyclerview.setAdapter(dlAdapter);
                    }
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<DLListPojo> call1, Throwable t) {
                // On a network failure the list keeps its previous contents (empty at start), so
                // the sheet shows no rows.
                call1.cancel();
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    /**
     * Handles the main form button. With a loaded profile it opens EditAddressActivity with the
     * driver id and the model serialised back to JSON, without checking any fields. Otherwise it
     * checks the fields and registers a new driver.
     */
    public void driverdocument(View view) {
        if (mainArray != null) {
            if (mainArray.getProfile() != null) {
                Gson gson = new Gson();
                Intent intent = new Intent(this, EditAddressActivity.class);
                intent.putExtra("driverUniqueId", mainArray.getProfile().getDriverUniqueId());
                intent.putExtra("driverdata", gson.toJson(mainArray));
                startActivity(intent);
            }else {
                // Joins the fields as year-month-day without padding. "1990", "3", "5" gives
                // "1990-3-5", and an empty field leaves a leading, trailing or double "-", which the
                // check below rejects.
                // Checks stop at the first empty field, so only one error shows at a time.
                dobnew = yy_edit.getText().toString().trim() + ("-") + mm_edit.getText().toString().trim() + ("-") + dd_edit.getText().toString().trim();
                if (fname.getText().toString().isEmpty()) {
                    fname.setError("Enter First Name");
                } else if (lname.getText().toString().isEmpty()) {
                    lname.setError("Enter Last Name");
                } else if (mobile.getText().toString().isEmpty()) {
                    mobile.setError("Enter Mobile Number");
                } else if (email.getText().toString().isEmpty()) {
                    email.setError("Enter Email");
                } else if (dobnew.startsWith("-") || dobnew.endsWith("-") || dobnew.contains("--")) {
                    Toast.makeText(DriverReg.this,"Enter DOB",Toast.LENGTH_SHORT).show();
                } else if (selectedgender.isEmpty()) {
                    Toast.makeText(DriverReg.this,"Select Gender",Toast.LENGTH_SHORT).show();
                } else if (aadhar.getText().toString().isEmpty()) {
                    aadhar.setError("Enter Aadhar Number");
                } else if (pan.getText().toString().isEmpty()) {
                    pan.setError("Enter Pan Number");
                } else if (dl_num.getText().toString().isEmpty()) {
                    dl_num.setError("Enter DL Number");
                } else if (dl_type.getText().toString().isEmpty()) {
                    dl_type.setError("Select DL Type");
                } else {
                    submitRegistration();
                }
            }
        } else {
        // The same ordered checks as the branch above, for the case where no model was parsed at
        // all.
        dobnew = yy_edit.getText().toString().trim() + ("-") + mm_edit.getText().toString().trim() + ("-") + dd_edit.getText().toString().trim();
        if (fname.getText().toString().isEmpty()) {
            fname.setError("Enter First Name");
        } else if (lname.getText().toString().isEmpty()) {
            lname.setError("Enter Last Name");
        } else if (mobile.getText().toString().isEmpty()) {
            mobile.setError("Enter Mobile Number");
        } else if (email.getText().toString().isEmpty()) {
            email.setError("Enter Email");
        } else if (dobnew.startsWith("-") || dobnew.endsWith("-") || dobnew.contains("--")) {
            Toast.makeText(DriverReg.this,"Enter DOB",Toast.LENGTH_SHORT).show();
        } else if (selectedgender.isEmpty()) {
            Toast.makeText(DriverReg.this,"Select Gender",Toast.LENGTH_SHORT).show();
        } else if (aadhar.getText().toString().isEmpty()) {
            aadhar.setError("Enter Aadhar Number");
        } else if (pan.getText().toString().isEmpty()) {
            pan.setError("Enter Pan Number");
        } else if (dl_num.getText().toString().isEmpty()) {
            dl_num.setError("Enter DL Number");
        } else if (dl_type.getText().toString().isEmpty()) {
            dl_type.setError("Select DL Type");
        } else {
            submitRegistration();
        }
    }
    }

    /**
     * Sends the edited profile to driverEdit under the id set by the btn_edit_document click.
     * Mobile, email, Aadhaar, PAN and DL number pass through CodeEncryptorDecryptor.encrypt, while
     * names, gender and dob go as typed. Unlike submitRegistration, it sends no "age" and sends
     * the DL type id as an integer.
     */
    private void updateRegistration() {
        progressDialog.show();
        apiInterface = ApiClient.getClient().create(APIInterface.class);
        try {
            JSONObject obj = new JSONObject();
            obj.put("driverUniqueId", driverUniqueId);
            obj.put("firstName", fname.getText().toString());
            obj.put("lastName", lname.getText().toString());
            obj.put("mobile", CodeEncryptorDecryptor.encrypt(mobile.getText().toString(), DriverReg.this));
            obj.put("email", CodeEncryptorDecryptor.encrypt(email.getText().toString(), DriverReg.this));
            obj.put("gender", selectedgender);
            obj.put("dob", dobnew);
            // The client id comes from the saved Session preferences, not from the form.
            obj.put("clientUniqueId",session.getPref("clientUniqueId"));
            obj.put("aadhaarNumber", CodeEncryptorDecryptor.encrypt(aadhar.getText().toString(), DriverReg.this));
            obj.put("panNumber", CodeEncryptorDecryptor.encrypt(pan.getText().toString(), DriverReg.this));
            obj.put("vehicleDLnumber", CodeEncryptorDecryptor.encrypt(dl_num.getText().toString(), DriverReg.this));
            // Integer.parseInt throws on a null or non-numeric id. The catch below then closes the
            // progress dialog and shows "Something went wrong", so nothing is sent.
            obj.put("drivingLicenseTypeId", Integer.parseInt(selectedDlTypeId));

            JSONObject Profile = new JSONObject();

            // The nested "profile" object always carries empty file fields in this request.
            Profile.put("fileData", "");
            Profile.put("fileName", "");
            obj.put("profile", Profile);

            Log.d("fileName", obj.toString());
            Call<DriverRegPojo> driverRegPojoCall = apiInterface.driverEdit(obj.toString());
            driverRegPojoCall.enqueue(new Callback<DriverRegPojo>() {
                @Override
                public void onResponse(Call<DriverRegPojo> call, Response<DriverRegPojo> response) {
                    // When the body or status is null, no message is shown and only the progress
                    // dialog is closed. Any status other than "success" gives the server-down
                    // toast.
                    if (response.body() != null && response.body().getStatus() != null) {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(DriverReg.this);
                            builder.setMessage("Update Successfully Done !! \n" + "Want to update Address Now?");
                            builder.setCancelable(true);
                            builder.setPositiveButton(
                                    "Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            Gson gson = new Gson();
                                            Intent intent = new Intent(DriverReg.this, EditAddressActivity.class);
                                            // The address editor receives mainArray as parsed in
                                            // onCreate, not the values just edited on this form.
                                            intent.putExtra("driverUniqueId", mainArray.getProfile().getDriverUniqueId());
                                            intent.putExtra("driverdata", gson.toJson(mainArray));
                                            startActivity(intent);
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
                            // Touches outside the dialog do not close it, so the user has to
                            // answer Yes or No.
                            alert11.setCanceledOnTouchOutside(false);
                            builder.setCancelable(false);
                            alert11.show();
                        } else
                            Toast.makeText(DriverReg.this, "Server is Down Please try after sometime", Toast.LENGTH_SHORT).show();
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<DriverRegPojo> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
            Toast.makeText(DriverReg.this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Registers a new driver with the same field handling as updateRegistration, plus "age" and
     * with the DL type id sent as a string and no driverUniqueId. If building the JSON throws, the
     * stack trace is printed and no request is made.
     */
    private void submitRegistration() {
        progressDialog.show();
        apiInterface = ApiClient.getClient().create(APIInterface.class);
        try {
            JSONObject obj = new JSONObject();
            obj.put("firstName", fname.getText().toString());
            obj.put("lastName", lname.getText().toString());
            obj.put("mobile", CodeEncryptorDecryptor.encrypt(mobile.getText().toString(), DriverReg.this));
            obj.put("email", CodeEncryptorDecryptor.encrypt(email.getText().toString(), DriverReg.this));
            obj.put("gender", selectedgender);
            obj.put("age", age.getText().toString());
            obj.put("dob", dobnew);
            obj.put("clientUniqueId",session.getPref("clientUniqueId"));
            obj.put("aadhaarNumber", CodeEncryptorDecryptor.encrypt(aadhar.getText().toString(), DriverReg.this));
            obj.put("panNumber", CodeEncryptorDecryptor.encrypt(pan.getText().toString(), DriverReg.this));
            obj.put("vehicleDLnumber", CodeEncryptorDecryptor.encrypt(dl_num.getText().toString(), DriverReg.this));
            obj.put("drivingLicenseTypeId", selectedDlTypeId);

            JSONObject Profile = new JSONObject();

            Profile.put("fileData", "");
            Profile.put("fileName", "");
            obj.put("profile", Profile);

            Log.d("fileName", obj.toString());
            Call<DriverRegPojo> driverRegPojoCall = apiInterface.driverRegistrationPost(obj.toString());
            driverRegPojoCall.enqueue(new Callback<DriverRegPojo>() {
                @Override
                public void onResponse(Call<DriverRegPojo> call, Response<DriverRegPojo> response) {
                    if (response.body() != null && response.body().getStatus() != null) {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(DriverReg.this);
                            builder.setMessage("Signup Successfully Done !! \n" + "Want to Add Address Now?");
                            builder.setCancelable(true);

                            builder.setPositiveButton(
                                    "Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            Intent intent = new Intent(DriverReg.this, AddressActivity.class);
                                            // The new driver's id is taken from the registration
                                            // response and passed to AddressActivity.
                                            intent.putExtra("driverUniqueId", response.body().getData().getDriverUniqueId());
                                            startActivity(intent);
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
                            builder.setCancelable(false);
                            alert11.show();
                        } else
                            Toast.makeText(DriverReg.this, "Server is Down Please try after sometime", Toast.LENGTH_SHORT).show();
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<DriverRegPojo> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickClassButton(String dl_name, String dl_code) {
        dl_type.setText(dl_name);
        selectedDlTypeId = dl_code;
        dl_Dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.dl_type:
                dl_Dialog.show();
                break;
            // Swaps the read-only DOB label for the three entry fields and puts the cursor in the
            // day field.
            case R.id.dob_txt:
                edit_linear.setVisibility(View.VISIBLE);
                dob_txt.setVisibility(View.GONE);
                dd_edit.requestFocus();
                break;
            // Re-enables exactly the views disabled in onCreate's edit-mode block. The link itself
            // stays visible.
            case R.id.edit_txt:
                fname.setEnabled(true);
                lname.setEnabled(true);
                email.setEnabled(true);
                mobile.setEnabled(true);
                dob_txt.setEnabled(true);
                textView.setEnabled(true);
                age.setEnabled(true);
                aadhar.setEnabled(true);
                pan.setEnabled(true);
                dl_num.setEnabled(true);
                dl_type.setEnabled(true);
                btn_edit_document.setEnabled(true);
                break;
            case R.id.btn_edit_document:
                // This button is visible only after onCreate's profile branch ran, so getProfile()
                // is non-null here.
                driverUniqueId = mainArray.getProfile().getDriverUniqueId();
                // In edit mode dobnew already holds the profile date from onCreate. A day, month
                // and year typed into the revealed fields replace it.
                String typedDob = yy_edit.getText().toString().trim() + ("-") + mm_edit.getText().toString().trim() + ("-") + dd_edit.getText().toString().trim();
                // For example, a stored "1990-03-05" with blank fields gives typedDob "--" and is
                // kept, while typing 1991, 4 and 7 gives "1991-4-7". With no stored date and blank
                // fields, dobnew becomes "--" and the DOB check rejects it.
                if (dobnew == null || dobnew.isEmpty() || !typedDob.equals("--")) {
                    dobnew = typedDob;
                }
                if (fname.getText().toString().isEmpty()) {
                    fname.setError("Enter First Name");
                } else if (lname.getText().toString().isEmpty()) {
                    lname.setError("Enter Last Name");
                } else if (mobile.getText().toString().isEmpty()) {
                    mobile.setError("Enter Mobile Number");
                } else if (email.getText().toString().isEmpty()) {
                    email.setError("Enter Email");
                } else if (dobnew.isEmpty() || dobnew.startsWith("-") || dobnew.endsWith("-") || dobnew.contains("--")) {
                    Toast.makeText(DriverReg.this,"Enter DOB",Toast.LENGTH_SHORT).show();
                } else if (selectedgender.isEmpty()) {
                    Toast.makeText(DriverReg.this,"Select Gender",Toast.LENGTH_SHORT).show();
                } else if (aadhar.getText().toString().isEmpty()) {
                    aadhar.setError("Enter Aadhar Number");
                } else if (pan.getText().toString().isEmpty()) {
                    pan.setError("Enter Pan Number");
                } else if (dl_num.getText().toString().isEmpty()) {
                    dl_num.setError("Enter DL Number");
                } else if (dl_type.getText().toString().isEmpty()) {
                    dl_type.setError("Select DL Type");
                } else {

                    updateRegistration();
                }
                break;
            case R.id.camera_button:
                // From Android 6 on, a missing camera permission only triggers the request (code
                // 100) on this tap. Once the permission is granted, a later tap opens the cropper.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{android.Manifest.permission.CAMERA},
                                100);
                    } else {
                        onSelectImageClick(v);
                    }
                } else {
                    onSelectImageClick(v);
                }
                break;
            // Closes the preview, then AsyncCallerPhotoSave copies globalBitmapImageSet into
            // profileview.
            case R.id.txt_view_save:
                viewPhoto.dismiss();
                new AsyncCallerPhotoSave().execute();
                break;
            case R.id.cross:
                viewPhoto.dismiss();
                break;
        }

    }

    /**
     * Opens the cropper through the CropImage builder with guidelines on. Its result comes back to
     * onActivityResult.
     */
    public void onSelectImageClick(View view) {
        CropImage.activity(null)
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(this);
    }

    /**
     * Shows the cropped bitmap in a full-screen white dialog and keeps it in globalBitmapImageSet
     * for the save step. The dialog is shown before its views are looked up. Its cross and save
     * views route back to this activity's onClick.
     */
    private void viewPhoto(final Bitmap bmp2) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorWhite));
        }
        globalBitmapImageSet = bmp2;
        // custom dialog
        viewPhoto = new Dialog(this);
        viewPhoto.setContentView(R.layout.view_profile_image);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = viewPhoto.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            //This makes the dialog take up the full screen
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);

            viewPhoto.setCancelable(true);
            viewPhoto.getWindow().getAttributes().windowAnimations = R.style.DialogeAnimation;
            viewPhoto.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            viewPhoto.show();
            // setWhiteNavigationBar calls setLayerInsetTop, which needs Android 6, hence this
            // version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setWhiteNavigationBar(viewPhoto);
            }
        }
        ImageView profile_image = (ImageView) viewPhoto.findViewById(R.id.profile_image);
        ImageView cross = (ImageView) viewPhoto.findViewById(R.id.cross);
        TextView txt_view_save = (TextView) viewPhoto.findViewById(R.id.txt_view_save);
        txt_view_save.setVisibility(View.VISIBLE);

        //////////////////*****Onclick*****//////////////////
        cross.setOnClickListener(this);
        txt_view_save.setOnClickListener(this);
        session = new Session(this);
        profile_image.setImageBitmap(bmp2);
    }

    /**
     * Gives the dialog a two-layer background: an empty top layer and a white rectangle pushed
     * down by the full display height. Only the area below the screen height, where the navigation
     * bar sits, is painted white. On a 1920 px tall display, the white layer starts at y = 1920.
     */
    private void setWhiteNavigationBar(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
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

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String ddString = dd_edit.getText().toString();
        String mmString = mm_edit.getText().toString();
        String yyString = yy_edit.getText().toString();
        dd_edit.setSelection(ddString.length());
        mm_edit.setSelection(mmString.length());
        yy_edit.setSelection(yyString.length());

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs only when the changed field now holds exactly two characters. A year reaching "19"
        // therefore also re-checks day and month. A day over 31 (e.g. "35") or a month over 12 is
        // cleared with a toast, and clearing re-enters this watcher with length 0, which does
        // nothing.
        if (s.length() == 2)//size as per your requirement
        {
            String dd = dd_edit.getText().toString();
            String mm = mm_edit.getText().toString();
            if (!dd.equalsIgnoreCase("")) {
                int day = Integer.parseInt(dd);
                if (day > 31) {
                    dd_edit.setText("");
                    Toast.makeText(this, "Please enter valid date", Toast.LENGTH_SHORT).show();
                } else {
                    // Focus moves from day to month to year, leaving the day only when the day
                    // changed. When both day and month are full, the year request runs last, so
                    // focus ends on yy_edit.
                    if (dd_edit.length() == 2 && s == dd_edit.getText()) {
                        mm_edit.requestFocus();
                    }
                }
            }
            if (!mm.equalsIgnoreCase("")) {
                int month = Integer.parseInt(mm);
                if (month > 12) {
                    mm_edit.setText("");
                    Toast.makeText(this, "Please enter valid month", Toast.LENGTH_SHORT).show();
                } else {
                    // Unlike the day branch, this does not check which field changed. Any
                    // two-character edit, including in the day field, moves focus to the year
                    // while the month holds two digits.
                    if (mm_edit.length() == 2) {
                        yy_edit.requestFocus();
                    }
                }
            }
        }
    }

    /**
     * Its background step only prints the bitmap. onPostExecute, on the UI thread, sets it into
     * profileview and turns any exception into a toast and a log entry.
     */
    private class AsyncCallerPhotoSave extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //this method will be running on UI thread
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                System.out.println("=== bmp :  imagetype : " + globalBitmapImageSet);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            //this method will be running on UI thread
            System.out.println("===== globalBitmapImageSet : " + globalBitmapImageSet);
            try {
                profileview.setImageBitmap(globalBitmapImageSet);
            } catch (Exception e) {
                Toast.makeText(DriverReg.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                Log.e("Error", "" + e.toString());
            }

        }
    }

    /**
     * Explains a denied permission and offers to open this app's system settings page through
     * openSettings.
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


    /**
     * Opens the system details page for this package via a "package:" URI, under request code 101.
     */
    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }


    /**
     * Only the crop request code is handled. On RESULT_OK it takes the cropped image's URI, stores
     * the file name and base64 PNG, and opens the preview. A crop error shows the format toast.
     * Any other request code shows the same toast briefly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTUREIMAGE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri selectedImage = result.getUri();
                System.out.println("====== selectedImage : " + selectedImage);

                // CALL THIS METHOD TO GET THE ACTUAL PATH
                final File selectedImagePath = new File(getRealPathFromURI(selectedImage));
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    Bitmap bitmap2 = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.toByteArray().length);

                    // Only the last part of the resolved path, with no directories.
                    imgPath = selectedImagePath.getName();
                    encodedImage = getbase64(bitmap);

                } catch (IOException e) {
                    e.printStackTrace();

                }

                // The preview opens even when loading failed, in which case bitmap is still null.
                viewPhoto(bitmap);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "File format not Supported Kindly Upload JPG, PNG, JPEG, TIF, GIF, PDF", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "File format not Supported Kindly Upload JPG, PNG, JPEG, TIF, GIF, PDF", Toast.LENGTH_SHORT).show();
        }
    }

    // GET ACTUAL PATH
    private String getRealPathFromURI(Uri contentURI) {
        String result;
        Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            result = contentURI.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = cursor.getString(idx);
            cursor.close();
        }
        return result;
    }

    /**
     * Starts ImagePickerActivity with picker option 1 and a locked 1:1 aspect ratio, under
     * REQUEST_IMAGE.
     */
    private void launchGalleryIntent() {
        Intent intent = new Intent(this, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 1);
        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * Encodes the bitmap as PNG, so the quality value 10 has no effect because PNG is lossless.
     * NO_WRAP yields one line of base64 with no line breaks.
     */
    public static String getbase64(Bitmap bitmap) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 10, baos);
        byte[] imageBytes = baos.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.NO_WRAP);
    }

}
