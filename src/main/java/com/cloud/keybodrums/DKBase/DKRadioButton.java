package com.cloud.keybodrums.DKBase;

import android.media.MediaPlayer;
import android.os.Environment;

import com.cloud.keybodrums.game.DKtitle;

import java.io.File;
import java.io.IOException;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

/**
 * Toggle that plays back record.3gp from external storage, the file DKRecordButton writes.
 */
public class DKRadioButton extends DKButton {
	public boolean bPlaying = false;
	MediaPlayer mp;
	
	public DKRadioButton(){
		
	}
	public DKRadioButton(String file, String color, String sound, CGPoint pos, CCLayer parent, int z){
		z_order = z;
		touchColor= color;
		parentLayer = parent;
		soundFile1 = sound;
		String langname;
		if (DKgamedata.getInstance().SysLang == DKgamedata.LANG_KOR)
			langname = "_k.png";
		else
			langname = "_e.png";

		
		// Image names are file + frame + language suffix. For example, "radio" with SysLang 0
		// gives "radio00_k.png".
		normalSprite =  CCSprite.sprite(file+"00" + langname);
		normalSprite.setPosition(DKutilfn.getInstance().convertPos(pos, normalSprite.getContentSize()));
		parentLayer.addChild(normalSprite,z_order);

		animation = CCAnimation.animation("play",0.4f);
		animation.addFrame(file + "01" + langname);
		animation.addFrame(file + "02" + langname);
	 	
		pauseAnimation = CCAnimation.animation("pause");
		pauseAnimation.addFrame(file +"00" + langname);

	}
	@Override
	public void select(boolean bPiano) {
		EffectPlayer.getInstance().playEffect(soundFile1);
	}
	@Override
	public void unSelect() {
		if (bPlaying){
			StopAnimation();
		}
		else {
			//녹음 중이 아닐 때만 배경음을 멈추고 녹음 파일을 재생한다.
			DKtitle parent=(DKtitle)parentLayer;
			if (parent.recordButton.bRecording == false){
				Play();

				// A recording that could not be opened leaves mp null: nothing plays, so the music
				// goes on and the button stays paused.
				if (mp != null) {
					DKBGMManager.getInstance().BgmEnded();
					bPlaying = true;

					normalSprite.stopAllActions();
					normalSprite.runAction(CCRepeatForever.action(CCAnimate.action(animation)));
				}
			}
		}
	}
	/**
	 * Creates a new MediaPlayer each time; Stop() releases it, and so does a file that can't be
	 * opened, at once. On completion the listener returns the button to its paused frame.
	 */
	void Play(){
		mp = new MediaPlayer();
		try {
			  File sdroot = Environment.getExternalStorageDirectory();
			  String strSDPath = sdroot.getAbsolutePath() +"/record.3gp";;
			mp.setDataSource(strSDPath);
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer arg0) {
					StopAnimation();
				}
			});
			mp.prepare();
			mp.start();
			} catch (IOException e) {
			  e.printStackTrace();
			  mp.release();
			  mp = null;
			}
	}
	public void Stop(){
		if (mp != null){
			mp.stop();
			mp.release();
			mp = null;
		}
	}
	public void StopAnimation(){
		Stop();

		bPlaying = false;
		normalSprite.stopAllActions();
		normalSprite.runAction( CCRepeatForever.action(CCAnimate.action(pauseAnimation)));
	}
	
	
}
