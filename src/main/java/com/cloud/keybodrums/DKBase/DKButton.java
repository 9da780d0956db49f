/*
 * Implements a multi-touch button that is hit-tested by colour: callers pass a colour sampled
 * under each touch, and the touch counts as on the button when that colour's hex string equals
 * touchColor. touchIndexList holds the pointer indices now on the button. The first index added
 * calls select, which plays a sound, swaps the normal sprite for the pressed one and starts an
 * animal animation, and removing the last index calls unSelect. unSelect plays a release animation
 * on the pressed sprite, then onActionFinished swaps the normal sprite back. Subclasses override
 * select, unSelect and onActionFinished and reuse the touch handling.
 */
package com.cloud.keybodrums.DKBase;

import android.util.Log;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class DKButton
{
	CCSprite normalSprite;
    CCSprite selectedSprite;
    CCAnimation animation;
    CCAnimation pauseAnimation;
    String aniName;
    CCSprite aniSprite;
    public String touchColor;
    String soundFile1;
    String soundFile2;
    CCLayer parentLayer;
    CCNode parentNode;

    /**
     * Pointer indices now pressing this button, with no duplicates; the button counts as pressed
     * while the list is non-empty.
     */
    public ArrayList<Integer> touchIndexList = new ArrayList<Integer>();

    protected int z_order;

    public DKButton()
	{

	}

    public DKButton(String file,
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
    	
    	normalSprite = CCSprite.sprite(file + "00.png");
    	normalSprite.setPosition(DKutilfn.getInstance().convertPos(pos, normalSprite.getContentSize()));

    	selectedSprite = CCSprite.sprite(file + "01.png");
    	selectedSprite.setPosition(DKutilfn.getInstance().convertPos(pos, selectedSprite.getContentSize()));

    	parentLayer.addChild(normalSprite, z_order);

    	animation = CCAnimation.animation("keboardUp", 0.1f);
    	animation.addFrame(file + "02.png");

    	pauseAnimation = CCAnimation.animation("keboardPause");
    	pauseAnimation.addFrame(file + "00.png");
    }

    /**
     * The name must be a key registered in DKCanimalsManager.init, because select passes it to
     * play, which calls play on the map result and throws NullPointerException for a missing key.
     */
    public void setAnimation(String name)
    {
    	aniName = name;
    }
    
    public void touchBegan(int color, int touchIndex, boolean bMainMusic, CCNode parent)
    {
		// Stored for subclasses that add panels to this node on release.
		parentNode = parent;
		// Integer.toHexString gives lowercase digits without leading zeros, so 0xFF0000FF
		// (-16776961) becomes "ff0000ff"; touchColor must be written the same way to match.
		String strColor = Integer.toHexString(color);
		if (strColor.equals(touchColor))
		{
			boolean bExist = false;
			Integer tempIndex;
			for (int k=0;k<touchIndexList.size();k++)
			{
				tempIndex = touchIndexList.get(k);
				if (tempIndex.intValue() == touchIndex)
				{
					bExist = true;
					break;
				}
			}
			if (!bExist)
			{
				touchIndexList.add(touchIndex);
				Log.d("TouchIndex:", "Add(Began):" + touchIndex);
				// Only the first finger presses the button; later fingers on it are just recorded.
				if (touchIndexList.size() == 1)
				{
					select(bMainMusic);
				}
			}
		}
    }

	/**
	 * Handles a finger sliding. If its index is listed but the colour under it no longer matches,
	 * the index is dropped, and the button releases when none remain. If the index is not listed
	 * and the colour matches, it is added as in touchBegan.
	 */
	public void touchMoved(int color, int touchIndex, boolean bMainMusic, CCNode parent)
	{
		Integer tempIndex;
		boolean bExist = false;

		parentNode = parent;

		for (int k=0;k<touchIndexList.size();k++)
		{
			tempIndex = touchIndexList.get(k);
			if (tempIndex.intValue() == touchIndex)
			{
				String strColor = Integer.toHexString(color);
				if (!strColor.equals(touchColor))
				{
					touchIndexList.remove(k);
					Log.d("TouchIndex:", "Remove(Move):" + touchIndex);
					if (touchIndexList.size() == 0)
					{
						unSelect();
					}
				}
				else
				{
					bExist = true;
				}
			}
		}
		if (!bExist)
		{
			String strColor = Integer.toHexString(color);
			if (strColor.equals(touchColor))
			{
				touchIndexList.add(touchIndex);
				Log.d("TouchIndex:", "Add(Began):" + touchIndex);
				if (touchIndexList.size() == 1)
				{
					select(bMainMusic);
				}
			}
		}
	}

	public void touchEnded(int color, int touchIndex)
	{
		String strColor = Integer.toHexString(color);
		// A touch that ends over another colour returns here, so its index stays listed until a
		// matching end, a cancel or a move off the colour removes it.
		if (!strColor.equals(touchColor))
		{
			return;
		}

		Integer tempIndex;
		for (int k=0;k<touchIndexList.size();k++)
		{
			tempIndex = touchIndexList.get(k);
			if (tempIndex.intValue() == touchIndex)
			{
				touchIndexList.remove(k);
				if (touchIndexList.size() == 0)
				{
					unSelect();
				}
				break;
			}
		}
	}

	public void touchCancelled(int color, int touchIndex)
	{
		String strColor = Integer.toHexString(color);
		if (!strColor.equals(touchColor))
		{
			return;
		}

		Integer tempIndex;
		for (int k=0;k<touchIndexList.size();k++)
		{
			tempIndex = touchIndexList.get(k);
			if (tempIndex.intValue() == touchIndex)
			{
				touchIndexList.remove(k);
				if (touchIndexList.size() == 0)
				{
					unSelect();
				}
				break;
			}
		}
	}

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
		parentLayer.removeChild(normalSprite, true);
		// A press during the release animation stops it and takes the pressed sprite off before
		// it is added again.
		parentLayer.removeChild(selectedSprite, true);
		parentLayer.addChild(selectedSprite, z_order);

		DKCanimalsManager.getInstance().play(aniName);
    }
   
    public void onActionFinished()
    {
		parentLayer.removeChild(selectedSprite, true);
		parentLayer.addChild(normalSprite, z_order);
		normalSprite.runAction(CCRepeatForever.action(CCAnimate.action(pauseAnimation, false)));
    }
    
    public void unSelect()
    {
    	// Stopping any earlier release sequence first leaves a single pending onActionFinished, so
    	// the normal sprite is not added twice.
    	selectedSprite.stopAllActions();

    	CCAnimate sact = CCAnimate.action(animation, false);
    	// CCCallFunc looks the method up by its name, so renaming onActionFinished breaks the
    	// callback.
    	CCCallFunc callfn = CCCallFunc.action(this, "onActionFinished");
    	CCSequence seq = CCSequence.actions(sact, callfn);
    	selectedSprite.runAction(seq);
    }
}
