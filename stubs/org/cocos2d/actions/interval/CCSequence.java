// Stand-in for the cocos2d engine's sequence: runs its actions one after the other, handing the
// time left over by one to the next.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCIntervalAction {
    private final CCFiniteTimeAction[] actions;
    private int current;

    protected CCSequence(CCFiniteTimeAction[] actions) {
        super(0);
        for (CCFiniteTimeAction a : actions) {
            duration += a.getDuration();
        }
        this.actions = actions;
    }

    public static CCSequence actions(CCFiniteTimeAction... actions) {
        return new CCSequence(actions);
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        current = 0;
        actions[0].start(aTarget);
    }

    @Override
    public float step(float dt) {
        while (current < actions.length) {
            dt = actions[current].step(dt);
            if (dt < 0) {
                return -1;
            }
            actions[current].stop();
            current++;
            if (current < actions.length) {
                actions[current].start(target);
            }
        }
        return dt;
    }

    /**
     * Empty in this stub, unlike cocos2d, whose sequence picks and updates its current action from
     * t here; this stub runs them in step instead.
     */
    @Override
    public void update(float t) {
    }
}
