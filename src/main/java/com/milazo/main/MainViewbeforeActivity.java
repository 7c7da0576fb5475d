package com.milazo.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher screen. Its one button opens MainView; MainView's back button returns here.
 */
public class MainViewbeforeActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_viewbefore);
        findViewById(R.id.open_main_view).setOnClickListener(
                v -> startActivity(new Intent(this, MainView.class)));
    }
}
