// Stand-in for the cocos2d engine's ease out: runs its action with time t mapped to t^(1/rate).
package org.cocos2d.actions.ease;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

public class CCEaseOut extends CCIntervalAction {
    private final CCIntervalAction other;
    private final float rate;

    protected CCEaseOut(CCIntervalAction action, float rate) {
        super(action.getDuration());
        other = action;
        this.rate = rate;
    }

    public static CCEaseOut action(CCIntervalAction action, float rate) {
        return new CCEaseOut(action, rate);
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        other.start(aTarget);
    }

    @Override
    public void stop() {
        other.stop();
    }

    @Override
    public void update(float t) {
        other.update((float) Math.pow(t, 1 / rate));
    }
}
