/*
 * Tests OtpActivity on its own, without going through the login screen. otpScreen has the backend
 * send a forgot-password OTP and opens the screen with the ids from that reply and a chosen from
 * value. The tests check that short input is refused, and that from "change" opens the dashboard
 * while from "forgot" only closes the screen.
 */
package com.peltenix.registrationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.peltenix.registrationapp.interfaces.APIInterface;
import com.peltenix.registrationapp.pojo.ForgotPasswordPOJO;
import com.peltenix.registrationapp.retrofit.ApiClient;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** OtpActivity's own rules: the 4-character OTP and the route chosen by {@code from}. */
public class OtpActivityTest extends BackendTest {

    /** Has an OTP sent as LoginActivity does and opens OtpActivity with the extras its callers pass. */
    private OtpActivity otpScreen(String from) throws Exception {
        fetchKeys();
        // The OTP request goes straight through the client login API with the vendor's email, and
        // the employee ids in the reply become the screen's extras.
        ForgotPasswordPOJO.Data data = ApiClient.getClientLogin().create(APIInterface.class)
                .client_password(new JSONObject().put("email", "vendor@example.com").toString())
                .execute().body().getData();
        Intent intent = new Intent(app, OtpActivity.class)
                .putExtra("password", "fresh-pass-1")
                .putExtra("driverUniqueId", data.getEmployeeUniqueId())
                .putExtra("driverOtpUniqueId", data.getEmployeeOtpLogUniqueId())
                .putExtra("from", from);
        return Robolectric.buildActivity(OtpActivity.class, intent).setup().get();
    }

    @Test
    public void fewerThanFourCharactersAreRefused() throws Exception {
        OtpActivity otp = otpScreen("forgot");
        for (String typed : new String[] {"", "123"}) {
            // The toast is reset on each pass, so the check sees the toast from this click and not
            // one left from the previous input.
            ShadowToast.reset();
            type(otp, R.id.otp_view, typed);
            click(otp, R.id.otp_confirm);
            assertEquals("Please enter otp", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(otp.isFinishing());
        assertNull(shadowOf(otp).getNextStartedActivity());
    }

    @Test
    public void onlyChangeOpensTheDashboardOtherwiseTheScreenJustCloses() throws Exception {
        OtpActivity change = otpScreen("change");
        // Each OTP is read right after its own request, before the next request is made, so each
        // screen is confirmed with the OTP that belongs to it.
        String changeOtp = backend.lastOtp();
        OtpActivity forgot = otpScreen("forgot");
        String forgotOtp = backend.lastOtp();

        type(change, R.id.otp_view, changeOtp);
        click(change, R.id.otp_confirm);
        awaitNext(change, DashBoardActivity.class);
        assertTrue(change.isFinishing());

        type(forgot, R.id.otp_view, forgotOtp);
        click(forgot, R.id.otp_confirm);
        idleUntil(forgot::isFinishing);
        // The forgot route finishes without starting anything, unlike the change route above.
        assertNull(shadowOf(forgot).getNextStartedActivity());
    }
}
