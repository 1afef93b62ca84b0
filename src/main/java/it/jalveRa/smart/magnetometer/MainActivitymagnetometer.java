/*
 * Shows a compass reading from the magnetometer and keeps the screen on while this screen is open.
 * onCreate finds the needle image and the value text, and gives the text the custom font. It then
 * hands both views, with the starting angle, to a CompassSensor. onResume registers that object as
 * the magnetometer listener at game rate and onPause unregisters it, so readings arrive only while
 * the activity is in the foreground. The back key closes this screen and reopens MainActivity with
 * the page number this screen was launched with.
 */
package it.jalveRa.smart.magnetometer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.jalveRa.smart.MainActivity;
import it.jalveRa.smart.R;

public class MainActivitymagnetometer extends Activity {

    private ImageView internal;
    private TextView value;
    private LinearLayout backg;
    Intent intent;
    int page;
    /**
     * Passed once to the CompassSensor as its starting angle; nothing here changes it afterwards.
     */
    private float currentDegree = 0f;
    private CompassSensor compassSensor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_magnetometer);
        intent = new Intent(this, MainActivity.class);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        backg = (LinearLayout) findViewById(R.id.full);

        backg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        internal = (ImageView) findViewById(R.id.internal);
        value = (TextView) findViewById(R.id.value);

        Typeface type = Typeface.createFromAsset(getAssets(), "first.ttf");
        value.setTypeface(type);

        // initialize your android device sensor capabilities
        compassSensor = new CompassSensor(this, currentDegree, internal, value);
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras, or getExtras returns null and this call fails; a
        // missing "pager" key gives 0.
        page = extras.getInt("pager");

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // return to the main activity on the page it was opened from
            finish();
            // Handing the page back lets MainActivity reopen on the page this screen was opened
            // from.
            intent.putExtra("pager", page);
            startActivity(intent);
            overridePendingTransition(android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right);
        }
        // Every key, the back key included, still goes on to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // register the magnetometer listener
        compassSensor.getSensorManager().registerListener(compassSensor, compassSensor.getMagnetometer(),
                SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // get rid of the sensor listeners
        compassSensor.getSensorManager().unregisterListener(compassSensor);
    }

}
