// Stand-in for the cocos2d engine's frame animation: shows each frame of the animation on the
// sprite for the animation's delay, and puts the sprite's earlier frame back at the end if asked.
package org.cocos2d.actions.interval;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CCAnimate extends CCIntervalAction {
    private final List<String> frames;
    private final boolean restoreOriginalFrame;
    private String originalFrame;

    protected CCAnimate(List<String> frames, float delay, boolean restore) {
        super(frames.size() * delay);
        this.frames = frames;
        this.restoreOriginalFrame = restore;
    }

    public static CCAnimate action(CCAnimation anim) {
        return action(anim, true);
    }

    public static CCAnimate action(CCAnimation anim, boolean restoreOriginalFrame) {
        return new CCAnimate(anim.frames(), anim.getDelay(), restoreOriginalFrame);
    }

    /** The same frames backwards. */
    public CCAnimate reverse() {
        List<String> backwards = new ArrayList<String>(frames);
        Collections.reverse(backwards);
        return new CCAnimate(backwards, frames.isEmpty() ? 0 : duration / frames.size(), restoreOriginalFrame);
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        originalFrame = ((CCSprite) aTarget).displayedFrame();
    }

    @Override
    public void stop() {
        if (restoreOriginalFrame) {
            ((CCSprite) target).setDisplayFrame(originalFrame);
        }
    }

    @Override
    public void update(float t) {
        CCSprite sprite = (CCSprite) target;
        if (!frames.isEmpty()) {
            sprite.setDisplayFrame(frames.get(Math.min(frames.size() - 1, (int) (t * frames.size()))));
        }
    }
}
