// Stand-in for the cocos2d engine's director. It draws nothing: it runs one scene at a time and a
// frame loop on the main thread that advances the running actions by the time elapsed.
package org.cocos2d.nodes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
    private static final CCDirector shared = new CCDirector();

    private Context context;
    private CGSize winSize = CGSize.make(0, 0);
    private int deviceOrientation;
    private double animationInterval = 1 / 60.0;
    private boolean paused;
    private CCScene runningScene;
    private CCScene nextScene;
    private Handler handler;
    private long lastTime;

    private final Runnable frame = new Runnable() {
        public void run() {
            long now = SystemClock.uptimeMillis();
            float dt = (now - lastTime) / 1000f;
            lastTime = now;
            drawScene(dt);
            if (handler != null) {
                handler.postDelayed(this, Math.max(1, (long) (animationInterval * 1000)));
            }
        }
    };

    public static CCDirector sharedDirector() {
        return shared;
    }

    /** The window is the display's size in pixels, known at once, before any layout. */
    public void attachInView(View view) {
        context = view.getContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        winSize = CGSize.make(dm.widthPixels, dm.heightPixels);
    }

    Context context() {
        return context;
    }

    public CGSize winSize() {
        return CGSize.make(winSize.width, winSize.height);
    }

    public CGSize displaySize() {
        return winSize();
    }

    /** 0 and 1 are the portrait orientations, 2 and 3 the landscape ones. */
    public void setDeviceOrientation(int orientation) {
        deviceOrientation = orientation;
    }

    public boolean getLandscape() {
        return deviceOrientation >= 2;
    }

    /**
     * Ignored in this stub, whereas in cocos2d true draws a frames-per-second counter on screen.
     */
    public void setDisplayFPS(boolean show) {
    }

    public void setAnimationInterval(double interval) {
        animationInterval = interval;
    }

    /** The view's top-left origin, y down, to the scene's bottom-left origin, y up. */
    public CGPoint convertToGL(CGPoint p) {
        // Flips y only, whatever the orientation, whereas cocos2d's director also swaps and turns
        // the axes for the landscape orientations.
        return CGPoint.ccp(p.x, winSize.height - p.y);
    }

    public CCScene getRunningScene() {
        return runningScene;
    }

    public void runWithScene(CCScene scene) {
        runningScene = scene;
        scene.onEnter();
        handler = new Handler(Looper.getMainLooper());
        lastTime = SystemClock.uptimeMillis();
        handler.post(frame);
    }

    /** The swap waits for the next frame. */
    public void replaceScene(CCScene scene) {
        nextScene = scene;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** Stops the loop and drops the scene; the next attachInView and runWithScene start afresh. */
    public void end() {
        if (handler != null) {
            handler.removeCallbacks(frame);
            handler = null;
        }
        if (runningScene != null) {
            runningScene.onExit();
            runningScene.cleanup();
        }
        runningScene = null;
        nextScene = null;
        paused = false;
        CCActionManager.sharedManager().removeAll();
        CCTouchDispatcher.sharedDispatcher().removeAllDelegates();
    }

    private void drawScene(float dt) {
        if (nextScene != null) {
            CCScene old = runningScene;
            runningScene = nextScene;
            nextScene = null;
            if (old != null) {
                old.onExit();
                old.cleanup();
            }
            runningScene.onEnter();
        }
        if (!paused) {
            CCActionManager.sharedManager().update(dt);
        }
    }
}
