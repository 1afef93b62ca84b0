package it.jalveRa.smart.model;

import android.graphics.drawable.Drawable;

// bare type its callers need, until issue 4 fills it
public class CacheApp {
	public Drawable getIcon() { return null; }
	public String getTitle() { return null; }
	public long getSize() { return 0; }
}
