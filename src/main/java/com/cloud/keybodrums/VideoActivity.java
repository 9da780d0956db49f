/*
 * Plays, full screen and in landscape, the video asset named by the "fileName" intent extra on a
 * SurfaceView. surfaceCreated builds and prepares a MediaPlayer, onPrepared seeks to the saved
 * position, and onSeekComplete starts playback. pause and the back press store the position in
 * seek, so resume or a new surface continues from there. A tap, completion of the video or the
 * inherited finish broadcast closes the activity.
 */
package com.cloud.keybodrums;

import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import com.cloud.keybodrums.DKBase.DKutilfn;
import com.cloud.keybodrums.DKBase.EffectPlayer;
import com.cloud.keybodrums.game.DKtitle;

import java.io.IOException;

import org.cocos2d.nodes.CCDirector;

public class VideoActivity extends BaseActivity implements SurfaceHolder.Callback,
MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {

	// video
	private LinearLayout 	mLayout;
    private MediaPlayer 	mp = null;
    private SurfaceView 	surfaceView = null;
    private SurfaceHolder 	holder = null;
    /**
     * Position in milliseconds from getCurrentPosition; 0 means start from the beginning.
     */
    private int	   			seek = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		// Set video as LANDSCAPE
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		Log.w("#########" + this.getClass().getName(), "direc size : " + CCDirector.sharedDirector().displaySize().width + ", " + CCDirector.sharedDirector().displaySize().height);
		Log.w("#########" + this.getClass().getName(), "direc landscape : " + CCDirector.sharedDirector().getLandscape());
		
        // video layout
        mLayout = new LinearLayout(this);
        mLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
        mLayout.setGravity(Gravity.CENTER);
        setContentView(mLayout);
		
        // surface view
        surfaceView=new SurfaceView(this);
        mLayout.addView(surfaceView);
        surfaceView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
        holder = surfaceView.getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        
	}
	@Override
	  public void onConfigurationChanged(Configuration newConfig) {
	       if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

	       } else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

	       } else {

	       }
	      super.onConfigurationChanged(newConfig);
	  } 
	@Override
    public void pause()
    {
    	// The position is recorded only while playing, so an already paused player keeps the
    	// earlier seek.
    	if (mp != null && mp.isPlaying()) {
    		// Calculate current position for restart
    		seek = mp.getCurrentPosition();
    		
    		mp.pause();
    	}
        super.pause();
    }
    
    @Override
    protected void onDestroy() {
        // super.onDestroy runs first and unregisters finishReceiver before the player is released.
        super.onDestroy();

		if (mp != null) {
			if(mp.isPlaying()){
				mp.stop();
			}
			mp.release();
			mp = null;			
		}
		
		DKutilfn.showLoadingIcon(false);
    }

    public void stop() {

    	// Pauses rather than releases; release happens in onDestroy or surfaceDestroyed.
    	EffectPlayer.getInstance().stopEffect();
    	if (mp != null && mp.isPlaying()) {
    		mp.pause();
    	}
    	this.finish();
	}


	@Override
	public void onPrepared(MediaPlayer mp) {
		// Continues from the saved position, or from 0 on first play.
		mp.seekTo(seek);
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		// Starting only after the seek finishes keeps playback from briefly running at the old
		// position.
		mp.start();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		EffectPlayer.getInstance().stopEffect();
    	this.finish();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning true marks the error as handled, so MediaPlayer does not follow it with
		// onCompletion and the activity stays open.
		return true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	    // Asset path supplied by whoever started this activity.
	    String fileName = this.getIntent().getStringExtra("fileName");
 	    
	    mp = new MediaPlayer();
	    AssetFileDescriptor afd = null;
        try {
			afd = getResources().getAssets().openFd(fileName);
		} catch (IOException e) {
		}
        mp.setDisplay(surfaceView.getHolder());
        
        try {
        	mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        	// The player keeps its own copy of the descriptor.
        	afd.close();
 
        	// Synchronous prepare, run on the UI thread inside the surface callback.
        	mp.prepare();
			// Without looping, the end of the video reaches onCompletion and finishes the
			// activity.
			mp.setLooping(false);
  	        mp.setOnPreparedListener(this);
	        mp.setOnErrorListener(this);
	        mp.setOnCompletionListener(this);
	        mp.setOnSeekCompleteListener(this);
	        
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The player goes with its surface; surfaceCreated makes a new one that starts from seek.
		if (mp != null) {
			mp.release();
			mp = null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    // Lifting a finger ends the video, except while DKtitle.isLoadingStage() is true.
	    if(event.getAction() == MotionEvent.ACTION_UP && !DKtitle.isLoadingStage())  stop();
	    return super.onTouchEvent(event);
	}
	@Override
	public void onBackPressed() {
		
    	EffectPlayer.getInstance().stopEffect();
    	if (mp != null && mp.isPlaying()) {
    		// Calculate current position for restart
    		seek = mp.getCurrentPosition();
    		mp.pause();
    	}
        // The position is saved first, so if the dialog is dismissed, resume continues from seek.
        DKutilfn.showExitAlertDialog(this);
	}
	@Override
	public void resume() {
		// Starts the player and then jumps to seek. After surfaceDestroyed mp is null, so the
		// restart goes through surfaceCreated instead.
		if (mp != null) {
			mp.start();
			mp.seekTo(seek);
		}
        super.resume();
	}
}
