/*
 * Tests the cab-owner form as a new registration from the dashboard and as an edit opened from a
 * listed cab. Each test checks what the backend stored, through owner(), and what the form shows.
 * openOwner reaches the owner by clicking the first row of the cab list, so each test first
 * creates a cab for the owner with newCab.
 */
package com.peltenix.registrationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.registrationapp.Model.CabOnwerModel;
import com.peltenix.registrationapp.encdec.CodeEncryptorDecryptor;

import org.json.JSONObject;
import org.junit.Test;

/** Register a cab owner (its photo shows again from the backend); open a listed cab's owner and edit it. */
public class CabOnwerRegTest extends BackendTest {

    @Test
    public void registersAnOwnerWithPhotoAndMovesOnToTheCab() throws Exception {
        DashBoardActivity dashboard = logIn();
        click(dashboard, R.id.btn_cab_owner_registration);
        CabOnwerReg form = next(dashboard, CabOnwerReg.class);
        type(form, R.id.fname, "Ramesh Kumar");
        type(form, R.id.mobile, "9876543210");
        type(form, R.id.email, "ramesh@example.com");
        type(form, R.id.dd_edit, "07");
        type(form, R.id.mm_edit, "03");
        type(form, R.id.yy_edit, "1990");
        click(form, R.id.male);
        type(form, R.id.aadhar, "123456789012");
        type(form, R.id.pan, "ABCDE1234F");
        takePhoto(form, R.id.cab_onwer_txt);
        click(form, R.id.btn_upload_document);
        pressYes();

        // The new owner's id is only known from the extra handed to the cab step.
        String ownerId = next(form, CabReg.class).getIntent().getStringExtra("cabOwnerUniqueId");
        CabOnwerModel stored = owner(ownerId);
        assertEquals("Ramesh Kumar", stored.getCabOwnerName());
        // Contact and PAN numbers come back encrypted and are decrypted here; name, date of birth
        // and gender are compared as stored.
        assertEquals("9876543210", CodeEncryptorDecryptor.decrypt(stored.getContactNumber(), app));
        assertEquals("ABCDE1234F", CodeEncryptorDecryptor.decrypt(stored.getPanNumber(), app));
        // Day 07, month 03, year 1990 as typed is stored as 1990-03-07.
        assertEquals("1990-03-07", stored.getDob());
        assertEquals("Male", stored.getGender());
        assertNotNull("the photo is stored", stored.getImage());

        newCab(ownerId);
        // getNextStartedActivity removes each intent it returns, so looping to null leaves next()
        // below to find the cab list.
        while (shadowOf(dashboard).getNextStartedActivity() != null) {
            // drops the photo's picker and camera intents, still queued
        }
        click(dashboard, R.id.btn_cab_list);
        ImageView photo = openOwner(next(dashboard, CabListActivityView.class)).findViewById(R.id.cab_onwer_image);
        Bitmap placeholder = ((BitmapDrawable) app.getDrawable(R.drawable.image_placeholder1)).getBitmap();
        // sameAs compares pixels, so the wait ends once a bitmap other than the placeholder is
        // shown.
        idleUntil(() -> !((BitmapDrawable) photo.getDrawable()).getBitmap().sameAs(placeholder));
    }

    @Test
    public void opensAListedCabsOwnerAndSavesANewDateOfBirth() throws Exception {
        DashBoardActivity dashboard = logIn();
        String ownerId = newOwner();
        newCab(ownerId);
        click(dashboard, R.id.btn_cab_list);
        CabListActivityView cabs = next(dashboard, CabListActivityView.class);
        CabOnwerReg form = openOwner(cabs);
        assertEquals("9876500011", text(form, R.id.mobile));
        assertEquals("suresh@example.com", text(form, R.id.email));
        assertEquals("1980-05-20", text(form, R.id.dob_txt));
        // The form opens read-only, so edit_txt is clicked before anything is changed.
        assertFalse(form.findViewById(R.id.fname).isEnabled());

        click(form, R.id.edit_txt);
        // dob_txt is clicked before typing the new date; day 02, month 11, year 1985 is expected
        // back as 1985-11-02.
        click(form, R.id.dob_txt);
        type(form, R.id.dd_edit, "02");
        type(form, R.id.mm_edit, "11");
        type(form, R.id.yy_edit, "1985");
        click(form, R.id.btn_edit_document);
        pressYes();
        assertEquals(ownerId, next(form, CabReg.class).getIntent().getStringExtra("cabOwnerUniqueId"));

        // Reopening the owner from the cab list shows whether the new date was saved.
        assertEquals("1985-11-02", text(openOwner(cabs), R.id.dob_txt));
    }

    private CabOnwerReg openOwner(CabListActivityView cabs) {
        RecyclerView list = cabs.findViewById(R.id.cab_mapping_list);
        // Only the adapter is awaited; if no row exists after layout,
        // findViewHolderForAdapterPosition(0) returns null and the click throws.
        idleUntil(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear_cab).performClick();
        return awaitNext(cabs, CabOnwerReg.class);
    }

    private CabOnwerModel owner(String ownerId) throws Exception {
        // The owner id goes in a JSON body string, and execute() runs the call synchronously on
        // the test thread.
        return api().cab_owner_detail(new JSONObject().put("cabOwnerUniqueId", ownerId).toString()).execute().body().getData();
    }
}
