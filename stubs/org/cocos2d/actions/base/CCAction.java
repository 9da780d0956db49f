// Stand-in for the cocos2d engine's action base: an action that a node runs over time.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
    protected CCNode target;

    /** Starts (or restarts) the action on its node. */
    public void start(CCNode aTarget) {
        target = aTarget;
    }

    public CCNode getTarget() {
        return target;
    }

    /** Called once when the action ends by itself, not inside a repeat. */
    public void stop() {
    }

    /** Advances by dt seconds; returns the time left over once the action is done, else -1. */
    public abstract float step(float dt);
}
