// Stand-in for the cocos2d engine's layer: the window's size, placed by its corner, scaled about
// its centre. While touch-enabled and running it hears the view's touches.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.protocols.CCTouchDelegateProtocol;
import org.cocos2d.types.CGPoint;

public class CCLayer extends CCNode implements CCTouchDelegateProtocol {
    private boolean isTouchEnabled;

    public CCLayer() {
        isRelativeAnchorPoint = false;
        setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
        setContentSize(CCDirector.sharedDirector().winSize());
    }

    public void setIsTouchEnabled(boolean enabled) {
        isTouchEnabled = enabled;
        if (enabled && isRunning()) {
            CCTouchDispatcher.sharedDispatcher().addDelegate(this);
        } else if (!enabled) {
            CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
        }
    }

    @Override
    public void onEnter() {
        if (isTouchEnabled) {
            CCTouchDispatcher.sharedDispatcher().addDelegate(this);
        }
        super.onEnter();
    }

    @Override
    public void onExit() {
        CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
        super.onExit();
    }

    public boolean ccTouchesBegan(MotionEvent event) {
        return false;
    }

    public boolean ccTouchesMoved(MotionEvent event) {
        return false;
    }

    public boolean ccTouchesEnded(MotionEvent event) {
        return false;
    }

    public boolean ccTouchesCancelled(MotionEvent event) {
        return false;
    }
}
