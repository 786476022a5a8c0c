/*
 * Supplies image rows to an AdapterView: each row is an ImageView whose picture is requested from
 * ImageLoaderRaw using one string from a column of the shared data list. A type fixed at
 * construction (0 to 6) picks the row layout, the image view id and the column, while the row
 * count always comes from column 0. Rows reuse convertView through a ViewHolder, so a recycled row
 * only gets a new tag and a new image request.
 */
package com.brisarix.CAZ.galerias;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brisarix.CAZ.R;

import java.util.ArrayList;

public class LazyAdapterWalls extends BaseAdapter {

    private Activity activity;
    /**
     * Each element is a String[] column; the column a type reads must be at least as long as
     * column 0, or getView throws ArrayIndexOutOfBoundsException.
     */
    private ArrayList<Object> data;
    /**
     * Static: each new adapter replaces the inflater used by every instance.
     */
    private static LayoutInflater inflater=null;
    public ImageLoaderRaw imageLoader; 
    /**
     * Each adapter keeps the type it was built with.
     */
    private int _tipo=0;
    
    /**
     * The loader gets the application context, while the activity itself is passed to DisplayImage
     * on each call.
     */
    public LazyAdapterWalls(Activity a, ArrayList<Object> d,int tipo_) {
        activity = a;
        data=d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoaderRaw(activity.getApplicationContext());
        _tipo=tipo_;
    }

    /**
     * The length of column 0 for every type; an empty data list throws IndexOutOfBoundsException.
     */
    public int getCount() {
        return ((String[]) data.get(0)).length;
    }

    /**
     * Returns the position itself, not the row's string.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
       
    public static class ViewHolder{
        public ImageView image;
    }
    
    /**
     * Mapping by _tipo: 0 item/image/column 5, 1 item2/image/column 14, 2 item3/image3/column 0, 3
     * item4/image4/column 0, 4 item5/image5/column 6, 5 item6/image6/column 4, 6
     * item6/image6/column 3; any other type returns null.
     */
    @SuppressWarnings("unused")
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        ViewHolder holder=null;
        
        if(_tipo==0){
        
        // No view to reuse: inflate and keep the holder in the view's tag; otherwise the tag must
        // already hold a ViewHolder from an earlier call.
        if(convertView==null){
        	vi = inflater.inflate(R.layout.item, null);
            holder = new ViewHolder();
            holder.image=(ImageView)vi.findViewById(R.id.image);
            vi.setTag(holder);
         }
	     else 
	         holder=(ViewHolder)vi.getTag();
	
	     // The view's tag is replaced by the string given to DisplayImage, so a recycled view
	     // carries the key of the row it now shows rather than its earlier row.
	     holder.image.setTag(((String[])data.get(5))[position]);
	     imageLoader.DisplayImage(((String[])data.get(5))[position], activity, holder.image);
	     
	     System.gc();
        }else if(_tipo==1){
        	if(convertView==null){
            	vi = inflater.inflate(R.layout.item2, null);
                holder = new ViewHolder();
                holder.image=(ImageView)vi.findViewById(R.id.image);
                vi.setTag(holder);
             }
            else 
                holder=(ViewHolder)vi.getTag();
    
            holder.image.setTag(((String[])data.get(14))[position]);
            imageLoader.DisplayImage(((String[])data.get(14))[position], activity, holder.image);
            
            System.gc();
        	
        }else if(_tipo==2){
        	
        	if(convertView==null){
            	vi = inflater.inflate(R.layout.item3, null);
                holder = new ViewHolder();
                holder.image=(ImageView)vi.findViewById(R.id.image3);
                vi.setTag(holder);
             }
            else 
                holder=(ViewHolder)vi.getTag();
    
            holder.image.setTag(((String[])data.get(0))[position]);
            imageLoader.DisplayImage(((String[])data.get(0))[position], activity, holder.image);
            
            System.gc();
        }else if(_tipo==3){
        	if(convertView==null){
            	vi = inflater.inflate(R.layout.item4, null);
                holder = new ViewHolder();
                holder.image=(ImageView)vi.findViewById(R.id.image4);
                vi.setTag(holder);
             }
            else 
                holder=(ViewHolder)vi.getTag();
    
            holder.image.setTag(((String[])data.get(0))[position]);
            imageLoader.DisplayImage(((String[])data.get(0))[position], activity, holder.image);
            
            System.gc();
        }else if(_tipo==4){
        	if(convertView==null){
            	vi = inflater.inflate(R.layout.item5, null);
                holder = new ViewHolder();
                holder.image=(ImageView)vi.findViewById(R.id.image5);
                vi.setTag(holder);
             }
            else 
                holder=(ViewHolder)vi.getTag();
    
            holder.image.setTag(((String[])data.get(6))[position]);
            imageLoader.DisplayImage(((String[])data.get(6))[position], activity, holder.image);
            
            System.gc();
        }else if(_tipo==5){
        	if(convertView==null){
            	vi = inflater.inflate(R.layout.item6, null);
                holder = new ViewHolder();
                holder.image=(ImageView)vi.findViewById(R.id.image6);
                vi.setTag(holder);
             }
            else 
                holder=(ViewHolder)vi.getTag();
    
            holder.image.setTag(((String[])data.get(4))[position]);
            
            Log.v("PROBANDOOOOO"," "+((String[])data.get(4))[position]);
            
            imageLoader.DisplayImage(((String[])data.get(4))[position], activity, holder.image);
            
            System.gc();
        }else if(_tipo==6){
        	if(convertView==null){
            	// Same layout and view id as type 5; only the column differs.
            	vi = inflater.inflate(R.layout.item6, null);
                holder = new ViewHolder();
                holder.image=(ImageView)vi.findViewById(R.id.image6);
                vi.setTag(holder);
             }
            else 
                holder=(ViewHolder)vi.getTag();
    
            holder.image.setTag(((String[])data.get(3))[position]);
            imageLoader.DisplayImage(((String[])data.get(3))[position], activity, holder.image);
            
            System.gc();
        }else{
            vi=null;
        }
     return vi;
    }
    
    
}
