package it.jalveRa.smart.task;

import android.app.Activity;

// bare type its callers need, until issue 4 fills it
public class TaskManager extends Activity {
}
