/*
 * Presents seven category buttons, each opening its own list activity, and routes Back to
 * MainActivityLux. Each button uses a touch listener instead of a click listener. ACTION_DOWN
 * swaps in the pressed drawable. ACTION_UP restores the normal drawable, finishes this screen and
 * starts the destination with the "pager" value received at launch. The pager value is forwarded
 * on every exit path, so the chain of screens keeps passing it along.
 */
package it.jalveRa.smart.luxmeter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import it.jalveRa.smart.R;

public class LuxLevels1 extends Activity {
    Button bt1;
    Button bt2;
    Button bt3;
    Button bt4;
    Button bt5;
    Button bt6;
    Button bt7;

    Intent intent;
    /**
     * Value of the "pager" extra received at launch, forwarded unchanged to whichever screen opens
     * next.
     */
    int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.levels_lux);

        // Target for the Back key only; the buttons build their own intents.
        intent = new Intent(this, MainActivityLux.class);
        // The launching intent must carry extras, or getExtras() returns null and this throws; a
        // missing key gives 0.
        page=getIntent().getExtras().getInt("pager");

        bt1 = (Button) findViewById(R.id.bto);
        bt2 = (Button) findViewById(R.id.bted);
        bt3 = (Button) findViewById(R.id.btre);
        bt4 = (Button) findViewById(R.id.bthe);
        bt5 = (Button) findViewById(R.id.btres);
        bt6 = (Button) findViewById(R.id.btcon);
        bt7 = (Button) findViewById(R.id.bthot);

        bt1.setBackgroundResource(R.drawable.office);
        // All seven listeners follow the same pattern, differing only in drawables and destination
        // class.
        bt1.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        bt1.setBackgroundResource(R.drawable.office_selector);
                        break;

                    case MotionEvent.ACTION_UP:
                        bt1.setBackgroundResource(R.drawable.office);
                        // Office button: opens OfficeList.
                        Intent i = new Intent(LuxLevels1.this, OfficeList.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        // finish() only schedules this activity's removal, so the extra and
                        // startActivity below still run; the new screen replaces this one rather
                        // than stacking on it.
                        finish();
                        i.putExtra("pager",page);
                        startActivity(i);
                        // The custom slide transition is applied here even though the intent
                        // carries the no-animation flag.
                        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
                        break;
                }
                // Returning true consumes every touch event, so ACTION_UP is delivered here and no
                // separate click is fired.
                return true;
            }
        });

        bt2.setBackgroundResource(R.drawable.educational);
        bt2.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        // Pressed look while the finger is down; nothing is launched until
                        // ACTION_UP.
                        bt2.setBackgroundResource(R.drawable.educational_selector);
                        break;
                    case MotionEvent.ACTION_UP:
                        bt2.setBackgroundResource(R.drawable.educational);
                        // Educational button: opens EducationalList.
                        Intent i2 = new Intent(LuxLevels1.this, EducationalList.class);
                        i2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        finish();
                        // The pager value is forwarded exactly as for the office button.
                        i2.putExtra("pager",page);
                        startActivity(i2);
                        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
                        break;
                }
                return true;
            }
        });

        bt3.setBackgroundResource(R.drawable.retail);
        bt3.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        bt3.setBackgroundResource(R.drawable.retail_selector);
                        break;
                    case MotionEvent.ACTION_UP:
                        bt3.setBackgroundResource(R.drawable.retail);
                        // Retail button: opens RetailList.
                        Intent i3 = new Intent(LuxLevels1.this, RetailList.class);
                        i3.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        finish();
                        i3.putExtra("pager",page);
                        startActivity(i3);
                        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
                        break;
                }
                return true;
            }
        });

        bt4.setBackgroundResource(R.drawable.healtcare);
        bt4.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        bt4.setBackgroundResource(R.drawable.healtcare_selector);
                        break;
                    case MotionEvent.ACTION_UP:
                        bt4.setBackgroundResource(R.drawable.healtcare);
                        // Healthcare button: opens HealthcareList.
                        Intent i4 = new Intent(LuxLevels1.this, HealthcareList.class);
                        i4.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        finish();
                        i4.putExtra("pager",page);
                        startActivity(i4);
                        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
                        break;
                }
                return true;
            }
        });

        bt5.setBackgroundResource(R.drawable.resedential);
        bt5.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        bt5.setBackgroundResource(R.drawable.resedential_selector);
                        break;
                    case MotionEvent.ACTION_UP:
                        bt5.setBackgroundResource(R.drawable.resedential);
                        // Residential button: opens ResidentialList.
                        Intent i5 = new Intent(LuxLevels1.this, ResidentialList.class);
                        i5.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        finish();
                        i5.putExtra("pager",page);
                        startActivity(i5);
                        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
                        break;
                }
                return true;
            }
        });

        bt6.setBackgroundResource(R.drawable.concert);
        bt6.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        bt6.setBackgroundResource(R.drawable.concert_selector);
                        break;
                    case MotionEvent.ACTION_UP:
                        bt6.setBackgroundResource(R.drawable.concert);
                        // The concert button opens TheatresList.
                        Intent i6 = new Intent(LuxLevels1.this, TheatresList.class);
                        i6.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        finish();
                        i6.putExtra("pager",page);
                        startActivity(i6);
                        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
                        break;
                }
                return true;
            }
        });

        bt7.setBackgroundResource(R.drawable.hotel);
        bt7.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        bt7.setBackgroundResource(R.drawable.hotel_selector);
                        break;
                    case MotionEvent.ACTION_UP:
                        bt7.setBackgroundResource(R.drawable.hotel);
                        // Hotel button: opens HotelsList.
                        Intent i7 = new Intent(LuxLevels1.this, HotelsList.class);
                        i7.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        finish();
                        i7.putExtra("pager",page);
                        startActivity(i7);
                        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
                        break;
                }
                // As with the other buttons, consuming the event keeps the default button press
                // handling from running.
                return true;
            }
        });

    }


    @Override
    public void onBackPressed() {

        // super.onBackPressed() already finishes this activity; the explicit finish() repeats it,
        // and MainActivityLux is then started with the pager value.
        super.onBackPressed();
        finish();
        intent.putExtra("pager",page);
        startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
    }

}
