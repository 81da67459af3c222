/*
 * Bridges a Unity game to the AppLog analytics SDK. Unity calls the public methods, which find the
 * Unity activity by reflection, start AppLog with it and forward lifecycle changes, user IDs and
 * custom events built as JSON. The results of initialisation are reported back to Unity through
 * UnitySendMessage, also called by reflection.
 */
package com.sellanor.ads.unitysdk;

import android.app.Activity;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class Unity2Android {
    /**
     * Stays null until a lookup succeeds, so each getActivity call retries the lookup until then.
     */
    private Activity _unityActivity = null;

    // Looks up UnityPlayer.currentActivity by reflection and caches it
    Activity getActivity(){
        // Any failure below is swallowed, so callers get null rather than an exception.
        if (_unityActivity == null) {
            try {
                Class<?> clazz = Class.forName("com.unity3d.player.UnityPlayer");
                // currentActivity is read as a static field, so the object passed to get is
                // ignored.
                _unityActivity = (Activity) clazz.getDeclaredField("currentActivity").get(clazz);
            } catch (ClassNotFoundException e) {
            } catch (IllegalAccessException e) {
            } catch (NoSuchFieldException e) {
            }
        }
        return _unityActivity;
    }

    // Returns 10 on success, 1-4 for reflection failures, 99 for any other error
    int callUnity(String targetObject,String methodName,String msg){
        int ret = 0;
        try {
            Class<?> clazz = Class.forName("com.unity3d.player.UnityPlayer");
            Method method = clazz.getMethod("UnitySendMessage", new Class<?>[]{String.class,String.class,String.class});
            // UnitySendMessage is static, so the receiver argument is ignored.
            method.invoke(clazz,targetObject,methodName,msg);
            ret = 10;
        } catch (ClassNotFoundException e) {
            ret = 1;
        } catch (NoSuchMethodException e) {
            ret = 2;
        } catch (IllegalAccessException e) {
            ret = 3;
        } catch (InvocationTargetException e) {
            ret = 4;
        } catch (Exception e){
            ret = 99;
        }
        return ret;
    }

    public void AppLogInit(int appID, String appName, String appChannel) {
        InitConfig config = new InitConfig(String.valueOf(appID), appChannel);
        config.setUriConfig(0);
        AppLog.setEnableLog(false);
        AppLog.init(getActivity(), config);
        // Relies on getActivity having just set the field. The report goes to Unity's AppLog
        // object, method FromAndroid, and callUnity's status code is discarded.
        if (_unityActivity==null){
            callUnity("AppLog","FromAndroid","Activity:empty");
        }else{
            callUnity("AppLog","FromAndroid","Activity::"+_unityActivity.toString());
        }
    }

    public void setAppLogUserUniqueID(String userID){
        AppLog.setUserUniqueID(userID);
    }

    public void OnAppLogPause(){
        AppLog.onPause(getActivity());
    }

    public void OnAppLogResume() {
        AppLog.onResume(getActivity());
    }

    public void OnAppLogEvent(String eventName, String jsonData) throws JSONException {
        // Malformed jsonData throws JSONException to the caller before anything is logged.
        AppLog.onEventV3(eventName, new JSONObject(jsonData));
    }

    public void setAppLogUpdateLevel(int level) throws JSONException {
        AppLog.onEventV3("update_level", new JSONObject().put("level", level));
    }

    public void setAppLogPurchase(String paymentType,
                                  String goodsid,
                                  String goodsName,
                                  int count,
                                  String price,
                                  String currency,
                                  boolean success,
                                  int serverid) throws JSONException {
        // price goes in as a string and count and serverid as numbers, so their JSON types differ.
        AppLog.onEventV3("purchase", new JSONObject().put("paymentType", paymentType).put("goodsid", goodsid)
                .put("goodsName", goodsName).put("count", count).put("price", price).put("currency", currency)
                .put("success", success).put("serverid", serverid));
    }

    public void setAppLogRegister(String register_type,boolean success) throws JSONException {
        AppLog.onEventV3("register", new JSONObject().put("register_type", register_type).put("success", success));
    }
}
