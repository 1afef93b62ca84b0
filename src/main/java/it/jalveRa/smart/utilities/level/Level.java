package it.jalveRa.smart.utilities.level;

import android.app.Activity;

// bare type its callers need, until issue 7 fills it
public class Level extends Activity {
}
