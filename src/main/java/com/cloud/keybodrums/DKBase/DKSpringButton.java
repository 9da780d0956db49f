/*
 * A button that loops an 11-frame animation while bPlaying is set and otherwise shows its first
 * frame. start and stop change only the visuals. A touch during play stops the animation and also
 * stops the background music, and a release does nothing.
 */
package com.cloud.keybodrums.DKBase;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class DKSpringButton extends DKButton {

	boolean bPlaying = false;
	
	public DKSpringButton(){
		
	}
	public DKSpringButton(String file, String color, CGPoint pos, CCLayer parent, int z ){
		z_order = z;
		touchColor= color;
		parentLayer = parent;

		String langname;
		if (DKgamedata.getInstance().SysLang == DKgamedata.LANG_KOR)
			langname = "_k.png";
		else
			langname = "_e.png";

		normalSprite =  CCSprite.sprite(file+"00" + langname);
		normalSprite.setPosition(DKutilfn.getInstance().convertPos(pos, normalSprite.getContentSize()));
		
		pauseAnimation = CCAnimation.animation("pause");
		pauseAnimation.addFrame(file+"00" + langname);

		animation = CCAnimation.animation("spring",0.1f);
		// The zero prefix below 10 gives two-digit names 00 to 10. At 0.1 s per frame, one cycle
		// lasts about 1.1 s.
		for ( int i=0; i< 11;i++){
			if(i< 10)
				animation.addFrame(file+"0"+i + langname);
			else
				animation.addFrame(file+i + langname);
		}
		parentLayer.addChild(normalSprite,z_order);
	}
	public void start(){
		bPlaying = true;
		normalSprite.stopAllActions();
		normalSprite.runAction(CCRepeatForever.action(CCAnimate.action(animation)));
		
	}
	/**
	 * Unlike stop, this also stops the background music.
	 */
	public void stopByTouch(){
		stop();
		DKBGMManager.getInstance().BgmStop();
	}
	public void stop(){
		bPlaying = false;
		normalSprite.stopAllActions();
		normalSprite.runAction( CCRepeatForever.action(CCAnimate.action(pauseAnimation)));
	}
	@Override
	public void select(boolean bPiano) {
		if (bPlaying)
			stopByTouch();
	}
	@Override
	public void unSelect() {
		
	}
}
