/*
 * Drum pad built on DKButton's touch tracking. A hit plays one of two sounds, swaps in the pressed
 * sprite and starts a random set of animals. The release plays two frames on the pressed sprite
 * before onActionFinished restores the normal sprite. Sprites are removed with cleanup set to
 * false throughout.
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

public class DKDrumButton extends DKButton
{
	public DKDrumButton()
	{
		super();
	}

	public DKDrumButton(String normal,
                        String color,
                        String sound1,
                        String sound2,
                        CGPoint pos,
                        CCLayer parent,
			int z)
	{
		z_order = z;
		touchColor = color;
		parentLayer = parent;
		soundFile1 = sound1;
		soundFile2 = sound2;

		normalSprite = CCSprite.sprite(normal + "00.png");
		normalSprite.setPosition(DKutilfn.getInstance().convertPos(pos, normalSprite.getContentSize()));

		selectedSprite = CCSprite.sprite(normal + "01.png");
		selectedSprite.setPosition(DKutilfn.getInstance().convertPos(pos,
																	 selectedSprite.getContentSize()));

		parentLayer.addChild(normalSprite, z_order);

		// Release frames 02 and then 03 run at 0.1 s each, about 0.2 s before onActionFinished
		// runs.
		animation = CCAnimation.animation("animation", 0.1f);
		animation.addFrame(normal + "02.png");
		animation.addFrame(normal + "03.png");

		pauseAnimation = CCAnimation.animation("pause");
		pauseAnimation.addFrame(normal + "00.png");
	}

	@Override
	public void select(boolean bMainMusic)
	{
		if (bMainMusic)
		{
			EffectPlayer.getInstance().playEffect(soundFile1);
		}
		else
		{
			EffectPlayer.getInstance().playEffect(soundFile2);
		}

		parentLayer.removeChild(normalSprite, false);
		// A hit during the release animation stops it and takes the pressed sprite off before it
		// is added again.
		selectedSprite.stopAllActions();
		parentLayer.removeChild(selectedSprite, false);
		parentLayer.addChild(selectedSprite, z_order);

		// A hit starts random animals instead of the aniName animal that the base select plays.
		DKCanimalsManager.getInstance().playRandom();
	}

	@Override
    public void onActionFinished()
	{
		parentLayer.removeChild(selectedSprite, false);
		parentLayer.addChild(normalSprite, z_order);
		normalSprite.runAction(CCRepeatForever.action(CCAnimate.action(pauseAnimation, false)));
	}

	@Override
	public void unSelect()
	{
		// Clearing an unfinished release first leaves only one queued onActionFinished.
		selectedSprite.stopAllActions();
		CCAnimate sact = CCAnimate.action(animation, false);
		CCCallFunc callfn = CCCallFunc.action(this, "onActionFinished");
		CCSequence seq = CCSequence.actions(sact, callfn);
		selectedSprite.runAction(seq);
	}
}
