// Stand-in for the cocos2d engine's call action: calls the target's public method of that name,
// with no argument, once.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public class CCCallFunc extends CCFiniteTimeAction {
    private final Object callee;
    private final String selector;

    protected CCCallFunc(Object target, String selector) {
        this.callee = target;
        this.selector = selector;
    }

    public static CCCallFunc action(Object target, String selector) {
        return new CCCallFunc(target, selector);
    }

    @Override
    public float step(float dt) {
        try {
            callee.getClass().getMethod(selector).invoke(callee);
        } catch (Exception e) {
            // A missing or failing method throws here, out of the frame loop, while
            // cocos2d-android's call action logs the exception and goes on.
            throw new RuntimeException("CCCallFunc " + selector, e);
        }
        return dt;
    }
}
