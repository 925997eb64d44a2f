package com.peltenix.registrationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.peltenix.registrationapp.Model.Bank;
import com.peltenix.registrationapp.Model.CabDetailsModel;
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

/** J19 save the owner's bank details with a cheque image, and edit stored ones. */
public class BankProfileActivityTest extends BackendTest {

    private static final int[] FIELDS = {R.id.bankname, R.id.bank_holder, R.id.acc_num, R.id.ifsc, R.id.address, R.id.code};

    @Test
    public void savesBankDetailsWithAChequeAndMovesOnToTheDocuments() throws Exception {
        logIn();
        String ownerId = newOwner();
        BankProfileActivity form = open(ownerId);
        fill(form, "State Bank of India", "Suresh Patil", "30012345678", "SBIN0001234", "MG Road, Pune", "411001");
        click(form, R.id.current);
        takePhoto(form, R.id.document_bank_cheque);
        click(form, R.id.save_bank_details);
        pressYes();

        UploadCabRC documents = next(form, UploadCabRC.class);
        assertEquals(ownerId, documents.getIntent().getStringExtra("cabOwnerUniqueId"));
        assertEquals(ownerId, new Gson().fromJson(documents.getIntent().getStringExtra("cabDetailsModel"), CabDetailsModel.class)
                .getProfile().getCabOwnerUniqueId());
        List<Bank> banks = details(ownerId).getBanks();
        assertEquals(1, banks.size());
        assertEquals("State Bank of India", CodeEncryptorDecryptor.decrypt(banks.get(0).getBankName(), app));
        assertEquals("30012345678", CodeEncryptorDecryptor.decrypt(banks.get(0).getAccNumber(), app));
        assertEquals("Current", banks.get(0).getType());
        assertNotNull("the cheque is stored", banks.get(0).getImage());
    }

    @Test
    public void showsStoredBankLockedAndSavesAnEdit() throws Exception {
        logIn();
        String ownerId = newOwner();
        JSONObject bank = new JSONObject().put("cabOwnerUniqueId", ownerId).put("type", "Saving")
                .put("bankName", enc("HDFC Bank")).put("accNumber", enc("50100200300")).put("accHolderName", enc("Suresh Patil"))
                .put("ifsccode", enc("HDFC0000001")).put("branchAddress", enc("FC Road, Pune")).put("pincode", enc("411004"));
        api().cab_bank_save(bank.toString()).execute();
        BankProfileActivity form = open(ownerId);
        assertEquals("HDFC0000001", ((TextView) form.findViewById(R.id.ifsc)).getText().toString());
        assertFalse(form.findViewById(R.id.ifsc).isEnabled());
        assertEquals("NEXT", ((TextView) form.findViewById(R.id.save_bank_details)).getText().toString());
        click(form, R.id.save_bank_details);
        assertEquals(ownerId, next(form, UploadCabRC.class).getIntent().getStringExtra("cabOwnerUniqueId"));

        click(form, R.id.edit_txt);
        type(form, R.id.ifsc, "HDFC0000999");
        click(form, R.id.btn_edit_document);
        pressYes();
        next(form, UploadCabRC.class);
        List<Bank> banks = details(ownerId).getBanks();
        assertEquals(1, banks.size());
        assertEquals("HDFC0000999", CodeEncryptorDecryptor.decrypt(banks.get(0).getIfsccode(), app));
        assertEquals("HDFC Bank", CodeEncryptorDecryptor.decrypt(banks.get(0).getBankName(), app));
    }

    @Test
    public void flagsTheFirstEmptyFieldOnEachTap() throws Exception {
        logIn();
        BankProfileActivity form = open(newOwner());
        String[] errors = {"Enter Bank Name", "Enter Bank Account Holder Name", "Enter Bank Account Number", "Enter Bank IFSC",
                "Enter Bank Branch Address", "Enter Bank postal code"};
        for (int i = 0; i < FIELDS.length; i++) {
            click(form, R.id.save_bank_details);
            TextView field = form.findViewById(FIELDS[i]);
            assertEquals(errors[i], String.valueOf(field.getError()));
            field.setText("x");
        }
        assertEquals(0, details(form.getIntent().getStringExtra("cabOwnerUniqueId")).getBanks().size());
    }

    /** Opened as CabAddressActivity opens it: the owner's cab/detail model and id. */
    private BankProfileActivity open(String ownerId) throws Exception {
        Intent intent = new Intent(app, BankProfileActivity.class).putExtra("cabOwnerUniqueId", ownerId)
                .putExtra("cabDetailsModel", new Gson().toJson(details(ownerId)));
        return Robolectric.buildActivity(BankProfileActivity.class, intent).setup().get();
    }

    private static void fill(Activity form, String... values) {
        for (int i = 0; i < FIELDS.length; i++) {
            type(form, FIELDS[i], values[i]);
        }
    }

    private static void pressYes() {
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the image button, picks "Take a picture" and returns a camera shot through ImagePickerActivity. */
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

    /** An owner with an address, posted with the JSON CabOnwerReg and CabAddressActivity send. */
    private String newOwner() throws Exception {
        JSONObject owner = new JSONObject().put("clientUniqueId", session.getPref(Constants.clientUniqueId))
                .put("cabOwnerName", "Suresh Patil").put("gender", "Male").put("dob", "1980-05-20")
                .put("contactNumber", enc("9876500011")).put("contactEmail", enc("suresh@example.com"))
                .put("aadhaarNumber", enc("111122223333")).put("panNumber", enc("PQRSX6789K"));
        String ownerId = api().cab_owner_registration(owner.toString()).execute().body().getData().getCabOwnerUniqueId();
        JSONObject address = new JSONObject().put("cabOwnerUniqueId", ownerId).put("type", "CURRENT").put("cityId", 102)
                .put("zoneId", 1).put("countryId", 76).put("pincode", enc("411001")).put("addressLine1", enc("12 Lake Road"))
                .put("addressLine2", enc("Near Bus Stand"));
        api().saveCabAddress(address.toString()).execute();
        return ownerId;
    }

    private String enc(String plain) {
        return CodeEncryptorDecryptor.encrypt(plain, app);
    }

    private static APIInterface api() {
        return ApiClient.getClient().create(APIInterface.class);
    }
}
