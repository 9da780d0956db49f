/*
 * Builds one song's menu item from two copies of an image, white for normal and grey (115) for
 * pressed, plus a label image. Activation calls "SelectBGM" on the BGMSelect target, and the tag
 * identifies the song.
 */
package com.cloud.keybodrums.DKBase;

import com.cloud.keybodrums.game.BGMSelect;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class DKSongButton {
	static float labelX = 100;
	static float labelY = 90;
	int tag_;
	DKMenuItemSprite p;
	DKScrollView parentLayer;
	
	public DKSongButton() {
		
	}
	public DKSongButton(String file, String text,CGPoint pos, DKScrollView parentlayer,
			BGMSelect target, int tag, int z){
		
		this.tag_ = tag;
		CCSprite temp = CCSprite.sprite(file);
		CCSprite temp2 = CCSprite.sprite(file);
		temp.setColor(ccColor3B.ccc3(255, 255, 255));
		temp2.setColor(ccColor3B.ccc3(115, 115, 115));
		
		p = DKMenuItemSprite.item(temp,temp2,target,"SelectBGM");
		p.setTag(this.tag_);
		p.setPosition(DKutilfn.getInstance().convertPos(pos, p.getContentSize()));
		// DKMenuItemSprite toggles this sprite's visibility, so it must be set here.
		p.selectedSprite = temp2;
		
		CCSprite sub = CCSprite.sprite(text);
		
		// Placed in the item's local coordinates, so the label moves with the item.
		sub.setPosition(CGPoint.make(labelX,labelY));
		p.addChild(sub);

	}
	public DKMenuItemSprite getMenuItem(){
		return p;
	}
	public int getTag(){
		return tag_;
	}

}
