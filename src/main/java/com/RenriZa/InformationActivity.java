/*
 * Shows the details of one wallpaper on a full-screen page. It reads five string extras from the
 * launching intent, using the keys that the grid activity also puts on its detail intent, and
 * copies each one into its own TextView in the information layout. It has no further behaviour
 * after onCreate.
 */
package com.RenriZa;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class InformationActivity extends Activity{
    
	String imageUrl, title, webUrl,  fileSize, resolution;
	TextView titleT, fileSizeT, resolutionT, imageUrlT, webUrlT;
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.information);
        
        // The intent is expected to carry extras; a missing key makes getString return null for
        // that field.
        Bundle extras =getIntent().getExtras();
       	imageUrl=extras.getString("imageUrl");
       	title=extras.getString("title");
       	webUrl=extras.getString("webUrl");
       	fileSize=extras.getString("fileSize");
       	resolution=extras.getString("resolution");
        
        titleT=(TextView)findViewById(R.id.titleT);
        fileSizeT=(TextView)findViewById(R.id.fileSizeT);
        resolutionT=(TextView)findViewById(R.id.resolutionT);
        imageUrlT=(TextView)findViewById(R.id.imageUrlT);
        webUrlT=(TextView)findViewById(R.id.webUrlT);
        
        
        titleT.setText(title);
        fileSizeT.setText(fileSize);
        resolutionT.setText(resolution);
        imageUrlT.setText(imageUrl);
        webUrlT.setText(webUrl);
    }
}
