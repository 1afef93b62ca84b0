package it.jalveRa.smart.torch;

import android.app.Activity;

// bare type its callers need, until issue 9 fills it
public class SearchLight extends Activity {
}
