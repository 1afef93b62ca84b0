package it.jalveRa.smart;

import android.app.Activity;

// bare type its callers need, until issue 4 fills it
public class SystemCleanActivity extends Activity {
}
