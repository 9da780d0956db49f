/*
 * Shows the Default.png splash and stops any music, then after a 0.1 s action delay calls init by
 * name, which initializes the animal and BGM managers, hides this layer and loads the LOAD_INTRO
 * stage. scene() wraps a new instance in a fresh scene.
 */
package com.cloud.keybodrums.game;

import com.cloud.keybodrums.DKBase.DKBGMManager;
import com.cloud.keybodrums.DKBase.DKCanimalsManager;
import com.cloud.keybodrums.DKBase.DKgamedata;
import com.cloud.keybodrums.DKBase.DKlayerBase;
import com.cloud.keybodrums.DKBase.DKutilfn;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class Logo extends DKlayerBase {
	

			public static CCScene scene()
			{
				CCScene scene = CCScene.node();
		
				Logo layer = new Logo();
			
				// add layer as a child to scene
				scene.addChild(layer);
		
				// return the scene
				return scene;
			}
			 
			public static Logo node() { return new Logo(); }
		 
			public Logo() 
			{
				super();
				
				CCSprite sprite = CCSprite.sprite("Default.png");
				CGPoint pos = DKutilfn.getInstance().convertPos(CGPoint.make(0, 0), sprite.getContentSize());
				sprite.setPosition(pos);
				addChild(sprite,0);
				
				CCDelayTime delay2 = CCDelayTime.action(0.1f);
				CCCallFunc timerClc = CCCallFunc.action(this , "init");	
				
				CCSequence seq = CCSequence.actions(delay2, timerClc);
				
				// The delay moves the manager setup out of the constructor, so it runs only once
				// this layer's actions are being ticked.
				this.runAction(seq);
				
				DKutilfn.stopBGM();
			}
			
			public void init()
			{
				DKCanimalsManager.getInstance().init();
				DKBGMManager.getInstance().init();
				// Called last, so the stage switch happens only after both managers are
				// initialized.
				stopTimer();
			}
			
			public void stopTimer(){
				setVisible(false);
				DKtitle.LoadStage(DKgamedata.LOAD_INTRO);
			}

	
}
