/*
 * Main menu screen: onCreate inflates activity_menu and binds the play and full-version buttons.
 * The play button opens GameViewActivity and plays a chime. onDestroy clears the ad flag and
 * notifies the app rater before teardown.
 */
package com.lordalio.android.shapepuzzlelite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telrelor.framework.AdActivity;
import com.telrelor.framework.FullVersionButton;

public class PuzzleAppActivity extends BaseActivity {
	
	public void initVars(){
		
		 playButton = findViewById(R.id.playButton);
	     fullVersion = findViewById(R.id.fullVersionButton1);
	     fullVersion.setFullVersionPackage(App.FULL_VERSION_PACKAGENAME);
	}
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		
		// This call must follow setContentView, because findViewById searches the layout set
		// there; called earlier, it would leave the buttons null.
		initVars();		
		
		playButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				intent = new Intent();
				intent.setClass(PuzzleAppActivity.this, GameViewActivity.class);
				startActivity(intent);
				playSound(R.raw.chimes);
			}
		});
		
	}
	
	@Override
	public void onDestroy() {
		AdActivity.isActive = false;
		AppRater.app_launched(this);
		super.onDestroy();
		System.gc();
		finish();
	}
	
	private Button playButton;
	private Intent intent;
	private FullVersionButton fullVersion;
	
}
