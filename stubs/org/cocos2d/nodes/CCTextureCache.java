// Stand-in for the cocos2d engine's texture cache. It keeps, for each image file loaded, its
// pixel size, read from the game's assets through the attached view's AssetManager; no pixels.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.cocos2d.types.CGSize;

public class CCTextureCache {
    private static final CCTextureCache shared = new CCTextureCache();
    private final Map<String, CGSize> textures = new HashMap<String, CGSize>();

    public static CCTextureCache sharedTextureCache() {
        return shared;
    }

    public static void purgeSharedTextureCache() {
        synchronized (shared.textures) {
            shared.textures.clear();
        }
    }

    /** The image's size; a file that is missing or no image is an error, as in the engine. */
    CGSize addImage(String file) {
        synchronized (textures) {
            CGSize size = textures.get(file);
            if (size == null) {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                // Returns a size where the engine's addImage returns a texture; inJustDecodeBounds
                // makes decodeStream fill only outWidth and outHeight.
                bounds.inJustDecodeBounds = true;
                try (InputStream in = CCDirector.sharedDirector().context().getAssets().open(file)) {
                    BitmapFactory.decodeStream(in, null, bounds);
                } catch (IOException e) {
                    throw new IllegalArgumentException("cannot load image " + file, e);
                }
                if (bounds.outWidth <= 0) {
                    throw new IllegalArgumentException("not an image: " + file);
                }
                size = CGSize.make(bounds.outWidth, bounds.outHeight);
                textures.put(file, size);
            }
            return size;
        }
    }
}
