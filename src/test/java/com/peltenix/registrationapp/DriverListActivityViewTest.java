package com.peltenix.registrationapp;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.registrationapp.encdec.CodeEncryptorDecryptor;
import com.peltenix.registrationapp.interfaces.APIInterface;
import com.peltenix.registrationapp.retrofit.ApiClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J10: list the vendor's drivers and open one in DriverReg's edit mode. */
public class DriverListActivityViewTest extends BackendTest {

    private void logInAs(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.email, email);
        type(login, R.id.password, password);
        click(login, R.id.btn_login);
        awaitNext(login, DashBoardActivity.class);
    }

    private String enc(String plain) {
        return CodeEncryptorDecryptor.encrypt(plain, app);
    }

    /** Signs a driver up for the logged-in vendor as DriverReg posts it. */
    private void signUp(String first, String last, String mobile, String email) throws Exception {
        JSONObject signup = new JSONObject().put("firstName", first).put("lastName", last)
                .put("mobile", enc(mobile)).put("email", enc(email)).put("gender", "Male").put("age", "40")
                .put("dob", "1985-7-9").put("clientUniqueId", session.getPref("clientUniqueId"))
                .put("aadhaarNumber", enc("567856785678")).put("panNumber", enc("PQRSX6789K"))
                .put("vehicleDLnumber", enc("DL-0420-1122334")).put("drivingLicenseTypeId", "3")
                .put("profile", new JSONObject().put("fileData", "").put("fileName", ""));
        ApiClient.getClient().create(APIInterface.class).driverRegistrationPost(signup.toString()).execute();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listsOnlyThisVendorsDriversAndOpensOneForEditing() throws Exception {
        fetchKeys();
        logInAs("fleet@example.com", "fleet123");
        signUp("Ravi", "Kumar", "9811100000", "ravi@example.com");
        DashBoardActivity dashboard = logIn();
        signUp("Asha", "Rao", "9820012345", "asha@example.com");
        signUp("Vikram", "Singh", "9820067890", "vikram@example.com");

        click(dashboard, R.id.btn_driver_list);
        DriverListActivityView list = next(dashboard, DriverListActivityView.class);
        RecyclerView rows = list.findViewById(R.id.driver_mapping_list);
        idleUntil(() -> rows.getAdapter() != null);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.add(text(rows.getChildAt(i), R.id.drivername_text) + " " + text(rows.getChildAt(i), R.id.drivermobile_text));
        }
        assertEquals(Arrays.asList("Asha Rao 9820012345", "Vikram Singh 9820067890"), shown);

        rows.getChildAt(1).findViewById(R.id.slot_linear).performClick();
        View form = awaitNext(list, DriverReg.class).getWindow().getDecorView();
        assertEquals("Vikram", text(form, R.id.fname));
        assertEquals("Singh", text(form, R.id.lname));
        assertEquals("9820067890", text(form, R.id.mobile));
        assertEquals("vikram@example.com", text(form, R.id.email));
        assertEquals("PQRSX6789K", text(form, R.id.pan));
        assertEquals("HMV", text(form, R.id.dl_type));
        assertEquals("NEXT", text(form, R.id.btn_upload_document));
    }
}
