/*
 * Drives CabAddressActivity in its two entry modes. Opened with only an owner id, it posts a new
 * address and hands over to BankProfileActivity with the id and a refreshed cab/detail model.
 * Opened with a model that already holds an address, it prefills the fields and saves the edit
 * onto that same address. The second test leaves the second line empty and checks that the screen
 * flags it and starts nothing.
 */
package com.peltenix.registrationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.peltenix.registrationapp.Model.CabAddress;
import com.peltenix.registrationapp.Model.CabDetailsModel;
import com.peltenix.registrationapp.encdec.CodeEncryptorDecryptor;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Save the cab owner's address, then edit it from a model that holds it. */
public class CabAddressActivityTest extends BackendTest {

    @Test
    public void savesTheAddressThenEditsItInPlace() throws Exception {
        logIn();
        String ownerId = newOwner();
        // As CabReg's "Yes" opens it after a new cab.
        CabAddressActivity form = open(new Intent(app, CabAddressActivity.class).putExtra("cabOwnerUniqueId", ownerId));
        type(form, R.id.C_addline1, "12 Lake Road");
        type(form, R.id.C_addline2, "Near Bus Stand");
        // pick taps the field, waits for the named row in the list dialog it opens and taps it.
        pick(form, R.id.C_state, "Maharashtra");
        pick(form, R.id.C_city, "Pune");
        type(form, R.id.C_pincode, "411001");
        click(form, R.id.btn_upload_document);
        // awaitNext is needed because the save goes over the network and its callback is posted to
        // the main looper.
        BankProfileActivity bank = awaitNext(form, BankProfileActivity.class);
        assertEquals(ownerId, bank.getIntent().getStringExtra("cabOwnerUniqueId"));
        // The model handed to the bank step is read instead of calling cabDetail, so this checks
        // what the screen passes on; the city name shows the picked city was stored.
        CabDetailsModel model = model(bank);
        assertEquals(1, model.getAddresses().size());
        CabAddress saved = model.getAddresses().get(0);
        assertEquals("12 Lake Road", CodeEncryptorDecryptor.decrypt(saved.getAddressLine1(), app));
        assertEquals("Pune", saved.getCityName());

        // As CabReg's NEXT opens it with the cab/detail model.
        CabAddressActivity edit = open(new Intent(app, CabAddressActivity.class)
                .putExtra("cabDetailsModel", bank.getIntent().getStringExtra("cabDetailsModel")));
        assertEquals("12 Lake Road", text(edit, R.id.C_addline1));
        assertEquals("411001", text(edit, R.id.C_pincode));
        assertEquals("Maharashtra", text(edit, R.id.C_state));
        type(edit, R.id.C_addline1, "14 Hill Road");
        click(edit, R.id.btn_upload_document);
        CabDetailsModel edited = model(awaitNext(edit, BankProfileActivity.class));
        assertEquals(1, edited.getAddresses().size());
        // A matching address id with a count of one proves the edit updated the stored address
        // instead of adding a second one.
        assertEquals(saved.getCabOwnerAddressUniqueId(), edited.getAddresses().get(0).getCabOwnerAddressUniqueId());
        assertEquals("14 Hill Road", CodeEncryptorDecryptor.decrypt(edited.getAddresses().get(0).getAddressLine1(), app));
        // The city is still Pune although only line one was retyped, so the prefilled picks are
        // kept on save.
        assertEquals("Pune", edited.getAddresses().get(0).getCityName());
    }

    @Test
    public void refusesAnEmptySecondLine() throws Exception {
        logIn();
        CabAddressActivity form = open(new Intent(app, CabAddressActivity.class).putExtra("cabOwnerUniqueId", newOwner()));
        type(form, R.id.C_addline1, "12 Lake Road");
        pick(form, R.id.C_state, "Karnataka");
        pick(form, R.id.C_city, "Mysuru");
        type(form, R.id.C_pincode, "570001");
        click(form, R.id.btn_upload_document);
        // Validation stops at the empty second line, and no screen is started, so no save was
        // attempted.
        assertEquals("Enter AddressLine2", String.valueOf(((TextView) form.findViewById(R.id.C_addline2)).getError()));
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    private static CabAddressActivity open(Intent intent) {
        return Robolectric.buildActivity(CabAddressActivity.class, intent).setup().get();
    }

    /**
     * Decodes the cab/detail model that was passed as a JSON string extra.
     */
    private static CabDetailsModel model(BankProfileActivity bank) {
        return new Gson().fromJson(bank.getIntent().getStringExtra("cabDetailsModel"), CabDetailsModel.class);
    }
}
