package it.jalveRa.smart.compass;

import android.app.Activity;

// bare type its callers need, until issue 7 fills it
public class main_compass extends Activity {
}
