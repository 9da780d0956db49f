/*
 * Forwards screen-off, unlock and ringing-call events to the overridable pause() and resume()
 * hooks, and finishes the activity when an ACTION_FINISH broadcast arrives. The screen receiver
 * and the call listener are registered from onResume to onPause. The finish receiver is registered
 * from onCreate to onDestroy.
 */
package com.cloud.keybodrums;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.cloud.keybodrums.DKBase.DKgamedata;
import com.cloud.keybodrums.DKBase.DKutilfn;

public class BaseActivity extends Activity {
    /**
     * Any subclass instance between onCreate and onDestroy finishes when this action is broadcast,
     * because finishReceiver listens for it.
     */
    protected static final String ACTION_FINISH = "com.cloud.keybodrums.action.Finish";
    
	/**
	 * Empty hooks for subclasses. resume runs on unlock and from onResume; pause runs on screen
	 * off, on a ringing call and from onPause.
	 */
	public void resume()
	{
	}
	public void pause()
	{
	}
	
	private BroadcastReceiver	 finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.w("", "######### ACTION_FINISH");
			finish();
		}
	};
	
	private BroadcastReceiver	 receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// ACTION_USER_PRESENT arrives only after the lock screen is dismissed, so resume waits
			// for unlock rather than for the screen turning on.
			if (action.equals(Intent.ACTION_USER_PRESENT))
			{
				Log.w("", "######### ACTION_USER_PRESENT");
	            resume();
				
			} else if (action.equals(Intent.ACTION_SCREEN_OFF))
			{
				Log.w("", "######### ACTION_SCREEN_OFF");
				pause();
			}
		}
	};
    
	/**
	 * Listens for ringing calls between onResume and onPause, like receiver.
	 */
	private PhoneStateListener	 callListener;

    public BaseActivity() {
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) 
    { 
       super.onConfigurationChanged(newConfig);
       DKgamedata.getInstance().checkDevice();
    }
    
	@Override
	protected void onStart() {
		super.onStart();
		
	}
    @Override
	protected void onPause() {
    	pause();    	
    	unregisterReceiver(receiver);
    	((TelephonyManager)getSystemService(TELEPHONY_SERVICE)).listen(callListener, PhoneStateListener.LISTEN_NONE);
	    DKutilfn.dismissDialog();
		super.onPause();
	}
    @Override
	protected void onResume() {
        KeyguardManager km = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);

        // While the lock screen is up, resume is left to receiver, which calls it on
        // ACTION_USER_PRESENT.
        if (!km.inKeyguardRestrictedInputMode())
        	resume();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(receiver, filter);
        
    	TelephonyManager mTelMgr;
        mTelMgr = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        callListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				switch (state)
				{
				case TelephonyManager.CALL_STATE_RINGING:
					Log.w(this.getClass().getName(), "onCallStateChanged()");
				    // Only ringing is handled, and nothing here resumes when the call ends;
				    // playback comes back through unlock or the next onResume.
				    pause();
					break;
					
				default:
					break;
				}
			}};
        mTelMgr.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
    	      
		super.onResume();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    IntentFilter filter = new IntentFilter();
	    filter.addAction(ACTION_FINISH);
		// Registered here and unregistered in onDestroy, so the finish broadcast works even while
		// the activity is paused or stopped.
		registerReceiver(finishReceiver, filter);
		super.onCreate(savedInstanceState);
		
	}
	@Override
	protected void onDestroy() {
	    unregisterReceiver(finishReceiver);
		super.onDestroy();
	}
	@Override
    public void onBackPressed(){
        // A back press does not finish the activity; the exit dialog decides.
        DKutilfn.showExitAlertDialog(this);
    }

}
