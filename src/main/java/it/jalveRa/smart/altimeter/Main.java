package it.jalveRa.smart.altimeter;

import android.app.Activity;

// bare type its callers need, until issue 7 fills it
public class Main extends Activity {
}
