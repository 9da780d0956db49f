// Stand-in for the cocos2d engine's scene: the root node, the window's size, placed by its corner.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCScene extends CCNode {
    protected CCScene() {
        isRelativeAnchorPoint = false;
        setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
        setContentSize(CCDirector.sharedDirector().winSize());
    }

    public static CCScene node() {
        return new CCScene();
    }
}
