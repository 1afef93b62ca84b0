package it.jalveRa.smart.parabola;

import android.app.Activity;

// bare type its callers need, until issue 7 fills it
public class LookAngle extends Activity {
}
