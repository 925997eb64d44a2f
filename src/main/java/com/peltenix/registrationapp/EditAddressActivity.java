/*
 * Shows a driver's stored current and permanent addresses and lets the user edit and resend one of
 * them. onCreate parses a Gson-serialized DriverDetailsModel from the "driverdata" extra, decrypts
 * address lines and pincodes into locked fields, and seeds the zone and city ids. onCreate also
 * starts the zone fetch that fills the zone search dialog. Tapping a state or city field sets flag
 * to "c" or "p", so the adapter callbacks know which address gets the pick; each zone pick fetches
 * that zone's cities into one city list shared by both addresses. Saving checks all ten fields,
 * then posts only the address chosen by the radio group, with its text encrypted, and on success
 * offers to continue to UploadDriverProfile.
 */
package com.peltenix.registrationapp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for every tappable view here and as the listener for both search
 * adapters: ZoneAdapter reports picks through onClickButton and CityAdapter through onClickCity.
 */
public class EditAddressActivity extends AppCompatActivity implements CityAdapter.CityAdapterListener,
        ZoneAdapter.ListAdapterListener, View.OnClickListener {
    Button btn_edit_document,btn_upload_document;
    /**
     * Fields of the current address; c_state shows a zone name and c_city a city name, both filled
     * only by picks or stored data.
     */
    EditText c_add1,c_add2,c_state,c_city,c_pincode;
    LinearLayout permanent_linear,current_linear;
    /**
     * Fields of the permanent address, matching the current ones field for field.
     */
    EditText p_add1,p_add2,p_state,p_city,p_pincode;
    /**
     * Tapping this unlocks every address field; it becomes visible only when at least one stored
     * address was loaded.
     */
    TextView edit_txt;
    /**
     * Driver data parsed from the intent; it stays null when the "driverdata" extra is missing,
     * and it is serialized back to JSON when opening UploadDriverProfile.
     */
    private DriverDetailsModel mainArray;
    /**
     * Either "c" or "p", set by the state and city taps before a dialog opens, so the pick
     * callbacks know which address to fill; it stays empty until the first such tap.
     */
    private String flag="";
    RadioGroup radio_group ;
    /**
     * Full zone list from the server; filter reads it and hands only a filtered copy to the
     * adapter, so the full list is kept for the next query.
     */
    List<ZoneData> zoneList;
    /**
     * Full city list of the zone in cityZoneID, shared by both addresses and replaced on each city
     * fetch.
     */
    List<CityData> citylist;
    private ZoneAdapter zoneAdapter;
    private CityAdapter cityAdapter;
    Session session;
    private APIInterface apiInterface;
    ProgressDialog progressDialog;
    private CheckBox checkbox;
    /**
     * Working ids, where zoneID and cityID belong to the current address and zoneID2 and cityID2
     * to the permanent one; 0 means none chosen, and a zone id of 0 stops the city dialog from
     * opening.
     */
    private int zoneID=0,zoneID2 =0, cityID=0,cityID2=0;
    /** The zone whose cities were last requested, that is, the zone of the shared city list. */
    private String cityZoneID="";
    /**
     * Both dialogs are built once in onCreate and shown and dismissed many times, so their
     * recycler views and search fields live for the whole activity.
     */
    private Dialog citySearchDialog,zoneSearchDialog;
    private RecyclerView searchRecyclerView_city,searchRecyclerView_zone;
    private EditText city_search_edit,zone_search_edit;
    private TextView search_cancel_city,search_cancel_zone;
    RadioButton permanent_radio,current_radio ;
    RelativeLayout relative_back;
    /**
     * Driver id from the launching intent; it is sent with each save and passed on to the next
     * screen.
     */
    String driverUniqueId="";
    /**
     * Stored id of the address being edited; the save button sets it just before postSaveAddress
     * reads it.
     */
    private String driverAddressUniqueId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_address);
        // The session supplies the clientUniqueId pref sent with each edit request.
        session = new Session(EditAddressActivity.this);
        // One progress dialog is shared by the zone, city and save requests.
        progressDialog = new ProgressDialog(EditAddressActivity.this);
         driverUniqueId = getIntent().getStringExtra("driverUniqueId");
        Log.d("driverUniqueId","===="+driverUniqueId);

        c_add1 =findViewById(R.id.C_addline1);
        relative_back =findViewById(R.id.relative_back);
        btn_edit_document =findViewById(R.id.btn_edit_document);
         btn_edit_document.setOnClickListener(this);

        current_linear = findViewById(R.id.current_linear);
        permanent_linear = findViewById(R.id.permanent_linear);
        radio_group= findViewById(R.id.radio_group);
        // Only the current address is shown at first, which matches current_radio being checked
        // below.
        permanent_linear.setVisibility(View.GONE);
        relative_back.setOnClickListener(this);

        c_add2 =findViewById(R.id.C_addline2);
        c_state =findViewById(R.id.C_state);
        c_city =findViewById(R.id.C_city);
        c_pincode =findViewById(R.id.C_pincode);

        p_add1 =findViewById(R.id.P_addline1);
        p_add2 =findViewById(R.id.P_addline2);
        p_state =findViewById(R.id.P_state);
        p_city =findViewById(R.id.P_city);
        p_pincode =findViewById(R.id.P_pincode);
        edit_txt =findViewById(R.id.edit_txt);
        edit_txt.setOnClickListener(this);

        // Stays hidden unless the address loop below finds a stored address.
        edit_txt.setVisibility(View.GONE);

        permanent_radio = findViewById(R.id.permanent_radio);
        current_radio =findViewById(R.id.current_radio);
        // This is set before the listener is attached below, so it changes no visibility itself.
        current_radio.setChecked(true);

        checkbox = findViewById(R.id.checkbox);
        btn_upload_document=findViewById(R.id.btn_upload_document);
         btn_upload_document.setOnClickListener(this);
        c_state.setOnClickListener(this);
        p_state.setOnClickListener(this);
        c_city.setOnClickListener(this);
        p_city.setOnClickListener(this);

         zoneList = new ArrayList<>();
         citylist = new ArrayList<>();
        // Both dialogs must exist before loadSpinnerData, because its callback puts the zone
        // adapter on searchRecyclerView_zone.
        searchCityDialog();
        searchZoneDialog();
        try {
            loadSpinnerData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The layouts are switched by the button's text rather than its id; a button whose
                // text is neither "Current" nor "Permanent" changes nothing.
                RadioButton radio = (RadioButton) findViewById(checkedId);
                if (radio.getText().toString().equalsIgnoreCase("Current")) {
                    current_linear.setVisibility(View.VISIBLE);
                    permanent_linear.setVisibility(View.GONE);
                } else if (radio.getText().toString().equalsIgnoreCase("Permanent")) {
                    current_linear.setVisibility(View.GONE);
                    permanent_linear.setVisibility(View.VISIBLE);
                }
            }

        });

        // Gson returns null for a null JSON string, so a missing extra leads to the else branch at
        // the end, which hides the save button.
        String json=getIntent().getStringExtra("driverdata");
        Type type = new TypeToken<DriverDetailsModel>() {
        }.getType();
        mainArray =  new Gson().fromJson(json, type);

        if(mainArray!=null)
        {
            if(mainArray.getAddresses()!=null)
            {
                if(mainArray.getAddresses().size()>0)
                {
                    // Each address typed CURRENT, in any letter case, fills the current fields;
                    // every other type fills the permanent fields. If two addresses share a side,
                    // the later one overwrites the earlier.
                    for (int i=0;i<mainArray.getAddresses().size();i++) {
                        if (mainArray.getAddresses().get(i).getType().equalsIgnoreCase("CURRENT"))
                        {
                            if(mainArray.getAddresses().get(i).getAddressLine1()!=null)
                            {
                                // Prefixing "" turns the stored value into a String before it is
                                // decrypted with this activity as context.
                                c_add1.setText(CodeEncryptorDecryptor.decrypt("" + mainArray.getAddresses().get(i).getAddressLine1(),EditAddressActivity.this));
                            }
                            if (mainArray.getAddresses().get(i).getAddressLine2()!=null)
                            {
                                c_add2.setText(CodeEncryptorDecryptor.decrypt("" + mainArray.getAddresses().get(i).getAddressLine2(),EditAddressActivity.this));
                            }
                            if(mainArray.getAddresses().get(i).getZoneName()!=null)
                            {
                                // The state field shows the stored zone name, and that zone's id
                                // is kept in zoneID.
                                c_state. setText(""+mainArray.getAddresses().get(i).getZoneName());
                            }
                            // Stored ids seed the working ids, so an address saved without changes
                            // resends its own city and zone. A stored zone id also lets the city
                            // dialog open, which then fetches that zone's cities.
                            if(mainArray.getAddresses().get(i).getCityId()!=null)
                            {
                                cityID=mainArray.getAddresses().get(i).getCityId();
                            }
                            if(mainArray.getAddresses().get(i).getZoneId()!=null)
                            {
                                zoneID =mainArray.getAddresses().get(i).getZoneId();
                            }
                            if(mainArray.getAddresses().get(i).getCityName()!=null)
                            {
                                c_city. setText(""+mainArray.getAddresses().get(i).getCityName());
                            }
                            if(mainArray.getAddresses().get(i).getPincode()!=null)
                            {
                                c_pincode.setText(CodeEncryptorDecryptor.decrypt("" + mainArray.getAddresses().get(i).getPincode(),EditAddressActivity.this));
                            }
                            // Stored addresses open read-only; edit_txt unlocks them.
                            c_add1.setEnabled(false);
                            c_add2.setEnabled(false);
                            c_state.setEnabled(false);
                            c_city.setEnabled(false);
                            c_pincode.setEnabled(false);
                            edit_txt.setVisibility(View.VISIBLE);
                            // Both the edit link and the save button appear once any stored
                            // address is loaded.
                            btn_edit_document.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            if(mainArray.getAddresses().get(i).getAddressLine1()!=null)
                            {
                                p_add1.setText(CodeEncryptorDecryptor.decrypt("" + mainArray.getAddresses().get(i).getAddressLine1(),EditAddressActivity.this));
                            }
                            if(mainArray.getAddresses().get(i).getAddressLine2()!=null)
                            {
                                p_add2.setText(CodeEncryptorDecryptor.decrypt("" + mainArray.getAddresses().get(i).getAddressLine2(),EditAddressActivity.this));
                            }
                            if(mainArray.getAddresses().get(i).getZoneName()!=null)
                            {
                                p_state. setText(""+mainArray.getAddresses().get(i).getZoneName());
                            }
                            // The permanent address gets the same seeding, into cityID2 and
                            // zoneID2.
                            if(mainArray.getAddresses().get(i).getCityId()!=null)
                            {
                                cityID2=mainArray.getAddresses().get(i).getCityId();
                            }
                            if(mainArray.getAddresses().get(i).getZoneId()!=null)
                            {
                                zoneID2=mainArray.getAddresses().get(i).getZoneId();
                            }
                            if(mainArray.getAddresses().get(i).getCityName()!=null)
                            {
                                p_city. setText(""+mainArray.getAddresses().get(i).getCityName());
                            }
                            if(mainArray.getAddresses().get(i).getPincode()!=null)
                            {
                                p_pincode.setText(CodeEncryptorDecryptor.decrypt("" + mainArray.getAddresses().get(i).getPincode(),EditAddressActivity.this));
                            }
                            p_add1.setEnabled(false);
                            p_add2.setEnabled(false);
                            p_state.setEnabled(false);
                            p_city.setEnabled(false);
                            p_pincode.setEnabled(false);
                            edit_txt.setVisibility(View.VISIBLE);
                            btn_edit_document.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            else
            {
                // With no address list the save button is hidden, so only the upload button can
                // post a new address.
                btn_edit_document.setVisibility(View.GONE);

            }
        }
        else
        {
            btn_edit_document.setVisibility(View.GONE);
        }

        Log.d("mainArray",""+mainArray);
    }

    private void loadSpinnerData() {
        String country = (String) session.getPref("country");
        // The dialog is dismissed in both callbacks, whatever the response holds.
        progressDialog.show();
        apiInterface = ApiClient.getClient().create(APIInterface.class);
        JSONObject jsonObject = new JSONObject();
        try {
            // This fixed country id is the same value sent as countryId with each saved address.
            jsonObject.put("countryId", "76");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request body is the JSON object as one string.
        Call<ZonePojo> call = apiInterface.getZone(jsonObject.toString());
        call.enqueue(new Callback<ZonePojo>() {
            @Override
            public void onResponse(Call<ZonePojo> call, Response<ZonePojo> response) {
                try {
                    // If the status is not "success", zoneList stays as it was and zoneAdapter
                    // stays null, so filter updates nothing and the zone dialog stays empty.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            zoneList = response.body().getData();
                            // The adapter gets this activity as its listener, so a tapped zone
                            // comes back through onClickButton.
                            zoneAdapter = new ZoneAdapter(zoneList, getApplicationContext(),EditAddressActivity.this);
                            searchRecyclerView_zone.setAdapter(zoneAdapter);
                        }
                    }
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ZonePojo> call, Throwable t) {
                // A failed call leaves zoneList empty, and nothing requests the zones again while
                // this activity lives.
                call.cancel();
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });

    }


    /**
     * Loads the cities of one zone into citylist and a new CityAdapter. It runs after every zone
     * pick, and on a city tap whose address has another zone than the list's.
     */
    private void getCity(String zoneId) {
        // Recorded before the request is sent, so a later city tap for the same zone does not
        // request again, whatever this request returns.
        cityZoneID=zoneId;

        // Shown for each zone pick and each city refetch; both callbacks dismiss it.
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
                            // The new list replaces the old one, so filtercity searches only this
                            // zone's cities from here on.
                            citylist = response.body().getData();
                            // A new adapter is made for each fetch, and city picks come back
                            // through onClickCity.
                            cityAdapter = new CityAdapter(citylist, getApplicationContext(),EditAddressActivity.this);
                            searchRecyclerView_city.setAdapter(cityAdapter);
                        }
                    }
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<CityPojo> call, Throwable t) {
                call.cancel();
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }


    private void searchCityDialog() {

        citySearchDialog = new Dialog(EditAddressActivity.this);
        // A window feature has to be requested before setContentView, which is why this comes
        // first.
        citySearchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        citySearchDialog.setContentView(R.layout.city_layout_dialog);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = citySearchDialog.getWindow();
        if (window != null) {
            // Copying the current attributes keeps the window's other settings while only the size
            // is changed.
            lp.copyFrom(window.getAttributes());

            //This makes the dialog take up the full width
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // MATCH_PARENT for the height as well makes the dialog fill the whole screen.
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;

            window.setAttributes(lp);

            citySearchDialog.setCancelable(true);
            citySearchDialog.getWindow().getAttributes().windowAnimations = R.style.DialogeAnimation;
            // The transparent window background lets the layout's own background and shape show.
            citySearchDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        }

        // Both dialog layouts use the same view ids, but each lookup runs inside its own dialog,
        // so they never clash.
        searchRecyclerView_city = (RecyclerView) citySearchDialog.findViewById(R.id.country_search_recycler);
        city_search_edit = (EditText) citySearchDialog.findViewById(R.id.country_search_edit);
        search_cancel_city = (TextView) citySearchDialog.findViewById(R.id.city_search_cancel);
        search_cancel_city.setOnClickListener(this);
        searchRecyclerView_city.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        searchRecyclerView_city.setLayoutManager(layoutManager);
        searchRecyclerView_city.setItemAnimator(new DefaultItemAnimator());

        // Each edit of the search text filters the list again with the whole current text.
        city_search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //after the change calling the method and passing the search input
                filtercity(s.toString());
            }
        });


    }

    /**
     * Builds the zone dialog in the same way as the city dialog, but its search text drives filter
     * instead of filtercity.
     */
    private void searchZoneDialog() {

        zoneSearchDialog= new Dialog(EditAddressActivity.this);
        zoneSearchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        zoneSearchDialog.setContentView(R.layout.newzone_dialog_layout);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = zoneSearchDialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());

            //This makes the dialog take up the full width
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;

            window.setAttributes(lp);

            zoneSearchDialog.setCancelable(true);
            zoneSearchDialog.getWindow().getAttributes().windowAnimations = R.style.DialogeAnimation;
            zoneSearchDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        }

        searchRecyclerView_zone = (RecyclerView) zoneSearchDialog.findViewById(R.id.country_search_recycler);
        zone_search_edit = (EditText) zoneSearchDialog.findViewById(R.id.country_search_edit);
        search_cancel_zone = (TextView) zoneSearchDialog.findViewById(R.id.zone_search_cancel);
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
                //after the change calling the method and passing the search input
                filter(s.toString());
            }
        });

    }

    /**
     * Matches case-insensitively on any part of the zone name, so "nor" keeps a zone named "North"
     * and an empty query keeps every zone. Because zoneList itself is never changed, deleting
     * characters widens the results again.
     */
    private void filter(String text) {
        //new array list that will hold the filtered data
        List<ZoneData> filterdNames = new ArrayList<>();
        //looping through existing elements
        for (ZoneData s : zoneList) {
            //if the existing elements contains the search input
            if (s.getZoneName().toLowerCase().contains(text.toLowerCase())) {
                //adding the element to filtered list
                filterdNames.add(s);
            }
        }
        //calling a method of the adapter class and passing the filtered list
        if (zoneAdapter != null)
            zoneAdapter.updateList(filterdNames);
    }

    /**
     * Applies the zone filter's rule to citylist, the cities of the last fetched zone; an empty
     * query restores the whole list.
     */
    private void filtercity(String text) {
        //new array list that will hold the filtered data
        List<CityData> filterdNames = new ArrayList<>();
        //looping through existing elements
        for (CityData s : citylist) {
            //if the existing elements contains the search input
            if (s.getCityName().toLowerCase().contains(text.toLowerCase())) {
                //adding the element to filtered list
                filterdNames.add(s);
            }
        }
        //calling a method of the adapter class and passing the filtered list
        if (cityAdapter != null)
            cityAdapter.updateList(filterdNames);
    }

    /**
     * Callback for a zone picked in ZoneAdapter. The name and id go to the address named by flag,
     * and then the city list is reloaded for that zone. A different zone clears that address's
     * earlier city text and id.
     */
    @Override
    public void onClickButton(String name, int id) {
        // The dialog closes before any fields change, so a slow city fetch that follows is covered
        // by the progress dialog.
        zoneSearchDialog.dismiss();
        if (flag.equalsIgnoreCase("c"))
        {
            c_state.setText(name);
            // For example, if zoneID is 5, picking zone 5 again keeps the chosen city, while
            // picking zone 7 clears it and resets cityID to 0.
            if (zoneID!=id)
            {
                c_city.setText("");
                cityID=0;
            }
            zoneID=id;
        }
        else if (flag.equalsIgnoreCase("p"))
        {
            p_state.setText(name);
            if (zoneID2!=id)
            {
                p_city.setText("");
                cityID2=0;
            }
            zoneID2=id;
        }
        // The city list is fetched for the picked zone on every pick, even the same zone again, so
        // citylist and cityZoneID always follow the last picked zone.
        try {
            getCity(String.valueOf(id));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickCity(String name, int id) {
        citySearchDialog.dismiss();
        // flag was set by the city field tap that opened this dialog, so the city goes to that
        // same address.
        if (flag.equalsIgnoreCase("c"))
        {
            c_city.setText(name);
            cityID=id;
        }
        else if (flag.equalsIgnoreCase("p"))
        {
            p_city.setText(name);
            cityID2=id;
        }
    }

    @Override
    public void onClick(View v) {
        // Every registered view leads here, and the view id chooses the action.
        switch (v.getId()) {

            case R.id.relative_back: {
                finish();
            }
            break;

            // Unlocks all ten fields of both addresses at once, whichever radio button is
            // selected.
            case R.id.edit_txt: {
                c_add1 .setEnabled(true);
                c_add2.setEnabled(true);
                c_state.setEnabled(true);
                c_city.setEnabled(true);
                c_pincode.setEnabled(true);
                p_add1 .setEnabled(true);
                p_add2.setEnabled(true);
                p_state.setEnabled(true);
                p_city.setEnabled(true);
                p_pincode.setEnabled(true);
                btn_edit_document.setEnabled(true);
            }
            break;

            case R.id.btn_edit_document: {

                // With the current radio checked, the id comes from the first stored address;
                // otherwise it comes from the last stored address whose type is not CURRENT.
                if(current_radio.isChecked())
                {
                    driverAddressUniqueId = mainArray.getAddresses().get(0).getDriverAddressUniqueId();
                }
                else
                {
                    for (int i=0;i<mainArray.getAddresses().size();i++) {
                        if (!mainArray.getAddresses().get(i).getType().equalsIgnoreCase("CURRENT"))
                            driverAddressUniqueId = mainArray.getAddresses().get(i).getDriverAddressUniqueId();
                    }
                }
                // All ten fields are checked in a fixed order, current first, and only the first
                // empty one gets an error, even though only the selected address is sent. For
                // example, with permanent selected and c_add1 empty, c_add1 is marked and nothing
                // is posted.
                if(c_add1 .getText().toString().isEmpty()) {
                    c_add1.setError("Enter AddressLine1");
            }
                else if(c_add2 .getText().toString().isEmpty()) {
                    c_add2.setError("Enter AddressLine2");
                }
                else if(c_state.getText().toString().isEmpty() ) {
                    c_state.setError("Enter State");
                }
                else if(c_city.getText().toString().isEmpty() ) {
                    c_city.setError("Enter City");
                }
                else if (c_pincode.getText().toString().isEmpty() )
                {
                    c_pincode.setError("Enter Pincode");
                }
                else if(p_add1.getText().toString().isEmpty() ) {
                    p_add1.setError("Enter AddressLine1");
                }
                else if(p_add2.getText().toString().isEmpty() ) {
                    p_add2.setError("Enter AddressLine2");
                }
                else if(p_state.getText().toString().isEmpty() )
                {
                    p_state.setError("Enter State");
                }
                else if(p_city.getText().toString().isEmpty() )
                {
                    p_city.setError("Enter City");
                }
                else if ( p_pincode.getText().toString().isEmpty() )
                {
                    p_pincode.setError("Enter Pincode");
                }
                else {

                    try {
                        postSaveAddress();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            break;

            // If stored addresses exist, this goes straight to UploadDriverProfile with the driver
            // data as loaded; otherwise it runs the same ten-field check and posts.
            // driverAddressUniqueId is assigned only by the save button, so this path sends
            // whatever value it already holds.
            case R.id.btn_upload_document:
            {
                if(mainArray!=null) {

                    if (mainArray.getAddresses() != null) {
                        if (mainArray.getAddresses().size() > 0) {
                            Gson gson=new Gson();
                            // mainArray is serialized again with Gson so the next screen gets the
                            // same JSON shape it was read from.
                            startActivity(new Intent(EditAddressActivity.this, UploadDriverProfile.class).putExtra("driverUniqueId",driverUniqueId)
                                    .putExtra("driverdata", gson.toJson(mainArray)));
                        } else {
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
                            }
                            else
                                {

                                    try {
                                        postSaveAddress();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                        }
                    } else {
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
                        }
                        else {

                            try {
                                postSaveAddress();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                else
                    {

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
                    }
                    else {

                        try {
                            postSaveAddress();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            break;
            // flag is set before the dialog opens, so the zone picked next fills the current
            // address.
            case R.id.C_state: {
                flag="c";
                zoneSearchDialog.show();
            }
            break;
            case R.id.P_state: {
                flag="p";
                zoneSearchDialog.show();

            }
            break;

            // The shared city list is fetched again when it holds another zone's cities.
            case R.id.C_city: {
                // flag is set even when no zone is chosen and the toast is shown instead of the
                // dialog.
                flag="c";
                if (zoneID==0)
                {
                    Toast.makeText(EditAddressActivity.this, "SELECT ZONE FIRST", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    citySearchDialog.show();
                    // For example, if the list was fetched for zone 12 and zoneID is 12, the open
                    // dialog shows it straight away; if the last fetch was for the permanent zone
                    // 9, the cities are fetched again and the adapter is swapped once they arrive.
                    if (!cityZoneID.equals(String.valueOf(zoneID))) getCity(String.valueOf(zoneID));
                }
            }
            break;

            case R.id.P_city: {
                flag="p";
                if (zoneID2==0)
                {
                    Toast.makeText(EditAddressActivity.this, "SELECT ZONE FIRST", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    citySearchDialog.show();
                    // This checks the permanent zone against the shared list in the same way,
                    // refetching when the list belongs to another zone.
                    if (!cityZoneID.equals(String.valueOf(zoneID2))) getCity(String.valueOf(zoneID2));
                }

            }
            break;
            case R.id.city_search_cancel:
            {
                // Clearing the search text runs filtercity with an empty query, which gives the
                // adapter the full list back before the dialog closes.
                city_search_edit.setText("");
                citySearchDialog.dismiss();
            }
            break;
            case R.id.zone_search_cancel:
            {
                // Clearing the text here likewise runs filter with an empty query, so the zone
                // list is whole again the next time the dialog opens.
                zone_search_edit.setText("");
                zoneSearchDialog.dismiss();
            }
            break;
        }
    }


    /**
     * Posts one address to editAddress, the one chosen by the radio group, using its own fields
     * and ids; the other address's edits are not sent. The request body is the JSON object as a
     * string.
     */
    private void postSaveAddress()
    {
        apiInterface = ApiClient.getClient().create(APIInterface.class);

        try {
            JSONObject jsonObject=null;
            // current_radio decides between the c_ fields with zoneID and cityID, and the p_
            // fields with zoneID2 and cityID2.
            if(current_radio.isChecked())
                {
                    jsonObject=new JSONObject();
                    jsonObject. put("driverUniqueId",driverUniqueId);
                    jsonObject. put("clientUniqueId",session.getPref("clientUniqueId"));
                    // org.json drops a key whose value is null, so this key is left out when no
                    // address id was assigned.
                    jsonObject. put("driverAddressUniqueId",driverAddressUniqueId);
                    jsonObject.put("type", "CURRENT");
                    jsonObject.put("cityId", cityID);
                    jsonObject.put("zoneId", zoneID);
                    jsonObject.put("countryId", 76);
                    // The pincode and both address lines are encrypted with the same helper whose
                    // decrypt fills these fields in onCreate.
                    jsonObject.put("pincode", CodeEncryptorDecryptor.encrypt(c_pincode.getText().toString(),EditAddressActivity.this));
                    jsonObject.put("addressLine1", CodeEncryptorDecryptor.encrypt(c_add1.getText().toString(),EditAddressActivity.this));
                    jsonObject.put("addressLine2", CodeEncryptorDecryptor.encrypt(c_add2.getText().toString(),EditAddressActivity.this));
                }
            else
                {
                    jsonObject=new JSONObject();
                    jsonObject. put("clientUniqueId",session.getPref("clientUniqueId"));
                    jsonObject. put("driverAddressUniqueId",driverAddressUniqueId);
                    jsonObject. put("driverUniqueId",driverUniqueId);
                    jsonObject.put("type", "PERMANENT");
                    jsonObject.put("cityId", cityID2);
                    jsonObject.put("zoneId", zoneID2);
                    jsonObject.put("countryId", 76);
                    jsonObject.put("pincode", CodeEncryptorDecryptor.encrypt(p_pincode.getText().toString(),EditAddressActivity.this));
                    jsonObject.put("addressLine1", CodeEncryptorDecryptor.encrypt(p_add1.getText().toString(),EditAddressActivity.this));
                    jsonObject.put("addressLine2", CodeEncryptorDecryptor.encrypt(p_add2.getText().toString(),EditAddressActivity.this));
                }

            apiInterface.editAddress(jsonObject.toString()).enqueue(new Callback<DriverAddressPojo>() {
                @Override
                public void onResponse(Call<DriverAddressPojo> call, Response<DriverAddressPojo> response) {
                    // A response without a body or a status shows nothing and only dismisses the
                    // progress dialog.
                    if(response.body()!=null&&response.body().getStatus()!=null)
                    {
                        if(response.body().getStatus().equalsIgnoreCase("success"))
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(EditAddressActivity.this);
                            // Yes opens UploadDriverProfile with mainArray, which this method does
                            // not update, so the next screen gets the addresses as they were
                            // loaded; No closes this screen.
                            builder.setMessage("Address Updated !! \nWant to Add Document Now?");
                            builder.setCancelable(true);
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    Gson gson=new Gson();
                                    startActivity(new Intent(EditAddressActivity.this, UploadDriverProfile.class).putExtra("driverUniqueId",driverUniqueId)
                                   .putExtra("driverdata", gson.toJson(mainArray)));

                                }
                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    finish();
                                }
                            });

                            AlertDialog alert = builder.create();
                            alert.setCanceledOnTouchOutside(false);
                            // The dialog cannot be dismissed by back or an outside tap, so the
                            // user has to choose Yes or No.
                            alert.setCancelable(false);
                            alert.show();
                        }
                        else
                        {
                            // Any status other than "success" gets the same generic message.
                            Toast.makeText(EditAddressActivity.this, "Server is Down Please try after sometime", Toast.LENGTH_SHORT).show();
                        }
                    }
                    progressDialog.dismiss();
                }
                @Override
                public void onFailure(Call<DriverAddressPojo> call, Throwable t) {
                    Toast.makeText(EditAddressActivity.this, "Server is Down Please try after sometime", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Posts the permanent fields to saveAddress without clientUniqueId or driverAddressUniqueId.
     * On success, Yes opens DriverDocActivity with the driver id from the response data rather
     * than from the intent.
     */
    private void postSavePAddress()
    {
        // Both callbacks dismiss this progress dialog, the failure callback as well.
        progressDialog.show();
        apiInterface = ApiClient.getClient().create(APIInterface.class);

        try {
            JSONObject jsonObject;
            jsonObject=new JSONObject();
            jsonObject. put("driverUniqueId",driverUniqueId);
            jsonObject.put("type", "PERMANENT");
            jsonObject.put("cityId", cityID2);
            jsonObject.put("zoneId", zoneID2);
            jsonObject.put("countryId", 76);
            jsonObject.put("pincode", CodeEncryptorDecryptor.encrypt(p_pincode.getText().toString(),EditAddressActivity.this));
            jsonObject.put("addressLine1", CodeEncryptorDecryptor.encrypt(p_add1.getText().toString(),EditAddressActivity.this));
            jsonObject.put("addressLine2", CodeEncryptorDecryptor.encrypt(p_add2.getText().toString(),EditAddressActivity.this));
            apiInterface.saveAddress(jsonObject.toString()).enqueue(new Callback<DriverAddressPojo>() {
                @Override
                public void onResponse(Call<DriverAddressPojo> call, Response<DriverAddressPojo> response) {
                    if(response.body()!=null&&response.body().getStatus()!=null)
                    {
                        if(response.body().getStatus().equalsIgnoreCase("success"))
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(EditAddressActivity.this);
                            builder.setMessage("Address Updated !! \nWant to Add Document Now?");
                            builder.setCancelable(true);
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    // The response parameter is effectively final, so the click
                                    // listener can read the returned driver id from it when the
                                    // user taps Yes.
                                    startActivity(new Intent(EditAddressActivity.this, DriverDocActivity.class).putExtra("driverUniqueId",
                                            response.body().getData().getDriverUniqueId()));

                                }
                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    finish();
                                }
                            });

                            AlertDialog alert = builder.create();
                            alert.setCanceledOnTouchOutside(false);
                            alert.setCancelable(false);
                            alert.show();
                        }
                        else
                        {
                            Toast.makeText(EditAddressActivity.this, "Server is Down Please try after sometime", Toast.LENGTH_SHORT).show();
                        }
                    }
                    progressDialog.dismiss();
                }
                @Override
                public void onFailure(Call<DriverAddressPojo> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(EditAddressActivity.this, "Server is Down Please try after sometime", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
