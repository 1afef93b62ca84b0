package com.daimajia.swipe.implments;

// bare type its callers need, until issue 4 fills it
public class SwipeItemMangerImpl {
	public enum Mode { Single, Multiple }
}
