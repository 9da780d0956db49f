// Stand-in for the cocos2d engine's spawn: runs its actions at the same time.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSpawn extends CCIntervalAction {
    private final CCFiniteTimeAction[] actions;
    private boolean[] done;

    protected CCSpawn(CCFiniteTimeAction[] actions) {
        super(0);
        for (CCFiniteTimeAction a : actions) {
            duration = Math.max(duration, a.getDuration());
        }
        this.actions = actions;
    }

    public static CCSpawn actions(CCFiniteTimeAction... actions) {
        return new CCSpawn(actions);
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        done = new boolean[actions.length];
        for (CCFiniteTimeAction a : actions) {
            a.start(aTarget);
        }
    }

    /**
     * Empty in this stub, unlike cocos2d, whose spawn passes t on to its actions here; this stub
     * advances them in step instead.
     */
    @Override
    public void update(float t) {
    }

    @Override
    public float step(float dt) {
        for (int i = 0; i < actions.length; i++) {
            if (!done[i]) {
                done[i] = actions[i].step(dt) >= 0;
                if (done[i]) {
                    actions[i].stop();
                }
            }
        }
        return super.step(dt);
    }
}
