// Stand-in for the cocos2d engine's rectangle type: only what the game calls.
package org.cocos2d.types;

public class CGRect {
    public CGPoint origin = new CGPoint();
    public CGSize size = new CGSize();

    public static CGRect make(float x, float y, float width, float height) {
        CGRect r = new CGRect();
        r.origin.x = x;
        r.origin.y = y;
        r.size.width = width;
        r.size.height = height;
        return r;
    }

    /** Left and bottom edges inside, right and top edges outside. */
    public static boolean containsPoint(CGRect rect, CGPoint point) {
        return point.x >= rect.origin.x && point.x < rect.origin.x + rect.size.width
                && point.y >= rect.origin.y && point.y < rect.origin.y + rect.size.height;
    }
}
