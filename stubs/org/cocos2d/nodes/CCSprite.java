// Stand-in for the cocos2d engine's sprite: an image placed by its centre. It draws nothing; the
// frame it would show is the image file's name.
package org.cocos2d.nodes;

import org.cocos2d.types.CGPoint;

public class CCSprite extends CCNode {
    private String frame;

    protected CCSprite(String file) {
        setContentSize(CCTextureCache.sharedTextureCache().addImage(file));
        setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
        frame = file;
    }

    /** Loads the image now; a missing file is an error. */
    public static CCSprite sprite(String file) {
        return new CCSprite(file);
    }

    public String displayedFrame() {
        return frame;
    }

    /**
     * Content size stays as it was, unlike the engine, which resizes to the new frame.
     */
    public void setDisplayFrame(String file) {
        frame = file;
    }
}
