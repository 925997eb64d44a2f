/*
 * Drives the address-editing screen end to end against the test backend. Each test logs in, seeds
 * a driver with a current and a permanent address, and walks the dashboard, driver list and
 * edit-mode registration screens to reach it. It then reads the stored addresses back through
 * driverDetail to check what was saved. The last test builds the screen directly so that its zone
 * and city list requests can be pointed at a dead address first.
 */
package com.peltenix.registrationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import com.peltenix.registrationapp.Model.DriverAddress;
import com.peltenix.registrationapp.Util.Constants;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Edit a driver's stored addresses (EditAddressActivity, reached from DriverReg in edit mode). */
public class EditAddressActivityTest extends BackendTest {

    /** The current address gets a new line, zone and city; the permanent one stays. */
    @Test
    public void editsCurrentAddress() throws Exception {
        DashBoardActivity dashboard = logIn();
        String id = driverWithAddresses("9876520001");
        EditAddressActivity screen = openFromDriverList(dashboard);
        // The screen must carry the id of the driver that was just seeded, so every later lookup
        // by this id reads the same record that was edited.
        assertEquals(id, screen.getIntent().getStringExtra("driverUniqueId"));
        assertEquals("1 Hill Road", text(screen, R.id.C_addline1));
        // Fields open read-only with the stored values, and only become editable after the
        // edit_txt tap below.
        assertFalse(screen.findViewById(R.id.C_addline1).isEnabled());

        click(screen, R.id.edit_txt);
        type(screen, R.id.C_addline1, "22 Beach Road");
        // The current address moves to zone 4 and city 401 below, so the chosen zone and city
        // names have to map to those ids in the backend's lists.
        pickAndCheck(screen, R.id.C_state, "Tamil Nadu");
        pickAndCheck(screen, R.id.C_city, "Chennai");
        type(screen, R.id.C_pincode, "600001");
        click(screen, R.id.btn_edit_document);
        // Confirming the dialog is what saves the address and moves on; without it the backend
        // record stays unchanged.
        pressYes();

        UploadDriverProfile upload = next(screen, UploadDriverProfile.class);
        assertEquals(id, upload.getIntent().getStringExtra("driverUniqueId"));
        // The driver data handed on must already mention the id, which shows the edited record
        // travels with the intent and is not only stored.
        assertTrue(upload.getIntent().getStringExtra("driverdata").contains(id));
        List<DriverAddress> stored = driverDetail(id).getAddresses();
        assertEquals(2, stored.size());
        // Order is CURRENT then PERMANENT. The permanent entry keeps its seeded 2, 201 and 560001,
        // which shows the save touched only the current address.
        assertAddress(stored.get(0), "CURRENT", "22 Beach Road", 4, 401, "600001");
        assertAddress(stored.get(1), "PERMANENT", "9 River Lane", 2, 201, "560001");
    }

    /** Editing the PERMANENT address changes that address under its own id, not the current one. */
    @Test
    public void editingPermanentAddressLeavesCurrentAlone() throws Exception {
        DashBoardActivity dashboard = logIn();
        String id = driverWithAddresses("9876520002");
        EditAddressActivity screen = openFromDriverList(dashboard);
        click(screen, R.id.permanent_radio);
        // Choosing the permanent radio swaps which panel is shown, so only the P_ fields can be
        // typed into after this.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.permanent_linear).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.current_linear).getVisibility());

        click(screen, R.id.edit_txt);
        type(screen, R.id.P_addline1, "5 New Colony");
        click(screen, R.id.btn_edit_document);
        pressYes();

        next(screen, UploadDriverProfile.class);
        List<DriverAddress> stored = driverDetail(id).getAddresses();
        assertEquals(2, stored.size());
        // The current address keeps its seeded line, zone 1, city 101 and pincode 400001. This is
        // the baseline that editsCurrentAddress overwrites.
        assertAddress(stored.get(0), "CURRENT", "1 Hill Road", 1, 101, "400001");
        assertAddress(stored.get(1), "PERMANENT", "5 New Colony", 2, 201, "560001");
    }

    /** Picking another zone drops the stored city, so the old city is not saved with the new zone. */
    @Test
    public void changingZoneDropsTheStoredCity() throws Exception {
        DashBoardActivity dashboard = logIn();
        driverWithAddresses("9876520003");
        EditAddressActivity screen = openFromDriverList(dashboard);
        click(screen, R.id.edit_txt);
        pickAndCheck(screen, R.id.C_state, "Tamil Nadu");
        // The city text is cleared as soon as the zone changes, before any save, so a stale city
        // can't pass unnoticed.
        assertEquals("", text(screen, R.id.C_city));
    }

    /** With the zone and city list requests failed, both pickers still take search text and cancel. */
    @Test
    public void pickersWithoutTheirListStillSearchAndCancel() throws Exception {
        logIn();
        String id = driverWithAddresses("9876520004");
        // driverDetail is read here while the base URL still points at the working backend;
        // redirecting it first would break this lookup too.
        Intent intent = new Intent(app, EditAddressActivity.class).putExtra("driverUniqueId", id)
                .putExtra("driverdata", new Gson().toJson(driverDetail(id)));
        Constants.BASE_URL_REGISTRATION = "http://127.0.0.1:1/"; // nothing listens: the list requests fail
        // The URL is swapped before setup so that the screen's list requests, sent while it
        // starts, go to the dead port.
        EditAddressActivity screen = Robolectric.buildActivity(EditAddressActivity.class, intent).setup().get();
        // Waiting for the progress dialog to close shows that the failed request was handled and
        // did not leave the screen stuck.
        idleUntil(() -> !screen.progressDialog.isShowing());
        click(screen, R.id.edit_txt);
        click(screen, R.id.C_state);
        searchAndCancel(R.id.zone_search_cancel);
        click(screen, R.id.C_city); // the stored zone opens it
        // The city tap sends its own request, so the run idles again before using the city picker.
        idleUntil(() -> !screen.progressDialog.isShowing());
        searchAndCancel(R.id.city_search_cancel);
    }

    // ------------------------------------------------------------------ helpers

    /** Dashboard -> Drivers -> the driver's row -> DriverReg (edit mode) -> NEXT. */
    private EditAddressActivity openFromDriverList(DashBoardActivity dashboard) {
        // Each step mirrors a user tap. The row is found by the seeded driver's name in
        // driver_mapping_list.
        click(dashboard, R.id.btn_driver_list);
        DriverListActivityView list = next(dashboard, DriverListActivityView.class);
        tapRow(list.findViewById(R.id.driver_mapping_list), "Imran Shaikh");
        // The driver's screen after the row tap is awaited rather than taken straight away, unlike
        // the direct button taps before and after it.
        DriverReg reg = awaitNext(list, DriverReg.class);
        click(reg, R.id.btn_upload_document);
        return next(reg, EditAddressActivity.class);
    }

    private static void assertAddress(DriverAddress address, String type, String line1, int zone, int city, String pincode) {
        assertEquals(type, address.getType());
        assertEquals(line1, dec(address.getAddressLine1()));
        assertEquals(zone, (int) address.getZoneId());
        assertEquals(city, (int) address.getCityId());
        assertEquals(pincode, dec(address.getPincode()));
    }
}
