// Stand-in for the cocos2d engine's point type: only what the game calls.
package org.cocos2d.types;

public class CGPoint {
    public float x;
    public float y;

    public CGPoint() {
    }

    public static CGPoint ccp(float x, float y) {
        CGPoint p = new CGPoint();
        p.x = x;
        p.y = y;
        return p;
    }

    public static CGPoint make(float x, float y) {
        return ccp(x, y);
    }
}
