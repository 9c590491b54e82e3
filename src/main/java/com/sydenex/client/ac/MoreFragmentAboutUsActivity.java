/*
 * Shows the installed version name, read through VersionUtils, on an about screen.
 */
package com.sydenex.client.ac;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.util.VersionUtils;

import java.util.Map;

/**
 * 关于我们
 */
public class MoreFragmentAboutUsActivity extends AFinalActivity {
	private TextView versionText;//版本号
	
	private void initViews(){
		versionText = (TextView) findViewById(R.id.tv_about_us_vesion);
	}

	private void showVersion(){
		Map<String, Object> map = VersionUtils.getVersionInfo(getApplicationContext());
		// With a null or empty map, the text keeps its layout default; otherwise a name X is shown
		// as vX.
		if(map != null && map.size() != 0){
			String versionName = (String) map.get("vname");
			versionText.setText("v"+versionName);
		}
	}
	
	public void goAboutUsback(View view){
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_fragment_about_us);
		initViews();
		showVersion();
	}
}
