/*
 * Drives a button whose press plays a three-frame animation and a sound, and whose release plays
 * those frames backwards and then opens the BGMSelect panel. It uses DKButton's touch tracking,
 * which calls select for the first touch and unSelect when the last touch leaves. It keeps one
 * sprite and changes its frames rather than swapping in a second sprite. The release needs
 * parentNode to have been set by touchBegan or touchMoved.
 */
package com.cloud.keybodrums.DKBase;

import android.util.Log;

import com.cloud.keybodrums.game.BGMSelect;

import java.lang.reflect.Method;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class DKBookButton extends DKButton
{
	CCAnimation drumAnimation;
	public DKBookButton()
	{
		super();
	}

	public DKBookButton(String normal, 
    		String color,
    		String sound1, 
    		CGPoint pos,
    		CCLayer parentlayer,
			int z)
	{
		z_order = z;
		touchColor = color;
		parentLayer = parentlayer;
		soundFile1 = sound1;

		normalSprite = CCSprite.sprite(normal + "00.png");
		normalSprite.setPosition(DKutilfn.getInstance().convertPos(pos, normalSprite.getContentSize()));

		parentLayer.addChild(normalSprite, z_order);

		// Frames 00, 01 and 02 run at 0.06 s each, so a press lasts about 0.18 s, and unSelect
		// plays the same frames in reverse.
		animation = CCAnimation.animation("animation", 0.06f);
		animation.addFrame(normal + "00.png");
		animation.addFrame(normal + "01.png");
		animation.addFrame(normal + "02.png");

		pauseAnimation = CCAnimation.animation("pause");
		pauseAnimation.addFrame(normal + "00.png");
	}

	@Override
	public void select(boolean bMainMusic)
	{
		// Plays soundFile1 whatever bMainMusic is, since this button has no second sound.
		EffectPlayer.getInstance().playEffect(soundFile1);
		normalSprite.stopAllActions();
		CCAnimate sact = CCAnimate.action(animation, false);
		normalSprite.runAction(sact);
	}

	public void gotoBGMSelect()
	{
		// The selector opens only while no background track is playing; otherwise a release just
		// runs the animation.
		if (!DKBGMManager.getInstance().isPlaying())
		{
			StopAnotherButton();
			BGMSelect bgmSelect = BGMSelect.NewWithDelegate(parentLayer);
			parentNode.addChild(bgmSelect, DKgamedata.zOrderUI);
		}
	}

	@Override
    public void onActionFinished()
	{
		normalSprite.runAction(CCRepeatForever.action(CCAnimate.action(pauseAnimation, false)));
	}

	private void StopAnotherButton()
	{
		Integer temp = new Integer(0);
		if (parentLayer != null)
		{
			try
			{
				Class<?> cls = parentLayer.getClass();
				// getMethod finds only public methods, so stopRadio(Integer) must be public on the
				// layer's class; a failed lookup or call ends in the catch and is only printed.
				Method invocation = cls.getMethod("stopRadio",Integer.class);
				if (invocation != null)
				{
					invocation.invoke(parentLayer, temp);
				}
				else
				{
					Log.w("stopRadio","stopRadio not found");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	@Override
	public void unSelect()
	{
		CCAnimate sact = CCAnimate.action(animation, false);
		CCCallFunc callfn = CCCallFunc.action(this, "onActionFinished");
		CCSequence seq = CCSequence.actions(sact.reverse(), callfn);
		normalSprite.runAction(seq);

		gotoBGMSelect();
	}
}
