// Stand-in for the cocos2d engine's action with a duration, the kind a sequence chains.
package org.cocos2d.actions.base;

public abstract class CCFiniteTimeAction extends CCAction {
    protected float duration;

    public float getDuration() {
        return duration;
    }
}
