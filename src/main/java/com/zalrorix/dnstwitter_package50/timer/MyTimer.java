/*
 * Defines a TimerTask that, on each run, starts a network task with the request style given at
 * construction. Before starting it, the task receives the result callback, the parser and the
 * activity to use.
 */
package com.zalrorix.dnstwitter_package50.timer;

import android.app.Activity;

import com.zalrorix.dnstwitter_package50.net.NetTask;
import com.zalrorix.dnstwitter_package50.net.NetWorkResultInterface;
import com.zalrorix.dnstwitter_package50.parse.BaseParse;

import java.util.TimerTask;

public class MyTimer extends TimerTask {

	private String netWorkStyle;

	private NetWorkResultInterface nwri;

	private BaseParse baseParse;

	private Activity mActivity;

	public MyTimer(String netWorkStyle, NetWorkResultInterface nwri,
			BaseParse baseParse, Activity mActivity) {
		this.netWorkStyle = netWorkStyle;
		this.nwri = nwri;
		this.baseParse = baseParse;
		this.mActivity = mActivity;
	}

	@Override
	public void run() {
		// A new NetTask is made on every tick; the four stored values are passed to it unchanged
		// each time.
		NetTask netWorkTask = new NetTask();
		netWorkTask.setBackResultInterface(nwri, baseParse, mActivity);
		netWorkTask.execute(netWorkStyle);
	}
}
