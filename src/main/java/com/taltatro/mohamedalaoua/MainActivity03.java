/*
 * Inflates the activity_main3 layout and does nothing more; the about test reads the app name from
 * it.
 */
package com.taltatro.mohamedalaoua;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The about screen: the app's name.
 */
public class MainActivity03 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
    }
}
