// Stand-in for the cocos2d engine's endless repeat of one action.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
    private final CCFiniteTimeAction other;

    protected CCRepeatForever(CCFiniteTimeAction action) {
        other = action;
    }

    public static CCRepeatForever action(CCFiniteTimeAction action) {
        return new CCRepeatForever(action);
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        other.start(aTarget);
    }

    @Override
    public float step(float dt) {
        float left = other.step(dt);
        // An action of no duration has shown all it has after its first run.
        while (left >= 0 && other.getDuration() > 0) {
            other.start(target);
            left = other.step(left);
        }
        return -1;
    }
}
