/*
 * Shows the order id saved in Prefrences once a payment completes, with a button back to
 * MainActivity.
 */
package com.nortalor.nortalor.Views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nortalor.nortalor.R;
import com.nortalor.nortalor.Utils.Prefrences;

public class PaymentResponse extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_response);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        String razorPaymentId = getIntent().getStringExtra("razorPaymentId");
        TextView transId = (TextView)findViewById(R.id.txnid);
        // The id shown comes from Prefrences, not from the intent extra read above.
        transId.setText(Prefrences.getOrderId(this));
        Button home = (Button)findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(PaymentResponse.this, MainActivity.class);
                startActivity(i);
                // finish() drops this screen, so Back from MainActivity does not return to the
                // payment result.
                finish();
            }
        });
    }
}
