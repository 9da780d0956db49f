// Stand-in for the cocos2d engine's menu: a touch-enabled layer of items. A touch that begins on
// an item selects it, a move tests again, and the end unselects and activates it.
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCMenu extends CCLayer {
    private CCMenuItem selectedItem;

    protected CCMenu(CCMenuItem... items) {
        if (items != null) {
            for (CCMenuItem item : items) {
                addChild(item);
            }
        }
        // Sets no position here, whereas cocos2d's menu places itself at the centre of the window.
        setIsTouchEnabled(true);
    }

    public static CCMenu menu(CCMenuItem... items) {
        return new CCMenu(items);
    }

    public CCMenuItem getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(CCMenuItem item) {
        selectedItem = item;
    }

    /** The visible item whose box, in screen space, holds the event's acting pointer. */
    private CCMenuItem itemForTouch(MotionEvent event) {
        int i = event.getActionIndex();
        CGPoint p = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(i), event.getY(i)));
        for (CCNode child : getChildren()) {
            if (child instanceof CCMenuItem && child.getVisible()) {
                CGPoint a = child.convertToWorldSpace(0, 0);
                CGPoint b = child.convertToWorldSpace(child.getContentSize().width, child.getContentSize().height);
                CGRect box = CGRect.make(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.abs(b.x - a.x), Math.abs(b.y - a.y));
                if (CGRect.containsPoint(box, p)) {
                    return (CCMenuItem) child;
                }
            }
        }
        return null;
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        if (!getVisible()) {
            return false;
        }
        CCMenuItem item = itemForTouch(event);
        if (item == null) {
            return false;
        }
        if (selectedItem != null) {
            selectedItem.unselected();
        }
        selectedItem = item;
        item.selected();
        return true;
    }

    @Override
    public boolean ccTouchesMoved(MotionEvent event) {
        if (selectedItem == null) {
            return false;
        }
        CCMenuItem item = itemForTouch(event);
        if (item != selectedItem) {
            selectedItem.unselected();
            selectedItem = item;
            if (item != null) {
                item.selected();
            }
        }
        return true;
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        if (selectedItem == null) {
            return false;
        }
        CCMenuItem item = selectedItem;
        selectedItem = null;
        item.unselected();
        item.activate();
        return true;
    }

    @Override
    public boolean ccTouchesCancelled(MotionEvent event) {
        if (selectedItem == null) {
            return false;
        }
        selectedItem.unselected();
        selectedItem = null;
        return true;
    }
}
