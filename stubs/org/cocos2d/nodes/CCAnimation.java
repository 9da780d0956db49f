// Stand-in for the cocos2d engine's animation: a list of image frames and the time each shows.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

public class CCAnimation {
    private final List<String> frames = new ArrayList<String>();
    private final float delay;

    protected CCAnimation(float delay) {
        this.delay = delay;
    }

    /**
     * The name is not kept in this stub, whereas cocos2d's animation stores it.
     */
    public static CCAnimation animation(String name) {
        return new CCAnimation(0);
    }

    public static CCAnimation animation(String name, float delay) {
        return new CCAnimation(delay);
    }

    /** Loads the image now; a missing file is an error. */
    public void addFrame(String file) {
        CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrame(file);
        frames.add(file);
    }

    public List<String> frames() {
        return frames;
    }

    public float getDelay() {
        return delay;
    }
}
