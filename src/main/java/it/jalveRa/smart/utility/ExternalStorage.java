package it.jalveRa.smart.utility;

import android.os.Environment;

public class ExternalStorage {
	/** True when external storage is mounted read-write. */
	public static boolean isWritable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
