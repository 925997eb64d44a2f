package com.peltenix.registrationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.peltenix.registrationapp.Model.CabDetailsModel;
import com.peltenix.registrationapp.Model.DriverDetailsModel;
import com.peltenix.registrationapp.Util.Constants;
import com.peltenix.registrationapp.encdec.CodeEncryptorDecryptor;
import com.peltenix.registrationapp.encdec.CodeEncryptorDecryptorClient;
import com.peltenix.registrationapp.interfaces.APIInterface;
import com.peltenix.registrationapp.retrofit.ApiClient;
import com.peltenix.registrationapp.session.Session;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.RegistrationBackend;

/** Starts the backend stand-in for each test and points the app's two base URLs and its document base at it; shared test helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected RegistrationBackend backend;
    protected Context app;
    protected Session session;

    @Before
    public void startBackend() {
        backend = RegistrationBackend.start(0);
        Constants.BASE_URL_REGISTRATION = backend.cabUrl();
        Constants.BASE_URL_REGISTRATION_CLIENT = backend.crmUrl();
        Constants.baseImageUrl = backend.cabUrl() + "utility/document/";
        app = RuntimeEnvironment.getApplication();
        session = new Session(app);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds (Retrofit callbacks are posted there). */
    protected static void idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Has the encdec classes fetch both key sets, as the login screen does when it opens. */
    protected void fetchKeys() {
        CodeEncryptorDecryptor.decrypt("", app);
        CodeEncryptorDecryptorClient.decrypt("", app);
        idleUntil(() -> session.getPref(Constants.dynamicSecretKey) != null
                && session.getPref(Constants.dynamicSecretKeyCrm) != null);
    }

    /** Logs the vendor in through LoginActivity and returns the dashboard it opens. */
    protected DashBoardActivity logIn() {
        return logIn("vendor@example.com", "vendor123");
    }

    /** Opens LoginActivity and waits until the crm keys it fetches on opening are stored. */
    protected LoginActivity openLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idleUntil(() -> session.getPref(Constants.dynamicSecretKeyCrm) != null);
        return login;
    }

    /** Logs in through LoginActivity with these credentials and returns the dashboard it opens. */
    protected DashBoardActivity logIn(String email, String password) {
        LoginActivity login = openLogin();
        type(login, R.id.email, email);
        type(login, R.id.password, password);
        click(login, R.id.btn_login);
        return awaitNext(login, DashBoardActivity.class);
    }

    // ------------------------------------------------------------------ screens

    /** Puts {@code text} into the screen's text field {@code id}. */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps view {@code id} and runs what the tap posted to the main looper. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text a TextView (or EditText) of the screen shows. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Checks that {@code from} started {@code type} and opens that screen with the same intent. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until {@code from} starts a screen and opens it, checking its type. */
    protected static <T extends Activity> T awaitNext(Activity from, Class<T> type) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    /** Waits for the success/confirm AlertDialog and presses its positive button ("Yes"). */
    protected static void pressYes() {
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the list shows a row with exactly {@code label}, then taps it (its nearest clickable view). */
    protected static void tapRow(RecyclerView list, String label) {
        idleUntil(() -> find(list, label) != null);
        View row = find(list, label);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out with all its rows and returns the TextView showing {@code label}, or null. */
    private static View find(RecyclerView list, String label) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return find((View) list, label);
    }

    private static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps a pick field and, in the list dialog (search dialog or bottom sheet) it opens, the row {@code label}. */
    protected static Dialog pick(Activity screen, int field, String label) {
        click(screen, field);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tapRow(recyclerIn(dialog.getWindow().getDecorView()), label);
        return dialog;
    }

    /** {@link #pick}, then checks that the dialog closed and the field now shows {@code label}. */
    protected static void pickAndCheck(Activity screen, int field, String label) {
        Dialog dialog = pick(screen, field, label);
        assertFalse(dialog.isShowing());
        assertEquals(label, text(screen, field));
    }

    /** Types into the showing picker that has this cancel button, taps cancel and checks the picker closed. */
    protected static void searchAndCancel(int cancel) {
        Dialog picker = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(cancel) != null) picker = dialog;
        }
        ((TextView) picker.findViewById(R.id.country_search_edit)).setText("ka");
        picker.findViewById(cancel).performClick();
        assertFalse(picker.isShowing());
    }

    private static RecyclerView recyclerIn(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recyclerIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Grants CAMERA and WRITE_EXTERNAL_STORAGE, taps {@code id}, picks "Take a picture" in the chooser and hands
     * a camera shot through ImagePickerActivity back to the screen.
     */
    protected static void takePhoto(Activity screen, int id) {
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

    /** Writes a solid PNG of that size to the cache dir (a picked gallery image) and returns its file Uri. */
    protected static Uri png(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery-" + width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Opens a cab-owner step as the previous step opens it: with the owner's id and its cab/detail model
     * ({@code cabOwnerUniqueId}, {@code cabDetailsModel}).
     */
    protected static <T extends Activity> T openOwnerStep(Class<T> type, String ownerId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("cabOwnerUniqueId", ownerId)
                .putExtra("cabDetailsModel", new Gson().toJson(cabDetail(ownerId)));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // ------------------------------------------------------------------ set-up and read-back through the app's ApiClient

    /** The app's cab-service API, as its screens create it. */
    protected static APIInterface api() {
        return ApiClient.getClient().create(APIInterface.class);
    }

    /** Encrypts a field with the cab-service keys, as the screens do before posting. */
    protected static String enc(String plain) {
        return CodeEncryptorDecryptor.encrypt(plain, RuntimeEnvironment.getApplication());
    }

    /** Decrypts a field the cab service returned. */
    protected static String dec(String sealed) {
        return CodeEncryptorDecryptor.decrypt(sealed, RuntimeEnvironment.getApplication());
    }

    /** A request body holding the logged-in vendor's clientUniqueId. */
    protected JSONObject vendor() throws Exception {
        return new JSONObject().put("clientUniqueId", session.getPref(Constants.clientUniqueId));
    }

    /** Registers the owner "Suresh Patil" (mobile 9876500011) with the JSON CabOnwerReg sends; returns its id. */
    protected String newOwner() throws Exception {
        JSONObject owner = vendor().put("cabOwnerName", "Suresh Patil").put("gender", "Male").put("dob", "1980-05-20")
                .put("contactNumber", enc("9876500011")).put("contactEmail", enc("suresh@example.com"))
                .put("aadhaarNumber", enc("111122223333")).put("panNumber", enc("PQRSX6789K"));
        return api().cab_owner_registration(owner.toString()).execute().body().getData().getCabOwnerUniqueId();
    }

    /** Registers the Sedan "Hyundai Aura" MH12AB1234 for the owner with the JSON CabReg sends; returns the cab's id. */
    protected String newCab(String ownerId) throws Exception {
        JSONObject cab = vendor().put("cabOwnerUniqueId", ownerId).put("cabTypeUniqueId", "CT-2").put("vehicleTypeUniqueId", "VT-1")
                .put("cabName", "Hyundai").put("cabModal", "Aura").put("cabNumber", "MH12AB1234").put("totalSeat", "4")
                .put("kmConsumed", 1200);
        return api().cabRegistrationPost(cab.toString()).execute().body().getData().getCabRegistrationUniqueId().toString();
    }

    /** Posts an 8x8 image as the owner's document {@code type}/{@code side}, with the JSON CabDocActivity sends. */
    protected static void uploadCabDocument(String ownerId, int type, String side) throws Exception {
        JSONObject document = new JSONObject().put("documentTypeId", type).put("fileName", "side" + side + ".png")
                .put("documentSide", side).put("fileData", CabDocActivity.getbase64(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        api().CabUploadDoc(new JSONObject().put("cabOwnerUniqueId", ownerId).put("document", document).toString()).execute();
    }

    /** Reads the owner's stored profile, cab, addresses, banks and documents back through cab/detail. */
    protected static CabDetailsModel cabDetail(String ownerId) throws Exception {
        return api().getCabdetail(new JSONObject().put("cabOwnerUniqueId", ownerId).toString()).execute().body().getData();
    }

    /** Signs a driver (licence class HMV, PAN PQRSX6789K) up for the logged-in vendor as DriverReg posts it; returns its id. */
    protected String newDriver(String firstName, String lastName, String mobile, String email) throws Exception {
        JSONObject driver = vendor().put("firstName", firstName).put("lastName", lastName)
                .put("mobile", enc(mobile)).put("email", enc(email)).put("gender", "Male").put("age", "40")
                .put("dob", "1985-7-9").put("aadhaarNumber", enc("567856785678")).put("panNumber", enc("PQRSX6789K"))
                .put("vehicleDLnumber", enc("DL-0420-1122334")).put("drivingLicenseTypeId", "3")
                .put("profile", new JSONObject().put("fileData", "").put("fileName", ""));
        return api().driverRegistrationPost(driver.toString()).execute().body().getData().getDriverUniqueId();
    }

    /** One driver address (India, second line "Sector 2") as AddressActivity posts it. */
    protected static JSONObject driverAddress(String driverUniqueId, String type, String line1, int zone, int city,
                                              String pincode) throws Exception {
        return new JSONObject().put("driverUniqueId", driverUniqueId).put("type", type).put("cityId", city).put("zoneId", zone)
                .put("countryId", 76).put("pincode", enc(pincode)).put("addressLine1", enc(line1))
                .put("addressLine2", enc("Sector 2"));
    }

    /** Saves the addresses in one driver/address/save call, as AddressActivity does. */
    protected static void saveDriverAddresses(JSONObject... addresses) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject address : addresses) {
            list.put(address);
        }
        api().saveAddress(new JSONObject().put("address", list).toString()).execute();
    }

    /**
     * Signs up the driver "Imran Shaikh" with both addresses stored (CURRENT 1 Hill Road, zone 1, city 101, 400001;
     * PERMANENT 9 River Lane, zone 2, city 201, 560001) and no documents; returns its id.
     */
    protected String driverWithAddresses(String mobile) throws Exception {
        String id = newDriver("Imran", "Shaikh", mobile, mobile + "@example.com");
        saveDriverAddresses(driverAddress(id, "CURRENT", "1 Hill Road", 1, 101, "400001"),
                driverAddress(id, "PERMANENT", "9 River Lane", 2, 201, "560001"));
        return id;
    }

    /** Reads the stored driver (profile, addresses, documents) back through driver/detail, as the app's screens do. */
    protected static DriverDetailsModel driverDetail(String driverUniqueId) throws Exception {
        String body = new JSONObject().put("driverUniqueId", driverUniqueId).toString();
        return api().getDriverProfile(body).execute().body().getData();
    }
}
