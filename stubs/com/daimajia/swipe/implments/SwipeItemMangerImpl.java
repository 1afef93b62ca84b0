// Stand-in for the daimajia swipe library (com.daimajia.swipe), which no registry here serves.
// Only the open-row mode this app sets.
package com.daimajia.swipe.implments;

public class SwipeItemMangerImpl {
	public enum Mode { Single }
}
