/*
 * The launcher screen: a Toolbar set as the action bar (NearItems sets its subtitle and adds its
 * locality action to it) above the NearItems fragment, which does the rest.
 */
package com.nortalor.nortalor.Views;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.nortalor.nortalor.R;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
    }
}
