/*
 * Holds one animal sprite that, on play, runs its numbered frames once and then rests on frame 00.
 * The constructor only builds the sprite; setParent must add it to a layer before it shows.
 */
package com.cloud.keybodrums.DKBase;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class DKCanimals
{
	CCSprite aniSprite;
	int zOrder;
    CCAnimation animation;
    CCAnimation pauseAnimation;
	
	public DKCanimals()
	{
		
	}
	public DKCanimals(String filename,
						CGPoint pos,
						int aniCount,
						int z)
	{
		zOrder = z;
		aniSprite = CCSprite.sprite(filename + "00.png");
    	aniSprite.setPosition(DKutilfn.getInstance().convertPos(pos, aniSprite.getContentSize()));
    	animation = CCAnimation.animation("animation", 0.1f);
    	pauseAnimation = CCAnimation.animation("pause");
    	pauseAnimation.addFrame(filename + "00.png");
    	// Frame numbers are padded to two digits: with aniCount 10 the files are 01 to 09 and then
    	// 10, and at 0.1 s per frame the run lasts about 1 s.
    	for (int i=1;i<=aniCount;i++)
    	{
    		String file;
    		if (i<10)
    		{
    			file = filename + "0" + i + ".png";
    		}
    		else
    		{
    			file = filename + i + ".png";
    		}
    		animation.addFrame(file);
    	}
	}
	public void setParent(CCLayer parent)
	{
		parent.addChild(aniSprite, zOrder);
	}
	public void play()
	{
		// Stopping first lets a new play restart the run, and it also ends the looping rest frame.
		aniSprite.stopAllActions();
    	CCAnimate sact = CCAnimate.action(animation, false);
    	CCCallFunc callfn = CCCallFunc.action(this, "onActionFinished");
    	CCSequence seq = CCSequence.actions(sact, callfn);
    	aniSprite.runAction(seq);
	}
	public void onActionFinished()
	{
		aniSprite.runAction(CCRepeatForever.action(CCAnimate.action(pauseAnimation, false)));
	}
}
