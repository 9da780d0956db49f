// Stand-in for the cocos2d engine's menu item: activate() calls the target's public method named
// by the selector, with the item as its one argument.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMenuItem extends CCNode {
    private final Object targetCallback;
    private final String selector;

    protected CCMenuItem(Object target, String selector) {
        targetCallback = target;
        this.selector = selector;
        setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
    }

    public void activate() {
        // Always invokes, since this stub keeps no enabled state, whereas a disabled cocos2d menu
        // item does nothing when activated.
        try {
            targetCallback.getClass().getMethod(selector, Object.class).invoke(targetCallback, this);
        } catch (Exception e) {
            throw new RuntimeException("menu item " + selector, e);
        }
    }

    /** The item shows nothing of its own; CCMenuItemSprite swaps its images. */
    public void selected() {
    }

    public void unselected() {
    }
}
