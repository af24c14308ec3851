/*
 * Stores and reads the update interval and the refresh frequency in a SharedPreferences file named
 * "_db". The file is opened with the context and mode given to the constructor. Each setting is
 * kept in two forms: as its display label and as a millisecond count.
 */
package com.zalrorix.dnstwitter_package50.setup;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zalrorix.dnstwitter_package50.R;

public class SystemSetupManage {
	private static final String TAG 		=		"SystemSetupManage";
	
	private void sysout(Object obj) {
		Log.i(TAG, TAG + "-" + obj.toString());
	} 
	
	private Context mContext				=		null;

	private int mMode						=		-1;
	
	final private String pref_name	 		= 	"_db";
	final private String key_str_cycle 		= 	"cycle";
	final private String key_int_cycle		= 	"iCycle";
	final private String key_str_frequency	=	"frequency";
	final private String key_int_frequency	=	"iFrequency";
	
	public SystemSetupManage(Context context, int mode) {
		super();
		mContext = context;
		mMode = mode;
	}

	public void saveInfo(String cycle, String frequency, int iCycle, int iFrequency) {
		SharedPreferences pref = mContext.getSharedPreferences(pref_name, mMode);
		SharedPreferences.Editor editor = pref.edit();
		// Clearing first removes every other key in the file, so only these four remain after a
		// save.
		editor.clear();
		editor.putString(key_str_cycle, cycle);
		editor.putString(key_str_frequency, frequency);
		editor.putInt(key_int_cycle, iCycle);
		editor.putInt(key_int_frequency, iFrequency);
		// commit writes synchronously, so a read made right afterwards sees the new values.
		editor.commit();
	}
	
	public String[] getSetupStringInfo() {
		SharedPreferences pref = mContext.getSharedPreferences(pref_name, mMode);
		// The defaults are label strings from the app's resources; the numeric getters below fall
		// back to 0 instead.
		String[] setupStringInfo = {
			pref.getString(key_str_cycle, mContext.getResources().getString(R.string.minutes15)),//15分钟读取一次
			pref.getString(key_str_frequency, mContext.getResources().getString(R.string.seconds60))
		};
		return setupStringInfo;
	}
	
	public int getCycle() {
		SharedPreferences pref = mContext.getSharedPreferences(pref_name, mMode);
		// Returns 0 until saveInfo has run once, even though the string default shows a label.
		return pref.getInt(key_int_cycle, 0);
	}
	
	public int getFrequency() {
		SharedPreferences pref = mContext.getSharedPreferences(pref_name, mMode);
		return pref.getInt(key_int_frequency, 0);
	}

	public int[] getSetupIntInfo() {
		SharedPreferences pref = mContext.getSharedPreferences(pref_name, mMode);
		// Index 0 is the interval in ms and index 1 the frequency in ms, matching saveInfo's
		// order.
		int[] setupIntInfo = {
				pref.getInt(key_int_cycle, 0),
				pref.getInt(key_int_frequency, 0)
		};
		return setupIntInfo;
	}
}
