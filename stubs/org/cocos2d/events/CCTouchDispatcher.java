// Stand-in for the cocos2d engine's touch dispatcher: hands each touch event of the view to the
// running touch-enabled layers, menus first, until one takes it.
package org.cocos2d.events;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.protocols.CCTouchDelegateProtocol;

public class CCTouchDispatcher {
    private static final CCTouchDispatcher shared = new CCTouchDispatcher();
    private final List<CCTouchDelegateProtocol> delegates = new ArrayList<CCTouchDelegateProtocol>();

    public static CCTouchDispatcher sharedDispatcher() {
        return shared;
    }

    /**
     * Takes no priority: menus go ahead of all other delegates, and the rest stay in the order
     * they were added, whereas cocos2d orders its handlers by the priority each one registers
     * with.
     */
    public synchronized void addDelegate(CCTouchDelegateProtocol delegate) {
        if (delegates.contains(delegate)) {
            return;
        }
        int i = delegates.size();
        if (delegate instanceof CCMenu) {
            i = 0;
            while (i < delegates.size() && delegates.get(i) instanceof CCMenu) {
                i++;
            }
        }
        delegates.add(i, delegate);
    }

    public synchronized void removeDelegate(CCTouchDelegateProtocol delegate) {
        delegates.remove(delegate);
    }

    public synchronized void removeAllDelegates() {
        delegates.clear();
    }

    private synchronized boolean has(CCTouchDelegateProtocol delegate) {
        return delegates.contains(delegate);
    }

    public boolean touches(MotionEvent event) {
        List<CCTouchDelegateProtocol> all;
        synchronized (this) {
            all = new ArrayList<CCTouchDelegateProtocol>(delegates);
        }
        for (CCTouchDelegateProtocol d : all) {
            // one that an earlier delegate's answer closed hears no more
            if (has(d) && dispatch(d, event)) {
                return true;
            }
        }
        return false;
    }

    private static boolean dispatch(CCTouchDelegateProtocol d, MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_POINTER_DOWN:
            return d.ccTouchesBegan(event);
        case MotionEvent.ACTION_MOVE:
            return d.ccTouchesMoved(event);
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_POINTER_UP:
            return d.ccTouchesEnded(event);
        case MotionEvent.ACTION_CANCEL:
            return d.ccTouchesCancelled(event);
        default:
            return false;
        }
    }
}
