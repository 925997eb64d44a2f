/*
 * Collects a driver's current and permanent address, lets the user pick each side's zone and city
 * from two full-screen search dialogs, and posts both addresses to the server. initialize wires
 * the views, builds both dialogs, requests the zone list and fills the fields from driver JSON
 * passed in the intent, decrypting address lines and pincodes with CodeEncryptorDecryptor. The
 * flag field records which side ("c" or "p") opened a dialog, so the adapter callbacks
 * onClickButton and onClickCity know which fields and IDs to update, while one city list serves
 * both sides. The upload button either forwards the intent's existing address data to
 * UploadDriverProfile or validates every field and calls postSaveAddress, which encrypts and sends
 * both addresses in one request.
 */
package com.peltenix.registrationapp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.registrationapp.Model.CityData;
import com.peltenix.registrationapp.Model.DriverDetailsModel;
import com.peltenix.registrationapp.Model.ZoneData;
import com.peltenix.registrationapp.adapter.CityAdapter;
import com.peltenix.registrationapp.adapter.ZoneAdapter;
import com.peltenix.registrationapp.encdec.CodeEncryptorDecryptor;
import com.peltenix.registrationapp.interfaces.APIInterface;
import com.peltenix.registrationapp.pojo.CityPojo;
import com.peltenix.registrationapp.pojo.DriverAddressPojo;
import com.peltenix.registrationapp.pojo.ZonePojo;
import com.peltenix.registrationapp.retrofit.ApiClient;
import com.peltenix.registrationapp.session.Session;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both adapter listener interfaces so the zone and city adapters, which receive this
 * activity, can report a tapped row through onClickButton and onClickCity; one onClick handles
 * every clickable view, including the dialogs' cancel labels.
 */
public class AddressActivity extends AppCompatActivity implements CityAdapter.CityAdapterListener, ZoneAdapter.ListAdapterListener, View.OnClickListener {

    Session session;
    /**
     * Shared by every network call in this class; the callbacks dismiss it only when it is
     * showing, so an overlapping zone and city request cannot fail on a second dismiss.
     */
    ProgressDialog progressDialog;

    /**
     * Current-address fields. The state and city fields open search dialogs when tapped and
     * otherwise get their text from the intent data or from a pick.
     */
    EditText c_add1, c_add2, c_state, c_city, c_pincode;
    /**
     * Permanent-address fields; ticking the checkbox copies the five current values into these.
     */
    EditText p_add1, p_add2, p_state, p_city, p_pincode;
    private CheckBox checkbox;
    Button btn_upload_document;
    private EditText zone_search_edit;
    private EditText city_search_edit;
    private RecyclerView searchRecyclerView_zone;
    private RecyclerView searchRecyclerView_city;
    private Dialog zoneSearchDialog;
    private TextView search_cancel_city;
    private TextView search_cancel_zone;
    private Dialog citySearchDialog;
    /**
     * Full zone list from the last successful zone request; filter always reads this list, so the
     * adapter only ever gets filtered copies and this stays complete.
     */
    List<ZoneData> zoneList;
    /**
     * Cities of the zone in cityZoneID's last successful request, replaced as a whole on each
     * success and read by filtercity.
     */
    List<CityData> citylist;
    private ZoneAdapter zoneAdapter;
    private CityAdapter cityAdapter;
    private APIInterface apiInterface;
    /**
     * Set to "c" or "p" by onClick just before a dialog is shown; stays empty until the first
     * state or city tap.
     */
    private String flag = "";
    /**
     * Server IDs of the current side's zone and city, with the 2 suffix for the permanent side; 0
     * means nothing picked. Filling fields from the intent sets only text, so these stay 0 until a
     * pick or a checkbox copy.
     */
    private int zoneID = 0;
    private int zoneID2 = 0;
    private int cityID = 0;
    private int cityID2 = 0;
    /** The zone whose cities were last requested, that is, the zone of the shared city list. */
    private String cityZoneID = "";
    /**
     * Comes from the intent, goes into each saved address object and is forwarded to
     * UploadDriverProfile.
     */
    String driverUniqueId = "";
    /**
     * Driver details parsed from the "driverdata" extra; Gson returns null when that extra is
     * absent, which the later checks handle.
     */
    private DriverDetailsModel mainArray;
    RelativeLayout relative_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        initialize();
    }

    /**
     * The dialogs are built before loadSpinnerData runs because the zone callback sets its adapter
     * on searchRecyclerView_zone, which only searchZoneDialog assigns.
     */
    private void initialize() {
        session = new Session(this);
        progressDialog = new ProgressDialog(this);

        // Null when the caller passes no such extra; it is then logged and sent as is.
        driverUniqueId = getIntent().getStringExtra("driverUniqueId");
        Log.d("driverUniqueId", "====" + driverUniqueId);
        c_add1 = findViewById(R.id.C_addline1);
        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        c_add2 = findViewById(R.id.C_addline2);
        c_state = findViewById(R.id.C_state);
        c_city = findViewById(R.id.C_city);
        c_pincode = findViewById(R.id.C_pincode);
        p_add1 = findViewById(R.id.P_addline1);
        p_add2 = findViewById(R.id.P_addline2);
        p_state = findViewById(R.id.P_state);
        p_city = findViewById(R.id.P_city);
        p_pincode = findViewById(R.id.P_pincode);
        checkbox = findViewById(R.id.checkbox);
        btn_upload_document = findViewById(R.id.btn_upload_document);
        btn_upload_document.setOnClickListener(this);

        c_state.setOnClickListener(this);
        p_state.setOnClickListener(this);
        c_city.setOnClickListener(this);
        p_city.setOnClickListener(this);
        zoneList = new ArrayList<>();
        citylist = new ArrayList<>();
        // Each dialog is built once here and only shown or dismissed afterwards, so its recycler
        // and search field survive between openings.
        searchCityDialog();
        searchZoneDialog();

        try {
            loadSpinnerData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Checking copies the current address only when all five current fields hold text;
        // otherwise the box is unchecked again and the first empty field, in on-screen order, gets
        // an error or a toast.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (c_add1.getText().toString().isEmpty()) {
                        c_add1.setError("Enter AddressLine 1");
                        // Unchecking from inside this listener calls it again with isChecked
                        // false, which also clears the permanent fields.
                        checkbox.setChecked(false);
                    } else if (c_add2.getText().toString().isEmpty()) {
                        checkbox.setChecked(false);
                        c_add2.setError("Enter AddressLine 2");
                    } else if (c_state.getText().toString().isEmpty()) {
                        checkbox.setChecked(false);
                        Toast.makeText(AddressActivity.this, "Select State ", Toast.LENGTH_SHORT).show();
                    } else if (c_city.getText().toString().isEmpty()) {
                        checkbox.setChecked(false);
                        Toast.makeText(AddressActivity.this, "Select City ", Toast.LENGTH_SHORT).show();
                    } else if (c_pincode.getText().toString().isEmpty()) {
                        checkbox.setChecked(false);
                        c_pincode.setError("Enter Pincode");
                    } else {
                        // The box is already checked here, so this call changes nothing and fires
                        // no second callback.
                        checkbox.setChecked(true);
                        p_add1.setText(c_add1.getText().toString());
                        p_city.setText(c_city.getText().toString());
                        p_add2.setText(c_add2.getText().toString());
                        p_state.setText(c_state.getText().toString());
                        p_pincode.setText(c_pincode.getText().toString());
                        // The IDs are copied too, so the saved permanent address names the same
                        // zone and city as the current one, not only the same text.
                        zoneID2 = zoneID;
                        cityID2 = cityID;
                    }
                } else {
                    // Clears only the text; zoneID2 and cityID2 keep their last values, so a
                    // permanent city tap still sees a zone.
                    checkbox.setChecked(false);
                    p_add1.setText("");
                    p_add2.setText("");
                    p_city.setText("");
                    p_state.setText("");
                    p_pincode.setText("");
                }
            }
        });

        //  -----fetch--data---from--intent-----------------------------------------
        Gson gson = new Gson();
        // JSON of a DriverDetailsModel handed over by the previous screen; the TypeToken yields
        // the plain class type here.
        String dataaa = getIntent().getStringExtra("driverdata");
        DriverDetailsModel modelmain = gson.fromJson(dataaa, new TypeToken<DriverDetailsModel>() {
        }.getType());
        mainArray = modelmain;

        // Each address with type "CURRENT", in any case, fills the current side and any other type
        // fills the permanent side, so with two non-current entries the later one's values win.
        if (mainArray != null && mainArray.getAddresses() != null && mainArray.getAddresses().size() > 0) {
            for (int i = 0; i < mainArray.getAddresses().size(); i++) {
                if (mainArray.getAddresses().get(i).getType().equalsIgnoreCase("CURRENT")) {
                    if (mainArray.getAddresses().get(i).getAddressLine1() != null) {
                        // Address lines and pincode arrive encrypted and are decrypted for
                        // display; the "" + prefix turns the value into a String. Zone and city
                        // names are shown as stored.
                        c_add1.setText(CodeEncryptorDecryptor.decrypt("" + mainArray.getAddresses().get(i).getAddressLine1(),AddressActivity.this));
                    }
                    if (mainArray.getAddresses().get(i).getAddressLine2() != null) {
                        c_add2.setText(CodeEncryptorDecryptor.decrypt("" + mainArray.getAddresses().get(i).getAddressLine2(),AddressActivity.this));
                    }
                    if (mainArray.getAddresses().get(i).getZoneName() != null) {
                        c_state.setText("" + mainArray.getAddresses().get(i).getZoneName());
                    }
                    if (mainArray.getAddresses().get(i).getCityName() != null) {
                        c_city.setText("" + mainArray.getAddresses().get(i).getCityName());
                    }
                    if (mainArray.getAddresses().get(i).getPincode() != null) {
                        c_pincode.setText(CodeEncryptorDecryptor.decrypt("" + mainArray.getAddresses().get(i).getPincode(),AddressActivity.this));
                    }
                } else {
                    if (mainArray.getAddresses().get(i).getAddressLine1() != null) {
                        p_add1.setText(CodeEncryptorDecryptor.decrypt("" + mainArray.getAddresses().get(i).getAddressLine1(),AddressActivity.this));
                    }
                    if (mainArray.getAddresses().get(i).getAddressLine2() != null) {
                        p_add2.setText(CodeEncryptorDecryptor.decrypt("" + mainArray.getAddresses().get(i).getAddressLine2(),AddressActivity.this));
                    }
                    if (mainArray.getAddresses().get(i).getZoneName() != null) {
                        p_state.setText("" + mainArray.getAddresses().get(i).getZoneName());
                    }
                    if (mainArray.getAddresses().get(i).getCityName() != null) {
                        p_city.setText("" + mainArray.getAddresses().get(i).getCityName());
                    }
                    if (mainArray.getAddresses().get(i).getPincode() != null) {
                        p_pincode.setText(CodeEncryptorDecryptor.decrypt("" + mainArray.getAddresses().get(i).getPincode(),AddressActivity.this));
                    }
                }
            }
        }
        Log.d("mainArray", "" + mainArray);
    }

    /**
     * Requests the zone list once at start-up; the JSON body is sent as a string, and on a success
     * status the list and a new ZoneAdapter go into the zone dialog's recycler.
     */
    private void loadSpinnerData() {
        final String CountryID = (String) session.getPref("country");
        progressDialog.show();
        apiInterface = ApiClient.getClient().create(APIInterface.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("countryId", "76");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<ZonePojo> call = apiInterface.getZone(jsonObject.toString());
        call.enqueue(new Callback<ZonePojo>() {
            @Override
            public void onResponse(Call<ZonePojo> call, Response<ZonePojo> response) {
                try {
                    // Any other outcome leaves zoneList empty and zoneAdapter null, so the zone
                    // dialog opens with no rows.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            zoneList = response.body().getData();
                            zoneAdapter = new ZoneAdapter(zoneList, getApplicationContext(), AddressActivity.this);
                            searchRecyclerView_zone.setAdapter(zoneAdapter);
                        }
                    }
                    // Dismissed on both the normal and the exception path so the spinner cannot
                    // stay up after a malformed body.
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
            public void onFailure(Call<ZonePojo> call, Throwable t) {
                call.cancel();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Fetches the cities of one zone. Both sides share one city list and one adapter, so a city
     * tap fetches its side's cities again when the list holds another zone's.
     */
    private void getCity(String zoneId) {
        // Recorded when the request is made, not when its answer arrives; onClick compares it with
        // a side's zone ID to decide whether to fetch again.
        cityZoneID = zoneId;
        progressDialog.show();
        apiInterface = ApiClient.getClient().create(APIInterface.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("zoneId", zoneId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<CityPojo> call = apiInterface.getAllCity(jsonObject.toString());
        call.enqueue(new Callback<CityPojo>() {
            @Override
            public void onResponse(Call<CityPojo> call, Response<CityPojo> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            // A new adapter is built over the new list so filtercity, which reads
                            // citylist, searches the cities of the zone just fetched.
                            citylist = response.body().getData();
                            cityAdapter = new CityAdapter(citylist, getApplicationContext(), AddressActivity.this);
                            searchRecyclerView_city.setAdapter(cityAdapter);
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
            public void onFailure(Call<CityPojo> call, Throwable t) {
                call.cancel();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds the reusable full-screen city dialog: window size and background set once, the
     * recycler given a vertical layout, and every edit of the search field re-filtered.
     */
    private void searchCityDialog() {
        citySearchDialog = new Dialog(this);
        citySearchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        citySearchDialog.setContentView(R.layout.city_layout_dialog);
        // The window's current attributes are copied first so only width and height change and the
        // rest of the dialog's defaults stay.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        final Window window = citySearchDialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            citySearchDialog.setCancelable(true);
            citySearchDialog.getWindow().getAttributes().windowAnimations = R.style.DialogeAnimation;
            citySearchDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The zone dialog's layout uses the same view IDs; each lookup is made on its own dialog,
        // so the two never resolve to each other's views.
        searchRecyclerView_city = citySearchDialog.findViewById(R.id.country_search_recycler);
        city_search_edit = citySearchDialog.findViewById(R.id.country_search_edit);
        search_cancel_city = citySearchDialog.findViewById(R.id.city_search_cancel);
        search_cancel_city.setOnClickListener(this);
        searchRecyclerView_city.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        searchRecyclerView_city.setLayoutManager(layoutManager);
        searchRecyclerView_city.setItemAnimator(new DefaultItemAnimator());
        city_search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the clearing done by the cancel label, which
                // brings back the full list.
                filtercity(s.toString());
            }
        });
    }

    /**
     * Same construction as the city dialog, over the zone layout, with search text routed to
     * filter.
     */
    private void searchZoneDialog() {
        zoneSearchDialog = new Dialog(this);
        zoneSearchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        zoneSearchDialog.setContentView(R.layout.newzone_dialog_layout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        final Window window = zoneSearchDialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            zoneSearchDialog.setCancelable(true);
            zoneSearchDialog.getWindow().getAttributes().windowAnimations = R.style.DialogeAnimation;
            zoneSearchDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        searchRecyclerView_zone = zoneSearchDialog.findViewById(R.id.country_search_recycler);
        zone_search_edit = zoneSearchDialog.findViewById(R.id.country_search_edit);
        search_cancel_zone = zoneSearchDialog.findViewById(R.id.zone_search_cancel);
        search_cancel_zone.setOnClickListener(this);
        searchRecyclerView_zone.setLayoutManager(new LinearLayoutManager(this));
        searchRecyclerView_zone.setHasFixedSize(true);
        searchRecyclerView_zone.setItemAnimator(new DefaultItemAnimator());
        zone_search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
    }

    /**
     * Keeps the zones whose name contains the text, ignoring case, and hands the copy to the
     * adapter; for example "nor" keeps "North Zone". Empty text matches every name, so clearing
     * the field restores the full list.
     */
    private void filter(String text) {

        List<ZoneData> temp = new ArrayList();
        for (ZoneData d : zoneList) {
            if (d.getZoneName().toLowerCase().contains(text.toLowerCase())) {
                temp.add(d);
            }
        }
        // The adapter is null until the zone request succeeds, so typing earlier filters nothing.
        if (zoneAdapter != null) {
            zoneAdapter.updateList(temp);
        }
    }

    /**
     * City twin of filter over citylist, with the same case-insensitive substring rule and
     * empty-text behaviour.
     */
    private void filtercity(String text) {

        List<CityData> temp = new ArrayList();
        for (CityData d : citylist) {
            if (d.getCityName().toLowerCase().contains(text.toLowerCase())) {
                temp.add(d);
            }
        }
        if (cityAdapter != null) {
            cityAdapter.updateList(temp);
        }
    }

    /**
     * A picked zone's name and ID go to the side chosen by flag; a different zone clears that side's
     * city. The zone's cities are then always requested, even when flag matched neither side.
     */
    @Override
    public void onClickButton(String name, int zoneId) {
        // Dismissing first means the dialog closes even if the city request below throws.
        zoneSearchDialog.dismiss();
        if (flag.equalsIgnoreCase("c")) {
            c_state.setText(name);
            if (zoneID != zoneId) {
                c_city.setText("");
                cityID = 0;
            }
            zoneID = zoneId;
        } else if (flag.equalsIgnoreCase("p")) {
            p_state.setText(name);
            if (zoneID2 != zoneId) {
                p_city.setText("");
                cityID2 = 0;
            }
            zoneID2 = zoneId;
        }
        try {
            // Requesting the picked zone's cities now means the shared list already fits this side
            // when its city field is tapped next.
            String zoneID = String.valueOf(zoneId);
            getCity(zoneID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickCity(String name, int cityId) {
        citySearchDialog.dismiss();
        if (flag.equalsIgnoreCase("c")) {
            c_city.setText(name);
            cityID = cityId;
        } else if (flag.equalsIgnoreCase("p")) {
            p_city.setText(name);
            cityID2 = cityId;
        }
    }

    @Override
    public void onClick(View view) {
        // Every state or city tap sets flag before showing a dialog, so the picks that follow land
        // on that side.
        switch (view.getId()) {
            case R.id.C_state:
                flag = "c";
                zoneSearchDialog.show();
                break;
            case R.id.C_city:
                flag = "c";
                // A zone ID of 0 means this side has no zone picked, so there is no city list to
                // show.
                if (zoneID == 0) {
                    Toast.makeText(this, "SELECT ZONE FIRST", Toast.LENGTH_SHORT).show();
                } else {
                    citySearchDialog.show();
                    // Fetches only when the shared list belongs to another zone: with zone 5's
                    // cities loaded, a permanent city tap with zoneID2 9 compares "5" to "9" and
                    // fetches 9, and a later current tap fetches 5 again.
                    if (!cityZoneID.equals(String.valueOf(zoneID))) getCity(String.valueOf(zoneID));
                }
                break;
            case R.id.P_state:
                flag = "p";
                zoneSearchDialog.show();
                break;
            case R.id.P_city:
                flag = "p";
                if (zoneID2 == 0) {
                    Toast.makeText(this, "SELECT ZONE FIRST", Toast.LENGTH_SHORT).show();
                } else {
                    citySearchDialog.show();
                    if (!cityZoneID.equals(String.valueOf(zoneID2))) getCity(String.valueOf(zoneID2));
                }
                break;

            // Clearing the search text first lets the watcher restore the full list before the
            // dialog is next opened.
            case R.id.zone_search_cancel:
                zone_search_edit.setText("");
                zoneSearchDialog.dismiss();
                break;
            case R.id.city_search_cancel:
                city_search_edit.setText("");
                citySearchDialog.dismiss();
                break;
            // When the intent data holds at least one address, no field is checked and nothing is
            // saved: the unchanged intent data goes on to UploadDriverProfile as JSON, so edits
            // made on this screen are not part of it.
            case R.id.btn_upload_document:
                if (mainArray != null && mainArray.getAddresses() != null) {
                    if (mainArray.getAddresses().size() > 0) {

                        Gson gson = new Gson();
                        startActivity(new Intent(AddressActivity.this, UploadDriverProfile.class)
                                .putExtra("driverUniqueId", driverUniqueId)
                                .putExtra("driverdata", gson.toJson(mainArray)));

                    } else {
                        // Fields are checked in on-screen order, current side first, and only the
                        // first empty one gets an error per tap; postSaveAddress runs only when
                        // all ten hold text.
                        if (c_add1.getText().toString().isEmpty()) {
                            c_add1.setError("Enter AddressLine1");
                        } else if (c_add2.getText().toString().isEmpty()) {
                            c_add2.setError("Enter AddressLine2");
                        } else if (c_state.getText().toString().isEmpty()) {
                            c_state.setError("Enter State");
                        } else if (c_city.getText().toString().isEmpty()) {
                            c_city.setError("Enter City");
                        } else if (c_pincode.getText().toString().isEmpty()) {
                            c_pincode.setError("Enter Pincode");
                        } else if (p_add1.getText().toString().isEmpty()) {
                            p_add1.setError("Enter AddressLine1");
                        } else if (p_add2.getText().toString().isEmpty()) {
                            p_add2.setError("Enter AddressLine2");
                        } else if (p_state.getText().toString().isEmpty()) {
                            p_state.setError("Enter State");
                        } else if (p_city.getText().toString().isEmpty()) {
                            p_city.setError("Enter City");
                        } else if (p_pincode.getText().toString().isEmpty()) {
                            p_pincode.setError("Enter Pincode");
                        } else {
                            try {
                                postSaveAddress();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Same ten checks in the same order for the case where the intent carried no
                    // driver data or no address list.
                    if (c_add1.getText().toString().isEmpty()) {
                        c_add1.setError("Enter AddressLine1");
                    } else if (c_add2.getText().toString().isEmpty()) {
                        c_add2.setError("Enter AddressLine2");
                    } else if (c_state.getText().toString().isEmpty()) {
                        c_state.setError("Enter State");
                    } else if (c_city.getText().toString().isEmpty()) {
                        c_city.setError("Enter City");
                    } else if (c_pincode.getText().toString().isEmpty()) {
                        c_pincode.setError("Enter Pincode");
                    } else if (p_add1.getText().toString().isEmpty()) {
                        p_add1.setError("Enter AddressLine1");
                    } else if (p_add2.getText().toString().isEmpty()) {
                        p_add2.setError("Enter AddressLine2");
                    } else if (p_state.getText().toString().isEmpty()) {
                        p_state.setError("Enter State");
                    } else if (p_city.getText().toString().isEmpty()) {
                        p_city.setError("Enter City");
                    } else if (p_pincode.getText().toString().isEmpty()) {
                        p_pincode.setError("Enter Pincode");
                    } else {
                        try {
                            postSaveAddress();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.relative_back:
                finish();
                break;
        }
    }

    /**
     * Sends both addresses in one request: two objects under "address", current first and
     * permanent second, each with the driver ID, type, zone and city IDs and encrypted pincode and
     * address lines. Zone and city are sent only as the stored IDs, not as the shown names.
     */
    private void postSaveAddress() {
        apiInterface = ApiClient.getClient().create(APIInterface.class);
        try {
            JSONObject jsonCObject = new JSONObject();//--current address
            JSONArray jsonArray = new JSONArray();

            jsonCObject.put("driverUniqueId", driverUniqueId);
            jsonCObject.put("type", "CURRENT");
            // These are the IDs from the last picks or the checkbox copy, not values read from the
            // fields, so a name taken from the intent alone is sent as 0.
            jsonCObject.put("cityId", cityID);
            jsonCObject.put("zoneId", zoneID);

            jsonCObject.put("countryId", 76);
            jsonCObject.put("pincode", CodeEncryptorDecryptor.encrypt(c_pincode.getText().toString(),AddressActivity.this));
            jsonCObject.put("addressLine1", CodeEncryptorDecryptor.encrypt(c_add1.getText().toString(),AddressActivity.this));
            jsonCObject.put("addressLine2", CodeEncryptorDecryptor.encrypt(c_add2.getText().toString(),AddressActivity.this));

            JSONObject jsonPObject = new JSONObject();//--permanent address

            jsonPObject.put("driverUniqueId", driverUniqueId);
            jsonPObject.put("type", "PERMANENT");
            jsonPObject.put("cityId", cityID2);
            jsonPObject.put("zoneId", zoneID2);

            jsonPObject.put("countryId", 76);
            jsonPObject.put("pincode", CodeEncryptorDecryptor.encrypt(p_pincode.getText().toString(),AddressActivity.this));
            jsonPObject.put("addressLine1", CodeEncryptorDecryptor.encrypt(p_add1.getText().toString(),AddressActivity.this));
            jsonPObject.put("addressLine2", CodeEncryptorDecryptor.encrypt(p_add2.getText().toString(),AddressActivity.this));

            // Array order puts CURRENT before PERMANENT, matching the type values inside each
            // object.
            jsonArray.put(jsonCObject);
            jsonArray.put(jsonPObject);

            JSONObject jsonObject = new JSONObject();//--address
            jsonObject.put("address", jsonArray);

            Call<DriverAddressPojo> call = apiInterface.saveAddress(jsonObject.toString());
            call.enqueue(new Callback<DriverAddressPojo>() {
                @Override
                public void onResponse(Call<DriverAddressPojo> call, Response<DriverAddressPojo> response) {
                    // A null body or status shows nothing to the user; only a non-success status
                    // string gets the toast.
                    if (response.body() != null && response.body().getStatus() != null) {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            // The dialog cannot be cancelled or touched away, so the user must
                            // choose: Yes opens the upload screen with only the driver ID, No
                            // closes this screen.
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddressActivity.this);
                            builder.setMessage("Address Updated !! \nWant to Add Document Now?");
                            builder.setCancelable(true);
                            builder.setPositiveButton(
                                    "Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            startActivity(new Intent(AddressActivity.this, UploadDriverProfile.class)
                                                    .putExtra("driverUniqueId",driverUniqueId));
                                        }
                                    });

                            builder.setNegativeButton(
                                    "No",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            AddressActivity.this.finish();
                                        }
                                    });

                            AlertDialog alert11 = builder.create();
                            alert11.setCanceledOnTouchOutside(false);
                            alert11.setCancelable(false);
                            alert11.show();

                        } else {
                            Toast.makeText(AddressActivity.this,
                                    "Server is Down Please try after sometime",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Runs whatever the body held, so the spinner is cleared on every response.
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<DriverAddressPojo> call, Throwable t) {
                    Toast.makeText(AddressActivity.this, "Server is Down Please try after sometime", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves only the permanent address as a single object, not wrapped in an "address" array, and
     * on Yes forwards the driver ID read from the response data instead of the field.
     */
    private void postSavePAddress() {//---permanent address---
        progressDialog.show();
        apiInterface = ApiClient.getClient().create(APIInterface.class);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("driverUniqueId", driverUniqueId);
            jsonObject.put("type", "PERMANENT");
            jsonObject.put("cityId", cityID2);
            jsonObject.put("zoneId", zoneID2);

            jsonObject.put("countryId", 76);
            jsonObject.put("pincode", CodeEncryptorDecryptor.encrypt(p_pincode.getText().toString(),AddressActivity.this));
            jsonObject.put("addressLine1", CodeEncryptorDecryptor.encrypt(p_add1.getText().toString(),AddressActivity.this));
            jsonObject.put("addressLine2", CodeEncryptorDecryptor.encrypt(p_add2.getText().toString(),AddressActivity.this));

            Call<DriverAddressPojo> call = apiInterface.saveAddress(jsonObject.toString());
            call.enqueue(new Callback<DriverAddressPojo>() {
                @Override
                public void onResponse(Call<DriverAddressPojo> call, Response<DriverAddressPojo> response) {
                    if (response.body() != null && response.body().getStatus() != null) {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddressActivity.this);
                            builder.setMessage("Address Updated !! \nWant to Add Document Now?");
                            builder.setCancelable(true);
                            builder.setPositiveButton(
                                    "Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            // The ID comes from the saved response's data object,
                                            // read when Yes is tapped.
                                            startActivity(new Intent(AddressActivity.this, UploadDriverProfile.class)
                                                    .putExtra("driverUniqueId", response.body().getData().getDriverUniqueId()));
                                        }
                                    });

                            builder.setNegativeButton(
                                    "No",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            AddressActivity.this.finish();
                                        }
                                    });

                            AlertDialog alert11 = builder.create();
                            alert11.setCanceledOnTouchOutside(false);
                            alert11.setCancelable(false);
                            alert11.show();
                        } else {
                            Toast.makeText(AddressActivity.this,
                                    "Server is Down Please try after sometime",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<DriverAddressPojo> call, Throwable t) {
                    // The spinner is cleared before the toast so the screen is usable again after
                    // a failed call.
                    progressDialog.dismiss();
                    Toast.makeText(AddressActivity.this, "Server is Down Please try after sometime", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
