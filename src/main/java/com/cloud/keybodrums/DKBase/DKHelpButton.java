/*
 * Help button: a press shows the selected image on its single sprite, and a release opens the
 * UIHelp panel on parentNode and then returns the sprite to its normal image. Here normal and
 * selected are full image file names rather than frame prefixes, and no sound is played.
 */
package com.cloud.keybodrums.DKBase;

import com.cloud.keybodrums.game.UIHelp;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class DKHelpButton extends DKButton
{
	public DKHelpButton()
	{
		super();
	}

	public DKHelpButton(String normal,
                        String selected,
                        String color,
                        CGPoint pos,
                        CCLayer parentlayer,
			int z)
	{
		z_order = z;
		touchColor = color;
		parentLayer = parentlayer;
		normalSprite = CCSprite.sprite(normal);
		normalSprite.setPosition(DKutilfn.getInstance().convertPos(pos, normalSprite.getContentSize()));

		animation = CCAnimation.animation("animation");
		animation.addFrame(selected);

		pauseAnimation = CCAnimation.animation("pause");
		pauseAnimation.addFrame(normal);

		parentLayer.addChild(normalSprite, z_order);
	}

	@Override
	public void select(boolean bMainMusic)
	{
		// Stopping the looping rest frame first lets the one-frame pressed animation show.
		normalSprite.stopAllActions();
		CCAnimate sact = CCAnimate.action(animation, false);
		normalSprite.runAction(sact);
	}

	public void gotoHelp()
	{
		UIHelp help = UIHelp.NewWithDelegate(parentLayer);
		// parentNode is the node that DKButton stored from the last touchBegan or touchMoved.
		parentNode.addChild(help, DKgamedata.zOrderUI);
	}

	@Override
	public void unSelect()
	{
		gotoHelp();
		normalSprite.runAction(CCRepeatForever.action(CCAnimate.action(pauseAnimation, false)));
	}
}
