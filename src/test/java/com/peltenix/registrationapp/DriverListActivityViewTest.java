/*
 * Checks that the dashboard's driver list shows only the signed-in vendor's drivers, in order, and
 * that tapping a row opens DriverReg filled with that driver's details.
 */
package com.peltenix.registrationapp;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** List the vendor's drivers and open one in DriverReg's edit mode. */
public class DriverListActivityViewTest extends BackendTest {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listsOnlyThisVendorsDriversAndOpensOneForEditing() throws Exception {
        fetchKeys();
        // A second vendor adds Ravi before the main vendor signs back in, so Ravi showing in the
        // list would break the equality below.
        logIn("fleet@example.com", "fleet123");
        newDriver("Ravi", "Kumar", "9811100000", "ravi@example.com");
        DashBoardActivity dashboard = logIn();
        newDriver("Asha", "Rao", "9820012345", "asha@example.com");
        newDriver("Vikram", "Singh", "9820067890", "vikram@example.com");

        click(dashboard, R.id.btn_driver_list);
        DriverListActivityView list = next(dashboard, DriverListActivityView.class);
        RecyclerView rows = list.findViewById(R.id.driver_mapping_list);
        idleUntil(() -> rows.getAdapter() != null);
        // A fixed 1080x1920 layout makes the RecyclerView create its row views for getChildAt.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row becomes "first last mobile", e.g. "Asha Rao 9820012345".
            shown.add(text(rows.getChildAt(i), R.id.drivername_text) + " " + text(rows.getChildAt(i), R.id.drivermobile_text));
        }
        assertEquals(Arrays.asList("Asha Rao 9820012345", "Vikram Singh 9820067890"), shown);

        // Row 1 is Vikram, per the order just asserted.
        rows.getChildAt(1).findViewById(R.id.slot_linear).performClick();
        View form = awaitNext(list, DriverReg.class).getWindow().getDecorView();
        assertEquals("Vikram", text(form, R.id.fname));
        assertEquals("Singh", text(form, R.id.lname));
        assertEquals("9820067890", text(form, R.id.mobile));
        assertEquals("vikram@example.com", text(form, R.id.email));
        // PAN and DL type were not passed to newDriver, so they come from the stored record, not
        // this test's input.
        assertEquals("PQRSX6789K", text(form, R.id.pan));
        assertEquals("HMV", text(form, R.id.dl_type));
        // The button reads NEXT when the form opens for an existing driver.
        assertEquals("NEXT", text(form, R.id.btn_upload_document));
    }
}
