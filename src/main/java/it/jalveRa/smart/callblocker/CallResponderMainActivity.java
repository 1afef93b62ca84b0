package it.jalveRa.smart.callblocker;

import android.app.Activity;

// bare type its callers need, until issue 6 fills it
public class CallResponderMainActivity extends Activity {
}
