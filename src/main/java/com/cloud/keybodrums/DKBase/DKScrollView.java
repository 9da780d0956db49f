/*
 * Holds song buttons in a DKMenu that is added to the parent layer and delegates its touches to
 * that layer. move shifts the strip sideways, clamped to x between -1600 and 0.
 */
package com.cloud.keybodrums.DKBase;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.types.CGPoint;

public class DKScrollView extends CCLayer {
	/**
	 * Keeps the wrappers. Only their menu items go into the menu.
	 */
	ArrayList<DKSongButton> buttonList = new ArrayList<DKSongButton>();
	CCLayer parentLayer;
	DKMenu menu;
	float[] currentX;
	
	public DKScrollView() {
		menu  = DKMenu.menu();
	}
	
	public DKScrollView(CCLayer parent) {
		menu  = DKMenu.menu();
		menu.setPosition(CGPoint.ccp(0,0));
		parent.addChild(menu);
		
		menu.setDelegate(parent);
	}
	
	public void addChild(DKSongButton button){
		buttonList.add(button);
		menu.addChild(button.getMenuItem());
	}

	/**
	 * Subtracts targetX from x. For example, x = -100 and targetX = 50 give -150, while targetX =
	 * -200 gives 100, which is clamped to 0.
	 */
	public void move(float targetX) {
		CGPoint curPos = menu.getPosition();
		curPos.x -= targetX;
		if (curPos.x < -1600)
			curPos.x = -1600;
		
		if (curPos.x > 0)
			curPos.x = 0;

		menu.setPosition(curPos);
	}

	
}
