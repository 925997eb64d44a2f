package com.peltenix.registrationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.registrationapp.Model.DriverAddress;
import com.peltenix.registrationapp.Model.DriverDetailsModel;
import com.peltenix.registrationapp.encdec.CodeEncryptorDecryptor;
import com.peltenix.registrationapp.interfaces.APIInterface;
import com.peltenix.registrationapp.retrofit.ApiClient;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J12: edit a driver's stored addresses (EditAddressActivity, reached from DriverReg in edit mode). */
public class EditAddressActivityTest extends BackendTest {

    /** J12: the current address gets a new line, zone and city; the permanent one stays. */
    @Test
    public void editsCurrentAddress() throws Exception {
        DashBoardActivity dashboard = logIn();
        String id = driverWithAddresses("9876520001");
        EditAddressActivity screen = openFromDriverList(dashboard);
        assertEquals(id, screen.getIntent().getStringExtra("driverUniqueId"));
        assertEquals("1 Hill Road", text(screen, R.id.C_addline1));
        assertFalse(screen.findViewById(R.id.C_addline1).isEnabled());

        click(screen, R.id.edit_txt);
        type(screen, R.id.C_addline1, "22 Beach Road");
        pick(screen, R.id.C_state, "Tamil Nadu");
        pick(screen, R.id.C_city, "Chennai");
        type(screen, R.id.C_pincode, "600001");
        click(screen, R.id.btn_edit_document);
        pressYes();

        UploadDriverProfile upload = next(screen, UploadDriverProfile.class);
        assertEquals(id, upload.getIntent().getStringExtra("driverUniqueId"));
        assertTrue(upload.getIntent().getStringExtra("driverdata").contains(id));
        List<DriverAddress> stored = detail(id).getAddresses();
        assertEquals(2, stored.size());
        assertAddress(stored.get(0), "CURRENT", "22 Beach Road", 4, 401, "600001");
        assertAddress(stored.get(1), "PERMANENT", "9 River Lane", 2, 201, "560001");
    }

    /** J12 slip: editing the PERMANENT address changes that address under its own id, not the current one. */
    @Test
    public void editingPermanentAddressLeavesCurrentAlone() throws Exception {
        DashBoardActivity dashboard = logIn();
        String id = driverWithAddresses("9876520002");
        EditAddressActivity screen = openFromDriverList(dashboard);
        click(screen, R.id.permanent_radio);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.permanent_linear).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.current_linear).getVisibility());

        click(screen, R.id.edit_txt);
        type(screen, R.id.P_addline1, "5 New Colony");
        click(screen, R.id.btn_edit_document);
        pressYes();

        next(screen, UploadDriverProfile.class);
        List<DriverAddress> stored = detail(id).getAddresses();
        assertEquals(2, stored.size());
        assertAddress(stored.get(0), "CURRENT", "1 Hill Road", 1, 101, "400001");
        assertAddress(stored.get(1), "PERMANENT", "5 New Colony", 2, 201, "560001");
    }

    // ------------------------------------------------------------------ helpers

    /** Dashboard -> Drivers -> the driver's row -> DriverReg (edit mode) -> NEXT. */
    private EditAddressActivity openFromDriverList(DashBoardActivity dashboard) {
        click(dashboard, R.id.btn_driver_list);
        DriverListActivityView list = next(dashboard, DriverListActivityView.class);
        tapRow(list.findViewById(R.id.driver_mapping_list), "Imran Shaikh");
        DriverReg reg = awaitNext(list, DriverReg.class);
        click(reg, R.id.btn_upload_document);
        return next(reg, EditAddressActivity.class);
    }

    private static void pick(EditAddressActivity screen, int field, String name) {
        click(screen, field);
        Dialog picker = ShadowDialog.getLatestDialog();
        tapRow(picker.findViewById(R.id.country_search_recycler), name);
        assertFalse(picker.isShowing());
        assertEquals(name, text(screen, field));
    }

    /** Taps the row showing {@code label} once the list shows it. */
    private static void tapRow(RecyclerView list, String label) {
        idleUntil(() -> find(list, label) != null);
        View row = find(list, label);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(RecyclerView list, String label) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return find((View) list, label);
    }

    private static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void pressYes() {
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(EditAddressActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void assertAddress(DriverAddress address, String type, String line1, int zone, int city, String pincode) {
        assertEquals(type, address.getType());
        assertEquals(line1, dec(address.getAddressLine1()));
        assertEquals(zone, (int) address.getZoneId());
        assertEquals(city, (int) address.getCityId());
        assertEquals(pincode, dec(address.getPincode()));
    }

    private String dec(String value) {
        return CodeEncryptorDecryptor.decrypt(value, app);
    }

    private String enc(String value) {
        return CodeEncryptorDecryptor.encrypt(value, app);
    }

    private static APIInterface api() {
        return ApiClient.getClient().create(APIInterface.class);
    }

    /** A registered driver with both addresses, set up through the app's ApiClient for the logged-in vendor. */
    private String driverWithAddresses(String mobile) throws Exception {
        JSONObject driver = new JSONObject().put("firstName", "Imran").put("lastName", "Shaikh")
                .put("mobile", enc(mobile)).put("email", enc(mobile + "@example.com")).put("gender", "Male")
                .put("dob", "1980-5-6").put("clientUniqueId", session.getPref("clientUniqueId"))
                .put("aadhaarNumber", enc("999988887777")).put("panNumber", enc("ZZZZZ9999Z"))
                .put("vehicleDLnumber", enc("MH0120100009999")).put("drivingLicenseTypeId", "2");
        String id = api().driverRegistrationPost(driver.toString()).execute().body().getData().getDriverUniqueId();
        JSONArray addresses = new JSONArray()
                .put(address(id, "CURRENT", "1 Hill Road", 1, 101, "400001"))
                .put(address(id, "PERMANENT", "9 River Lane", 2, 201, "560001"));
        api().saveAddress(new JSONObject().put("address", addresses).toString()).execute();
        return id;
    }

    private JSONObject address(String id, String type, String line1, int zone, int city, String pincode) throws Exception {
        return new JSONObject().put("driverUniqueId", id).put("type", type).put("cityId", city).put("zoneId", zone)
                .put("countryId", 76).put("pincode", enc(pincode)).put("addressLine1", enc(line1))
                .put("addressLine2", enc("Sector 2"));
    }

    private static DriverDetailsModel detail(String driverUniqueId) throws Exception {
        String body = new JSONObject().put("driverUniqueId", driverUniqueId).toString();
        return api().getDriverProfile(body).execute().body().getData();
    }
}
