package it.jalveRa.smart.fragment;

import android.support.v4.app.Fragment;

// bare type its callers need, until issue 3 fills it
public class StorageFragment extends Fragment {
}
