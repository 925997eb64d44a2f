package com.peltenix.registrationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.peltenix.registrationapp.Model.CabDetailsModel;
import com.peltenix.registrationapp.Model.CabDocument;
import com.peltenix.registrationapp.Util.Constants;
import com.peltenix.registrationapp.encdec.CodeEncryptorDecryptor;
import com.peltenix.registrationapp.interfaces.APIInterface;
import com.peltenix.registrationapp.retrofit.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J20 upload the cab's documents on UploadCabRC and continue; stored documents fill their own slots. */
public class CabDocActivityTest extends BackendTest {

    @Test
    public void uploadsTheRcAndContinuesToTheChassisStep() throws Exception {
        logIn();
        String ownerId = newOwner();
        String model = new Gson().toJson(details(ownerId));
        // As BankProfileActivity's "Yes" opens it.
        UploadCabRC screen = Robolectric.buildActivity(UploadCabRC.class, new Intent(app, UploadCabRC.class)
                .putExtra("cabOwnerUniqueId", ownerId).putExtra("cabDetailsModel", model)).setup().get();
        takePhoto(screen, R.id.upload_rc);
        idleUntil(() -> "Document uploaded successfully".equals(ShadowToast.getTextOfLatestToast()));
        List<CabDocument> documents = details(ownerId).getDocuments();
        assertEquals(1, documents.size());
        assertEquals(Integer.valueOf(4), documents.get(0).getDocumentTypeId());
        assertEquals(Integer.valueOf(1), documents.get(0).getDocumentSide());

        ArrayList<View> buttons = new ArrayList<>();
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
        upload(ownerId, 8, "1");
        upload(ownerId, 8, "2");
        CabDocActivity screen = Robolectric.buildActivity(CabDocActivity.class, new Intent(app, CabDocActivity.class)
                .putExtra("cabOwnerUniqueId", ownerId).putExtra("cabDetailsModel", new Gson().toJson(details(ownerId))))
                .setup().get();
        // Glide tags each ImageView it loads into with its request.
        assertNotNull("front photo loaded", screen.findViewById(R.id.upload_front).getTag(R.id.glide_custom_view_target_tag));
        assertNotNull("back photo loaded", screen.findViewById(R.id.upload_back).getTag(R.id.glide_custom_view_target_tag));
    }

    /** Taps the document, picks "Take a picture" and returns a camera shot through ImagePickerActivity. */
    private static void takePhoto(Activity screen, int id) {
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(screen, id);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick.intent).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts a document with the JSON CabDocActivity sends. */
    private void upload(String ownerId, int type, String side) throws Exception {
        JSONObject document = new JSONObject().put("documentTypeId", type).put("fileName", "side" + side + ".png")
                .put("documentSide", side).put("fileData", CabDocActivity.getbase64(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        api().CabUploadDoc(new JSONObject().put("cabOwnerUniqueId", ownerId).put("document", document).toString()).execute();
    }

    private CabDetailsModel details(String ownerId) throws Exception {
        return api().getCabdetail(new JSONObject().put("cabOwnerUniqueId", ownerId).toString()).execute().body().getData();
    }

    /** An owner posted with the JSON CabOnwerReg sends. */
    private String newOwner() throws Exception {
        JSONObject owner = new JSONObject().put("clientUniqueId", session.getPref(Constants.clientUniqueId))
                .put("cabOwnerName", "Suresh Patil").put("gender", "Male").put("dob", "1980-05-20")
                .put("contactNumber", enc("9876500011")).put("contactEmail", enc("suresh@example.com"))
                .put("aadhaarNumber", enc("111122223333")).put("panNumber", enc("PQRSX6789K"));
        return api().cab_owner_registration(owner.toString()).execute().body().getData().getCabOwnerUniqueId();
    }

    private String enc(String plain) {
        return CodeEncryptorDecryptor.encrypt(plain, app);
    }

    private static APIInterface api() {
        return ApiClient.getClient().create(APIInterface.class);
    }
}
