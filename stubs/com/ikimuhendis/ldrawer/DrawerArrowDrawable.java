/*
 * Stand-in for the ldrawer library's arrow drawable, which no registry here serves: it hands on to
 * appcompat-v7's DrawerArrowDrawable, pointing the arrow by isLayoutRtl.
 */
package com.ikimuhendis.ldrawer;

import android.content.Context;
import android.graphics.Canvas;

public class DrawerArrowDrawable extends android.support.v7.graphics.drawable.DrawerArrowDrawable {

	public DrawerArrowDrawable(Context context) {
		super(context);
	}

	public boolean isLayoutRtl() {
		return false;
	}

	@Override
	public void draw(Canvas canvas) {
		setDirection(isLayoutRtl() ? ARROW_DIRECTION_RIGHT : ARROW_DIRECTION_LEFT);
		super.draw(canvas);
	}
}
