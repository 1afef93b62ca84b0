package it.jalveRa.smart.radio.tabpagesend;

import android.support.v4.app.Fragment;

// bare type its callers need, until issue 11 fills it
public class RadiosScreen extends Fragment {
}
