/*
 * Covers LoginActivity's vendor login and its forgot-password path. A good login stores the
 * client's id and name in the session and finishes on the dashboard. Empty fields or a bad
 * password stay on the screen. Forgot password carries the new password into OtpActivity, and
 * entering the OTP the backend recorded makes that password work for the next login.
 */
package com.peltenix.registrationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.peltenix.registrationapp.Util.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Log in as a vendor; forgot password (OTP, new password). */
public class LoginActivityTest extends BackendTest {

    /** Types the email and the new password and taps "Forgot password?"; returns the OTP screen. */
    private OtpActivity forgotPassword(LoginActivity login, String newPassword) {
        // The password field doubles as the new password when "Forgot password?" is tapped, so it
        // is filled before the tap.
        type(login, R.id.email, "vendor@example.com");
        type(login, R.id.password, newPassword);
        click(login, R.id.forgot_password);
        return awaitNext(login, OtpActivity.class);
    }

    @Test
    public void vendorLogsInAndReachesDashboard() {
        LoginActivity login = openLogin();
        type(login, R.id.email, "vendor@example.com");
        type(login, R.id.password, "vendor123");
        click(login, R.id.btn_login);
        awaitNext(login, DashBoardActivity.class);
        // A successful login stores the client's id and name in the session prefs, which later
        // screens read.
        assertEquals("CLT-1001", session.getPref(Constants.clientUniqueId));
        assertEquals("Demo Travels", session.getPref(Constants.clientName));
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreRefused() {
        LoginActivity login = openLogin();
        // Email is checked before password, so an empty form only flags the email field first.
        click(login, R.id.btn_login);
        assertEquals("Enter Email", ((EditText) login.findViewById(R.id.email)).getError().toString());
        type(login, R.id.email, "vendor@example.com");
        click(login, R.id.btn_login);
        assertEquals("Enter Password", ((EditText) login.findViewById(R.id.password)).getError().toString());

        type(login, R.id.password, "not-the-password");
        click(login, R.id.btn_login);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login stores no client id, so no session survives from the failed attempt.
        assertNull(session.getPref(Constants.clientUniqueId));
    }

    @Test
    public void forgotPasswordSetsTheNewPasswordWithTheOtp() {
        LoginActivity login = openLogin();
        OtpActivity otp = forgotPassword(login, "newSecret9");
        Intent extras = otp.getIntent();
        assertEquals("newSecret9", extras.getStringExtra("password"));
        assertEquals("forgot", extras.getStringExtra("from"));
        assertNotNull(extras.getStringExtra("driverOtpUniqueId"));

        // The OTP is read from the backend's record of the last one it sent.
        type(otp, R.id.otp_view, backend.lastOtp());
        click(otp, R.id.otp_confirm);
        idleUntil(otp::isFinishing);
        assertEquals("Password updated successfully !", ShadowToast.getTextOfLatestToast());
        assertNull("back to Login, nothing else opened", shadowOf(otp).getNextStartedActivity());
        // After the reset, the OTP screen only closes and the login screen underneath stays open.
        assertFalse(login.isFinishing());

        logIn("vendor@example.com", "newSecret9");
        // The id that the forgot-password reply sent as driverUniqueId is the same client id a
        // normal login stores.
        assertEquals(extras.getStringExtra("driverUniqueId"), session.getPref(Constants.clientUniqueId));
    }

    @Test
    public void wrongOtpIsRefused() {
        OtpActivity otp = forgotPassword(openLogin(), "newSecret9");
        // Whatever OTP was sent, the typed value is chosen to differ from it: if it was 0000 then
        // 1111 is typed, otherwise 0000.
        type(otp, R.id.otp_view, backend.lastOtp().equals("0000") ? "1111" : "0000");
        click(otp, R.id.otp_confirm);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid OTP !", ShadowToast.getTextOfLatestToast());
        assertFalse(otp.isFinishing());
        assertNull(shadowOf(otp).getNextStartedActivity());
    }
}
