/*
 * Holds a screen's root view and a leaveView method whose body is empty.
 */
package com.zalrorix.dnstwitter_package50.view;

import android.view.View;

public class BaseView {

	public View mainView = null;
	
	public void leaveView() {
		
	}
}
