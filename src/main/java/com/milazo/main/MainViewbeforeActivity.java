package com.milazo.main;

import android.content.Intent;
import android.os.Bundle;

import c.b.k.e_2;

/**
 * Launcher screen. Its one button opens MainView; MainView's back button returns here.
 */
public class MainViewbeforeActivity extends e_2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_viewbefore);
        findViewById(R.id.open_main_view).setOnClickListener(
                v -> startActivity(new Intent(this, MainView.class)));
    }
}
