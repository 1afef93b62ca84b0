package it.jalveRa.smart.worldclock;

import android.app.Activity;

// bare type its callers need, until issue 6 fills it
public class WorldClock extends Activity {
}
