/*
 * Tests DriverReg in new mode, reached when MobileEmailActivity looks up an unknown driver, and in
 * edit mode, reached from the driver list or a driverdata JSON extra. Input goes through type,
 * typeDob and pickGender, and submits go through the upload or edit button with pressYes. Results
 * are read back from the backend with driverDetail and dec. Validation is checked one submit at a
 * time through field errors and toasts. The picture test hands results by hand between DriverReg,
 * CropImageActivity and the preview dialog.
 */
package com.peltenix.registrationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.peltenix.registrationapp.Model.DriverDetailsModel;
import com.peltenix.registrationapp.Model.DriverProfile;
import com.peltenix.registrationapp.cropImagePackage.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register a driver, edit a driver's details, take the driver's profile picture (DriverReg). */
public class DriverRegTest extends BackendTest {

    /** A new driver's details are saved and the address step opens for that driver. */
    @Test
    public void registersNewDriverAndOpensAddressStep() throws Exception {
        DriverReg reg = openNewDriverReg("9876500001", "asha@example.com");
        // The mobile and email typed at the lookup arrive filled in on the form.
        assertEquals("9876500001", text(reg, R.id.mobile));
        assertEquals("asha@example.com", text(reg, R.id.email));
        type(reg, R.id.fname, "Asha");
        type(reg, R.id.lname, "Rao");
        typeDob(reg, "15", "08", "1990");
        pickGender(reg, "Female");
        type(reg, R.id.age, "34");
        type(reg, R.id.aadhar, "123412341234");
        type(reg, R.id.pan, "ABCDE1234F");
        type(reg, R.id.dlnum, "MH1220110012345");
        pickAndCheck(reg, R.id.dl_type, "HMV");
        click(reg, R.id.btn_upload_document);
        pressYes();

        AddressActivity address = next(reg, AddressActivity.class);
        // The new driver's id is only known from the extra handed to the address step.
        String id = address.getIntent().getStringExtra("driverUniqueId");
        assertNotNull(id);
        DriverDetailsModel driver = driverDetail(id);
        // Checked before getProfile so a missing record fails with the id in the message, not a
        // NullPointerException.
        assertNotNull("no driver stored under " + id, driver);
        DriverProfile stored = driver.getProfile();
        // Name, mobile, email and DL number come back encrypted and go through dec; DOB, gender
        // and licence class are compared as stored.
        assertEquals("Asha", dec(stored.getFirstName()));
        assertEquals("9876500001", dec(stored.getMobile()));
        assertEquals("asha@example.com", dec(stored.getEmail()));
        // Day 15, month 08, year 1990 is stored as 1990-08-15.
        assertEquals("1990-08-15", stored.getDob());
        assertEquals("Female", stored.getGender());
        assertEquals("HMV", stored.getLicenseClass());
        // getVehicleDLnumber does not return a String here, hence toString before decrypting.
        assertEquals("MH1220110012345", dec(stored.getVehicleDLnumber().toString()));
    }

    /** Each tap flags the first empty field, in screen order; nothing is sent meanwhile. */
    @Test
    public void flagsTheFirstEmptyFieldInOrder() {
        // The email is left empty at the lookup so the form's email check is reached.
        DriverReg reg = openNewDriverReg("9876500002", "");
        submitExpectingError(reg, R.id.fname, "Enter First Name");
        type(reg, R.id.fname, "Asha");
        submitExpectingError(reg, R.id.lname, "Enter Last Name");
        type(reg, R.id.lname, "Rao");
        submitExpectingError(reg, R.id.email, "Enter Email");
        type(reg, R.id.email, "asha@example.com");
        // DOB and gender have no field error; their checks report by toast.
        submitExpectingToast(reg, "Enter DOB");
        typeDob(reg, "1", "2", "1990");
        submitExpectingToast(reg, "Select Gender");
        pickGender(reg, "Male");
        submitExpectingError(reg, R.id.aadhar, "Enter Aadhar Number");
        type(reg, R.id.aadhar, "123412341234");
        submitExpectingError(reg, R.id.pan, "Enter Pan Number");
        type(reg, R.id.pan, "ABCDE1234F");
        submitExpectingError(reg, R.id.dlnum, "Enter DL Number");
        type(reg, R.id.dlnum, "MH1220110012345");
        submitExpectingError(reg, R.id.dl_type, "Select DL Type");
        // Any submit in the run that had started a screen would leave its intent queued here.
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    /** A day over 31 and a month over 12 are cleared with a toast; 31 and 12 stay. */
    @Test
    public void refusesDayOver31AndMonthOver12() {
        DriverReg reg = openNewDriverReg("9876500003", "day@example.com");
        // The check runs as the text changes: 32 is wiped at once and a toast shown.
        type(reg, R.id.dd_edit, "32");
        assertEquals("", text(reg, R.id.dd_edit));
        assertEquals("Please enter valid date", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.mm_edit, "13");
        assertEquals("", text(reg, R.id.mm_edit));
        assertEquals("Please enter valid month", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts lets the assertNull below prove that 31 and 12 raised none.
        ShadowToast.reset();
        type(reg, R.id.dd_edit, "31");
        type(reg, R.id.mm_edit, "12");
        assertEquals("31", text(reg, R.id.dd_edit));
        assertEquals("12", text(reg, R.id.mm_edit));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** An edited name and a newly typed DOB are saved, then the address edit step opens. */
    @Test
    public void editsDriverDetailsIncludingTypedDob() throws Exception {
        DashBoardActivity dashboard = logIn();
        String id = newDriver("Ravi", "Kumar", "9876500004", "ravi@example.com");
        click(dashboard, R.id.btn_driver_list);
        DriverListActivityView list = next(dashboard, DriverListActivityView.class);
        tapRow(list.findViewById(R.id.driver_mapping_list), "Ravi Kumar");
        DriverReg reg = awaitNext(list, DriverReg.class);
        assertEquals("Ravi", text(reg, R.id.fname));
        // The form opens locked, so edit_txt is clicked before typing.
        assertFalse(reg.findViewById(R.id.fname).isEnabled());

        click(reg, R.id.edit_txt);
        type(reg, R.id.fname, "Ravindra");
        // In edit mode the DOB is shown as text and is clicked before the three date fields are
        // typed.
        click(reg, R.id.dob_txt);
        typeDob(reg, "15", "08", "1990");
        click(reg, R.id.btn_edit_document);
        pressYes();

        // An edit leads to EditAddressActivity, not AddressActivity, carrying the driver data as
        // JSON that includes the id.
        EditAddressActivity editAddress = next(reg, EditAddressActivity.class);
        assertEquals(id, editAddress.getIntent().getStringExtra("driverUniqueId"));
        assertTrue(editAddress.getIntent().getStringExtra("driverdata").contains(id));
        DriverProfile stored = driverDetail(id).getProfile();
        assertEquals("Ravindra", dec(stored.getFirstName()));
        assertEquals("1990-08-15", stored.getDob());
        // The mobile was not edited and must come through unchanged.
        assertEquals("9876500004", dec(stored.getMobile()));
    }

    /** With no stored DOB and none typed, the edit asks for the DOB and sends nothing. */
    @Test
    public void editAsksForDobWhenNoneIsStoredOrTyped() throws Exception {
        logIn();
        DriverDetailsModel data = driverDetail(newDriver("Ravi", "Kumar", "9876500006", "ravi6@example.com"));
        // Only the JSON extra loses its DOB; the backend record keeps one, so the toast shows the
        // check reads the passed data.
        data.getProfile().setDob(null);
        Intent edit = new Intent(app, DriverReg.class).putExtra("driverdata", new Gson().toJson(data));
        // Built straight from the driverdata extra, without the dashboard or the list.
        DriverReg reg = Robolectric.buildActivity(DriverReg.class, edit).setup().get();
        click(reg, R.id.edit_txt);
        click(reg, R.id.btn_edit_document);
        assertEquals("Enter DOB", ShadowToast.getTextOfLatestToast());
    }

    /** Camera -> crop stand-in -> preview -> Save puts the picture on profile_picture. */
    @Test
    public void takesProfilePictureThroughCropAndPreview() throws Exception {
        DriverReg reg = openNewDriverReg("9876500005", "photo@example.com");
        // Granting CAMERA first keeps the click from stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(reg, R.id.camera_button);
        ShadowActivity.IntentForResult cropStart = shadowOf(reg).getNextStartedActivityForResult();
        // The crop screen must be started for a result under DriverReg's own request code, which
        // comes back with its result.
        assertEquals(DriverReg.CAPTUREIMAGE, cropStart.requestCode);
        assertEquals(CropImageActivity.class.getName(), cropStart.intent.getComponent().getClassName());

        // Robolectric records started activities without running them, so the crop screen is built
        // by hand from the recorded intent.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropStart.intent).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(crop).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The crop screen's content request is answered with a 60x40 PNG made by png().
        shadowOf(crop).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(png(60, 40)));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The crop result is handed back to DriverReg by hand, as the platform would deliver it.
        shadowOf(reg).receiveResult(cropStart.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        Bitmap shown = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.profile_image)).getDrawable()).getBitmap();
        // This identity check makes the wait below meaningful: a match there can only come from
        // Save.
        assertFalse(((BitmapDrawable) ((ImageView) reg.findViewById(R.id.profile_picture)).getDrawable()).getBitmap() == shown);
        preview.findViewById(R.id.txt_view_save).performClick();
        ImageView profile = reg.findViewById(R.id.profile_picture);
        // Before Save it still shows the layout's placeholder; after it, the previewed picture.
        idleUntil(() -> ((BitmapDrawable) profile.getDrawable()).getBitmap() == shown);
        assertFalse(preview.isShowing());
    }

    // ------------------------------------------------------------------ helpers

    /** Dashboard -> driver registration -> lookup of an unknown driver -> DriverReg in new mode. */
    private DriverReg openNewDriverReg(String mobile, String email) {
        DashBoardActivity dashboard = logIn();
        click(dashboard, R.id.btn_driver_registration);
        MobileEmailActivity lookup = next(dashboard, MobileEmailActivity.class);
        type(lookup, R.id.mobile, mobile);
        type(lookup, R.id.email, email);
        click(lookup, R.id.btn_submit);
        return awaitNext(lookup, DriverReg.class);
    }

    private void submitExpectingError(DriverReg reg, int id, String error) {
        click(reg, R.id.btn_upload_document);
        // getError is a CharSequence, compared through String.valueOf so a missing error reads
        // "null".
        assertEquals(error, String.valueOf(((TextView) reg.findViewById(id)).getError()));
    }

    private void submitExpectingToast(DriverReg reg, String toast) {
        click(reg, R.id.btn_upload_document);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void typeDob(Activity reg, String day, String month, String year) {
        type(reg, R.id.dd_edit, day);
        type(reg, R.id.mm_edit, month);
        type(reg, R.id.yy_edit, year);
    }

    /** Opens the gender dropdown and picks the item as a tap would. */
    private static void pickGender(DriverReg reg, String gender) {
        AutoCompleteTextView field = reg.findViewById(R.id.gender);
        // Showing the dropdown and idling the looper gives the popup a list before an item is
        // selected.
        field.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        // The loop does not stop at a match, so with duplicate items the last is selected; with no
        // match nothing is selected and the text check catches it.
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            if (gender.equals(field.getAdapter().getItem(i))) {
                field.setListSelection(i);
            }
        }
        // performCompletion sets the field's text from the selected list item, as a tap on it
        // would.
        field.performCompletion();
        assertEquals(gender, field.getText().toString());
    }
}
