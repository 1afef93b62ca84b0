package it.jalveRa.smart.radio;

import android.support.v4.app.FragmentActivity;

// bare type its callers need, until issue 11 fills it
public class MainActivityRadio extends FragmentActivity {
}
