/*
 * Collects a cab's details in a form and either registers a new cab or loads, shows and updates an
 * existing registration, sending hand-built JSON strings through Retrofit calls. onCreate binds
 * the fields, builds one bottom-sheet picker per list-valued field, starts the requests that fill
 * those pickers, wires four date fields to one shared date picker, and then looks up the existing
 * registration and cab details using ids from the launching Intent. Picker taps come back through
 * the adapter listener methods, which write the chosen text into a field and, for types, an id
 * into selectedcabtype or vehicleTypeId. When a registration is found, getDetail fills and locks
 * the form; edit_txt unlocks it, btn_edit_document posts an update, and cabdocument either opens
 * the address screen or posts a new registration. Retrofit delivers these callbacks on the main
 * thread, so the shared fields and the single progress dialog are only touched from that thread.
 */
package com.peltenix.registrationapp;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.registrationapp.Model.CabDetailsModel;
import com.peltenix.registrationapp.Model.CabNameModel;
import com.peltenix.registrationapp.Model.CabRegistrationModel;
import com.peltenix.registrationapp.Model.VahicleTypeModel;
import com.peltenix.registrationapp.adapter.CabAdapter;
import com.peltenix.registrationapp.adapter.CabColorAdapter;
import com.peltenix.registrationapp.adapter.CabDataAdapter;
import com.peltenix.registrationapp.adapter.CabFuelAdapter;
import com.peltenix.registrationapp.adapter.CabModelAdapter;
import com.peltenix.registrationapp.adapter.CabNameAdapter;
import com.peltenix.registrationapp.adapter.CabSheetAdapter;
import com.peltenix.registrationapp.adapter.CabTypeAdapter;
import com.peltenix.registrationapp.encdec.CodeEncryptorDecryptor;
import com.peltenix.registrationapp.interfaces.APIInterface;
import com.peltenix.registrationapp.pojo.CabColorPojo;
import com.peltenix.registrationapp.pojo.CabDetailsPojo;
import com.peltenix.registrationapp.pojo.CabListPojo;
import com.peltenix.registrationapp.pojo.CabModelPojo;
import com.peltenix.registrationapp.pojo.CabNamePojo;
import com.peltenix.registrationapp.pojo.CabRegPojo;
import com.peltenix.registrationapp.pojo.CabRegistrationPojo;
import com.peltenix.registrationapp.pojo.VahicleTypePojo;
import com.peltenix.registrationapp.retrofit.ApiClient;
import com.peltenix.registrationapp.session.Session;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is the listener for every picker adapter and for plain view clicks, so each adapter
 * calls back into this one object and onClick(View) dispatches by view id.
 */
public class CabReg extends AppCompatActivity implements CabAdapter.ListAdapterListener, View.OnClickListener, CabTypeAdapter.ListAdapterListener, CabNameAdapter.ListAdapterListener, CabModelAdapter.ListAdapterListener, CabColorAdapter.ListAdapterListener, CabSheetAdapter.ListAdapterListener, CabFuelAdapter.ListAdapterListener, CabDataAdapter.ListAdapterListener {
    /**
     * Half the screen height in pixels, computed in onCreate before any sheet is built and applied
     * as the fixed height of every picker list; a display 1920 pixels tall gives 960.
     */
    private int height;
    /**
     * One progress dialog shared by every request that shows it; when several such requests
     * overlap, whichever finishes first dismisses it for all of them.
     */
    ProgressDialog progressDialog;
    CabDetailsModel mainArray;
    RelativeLayout relative_back;
    /**
     * Owner id read from the launching Intent and sent with both detail lookups, with registration
     * and with update.
     */
    String cabOwnerUniqueId;
    Session session;
    EditText cab_name,cab_model,cab_number,cab_color,cab_seat,cab_owner;
    AutoCompleteTextView cab_type, del_vahicle_type;
    Button btn_edit_document,btn_upload_document;
    private APIInterface apiInterface;
    private RecyclerView vehiclerecyclerview;
    private RecyclerView cabnamerecyclerview, cab_model_recycler,cab_fuel_recycler,cab_color_recycler,cab_sheet_recycler;
    private RecyclerView cab_data_recycler;
    /**
     * Cab names from loadCabName, replaced as a whole list on a successful response.
     */
    private List<CabNameModel> cabNameList = new ArrayList<>();
    /**
     * Models for the most recently chosen cab name; loadCabModel swaps in a new list and a new
     * adapter for each name tapped.
     */
    private List<String> cabModelList = new ArrayList<>();
    private List<String> cabColorList = new ArrayList<>();
    /**
     * Seat counts "1" to "10", filled locally in onCreate and never fetched.
     */
    private List<String> cabSheetList = new ArrayList<>();
    private List<String> cabFuelList = new ArrayList<>();
    /**
     * The three fixed vehicle-data choices added in onCreate.
     */
    private List<String> cabDataList = new ArrayList<>();
    private CabAdapter cabAdapter;
    private CabTypeAdapter cabTypeAdapter;
    private CabNameAdapter cabNameAdapter;
    private CabModelAdapter cabModelAdapter;
    private CabColorAdapter cabColorAdapter;
    private CabSheetAdapter cabSheetAdapter;
    private CabDataAdapter cabDataAdapter;
    private CabFuelAdapter cabFuelAdapter;
    /**
     * Cab type entries from loadCabData, listed in dl_Dialog.
     */
    private ArrayList<CabListPojo.Datum> cabList;
    /**
     * One bottom sheet per picker; each is built once in onCreate and then only shown and
     * dismissed, so its list keeps the last adapter set on it between openings.
     */
    private BottomSheetDialog dl_Dialog, cabType_Dialog,cab_Dialog,cab_Model_Dialog,cab_Color_Dialog,cab_sheet_Dialog,cab_data_Dialog,cab_Fuel_Dialog;
    /**
     * Id of the chosen cab type, sent as cabTypeUniqueId; set by onClickClassButton or restored by
     * getDetail, and still the empty string when neither has happened.
     */
    private String selectedcabtype = "";
    /**
     * Id of the chosen vehicle type, sent as vehicleTypeUniqueId; set by onClickButton or restored
     * by getDetail, otherwise empty.
     */
    private String vehicleTypeId = "";
    private RecyclerView cabrecyclerview;
    /**
     * Overwritten in onCreate with the Intent extra, which is null when the extra is absent;
     * org.json's put with a null value leaves the key out, so the lookups and update then send no
     * registration id at all.
     */
    String cabRegistrationUniqueId="";
    EditText del_cab_registration_date;
    EditText del_cab_km_run;
    EditText del_cab_permit_issue_date;
    EditText del_cab_permit_expiry_date;
    EditText del_cab_manu_date;
    EditText del_cab_vehicle_data;
    EditText del_cab_fuel_type, del_cab_owner_aadhar, del_cab_owner_pan;
    EditText rc_num;
    TextView edit_txt;
    /**
     * Cab details stored by getDetailNew and handed on as Gson JSON to the address screen by
     * cabdocument and by the update's Yes button.
     */
    CabDetailsModel cabDetailsModel;
    /**
     * Non-null only after getDetail receives registration data; cabdocument uses it to choose
     * between opening the address screen and posting a new registration.
     */
    CabRegistrationModel cabRegistrationModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cab_reg);
        progressDialog = new ProgressDialog(this);
        session = new Session(this);
        // Reads the display metrics once so every picker list built below can be sized to half the
        // screen before its dialog exists.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowmanager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowmanager.getDefaultDisplay().getMetrics(displayMetrics);
        int height_test = displayMetrics.heightPixels;
        height = (height_test / 2);
        del_cab_registration_date = (EditText) findViewById(R.id.del_cab_registration_date);
        del_cab_km_run = (EditText) findViewById(R.id.del_cab_km_run);
        del_cab_permit_issue_date = (EditText) findViewById(R.id.del_cab_permit_issue_date);
        del_cab_permit_expiry_date = (EditText) findViewById(R.id.del_cab_permit_expiry_date);
        del_cab_manu_date = (EditText) findViewById(R.id.del_cab_manu_date);
        // The anonymous listener set on this same field further down replaces this one, so taps on
        // the manufacture date open the date picker instead of reaching onClick(View).
        del_cab_manu_date.setOnClickListener(this);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        btn_edit_document =  (Button) findViewById(R.id.btn_edit_document);
        del_cab_owner_aadhar =  (EditText) findViewById(R.id.del_cab_owner_aadhar);
        del_cab_owner_pan =  (EditText) findViewById(R.id.del_cab_owner_pan);
        del_cab_fuel_type =  (EditText) findViewById(R.id.del_cab_fuel_type);
        del_cab_vehicle_data =  (EditText) findViewById(R.id.del_cab_vehicle_data);
        btn_upload_document =  (Button) findViewById(R.id.btn_upload_document);
        edit_txt =  (TextView) findViewById(R.id.edit_txt);
        edit_txt.setOnClickListener(this);
        del_cab_fuel_type.setOnClickListener(this);
        del_cab_vehicle_data.setOnClickListener(this);
        btn_edit_document.setOnClickListener(this);
        // The update button starts hidden; getDetail makes it visible only when an existing
        // registration comes back.
        btn_edit_document.setVisibility(View.GONE);
        relative_back.setOnClickListener(this);
        cab_owner = (EditText) findViewById(R.id.del_cab_owner);
        del_vahicle_type = (AutoCompleteTextView) findViewById(R.id.del_vahicle_type);
        del_vahicle_type.setOnClickListener(this);
        cab_name = (EditText) findViewById(R.id.del_cab_name);
        cab_name.setOnClickListener(this);
        cab_model = (EditText) findViewById(R.id.del_cab_model);
        cab_model.setOnClickListener(this);
        cab_number = (EditText) findViewById(R.id.del_cab_number);
        cab_color = (EditText) findViewById(R.id.del_cab_color);
        cab_color.setOnClickListener(this);
        cab_seat = (EditText) findViewById(R.id.del_cab_seat);
        cab_seat.setOnClickListener(this);
        rc_num = (EditText) findViewById(R.id.del_rc_num);
        cab_type = (AutoCompleteTextView) findViewById(R.id.del_cab_type);
        // Loaders and sheet builders are interleaved here; this works because each response
        // callback is posted to the main thread and runs after onCreate returns, by which time
        // every builder has assigned the recycler view that callback fills.
        loadCabData();
        CabNameDialog();
        CabDialog();
        CabTypeDialog();
        loadCabTypeData();
        loadCabName();
        CabColorDialog();
        CabSheetDialog();
        CabModelDialog();
        loadCabColor();
        CabFuelDialog();
        loadCabFuel();
        CabDataDialog();
        // Seat choices are fixed locally and added after CabSheetDialog has run, so
        // cab_sheet_recycler already exists when the adapter is attached below.
        cabSheetList.add("1");
        cabSheetList.add("2");
        cabSheetList.add("3");
        cabSheetList.add("4");
        cabSheetList.add("5");
        cabSheetList.add("6");
        cabSheetList.add("7");
        cabSheetList.add("8");
        cabSheetList.add("9");
        cabSheetList.add("10");
        cabDataList.add("First");
        cabDataList.add("Second");
        cabDataList.add("Third");
        // Both local adapters need the recycler views that CabSheetDialog and CabDataDialog
        // assigned above; moving these lines before those calls would dereference a null field.
        cabSheetAdapter = new CabSheetAdapter(cabSheetList, this, this);
        cab_sheet_recycler.setAdapter(cabSheetAdapter);
        cabDataAdapter = new CabDataAdapter(cabDataList, this, this);
        cab_data_recycler.setAdapter(cabDataAdapter);
//date picker

      final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };
      // Each picker opens at myCalendar's current value, which is the current date at first and
      // afterwards the last date picked in any of the four fields.
      del_cab_manu_date.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              // 0 routes the picked date to the manufacture date field in updateLabel.
              date_type = 0;
              new DatePickerDialog(CabReg.this, date, myCalendar
                      .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                      myCalendar.get(Calendar.DAY_OF_MONTH)).show();
          }
      });
        del_cab_permit_issue_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1 routes the picked date to the permit issue date field.
                date_type = 1;
                new DatePickerDialog(CabReg.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        del_cab_permit_expiry_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 2 routes the picked date to the permit expiry date field.
                date_type = 2;
                new DatePickerDialog(CabReg.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        del_cab_registration_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 3 routes the picked date to the registration date field.
                date_type = 3;
                new DatePickerDialog(CabReg.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        getIntent().getStringExtra("cabDetailsModel");
        // Both ids are read here, before the two lookups below that send them.
        cabOwnerUniqueId = getIntent().getStringExtra("cabOwnerUniqueId");
        cabRegistrationUniqueId =getIntent().getStringExtra("cabRegistrationUniqueId");
        // The two lookups run side by side: getDetail fills the form and sets
        // cabRegistrationModel, getDetailNew stores cabDetailsModel for the address screen;
        // neither waits for the other and their responses may arrive in either order.
        getDetail(cabRegistrationUniqueId, cabOwnerUniqueId);
        getDetailNew(cabRegistrationUniqueId, cabOwnerUniqueId);
        Log.d("mainArray",""+mainArray);
        // cab_type opens the cab type sheet through the R.id.del_cab_type case in onClick(View).
        cab_type.setOnClickListener(this);

    }

    /**
     * Selects the field the shared picker writes to: 0 manufacture, 1 permit issue, 2 permit
     * expiry, 3 registration; any other value leaves every field untouched.
     */
    int date_type = 0;
    /**
     * Shared by all four pickers, so a date chosen for one field becomes the starting date of the
     * next picker opened for any field.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * Formats myCalendar as year-month-day with US-locale digits; Calendar months are zero-based
     * while the pattern prints them one-based, so a picker month index of 2 and day 7 appear as
     * "-03-07" after the four-digit year.
     */
    private void updateLabel() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        if (date_type ==0) {
            del_cab_manu_date.setText(sdf.format(myCalendar.getTime()));
        } else if (date_type ==1) {
            del_cab_permit_issue_date.setText(sdf.format(myCalendar.getTime()));
        }else if (date_type ==2) {
            del_cab_permit_expiry_date.setText(sdf.format(myCalendar.getTime()));
        }else if (date_type ==3) {
            del_cab_registration_date.setText(sdf.format(myCalendar.getTime()));
        }
    }

    /**
     * With a loaded registration it opens the address screen carrying the cab details as JSON plus
     * the registration id; otherwise it posts the form as a new registration. The choice rests on
     * getDetail's response, so a tap before that response arrives takes the registration branch.
     */
    public void cabdocument(View view) {
        if (cabRegistrationModel != null) {
            // If getDetailNew has not stored a model yet, Gson serializes the null field as the
            // text "null", and that is what the address screen receives.
            Gson gson = new Gson();
            Intent intent = new Intent(this, CabAddressActivity.class).
                    putExtra("cabDetailsModel", gson.toJson(cabDetailsModel)).
                    putExtra("cabRegistrationUniqueId", cabRegistrationUniqueId);
            startActivity(intent);
        }else {
            cabRegistration();
        }

    }
    /**
     * Posts both ids and stores the returned cab details; a failed request, missing body, non-200
     * code or non-success status leaves cabDetailsModel as it was, and no form field is touched
     * here.
     */
    private void getDetailNew(String cabRegistrationUniqueId, String cabOwnerUniqueId) {
        progressDialog.show();
        apiInterface = ApiClient.getClient().create(APIInterface.class);
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("cabRegistrationUniqueId", cabRegistrationUniqueId);
            paramObject.put("cabOwnerUniqueId", cabOwnerUniqueId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiInterface.getCabdetail(paramObject.toString()).enqueue(new Callback<CabDetailsPojo>() {
            @Override
            public void onResponse(Call<CabDetailsPojo> call, Response<CabDetailsPojo> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        // Code and status are compared ignoring case; a null code or status throws
                        // inside the try, and the outer catch still dismisses the progress dialog.
                        if (response.body().getCode().equalsIgnoreCase("200") && response.body().getStatus().equalsIgnoreCase("success")) {
                            try {
                                cabDetailsModel = response.body().getData();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                    // Dismissed after every handled response, successful or not, so the shared
                    // dialog does not stay on screen.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<CabDetailsPojo> call, Throwable t) {
                // On a network failure the dialog is closed and no message is shown;
                // cabDetailsModel stays null.
                call.cancel();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends the whole form plus the registration id to the edit endpoint; it is reached only
     * through btn_edit_document, which getDetail makes visible and edit_txt enables.
     */
    private void cabUpdate() {
        progressDialog.show();
        apiInterface = ApiClient.getClient().create(APIInterface.class);
        try {
            JSONObject paramObject = new JSONObject();
            paramObject.put("cabRegistrationUniqueId",cabRegistrationUniqueId);
            // Empty string unless a cab type was picked in dl_Dialog or restored by getDetail.
            paramObject.put("cabTypeUniqueId", selectedcabtype);
            paramObject.put("cabOwnerUniqueId", cabOwnerUniqueId);
            paramObject.put("cabName", cab_name.getText().toString());
            paramObject.put("cabModal", cab_model.getText().toString());
            paramObject.put("cabNumber", cab_number.getText().toString());
            paramObject.put("cabColor", cab_color.getText().toString());
            // The seat count goes as the field's text, while kilometres are parsed to a number a
            // few lines below.
            paramObject.put("totalSeat", cab_seat.getText().toString());
            paramObject.put("registrationDate", del_cab_registration_date.getText().toString());
            paramObject.put("manufactureDate", del_cab_manu_date.getText().toString());
            paramObject.put("permitIssueDate", del_cab_permit_issue_date.getText().toString());
            paramObject.put("permitExpiryDate", del_cab_permit_expiry_date.getText().toString());
            paramObject.put("fuelType", del_cab_fuel_type.getText().toString());
            // Update sends kilometres as a double. A blank or non-numeric entry throws
            // NumberFormatException, and "NaN" makes JSONObject.put throw JSONException. Both land
            // in the catch below, which closes the dialog and flags the field; nothing is posted.
            paramObject.put("kmConsumed", Double.parseDouble(del_cab_km_run.getText().toString()));
            paramObject.put("modelType", del_cab_vehicle_data.getText().toString());
            // Both condition fields are always sent as empty strings from this screen.
            paramObject.put("internalCondication", "");
            paramObject.put("externalCondication", "");
            // rcNumber carries the cab number text passed through CodeEncryptorDecryptor.encrypt
            // with this activity as context.
            paramObject.put("rcNumber", CodeEncryptorDecryptor.encrypt(cab_number.getText().toString(), CabReg.this));
            paramObject.put("vehicleTypeUniqueId", vehicleTypeId);
            // The client id comes from the stored session preferences, not from the form.
            paramObject.put("clientUniqueId", session.getPref("clientUniqueId"));
            Log.d("rcNumber", paramObject.toString());
            apiInterface.postCabEdit(paramObject.toString()).enqueue(new Callback<CabRegPojo>() {
                @Override
                public void onResponse(Call<CabRegPojo> call, final Response<CabRegPojo> response) {
                    // A missing body or a null status skips both the confirmation dialog and the
                    // toast; only the progress dialog is dismissed below.
                    if (response.body() != null && response.body().getStatus() != null) {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(CabReg.this);
                            builder.setMessage("Update Successfully Done !! \nWant to update Address Now?");
                            builder.setCancelable(true);
                            builder.setPositiveButton(
                                    "Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            Gson gson = new Gson();
                                            // Yes opens the address screen with the cab details
                                            // from getDetailNew, without the registration id that
                                            // cabdocument adds, and leaves this activity on the
                                            // back stack.
                                            Intent intent = new Intent(CabReg.this, CabAddressActivity.class).
                                                    putExtra("cabDetailsModel", gson.toJson(cabDetailsModel));
                                            startActivity(intent);

                                        }
                                    });
                            builder.setNegativeButton(
                                    "No",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            // No closes this screen and returns to whatever
                                            // launched it.
                                            finish();
                                        }
                                    });

                            AlertDialog alert = builder.create();
                            // Outside taps and back presses cannot close the dialog, so the user
                            // has to answer Yes or No.
                            alert.setCanceledOnTouchOutside(false);
                            alert.setCancelable(false);
                            alert.show();

                        } else {
                            // Every status other than success gets this same message.
                            Toast.makeText(CabReg.this, "Server is Down Please try after sometime",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Reached on every path through onResponse, so the progress dialog always
                    // closes once an answer arrives.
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
            del_cab_km_run.setError("Enter Kilometres Run");
        }
    }

    /**
     * Posts the form as a new registration with the same fields as cabUpdate except the
     * registration id; reached from cabdocument while cabRegistrationModel is still null.
     */
    private void cabRegistration() {
        progressDialog.show();
        apiInterface = ApiClient.getClient().create(APIInterface.class);
        try {
            JSONObject paramObject = new JSONObject();
            paramObject.put("cabTypeUniqueId", selectedcabtype);
            paramObject.put("cabOwnerUniqueId", cabOwnerUniqueId);
            paramObject.put("cabName", cab_name.getText().toString());
            paramObject.put("cabModal", cab_model.getText().toString());
            paramObject.put("cabNumber", cab_number.getText().toString());
            paramObject.put("cabColor", cab_color.getText().toString());
            paramObject.put("totalSeat", cab_seat.getText().toString());
            paramObject.put("registrationDate", del_cab_registration_date.getText().toString());
            paramObject.put("manufactureDate", del_cab_manu_date.getText().toString());
            paramObject.put("permitIssueDate", del_cab_permit_issue_date.getText().toString());
            paramObject.put("permitExpiryDate", del_cab_permit_expiry_date.getText().toString());
            paramObject.put("fuelType", del_cab_fuel_type.getText().toString());
            // Registration parses kilometres as a double, as cabUpdate does. A blank entry throws
            // here, and the catch below closes the dialog, flags the field and skips the request.
            paramObject.put("kmConsumed", Double.parseDouble(del_cab_km_run.getText().toString()));
            paramObject.put("modelType", del_cab_vehicle_data.getText().toString());
            paramObject.put("internalCondication", "");
            paramObject.put("externalCondication", "");
            paramObject.put("rcNumber", CodeEncryptorDecryptor.encrypt(cab_number.getText().toString(), CabReg.this));
            paramObject.put("vehicleTypeUniqueId", vehicleTypeId);
            paramObject.put("clientUniqueId", session.getPref("clientUniqueId"));
            Log.d("rcNumber", paramObject.toString());
            apiInterface.cabRegistrationPost(paramObject.toString()).enqueue(new Callback<CabRegPojo>() {
                @Override
                public void onResponse(Call<CabRegPojo> call, final Response<CabRegPojo> response) {
                    if (response.body() != null && response.body().getStatus() != null) {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(CabReg.this);
                            // Success asks whether to continue straight to the address step.
                            builder.setMessage("Signup Successfully Done !! \nWant to Add Address Now?");
                            builder.setCancelable(true);
                            builder.setPositiveButton(
                                    "Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                          // Yes passes the owner id taken from the response's data
                                          // to the address screen, rather than the id this
                                          // activity received.
                                          Intent intent =  new Intent(CabReg.this, CabAddressActivity.class).
                                                    putExtra("cabOwnerUniqueId", response.body().getData().getCabOwnerUniqueId());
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

                            // As with the update dialog, it cannot be dismissed without choosing a
                            // button.
                            AlertDialog alert = builder.create();
                            alert.setCanceledOnTouchOutside(false);
                            alert.setCancelable(false);
                            alert.show();

                        } else {
                            Toast.makeText(CabReg.this, "Server is Down Please try after sometime",
                                    Toast.LENGTH_SHORT).show();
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
            del_cab_km_run.setError("Enter Kilometres Run");
        }
    }
    /**
     * Fetches the models for one cab name id and is called from onClickCabName; each success
     * replaces both the list and the adapter, so the model sheet only ever lists the latest chosen
     * name's models.
     */
    private void loadCabModel(String cabNameUniqueId) {
        progressDialog.show();
        apiInterface = ApiClient.getClient().create(APIInterface.class);
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("cabNameUniqueId", cabNameUniqueId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiInterface.cab_models(paramObject.toString()).enqueue(new Callback<CabModelPojo>() {
            @Override
            public void onResponse(Call<CabModelPojo> call, Response<CabModelPojo> response) {
                try {
                    // A failed or unsuccessful response leaves the previous adapter in place, so
                    // the sheet keeps the models of the earlier name.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getCode().equalsIgnoreCase("200") && response.body().getStatus().equalsIgnoreCase("success")) {
                            cabModelList = response.body().getData();
                            cabModelAdapter = new CabModelAdapter(cabModelList, CabReg.this, CabReg.this);
                            cab_model_recycler.setAdapter(cabModelAdapter);
                        }
                    }
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<CabModelPojo> call, Throwable t) {
                call.cancel();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
    /**
     * Loads colour choices once at startup with an empty JSON object "{}" as body and without the
     * progress dialog; on any failure the colour sheet stays empty and nothing is shown to the
     * user.
     */
    private void loadCabColor() {
        apiInterface = ApiClient.getClient().create(APIInterface.class);
        JSONObject paramObject = new JSONObject();
        apiInterface.cab_colors(paramObject.toString()).enqueue(new Callback<CabColorPojo>() {
            @Override
            public void onResponse(Call<CabColorPojo> call, Response<CabColorPojo> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getCode().equalsIgnoreCase("200") && response.body().getStatus().equalsIgnoreCase("success")) {
                            cabColorList = response.body().getData();
                            cabColorAdapter = new CabColorAdapter(cabColorList, CabReg.this, CabReg.this);
                            cab_color_recycler.setAdapter(cabColorAdapter);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CabColorPojo> call, Throwable t) {
                call.cancel();
            }
        });
    }
    /**
     * Loads fuel types once at startup in the same way as colours, with no progress dialog.
     */
    private void loadCabFuel() {
        apiInterface = ApiClient.getClient().create(APIInterface.class);
        JSONObject paramObject = new JSONObject();
        // Fuel types are read through CabColorPojo, the same response type the colour request
        // uses, and its data becomes the string list behind the fuel sheet.
        apiInterface.cab_fueltype(paramObject.toString()).enqueue(new Callback<CabColorPojo>() {
            @Override
            public void onResponse(Call<CabColorPojo> call, Response<CabColorPojo> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getCode().equalsIgnoreCase("200") && response.body().getStatus().equalsIgnoreCase("success")) {
                            cabFuelList = response.body().getData();
                            cabFuelAdapter = new CabFuelAdapter(cabFuelList, CabReg.this, CabReg.this);
                            cab_fuel_recycler.setAdapter(cabFuelAdapter);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CabColorPojo> call, Throwable t) {
                call.cancel();
            }
        });
    }
    /**
     * Loads cab names at startup; taps in the name sheet deliver a name and its id to
     * onClickCabName, which chains into loadCabModel.
     */
    private void loadCabName() {
        apiInterface = ApiClient.getClient().create(APIInterface.class);
        JSONObject paramObject = new JSONObject();
        apiInterface.cab_names(paramObject.toString()).enqueue(new Callback<CabNamePojo>() {
            @Override
            public void onResponse(Call<CabNamePojo> call, Response<CabNamePojo> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getCode().equalsIgnoreCase("200") && response.body().getStatus().equalsIgnoreCase("success")) {
                            cabNameList = response.body().getData();
                            cabNameAdapter = new CabNameAdapter(cabNameList, CabReg.this, CabReg.this);
                            cabnamerecyclerview.setAdapter(cabNameAdapter);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CabNamePojo> call, Throwable t) {
                call.cancel();
            }
        });
    }

    /**
     * Loads the entries of the cab type sheet, dl_Dialog, through GetCabTypeList; the adapter is
     * built with this activity as its listener.
     */
    private void loadCabData() {
        apiInterface = ApiClient.getClient().create(APIInterface.class);
        JSONObject paramObject = new JSONObject();
        apiInterface.GetCabTypeList(paramObject.toString()).enqueue(new Callback<CabListPojo>() {
            @Override
            public void onResponse(Call<CabListPojo> call, Response<CabListPojo> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getCode().equalsIgnoreCase("200") && response.body().getStatus().equalsIgnoreCase("success")) {
                            cabList = response.body().getData();
                            cabAdapter = new CabAdapter(cabList, CabReg.this, CabReg.this);
                            cabrecyclerview.setAdapter(cabAdapter);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CabListPojo> call, Throwable t) {
                call.cancel();
            }
        });
    }

    /**
     * Loads the vehicle type entries for cabType_Dialog; among the list loaders started in
     * onCreate it is the only one that shows the progress dialog.
     */
    private void loadCabTypeData() {
        progressDialog.show();
        apiInterface = ApiClient.getClient().create(APIInterface.class);
        JSONObject paramObject = new JSONObject();
        apiInterface.vehicletype(paramObject.toString()).enqueue(new Callback<VahicleTypePojo>() {
            @Override
            public void onResponse(Call<VahicleTypePojo> call, Response<VahicleTypePojo> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getCode().equalsIgnoreCase("200") && response.body().getStatus().equalsIgnoreCase("success")) {
                            // The body is kept in a local so its data list can be handed straight
                            // to a new adapter.
                            VahicleTypePojo vehicleTypePojo = response.body();
                            List<VahicleTypeModel> vehicleTypeList = vehicleTypePojo.getData();
                            cabTypeAdapter = new CabTypeAdapter(vehicleTypeList, CabReg.this,CabReg.this);
                            vehiclerecyclerview.setAdapter(cabTypeAdapter);
                        }
                    }
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<VahicleTypePojo> call, Throwable t) {
                call.cancel();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    /**
     * Builds the cab type sheet; like every builder below it inflates a layout, sets the title,
     * finds the recycler view inside the dialog's own content, fixes its height to half the screen
     * and gives it a vertical linear layout manager.
     */
    private void CabDialog() {
        dl_Dialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View sheetView = LayoutInflater.from(this).inflate(R.layout.zone_dialog_layout, null);
        dl_Dialog.setContentView(sheetView);

        // Looked up inside this dialog's content, so the same id used in another sheet's layout
        // refers to a different view.
        TextView context = (TextView) dl_Dialog.findViewById(R.id.context);
        context.setText("Select Cab Type");
        cabrecyclerview = (RecyclerView) dl_Dialog.findViewById(R.id.country_search_recycler);
        ViewGroup.LayoutParams params = cabrecyclerview.getLayoutParams();
        // A fixed height of half the screen makes long lists scroll inside the sheet instead of
        // growing it.
        params.height = height;
        cabrecyclerview.setLayoutParams(params);

        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(this);
        cabrecyclerview.setLayoutManager(mLayoutManager1);
        cabrecyclerview.setItemAnimator(new DefaultItemAnimator());

    }

    /**
     * Builds the model sheet, whose list loadCabModel fills after each cab name pick.
     */
    private void CabModelDialog() {
        cab_Model_Dialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View sheetView = LayoutInflater.from(this).inflate(R.layout.cabmodel_dialog_layout, null);
        cab_Model_Dialog.setContentView(sheetView);

        TextView context = (TextView) cab_Model_Dialog.findViewById(R.id.context);
        context.setText("Select Cab Model");
        cab_model_recycler = (RecyclerView) cab_Model_Dialog.findViewById(R.id.cab_model_recycler);

        ViewGroup.LayoutParams params = cab_model_recycler.getLayoutParams();
        params.height = height;
        cab_model_recycler.setLayoutParams(params);

        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(this);
        cab_model_recycler.setLayoutManager(mLayoutManager1);
        cab_model_recycler.setItemAnimator(new DefaultItemAnimator());

    }

    /**
     * Builds the colour sheet filled by loadCabColor.
     */
    private void CabColorDialog() {
        cab_Color_Dialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View sheetView = LayoutInflater.from(this).inflate(R.layout.cabcolor_dialog_layout, null);
        cab_Color_Dialog.setContentView(sheetView);

        TextView context = (TextView) cab_Color_Dialog.findViewById(R.id.context);
        context.setText("Select Cab Color");
        cab_color_recycler = (RecyclerView) cab_Color_Dialog.findViewById(R.id.cab_color_recycler);

        ViewGroup.LayoutParams params = cab_color_recycler.getLayoutParams();
        params.height = height;
        cab_color_recycler.setLayoutParams(params);

        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(this);
        cab_color_recycler.setLayoutManager(mLayoutManager1);
        cab_color_recycler.setItemAnimator(new DefaultItemAnimator());

    }
    /**
     * Builds the fuel sheet filled by loadCabFuel.
     */
    private void CabFuelDialog() {
        cab_Fuel_Dialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View sheetView = LayoutInflater.from(this).inflate(R.layout.cabfuel_dialog_layout, null);
        cab_Fuel_Dialog.setContentView(sheetView);

        TextView context = (TextView) cab_Fuel_Dialog.findViewById(R.id.context);
        context.setText("Select fuel type");
        cab_fuel_recycler = (RecyclerView) cab_Fuel_Dialog.findViewById(R.id.cab_fuel_recycler);

        ViewGroup.LayoutParams params = cab_fuel_recycler.getLayoutParams();
        params.height = height;
        cab_fuel_recycler.setLayoutParams(params);

        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(this);
        cab_fuel_recycler.setLayoutManager(mLayoutManager1);
        cab_fuel_recycler.setItemAnimator(new DefaultItemAnimator());

    }

    /**
     * Builds the seat sheet; its fixed list is attached right after this runs in onCreate.
     */
    private void CabSheetDialog() {
        cab_sheet_Dialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View sheetView = LayoutInflater.from(this).inflate(R.layout.cabsheet_dialog_layout, null);
        cab_sheet_Dialog.setContentView(sheetView);

        TextView context = (TextView) cab_sheet_Dialog.findViewById(R.id.context);
        context.setText("Select Cab sheet");
        cab_sheet_recycler = (RecyclerView) cab_sheet_Dialog.findViewById(R.id.cab_sheet_recycler);

        ViewGroup.LayoutParams params = cab_sheet_recycler.getLayoutParams();
        params.height = height;
        cab_sheet_recycler.setLayoutParams(params);

        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(this);
        cab_sheet_recycler.setLayoutManager(mLayoutManager1);
        cab_sheet_recycler.setItemAnimator(new DefaultItemAnimator());

    }
    /**
     * Builds the vehicle-data sheet for the three fixed choices.
     */
    private void CabDataDialog() {
        cab_data_Dialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View sheetView = LayoutInflater.from(this).inflate(R.layout.cabdata_dialog_layout, null);
        cab_data_Dialog.setContentView(sheetView);

        TextView context = (TextView) cab_data_Dialog.findViewById(R.id.context);
        context.setText("Select Vehicle Data");
        cab_data_recycler = (RecyclerView) cab_data_Dialog.findViewById(R.id.cab_data_recycler);

        ViewGroup.LayoutParams params = cab_data_recycler.getLayoutParams();
        params.height = height;
        cab_data_recycler.setLayoutParams(params);

        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(this);
        cab_data_recycler.setLayoutManager(mLayoutManager1);
        cab_data_recycler.setItemAnimator(new DefaultItemAnimator());

    }


    /**
     * Builds the cab name sheet filled by loadCabName.
     */
    private void CabNameDialog() {
        cab_Dialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View sheetView = LayoutInflater.from(this).inflate(R.layout.cabname_dialog_layout, null);
        cab_Dialog.setContentView(sheetView);

        TextView context = (TextView) cab_Dialog.findViewById(R.id.context);
        context.setText("Select Cab Name");
        cabnamerecyclerview = (RecyclerView) cab_Dialog.findViewById(R.id.cabnamerecyclerview);

        ViewGroup.LayoutParams params = cabnamerecyclerview.getLayoutParams();
        params.height = height;
        cabnamerecyclerview.setLayoutParams(params);

        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(this);
        cabnamerecyclerview.setLayoutManager(mLayoutManager1);
        cabnamerecyclerview.setItemAnimator(new DefaultItemAnimator());

    }


    /**
     * Builds the vehicle type sheet filled by loadCabTypeData.
     */
    private void CabTypeDialog() {
        cabType_Dialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View sheetView = LayoutInflater.from(this).inflate(R.layout.vehicle_dialog_layout, null);
        cabType_Dialog.setContentView(sheetView);
        TextView context = (TextView) cabType_Dialog.findViewById(R.id.context);
        context.setText("Select Vehicle Type");
        // Uses the same view id as the cab type sheet, but the lookup searches only this dialog's
        // inflated layout, so vehiclerecyclerview and cabrecyclerview are different views.
        vehiclerecyclerview = (RecyclerView) cabType_Dialog.findViewById(R.id.country_search_recycler);

        ViewGroup.LayoutParams params = vehiclerecyclerview.getLayoutParams();
        params.height = height;
        vehiclerecyclerview.setLayoutParams(params);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        vehiclerecyclerview.setLayoutManager(mLayoutManager);
        vehiclerecyclerview.setItemAnimator(new DefaultItemAnimator());


    }
    /**
     * Stores the chosen cab type's label for display and its id for requests, then closes
     * dl_Dialog.
     */
    @Override
    public void onClickClassButton(String text,String cabTypeUniqueId) {
        cab_type.setText(text);
        selectedcabtype = cabTypeUniqueId;
        dl_Dialog.dismiss();
    }
    /**
     * Handles clicks for views registered with this activity; the four date fields have their own
     * listeners and never arrive here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.relative_back:
                finish();
                break;
            // Re-enables the fields getDetail disabled, together with the update button, which
            // lets btn_edit_document reach cabUpdate.
            case R.id.edit_txt:
                cab_name.setEnabled(true);
                cab_model.setEnabled(true);
                cab_number.setEnabled(true);
                cab_color.setEnabled(true);
                cab_seat.setEnabled(true);
                cab_type.setEnabled(true);
                del_vahicle_type.setEnabled(true);
                del_cab_manu_date.setEnabled(true);
                del_cab_fuel_type.setEnabled(true);
                del_cab_permit_issue_date.setEnabled(true);
                del_cab_permit_expiry_date.setEnabled(true);
                del_cab_km_run.setEnabled(true);
                del_cab_registration_date.setEnabled(true);
                del_cab_vehicle_data.setEnabled(true);
                btn_edit_document.setEnabled(true);
                break;
            // Each picker field opens its prebuilt sheet, which lists whatever its loader last set
            // and is empty if that load failed.
            case R.id.del_vahicle_type:
                cabType_Dialog.show();
                break;
            case R.id.del_cab_type:
                dl_Dialog.show();
                break;
            case R.id.del_cab_color:
                cab_Color_Dialog.show();
                break;
            case R.id.del_cab_fuel_type:
                cab_Fuel_Dialog.show();
                break;
            case R.id.del_cab_model:
                cab_Model_Dialog.show();
                break;
            case R.id.del_cab_seat:
                cab_sheet_Dialog.show();
                break;
            case R.id.del_cab_vehicle_data:
                cab_data_Dialog.show();
                break;
            case R.id.del_cab_name:
                cab_Dialog.show();
                break;
            // Only reachable after getDetail has shown the button and edit_txt has enabled it.
            case R.id.btn_edit_document:
                cabUpdate();
                break;
        }
    }

    /**
     * Keeps the chosen vehicle type id for requests, closes its sheet and shows the label.
     */
    @Override
    public void onClickButton(String text,String vehicleTypeUniqueId) {
        vehicleTypeId = vehicleTypeUniqueId;
        cabType_Dialog.dismiss();
        del_vahicle_type.setText(text);
    }

    /**
     * Choosing a name writes it into the field and starts a model lookup for that name's id, so
     * the model sheet is refilled after every name pick.
     */
    @Override
    public void onClickCabName(String name, String cabNameUniqueId) {
        cab_Dialog.dismiss();
        cab_name.setText(""+name);
        loadCabModel(cabNameUniqueId);
    }
    @Override
    public void onClickCabModel(String cabModal) {
        // Writes the picked model text into the model field.
        cab_Model_Dialog.dismiss();
        cab_model.setText(cabModal);
    }
    @Override
    public void onClickCabColor(String cabColor) {
        // Writes the picked colour text into the colour field.
        cab_Color_Dialog.dismiss();
        cab_color.setText(cabColor);
    }
    @Override
    public void onClickCabSheet(String cabSheet) {
        // Writes the picked seat count into cab_seat.
        cab_sheet_Dialog.dismiss();
        cab_seat.setText(cabSheet);
    }
    @Override
    public void onClickCabFuel(String fuelType) {
        // Writes the picked fuel type into its field.
        cab_Fuel_Dialog.dismiss();
        del_cab_fuel_type.setText(fuelType);
    }
    @Override
    public void onClickCabData(String data) {
        // Writes the picked vehicle-data choice into its field.
        cab_data_Dialog.dismiss();
        del_cab_vehicle_data.setText(data);
    }
    /**
     * Looks up an existing registration; when data comes back it stores the model, shows the edit
     * controls, copies each non-null value into its field, locks every field, relabels the upload
     * button and restores both type ids. No data leaves the form blank and editable, which is the
     * new-registration path.
     */
    private void getDetail(String cabRegistrationUniqueId, String cabOwnerUniqueId) {
        progressDialog.show();
        apiInterface = ApiClient.getClient().create(APIInterface.class);
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("cabRegistrationUniqueId", cabRegistrationUniqueId);
            paramObject.put("cabOwnerUniqueId", cabOwnerUniqueId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiInterface.cab_registration_detail(paramObject.toString()).enqueue(new Callback<CabRegistrationPojo>() {
            @Override
            public void onResponse(Call<CabRegistrationPojo> call, Response<CabRegistrationPojo> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getCode().equalsIgnoreCase("200") && response.body().getStatus().equalsIgnoreCase("success")) {
                            try {
                                if (response.body().getData() != null) {
                                    cabRegistrationModel = response.body().getData();
                                    btn_edit_document.setVisibility(View.VISIBLE);
                                    edit_txt.setVisibility(View.VISIBLE);
                                    // Null values are skipped, so such fields keep any text
                                    // already present.
                                    if (response.body().getData().getCabName() != null) {
                                        cab_name.setText(response.body().getData().getCabName());
                                    }
                                        if (response.body().getData().getCabModal() != null) {
                                            cab_model.setText(response.body().getData().getCabModal());
                                        }
                                            if (response.body().getData().getCabNumber() != null) {
                                                cab_number.setText(response.body().getData().getCabNumber());
                                            }
                                    if (response.body().getData().getCabColor() != null) {
                                        cab_color.setText(response.body().getData().getCabColor());
                                    }
                                    // The seat count is written through string concatenation
                                    // without a null check.
                                    cab_seat.setText("" + response.body().getData().getTotalSeat());

                                    if (response.body().getData().getCabTypeName() != null) {
                                        cab_type.setText(response.body().getData().getCabTypeName());
                                    }
                                        if (response.body().getData().getVehicleType() != null) {
                                            del_vahicle_type.setText(response.body().getData().getVehicleType());
                                        }
                                            if (response.body().getData().getManufactureDate() != null) {
                                                del_cab_manu_date.setText(response.body().getData().getManufactureDate());
                                            }
                                                if (response.body().getData().getFuelType() != null) {
                                                    del_cab_fuel_type.setText(response.body().getData().getFuelType());
                                                }
                                                if (response.body().getData().getPermitIssueDate() != null) {
                                                    del_cab_permit_issue_date.setText(response.body().getData().getPermitIssueDate());
                                                }
                                                    if (response.body().getData().getPermitExpiryDate() != null) {
                                                        del_cab_permit_expiry_date.setText(response.body().getData().getPermitExpiryDate());
                                                    }
                                                    if (response.body().getData().getKmConsumed() != null) {
                                                        del_cab_km_run.setText("" + response.body().getData().getKmConsumed());
                                                    }
                                    if (response.body().getData().getRegistrationDate() != null) {
                                    del_cab_registration_date.setText(response.body().getData().getRegistrationDate() + "");
                                    }
                                    if (response.body().getData().getModelType() != null) {
                                 del_cab_vehicle_data.setText(response.body().getData().getModelType() + "");
                                    }
                                    // Disabled views do not fire click listeners, so the picker
                                    // sheets and date pickers stay closed until edit_txt enables
                                    // the fields again.
                                    cab_name.setEnabled(false);
                                    cab_model.setEnabled(false);
                                    cab_number.setEnabled(false);
                                    cab_color.setEnabled(false);
                                    cab_seat.setEnabled(false);
                                    cab_type.setEnabled(false);
                                    del_vahicle_type.setEnabled(false);
                                    del_cab_manu_date.setEnabled(false);
                                    del_cab_fuel_type.setEnabled(false);
                                    del_cab_permit_issue_date.setEnabled(false);
                                    del_cab_permit_expiry_date.setEnabled(false);
                                    del_cab_km_run.setEnabled(false);
                                    del_cab_registration_date.setEnabled(false);
                                    del_cab_vehicle_data.setEnabled(false);
                                    btn_edit_document.setEnabled(false);
                                    btn_upload_document.setText("NEXT");
                                    // Restoring both ids keeps an update from sending empty type
                                    // ids when the user changes neither picker.
                                    selectedcabtype = response.body().getData().getCabTypeUniqueId();
                                vehicleTypeId = response.body().getData().getVehicleTypeUniqueId();
                                }
                            } catch (Exception e) {
                                // An exception while filling the form stops the remaining steps,
                                // but the outer flow still reaches the dismissal below.
                                e.printStackTrace();
                            }
                        }
                    }
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
            @Override
            public void onFailure(Call<CabRegistrationPojo> call, Throwable t) {
                // On a network failure the form stays empty and editable with cabRegistrationModel
                // null, so cabdocument will post a new registration.
                call.cancel();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
