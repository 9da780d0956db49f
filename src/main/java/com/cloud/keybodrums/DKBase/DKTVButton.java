/*
 * The animation runs from construction. The release uses parentNode, a DKButton field separate
 * from parentLayer, as the container and adds the TV layer at zOrderUI with parentLayer as its
 * delegate.
 */
package com.cloud.keybodrums.DKBase;

import android.util.Log;

import com.cloud.keybodrums.game.TVSelect;

import java.lang.reflect.Method;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

/**
 * Looping animated button with no stopped state. A touch plays its sound; the release stops the
 * radio and opens the TV selection layer.
 */
public class DKTVButton extends DKButton{
	public DKTVButton(){
		
	}
	public DKTVButton(String file, String color, String sound, CGPoint pos, CCLayer parent, int z){
		z_order = z;
		touchColor= color;
		parentLayer = parent;
		soundFile1 = sound;

		normalSprite =  CCSprite.sprite(file+"00.png");
		normalSprite.setPosition(DKutilfn.getInstance().convertPos(pos, normalSprite.getContentSize()));
		
		animation = CCAnimation.animation("tv",0.15f);
		// Frames 00 to 24 at 0.15 s each make a loop of about 3.75 s.
		for ( int i=0; i< 25;i++){
			if(i< 10)
				animation.addFrame(file+"0"+i +".png");
			else
				animation.addFrame(file+i + ".png");
		}
		normalSprite.runAction(CCRepeatForever.action(CCAnimate.action(animation)));
		parentLayer.addChild(normalSprite,z_order);
	}

	@Override
	public void select(boolean bPianoSound) {
	  EffectPlayer.getInstance().playEffect(soundFile1);
	}
	@Override
	public void unSelect() {
		// Must come first so that any radio playback ends before the TV layer opens.
		StopAnotherButton();
		parentNode.addChild(TVSelect.NewWithDelegate(parentLayer), DKgamedata.zOrderUI);
	}

	private void StopAnotherButton() {
		// The lookup names Integer.class, so the parent's stopRadio must take an Integer.
		// Otherwise getMethod throws and the catch prints the trace.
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

}
