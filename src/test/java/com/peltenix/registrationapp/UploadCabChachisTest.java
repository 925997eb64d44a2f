package com.peltenix.registrationapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.peltenix.registrationapp.Model.CabDetailsModel;
import com.peltenix.registrationapp.Model.CabDocument;
import com.peltenix.registrationapp.Util.Constants;
import com.peltenix.registrationapp.encdec.CodeEncryptorDecryptor;
import com.peltenix.registrationapp.interfaces.APIInterface;
import com.peltenix.registrationapp.retrofit.ApiClient;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J21 upload the fitness/chassis document, see all the cab's documents, go to the dashboard. */
public class UploadCabChachisTest extends BackendTest {

    @Test
    public void uploadsTheChassisDocumentAndListsEveryStoredDocument() throws Exception {
        logIn();
        String ownerId = ownerWithCabAndRc();
        // As UploadCabRC's continue button opens it.
        UploadCabChachis screen = Robolectric.buildActivity(UploadCabChachis.class, new Intent(app, UploadCabChachis.class)
                .putExtra("cabOwnerUniqueId", ownerId).putExtra("cabDetailsModel", new Gson().toJson(details(ownerId))))
                .setup().get();
        takePhoto(screen, R.id.document_fitness_report);
        idleUntil(() -> "Document uploaded successfully".equals(ShadowToast.getTextOfLatestToast()));
        List<CabDocument> stored = details(ownerId).getDocuments();
        assertEquals(2, stored.size());
        assertEquals(Integer.valueOf(14), stored.get(1).getDocumentTypeId());

        click(screen, R.id.btn_upload_document);
        CabAnnexureActivity annexure = next(screen, CabAnnexureActivity.class);
        RecyclerView list = annexure.findViewById(R.id.annexure_list);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(stored.size(), list.getAdapter().getItemCount());

        click(annexure, R.id.btn_dashboard);
        next(annexure, DashBoardActivity.class);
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

    private CabDetailsModel details(String ownerId) throws Exception {
        return api().getCabdetail(new JSONObject().put("cabOwnerUniqueId", ownerId).toString()).execute().body().getData();
    }

    /** An owner, a cab and an RC document, posted with the JSON CabOnwerReg, CabReg and CabDocActivity send. */
    private String ownerWithCabAndRc() throws Exception {
        JSONObject owner = new JSONObject().put("clientUniqueId", session.getPref(Constants.clientUniqueId))
                .put("cabOwnerName", "Suresh Patil").put("gender", "Male").put("dob", "1980-05-20")
                .put("contactNumber", enc("9876500011")).put("contactEmail", enc("suresh@example.com"))
                .put("aadhaarNumber", enc("111122223333")).put("panNumber", enc("PQRSX6789K"));
        String ownerId = api().cab_owner_registration(owner.toString()).execute().body().getData().getCabOwnerUniqueId();
        JSONObject cab = new JSONObject().put("cabOwnerUniqueId", ownerId).put("cabTypeUniqueId", "CT-2")
                .put("vehicleTypeUniqueId", "VT-1").put("cabName", "Hyundai").put("cabModal", "Aura").put("cabNumber", "MH12AB1234")
                .put("totalSeat", "4").put("kmConsumed", 1200).put("clientUniqueId", session.getPref(Constants.clientUniqueId));
        api().cabRegistrationPost(cab.toString()).execute();
        JSONObject rc = new JSONObject().put("documentTypeId", 4).put("fileName", "rc.png").put("documentSide", "1")
                .put("fileData", CabDocActivity.getbase64(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        api().CabUploadDoc(new JSONObject().put("cabOwnerUniqueId", ownerId).put("document", rc).toString()).execute();
        return ownerId;
    }

    private String enc(String plain) {
        return CodeEncryptorDecryptor.encrypt(plain, app);
    }

    private static APIInterface api() {
        return ApiClient.getClient().create(APIInterface.class);
    }
}
