// Stand-in for the cocos2d engine's action manager. The director's frame loop advances every
// running action by the time elapsed. The song timer of the game starts actions from its own
// thread, so every call holds one lock, and actions are advanced from a copy of the list.
package org.cocos2d.actions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCActionManager {
    private static final CCActionManager shared = new CCActionManager();

    private final List<CCAction> actions = new ArrayList<CCAction>();
    private final Set<CCNode> paused = new HashSet<CCNode>();

    public static CCActionManager sharedManager() {
        return shared;
    }

    public synchronized void addAction(CCAction action, CCNode target, boolean pausedTarget) {
        if (pausedTarget) {
            paused.add(target);
        }
        action.start(target);
        actions.add(action);
    }

    public synchronized void removeAllActions(CCNode target) {
        for (int i = actions.size() - 1; i >= 0; i--) {
            if (actions.get(i).getTarget() == target) {
                actions.remove(i);
            }
        }
    }

    public synchronized void pauseTarget(CCNode target) {
        paused.add(target);
    }

    public synchronized void resumeTarget(CCNode target) {
        paused.remove(target);
    }

    public synchronized void removeAll() {
        actions.clear();
        paused.clear();
    }

    /** Advances the actions of targets that are not paused; a finished action is dropped. */
    public void update(float dt) {
        List<CCAction> due = new ArrayList<CCAction>();
        synchronized (this) {
            for (CCAction a : actions) {
                if (!paused.contains(a.getTarget())) {
                    due.add(a);
                }
            }
        }
        for (CCAction a : due) {
            synchronized (this) {
                // stopped or paused by an action that ran before it in this frame
                if (!actions.contains(a) || paused.contains(a.getTarget())) {
                    continue;
                }
            }
            if (a.step(dt) >= 0) {
                synchronized (this) {
                    actions.remove(a);
                }
                a.stop();
            }
        }
    }
}
