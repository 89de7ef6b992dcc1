package com.lordalio.android.shapepuzzlelite;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows a gallery of other apps with store links, and buttons for the full
 * version and the publisher's other apps.
 */
public class CrossPromotionActivity extends BaseActivity {	
	
	private static final String FONT = "fonts/Full-Dece-Sans-1.0.ttf";
	/**
	 * Static, so the last selected gallery position survives across instances of this activity.
	 */
	private static int promoIndex = 0;
	private static int TEXTSIZE = 27;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crosspromotion);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		final ImageButton buyFullVersionButton = findViewById(R.id.buy_full_version_button);
		final ImageButton ourOtherAppsButton = findViewById(R.id.our_other_apps_button);
		final Gallery promoGallery;
		final TextView promoText; 
		
		// Large screens get a bigger text size.
		if ((getResources().getConfiguration().screenLayout &
		            Configuration.SCREENLAYOUT_SIZE_MASK) ==
		                Configuration.SCREENLAYOUT_SIZE_XLARGE) {
		    
			// In scaled pixels, which setTextSize turns into pixels for the screen's density
			TEXTSIZE = 50;
		}

		// TEXTSIZE is static, so once an xlarge screen sets it, the larger value stays for later
		// instances too.
		promoText = initTextView(findViewById(R.id.txtPromo), TEXTSIZE, FONT);
		
		promoGallery = findViewById(R.id.galleryPromo);
        promoGallery.setAdapter(new ImageAdapter(this));

        
        
    	promoGallery.setOnItemClickListener(new OnItemClickListener() {
		    
    		
			public void onItemClick(AdapterView parent, View v, int position, long id) {
		        
		    	// The toast and the link both name the tapped item, which the gallery selects only
		    	// after it has scrolled there.
		    	Toast.makeText(CrossPromotionActivity.this, App.promoText[position], Toast.LENGTH_SHORT).show();
		    	playSound(R.raw.correct);
		    	openStore(App.GOOGLE_PLAY_PREFIX + App.promoLinks[position]);
		    }
		    
		});
    	
    	promoGallery.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, 
			        int position, long id) {
				// Stored so a tap on the text opens the app currently shown in the gallery.
				promoIndex = position;
				promoText.setText(App.promoText[position]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
        	
        });
    	
    	promoText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
		    	playSound(R.raw.correct);
		    	openStore(App.GOOGLE_PLAY_PREFIX + App.promoLinks[promoIndex]);
			}
    		
    	});

    	// The full-version and other-apps buttons only get click handlers in the lite build.
    	if (App.IS_LITE) {	 
    					
		// BUY FULL VERSION BUTTON
		
		buyFullVersionButton.setVisibility(View.VISIBLE);
		buyFullVersionButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Give this button some sound
				playSound(R.raw.correct);

				// Open the full version in the store
				openStore(App.GOOGLE_PLAY_PREFIX + App.FULL_VERSION_PACKAGENAME);

			}
		});	

		// OUR OTHER APPS BUTTON
		ourOtherAppsButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			    playSound(R.raw.correct);
			    // PUBLISHER is already URL-encoded, so it is appended without further encoding.
			    openStore(App.GOOGLE_PLAY_PUBLISHER_PREFIX + App.PUBLISHER);
			}
		});
		
    	}
    		
	}   
	private TextView initTextView(TextView tv, int textsize, String font){
		tv.setTextSize(textsize);
		tv.setTypeface(Typeface.createFromAsset(getAssets(), font));
		return tv;
	}
}
