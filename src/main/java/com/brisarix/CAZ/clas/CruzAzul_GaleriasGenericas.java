/*
 * Shows a single full image, taking its URL from the "dato" extra; a stub drawable stays in place
 * until ImageLoaderRaw displays the image in the view.
 */
package com.brisarix.CAZ.clas;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.brisarix.CAZ.R;
import com.brisarix.CAZ.galerias.ImageLoaderRaw;

public class CruzAzul_GaleriasGenericas extends Activity{
	
	Bundle bundle = new Bundle();
	ImageView iv;
	String _Url = "";
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.galeriagenerica);
		bundle=this.getIntent().getExtras();
		iv = (ImageView) findViewById(R.id.ImageView101);
		iv.setImageResource(R.drawable.stub);
		
		// "dato" is the extra key that gallery screens such as CruzAzul_Goles fill with the chosen
		// image URL.
		_Url = bundle.getString("dato");
		// The view carries its URL as its tag; the view is then passed to DisplayImage with that
		// same URL.
		iv.setTag(_Url);	
		ImageLoaderRaw ilr = new ImageLoaderRaw(this);
		ilr.DisplayImage(_Url, this, iv);	
	}
}
