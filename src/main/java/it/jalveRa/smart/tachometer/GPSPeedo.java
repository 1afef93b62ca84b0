package it.jalveRa.smart.tachometer;

import android.app.Activity;

// bare type its callers need, until issue 7 fills it
public class GPSPeedo extends Activity {
}
