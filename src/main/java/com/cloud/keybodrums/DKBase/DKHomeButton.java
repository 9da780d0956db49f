/*
 * Home button: a press plays soundFile1 and shows the selected image. The release ends the
 * background music, asks the parent layer through reflection to stop its radio and recording, and
 * loads the intro stage. The sprite then loops the normal image.
 */
package com.cloud.keybodrums.DKBase;

import android.util.Log;

import com.cloud.keybodrums.game.DKtitle;

import java.lang.reflect.Method;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class DKHomeButton extends DKButton
{
	public DKHomeButton()
	{
		super();
	}

	public DKHomeButton(String normal,
                        String selected,
                        String sound,
                        String color,
                        CGPoint pos,
                        CCLayer parentlayer,
			int z)
	{
		soundFile1 = sound;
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
		EffectPlayer.getInstance().playEffect(soundFile1);
		normalSprite.stopAllActions();
		CCAnimate sact = CCAnimate.action(animation, false);
		normalSprite.runAction(sact);
	}

	private void StopAnotherButton()
	{
		Integer temp = new Integer(0);
		if (parentLayer != null)
		{
			try
			{
				Class<?> cls = parentLayer.getClass();
				// Both calls pass 0 and need public methods taking an Integer on the layer's
				// class; any lookup or call failure is printed and ignored.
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
			// A separate try block keeps a missing or failing stopRadio from skipping stopRecord.
			try
			{
				Class<?> cls = parentLayer.getClass();
				Method invocation = cls.getMethod("stopRecord",Integer.class);
				if (invocation != null)
				{
					invocation.invoke(parentLayer, temp);
				}
				else
				{
					Log.w("stopRecord","stopRecord not found");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	public void gotoHome()
	{
		// Runs on every release, with no check of whether music is playing, unlike the book
		// button.
		DKBGMManager.getInstance().BgmEnded();
		StopAnotherButton();
		DKtitle.LoadStage(DKgamedata.LOAD_INTRO);
	}
	
	@Override
	public void unSelect()
	{
		gotoHome();
		normalSprite.runAction(CCRepeatForever.action(CCAnimate.action(pauseAnimation, false)));
	}
}
