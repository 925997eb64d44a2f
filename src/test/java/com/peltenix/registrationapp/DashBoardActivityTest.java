/*
 * Tests the dashboard. Changing the password runs through an AlertDialog and OtpActivity and is
 * proved by logging in with the new password. Each entry button is checked to open its own screen.
 * editTextIn finds the password field in the dialog's view tree by type rather than id.
 */
package com.peltenix.registrationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.peltenix.registrationapp.Util.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Change password, and the dashboard's entries. */
public class DashBoardActivityTest extends BackendTest {

    /**
     * Depth-first search returning the first EditText met, or null when the tree holds none.
     */
    private static EditText editTextIn(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editTextIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void changePasswordWithOtpReturnsToDashboard() {
        DashBoardActivity dashboard = logIn();
        click(dashboard, R.id.btn_change_password);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Enter new password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(dashboard).peekNextStartedActivity());

        click(dashboard, R.id.btn_change_password);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editTextIn(dialog.getWindow().getDecorView()).setText("changed77");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        OtpActivity otp = awaitNext(dashboard, OtpActivity.class);
        Intent extras = otp.getIntent();
        assertEquals("change", extras.getStringExtra("from"));
        assertEquals("changed77", extras.getStringExtra("password"));
        // OtpActivity gets the vendor's own id under the driverUniqueId key, read from the
        // session.
        assertEquals(session.getPref(Constants.clientUniqueId), extras.getStringExtra("driverUniqueId"));

        // The code is the last OTP the backend sent, so the confirm succeeds.
        type(otp, R.id.otp_view, backend.lastOtp());
        click(otp, R.id.otp_confirm);
        awaitNext(otp, DashBoardActivity.class);

        // Logging in with the new password proves the change reached the backend.
        logIn("vendor@example.com", "changed77");
    }

    @Test
    public void eachEntryOpensItsScreen() {
        DashBoardActivity dashboard = logIn();
        // entries and screens are parallel arrays: entry i must open screens[i].
        int[] entries = {R.id.btn_driver_registration, R.id.btn_driver_list, R.id.btn_cab_owner_registration,
                R.id.btn_cab_list, R.id.btn_assign_driver};
        Class<?>[] screens = {MobileEmailActivity.class, DriverListActivityView.class, CabOnwerReg.class,
                CabListActivityView.class, CabListActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(dashboard, entries[i]);
            // The cast is unchecked because the array holds Class<?>, though every element is an
            // Activity subclass.
            @SuppressWarnings("unchecked")
            Activity screen = next(dashboard, (Class<? extends Activity>) screens[i]);
            // isFinishing catches a screen that opens and then closes itself at once.
            assertFalse(screen.getClass().getSimpleName() + " closed itself", screen.isFinishing());
        }
    }
}
