/*
 * Value object for one app's icon, label and cache size in bytes. All three are set once in the
 * constructor and only read afterwards.
 */
package it.jalveRa.smart.model;

import android.graphics.drawable.Drawable;

/** An app with its cache size in bytes. */
public class CacheApp {
	private Drawable icon;
	private String title;
	private long size;

	public CacheApp(Drawable icon, String title, long size) {
		this.icon = icon;
		this.title = title;
		this.size = size;
	}

	public Drawable getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public long getSize() {
		return size;
	}
}
