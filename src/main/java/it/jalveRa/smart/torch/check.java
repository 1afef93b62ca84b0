/*
 * Decides at launch whether the torch screen may open. It first works out flash support from the
 * camera's flash modes, falling back to the system feature flag. It then matches the device name
 * against a list of models. A device that has a flash and is not on the list goes straight to
 * SearchLight. A listed model, or one without a flash, gets an error dialog whose OK button
 * returns to MainActivity, and both routes send "pager" = 1.
 */
package it.jalveRa.smart.torch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;

import it.jalveRa.smart.Devices;
import it.jalveRa.smart.MainActivity;

import java.util.List;

@SuppressWarnings("deprecation")
public class check extends Activity
{
	 
	 Bundle extras = null;
	 /**
	  * Sent as the "pager" extra to the next activity; it is set to 1 on every route.
	  */
	 int page;
	 Intent avvia;
	 Intent intent1;
	 String device;
	boolean hasFlash;
	boolean samsung;
	boolean amazon;
	Camera camera;
	 
    @SuppressWarnings("static-access")
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        //Check hardware del flash, con ripiego sulle feature di sistema
        try {
			// If supportsFlashModeOn throws for any reason, the answer falls back to the flash feature the
			// system declares.
			hasFlash = supportsFlashModeOn();
		} catch (Exception e) {
			hasFlash = getPackageManager()
					.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
		}
        
        device = Devices.getDeviceName();
		avvia = new Intent(check.this, SearchLight.class);
		intent1 = new Intent(check.this, MainActivity.class);

		// The tests match substrings, so a name such as "Samsung Galaxy Pocket Neo" is already
		// caught by the earlier "Samsung Galaxy Pocket" test, and the || chain stops at the first
		// hit.
		if (device.contains("GT-S5312")
				|| device.contains("GT-B5330")
				|| device.contains("GT-B5330L")
				|| device.contains("GT-B5330B")
				|| device.contains("SM-C101")
				|| device.contains("GT-S5301")
				|| device.contains("GT-S5301B")
				|| device.contains("GT-S5301L")
				|| device.contains("GT-S6790N")
				|| device.contains("Samsung Galaxy Chat")
				|| device.contains("Samsung Galaxy Pocket")
				|| device.contains("Samsung Galaxy Pocket Neo")
				|| device.contains("GT-S5300")
				|| device.contains("Samsung Galaxy Pocket Fame")) {
			// Both flags always get the same value, so either one alone marks a listed model.
			samsung = true;
			amazon = true;
		} else {
			samsung = false;
			amazon = false;

		}

		// && binds tighter than ||, so this reads (hasFlash && samsung) || (hasFlash && amazon): a
		// listed model is refused even when it has a flash.
		if (hasFlash && samsung || hasFlash && amazon) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Error");
			// With no cancel, back or an outside touch cannot dismiss the dialog, so OK is the
			// only way out.
			builder.setCancelable(false);
			builder.setMessage("On your device there isn't the flash led. Or app not supported. Press ok to back to main menu!");
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setNeutralButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The activity closes itself before starting MainActivity, so it is
							// not left in the back stack.
							finish();
							page = 1;
							intent1.putExtra("pager", page);
							startActivity(intent1);
							overridePendingTransition(
									android.R.anim.slide_in_left,
									android.R.anim.slide_out_right);

						}
					});
			builder.show();
        }
		else if(hasFlash) {
			// A flash is present and the model is not listed, so no dialog is shown and this
			// activity is replaced by SearchLight at once.
			finish();
			page = 1;
			avvia.putExtra("pager", page);
			startActivity(avvia);
			overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
		}
		
		else if(hasFlash == false)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Error");
            builder.setCancelable(false);
            builder.setMessage("On your device there isn't the flash led. Or app not supported. Press ok to back to main menu!");
			builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setNeutralButton("OK", new DialogInterface.OnClickListener()
            {
			public void onClick(DialogInterface dialog, int which)
            {
                finish();
				page = 1;
				intent1.putExtra("pager", page);
				startActivity(intent1);
				overridePendingTransition(android.R.anim.slide_in_left,
						android.R.anim.slide_out_right);

            }
            });
            builder.show();

        }

    }
    
  //Controllo se la fotocamera supporta la modalita' flash "on"
    private boolean supportsFlashModeOn() {
        boolean ret = false;
        // Any exception thrown here propagates to the catch in onCreate.
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        // A null list means no flash modes are reported, which counts as no flash.
        if (flashModes == null) {
            return ret;
        }

        // For example, the list [off, auto, on, torch] gives true at its third entry.
        for (String flashMode : flashModes) {
            if (Camera.Parameters.FLASH_MODE_ON.equals(flashMode)) {
                ret = true;
                break;
            }
        }
        return ret;
    }
 
}
