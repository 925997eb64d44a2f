package com.peltenix.registrationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.Gson;
import com.peltenix.registrationapp.Model.Bank;
import com.peltenix.registrationapp.Model.CabDetailsModel;
import com.peltenix.registrationapp.encdec.CodeEncryptorDecryptor;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** Save the owner's bank details with a cheque image, and edit stored ones. */
public class BankProfileActivityTest extends BackendTest {

    /**
     * Field order matches the order the screen checks them in; fill's values and the error test's
     * messages are indexed by this array, so all three must stay aligned.
     */
    private static final int[] FIELDS = {R.id.bankname, R.id.bank_holder, R.id.acc_num, R.id.ifsc, R.id.address, R.id.code};

    @Test
    public void savesBankDetailsWithAChequeAndMovesOnToTheDocuments() throws Exception {
        logIn();
        String ownerId = ownerWithAddress();
        BankProfileActivity form = open(ownerId);
        fill(form, "State Bank of India", "Suresh Patil", "30012345678", "SBIN0001234", "MG Road, Pune", "411001");
        // Chooses the account type; the stored bank's type is checked as "Current" below.
        click(form, R.id.current);
        takePhoto(form, R.id.document_bank_cheque);
        click(form, R.id.save_bank_details);
        // pressYes waits for the confirm AlertDialog and presses Yes; only after that is
        // UploadCabRC expected as the next started screen.
        pressYes();

        UploadCabRC documents = next(form, UploadCabRC.class);
        assertEquals(ownerId, documents.getIntent().getStringExtra("cabOwnerUniqueId"));
        assertEquals(ownerId, new Gson().fromJson(documents.getIntent().getStringExtra("cabDetailsModel"), CabDetailsModel.class)
                .getProfile().getCabOwnerUniqueId());
        // Exactly one bank shows the save created a single record; its fields come back encrypted,
        // so they are decrypted with the cab-service keys.
        List<Bank> banks = cabDetail(ownerId).getBanks();
        assertEquals(1, banks.size());
        assertEquals("State Bank of India", CodeEncryptorDecryptor.decrypt(banks.get(0).getBankName(), app));
        assertEquals("30012345678", CodeEncryptorDecryptor.decrypt(banks.get(0).getAccNumber(), app));
        assertEquals("Current", banks.get(0).getType());
        assertNotNull("the cheque is stored", banks.get(0).getImage());
    }

    @Test
    public void showsStoredBankLockedAndSavesAnEdit() throws Exception {
        logIn();
        String ownerId = ownerWithAddress();
        // Seeds a stored bank directly, with fields encrypted as the screen posts them, so the
        // form has something to show.
        JSONObject bank = new JSONObject().put("cabOwnerUniqueId", ownerId).put("type", "Saving")
                .put("bankName", enc("HDFC Bank")).put("accNumber", enc("50100200300")).put("accHolderName", enc("Suresh Patil"))
                .put("ifsccode", enc("HDFC0000001")).put("branchAddress", enc("FC Road, Pune")).put("pincode", enc("411004"));
        api().cab_bank_save(bank.toString()).execute();
        // Opened after the seed so the cab/detail model it receives already holds the bank.
        BankProfileActivity form = open(ownerId);
        assertEquals("HDFC0000001", ((TextView) form.findViewById(R.id.ifsc)).getText().toString());
        // A stored bank is shown disabled and the button reads NEXT; tapping it moves on to
        // UploadCabRC without a save.
        assertFalse(form.findViewById(R.id.ifsc).isEnabled());
        assertEquals("NEXT", ((TextView) form.findViewById(R.id.save_bank_details)).getText().toString());
        click(form, R.id.save_bank_details);
        assertEquals(ownerId, next(form, UploadCabRC.class).getIntent().getStringExtra("cabOwnerUniqueId"));

        // edit_txt unlocks the fields and btn_edit_document saves them; a bank count still of one
        // proves the edit updated the record rather than adding one, and the unchanged bank name
        // shows the other fields were kept.
        click(form, R.id.edit_txt);
        type(form, R.id.ifsc, "HDFC0000999");
        click(form, R.id.btn_edit_document);
        pressYes();
        next(form, UploadCabRC.class);
        List<Bank> banks = cabDetail(ownerId).getBanks();
        assertEquals(1, banks.size());
        assertEquals("HDFC0000999", CodeEncryptorDecryptor.decrypt(banks.get(0).getIfsccode(), app));
        assertEquals("HDFC Bank", CodeEncryptorDecryptor.decrypt(banks.get(0).getBankName(), app));
    }

    @Test
    public void flagsTheFirstEmptyFieldOnEachTap() throws Exception {
        logIn();
        BankProfileActivity form = open(ownerWithAddress());
        String[] errors = {"Enter Bank Name", "Enter Bank Account Holder Name", "Enter Bank Account Number", "Enter Bank IFSC",
                "Enter Bank Branch Address", "Enter Bank postal code"};
        // Each round taps save, expects the error on field i, then fills it with "x" so the next
        // tap reaches field i + 1; the loop never taps with all six filled, so nothing is saved.
        for (int i = 0; i < FIELDS.length; i++) {
            click(form, R.id.save_bank_details);
            TextView field = form.findViewById(FIELDS[i]);
            assertEquals(errors[i], String.valueOf(field.getError()));
            field.setText("x");
        }
        // The owner id is read back from the form's intent because it was not kept in a local.
        assertEquals(0, cabDetail(form.getIntent().getStringExtra("cabOwnerUniqueId")).getBanks().size());
    }

    /** Opened as CabAddressActivity opens it: the owner's cab/detail model and id. */
    private static BankProfileActivity open(String ownerId) throws Exception {
        return openOwnerStep(BankProfileActivity.class, ownerId);
    }

    private static void fill(Activity form, String... values) {
        for (int i = 0; i < FIELDS.length; i++) {
            type(form, FIELDS[i], values[i]);
        }
    }

    /** {@link #newOwner()} with an address, posted with the JSON CabAddressActivity sends. */
    private String ownerWithAddress() throws Exception {
        String ownerId = newOwner();
        JSONObject address = new JSONObject().put("cabOwnerUniqueId", ownerId).put("type", "CURRENT").put("cityId", 102)
                .put("zoneId", 1).put("countryId", 76).put("pincode", enc("411001")).put("addressLine1", enc("12 Lake Road"))
                .put("addressLine2", enc("Near Bus Stand"));
        api().saveCabAddress(address.toString()).execute();
        return ownerId;
    }
}
