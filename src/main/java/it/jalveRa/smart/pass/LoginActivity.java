package it.jalveRa.smart.pass;

import android.app.Activity;

// bare type its callers need, until issue 6 fills it
public class LoginActivity extends Activity {
}
