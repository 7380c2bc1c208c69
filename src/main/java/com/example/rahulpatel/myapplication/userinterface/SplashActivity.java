/*
 * Picks the first screen from the stored login flag, starts it and finishes itself at once. Back
 * from that screen therefore leaves the app instead of returning here.
 */
package com.example.rahulpatel.myapplication.userinterface;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.rahulpatel.myapplication.MainActivity;
import com.example.rahulpatel.myapplication.Util.UserDataPreferences;
import com.example.rahulpatel.myapplication.userinterface.LogInSignUp.LoginActivity;

/**
 * Launcher. A logged-in user goes straight to MainActivity, anyone else to LoginActivity.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> next = UserDataPreferences.isLogin(this) ? MainActivity.class : LoginActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }
}
