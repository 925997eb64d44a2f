/*
 * Drives the cab-document screens against the backend set up by BackendTest: each test logs in,
 * creates an owner, opens a screen for it and then checks the stored documents, the image slots'
 * Glide tags, or the failure toast. The first test also follows Continue and checks that the
 * chassis step receives the same owner id and cab detail JSON.
 */
package com.peltenix.registrationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.peltenix.registrationapp.Model.CabDocument;
import com.peltenix.registrationapp.Util.Constants;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Upload the cab's documents on UploadCabRC and continue; stored documents fill their own slots. */
public class CabDocActivityTest extends BackendTest {

    @Test
    public void uploadsTheRcAndContinuesToTheChassisStep() throws Exception {
        logIn();
        String ownerId = newOwner();
        // Serialized once before the upload, so the forwarded extra is compared with this exact
        // string.
        String model = new Gson().toJson(cabDetail(ownerId));
        // As BankProfileActivity's "Yes" opens it.
        UploadCabRC screen = Robolectric.buildActivity(UploadCabRC.class, new Intent(app, UploadCabRC.class)
                .putExtra("cabOwnerUniqueId", ownerId).putExtra("cabDetailsModel", model)).setup().get();
        takePhoto(screen, R.id.upload_rc);
        idleUntil(() -> "Document uploaded successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Re-read from the backend after the success toast, so the checks cover what the server
        // stored rather than what the screen shows.
        List<CabDocument> documents = cabDetail(ownerId).getDocuments();
        assertEquals(1, documents.size());
        assertEquals(Integer.valueOf(4), documents.get(0).getDocumentTypeId());
        assertEquals(Integer.valueOf(1), documents.get(0).getDocumentSide());

        ArrayList<View> buttons = new ArrayList<>();
        // The button is found by its visible text; get(0) throws if no view carries it.
        screen.getWindow().getDecorView().findViewsWithText(buttons, "Continue", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        UploadCabChachis next = next(screen, UploadCabChachis.class);
        assertEquals(ownerId, next.getIntent().getStringExtra("cabOwnerUniqueId"));
        assertEquals(model, next.getIntent().getStringExtra("cabDetailsModel"));
    }

    @Test
    public void loadsStoredFrontAndBackPhotosIntoTheirOwnSlots() throws Exception {
        logIn();
        String ownerId = newOwner();
        // One stored document per side of the same type, so the test shows each side reaches its
        // own slot.
        uploadCabDocument(ownerId, 8, "1");
        uploadCabDocument(ownerId, 8, "2");
        CabDocActivity screen = openOwnerStep(CabDocActivity.class, ownerId);
        // Glide tags each ImageView it loads into with its request.
        assertNotNull("front photo loaded", screen.findViewById(R.id.upload_front).getTag(R.id.glide_custom_view_target_tag));
        assertNotNull("back photo loaded", screen.findViewById(R.id.upload_back).getTag(R.id.glide_custom_view_target_tag));
    }

    @Test
    public void tellsTheUserWhenAnUploadCannotReachTheServer() throws Exception {
        logIn();
        String ownerId = newOwner();
        UploadCabRC screen = openOwnerStep(UploadCabRC.class, ownerId);
        // Changed only after the screen opened, so only the upload request meets the closed port.
        Constants.BASE_URL_REGISTRATION = "http://127.0.0.1:1/cabservice/"; // nothing listens there
        takePhoto(screen, R.id.upload_rc);
        idleUntil(() -> !screen.progressDialog.isShowing());
        assertEquals("Something Went Wrong..", ShadowToast.getTextOfLatestToast());
    }
}
