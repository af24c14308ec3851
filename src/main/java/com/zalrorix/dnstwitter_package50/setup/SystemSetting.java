/*
 * Provides a settings screen with two spinners, one for the auto-update interval and one for the
 * refresh frequency. Each spinner starts at the label last saved through SystemSetupManage. A
 * shared selection listener records the chosen label of whichever spinner changed. The Save button
 * turns both labels into milliseconds, stores the labels and the numbers together, and closes the
 * screen.
 */
package com.zalrorix.dnstwitter_package50.setup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.zalrorix.dnstwitter_package50.R;

public class SystemSetting extends Activity{
	private static final String TAG 		= "SystemSetting";
	private Spinner 	spinCycle 			= null;
	private Spinner 	spinFre 			= null;
	private String 		strCycle 			= null;
	private String 		strFre				= null;
	private String[]	cycles 				= null;
	private String[]	frequency 			= null;
	private SystemSetupManage 		sim 	= new SystemSetupManage(this, Context.MODE_PRIVATE);
	
	private void sysout(Object obj) {
		Log.i(TAG, TAG + "-" + obj.toString());
	} 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These locals hide the fields of the same names, so the fields cycles and frequency keep
		// their null value.
		String[] cycles = new String[3];
		cycles[0] = this.getString(R.string.minutes15);
		cycles[1] = this.getString(R.string.minutes30);
		cycles[2] = this.getString(R.string.minutes60);
		String[] frequency = new String[3];
		frequency[0]  = this.getString(R.string.seconds60);
		frequency[1]  = this.getString(R.string.seconds30);
		frequency[2]  = this.getString(R.string.seconds90);
		setContentView(R.layout.system_setup);
		// Entry 0 is the saved interval label and entry 1 the saved frequency label; each falls
		// back to the first label when nothing has been saved.
		String setInfo[] = sim.getSetupStringInfo();
		/*自动更新间隔选择*/
		spinCycle = (Spinner)findViewById(R.id.spinnerAutoCycle);
		ArrayAdapter<String> adAue = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, cycles);
		adAue.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinCycle.setAdapter(adAue);
		spinCycle.setOnItemSelectedListener(spinSel);
		// A saved label that matches no entry selects position 0.
		spinCycle.setSelection(getIndex(cycles, setInfo[0]));
		/*刷新频率*/
		spinFre = (Spinner)findViewById(R.id.spinnerFre);
		ArrayAdapter<String> adFre = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, frequency);
		adFre.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinFre.setAdapter(adFre);
		spinFre.setOnItemSelectedListener(spinSel);
		spinFre.setSelection(getIndex(frequency, setInfo[1]));
		Button btnSave = (Button)findViewById(R.id.savesetup);
		btnSave.setOnClickListener(clickSave);
	}
	private AdapterView.OnItemSelectedListener spinSel = new AdapterView.OnItemSelectedListener(){
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// The view id tells the two spinners apart; strCycle and strFre get their values only
			// through this callback.
			switch(arg0.getId()) {
			case R.id.spinnerAutoCycle:
				strCycle = spinCycle.getSelectedItem().toString();
				break;
			case R.id.spinnerFre:
				strFre = spinFre.getSelectedItem().toString();
				break;
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
		
	};
	
	/**
	 * 保存更改
	 */
	private View.OnClickListener clickSave = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each label must begin with two digits; for example, a label beginning "30" gives 30
			// * 60 * 1000 = 1800000 ms, and a frequency label beginning "90" gives 90 * 1000 =
			// 90000 ms.
			int iCycle = Integer.parseInt(strCycle.substring(0,2)) * 60 * 1000;
			int iFrequency = Integer.parseInt(strFre.substring(0,2)) * 1000;
			sim.saveInfo(strCycle, strFre, iCycle, iFrequency);
			finish();
		}
	};
	/**
	 * Returns the last index whose text equals str, or 0 when there is no match or either argument
	 * is null.
	 */
	private int getIndex(String[] s, String str) {
		int index = 0;
		if(s != null && str != null) {
			for(int i = 0; i < s.length; i ++) {
				if(s[i].equals(str)) {
					index = i;
				}
			}
		}
		return index;
	}
}
