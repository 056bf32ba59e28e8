/*
 * Shows the activity_main2 layout and does nothing more: it keeps no state and sets up no
 * listeners.
 */
package com.os.controlcenter.iosstyle.activities;

import android.os.Bundle;

import com.os.controlcenter.iosstyle.R;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity2 extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
    }
}
