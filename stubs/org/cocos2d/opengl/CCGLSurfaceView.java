// Stand-in for the cocos2d engine's GL view: a plain View that draws nothing and hands each touch
// event to the touch dispatcher.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.events.CCTouchDispatcher;

public class CCGLSurfaceView extends View {
    public CCGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CCTouchDispatcher.sharedDispatcher().touches(event);
        return true;
    }
}
