package it.jalveRa.smart.luxmeter;

import android.app.Activity;

// bare type its callers need, until issue 8 fills it
public class HotelsList extends Activity {
}
