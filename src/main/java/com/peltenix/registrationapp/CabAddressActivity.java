/*
 * Collects one cab owner's address through a plain form plus two full-screen search dialogs, one
 * for zones and one for cities. onCreate builds the views and both dialogs, starts the zone
 * download, then reads the intent extras and, when a stored address is present, fills the fields,
 * the two ids and the city list. Picking a zone sets zoneID and reloads the cities, and picking a
 * city sets cityID. The city field opens its dialog only once a zone id is known. The submit
 * button checks the five fields, then postSaveAddress sends them, and getDetail runs only after a
 * successful save. Each network call shows the shared ProgressDialog and dismisses it in its own
 * callbacks.
 */
package com.peltenix.registrationapp;

import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.registrationapp.Model.CabAddress;
import com.peltenix.registrationapp.Model.CabDetailsModel;
import com.peltenix.registrationapp.Model.CityData;
import com.peltenix.registrationapp.Model.ZoneData;
import com.peltenix.registrationapp.adapter.CityAdapter;
import com.peltenix.registrationapp.adapter.ZoneAdapter;
import com.peltenix.registrationapp.encdec.CodeEncryptorDecryptor;
import com.peltenix.registrationapp.interfaces.APIInterface;
import com.peltenix.registrationapp.pojo.CabAddressPojo;
import com.peltenix.registrationapp.pojo.CabDetailsPojo;
import com.peltenix.registrationapp.pojo.CityPojo;
import com.peltenix.registrationapp.pojo.ZonePojo;
import com.peltenix.registrationapp.retrofit.ApiClient;
import com.peltenix.registrationapp.session.Session;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The cab owner's address, laid out and checked like AddressActivity's current side. The owner
 * comes from the "cabOwnerUniqueId" extra or from the profile in the "cabDetailsModel" JSON
 * extra. An address already in that model fills the form and is saved with cab/address/edit;
 * otherwise cab/address/save creates it. After a save the fresh cab details are fetched and passed
 * on to BankProfileActivity.
 */
public class CabAddressActivity extends AppCompatActivity implements CityAdapter.CityAdapterListener, ZoneAdapter.ListAdapterListener, View.OnClickListener {

    /**
     * Supplies the stored clientUniqueId that goes into the save body.
     */
    Session session;
    /**
     * Shared by all four network calls; each call shows it and dismisses it in its own callbacks.
     */
    ProgressDialog progressDialog;

    /**
     * c_state holds the picked zone's name and c_city the picked city's name; both open their
     * search dialogs on click instead of relying on typed text.
     */
    EditText c_add1, c_add2, c_state, c_city, c_pincode;
    /**
     * Submit button: validates the five fields and then starts postSaveAddress.
     */
    Button btn_upload_document;
    private EditText zone_search_edit;
    private EditText city_search_edit;
    /**
     * Both recycler views live inside the dialogs and are looked up once, when each dialog is
     * built.
     */
    private RecyclerView searchRecyclerView_zone;
    private RecyclerView searchRecyclerView_city;
    private Dialog zoneSearchDialog;
    private TextView search_cancel_city;
    private TextView search_cancel_zone;
    private Dialog citySearchDialog;
    /**
     * Replaced by the server list on a successful zone load; filter always searches this full
     * list, not the adapter's filtered copy.
     */
    List<ZoneData> zoneList;
    /**
     * Replaced on each successful getCity, so it holds only the cities of the most recently
     * requested zone.
     */
    List<CityData> citylist;
    private ZoneAdapter zoneAdapter;
    private CityAdapter cityAdapter;
    /**
     * Rebuilt from ApiClient before each request.
     */
    private APIInterface apiInterface;
    /**
     * 0 means no zone or city is known yet; the city tap checks the zone.
     */
    private int zoneID = 0;
    /**
     * Set from a stored address or a city pick, and sent as-is (0 if never set) in the save body.
     */
    private int cityID = 0;
    /**
     * Starts from the extra; a profile in the model overrides it.
     */
    private String cabOwnerUniqueId;
    /**
     * Taken from the extra, or else from the model's cab; it can stay null, and then getDetail
     * leaves the key out of its request.
     */
    private String cabRegistrationUniqueId;
    /**
     * Empty while the owner has no stored address; then the save call creates one.
     */
    private String cabOwnerAddressUniqueId = "";
    /**
     * Parsed copy of the "cabDetailsModel" extra; null when that extra is missing.
     */
    private CabDetailsModel mainArray;
    RelativeLayout relative_back;

    /**
     * The layout must be set before initialize looks up the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cab_address);
        initialize();
    }

    /**
     * Both dialogs are built before any network call, because the zone and city callbacks set
     * adapters on the recycler views that those dialog builders create.
     */
    private void initialize() {
        session = new Session(this);
        progressDialog = new ProgressDialog(this);

        c_add1 = findViewById(R.id.C_addline1);
        c_add2 = findViewById(R.id.C_addline2);
        c_state = findViewById(R.id.C_state);
        c_city = findViewById(R.id.C_city);
        c_pincode = findViewById(R.id.C_pincode);
        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        btn_upload_document = findViewById(R.id.btn_upload_document);
        btn_upload_document.setOnClickListener(this);
        c_state.setOnClickListener(this);
        c_city.setOnClickListener(this);
        zoneList = new ArrayList<>();
        citylist = new ArrayList<>();
        searchCityDialog();
        searchZoneDialog();

        // Exceptions raised while starting the zone request are only printed, so the screen still
        // opens.
        try {
            loadSpinnerData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //  -----fetch--data---from--intent-----------------------------------------
        cabOwnerUniqueId = getIntent().getStringExtra("cabOwnerUniqueId");
        cabRegistrationUniqueId = getIntent().getStringExtra("cabRegistrationUniqueId");
        Gson gson = new Gson();
        // Absent or the text "null": Gson gives null and the form starts empty.
        String dataaa = getIntent().getStringExtra("cabDetailsModel");
        // The TypeToken gives Gson the target type for the parsed CabDetailsModel.
        mainArray = gson.fromJson(dataaa, new TypeToken<CabDetailsModel>() {
        }.getType());

        if (mainArray != null) {
            if (mainArray.getProfile() != null) {
                // When a profile is present, its owner id takes precedence over the
                // "cabOwnerUniqueId" extra.
                cabOwnerUniqueId = mainArray.getProfile().getCabOwnerUniqueId();
            }
            // An explicit extra wins; the model's cab id is used only when the extra is missing,
            // and it is turned into a String by the concatenation.
            if (cabRegistrationUniqueId == null && mainArray.getCab() != null && mainArray.getCab().getCabRegistrationUniqueId() != null) {
                cabRegistrationUniqueId = "" + mainArray.getCab().getCabRegistrationUniqueId();
            }
            // The owner has one address; a stored one fills the form and turns the save into an
            // edit. Lines and pincode arrive encrypted.
            if (mainArray.getAddresses() != null && mainArray.getAddresses().size() > 0) {
                // Only the first address is read; any further entries are ignored.
                CabAddress address = mainArray.getAddresses().get(0);
                // Keeping this id is what sends postSaveAddress to the edit endpoint instead of
                // the save endpoint.
                cabOwnerAddressUniqueId = address.getCabOwnerAddressUniqueId();
                if (address.getAddressLine1() != null) {
                    c_add1.setText(CodeEncryptorDecryptor.decrypt("" + address.getAddressLine1(), CabAddressActivity.this));
                }
                if (address.getAddressLine2() != null) {
                    c_add2.setText(CodeEncryptorDecryptor.decrypt("" + address.getAddressLine2(), CabAddressActivity.this));
                }
                if (address.getZoneName() != null) {
                    // Zone and city names are stored in plain text, unlike the address lines and
                    // pincode.
                    c_state.setText("" + address.getZoneName());
                }
                if (address.getCityName() != null) {
                    c_city.setText("" + address.getCityName());
                }
                if (address.getPincode() != null) {
                    c_pincode.setText(CodeEncryptorDecryptor.decrypt("" + address.getPincode(), CabAddressActivity.this));
                }
                // The stored ids are kept so an unchanged edit sends the same zone and city, and
                // the city dialog lists that zone's cities.
                if (address.getCityId() != null) {
                    cityID = address.getCityId();
                }
                if (address.getZoneId() != null) {
                    zoneID = address.getZoneId();
                    // Loads the stored zone's cities so the city dialog can open at once; this can
                    // run alongside loadSpinnerData, and whichever finishes first dismisses the
                    // shared progress dialog.
                    getCity(String.valueOf(zoneID));
                }
            }
        }
        // Debug log of the resolved owner id.
        Log.d("cabOwnerUniqueId", "====" + cabOwnerUniqueId);
    }

    /**
     * Loads the zones of country 76 once per screen.
     */
    private void loadSpinnerData() {
        // Shown here and dismissed in every callback path below, including the exception path.
        progressDialog.show();
        apiInterface = ApiClient.getClient().create(APIInterface.class);
        JSONObject jsonObject = new JSONObject();
        try {
            // The body is {"countryId":"76"}, with the id sent as a string.
            jsonObject.put("countryId", "76");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // getZone takes the JSON body as a string.
        Call<ZonePojo> call = apiInterface.getZone(jsonObject.toString());
        call.enqueue(new Callback<ZonePojo>() {
            @Override
            public void onResponse(Call<ZonePojo> call, Response<ZonePojo> response) {
                try {
                    // A failed response or a non-success status keeps the empty zoneList and sets
                    // no adapter, so the zone dialog shows an empty list.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            zoneList = response.body().getData();
                            // The adapter gets this same list object, and its taps come back to
                            // this activity as onClickButton.
                            zoneAdapter = new ZoneAdapter(zoneList, getApplicationContext(), CabAddressActivity.this);
                            searchRecyclerView_zone.setAdapter(zoneAdapter);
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
            public void onFailure(Call<ZonePojo> call, Throwable t) {
                // On a network failure the call is cancelled and only the progress dialog is
                // cleared; no message is shown.
                call.cancel();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Fills the city dialog for one zone; called from the prefill in initialize and from
     * onClickButton after each zone pick.
     */
    private void getCity(String zoneId) {
        progressDialog.show();
        apiInterface = ApiClient.getClient().create(APIInterface.class);
        JSONObject jsonObject = new JSONObject();
        try {
            // The body is {"zoneId": "<id>"}, with the id passed as a string.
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
                            // Replaces the previous zone's cities entirely.
                            citylist = response.body().getData();
                            // The adapter's taps come back to this activity as onClickCity.
                            cityAdapter = new CityAdapter(citylist, getApplicationContext(), CabAddressActivity.this);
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
     * Builds the city dialog once; later code only shows and dismisses it.
     */
    private void searchCityDialog() {
        citySearchDialog = new Dialog(this);
        citySearchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        citySearchDialog.setContentView(R.layout.city_layout_dialog);
        // Copies the window's attributes and widens them to match_parent, so the dialog fills the
        // screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        final Window window = citySearchDialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            citySearchDialog.setCancelable(true);
            // Applies the animation style, and the transparent background lets the layout's own
            // background show.
            citySearchDialog.getWindow().getAttributes().windowAnimations = R.style.DialogeAnimation;
            citySearchDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Both dialog layouts use the ids country_search_recycler and country_search_edit; each
        // lookup is scoped to its own dialog, so they don't clash.
        searchRecyclerView_city = citySearchDialog.findViewById(R.id.country_search_recycler);
        city_search_edit = citySearchDialog.findViewById(R.id.country_search_edit);
        search_cancel_city = citySearchDialog.findViewById(R.id.city_search_cancel);
        search_cancel_city.setOnClickListener(this);
        searchRecyclerView_city.setHasFixedSize(true);
        searchRecyclerView_city.setLayoutManager(new LinearLayoutManager(this));
        searchRecyclerView_city.setItemAnimator(new DefaultItemAnimator());
        // Filters the city list on every change to the search text.
        city_search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filtercity(s.toString());
            }
        });
    }

    /**
     * Builds the zone dialog once, the same way as the city dialog but with its own layout and
     * cancel view.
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
        // Filters the zone list on every change to the search text.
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
     * Case-insensitive substring match over the full zoneList. For example, typing "no" keeps
     * zones named "North" and "Lenox" but drops "East". Empty text matches every entry, because
     * contains("") is true.
     */
    private void filter(String text) {
        List<ZoneData> temp = new ArrayList();
        for (ZoneData d : zoneList) {
            if (d.getZoneName().toLowerCase().contains(text.toLowerCase())) {
                temp.add(d);
            }
        }
        // Only the adapter shows the filtered list; zoneList stays complete for the next
        // keystroke.
        zoneAdapter.updateList(temp);
    }

    /**
     * Same matching as filter, applied to the current zone's cities.
     */
    private void filtercity(String text) {
        List<CityData> temp = new ArrayList();
        for (CityData d : citylist) {
            if (d.getCityName().toLowerCase().contains(text.toLowerCase())) {
                temp.add(d);
            }
        }
        cityAdapter.updateList(temp);
    }

    /**
     * A picked zone is shown and its cities are loaded for the city dialog.
     */
    @Override
    public void onClickButton(String name, int zoneId) {
        zoneSearchDialog.dismiss();
        c_state.setText(name);
        zoneID = zoneId;
        // Exceptions raised while starting the city request are only printed.
        try {
            getCity(String.valueOf(zoneId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickCity(String name, int cityId) {
        citySearchDialog.dismiss();
        c_city.setText(name);
        cityID = cityId;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.C_state:
                zoneSearchDialog.show();
                break;
            case R.id.C_city:
                // zoneID stays 0 until a zone is picked or read from a stored address, so the city
                // list would be empty or stale before that.
                if (zoneID == 0) {
                    Toast.makeText(this, "SELECT ZONE FIRST", Toast.LENGTH_SHORT).show();
                } else citySearchDialog.show();
                break;
            case R.id.zone_search_cancel:
                // Clearing the text also fires the watcher, which restores the full list before
                // the dialog closes.
                zone_search_edit.setText("");
                zoneSearchDialog.dismiss();
                break;
            case R.id.city_search_cancel:
                // As with zones, clearing the text restores the full city list for the next
                // opening.
                city_search_edit.setText("");
                citySearchDialog.dismiss();
                break;
            case R.id.btn_upload_document:
                // Only the first empty field gets an error per tap.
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
                } else {
                    // Exceptions raised while building or sending the request are only printed.
                    try {
                        postSaveAddress();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.relative_back:
                // Returns to the previous screen without saving.
                finish();
                break;
        }
    }

    /**
     * Sends the address with IDs and country in plain and the lines and pincode encrypted. With a
     * stored address id it goes to cab/address/edit, otherwise to cab/address/save.
     */
    private void postSaveAddress() {
        // Dismissed in both callbacks and in the catch below.
        progressDialog.show();
        apiInterface = ApiClient.getClient().create(APIInterface.class);
        try {
            JSONObject jsonObject = new JSONObject();
            // Null entries are left out of the body by JSONObject.put, for example when no owner
            // id was found.
            jsonObject.put("cabOwnerUniqueId", cabOwnerUniqueId);
            // Client id read from the session under the key "clientUniqueId".
            jsonObject.put("clientUniqueId", session.getPref("clientUniqueId"));
            // The address type is fixed to "CURRENT".
            jsonObject.put("type", "CURRENT");
            // Zone and city ids go out as numbers, 0 if never set.
            jsonObject.put("cityId", cityID);
            jsonObject.put("zoneId", zoneID);
            // Unlike the zone request, the country id goes out here as a number.
            jsonObject.put("countryId", 76);
            // Encrypted with this activity as context; the same helper decrypts these fields
            // during the prefill.
            jsonObject.put("pincode", CodeEncryptorDecryptor.encrypt(c_pincode.getText().toString(), CabAddressActivity.this));
            jsonObject.put("addressLine1", CodeEncryptorDecryptor.encrypt(c_add1.getText().toString(), CabAddressActivity.this));
            jsonObject.put("addressLine2", CodeEncryptorDecryptor.encrypt(c_add2.getText().toString(), CabAddressActivity.this));

            Call<CabAddressPojo> call;
            // Both null and empty mean there is no stored address, so the request creates one.
            if (cabOwnerAddressUniqueId != null && !cabOwnerAddressUniqueId.isEmpty()) {
                // The address id is part of the body only for an edit.
                jsonObject.put("cabOwnerAddressUniqueId", cabOwnerAddressUniqueId);
                call = apiInterface.editCabAddress(jsonObject.toString());
            } else {
                call = apiInterface.saveCabAddress(jsonObject.toString());
            }
            // Logs the body, including the encrypted fields.
            Log.d("postParam", jsonObject.toString());
            call.enqueue(new Callback<CabAddressPojo>() {
                @Override
                public void onResponse(Call<CabAddressPojo> call, Response<CabAddressPojo> response) {
                    // Dismissed first, so the detail call below can show it again.
                    if (progressDialog.isShowing()) {
                        // Dismissed first, so that getDetail can show the dialog again.
                        progressDialog.dismiss();
                    }
                    try {
                        // Without a body or a status nothing happens beyond closing the progress
                        // dialog.
                        if (response.body() != null && response.body().getStatus() != null) {
                            if (response.body().getStatus().equalsIgnoreCase("success")) {
                                getDetail();
                            } else {
                                // Shows the server's message for a non-success status.
                                Toast.makeText(CabAddressActivity.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CabAddressPojo> call, Throwable t) {
                    call.cancel();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            // Reached if building the body fails; the request is then never sent.
            e.printStackTrace();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Fetches the owner's (and, when known, the cab's) details after the save, so the bank screen
     * gets a model that holds the profile and the address just saved.
     */
    private void getDetail() {
        // The progress dialog is shown again after postSaveAddress dismissed it.
        progressDialog.show();
        apiInterface = ApiClient.getClient().create(APIInterface.class);
        JSONObject paramObject = new JSONObject();
        try {
            // A null registration id removes the key, so only the owner id is sent.
            paramObject.put("cabRegistrationUniqueId", cabRegistrationUniqueId);
            paramObject.put("cabOwnerUniqueId", cabOwnerUniqueId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiInterface.getCabdetail(paramObject.toString()).enqueue(new Callback<CabDetailsPojo>() {
            @Override
            public void onResponse(Call<CabDetailsPojo> call, Response<CabDetailsPojo> response) {
                try {
                    // Both the code and the status must match, and the code is compared as the
                    // string "200".
                    if (response.isSuccessful() && response.body() != null
                            && response.body().getCode().equalsIgnoreCase("200") && response.body().getStatus().equalsIgnoreCase("success")) {
                        Gson gson = new Gson();
                        // The fresh data is serialized back under the same "cabDetailsModel" key
                        // this screen reads. This screen is not finished, so pressing back returns
                        // here.
                        startActivity(new Intent(CabAddressActivity.this, BankProfileActivity.class)
                                .putExtra("cabDetailsModel", gson.toJson(response.body().getData()))
                                .putExtra("cabOwnerUniqueId", cabOwnerUniqueId));
                    } else {
                        // A generic toast is shown for any non-matching response or missing body.
                        Toast.makeText(CabAddressActivity.this, "Something Went Wrong..", Toast.LENGTH_SHORT).show();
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
            public void onFailure(Call<CabDetailsPojo> call, Throwable t) {
                // Failures are cancelled and clear the progress dialog with no message shown.
                call.cancel();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
