/*
 * Robolectric tests that drive AddressActivity through its fields and pickers, then read the saved
 * addresses back with driverDetail. Each test logs in and creates a driver first, because the
 * screen takes the driver id from its intent. The first test reaches the screen through the
 * dashboard and the mobile lookup; the others open it directly with openForNewDriver. Pickers are
 * checked through the latest dialog ShadowDialog reports, and rows() waits for the list reply
 * before reading names. One test reassigns Constants.BASE_URL_REGISTRATION, which ApiClient reads
 * on every call, so requests made after that point fail.
 */
package com.peltenix.registrationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.registrationapp.Model.DriverAddress;
import com.peltenix.registrationapp.Util.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Save a new driver's current and permanent address (AddressActivity). */
public class AddressActivityTest extends BackendTest {

    /**
     * The five zone names the zone picker is expected to show, in list order; rows() returns names
     * in order, so reordering this list breaks the equality checks.
     */
    private static final List<String> ZONES_OF_76 =
            Arrays.asList("Maharashtra", "Karnataka", "Delhi", "Tamil Nadu", "Uttar Pradesh");

    /** Both addresses, with zone and city picked from the stand-in's lists, are stored. */
    @Test
    public void savesCurrentAndPermanentAddress() throws Exception {
        DashBoardActivity dashboard = logIn();
        String id = newDriver("Meena", "Iyer", "9876510001", "9876510001@example.com");
        click(dashboard, R.id.btn_driver_registration);
        MobileEmailActivity lookup = next(dashboard, MobileEmailActivity.class);
        type(lookup, R.id.mobile, "9876510001");
        click(lookup, R.id.btn_submit);
        AddressActivity screen = awaitNext(lookup, AddressActivity.class);
        // The lookup by mobile passes on the id of the driver created above, which is what ties
        // the saved addresses to this driver.
        assertEquals(id, screen.getIntent().getStringExtra("driverUniqueId"));

        type(screen, R.id.C_addline1, "12 MG Road");
        type(screen, R.id.C_addline2, "Near Station");
        // rows() blocks until the zone reply has filled the list, so this checks the server's
        // zones before any pick is made.
        assertEquals(ZONES_OF_76, rows(openPicker(screen, R.id.C_state)));
        openAndPick(screen, R.id.C_state, "Maharashtra");
        // The city list only loads after a zone is picked; Maharashtra yields these three cities.
        assertEquals(Arrays.asList("Mumbai", "Pune", "Nagpur"), rows(openPicker(screen, R.id.C_city)));
        openAndPick(screen, R.id.C_city, "Pune");
        type(screen, R.id.C_pincode, "411001");
        type(screen, R.id.P_addline1, "4 Lake View");
        type(screen, R.id.P_addline2, "Old Town");
        openAndPick(screen, R.id.P_state, "Karnataka");
        openAndPick(screen, R.id.P_city, "Mysuru");
        type(screen, R.id.P_pincode, "570001");
        click(screen, R.id.btn_upload_document);
        // Confirms the dialog the save button raises; without it nothing is sent.
        pressYes();

        UploadDriverProfile upload = next(screen, UploadDriverProfile.class);
        assertEquals(id, upload.getIntent().getStringExtra("driverUniqueId"));
        List<DriverAddress> stored = driverDetail(id).getAddresses();
        assertEquals(2, stored.size());
        // Current comes first, then permanent. Maharashtra and Pune are stored as zone 1 and city
        // 102, and Karnataka and Mysuru as 2 and 202.
        assertAddress(stored.get(0), "CURRENT", "12 MG Road", "Near Station", 1, 102, "411001");
        assertAddress(stored.get(1), "PERMANENT", "4 Lake View", "Old Town", 2, 202, "570001");
    }

    /** The search box narrows the zone and city lists; a city needs its side's zone first. */
    @Test
    public void pickersFilterBySearchTextAndCityNeedsZoneFirst() throws Exception {
        AddressActivity screen = openForNewDriver("9876510002");
        click(screen, R.id.C_city);
        // Tapping a city field with no zone picked only raises a toast; the next line checks that
        // no picker dialog is showing.
        assertEquals("SELECT ZONE FIRST", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        Dialog zones = openPicker(screen, R.id.C_state);
        // "ka" matches only Karnataka among the five zones.
        type(zones, "ka");
        assertEquals(Arrays.asList("Karnataka"), rows(zones));
        // Clearing the search text brings back the full zone list.
        type(zones, "");
        assertEquals(ZONES_OF_76, rows(zones));
        tapRow(list(zones), "Maharashtra");
        assertEquals("Maharashtra", text(screen, R.id.C_state));

        Dialog cities = openPicker(screen, R.id.C_city);
        // Upper-case "PUN" still finds "Pune", so the city filter ignores case.
        type(cities, "PUN");
        assertEquals(Arrays.asList("Pune"), rows(cities));
        tapRow(list(cities), "Pune");
        assertEquals("Pune", text(screen, R.id.C_city));

        // Clears earlier toasts so the check below sees only the toast from the permanent side,
        // which needs its own zone even though the current side has one.
        ShadowToast.reset();
        click(screen, R.id.P_city);
        assertEquals("SELECT ZONE FIRST", ShadowToast.getTextOfLatestToast());
    }

    /** "same as current" unticks itself while a current field is empty, else copies all of it. */
    @Test
    public void sameAsCurrentCopiesOnlyACompleteCurrentAddress() throws Exception {
        AddressActivity screen = openForNewDriver("9876510003");
        String id = screen.getIntent().getStringExtra("driverUniqueId");
        CheckBox same = screen.findViewById(R.id.checkbox);
        same.performClick();
        assertFalse(same.isChecked());
        assertEquals("Enter AddressLine 1", String.valueOf(((TextView) screen.findViewById(R.id.C_addline1)).getError()));
        type(screen, R.id.C_addline1, "7 Park Street");
        type(screen, R.id.C_addline2, "Block B");
        openAndPick(screen, R.id.C_state, "Delhi");
        openAndPick(screen, R.id.C_city, "New Delhi");
        same.performClick();
        assertFalse(same.isChecked());
        assertEquals("Enter Pincode", String.valueOf(((TextView) screen.findViewById(R.id.C_pincode)).getError()));
        assertEquals("", text(screen, R.id.P_addline1));

        type(screen, R.id.C_pincode, "110001");
        // Once all current fields are filled, the tick stays and the permanent fields take the
        // current values.
        same.performClick();
        assertTrue(same.isChecked());
        assertEquals("7 Park Street", text(screen, R.id.P_addline1));
        assertEquals("New Delhi", text(screen, R.id.P_city));
        click(screen, R.id.btn_upload_document);
        pressYes();
        List<DriverAddress> stored = driverDetail(id).getAddresses();
        // The copied permanent address is stored with Delhi as zone 3 and New Delhi as city 301.
        assertAddress(stored.get(1), "PERMANENT", "7 Park Street", "Block B", 3, 301, "110001");
    }

    /** Picking another zone for a side drops the city picked for the old zone. */
    @Test
    public void changingZoneDropsItsCity() throws Exception {
        AddressActivity screen = openForNewDriver("9876510004");
        openAndPick(screen, R.id.C_state, "Maharashtra");
        openAndPick(screen, R.id.C_city, "Pune");
        // Changing the zone on the current side must clear the city picked under the old zone.
        openAndPick(screen, R.id.C_state, "Karnataka");
        assertEquals("", text(screen, R.id.C_city));
    }

    /** A picker whose list request failed still takes search text and its cancel tap. */
    @Test
    public void pickersWithoutTheirListStillSearchAndCancel() throws Exception {
        AddressActivity screen = openForNewDriver("9876510005");
        // Port 1 on loopback refuses connections. Because ApiClient builds each request from this
        // field, only requests made after this line fail; screen has already loaded its zones.
        Constants.BASE_URL_REGISTRATION = "http://127.0.0.1:1/"; // nothing listens: later requests fail
        // A second activity from the same intent, whose zone request goes to the dead URL.
        AddressActivity noZones = Robolectric.buildActivity(AddressActivity.class, screen.getIntent()).setup().get();
        // Waits until the failed request has ended before the picker is opened.
        idleUntil(() -> !noZones.progressDialog.isShowing());
        click(noZones, R.id.C_state);
        searchAndCancel(R.id.zone_search_cancel);

        // screen's zone list came before the URL change, so picking still works, but the city
        // request this pick starts fails.
        tapRow(list(openPicker(screen, R.id.C_state)), "Maharashtra");
        // Waits for that city request to end before the city picker is opened.
        idleUntil(() -> !screen.progressDialog.isShowing());
        click(screen, R.id.C_city);
        searchAndCancel(R.id.city_search_cancel);
    }

    // ------------------------------------------------------------------ helpers

    /** AddressActivity as DriverReg's signup "Yes" opens it: with the new driver's id only. */
    private AddressActivity openForNewDriver(String mobile) throws Exception {
        // Logs in before creating the driver, as the first test does through the dashboard.
        logIn();
        String id = newDriver("Meena", "Iyer", mobile, mobile + "@example.com");
        Intent intent = new Intent(app, AddressActivity.class).putExtra("driverUniqueId", id);
        // setup() runs the activity up to resumed, which starts its zone request.
        return Robolectric.buildActivity(AddressActivity.class, intent).setup().get();
    }

    private static Dialog openPicker(AddressActivity screen, int field) {
        click(screen, field);
        // The picker must be the most recently shown dialog, since getLatestDialog returns only
        // that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Opens the picker (checking it shows), taps {@code name}, and checks it closed and the field shows it. */
    private static void openAndPick(AddressActivity screen, int field, String name) {
        Dialog dialog = openPicker(screen, field);
        tapRow(list(dialog), name);
        // A pick must close the picker and write the name into the field that opened it.
        assertFalse(dialog.isShowing());
        assertEquals(name, text(screen, field));
    }

    /**
     * Zone and city pickers share the same search-box id.
     */
    private static void type(Dialog picker, String text) {
        ((TextView) picker.findViewById(R.id.country_search_edit)).setText(text);
    }

    private static RecyclerView list(Dialog picker) {
        return picker.findViewById(R.id.country_search_recycler);
    }

    /** The names the picker's list shows, once its reply has arrived. */
    private static List<String> rows(Dialog picker) {
        RecyclerView list = list(picker);
        // Waits until an adapter is set and has rows; a list that stays empty never meets this
        // condition.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Measures at a fixed width of 1080 and with no height limit, so that the rows are not cut
        // to a screen's height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Laying the list out creates the row views, which getChildCount() and getChildAt() read
        // below.
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's name comes from its country_name view.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.country_name)).getText().toString());
        }
        return names;
    }

    private void assertAddress(DriverAddress address, String type, String line1, String line2, int zone, int city,
                               String pincode) {
        assertEquals(type, address.getType());
        // Address lines and pincode are compared after dec(), while the zone and city ids below
        // are compared directly as numbers.
        assertEquals(line1, dec(address.getAddressLine1()));
        assertEquals(line2, dec(address.getAddressLine2()));
        // The ids are boxed, so the cast unboxes them for the int comparison.
        assertEquals(zone, (int) address.getZoneId());
        assertEquals(city, (int) address.getCityId());
        assertEquals(pincode, dec(address.getPincode()));
    }
}
