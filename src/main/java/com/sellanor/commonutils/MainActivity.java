/*
 * Gives Unity access to the Android clipboard and sends messages back to it. A copy call sets a
 * plain-text clip, and a read call returns the text of the first item. The activity is found
 * reflectively through UnityPlayer.currentActivity and cached for each instance, while the
 * clipboard manager is shared as a static. callUnity sends UnitySendMessage to the "CommonUtils"
 * object and returns a numeric outcome code.
 */
package com.sellanor.commonutils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MainActivity
{
	//安卓拷贝文本
	private Activity _unityActivity = null;
	/**
	 * Name of the Unity game object that receives the messages sent by callUnity.
	 */
	private String m_szUnityClass = "CommonUtils";

	/**
	 * Obtained on the first copy or read.
	 */
	public static ClipboardManager clipboard = null;
	public void  copyTextToClipboard(String pStrCopy)
	{	
		// Every exception is caught here, including one from a null activity, so a failed copy
		// just returns.
		try {
			Activity activity = getActivity();	
			clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
	        ClipData clipData = ClipData.newPlainText("data", pStrCopy);  
	        // Set it as primary clip data to copy text to system clipboard  
	        clipboard.setPrimaryClip(clipData);   			

			return;
		} catch (Exception e) {
			
			return;
		}     

	}
	public String getTextFromClipboard()
	{
		// The literal text "null" is returned when there is no plain-text clip to read.
		String strPaste = "null";
		// Fetches the manager lazily when no copy has run yet.
		if (clipboard == null && getActivity() != null)
			clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

	    if(clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))
	    {
	    	strPaste = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
	    } 
        
		return strPaste;
				
	}
	Activity getActivity()
	{
		if (_unityActivity == null)
			try
			{
				Class<?> clsUnityPlayer = Class.forName("com.unity3d.player.UnityPlayer");
				Field activity =  clsUnityPlayer.getDeclaredField("currentActivity");
				_unityActivity = (Activity)activity.get(clsUnityPlayer);
			} catch (ClassNotFoundException e)
			{
			} catch (IllegalAccessException e)
			{
			} catch (NoSuchFieldException e)
			{
			}
		return _unityActivity;
	}
	
	int callUnity(String szCallback, String szParam)
	{
		int	nErrorCode = 0;

		try
		{
			Class<?> clsUnityPlayer = Class.forName("com.unity3d.player.UnityPlayer");
			Method methodUnity = clsUnityPlayer.getMethod("UnitySendMessage", new Class[]{String.class, String.class ,String.class});
			// UnitySendMessage is static, so the receiver argument passed to invoke is ignored.
			methodUnity.invoke(clsUnityPlayer, m_szUnityClass, szCallback, szParam);
			// Outcome codes are 10 for success, 1 for a missing class, 2 for a missing method, 3
			// for denied access, 4 when Unity throws, and 99 for anything else.
			nErrorCode = 10;
		} catch (ClassNotFoundException e)
		{
			nErrorCode = 1;
		} catch (NoSuchMethodException e)
		{
			nErrorCode = 2;
		} catch (IllegalAccessException e)
		{
			nErrorCode = 3;
		} catch (InvocationTargetException e)
		{
			nErrorCode = 4;
		} catch (Exception e)
		{
			nErrorCode = 99;
		}

		return nErrorCode;
	}
}
