package com.peltenix.registrationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.peltenix.registrationapp.Model.DriverDocument;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Upload the driver's photo (UploadDriverProfile), upload the driver's documents (UploadDriverID). */
public class UploadDriverProfileTest extends BackendTest {

    /** A gallery photo goes through the picker, is stored as document 10, then the ID step opens. */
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
        // Kept so the check below can prove the pick replaced the ImageView's drawable, not just
        // that one exists.
        Drawable placeholder = photo.getDrawable();
        pickFromGallery(screen, R.id.upload_driver_photo);
        // pickFromGallery reset the toasts, so any toast now comes from this upload.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Document uploaded successfully", ShadowToast.getTextOfLatestToast());
        assertNotSame(placeholder, photo.getDrawable());
        // An exact list: the photo, type 10, must be the driver's only stored document at this
        // point.
        assertEquals(List.of(10), storedDocumentTypes(id));

        click(screen, R.id.btn_upload_document);
        UploadDriverID idStep = next(screen, UploadDriverID.class);
        assertEquals(id, idStep.getIntent().getStringExtra("driverUniqueId"));
        assertTrue(idStep.getIntent().hasExtra("driverdata"));
    }

    /** On UploadDriverID the ID is stored as document 9; Continue -> thank-you -> dashboard. */
    @Test
    public void uploadsIdDocumentAndFinishesAtDashboard() throws Exception {
        logIn();
        String id = driverWithAddresses("9876530002");
        Intent fromAddress = new Intent(app, UploadDriverProfile.class).putExtra("driverUniqueId", id);
        // Opens the photo step straight from an intent carrying only driverUniqueId, skipping the
        // lookup that the first test covers.
        UploadDriverProfile photoStep = Robolectric.buildActivity(UploadDriverProfile.class, fromAddress).setup().get();
        click(photoStep, R.id.btn_upload_document);
        UploadDriverID screen = next(photoStep, UploadDriverID.class);

        pickFromGallery(screen, R.id.upload_id);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Document uploaded successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(9), storedDocumentTypes(id));

        ArrayList<View> found = new ArrayList<>();
        // Continue is found by its text. FIND_VIEWS_WITH_TEXT matches views whose text contains
        // it, ignoring case, and the first match is clicked.
        screen.getWindow().getDecorView().findViewsWithText(found, "Continue", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        UploadDriverThankYou thanks = next(screen, UploadDriverThankYou.class);
        assertEquals(id, thanks.getIntent().getStringExtra("driverUniqueId"));
        click(thanks, R.id.goto_dashboard);
        next(thanks, DashBoardActivity.class);
        // Going to the dashboard must also finish the thank-you screen, so it is not left on the
        // back stack.
        assertTrue(thanks.isFinishing());
    }

    /** An upload that cannot reach the server says so, though the picked image is already shown. */
    @Test
    public void saysSoWhenAnUploadCannotReachTheServer() throws Exception {
        // No login and a made-up driver id are enough here: with the backend stopped, the upload
        // fails to connect before any id is checked.
        Intent intent = new Intent(app, UploadDriverID.class).putExtra("driverUniqueId", "DRV-1");
        UploadDriverID screen = Robolectric.buildActivity(UploadDriverID.class, intent).setup().get();
        backend.stop();
        pickFromGallery(screen, R.id.upload_dl);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Something Went Wrong..", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Taps {@code tap} with both permissions granted, chooses the gallery in the chooser, lets
     * ImagePickerActivity process a picked PNG and hands its "path" result back to the screen.
     */
    private void pickFromGallery(Activity screen, int tap) throws Exception {
        // Granted on the shadow application, so permission checks pass without a system dialog.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Cleared so the caller's wait for a toast only sees one raised after this pick.
        ShadowToast.reset();
        click(screen, tap);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        ListView options = chooser.getListView();
        assertEquals("Choose from gallery", options.getAdapter().getItem(1));
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // The screen must have started ImagePickerActivity for a result, with image_picker_option
        // 1 for the gallery choice.
        ShadowActivity.IntentForResult pickerStart = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), pickerStart.intent.getComponent().getClassName());
        assertEquals(1, pickerStart.intent.getIntExtra("image_picker_option", -1));
        // Built by hand from that intent, since Robolectric does not launch started activities on
        // its own.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pickerStart.intent).setup().get();
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // Answers the picker's ACTION_PICK request as the gallery would, with the URI of a test
        // image made by png(90, 60).
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(png(90, 60)));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertNotNull(shadowOf(picker).getResultIntent().getParcelableExtra("path"));
        // receiveResult finds the request code the screen used for pickerStart.intent and delivers
        // the picker's result to the screen's onActivityResult.
        shadowOf(screen).receiveResult(pickerStart.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The document types stored for the driver, read back through driver/detail. */
    private static List<Integer> storedDocumentTypes(String driverUniqueId) throws Exception {
        List<Integer> types = new ArrayList<>();
        for (DriverDocument document : driverDetail(driverUniqueId).getDocuments()) {
            types.add(document.getDocumentTypeId());
        }
        return types;
    }
}
