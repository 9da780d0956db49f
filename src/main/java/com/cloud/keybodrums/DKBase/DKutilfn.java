/*
 * Static helpers shared across scenes: y-flips against the 1024x768 reference, background music
 * tracking through SoundPlayer, a delayed loading spinner, an exit confirmation dialog, button
 * builders, an in-place shuffle and a rectangle helper. init must run before the spinner or dialog
 * helpers, because they post their work through the handlers it creates. The current music track
 * is held in curBgmname, where a zero length means no track.
 */
package com.cloud.keybodrums.DKBase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.cloud.keybodrums.BaseActivity;
import com.cloud.keybodrums.KeybodrumsActivity;

import java.util.Random;

import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class DKutilfn {
	private static DKutilfn				gameutil						= new DKutilfn();
	private static AlertDialog alertDialog;
	private static String             			curBgmname = "";
	private static Handler 				alertHandler = null;
	private static Handler 				progressShowHandler = null;
	private static Handler 				progressHideHandler = null;
	private static DKProgressDialog 	progress = null;

	
	protected    CGSize 				winSize = DKgamedata.getInstance().winsize;
	protected	  float fScale = 1.0f;
	protected	  float fXoffset = 0.0f;
	
	private DKutilfn ()
	{
		 fXoffset = Math.abs(fXoffset);

	}
	
	public static DKutilfn getInstance()
	{		
		return gameutil;
	}

	public void init()
	{
		// Each Handler binds to the calling thread's Looper, so init belongs on the UI thread,
		// where the posted dialog code must run.
		alertHandler = new Handler();
		progressShowHandler = new Handler();
		progressHideHandler = new Handler();
	}
	public CGSize getWinSize()
	{
		return winSize;
	}
	
	public float getfScale()
	{
		return fScale;
	}
	
	public float getfXoffset()
	{
		return fXoffset;
	}


	/**
	 * This method, convertPos(pos) and convertPosOnly(pos) all flip y against 768, so (50, 100)
	 * becomes (50, 668).
	 */
	public CGPoint convertUIViewToGLPos(CGPoint UIViewPosA) {
    	CGPoint GLPos = CGPoint.ccp( UIViewPosA.x, winSize.height  -  UIViewPosA.y);
		return GLPos;
    }
	
	public CGPoint convertPos(CGPoint pos)
	{
		CGPoint dpos;
		
		float oy = winSize.height - pos.y;

        dpos = CGPoint.ccp( pos.x, oy);
        
        return dpos;
	}

    // top-left position to center point in GL coordinates
    public CGPoint convertPos(CGPoint pos, CGSize ss)
	{
		CGPoint dpos;
		
		float oy = winSize.height - pos.y;

        dpos = CGPoint.ccp( pos.x, oy);

        // Moves from the top-left corner to the center. A position of (10, 100) with size 200x50
        // first becomes (10, 668), then (110, 643).
        dpos.x += ss.width/2;
        dpos.y -= ss.height/2;
		
		return dpos;
	}
	
	// flips y only
	public CGPoint convertPosOnly(CGPoint pos)
	{
		CGPoint dpos;
		
		float oy = winSize.height - pos.y;

        dpos = CGPoint.ccp( pos.x, oy);

		
		return dpos;
	}

	// top-left position to bottom-left origin in GL coordinates
	public CGPoint convertPosOnly(CGPoint pos, CGSize ss)
	{
		CGPoint dpos;
		
		float oy = winSize.height - pos.y;

        // Subtracting the height turns the flipped top edge into the bottom edge, so (10, 100)
        // with height 50 gives (10, 618).
        dpos = CGPoint.ccp( pos.x, oy-ss.height);

		
		return dpos;
	}

	
	public static void playBGM(String filename)
	{
		Log.w("DKutilfn","playBGM : " + filename);
		// Playback restarts only when the name changes or the tracked track has stopped, so
		// repeating the same name leaves a playing track alone. Otherwise the old track is
		// stopped, and the new one is preloaded, looped and set to 0.35 volume.
		if( !curBgmname.equals(filename) || SoundPlayer.getInstance().isPlayingSound(curBgmname) == false) {
			
			if(curBgmname.length() > 0)
				SoundPlayer.getInstance().stopSound(curBgmname);
			curBgmname = filename;
		       
			SoundPlayer.getInstance().preloadSound(curBgmname);
			SoundPlayer.getInstance().playSound(curBgmname, true);
			SoundPlayer.getInstance().setSoundVolume(curBgmname, 0.35f);

		}
	}

	public void resumeBGM()
	{
		if(curBgmname.length() > 0)
			SoundPlayer.getInstance().playSound(curBgmname, true);
	}
	
	public static void stopBGM()
	{	
		
		SoundPlayer.getInstance().stopSound();
		
		// Clearing the name makes resumeBGM do nothing and ensures the next playBGM starts
		// playback.
		curBgmname = "";
	}
	
	public static void showLoadingIcon(boolean bShow)
	{
		if(bShow) {
			// Both branches wait 100 ms. Showing creates a dialog only when none is visible, and
			// hiding dismisses only a visible one, so repeated calls do not stack spinners.
			progressShowHandler.postDelayed(new Runnable() {
                public void run()
                {
                	if(progress == null || progress.isShowing() == false)
                	{
						progress = DKProgressDialog.show(KeybodrumsActivity.getContext(), "", "", true, true, null);
						progress.show();
                	}
                }
            }, 100);
		}
		else {
			progressHideHandler.postDelayed(new Runnable() {
                public void run()
                {
                	if(progress != null && progress.isShowing())
                		progress.dismiss();
                }
            }, 100);
		}
	}
	public static CCMenuItemSprite MakeBtn(String filename, CCNode del, String sel)
	{
		CCSprite sprite = CCSprite.sprite(filename);
		CCSprite sprite2 = CCSprite.sprite(filename);
		
		sprite.setColor(ccColor3B.ccc3(255, 255, 255));
		// The pressed state is the same image tinted grey.
		sprite2.setColor(ccColor3B.ccc3(150, 150, 150));
		
		CCMenuItemSprite p = CCMenuItemSprite.item(sprite,sprite2,del,sel);
		return p;
	}
	public static DKMenuItemSprite MakeBtnDK(String normal, CCSprite selected, CCNode del, String sel)
	{
		CCSprite sprite = CCSprite.sprite(normal);
		CCSprite sprite2 = CCSprite.sprite(normal);
		
		sprite.setColor(ccColor3B.ccc3(255, 255, 255));
		sprite2.setColor(ccColor3B.ccc3(255, 255, 255));
		
		DKMenuItemSprite p = DKMenuItemSprite.item(sprite, sprite2,del,sel);
		
		// Both built sprites stay white, and the passed sprite is stored separately in
		// selectedSprite.
		p.selectedSprite = selected;
		return p;
	}
	
	public static void showExitAlertDialog(final BaseActivity context) 
	{

		final String yes =  "YES";
		final String no =  "NO";
		String title =  "";
		String message =  "ARE YOU SURE YOU WANT TO QUIT?";

		
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(yes,
		                new DialogInterface.OnClickListener() {

		                    public void onClick(DialogInterface dialog, int whichButton)
		                    {
		                		// ask the app to finish via broadcast
		                		Intent finishBroadcastIntent = new Intent("com.cloud.keybodrums.action.Finish");
		                		// YES asks the app to finish by sending a broadcast, while NO and
		                		// cancel both call resume on the activity.
		                		context.sendBroadcast(finishBroadcastIntent);
		                    }

		                });
		builder.setNegativeButton(no, new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int whichButton) {
		                         context.resume();
		                    }
		                });

		builder.setOnCancelListener(new DialogInterface.OnCancelListener(){
		    public void onCancel(DialogInterface dialog) {
		    	context.resume();
		    }
		});


		alertHandler.postDelayed(new Runnable() {
            public void run()
            {           	
            	
            	// Any earlier dialog is dismissed first, so alertDialog only ever tracks the
            	// dialog shown here.
            	dismissDialog();
            	alertDialog = builder.show();           	
           	
            }
        }, 100);
		
		
	}
	public static void dismissDialog() {
		if (alertDialog != null) {
			alertDialog.dismiss();
			alertDialog = null;
		}
	}

	/**
	 * In-place Fisher-Yates shuffle of the first num entries. num must not exceed the array
	 * length, and a num of 0 does nothing. Each step swaps index i with a random index from i to
	 * num-1, so the last step always swaps an entry with itself.
	 */
	public static void MakeSuffle(int[] randomize, int num) {
	    
		int temp;
		Random rnd = new Random();
		
		for (int i = 0; i < num; i++) {
			
			int t = rnd.nextInt(num-i);
		    temp = randomize[i];
		    randomize[i] = randomize[t + i];
		    randomize[t + i] = temp;
		}
	    
	}
	public static CGRect CGRectMakeDL(float xx, float yy, float swidth, float sheight)
	{
		
			CGSize	                   winsize = DKgamedata.getInstance().winsize;

			// Turns a top-left origin rectangle into a bottom-left one. For example, (0, 0, 100,
			// 50) gives an origin y of 768 - 0 - 50 = 718.
			float y = winsize.height - yy - sheight;
			
			CGRect rawrc = new CGRect();
			
			
			rawrc.origin.x = xx;
			rawrc.origin.y = y;
			rawrc.size.width = swidth;
			rawrc.size.height = sheight;
			
			return rawrc;
	}
	
}
