package com.milazo.main;

import android.app.Activity;

/**
 * The control screen that MainView's control button opens. Its content lies outside this
 * program, so it is a plain screen.
 */
public class MainActivity extends Activity {
}
