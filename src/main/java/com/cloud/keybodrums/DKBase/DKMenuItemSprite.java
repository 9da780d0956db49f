/*
 * A sprite menu item that also shows or hides a separately held selectedSprite as it is selected
 * and unselected. item() builds one with no disabled image.
 */
package com.cloud.keybodrums.DKBase;

import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class DKMenuItemSprite extends CCMenuItemSprite{
	/**
	 * Must be assigned before the first touch, or selected() throws. DKSongButton assigns the same
	 * sprite it passes as the selected image.
	 */
	public CCSprite selectedSprite;
	
	protected DKMenuItemSprite(CCNode normalSprite, CCNode selectedSprite,
			CCNode disabledSprite, CCNode target, String selector) {
		super(normalSprite, selectedSprite, disabledSprite, target, selector);
		
	}
	
	public static DKMenuItemSprite item(CCNode normalSprite, CCNode selectedSprite,CCNode target, String selector) {
		return new DKMenuItemSprite(normalSprite,selectedSprite,null,target,selector);
	}
	
	@Override
	public void activate() {
		super.activate();
	}
	
	@Override
	public void selected() {
		super.selected();
		selectedSprite.setVisible(true);
	}
	
	@Override
	public void unselected() {
		super.unselected();
		selectedSprite.setVisible(false);
	}

}
