/*
 * Connects a Cocos2d-x game to the Purchase billing SDK. initWithActivity reads the order ids, app
 * id and app key through LoadMethodExChannel, then configures and initialises the shared Purchase
 * instance and passes the device id back to a channel service. onPay reads the order list again
 * and orders the entry chosen by a 1-based id. The shared listener turns each billing result code
 * into a paySuccess or payFail call on the GL thread. It reads the activity field, which
 * initWithActivity or onPay sets, so one of them must run before a result arrives.
 */
package com.elvario;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MobileMM {
	
	private Cocos2dxActivity activity;
	public static Purchase purchase;
	private static String APPID ;
	private static String APPKEY ;
	public static String[] orderIds;  
	public static String[] orderInfo;
	public boolean initWithActivity(final Cocos2dxActivity activity) {
		this.activity = activity;
		// One array is reused for every property lookup: index 0 holds the key and index 1 the
		// activity, and only the key changes below.
		Object[] prams = {"mobileMM_orderIds",activity};
		String strOrderIds = (String) LoadMethodExChannel.getInstance().LoadChannel(
				"com.elvario.service.PropertyService", "getPropertiesToLoadDex", prams, activity);
		
        // The property is a comma-separated list, and a null lookup result would throw here and
        // stop initialisation.
        orderIds = strOrderIds.split(",");	
		
        prams[0] = "mobileMM_APPID";
        prams[1] = activity;
        APPID = (String) LoadMethodExChannel.getInstance().LoadChannel(
				"com.elvario.service.PropertyService", "getPropertiesToLoadDex", prams, activity);
		
        prams[0] = "mobileMM_APPKEY";
        prams[1] = activity;
        APPKEY = (String) LoadMethodExChannel.getInstance().LoadChannel(
				"com.elvario.service.PropertyService", "getPropertiesToLoadDex", prams, activity);
		
		purchase = Purchase.getInstance();
        try {
        	
            // A failure here is only printed, and init still runs with whatever app info was set.
            purchase.setAppInfo(APPID, APPKEY, 1);

		} catch (Exception e) {
            e.printStackTrace();
		}
        try {
            //初始化接口
        	purchase.init(activity, listener);

		} catch (Exception e) {
            e.printStackTrace();
            Log.e("MM","初始化异常！");
		}
        // The device id read from ChannelService is handed straight back to its setDeviceId
        // method.
        Object[] devicePrams = {activity};
    	String deviceString = (String) LoadMethodExChannel.getInstance().LoadChannel(
				"com.elvario.service.ChannelService", "getMyDeviceId", devicePrams, activity);
    	Object[] deviceIdPrams = {deviceString};
    	LoadMethodExChannel.getInstance().LoadChannel(
				"com.elvario.service.ChannelService", "setDeviceId", deviceIdPrams, activity);
    
		// Returns false whatever the SDK calls did.
		return false;
	}

	public boolean initWithOnApplication(final Application application) {
		
		return false;
	}

    //计费回调接口集合
    public OnPurchaseListener listener = new OnPurchaseListener() {

    	//初始化回调接口
        @Override
        public void onInitFinish(String code) {
        	Log.e("MM","MM初始化结果：" + Purchase.getReason(code));
        }

        //订购结果回调接口
        @Override
        public void onBillingFinish(String code, HashMap<String, Object> arg1) {
  	        // Codes 1030000, 1020000 and 1090003 count as success and are matched
  	        // case-insensitively; results reach the game through runOnGLThread so the JNI services
  	        // run on the game's GL thread.
  	        if ("1030000".equalsIgnoreCase(code) || "1020000".equalsIgnoreCase(code)
  	        		|| "1090003".equalsIgnoreCase(code)) {
  	        	//计费成功
  	        	activity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						LoadMethodExChannel.getInstance().LoadChannel("com.elvario.service.JniService",
								"paySuccess", null, activity);
					}
				});
  	        } 
  	        else if ("1090005".equalsIgnoreCase(code)){
  	        	// Code 1090005 reports payFail without calling buyFailCallBack.
  	        	activity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						LoadMethodExChannel.getInstance().LoadChannel("com.elvario.service.JniService",
								"payFail", null, activity);
					}
				});
            }

  	        else{//计费失败
  	        	// Every other code first calls ChannelService.buyFailCallBack with 0 and then
  	        	// reports payFail.
  	        	Object[] prams = {0};
                LoadMethodExChannel.getInstance().LoadChannel(
                		"com.elvario.service.ChannelService", "buyFailCallBack", prams, activity);
  	        	activity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						LoadMethodExChannel.getInstance().LoadChannel("com.elvario.service.JniService",
								"payFail", null, activity);
					}
				});
            }
		}
        //取消订购结果回调接口
        @Override
        public void onUnsubscribeFinish(String code) {
            
        }

        //查询结果回调接口
        @Override
        public void onQueryFinish(String code, HashMap<String, Object> arg1) {
        }

        //执行购买的操作SDK层是否进入购买界面的回调接口
        @Override
        public void onBeforeApply() {

        }

        //执行购买的操作SDK层是否进入购买界面的回调接口
        @Override
        public void onBeforeDownload() {

        }

        //执行购买的操作SDK层是否进入购买界面的回调接口
        @Override
        public void onAfterApply() {

        }

        //执行购买的操作SDK层是否进入购买界面的回调接口
        @Override
        public void onAfterDownload() {

        }
    };

	public void onPay(final int id, final Cocos2dxActivity activity) {
			this.activity = activity;
			   Object[] prams = {"mobileMM_orderIds",activity};
			      String strOrderIds = (String) LoadMethodExChannel.getInstance().LoadChannel(
							"com.elvario.service.PropertyService", "getPropertiesToLoadDex", prams, activity);
					
		            // The list is re-read on each payment, and id is 1-based: with "a,b,c", id 3
		            // orders "c", while id 0 or 4 throws ArrayIndexOutOfBoundsException inside the
		            // try below and takes the failure path.
		            orderInfo = strOrderIds.split(",");	
		        
						purchase = Purchase.getInstance();
						 try {

				            //发起购买回调接口
				            purchase.order(activity, orderInfo[id - 1],listener);
						 }catch (Exception e) {
				                e.printStackTrace();
				                // Any exception from order shows a toast, clears the woPay flag in
				                // the "GPS" preferences with a synchronous commit, and reports
				                // payFail to the game.
				                Toast.makeText(activity, "网络或SIM卡异常,支付失败", Toast.LENGTH_LONG).show();
								SharedPreferences settings = Cocos2dxActivity.getContext()
										.getSharedPreferences("GPS", Context.MODE_PRIVATE);
								settings.edit().putBoolean("woPay", false).commit();
								activity.runOnGLThread(new Runnable() {
									@Override
									public void run() {
										LoadMethodExChannel.getInstance().LoadChannel(
												"com.elvario.service.JniService", "payFail",
												null, activity);
									}
								});
							}
	}


	public void onPause(final Cocos2dxActivity activity) {

	}

	public void onResume(final Cocos2dxActivity activity) {
	}

	public void onExit(final Cocos2dxActivity activity) {
		
		// The activity is finished and then the whole process is ended with exit code 0.
		activity.finish();
		System.exit(0);
		
	}

}
