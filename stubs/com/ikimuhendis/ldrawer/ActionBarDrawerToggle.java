/*
 * Stand-in for the ldrawer library's drawer toggle, which no registry here serves: it hands on to
 * appcompat-v7's ActionBarDrawerToggle and shows the given arrow drawable on the home button.
 */
package com.ikimuhendis.ldrawer;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;

public class ActionBarDrawerToggle extends android.support.v7.app.ActionBarDrawerToggle {

	public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, DrawerArrowDrawable drawerArrow,
			int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
		setDrawerArrowDrawable(drawerArrow);
	}
}
