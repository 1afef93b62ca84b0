package it.jalveRa.smart;

import android.app.Activity;

// bare type its callers need, until issue 3 fills it
public class CpuinfoActivity extends Activity {
}
