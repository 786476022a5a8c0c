/*
 * Holds the Facebook application id and the permissions requested at login.
 */
package com.brisarix.CAZ;

public class valuesF {
	
	
	private static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	private static final String[] mPermissions = new String[] {
        "user_photos",
        "user_photo_video_tags",
        "publish_stream"
       };
	
	public static String[] getMpermissions(){
		// Returns the shared array itself, so a caller that writes into it changes it for
		// everyone.
		return mPermissions;
	}
	
	public static String getAppId(){
		return APP_ID;
	}
	

}
