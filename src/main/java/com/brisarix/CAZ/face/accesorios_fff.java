/*
 * Draws one accessory bitmap over the photo, scaled and rotated, and changes it by touch according
 * to the shared EquipoBean.getOpc() mode. Mode 1 sets the rotation from the finger's Y. Mode 2
 * drags the image's centre to the finger. Mode 3 sets the scale from the finger's X. Each touch
 * redraws the view.
 */
package com.brisarix.CAZ.face;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.brisarix.CAZ.util.EquipoBean;

@SuppressLint("DrawAllocation")
public class accesorios_fff extends View{
	/**
	 * These hold the image centre; the getters subtract half the size, so a 200-pixel-wide image
	 * at 100 starts at x 0.
	 */
	private float posX = 100, posY = 100;
	boolean touch = false;
	/**
	 * Divided by 300 when drawing, so the default gives scale 1.
	 */
	private float curScaleX=300; 
	private float curScaleY=300;
	private float curRotate=0;
	private Bitmap img;

	public accesorios_fff(Context contexto) {
		super(contexto);
	}

	public accesorios_fff(Context context, int acce) {
		super(context);
		@SuppressWarnings("unused")
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		this.setImg(BitmapFactory.decodeResource(context.getResources(), acce));
	}

	public accesorios_fff(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public accesorios_fff(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		try{ 
			Matrix matrix = new Matrix();

			// Only curScaleX is used, for both axes: a finger at x 600 draws twice the size, at x
			// 150 half.
			matrix.postScale(curScaleX/300,curScaleX/300);
			matrix.postRotate(curRotate);
			// A new bitmap the size of the transformed image is made on each draw and placed by
			// its top-left corner.
			Bitmap resizedBitmap= Bitmap.createBitmap(getImg(),0,0,getImg().getWidth(),getImg().getHeight(),matrix,true );
			canvas.drawBitmap(resizedBitmap, getPosX(), getPosY(),null);
		}catch(Exception e){
			Log.e("Cruz Azul","Error en onDraw: "+e.getMessage());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int eventaction = event.getAction(); 
		float X = event.getX(); 
		float Y = event.getY();


		if(EquipoBean.getOpc()==1){ 
			switch (eventaction ) { 

			case MotionEvent.ACTION_DOWN: 
				// The hit test uses the unscaled bitmap size around the stored centre.
				if (X > this.getPosX() && X < this.getPosX() + img.getWidth() && Y > this.getPosY() && Y < this.getPosY() + img.getHeight()){
					touch = true;
				}
				else
					touch = false;
				break;

			case MotionEvent.ACTION_MOVE: 

				if(touch){
					// The finger's Y is used directly as degrees, so y 90 turns the image a
					// quarter turn.
					curRotate=event.getY();
					X=(int) event.getX();
					Y=(int) event.getY();
				}
				break;
			}
			invalidate(); 

		}
		if(EquipoBean.getOpc()==2){ 
			switch (eventaction ) { 

			case MotionEvent.ACTION_DOWN: 
				if (X > this.getPosX() && X < this.getPosX() + img.getWidth() && Y > this.getPosY() && Y < this.getPosY() + img.getHeight()){
					touch = true;
				}
				else
					touch = false;
				break;

			case MotionEvent.ACTION_MOVE: 

				if(touch){
					setPosX(X); 
					setPosY(Y);
					X=(int) event.getX();
					Y=(int) event.getY();
				}
				break;
			}
			invalidate(); 
		}
		if(EquipoBean.getOpc()==3){ 
			switch (eventaction ) { 

			case MotionEvent.ACTION_DOWN: 
				if (X > this.getPosX() && X < this.getPosX() + img.getWidth() && Y > this.getPosY() && Y < this.getPosY() + img.getHeight()){
					touch = true;
				}
				else
					touch = false;
				break;


			case MotionEvent.ACTION_MOVE: 
				
					// Unlike rotate and move, zoom does not check touch, so dragging anywhere in
					// the view rescales.
					curScaleX=event.getX();
					curScaleY=event.getY();
					X=(int) event.getX();
					Y=(int) event.getY();
				
				break;
			}
			invalidate(); 
		}
		// Returning true claims the gesture, so this view keeps receiving the move events that
		// follow a down.
		return true; 
	}

	public void setPosX(float posX) {
		this.posX = posX;
	} 

	// position is stored as the centre of the image
	public float getPosX() {
		return posX-img.getWidth()/2;
	} 

	public void setPosY(float posY) {
		this.posY = posY;
	} 

	public float getPosY() {
		return posY-img.getHeight()/2;
	}

	public void setImg(Bitmap img) {
		this.img = img;
	}

	public Bitmap getImg() {
		return img;
	}
}
