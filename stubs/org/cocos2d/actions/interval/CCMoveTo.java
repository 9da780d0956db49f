// Stand-in for the cocos2d engine's move to a position.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCIntervalAction {
    private final CGPoint end;
    private CGPoint startPosition;

    protected CCMoveTo(float d, CGPoint pos) {
        super(d);
        end = pos;
    }

    public static CCMoveTo action(float d, CGPoint pos) {
        return new CCMoveTo(d, pos);
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        startPosition = aTarget.getPosition();
    }

    @Override
    public void update(float t) {
        target.setPosition(startPosition.x + (end.x - startPosition.x) * t, startPosition.y + (end.y - startPosition.y) * t);
    }
}
