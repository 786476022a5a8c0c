/*
 * Dialog that shows one cached advertising image. The constructor takes the noAdv-th URL saved by
 * Local and keeps the file name after its last '/'. It then decodes that file from the cache
 * directory on external storage into the dialog's image view.
 */
package com.brisarix.CAZ.clas;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.brisarix.CAZ.R;

import java.io.File;

public class DialogAdvertising extends Dialog implements
		android.view.View.OnClickListener {
	private ImageView img = null;

	public DialogAdvertising(Context context, int noAdv) {
		super(context);
		setContentView(R.layout.custom_dialogooo);
		img = (ImageView) findViewById(R.id.progressbar_image);

		String image_name = "";
		String[] aux;
		// noAdv indexes the lines of the saved URL list, so it must be below the number of URLs
		// written by goUrl.
		aux = Local.getUrlaux(noAdv).split("/");
		File f = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			f = new File(Environment.getExternalStorageDirectory(),
					"CruzAzulCache");
		}
		image_name = aux[aux.length - 1];
		File file = new File(f, image_name);
		Bitmap btmps = BitmapFactory.decodeFile(file.getAbsolutePath());
		img.setImageBitmap(btmps);
		setTitle("Por favor espere...");
	}

	@Override
	public void onClick(View v) {
		
	}
}
