// Stand-in for the cocos2d engine's touch protocol: the four calls a touch-enabled layer answers.
package org.cocos2d.protocols;

import android.view.MotionEvent;

public interface CCTouchDelegateProtocol {
    /** Returns true when the touch is taken, which ends its dispatch. */
    boolean ccTouchesBegan(MotionEvent event);

    boolean ccTouchesMoved(MotionEvent event);

    boolean ccTouchesEnded(MotionEvent event);

    boolean ccTouchesCancelled(MotionEvent event);
}
