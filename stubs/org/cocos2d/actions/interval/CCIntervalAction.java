// Stand-in for the cocos2d engine's action that runs over a fixed time, eased by update(t), t from 0 to 1.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public abstract class CCIntervalAction extends CCFiniteTimeAction {
    protected float elapsed;

    protected CCIntervalAction(float d) {
        duration = d;
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        elapsed = 0;
    }

    @Override
    public float step(float dt) {
        elapsed += dt;
        update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
        return elapsed >= duration ? elapsed - duration : -1;
    }

    public abstract void update(float t);
}
