/*
 * Shows the winners screen from its layout only, with no data loading or click handling in this
 * class.
 */
package com.lordeto.advertisementapp.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lordeto.advertisementapp.R;

public class WinnersActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winners);
    }
}
