/*
 * Torch switch for the first camera that reports a flash. onCreate finds that camera once, and
 * each tap asks setTorch for the opposite of isOn. isOn changes only when the call succeeds and
 * falls back to false when it fails, and the button's text and background are then redrawn from
 * it. onDestroy turns a lit torch off, and Back reopens MainActivity on the page number that
 * arrived in the "pager" extra.
 */
package it.jalveRa.smart.torch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import it.jalveRa.smart.MainActivity;
import it.jalveRa.smart.R;

/** One button turns the flash of the camera that has one on and off in torch mode. */
public class SearchLight extends Activity {

	CameraManager cameraManager;
	/**
	 * Stays null when no camera reports a flash or the camera list can't be read; setTorch then
	 * returns at once and the button never changes.
	 */
	String cameraId;
	/**
	 * Holds the last torch state that setTorch managed to set; it starts false, so the first tap
	 * asks for on.
	 */
	boolean isOn = false;
	Button torch;
	Intent intent;
	/**
	 * The "pager" extra this screen was started with, put back into the intent for MainActivity on
	 * Back.
	 */
	int page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchlight);
		intent = new Intent(this, MainActivity.class);
		page = getIntent().getExtras().getInt("pager");

		cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
		try {
			for (String id : cameraManager.getCameraIdList()) {
				Boolean flash = cameraManager.getCameraCharacteristics(id)
						.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
				// The characteristic can be null for a camera that doesn't report it, so the check
				// comes before unboxing the Boolean.
				if (flash != null && flash) {
					cameraId = id;
					// The first camera with a flash wins, even if others have one too.
					break;
				}
			}
		} catch (CameraAccessException e) {
			cameraId = null;
		}

		torch = (Button) findViewById(R.id.torch);
		torch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTorch(!isOn);
			}
		});
	}

	private void setTorch(boolean on) {
		if (cameraId == null) {
			return;
		}
		try {
			// isOn is updated only after this call returns, so a refused request can't leave the
			// flag claiming the torch is lit.
			cameraManager.setTorchMode(cameraId, on);
			isOn = on;
		} catch (CameraAccessException e) {
			isOn = false;
		}
		// The text names what the next tap will do, so while lit it shows torch_off; for example,
		// the first tap sets isOn true, giving text torch_off and background torch_on.
		torch.setText(isOn ? R.string.torch_off : R.string.torch_on);
		torch.setBackgroundResource(isOn ? R.drawable.torch_on : R.drawable.torch_off);
	}

	@Override
	protected void onDestroy() {
		// the flash goes off when the screen closes
		if (isOn) {
			setTorch(false);
		}
		super.onDestroy();
	}

	/**
	 * The event still goes on to super, whose Back handling acts on an activity that is already
	 * finishing.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			intent.putExtra("pager", page);
			startActivity(intent);
			overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
		}
		return super.onKeyDown(keyCode, event);
	}
}
