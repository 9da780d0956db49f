/*
 * Base layer that sets its content size to the 1024x768 reference, scales by the ScaleX and ScaleY
 * values from DKgamedata, centers itself and enables touch. ClearImageCache tears down its
 * children along with the shared image caches.
 */
package com.cloud.keybodrums.DKBase;

import android.util.Log;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;

public class DKlayerBase extends CCLayer 
{
	
	
	/**  creates the scene
	 */
	public static CCScene scene() {
	
		CCScene scene = CCScene.node();
		DKlayerBase layer = new DKlayerBase();
		scene.addChild(layer);
		return scene;
	}
	/** creates and initializes a DKlayerBase
	 */
	public static DKlayerBase node() {
		return new DKlayerBase();
	}
	
	public DKlayerBase() {
					
		CCScene scene = CCScene.node();
		this.setContentSize(DKgamedata.getInstance().winsize);
		this.setScaleX(DKgamedata.getInstance().ScaleX);
		this.setScaleY(DKgamedata.getInstance().ScaleY);
		
		// The scene built above is used only to read its content size. The layer is offset by half
		// the size difference, so a 1280x800 scene gives a position of (128, 16).
		this.setPosition((scene.getContentSize().width-this.getContentSize().width)/2.0f ,(scene.getContentSize().height-this.getContentSize().height)/2.0f);
		
		
		Log.w("#########" + getClass().getName(),"direc size : " + CCDirector.sharedDirector().displaySize().width + ", " + CCDirector.sharedDirector().displaySize().height);
		
		Log.w("#########" + getClass().getName(),"scene size : " + scene.getContentSize().width + ", " + scene.getContentSize().height);
		Log.w("#########" + getClass().getName(),"scene pos  : " + scene.getPosition().x + ", " + scene.getPosition().y);
		Log.w("#########" + getClass().getName(),"layer size : " + this.getContentSize().width + ", " + this.getContentSize().height);
		Log.w("#########" + getClass().getName(),"layer pos : " + this.getPosition().x + ", " + this.getPosition().y);
		Log.w("#########" + getClass().getName(),"layer scale : " + this.getScaleX() + ", " + this.getScaleY());
		Log.w("#########" + getClass().getName(),"direc landscape : " + CCDirector.sharedDirector().getLandscape());

        this.setIsTouchEnabled(true);
	}

    public void ClearImageCache(){

        // 이전 이미지를 모두 없엔다.
        removeAllChildren(true);
        // Both caches are shared across the app, so this empties them for every layer, not just
        // this one.
        CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFrames();
        CCTextureCache.purgeSharedTextureCache();
    }
	
}
