// Stand-in for the cocos2d engine's size type: only what the game calls.
package org.cocos2d.types;

public class CGSize {
    public float width;
    public float height;

    public static CGSize make(float width, float height) {
        CGSize s = new CGSize();
        s.width = width;
        s.height = height;
        return s;
    }

    public float getHeight() {
        return height;
    }
}
