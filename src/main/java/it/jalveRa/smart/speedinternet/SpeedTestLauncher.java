package it.jalveRa.smart.speedinternet;

import android.app.Activity;

// bare type its callers need, until issue 5 fills it
public class SpeedTestLauncher extends Activity {
}
