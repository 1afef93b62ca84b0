/*
 * Shows a live light-sensor reading in lux, tracks the highest and lowest values seen since the
 * screen opened, and turns a needle image in proportion to the reading. onCreate binds the views
 * and looks up the default light sensor. onResume and onPause register and unregister this
 * activity as the sensor listener, so onSensorChanged runs only while the screen is in front. Each
 * reading goes through onSensorChanged, which updates the reading text, the max and min fields and
 * the needle angle kept in currentDegree. The reset button relaunches the activity to clear the
 * tracked values, the level button opens LuxLevels1, and back returns to MainActivity, each
 * carrying the "pager" extra.
 */
package it.jalveRa.smart.luxmeter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import it.jalveRa.smart.MainActivity;
import it.jalveRa.smart.R;

public class MainActivityLux extends Activity implements SensorEventListener
{
	
	private TextView mLightTxt, max, min;
    private SensorManager mSensorMgr;
    private Sensor mLight;
    Button resetButton,levelButton;
    /**
     * Highest reading shown so far. It starts at 0, so a reading of 0 is never reported as the
     * maximum.
     */
    private int maxLux = 0;
    Intent intent;
    int page;
    /**
     * count == 1 marks that no reading has arrived yet. The first reading seeds minLux, which
     * then holds the minimum.
     */
    public int count=1;
    public int minLux=0;
    /**
     * Angle in degrees the needle was last turned to. Each new animation starts from here, so the
     * needle moves on from where it stopped instead of from zero.
     */
    private float currentDegree = 0f;
    ImageView imageneedle;
    /**
     * Latest reading, truncated to whole lux. It is a field because the needle code after the try
     * block in onSensorChanged reads it.
     */
    int lux;
   
    

    
    @SuppressLint("CutPasteId") @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        
        setContentView(R.layout.start2_lux);
        
        intent = new Intent(this,MainActivity.class);
        // The launching intent must carry extras, or getExtras returns null and this line throws.
        // The value in page is passed on as the "pager" extra on every navigation out of this
        // screen.
        page = getIntent().getExtras().getInt("pager");
        setTitle("Lux Meter");
        setTitleColor(40);
        
       
        
        imageneedle = (ImageView)findViewById(R.id.imageneedle);
        mLightTxt = (TextView)findViewById(R.id.light);
        max = (TextView)findViewById(R.id.max);
        min = (TextView)findViewById(R.id.min);
        max.setTextColor(Color.parseColor("#000000"));
        min.setTextColor(Color.parseColor("#000000"));
        resetButton = (Button)findViewById(R.id.button1);
        levelButton = (Button)findViewById(R.id.button2);
        resetButton.setTextColor(Color.YELLOW);
        resetButton.setTextSize(40.0f);
        levelButton.setTextColor(Color.YELLOW);
        levelButton.setTextSize(40.0f);

        mSensorMgr = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
        mLight = mSensorMgr.getDefaultSensor(Sensor.TYPE_LIGHT);
        
        if(mLight == null)//Condition to check sensor is available or not.
        {
        	  // Without a light sensor the screen has nothing to show, so the dialog cannot be
        	  // cancelled and offers only OK, which closes this activity and returns to
        	  // MainActivity.
        	  AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        	  alertDialogBuilder.setTitle("Light Sensor");
        	  alertDialogBuilder
        	          .setMessage("Light Sensor is not available")
        	          .setCancelable(false)
        	          .setNegativeButton("OK",new DialogInterface.OnClickListener() 
        	          {
        	                  @Override
        	                  public void onClick(DialogInterface dialog,int id) 
        	                  {
        	                        dialog.cancel();
        	                        finish();
        	                        intent.putExtra("pager", page);
        	             			startActivity(intent);
        	             		 overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        	                  }
        	          });
        	  
        	          AlertDialog alertDialog = alertDialogBuilder.create();
        	          alertDialog.show();
        }
        
        levelButton.setBackgroundResource(R.drawable.levelbutton_pre);
        // Uses a touch listener rather than a click listener: DOWN shows the pressed image, and UP
        // restores it and opens LuxLevels1. Returning true consumes every touch event on the
        // button.
        levelButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) { 
                case MotionEvent.ACTION_DOWN: {
                	levelButton.setBackgroundResource(R.drawable.levelbutton_select);
                     break;
                  }

                case MotionEvent.ACTION_UP: {
                	
                	levelButton.setBackgroundResource(R.drawable.levelbutton_pre);
                	
                	
        	         Intent i = new Intent(MainActivityLux.this, LuxLevels1.class);
        	        // finish closes the previous activity
        	         finish();
        	         i.putExtra("pager",page);
        	         // start the new activity
        	         startActivity(i);
        	         // animation for next screen
        	       overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        	          break;
                  }
               }
                return true;
            }
        });
        
        
        resetButton.setBackgroundResource(R.drawable.resetbutton_pre);
        // DOWN shows the pressed image, and UP restores it and relaunches this activity. Returning
        // true consumes every touch event on the button.
        resetButton.setOnTouchListener(new View.OnTouchListener() 
        {
            @Override
            public boolean onTouch(View v, MotionEvent event) 
            {
                switch (event.getAction()) 
                { 
                case MotionEvent.ACTION_DOWN: 
                {
                	
                	resetButton.setBackgroundResource(R.drawable.resetbutton_select);
                     break;
                  }

                case MotionEvent.ACTION_UP: 
                {

                	resetButton.setBackgroundResource(R.drawable.resetbutton_pre);

        	         // Reset relaunches this same activity. The new instance starts with maxLux 0,
        	         // count 1 and minLux 0, which clears the recorded max and min.
        	         Intent i = new Intent(MainActivityLux.this, MainActivityLux.class);
        	         
        	         

               	      // The NO_ANIMATION flag asks the system not to animate the new instance in.
               	      i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);	
        	         // no animation for this screen
               	      overridePendingTransition(0, 0);

        	         // finish closes the previous activity
        	         finish();
        	         
        	         i.putExtra("pager",page);
        	         // start the new activity
        	         startActivity(i);

        	         // animation for next screen
        	      overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        	      // These texts are set on the instance that is finishing; the relaunched instance
        	      // builds its own views.
        	      mLightTxt.setText("LUX: ");
        	      max.setText("Maximum ");
        	      min.setText("Minimum ");
                  break;
                  }
               }
                return true;
            }
        });
        
     }
     
         
    
    
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) 
    {
    	
    }
    

    @Override
    public void onSensorChanged(SensorEvent event) 
    {
    	// The light sensor reports illuminance in values[0]. The cast drops the fraction, so 250.7
    	// becomes 250.
    	lux = (int)event.values[0];
    	
    	
         try 
         {
        	
             mLightTxt.setText(lux + " lux");
             mLightTxt.setTextColor(Color.YELLOW);
             Constant.setlux(lux); // setter function.
             
             
             
                 // assigning current lux to min value.
             if(count==1)
             {
            	 minLux = lux;
            	 count++;
             }
        
             // A reading counts as a new maximum only if it is strictly below the sensor's maximum
             // range. With a range of 10000, a reading of 10000 updates the reading text but never
             // the max.
             if(lux>maxLux && lux < mLight.getMaximumRange()) 
             { 
                 maxLux = lux;  // assign lux to maxlux.  
                 max.setText(maxLux + " Lux"); // set text to max.
            }
                
             
             
            // Uses <= so that the first reading, which has just seeded minLux, also writes the min
            // text. For readings of 120 and then 80, min shows 120 and then 80.
            if(lux<=minLux)
            { 
                minLux = lux;  // assign lux to min value.   
                min.setText(minLux + " Lux"); // set text to min.
           }
                

}
catch (Exception e)
{
	
// Any exception while updating the texts is logged and the method goes on, so the needle below
// still turns.
Log.e("Errorrrrrrrrr",e.toString());
	
}
        //*** needle rotation ***//
      
    
      
     RotateAnimation ra = new RotateAnimation(
     		currentDegree,
         lux*0.30f,
         Animation.RELATIVE_TO_SELF,  //rotation around itself
             0.5f,
             Animation.RELATIVE_TO_SELF, //rotation around itself
             0.5f);
         
        // The needle turns 0.30 degrees per lux around the image centre, so 300 lux sends it to 90
        // degrees from the last angle. Fill-after leaves the needle at the end angle instead of
        // snapping back.
        ra.setDuration(15);
       ra.setFillAfter(true);
       
       // Start the animation
       imageneedle.startAnimation(ra);

       // Stores the end angle so the next reading animates from here.
       currentDegree = lux*0.30f;
    

    }

        @Override
    protected void onResume() 
        {
            super.onResume();
            // Registered here and removed in onPause, so readings arrive only while the activity
            // is in the foreground.
            mSensorMgr.registerListener(this, mLight, SensorManager.SENSOR_DELAY_NORMAL);
        }

        @Override
    protected void onPause() 
        {
            super.onPause();
            mSensorMgr.unregisterListener(this);

        }
        
        @Override
    	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	    // Back closes this screen and starts MainActivity with the pager extra. The key event
    	    // is still passed to the superclass afterwards.
    	    if(keyCode==KeyEvent.KEYCODE_BACK)
    	    {

    	      finish();
    	      intent.putExtra("pager",page);
    	   
    		      startActivity(intent);
    		      overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    	    
    	    }
    	    return super.onKeyDown(keyCode, event);    
    	}
        
         
    
}
