/*
 * Signs the user in with the device's Google account, stores it as the temporary user and opens
 * SignupActivity, which completes the sign-up with the server.
 */
package com.nortalor.nortalor.Views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.identity.SignInAccount;
import com.nortalor.nortalor.R;
import com.nortalor.nortalor.Utils.StorageManagement;

public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Button signin = (Button) findViewById(R.id.signin);
        signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignInAccount account = SignInAccount.signIn(LoginActivity.this);
                if (account == null) {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Google account found on this device", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // Name and phone stay empty: the sign-up form asks for them.
                    new StorageManagement(getApplicationContext()).createTempUser("", account.getEmail(), "google", account.getId(), "");
                    startActivity(new Intent(LoginActivity.this, SignupActivity.class));
                    finish();
                }
            }
        });
    }
}
