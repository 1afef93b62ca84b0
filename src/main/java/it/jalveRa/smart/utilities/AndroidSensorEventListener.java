package it.jalveRa.smart.utilities;

import android.app.Activity;

// bare type its callers need, until issue 7 fills it
public class AndroidSensorEventListener extends Activity {
}
