package com.peltenix.registrationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.peltenix.registrationapp.Model.DriverDocument;
import com.peltenix.registrationapp.encdec.CodeEncryptorDecryptor;
import com.peltenix.registrationapp.interfaces.APIInterface;
import com.peltenix.registrationapp.retrofit.ApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J8 upload the driver's photo (UploadDriverProfile), J9 upload the driver's documents (UploadDriverID). */
public class UploadDriverProfileTest extends BackendTest {

    /** J8: a gallery photo goes through the picker, is stored as document 10, then the ID step opens. */
    @Test
    public void uploadsDriverPhotoThenOpensIdStep() throws Exception {
        DashBoardActivity dashboard = logIn();
        String id = driverWithAddresses("9876530001");
        click(dashboard, R.id.btn_driver_registration);
        MobileEmailActivity lookup = next(dashboard, MobileEmailActivity.class);
        type(lookup, R.id.mobile, "9876530001");
        click(lookup, R.id.btn_submit);
        UploadDriverProfile screen = awaitNext(lookup, UploadDriverProfile.class);
        assertEquals(id, screen.getIntent().getStringExtra("driverUniqueId"));

        ImageView photo = screen.findViewById(R.id.profile_image);
        Drawable placeholder = photo.getDrawable();
        pickFromGallery(screen, R.id.upload_driver_photo);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Document uploaded successfully", ShadowToast.getTextOfLatestToast());
        assertNotSame(placeholder, photo.getDrawable());
        assertEquals(List.of(10), storedDocumentTypes(id));

        click(screen, R.id.btn_upload_document);
        UploadDriverID idStep = next(screen, UploadDriverID.class);
        assertEquals(id, idStep.getIntent().getStringExtra("driverUniqueId"));
        assertTrue(idStep.getIntent().hasExtra("driverdata"));
    }

    /** J9: on UploadDriverID the ID is stored as document 9; Continue -> thank-you -> dashboard. */
    @Test
    public void uploadsIdDocumentAndFinishesAtDashboard() throws Exception {
        logIn();
        String id = driverWithAddresses("9876530002");
        Intent fromAddress = new Intent(app, UploadDriverProfile.class).putExtra("driverUniqueId", id);
        UploadDriverProfile photoStep = Robolectric.buildActivity(UploadDriverProfile.class, fromAddress).setup().get();
        click(photoStep, R.id.btn_upload_document);
        UploadDriverID screen = next(photoStep, UploadDriverID.class);

        pickFromGallery(screen, R.id.upload_id);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Document uploaded successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(9), storedDocumentTypes(id));

        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, "Continue", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        UploadDriverThankYou thanks = next(screen, UploadDriverThankYou.class);
        assertEquals(id, thanks.getIntent().getStringExtra("driverUniqueId"));
        click(thanks, R.id.goto_dashboard);
        next(thanks, DashBoardActivity.class);
        assertTrue(thanks.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Taps {@code tap} with both permissions granted, chooses the gallery in the chooser, lets
     * ImagePickerActivity process a picked PNG and hands its "path" result back to the screen.
     */
    private void pickFromGallery(Activity screen, int tap) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowToast.reset();
        click(screen, tap);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        ListView options = chooser.getListView();
        assertEquals("Choose from gallery", options.getAdapter().getItem(1));
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult pickerStart = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), pickerStart.intent.getComponent().getClassName());
        assertEquals(1, pickerStart.intent.getIntExtra("image_picker_option", -1));
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pickerStart.intent).setup().get();
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(writePng())));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertNotNull(shadowOf(picker).getResultIntent().getParcelableExtra("path"));
        shadowOf(screen).receiveResult(pickerStart.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File writePng() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        File file = new File(app.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private String enc(String value) {
        return CodeEncryptorDecryptor.encrypt(value, app);
    }

    private static APIInterface api() {
        return ApiClient.getClient().create(APIInterface.class);
    }

    /** A registered driver with both addresses and no documents, set up through the app's ApiClient. */
    private String driverWithAddresses(String mobile) throws Exception {
        JSONObject driver = new JSONObject().put("firstName", "Kiran").put("lastName", "Das")
                .put("mobile", enc(mobile)).put("email", enc(mobile + "@example.com")).put("gender", "Male")
                .put("dob", "1982-7-8").put("clientUniqueId", session.getPref("clientUniqueId"))
                .put("aadhaarNumber", enc("555566667777")).put("panNumber", enc("KKKKK5555K"))
                .put("vehicleDLnumber", enc("WB0120120005555")).put("drivingLicenseTypeId", "1");
        String id = api().driverRegistrationPost(driver.toString()).execute().body().getData().getDriverUniqueId();
        JSONArray addresses = new JSONArray();
        for (String type : new String[]{"CURRENT", "PERMANENT"}) {
            addresses.put(new JSONObject().put("driverUniqueId", id).put("type", type).put("cityId", 301)
                    .put("zoneId", 3).put("countryId", 76).put("pincode", enc("110001"))
                    .put("addressLine1", enc("3 Ring Road")).put("addressLine2", enc("Lajpat Nagar")));
        }
        api().saveAddress(new JSONObject().put("address", addresses).toString()).execute();
        return id;
    }

    /** The document types stored for the driver, read back through driver/detail. */
    private static List<Integer> storedDocumentTypes(String driverUniqueId) throws Exception {
        String body = new JSONObject().put("driverUniqueId", driverUniqueId).toString();
        List<Integer> types = new ArrayList<>();
        for (DriverDocument document : api().getDriverProfile(body).execute().body().getData().getDocuments()) {
            types.add(document.getDocumentTypeId());
        }
        return types;
    }
}
