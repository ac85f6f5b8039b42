/*
 * Reports whether a given permission is missing and lists READ_PHONE_STATE as the permission to
 * check.
 */
package org.privovo.s9sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * 检测权限的通用方法
 */
public class  PermissionUtil {

	public static String[] PERMISSION =new String[]{Manifest.permission.READ_PHONE_STATE};//检测权限
		//没有权限的标记
		public static boolean isLacksOfPermission(String permission,Activity context){
			// Below API 23 this always returns false; only an explicit PERMISSION_DENIED counts as
			// lacking.
			return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context , permission)
					 == PackageManager.PERMISSION_DENIED;
		}
}
