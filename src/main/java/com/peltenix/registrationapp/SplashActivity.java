/*
 * Shows the splash layout for two seconds, then opens DashBoardActivity if Session reports a
 * logged-in user and LoginActivity otherwise.
 */
package com.peltenix.registrationapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.peltenix.registrationapp.session.Session;

public class SplashActivity extends AppCompatActivity {

    private Session prefsHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        prefsHelper = new Session(this);
        // The Runnable runs on this thread's looper after 2000 ms. Both branches finish the
        // splash, so Back from the next screen leaves the app instead of coming back here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if(prefsHelper.isLoggedIn()){
                    Log.d("VALUE",""+prefsHelper.isLoggedIn());
                    startActivity(new Intent(SplashActivity.this,DashBoardActivity.class));
                    finish();
                }
                else if(!prefsHelper.isLoggedIn()){
                    Log.d("VALUE",""+prefsHelper.isLoggedIn());
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        },2000);

    }
}
