package com.cloud.keybodrums;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.cloud.keybodrums.DKBase.DKgamedata;
import com.cloud.keybodrums.DKBase.DKutilfn;
import com.cloud.keybodrums.DKBase.SoundPlayer;
import com.cloud.keybodrums.DKBase.VideoMng;
import com.cloud.keybodrums.game.Logo;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

/**
 * Main game screen hosting the cocos2d GL view. pause() and resume() drive the shared director and
 * the sound players.
 */
public class KeybodrumsActivity extends BaseActivity {
	
	/**
	 * Static so getContext() can hand out this activity without a reference to it; set in
	 * onCreate.
	 */
	static Context context = null;

	protected CCGLSurfaceView	_glSurfaceView;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// don't show the title bar
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		
		// don't show the status bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
		// turn the screen on
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                             WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		
		// set the current context
		context = this;
		
		// Must come after the window feature and flag calls above, because requestWindowFeature
		// throws once content has been set.
		setSurfaceView();
		initData();
		
		// After a configuration change this is "loaded", so the director keeps its running scene
		// and the logo is not restarted. On a fresh start it is null and Logo runs.
		if (!"loaded".equals(getLastNonConfigurationInstance()))
		{
			CCScene scene = Logo.scene();	
			CCDirector.sharedDirector().runWithScene(scene);	
		}
	}
	/**
	 * Marker read back in onCreate; any other value restarts from the logo scene.
	 */
	@Override
	  public Object onRetainNonConfigurationInstance() {
		Log.w("", "########################################");
		Log.w("", "onRetainNonConfigurationInstance()");
	    return "loaded";
	  }
	  @Override
	  public void onConfigurationChanged(Configuration newConfig) {
	      super.onConfigurationChanged(newConfig);
	  } 
	

	public void setSurfaceView() {
		
		_glSurfaceView = new CCGLSurfaceView(this);

		// attach the openglView to the director
		setContentView(_glSurfaceView);
		CCDirector.sharedDirector().attachInView(_glSurfaceView);
		
		//
		// Apply modifications on the shared director
		//
		
		// set landscape mode
		CCDirector.sharedDirector().setDeviceOrientation(2);
		
		// hide the FPS display
		CCDirector.sharedDirector().setDisplayFPS(false);

		// set FPS at 60
		CCDirector.sharedDirector().setAnimationInterval(1/60.0f);
		
	}
	public void initData() {

		// Display name of the language in the current locale (e.g. "English"), not its ISO code.
		String Language = getResources().getConfiguration().locale.getDisplayLanguage();
		
		// Set before the init calls, because asset readers such as DKBGMManager.init open files
		// through DKgamedata.getAssets().
		DKgamedata.setAssets(getAssets());
		DKgamedata.getInstance().setLanguage(Language);
		DKgamedata.getInstance().init();
		DKutilfn.getInstance().init();
		VideoMng.getInstance().init(this);
	}
	
	@Override
	public void onStart()
	{
		CCDirector.sharedDirector().resume();
		super.onStart();
	}
	

	@Override
	public void pause()
	{
		CCDirector.sharedDirector().pause();

		SoundPlayer.getInstance().pauseSound();
			
		super.pause();
	}
	@Override
	public void resume()
	{
		CCDirector.sharedDirector().resume();
		SoundPlayer.getInstance().resumeSound();
	    DKutilfn.getInstance().resumeBGM();

		super.resume();
	}

	@Override
	public void onStop()
	{
		// Pauses here as well, because the screen-off receiver is already unregistered by onPause.
		CCDirector.sharedDirector().pause();
		SoundPlayer.getInstance().pauseSound();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Shuts down the shared director and frees all loaded sounds; the logo scene runs again
		// only from a fresh onCreate. A configuration change keeps both for the new activity.
		if (!isChangingConfigurations()) {
			CCDirector.sharedDirector().end();
			SoundPlayer.getInstance().realesAllSounds();
		}

		super.onDestroy();
	}

	public static Context getContext() {
		return context;
	}
}
