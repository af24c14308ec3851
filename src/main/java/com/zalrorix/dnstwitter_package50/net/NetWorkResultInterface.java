/*
 * Receives a request's parsed result, or null, together with the request tag it was started with.
 */
package com.zalrorix.dnstwitter_package50.net;

import java.util.Vector;

public interface NetWorkResultInterface{
	public void backResultInterface(Vector result,String workstyle);
}
