/*
 * Covers assigning drivers to a cab. openDriversOfTheCab builds the common start: a vendor with
 * one cab and two drivers, reached through the dashboard and the cab list. tick and laidOut turn
 * the lists, which fill from network replies, into rows that can be clicked. Results are checked
 * through toasts, the next started activity and the backend's driver list.
 */
package com.peltenix.registrationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.registrationapp.Model.DriverListModel;
import com.peltenix.registrationapp.Util.Constants;
import com.peltenix.registrationapp.encdec.CodeEncryptorDecryptorClient;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Assign drivers to a cab: cab list, driver list, submit. */
public class CabListActivityTest extends BackendTest {

    @Test
    public void assignsTheTickedDriverToTheChosenCab() throws Exception {
        DriverListActivity drivers = openDriversOfTheCab();
        tick(drivers, "Anil Sharma");
        click(drivers, R.id.submit_btn);
        idleUntil(() -> "1 driver(s) assigned to cab MH12AB1234".equals(ShadowToast.getTextOfLatestToast()));
        awaitNext(drivers, DashBoardActivity.class);
        // Read back from the backend: the vendor has the two drivers made in setup, and only Anil
        // may carry the cab number while Vijay's must stay null.
        List<DriverListModel> stored = api().vendor_drivers(vendor().toString()).execute().body().getData();
        assertEquals(2, stored.size());
        for (DriverListModel driver : stored) {
            // First names are stored encrypted, so each is decrypted with the app context before
            // comparing.
            String name = CodeEncryptorDecryptorClient.decrypt(driver.getFirstName(), app);
            assertEquals(name, "Anil".equals(name) ? "MH12AB1234" : null, driver.getCabNumber());
        }
    }

    /** A row bound again for the other driver (as when scrolled) shows that driver's tick, and the ticks stay as made. */
    @Test
    public void aReboundRowShowsItsOwnDriversTick() throws Exception {
        DriverListActivity drivers = openDriversOfTheCab();
        tick(drivers, "Anil Sharma");
        RecyclerView list = drivers.findViewById(R.id.driver_mapping_list);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        CheckBox box = row.itemView.findViewById(R.id.filter_checkbox);
        // Anil's position is taken from row 0's tick instead of list order: checked means Anil is
        // at 0, otherwise at 1.
        int anil = box.isChecked() ? 0 : 1;
        // Binding one holder to each position in turn mimics recycling, and the box must follow
        // the bound driver both ways.
        list.getAdapter().bindViewHolder(row, anil);
        assertTrue(box.isChecked());
        list.getAdapter().bindViewHolder(row, 1 - anil);
        assertFalse(box.isChecked());
        // The one-driver toast after the rebinds shows that binding did not add or move a tick.
        click(drivers, R.id.submit_btn);
        idleUntil(() -> "1 driver(s) assigned to cab MH12AB1234".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void refusesASubmitWithNoDriverTicked() throws Exception {
        DriverListActivity drivers = openDriversOfTheCab();
        click(drivers, R.id.submit_btn);
        assertEquals("Please select driver for cab mapping", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(drivers).getNextStartedActivity());
    }

    /** Logs in, sets up a cab and two drivers, and taps through the dashboard and the cab list. */
    private DriverListActivity openDriversOfTheCab() throws Exception {
        DashBoardActivity dashboard = logIn();
        String cabId = newCab(newOwner());
        newDriver("Anil", "Sharma", "9000000001", "anil@example.com");
        newDriver("Vijay", "Sharma", "9000000002", "vijay@example.com");
        click(dashboard, R.id.btn_assign_driver);
        CabListActivity cabs = next(dashboard, CabListActivity.class);
        RecyclerView list = laidOut(cabs.findViewById(R.id.cab_mapping_list));
        // Only one cab is created here, so the first row is the one whose id is checked next.
        list.getChildAt(0).findViewById(R.id.linear_cab).performClick();
        DriverListActivity drivers = next(cabs, DriverListActivity.class);
        assertEquals(cabId, drivers.getIntent().getStringExtra(Constants.cabRegistrationUniqueId));
        return drivers;
    }

    /**
     * Only rows laid out as children are searched, so a driver whose row is off screen counts as
     * missing.
     */
    private static void tick(DriverListActivity drivers, String name) {
        RecyclerView list = laidOut(drivers.findViewById(R.id.driver_mapping_list));
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.drivername_text)).getText().toString())) {
                row.findViewById(R.id.filter_checkbox).performClick();
                return;
            }
        }
        throw new AssertionError("no driver " + name);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // The adapter must exist and hold rows before layout, since the list fills from a network
        // reply and an earlier layout makes no rows.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A fixed 1080x1920 measure and layout makes the RecyclerView create its row views, and
        // idling the main looper then runs work posted during layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }
}
