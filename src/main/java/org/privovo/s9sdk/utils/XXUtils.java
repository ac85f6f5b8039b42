/*
 * Keeps two first-time flags in the caller's SharedPreferences. checkU saves a user ID only when
 * none is stored yet, and fisDate fires the EventUtils registration call once, then clears its
 * flag.
 */
package org.privovo.s9sdk.utils;

import android.content.SharedPreferences;

import com.ss.android.common.lib.EventUtils;

public class XXUtils {
	public static boolean checkU(String userId , SharedPreferences shared) {
		String uId=shared.getString("userID", "");
		SharedPreferences.Editor editor = shared.edit();
        // An empty stored value counts as no ID. Only that first store returns true; later calls
        // return false and keep the saved ID.
        if(uId.equals("") ||uId==null){
            editor.putString("userID", userId);
            editor.commit();
            return true;
        }else{
        	return false;
        }
        
	}

	public static void fisDate(SharedPreferences shared) {
		 // The flag defaults to true, so the registration event fires on the first call and never
		 // again once false is committed.
		 boolean isfer=shared.getBoolean("isfer",true);
         SharedPreferences.Editor editor = shared.edit();
        if(isfer){
        	EventUtils.setRegister("ACME",true);
        	editor.putBoolean("isfer",false);
        	editor.commit();
        }
		
	}
}
