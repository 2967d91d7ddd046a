/*
 * Checks the phone number given on the sign-up form: a one-time code is sent to it, and the right
 * code returns RESULT_OK to SignupActivity.
 */
package com.nortalor.nortalor.Views;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvemex.sendotp.library.SendOtp;
import com.nortalor.nortalor.R;

public class VerificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        // The number comes only from the extra that SignupActivity puts in the intent; it is shown
        // on screen and then used by both SendOtp calls.
        final String phoneNumber = getIntent().getStringExtra(SignupActivity.INTENT_PHONENUMBER);
        ((TextView) findViewById(R.id.phoneNumber)).setText(phoneNumber);
        final EditText code = (EditText) findViewById(R.id.code);
        // Runs once per onCreate, before any tap, so each time the activity is created sendCode is
        // called again.
        SendOtp.sendCode(phoneNumber);

        Button verify = (Button) findViewById(R.id.verify);
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed code is trimmed and checked against the same number. On a match,
                // RESULT_OK is set before finish so SignupActivity receives it; otherwise the
                // screen stays open for another try.
                if (SendOtp.verifyCode(phoneNumber, code.getText().toString().trim())) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "Wrong code, please try again", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
    }
}
