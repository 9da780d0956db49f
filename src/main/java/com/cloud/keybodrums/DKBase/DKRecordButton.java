/*
 * Toggles a microphone recording into record.3gp under external storage, the same file the radio
 * button plays back. A press only plays the click sound, and each release flips the state. From
 * idle, it stops radio playback through the parent layer, starts recording and loops the record
 * frames. While recording, it frees the recorder and shows the idle frame.
 */
package com.cloud.keybodrums.DKBase;

import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class DKRecordButton extends DKButton{
	MediaRecorder recorder;
	/**
	 * The radio button reads this flag through its DKtitle parent and skips playback while it is
	 * true.
	 */
	public boolean bRecording = false;

	public DKRecordButton(){
		
	}
	public DKRecordButton(String file, String color, String sound, CGPoint pos, CCLayer parent, int z){
		z_order = z;
		touchColor= color;
		parentLayer = parent;
		soundFile1 = sound;
		
		// A Korean system language picks "_k.png" and any other picks "_e.png". For file "x", the
		// idle frame is "x00_k.png" and the record frames are "x01_k.png" and "x02_k.png", each
		// shown for 0.4 s.
		String langname;
		if (DKgamedata.getInstance().SysLang == DKgamedata.LANG_KOR)
			langname = "_k.png";
		else
			langname = "_e.png";
		
		normalSprite =  CCSprite.sprite(file+"00" + langname);
		normalSprite.setPosition(DKutilfn.getInstance().convertPos(pos, normalSprite.getContentSize()));
		parentLayer.addChild(normalSprite,z_order);
		
		animation = CCAnimation.animation("record",0.4f);
		animation.addFrame(file+"01" +langname);
		animation.addFrame(file+"02" +langname) ;
			
		pauseAnimation = CCAnimation.animation("pause");
		pauseAnimation.addFrame(file+"00" + langname);
	}
	@Override
	public void select(boolean bPiano) {
		EffectPlayer.getInstance().playEffect(soundFile1);
	}
	@Override
	public void unSelect() {
		if (bRecording){
			StopAnimation();
		}
		else {
			Record();
			// A recorder that could not prepare is released by Record, and the mic stays off.
			bRecording = recorder != null;
			if (bRecording) {
				normalSprite.stopAllActions();
				normalSprite.runAction(CCRepeatForever.action(CCAnimate.action(animation)));
			}
		}
	}
	//재생 중인 라디오 버튼이 있을 수 있으니 멈추고
	//녹음 시작
	void Record(){
		
		StopAnotherButton();
		recorder = new MediaRecorder();
		try {
			File sdroot = Environment.getExternalStorageDirectory();
			String strSDPath = sdroot.getAbsolutePath() +"/record.3gp";
			// MediaRecorder needs this order: source, format, encoder and output file, then
			// prepare before start.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(strSDPath);
			recorder.prepare();
			recorder.start();
			} catch (IOException e) {
			  e.printStackTrace();
			  recorder.release();
			  recorder = null;
			}
		
	}

	private void StopAnotherButton() {
		// The lookup names Integer.class, so the layer's stopRadio must take an Integer. An int
		// parameter would not match, and the call would end in the catch.
		Integer temp=new Integer(0);
			if (parentLayer!= null)
			 {
	 			try {
	 				Class<?> classes = parentLayer.getClass();
	 				Method callFunc = classes.getMethod("stopRadio",Integer.class);
	 				if (callFunc != null)
	 					callFunc.invoke(parentLayer, temp);
	 				else 
						Log.w("stopRadio", "stopRadio not found");
	 			}	catch (Exception e) {
	 						e.printStackTrace();
	 					}
	 		}
		
	}
	public void StopAnimation(){
		Stop();
		bRecording = false;
		
		normalSprite.stopAllActions();
		normalSprite.runAction(CCRepeatForever.action(CCAnimate.action(pauseAnimation)));
	}
	public void Stop(){
		if (recorder != null){
			// Stop comes before reset and release. The null guard makes a repeated call do
			// nothing.
			recorder.stop();
			recorder.reset();
			recorder.release();
			recorder = null;	
		}
	}
}
