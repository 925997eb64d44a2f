/*
 * Tests the cab registration form in the two modes set by the cabRegistrationUniqueId extra. The
 * text "null" gives an empty form to fill, while a real id loads a stored cab, locked until
 * edit_txt is clicked. Fields are filled with pick, type and date, and submits are confirmed with
 * pressYes. Results are checked through the next started activity, field errors, and the backend's
 * cab detail and vendor cab list.
 */
package com.peltenix.registrationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.peltenix.registrationapp.Model.CabDetailsModel;
import com.peltenix.registrationapp.Model.CabMappingListModel;
import com.peltenix.registrationapp.Model.CabRegistrationModel;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Register a cab for a new owner; view a registered cab, move on, and edit it. */
public class CabRegTest extends BackendTest {

    @Test
    public void registersACabFromThePickListsAndMovesOnToTheAddress() throws Exception {
        logIn();
        String ownerId = newOwner();
        // As CabOnwerReg's "Yes" opens it for an owner without a cab.
        CabReg form = open(new Intent(app, CabReg.class).putExtra("cabOwnerUniqueId", ownerId)
                .putExtra("cabRegistrationUniqueId", "null"));
        pick(form, R.id.del_cab_type, "Sedan");
        pick(form, R.id.del_vahicle_type, "Car");
        pick(form, R.id.del_cab_name, "Hyundai");
        pick(form, R.id.del_cab_model, "Aura");
        pick(form, R.id.del_cab_color, "White");
        pick(form, R.id.del_cab_fuel_type, "CNG");
        pick(form, R.id.del_cab_seat, "4");
        pick(form, R.id.del_cab_vehicle_data, "Second");
        // Months are zero-based as in DatePickerDialog, so 2019, 0, 15 is stored as 2019-01-15 and
        // 2024, 3, 9 as 2024-04-09.
        date(form, R.id.del_cab_manu_date, 2019, 0, 15);
        date(form, R.id.del_cab_registration_date, 2019, 2, 1);
        date(form, R.id.del_cab_permit_issue_date, 2019, 3, 10);
        date(form, R.id.del_cab_permit_expiry_date, 2024, 3, 9);
        type(form, R.id.del_cab_km_run, "45000");
        type(form, R.id.del_cab_number, "MH14CD5678");
        click(form, R.id.btn_upload_document);
        pressYes();

        assertEquals(ownerId, next(form, CabAddressActivity.class).getIntent().getStringExtra("cabOwnerUniqueId"));
        // One cab for the vendor shows that a single record was created.
        List<CabMappingListModel> cabs = api().vendor_cabs(vendor().toString()).execute().body().getData();
        assertEquals(1, cabs.size());
        assertEquals("MH14CD5678", cabs.get(0).getCabNumber());
        CabRegistrationModel cab = cab(ownerId);
        assertEquals("Sedan", cab.getCabTypeName());
        assertEquals("Car", cab.getVehicleType());
        // Five fields are joined so one failure reports all of them: name, model, colour, fuel,
        // then model type.
        assertEquals("Hyundai Aura White CNG Second", cab.getCabName() + " " + cab.getCabModal() + " " + cab.getCabColor()
                + " " + cab.getFuelType() + " " + cab.getModelType());
        assertEquals(Integer.valueOf(4), cab.getTotalSeat());
        assertEquals("2019-01-15 2019-03-01 2019-04-10 2024-04-09", cab.getManufactureDate() + " " + cab.getRegistrationDate()
                + " " + cab.getPermitIssueDate() + " " + cab.getPermitExpiryDate());
        // The typed "45000" comes back as the Double 45000.0.
        assertEquals(Double.valueOf(45000), cab.getKmConsumed());
    }

    @Test
    public void showsARegisteredCabLockedMovesOnWithItAndSavesAnEdit() throws Exception {
        logIn();
        String ownerId = newOwner();
        // The cab is posted straight to the API on top of vendor(), and the form is expected to
        // show its type CT-2 as Sedan.
        JSONObject cab = vendor().put("cabOwnerUniqueId", ownerId).put("cabTypeUniqueId", "CT-2").put("vehicleTypeUniqueId", "VT-1")
                .put("cabName", "Hyundai").put("cabModal", "Aura").put("cabNumber", "MH12AB1234").put("cabColor", "White")
                .put("totalSeat", "4").put("kmConsumed", 1200).put("fuelType", "Petrol");
        // The returned id is turned into a String so it can travel as an extra.
        String cabId = api().cabRegistrationPost(cab.toString()).execute().body().getData().getCabRegistrationUniqueId().toString();
        // As CabOnwerReg's NEXT opens it for an owner with a cab.
        CabReg form = open(new Intent(app, CabReg.class).putExtra("cabOwnerUniqueId", ownerId)
                .putExtra("cabRegistrationUniqueId", cabId));
        // Both models load in the background, so the field checks wait until the activity has set
        // each.
        idleUntil(() -> form.cabRegistrationModel != null && form.cabDetailsModel != null);
        assertEquals("MH12AB1234", ((TextView) form.findViewById(R.id.del_cab_number)).getText().toString());
        assertEquals("Sedan", ((TextView) form.findViewById(R.id.del_cab_type)).getText().toString());
        assertFalse(form.findViewById(R.id.del_cab_color).isEnabled());

        // In locked mode the button moves on with no confirm dialog, which is why pressYes is not
        // called.
        click(form, R.id.btn_upload_document);
        CabAddressActivity address = next(form, CabAddressActivity.class);
        assertEquals(cabId, address.getIntent().getStringExtra("cabRegistrationUniqueId"));
        // The cab details reach the address step as JSON and are decoded with Gson to check the
        // number inside.
        CabDetailsModel details = new Gson().fromJson(address.getIntent().getStringExtra("cabDetailsModel"), CabDetailsModel.class);
        assertEquals("MH12AB1234", details.getCab().getCabNumber());

        // The same form, still alive after starting the address step, is switched to edit mode for
        // a second submit.
        click(form, R.id.edit_txt);
        pick(form, R.id.del_cab_color, "Black");
        click(form, R.id.btn_edit_document);
        pressYes();
        next(form, CabAddressActivity.class);
        assertEquals("Black", cab(ownerId).getCabColor());
        assertEquals("MH12AB1234", cab(ownerId).getCabNumber());
        // The edit must update the stored cab: colour changes, the number stays and the vendor
        // still has one cab.
        assertEquals(1, api().vendor_cabs(vendor().toString()).execute().body().getData().size());
    }

    @Test
    public void flagsABlankKilometreFieldOnRegisterAndOnEdit() throws Exception {
        logIn();
        String ownerId = newOwner();
        CabReg form = open(new Intent(app, CabReg.class).putExtra("cabOwnerUniqueId", ownerId)
                .putExtra("cabRegistrationUniqueId", "null"));
        type(form, R.id.del_cab_number, "MH14CD5678");
        // Only the number is filled, yet the kilometre error is the one expected; after adding
        // kilometres the register goes through with the pick lists left unset.
        click(form, R.id.btn_upload_document);
        assertKilometresFlagged(form);
        type(form, R.id.del_cab_km_run, "45000");
        click(form, R.id.btn_upload_document);
        pressYes();

        CabReg edit = open(new Intent(app, CabReg.class).putExtra("cabOwnerUniqueId", ownerId)
                .putExtra("cabRegistrationUniqueId", cab(ownerId).getCabRegistrationUniqueId()));
        idleUntil(() -> edit.cabRegistrationModel != null);
        click(edit, R.id.edit_txt);
        // Clearing the loaded kilometres makes the edit path's own check fire.
        type(edit, R.id.del_cab_km_run, "");
        click(edit, R.id.btn_edit_document);
        assertKilometresFlagged(edit);
    }

    /** The spinner is gone and the empty kilometre field says what it needs. */
    private static void assertKilometresFlagged(CabReg form) {
        assertFalse(form.progressDialog.isShowing());
        // String.valueOf turns a missing error into "null", so the assertion fails with readable
        // text instead of throwing.
        assertEquals("Enter Kilometres Run", String.valueOf(((TextView) form.findViewById(R.id.del_cab_km_run)).getError()));
    }

    private static CabReg open(Intent intent) {
        return Robolectric.buildActivity(CabReg.class, intent).setup().get();
    }

    private static void date(CabReg form, int field, int year, int month, int day) {
        click(form, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // The positive button delivers the date to the picker's listener; updateDate alone only
        // moves the picker.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CabRegistrationModel cab(String ownerId) throws Exception {
        return api().cab_registration_detail(new JSONObject().put("cabOwnerUniqueId", ownerId).toString()).execute().body().getData();
    }
}
