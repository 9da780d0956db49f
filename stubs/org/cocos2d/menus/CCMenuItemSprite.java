// Stand-in for the cocos2d engine's sprite menu item: shows its normal image, and its selected
// image while selected. Both images are its children and cover its box.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMenuItemSprite extends CCMenuItem {
    private final CCNode normalImage;
    private final CCNode selectedImage;

    /**
     * disabledSprite is ignored here, whereas cocos2d shows it while the item is disabled.
     */
    protected CCMenuItemSprite(CCNode normalSprite, CCNode selectedSprite, CCNode disabledSprite, CCNode target, String selector) {
        super(target, selector);
        normalImage = normalSprite;
        selectedImage = selectedSprite;
        setContentSize(normalSprite.getContentSize());
        for (CCNode image : new CCNode[] { normalSprite, selectedSprite }) {
            image.setAnchorPoint(CGPoint.ccp(0, 0));
            image.setPosition(0, 0);
            addChild(image);
        }
        selectedSprite.setVisible(false);
    }

    public static CCMenuItemSprite item(CCNode normalSprite, CCNode selectedSprite, CCNode target, String selector) {
        return new CCMenuItemSprite(normalSprite, selectedSprite, null, target, selector);
    }

    public CCNode getNormalImage() {
        return normalImage;
    }

    @Override
    public void selected() {
        super.selected();
        normalImage.setVisible(false);
        selectedImage.setVisible(true);
    }

    @Override
    public void unselected() {
        super.unselected();
        normalImage.setVisible(true);
        selectedImage.setVisible(false);
    }
}
