package it.jalveRa.smart.wifidatasharing.gui;

import android.app.Activity;
import android.os.Bundle;

import it.jalveRa.smart.R;

/** How to connect to the FTP server from a computer. */
public class Help extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ftp_help);
	}
}
