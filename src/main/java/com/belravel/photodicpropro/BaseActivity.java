package com.belravel.photodicpropro;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: an AppCompat activity that sets its own Toolbar as action bar.
 */
public class BaseActivity extends AppCompatActivity {
}
