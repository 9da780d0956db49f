// Stand-in for the cocos2d engine's sprite frame cache: the animation frames loaded, by file name.
package org.cocos2d.nodes;

import java.util.HashMap;
import java.util.Map;

import org.cocos2d.types.CGSize;

public class CCSpriteFrameCache {
    private static final CCSpriteFrameCache shared = new CCSpriteFrameCache();
    private final Map<String, CGSize> frames = new HashMap<String, CGSize>();

    public static CCSpriteFrameCache sharedSpriteFrameCache() {
        return shared;
    }

    public void removeSpriteFrames() {
        synchronized (frames) {
            frames.clear();
        }
    }

    /**
     * Stores only the image's size under its file name, where the engine stores a sprite frame.
     */
    void addSpriteFrame(String file) {
        CGSize size = CCTextureCache.sharedTextureCache().addImage(file);
        synchronized (frames) {
            frames.put(file, size);
        }
    }
}
