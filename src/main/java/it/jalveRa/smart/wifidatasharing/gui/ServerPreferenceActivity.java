package it.jalveRa.smart.wifidatasharing.gui;

import android.app.Activity;

// bare type its callers need, until issue 10 fills it
public class ServerPreferenceActivity extends Activity {
}
