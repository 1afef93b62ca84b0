/*
 * Sound level meter screen: a play toggle starts microphone input, with this activity passed as
 * its listener, and each frame's RMS is smoothed, converted to a dB value and posted to the UI
 * thread to turn a needle, show the reading and pick a descriptive loudness band. While running, a
 * ChartTask ticks every 200 ms and plots the latest chartLevel on a line chart. The mDrawing flag
 * makes frames that arrive while a UI update is still pending be dropped and counted. A second
 * toggle only swaps the meter artwork, and back returns to MainActivity with the pager value this
 * screen was opened with.
 */
package it.jalveRa.smart.soundmeter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import it.jalveRa.smart.MainActivity;
import it.jalveRa.smart.R;

import java.text.DecimalFormat;
import java.util.Random;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;


public class LevelMeterActivity extends Activity implements MicrophoneInputListener {

	Intent intent;
	int page;
	BarLevelDrawable mBarLevel;
	private TextView mGainTextView;
	/**
	 * Set in processAudioFrame and cleared at the end of the runnable it posts, so it spans both
	 * threads.
	 */
	private volatile boolean mDrawing;
	private volatile int mDrawingCollided;
	private static final String TAG = "LevelMeterActivity";
	private TextView dbtext;
	TextView rangetxt;
	LinearLayout chartlay;
	public XYSeries visitsSeries;
	public XYMultipleSeriesRenderer multiRenderer;
	public XYMultipleSeriesDataset dataset;
	LinearLayout chartContainer;
	public GraphicalView mChart;
	/**
	 * Both offsets are added to rmsdB: bandOffsetdB before picking a band label, chartOffsetdB for
	 * the plotted value.
	 */
	float bandOffsetdB=15f;
	float chartOffsetdB=15f;
	RelativeLayout image;
	ImageView imageneedle;
	TextView mdBTextView;
	TextView mdBFractionTextView;

	/**
	 * Exponential moving average of frame RMS; mAlpha is the weight kept from the previous value.
	 */
	double mRmsSmoothed;
	double mAlpha=0.9;
	float rmsdB=0;
	/**
	 * Needle angle in degrees is 55 plus rmsdB.
	 */
	float mOffsetdB = 55f;
	float needleAngle,chartLevel;
	MicrophoneInput micInput;
	AsyncTask<Void, String, Void> chartTask;
	int mAudioSource;
	int mSampleRate;
	/**
	 * 2500 / 10^4.5, about 0.0791.
	 */
	double mGain=2500.0/Math.pow(10.0, 4.5);
	double mDifferenceFromNominal=0.0;
	public XYSeriesRenderer visitsRenderer;
	/**
	 * Start angle of the next needle animation, so each rotation begins where the last one ended.
	 */
	private float currentDegree = 0f;


	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainsoundmeter);
		intent =new Intent(LevelMeterActivity.this,MainActivity.class);

		// Needs the layout set above, since it looks up chart_container.
		setupChart();

		chartlay =(LinearLayout)findViewById(R.id.chart_container);

		rangetxt =(TextView)findViewById(R.id.tvrangetext);
		dbtext =(TextView)findViewById(R.id.textdb);
		dbtext.setTextColor(Color.YELLOW);
		dbtext.setTextSize(20);
		rangetxt.setTextColor(Color.WHITE);
		rangetxt.setTextSize(18);

		micInput=new MicrophoneInput(this);
		image =(RelativeLayout)findViewById(R.id.imageViewCompass);
		imageneedle =(ImageView)findViewById(R.id.imageneedle);

		// The launching intent must carry extras with "pager"; the value is sent back in
		// onBackPressed.
		page =getIntent().getExtras().getInt("pager");

		mBarLevel = (BarLevelDrawable)findViewById(R.id.bar_level_drawable_view);
		// Hidden, but still the view used to post UI updates and the receiver of setLevel.
		mBarLevel.setVisibility(View.GONE); 

		mdBTextView= (TextView)findViewById(R.id.dBTextView);
		mdBFractionTextView=(TextView)findViewById(R.id.dBFractionTextView);

		final ToggleButton onOffButton = (ToggleButton) findViewById(R.id.on_off_toggle_button);
		// Texts are cleared so only the background drawable shows the on/off state.
		onOffButton.setText(null);
		onOffButton.setTextOn(null);
		onOffButton.setTextOff(null);

		final View.OnClickListener tbListener = new View.OnClickListener() {
			public void onClick(View v) {
				if ( onOffButton.isChecked() ) {

					onOffButton.setBackgroundResource(R.drawable.pause);
					// Preferences are reread on every start, so changes apply from the next press.
					readPreferences();
					micInput.setSampleRate( mSampleRate );
					micInput.setAudioSource(mAudioSource);
					micInput.start();
					// A new task starts on each press; pause cancels it, which makes Thread.sleep
					// throw and ends its loop.
					chartTask = new ChartTask().execute();
				} else {

					onOffButton.setBackgroundResource(R.drawable.play);
					micInput.stop();
					// None yet when the toggle comes back checked after the screen is recreated.
					if (chartTask != null) {
						chartTask.cancel(true);
					}
				}
			}
		};

		onOffButton.setOnClickListener( tbListener );

		final ToggleButton onOffButton1 = (ToggleButton) findViewById(R.id.on_off_toggle_button1);
		onOffButton1.setText(null);
		onOffButton1.setTextOn(null);
		onOffButton1.setTextOff(null);


		final View.OnClickListener tbListener1 = new View.OnClickListener() {
			public void onClick(View v) {
				// Only swaps dial, button and needle images; measurement is unaffected.
				if ( onOffButton1.isChecked() ) {

					image.setBackgroundResource(R.drawable.meter3);
					onOffButton1.setBackgroundResource(R.drawable.toggel_button1);
					imageneedle.setBackgroundResource(R.drawable.needl1);

				} else {

					image.setBackgroundResource(R.drawable.img_compass1);
					onOffButton1.setBackgroundResource(R.drawable.toggel_button2);
					imageneedle.setBackgroundResource(R.drawable.needle3);
				}
			}
		};

		onOffButton1.setOnClickListener( tbListener1 );

	}

	private void readPreferences() {
		SharedPreferences preferences = getSharedPreferences("LevelMeter",Context.MODE_PRIVATE);
		// Defaults are 8000 Hz and the VOICE_RECOGNITION source when nothing has been stored.
		mSampleRate=preferences.getInt("SampleRate", 8000);
		mAudioSource=preferences.getInt("AudioSource",android.media.MediaRecorder.AudioSource.VOICE_RECOGNITION);
	}

	/**
	 * Process audio frame from microphone.
	 */

	@Override
	public void processAudioFrame(short[] audioFrame) {

		// A frame arriving before the previous UI update has run is not measured at all.
		if ( !mDrawing ) { 
			mDrawing = true;

			double rms=0f;
			for(int i=0; i< audioFrame.length; i++)  {        
				// Squares are int products; the largest, 32768², is 1,073,741,824 and fits in an
				// int.
				rms+=audioFrame[i]*audioFrame[i];
			}

			// An empty frame makes this 0/0, which is NaN.
			rms=Math.sqrt(rms/audioFrame.length);
			// For example, a previous value of 100 and a new RMS of 200 give 0.9·100 + 0.1·200 =
			// 110.
			mRmsSmoothed=(mRmsSmoothed*mAlpha)+(1-mAlpha)*rms;
			// Example: smoothed RMS 1000 gives 1000·0.0791 ≈ 79.1, log10 ≈ 1.898, times 30 ≈ 56.9;
			// silence gives log10(0), which is negative infinity.
			rmsdB=(float) (30.0*Math.log10(mGain*mRmsSmoothed));

			// Runs on the UI thread; fields written here are read later by the chart task's
			// progress update.
			mBarLevel.post(new Runnable() {
				public void run() {

					chartLevel=chartOffsetdB+rmsdB;
					needleAngle=mOffsetdB+rmsdB;

					RotateAnimation ra = new RotateAnimation(
							currentDegree, needleAngle, 
							Animation.RELATIVE_TO_SELF, 0.5f, 
							Animation.RELATIVE_TO_SELF,0.5f);

					// Fill-after keeps the needle at the end angle instead of snapping back.
					ra.setDuration(10);
					ra.setFillAfter(true);
					imageneedle.startAnimation(ra);       
					currentDegree=needleAngle;
					mBarLevel.setLevel(needleAngle/60f);
					DecimalFormat df=new DecimalFormat("##");
					// For rmsdB ≈ 56.9 this shows 25 + 56.9, rounded to "82db".
					mdBTextView.setText(df.format(25f+rmsdB) + "db");

					// Bands are half-open 10-wide ranges of rmsdB + 15 from 0 to 140, each
					// labelled with its upper bound; rmsdB ≈ 56.9 gives 71.9, the "80db" band.
					// Values outside 0–140 leave the previous labels in place.
					if(rmsdB+bandOffsetdB>=0 && rmsdB+bandOffsetdB<10)
					{
						dbtext.setText("10db");
						rangetxt.setText("Breathing");
					}

					if(rmsdB+bandOffsetdB>=10 && rmsdB+bandOffsetdB<20)
					{
						dbtext.setText("20db");
						rangetxt.setText("Leaves Rusting");
					}

					if(rmsdB+bandOffsetdB>=20 && rmsdB+bandOffsetdB<30)
					{
						dbtext.setText("30db");
						rangetxt.setText("Whisper");
					}

					if(rmsdB+bandOffsetdB>=30 && rmsdB+bandOffsetdB<40)
					{
						dbtext.setText("40db");
						rangetxt.setText("Quiet Residential Area");
					}

					if(rmsdB+bandOffsetdB>=40 && rmsdB+bandOffsetdB<50)
					{
						dbtext.setText("50db");
						rangetxt.setText("Quiet Office Area");
					}

					if(rmsdB+bandOffsetdB>=50 && rmsdB+bandOffsetdB<60)
					{
						dbtext.setText("60db");
						rangetxt.setText("Normal Conversation");
					}

					if(rmsdB+bandOffsetdB>=60 && rmsdB+bandOffsetdB<70)
					{
						dbtext.setText("70db");
						rangetxt.setText("Traffic vaccums");
					}

					if(rmsdB+bandOffsetdB>=70 && rmsdB+bandOffsetdB<80)
					{
						dbtext.setText("80db");
						rangetxt.setText("Alarm Clock, Busy Street");
					}


					if(rmsdB+bandOffsetdB>=80 && rmsdB+bandOffsetdB<90)
					{
						dbtext.setText("90db");
						rangetxt.setText("Factory Machinary Area");
					}

					if(rmsdB+bandOffsetdB>=90 && rmsdB+bandOffsetdB<100)
					{
						dbtext.setText("100db");
						rangetxt.setText("Subway train, Blower");
					}

					if(rmsdB+bandOffsetdB>=100 && rmsdB+bandOffsetdB<110)
					{
						dbtext.setText("110db");
						rangetxt.setText("Concert Hall");
					}

					if(rmsdB+bandOffsetdB>=110 && rmsdB+bandOffsetdB<120)
					{
						dbtext.setText("120db");
						rangetxt.setText("Jet Planes");
					}

					if(rmsdB+bandOffsetdB>=120 && rmsdB+bandOffsetdB<130)
					{
						dbtext.setText("130db");
						rangetxt.setText("Ambulance siren");

					}

					if(rmsdB+bandOffsetdB>=130 && rmsdB+bandOffsetdB<140)
					{
						dbtext.setText("140db");
						rangetxt.setText("Gun Shot");
					}

					DecimalFormat oneDecimal=new DecimalFormat("#");
					int_to_string: {
						// Tenths digit of |rmsdB|: 56.94 becomes 569.4, rounds to 569, giving 9.
						int	one_decimal=Math.round(Math.abs(rmsdB*10.0f))%10;
						mdBFractionTextView.setText(Integer.toString(one_decimal)); 

					}
					// Cleared only after the UI work is done, so the next frame can be measured.
					mDrawing=false;
				}
			});

		} else {
			mDrawingCollided++;
			Log.v(TAG,"Level bar update collision, i.e. update took longer than 20ms. Collision count" + Double.toString(mDrawingCollided));
		}

	}

	/**
	 * Builds one empty series, styles it, and adds the line chart view to chart_container;
	 * onProgressUpdate later adds points and repaints.
	 */
	public void setupChart() {
		visitsSeries = new XYSeries("");
		dataset = new XYMultipleSeriesDataset();
		dataset.addSeries(visitsSeries);
		visitsRenderer = new XYSeriesRenderer();
		visitsRenderer.setColor(Color.parseColor("#7b0202"));
		visitsRenderer.setLineWidth(3);

		multiRenderer = new XYMultipleSeriesRenderer();
		multiRenderer.setChartTitle("Sound Chart");
		multiRenderer.setChartTitleTextSize(20);
		multiRenderer.setXTitle("Seconds");
		multiRenderer.setAxisTitleTextSize(20);
		multiRenderer.setYTitle("db");
		multiRenderer.setZoomEnabled(false, false);
		multiRenderer.setPanEnabled(false, false);
		multiRenderer.setXAxisMin(20);
		multiRenderer.setLabelsTextSize(15);
		multiRenderer.setLegendTextSize(15);
		multiRenderer.setLabelsColor(Color.BLACK);
		multiRenderer.setXLabelsColor(Color.BLACK);
		// rmsdB is still 0 here, so this applies to Y-axis index 0.
		multiRenderer.setYLabelsColor((int) this.rmsdB, Color.BLACK);
		multiRenderer.setYAxisMin(0);
		multiRenderer.setApplyBackgroundColor(true);
		multiRenderer.setBackgroundColor(Color.TRANSPARENT);
		multiRenderer.setMarginsColor(Color.WHITE);
		multiRenderer.addSeriesRenderer(visitsRenderer);

		chartContainer = (LinearLayout) findViewById(R.id.chart_container);
		mChart = ChartFactory.getLineChartView(getBaseContext(), dataset, multiRenderer);

		chartContainer.addView(mChart);
	}

	/**
	 * Adds the current level to the sound chart every 200 ms
	 */
	public class ChartTask extends AsyncTask<Void, String, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Counts 200 ms ticks and becomes the x value of each point.
			int i=0;
			try {
				while(true)
				{
					Random rand = new Random();
					int visits = rand.nextInt(1000);
					publishProgress(Integer.toString(i),Integer.toString(visits));
					Thread.sleep(200);
					i++;
				}
			}
			catch (Exception e) {
				// Any exception, including the interrupt from cancel(true), ends the task.
				return null;
			}
		}
		@Override
		protected void onProgressUpdate(String... values)
		{
			// x counts 200 ms ticks; y is the latest chartLevel.
			visitsSeries.add(Integer.parseInt( values[ 0]),chartLevel);
			// Redraws so the point just added appears.
			mChart.repaint();
		}
	}


	@Override
	public void onBackPressed()
	{
		super.onBackPressed();

		// After finishing, MainActivity is started again with the page value, using a reverse
		// slide animation.
		finish();
		intent.putExtra("pager",page);
		startActivity(intent);
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops input and the chart task so neither keeps running after the screen is gone.
		micInput.stop();
		if (chartTask != null) {
			chartTask.cancel(true);
		}
	}


	/**
	 * Scales mGain by a dB step: +6 dB multiplies it by 10^(6/20) ≈ 1.995, while
	 * mDifferenceFromNominal moves by the opposite amount.
	 */
	private class DbClickListener implements View.OnClickListener {
		private double gainIncrement;

		public DbClickListener( double gainIncrement ) {
			this.gainIncrement=gainIncrement;
		}

		@Override
		public void onClick(View v) {
			mGain=mGain*Math.pow(10,gainIncrement/20.0);
			mDifferenceFromNominal-=gainIncrement;
			DecimalFormat df=new DecimalFormat( "##.# dB" );
			mGainTextView.setText(df.format(mDifferenceFromNominal));
		}
	}

}
