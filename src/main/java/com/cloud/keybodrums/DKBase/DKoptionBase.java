/*
 * Popup layer that pauses an owning layer while it is shown and slides in and out from above. The
 * delegate constructor calls onExit on the owner and then the initDat hook. fadein ends by calling
 * geton to re-enable touch, and fadeout ends by calling getoff, which detaches the popup and calls
 * onEnter on the owner.
 */
package com.cloud.keybodrums.DKBase;

import android.view.MotionEvent;

import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class DKoptionBase extends DKlayerBase {
	
	protected Object _delegate;
	
	public static DKoptionBase NewWithDelegate(Object del)
	{
		return new DKoptionBase(del);
			
	}
	
	public DKoptionBase() 
	{
		
	}
	
	public DKoptionBase(Object del)
	{
		_delegate = del;
		// pause the owning layer while this popup is shown
		DKlayerBase layer = (DKlayerBase) _delegate;
        
        layer.onExit();

        
        // initDat runs inside this constructor, before any subclass field initializers, so an
        // override must not depend on subclass fields that are set there.
        initDat();
        
		
	}
	
	public void initDat() {
		
		// overridden by subclasses
	}
	
	public void geton()
	{
		this.setIsTouchEnabled(true);
			
	}
	
	public void getoff() {

        this.removeFromParentAndCleanup(true);
       
        // resume the owning layer
         DKlayerBase layer = (DKlayerBase) _delegate;
         layer.onEnter();

		
	}
	
	public void fadein()
	{
		this.setIsTouchEnabled(false);
       	
       	
        CGPoint point = this.getPosition();
        CGSize size = this.getContentSize();
       	
       	// start above and slide down into place
       	this.setPosition(CGPoint.ccp(point.x, size.height));
       	
       	CCEaseOut ease = CCEaseOut.action(CCMoveTo.action(0.3f, CGPoint.ccp(point.x,point.y)), 2.5f);
       	
        // The callback is looked up by method name, so renaming geton or getoff breaks these
        // sequences.
        CCCallFunc callfn = CCCallFunc.action(this, "geton");
        
        CCSequence seq = CCSequence.actions(ease ,callfn);
        
        this.runAction(seq);

	}
		
	public void fadeout()
	{
		this.setIsTouchEnabled(false);
		
        // Stops a fadein that is still running, so its geton callback cannot re-enable touch while
        // the popup is leaving.
        this.stopAllActions();
        
		CGPoint point = this.getPosition();
    	CGSize size = this.getContentSize();

        // slide out, then remove via getoff
        CCEaseOut ease = CCEaseOut.action(CCMoveTo.action(0.4f, CGPoint.ccp(point.x,size.height)), 2.5f);
      
        CCCallFunc callfn = CCCallFunc.action(this, "getoff");
        
        CCSequence seq = CCSequence.actions(ease ,callfn);
        
        this.runAction(seq);
 
	}
		
	CCMenuItemSprite MakeBtn(String filename, CCNode del, String sel)
	{
		CCSprite sprite = CCSprite.sprite(filename);
		CCSprite sprite2 = CCSprite.sprite(filename);
		
		sprite.setColor(ccColor3B.ccc3(255, 255, 255));
		sprite2.setColor(ccColor3B.ccc3(255, 140, 140));
		
		CCMenuItemSprite p = CCMenuItemSprite.item(sprite,sprite2,del,sel);
		return p;
	}
    /**
     * Undoes the layer transform by dividing the GL point by ScaleX and ScaleY, then subtracting
     * the letterbox offsets. With a scale of 1.25 and no offset, x 640 becomes 512.
     */
    public CGPoint getTouchPos(MotionEvent event)
    {
        CGPoint touchPoint = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
        touchPoint.x  = (touchPoint.x/DKgamedata.getInstance().ScaleX);
        touchPoint.y  = (touchPoint.y/DKgamedata.getInstance().ScaleY);
        touchPoint.x  = touchPoint.x - DKgamedata.getInstance().LayerOffsetX;	
        touchPoint.y  = touchPoint.y - DKgamedata.getInstance().LayerOffsetY;
        return touchPoint;
    }
}
