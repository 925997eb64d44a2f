package com.peltenix.registrationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.peltenix.registrationapp.Util.Constants;
import com.peltenix.registrationapp.encdec.CodeEncryptorDecryptor;
import com.peltenix.registrationapp.encdec.CodeEncryptorDecryptorClient;
import com.peltenix.registrationapp.session.Session;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.RegistrationBackend;

/** Starts the backend stand-in for each test and points the app's two base URLs at it. */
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
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idleUntil(() -> session.getPref(Constants.dynamicSecretKeyCrm) != null);
        type(login, R.id.email, "vendor@example.com");
        type(login, R.id.password, "vendor123");
        click(login, R.id.btn_login);
        return awaitNext(login, DashBoardActivity.class);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
}
