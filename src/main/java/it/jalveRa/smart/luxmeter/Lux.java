/*
 * Shows a live light-sensor reading as a number, a rotating needle, three band indicator images
 * and a line chart, and plays a sound when the reading is in the low or high band. onCreate reads
 * the band limits and labels from the launching intent, builds the chart, starts the chart ticker
 * and registers a call-state listener. onSensorChanged updates the field lux, which ChartTask then
 * samples on the UI thread. Incoming or active calls, or any pause, mark the test as interrupted,
 * and a dialog then returns to LuxLevels1, passing the same pager value back.
 */
package it.jalveRa.smart.luxmeter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.jalveRa.smart.R;

import java.util.Random;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class Lux extends Activity implements SensorEventListener {
    private SensorManager mSensorMgr;
    private Sensor mLight;
    private TextView mLightTxt;
    /**
     * Angle the needle was last rotated to; each new animation starts here, so the needle sweeps
     * on from the previous reading instead of from zero.
     */
    private float currentDegree = 0f;
    private TextView text;
    private TextView text2;
    private TextView text3;
    /**
     * lux holds the latest reading, truncated to an int, and is read by both the needle code and
     * the chart updates. The call flags are set by the phone listener and the screen-off flags by
     * onPause; page is carried back to LuxLevels1 on every exit path.
     */
    int lux, callCorrupted, screenOffCorrupted, screenOffCorruptedFlag, callCorruptedFlag, page;
    ImageView imageneedle;
    Intent intent;
    /**
     * Band limits from the intent extras; they stay 0 when the extra is absent.
     */
    float max, mini;
    AlertDialog.Builder alertDialog, alertDialog1;

    private ImageView img1;
    private  ImageView img2;
    private ImageView img3;
    SensorEventListener accelSensorEventListener;
    /**
     * mediaPlayer1 sounds for the low band and mediaPlayer3 for the high band; both are paused on
     * pause and during calls, and released in onDestroy.
     */
    MediaPlayer mediaPlayer1, mediaPlayer2, mediaPlayer3;
    AsyncTask<Void, String, Void> chartTask;
    TelephonyManager mgr;
    PhoneStateListener phoneStateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lux);

        // Created here, before onResume registers the sensor, so onSensorChanged can start them
        // from the first reading.
        mediaPlayer1= MediaPlayer.create(this, R.raw.l);
        mediaPlayer3= MediaPlayer.create(this, R.raw.h);

        intent=new Intent(this,LuxLevels1.class);
        // The launching intent must carry extras, or getExtras() returns null and this throws; a
        // missing "pager" key reads as 0.
        page=getIntent().getExtras().getInt("pager");

        setTitle("Lux Meter");
        mSensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
        mLight = mSensorMgr.getDefaultSensor(Sensor.TYPE_LIGHT);
        mLightTxt = (TextView) findViewById(R.id.light);

        text = (TextView)findViewById(R.id.textView);
        text2= (TextView)findViewById(R.id.textView2);
        text3 = (TextView)findViewById(R.id.textView3);
        imageneedle =(ImageView)findViewById(R.id.imageneedle);

        img1=(ImageView)findViewById(R.id.imageView1);
        img3=(ImageView)findViewById(R.id.imageView3);
        img2=(ImageView)findViewById(R.id.imageView5);

        Intent launchIntent = getIntent();
        Bundle extras =launchIntent.getExtras();
        text.setText((String)extras.get("Value"));
        text2.setText((String)extras.get("Value2"));
        text3.setText((String)extras.get("Value3"));

        // The limits may arrive as any type and are parsed from their toString(); a non-numeric
        // value throws NumberFormatException here.
        if (extras.get("max")!= null) {
            max = Float.valueOf(extras.get("max").toString());
        }
        if (extras.get("min")!=null) {
            mini = Float.valueOf(extras.get("min").toString());
        }

        // Two separate builders are used, one for the call-interruption dialog and one for the
        // screen-off dialog, so each keeps its own title, message and button.
        alertDialog= new AlertDialog.Builder(
                Lux.this);
        alertDialog1= new AlertDialog.Builder(
                Lux.this);

        //CHART
        setupChart();
        // setupChart must run first, because ChartTask's progress updates write to visitsSeries
        // and repaint mChart.
        chartTask = new ChartTask().execute();
        //END CHART

        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {

                // Ringing and off-hook both pause the sounds and mark the test interrupted. A
                // later IDLE then shows the reset dialog, but IDLE alone with no flag set shows
                // nothing.
                if (state==TelephonyManager.CALL_STATE_RINGING) {
                    if (mediaPlayer1.isPlaying()) mediaPlayer1.pause();
                    if (mediaPlayer3.isPlaying()) mediaPlayer3.pause();
                    //incoming call
                    callCorrupted=1;
                    callCorruptedFlag=1;
                }
                else if (state==TelephonyManager.CALL_STATE_IDLE){
                    //not in call
                    if (callCorrupted==1||callCorruptedFlag==1){
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("The incoming call has corrupted test, press the OK button to reset.");
                        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // OK closes this screen and reopens LuxLevels1 with the same pager
                                // value; the flags are cleared after the new activity is started.
                                finish();
                                intent.putExtra("pager",page);
                                startActivity(intent);
                                overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
                                callCorrupted=0;
                                callCorruptedFlag=0;
                            }
                        });
                        alertDialog.show();
                    }
                }
                else if(state==TelephonyManager.CALL_STATE_OFFHOOK){
                    //outgoing call or incoming call established
                    if (mediaPlayer1.isPlaying()) mediaPlayer1.pause();
                    if (mediaPlayer3.isPlaying()) mediaPlayer3.pause();
                    callCorrupted=1;
                    callCorruptedFlag=1;
                }

                super.onCallStateChanged(state, incomingNumber);
            }
        };

        // The listener stays registered until onDestroy switches it to LISTEN_NONE.
        mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    //START PROCESSING
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
    @Override
    public void onSensorChanged(SensorEvent event) {
        // The light sensor returns a single value.
        // Many sensors return 3 values, one for each axis.
        lux = (int)event.values[0];
        mLightTxt.setText(lux + " lux");
        // Band choice, e.g. with mini=100 and max=500: 600 is high and plays mediaPlayer3, 300 is
        // normal and silent, 50 is low and plays mediaPlayer1. A reading exactly equal to max or
        // mini fails both tests and falls into the low branch, as does every reading when both
        // limits are 0 and lux is 0.
        if (lux>mini&&lux>max){
            img1.setImageResource(R.drawable.low_off);
            img2.setImageResource(R.drawable.normal_off);
            img3.setImageResource(R.drawable.high);
            mediaPlayer3.start();
        }else if (lux<max&&lux>mini){
            img1.setImageResource(R.drawable.low_off);
            img2.setImageResource(R.drawable.normal);
            img3.setImageResource(R.drawable.high_off);
        }else {
            img1.setImageResource(R.drawable.low);
            img2.setImageResource(R.drawable.normal_off);
            img3.setImageResource(R.drawable.high_off);
            mediaPlayer1.start();
        }
        mLightTxt.setTextColor(Color.YELLOW);
        // The needle turns 0.3 degrees per lux about its own centre, e.g. 300 lux gives 90 degrees
        // and 600 lux gives 180.
        RotateAnimation ra = new RotateAnimation(
                currentDegree,
                lux*(0.3f),
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        ra.setDuration(15);
        // Without fillAfter the needle would snap back to its layout angle once the 15 ms
        // animation ends.
        ra.setFillAfter(true);
        imageneedle.startAnimation(ra);
        currentDegree=lux*(0.3f);
    }
    //END PROCESSING

    @Override
    protected void onResume() {
        // Register a listener for the sensor.
        super.onResume();
        // The listener is added here and removed in onPause, so readings arrive only while the
        // screen is in the foreground.
        mSensorMgr.registerListener(this, mLight, SensorManager.SENSOR_DELAY_NORMAL);
        // onPause always sets these flags, so any return to the foreground shows the reset dialog.
        // The first resume after onCreate sees them at 0 and shows nothing.
        if (screenOffCorrupted==1||screenOffCorruptedFlag==1){
            alertDialog1.setTitle("Alert");
            alertDialog1.setMessage("Screen off has corrupted test, press ok to reset.");
            alertDialog1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    intent.putExtra("pager",page);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
                    screenOffCorrupted=0;
                    screenOffCorruptedFlag=0;
                }
            });
            alertDialog1.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSensorMgr.unregisterListener(this);
        if (mediaPlayer1.isPlaying()) mediaPlayer1.pause();
        if (mediaPlayer3.isPlaying()) mediaPlayer3.pause();
        screenOffCorrupted=1;
        screenOffCorruptedFlag=1;

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        if (mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // cancel(true) interrupts the sleeping background thread, and the InterruptedException
        // ends ChartTask's loop through its catch.
        chartTask.cancel(true);
        mediaPlayer1.release();
        mediaPlayer3.release();
    }

    //START CHART
    public GraphicalView mChart;
    public XYSeries visitsSeries;
    public XYSeriesRenderer visitsRenderer;
    public XYMultipleSeriesRenderer multiRenderer;
    public XYMultipleSeriesDataset dataset;
    LinearLayout chartContainer;
    /**
     * Builds one series inside one dataset with one matching renderer, and adds the resulting
     * line-chart view to chart_container. Zoom and pan are disabled and the x axis starts at 20.
     */
    public void setupChart(){
        // Create our Series
        visitsSeries = new XYSeries("");
        dataset = new XYMultipleSeriesDataset();
        dataset.addSeries(visitsSeries);

        // Create a Renderer for our Series
        visitsRenderer = new XYSeriesRenderer();
        visitsRenderer.setColor(Color.parseColor("#7b0202"));
        visitsRenderer.setLineWidth(3);

        // Tie it all together into one Multiple Series Renderer
        multiRenderer = new XYMultipleSeriesRenderer();
        multiRenderer.setChartTitle("Lux Chart");
        multiRenderer.setChartTitleTextSize(20);
        multiRenderer.setXTitle("Seconds");
        multiRenderer.setAxisTitleTextSize(20);
        multiRenderer.setYTitle("lux");
        multiRenderer.setZoomEnabled(false,false);
        multiRenderer.setPanEnabled(false,false);
        multiRenderer.setXAxisMin(20);
        multiRenderer.setLabelsTextSize(15);
        multiRenderer.setLegendTextSize(15);
        multiRenderer.setLabelsColor(Color.BLACK);
        multiRenderer.setXLabelsColor(Color.BLACK);
        multiRenderer.setYAxisMin(0);
        multiRenderer.setApplyBackgroundColor(true);
        multiRenderer.setBackgroundColor(Color.TRANSPARENT);
        multiRenderer.setMarginsColor(Color.WHITE);

        multiRenderer.addSeriesRenderer(visitsRenderer);

        // Getting a reference to the chart's LinearLayout in this layout
        chartContainer = (LinearLayout) findViewById(R.id.chart_container);

        // Creating a Line Chart
        mChart = ChartFactory.getLineChartView(getBaseContext(), dataset, multiRenderer);

        // Adding the Line Chart to the LinearLayout
        chartContainer.addView(mChart);

    }
    /**
     * Ticks every 200 ms on a background thread. Each tick is handed to onProgressUpdate, which
     * runs on the UI thread and may touch the chart.
     */
    public class ChartTask extends AsyncTask<Void, String, Void> {

        @Override
        protected Void doInBackground(Void... count) {

            try {
                // Runs until the thread is interrupted
                for (int i = 0; ; i++) {
                    Random r = new Random();
                    int visits = r.nextInt(1000);
                    publishProgress(Integer.toString(i), Integer.toString(visits));
                    // Any exception, including the interrupt from cancel(true), leaves the loop
                    // and ends the task.
                    Thread.sleep(200);
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... item) {
            // The x value is the tick index parsed back from its string, and y is whatever lux the
            // sensor last delivered.
            visitsSeries.add((Integer.parseInt(item[0])),lux);
            mChart.repaint();
        }
    }
    //END CHART


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back leaves this screen for LuxLevels1 with the pager value; super.onKeyDown is
            // still called afterwards.
            case KeyEvent.KEYCODE_BACK:
                finish();
                intent.putExtra("pager",page);
                startActivity(intent);
                overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
