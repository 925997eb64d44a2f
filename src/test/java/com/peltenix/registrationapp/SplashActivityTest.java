/*
 * Starts SplashActivity under Robolectric, lets two seconds of main-looper time pass, and checks
 * which activity it launches: LoginActivity with no login, and DashBoardActivity once logIn has
 * run.
 */
package com.peltenix.registrationapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app starts on SplashActivity and routes by login state. */
public class SplashActivityTest extends BackendTest {

    private SplashActivity startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // setup() only runs main-looper work that is already due; idleFor moves the clock forward,
        // so tasks posted with delays of up to two seconds run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return splash;
    }

    @Test
    public void routesToLoginWhenNobodyIsLoggedIn() {
        LoginActivity login = next(startApp(), LoginActivity.class);
        System.out.println("SplashActivity routed to " + login.getClass().getSimpleName());
    }

    @Test
    public void routesToDashboardAfterLogin() {
        logIn();
        DashBoardActivity dashboard = next(startApp(), DashBoardActivity.class);
        System.out.println("SplashActivity routed to " + dashboard.getClass().getSimpleName());
    }
}
