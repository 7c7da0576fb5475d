package com.milazo.main;

import c.b.k.e_2;

/**
 * The control screen that MainView's control button opens. Its content lies outside this
 * program, so it is a plain screen.
 */
public class MainActivity extends e_2 {
}
