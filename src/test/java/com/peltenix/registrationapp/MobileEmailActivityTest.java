/*
 * Tests how MobileEmailActivity looks up a driver and chooses the next screen. The driver helper
 * builds drivers at set stages through the API: profile only, profile with address, or also a
 * photo document. lookUp submits mobile and email and returns the intent that was started. An
 * unknown driver goes to DriverReg, one without an address to AddressActivity, one without a photo
 * to UploadDriverProfile, and a complete one to DriverReg with its data. A local HTTP server
 * returns a reply with no address list to check the error toast.
 */
package com.peltenix.registrationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;

import com.peltenix.registrationapp.Model.DriverDetailsModel;
import com.peltenix.registrationapp.Util.Constants;
import com.peltenix.registrationapp.encdec.CodeEncryptorDecryptor;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Find a driver by mobile/email and resume at the unfinished step. */
public class MobileEmailActivityTest extends BackendTest {

    /**
     * Registers a driver for the logged-in vendor as DriverReg, AddressActivity and
     * UploadDriverProfile post it, up to the given step; returns its id.
     */
    private String driver(String mobile, String email, boolean address, boolean photo) throws Exception {
        // The address and photo flags pick the stage at which the driver stops, which in turn
        // picks where a lookup resumes.
        String id = newDriver("Asha", "Rao", mobile, email);
        if (address) {
            saveDriverAddresses(driverAddress(id, "CURRENT", "12 Marine Drive", 1, 101, "400001"));
        }
        if (photo) {
            // The photo is sent as document type 10, side "1", with a four-byte payload
            // Base64-encoded without line wraps.
            JSONObject document = new JSONObject().put("documentTypeId", 10).put("fileName", "photo.jpg")
                    .put("documentSide", "1")
                    .put("fileData", Base64.encodeToString(new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2}, Base64.NO_WRAP));
            api().DriverUploadDoc(new JSONObject().put("driverUniqueId", id).put("document", document).toString()).execute();
        }
        return id;
    }

    private Intent lookUp(String mobile, String email) {
        MobileEmailActivity screen = Robolectric.buildActivity(MobileEmailActivity.class).setup().get();
        type(screen, R.id.mobile, mobile);
        type(screen, R.id.email, email);
        click(screen, R.id.btn_submit);
        // The next activity is peeked, not taken, while waiting, so the following call can still
        // return it.
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void findsDriverByEmailAndResumesAtThePhotoStep() throws Exception {
        DashBoardActivity dashboard = logIn();
        String id = driver("9820012345", "asha@example.com", true, false);
        click(dashboard, R.id.btn_driver_registration);
        MobileEmailActivity screen = next(dashboard, MobileEmailActivity.class);
        // Only the email is filled in, so a lookup by email alone is enough to find the driver.
        type(screen, R.id.email, "asha@example.com");
        click(screen, R.id.btn_submit);
        UploadDriverProfile photoStep = awaitNext(screen, UploadDriverProfile.class);
        assertEquals(id, photoStep.getIntent().getStringExtra("driverUniqueId"));
    }

    @Test
    public void routesUnknownNoAddressAndCompleteDrivers() throws Exception {
        logIn();
        String noAddress = driver("9820011111", "first@example.com", false, false);
        String complete = driver("9820033333", "third@example.com", true, true);

        Intent unknown = lookUp("9000000000", "new@example.com");
        assertEquals(DriverReg.class.getName(), unknown.getComponent().getClassName());
        // For an unknown driver, the mobile and email are passed on encrypted, and they decrypt
        // back to exactly what was typed.
        assertEquals("9000000000", CodeEncryptorDecryptor.decrypt(unknown.getStringExtra("mobile"), app));
        assertEquals("new@example.com", CodeEncryptorDecryptor.decrypt(unknown.getStringExtra("email"), app));
        assertNull(unknown.getStringExtra("driverdata"));

        Intent addressStep = lookUp("9820011111", "");
        assertEquals(AddressActivity.class.getName(), addressStep.getComponent().getClassName());
        assertEquals(noAddress, addressStep.getStringExtra("driverUniqueId"));

        Intent edit = lookUp("9820033333", "");
        assertEquals(DriverReg.class.getName(), edit.getComponent().getClassName());
        DriverDetailsModel data = new Gson().fromJson(edit.getStringExtra("driverdata"), DriverDetailsModel.class);
        assertEquals(complete, data.getProfile().getDriverUniqueId());
        // The complete driver's data carries its one uploaded document, which shows the photo step
        // was counted.
        assertEquals(1, data.getDocuments().size());
    }

    /** A driver/detail reply without the driver's address list ends the lookup with a message. */
    @Test
    public void aReplyWithoutAnAddressListIsReported() throws Exception {
        // The keys are fetched from the real backend before the URL is redirected, since key
        // requests would otherwise reach this minimal server too.
        fetchKeys();
        byte[] reply = "{\"code\":\"200\",\"status\":\"OK\",\"data\":{\"profile\":{\"driverUniqueId\":\"DRV-9\"}}}".getBytes();
        // Port 0 lets the system pick a free port, which is then read back into the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        Constants.BASE_URL_REGISTRATION = "http://127.0.0.1:" + server.getAddress().getPort() + "/cabservice/";
        MobileEmailActivity screen = Robolectric.buildActivity(MobileEmailActivity.class).setup().get();
        type(screen, R.id.mobile, "9820099999");
        // Earlier toasts are cleared so that the wait below only ends on a toast from this submit.
        ShadowToast.reset();
        click(screen, R.id.btn_submit);
        try {
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            // The server is stopped in finally, so a timed-out wait still frees the port.
            server.stop(0);
        }
        assertEquals("Something Went Wrong..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bothFieldsEmptyIsRefused() {
        fetchKeys();
        MobileEmailActivity screen = Robolectric.buildActivity(MobileEmailActivity.class).setup().get();
        click(screen, R.id.btn_submit);
        // The empty-form check runs without waiting on any request, so the toast is there straight
        // after the click.
        assertEquals("Please enter at least one value", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
