// Stand-in for the cocos2d engine's scene-graph node. It draws nothing: it keeps the tree, the
// placement and the running state that the game's code and the stand-in's touch and action code read.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCNode {
    public CCNode parent_;
    private final List<CCNode> children = new ArrayList<CCNode>();
    private int zOrder;
    private int tag = -1;
    private boolean visible = true;
    private boolean running;
    private CGPoint position = CGPoint.ccp(0, 0);
    private CGPoint anchorPoint = CGPoint.ccp(0, 0);
    private CGSize contentSize = CGSize.make(0, 0);
    private float scaleX = 1;
    private float scaleY = 1;
    private ccColor3B color = ccColor3B.ccc3(255, 255, 255);
    private int opacity = 255;
    /** True: placed by its anchor point (sprites, items). False: by its bottom-left corner (layers, scenes). */
    protected boolean isRelativeAnchorPoint = true;

    public void addChild(CCNode child) {
        addChild(child, child.zOrder);
    }

    /** Keeps children in z order, a new child after those of the same z. A child with a parent moves. */
    public void addChild(CCNode child, int z) {
        if (child.parent_ != null) {
            child.parent_.removeChild(child, false);
        }
        child.zOrder = z;
        int i = 0;
        synchronized (children) {
            while (i < children.size() && children.get(i).zOrder <= z) {
                i++;
            }
            children.add(i, child);
        }
        child.parent_ = this;
        if (running) {
            child.onEnter();
        }
    }

    public void removeChild(CCNode child, boolean cleanup) {
        synchronized (children) {
            if (!children.remove(child)) {
                return;
            }
        }
        if (child.running) {
            child.onExit();
        }
        if (cleanup) {
            child.cleanup();
        }
        child.parent_ = null;
    }

    public void removeAllChildren(boolean cleanup) {
        for (CCNode child : getChildren()) {
            removeChild(child, cleanup);
        }
    }

    public void removeFromParentAndCleanup(boolean cleanup) {
        if (parent_ != null) {
            parent_.removeChild(this, cleanup);
        }
    }

    /** A copy, in z order. */
    public List<CCNode> getChildren() {
        synchronized (children) {
            return new ArrayList<CCNode>(children);
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void onEnter() {
        for (CCNode child : getChildren()) {
            child.onEnter();
        }
        running = true;
        CCActionManager.sharedManager().resumeTarget(this);
    }

    public void onExit() {
        CCActionManager.sharedManager().pauseTarget(this);
        running = false;
        for (CCNode child : getChildren()) {
            child.onExit();
        }
    }

    /** Stops the actions of this node and of all below it. */
    public void cleanup() {
        stopAllActions();
        for (CCNode child : getChildren()) {
            child.cleanup();
        }
    }

    /** An action run on a node that is not running waits for its onEnter. */
    public CCAction runAction(CCAction action) {
        CCActionManager.sharedManager().addAction(action, this, !running);
        return action;
    }

    public void stopAllActions() {
        CCActionManager.sharedManager().removeAllActions(this);
    }

    /** Maps a point of this node's own space (bottom-left origin) to the screen's GL space. */
    public CGPoint convertToWorldSpace(float x, float y) {
        // Rotation and skew play no part, unlike the engine's node transform; only position,
        // anchor point and scale are applied.
        CGPoint p = CGPoint.ccp(x, y);
        for (CCNode n = this; n != null; n = n.parent_) {
            float ax = n.anchorPoint.x * n.contentSize.width;
            float ay = n.anchorPoint.y * n.contentSize.height;
            float ox = n.isRelativeAnchorPoint ? 0 : ax;
            float oy = n.isRelativeAnchorPoint ? 0 : ay;
            p = CGPoint.ccp(n.position.x + ox + n.scaleX * (p.x - ax), n.position.y + oy + n.scaleY * (p.y - ay));
        }
        return p;
    }

    public void setPosition(CGPoint pos) {
        position = CGPoint.ccp(pos.x, pos.y);
    }

    public void setPosition(float x, float y) {
        position = CGPoint.ccp(x, y);
    }

    /** A copy: changing it moves nothing until it is set back. */
    public CGPoint getPosition() {
        return CGPoint.ccp(position.x, position.y);
    }

    public void setAnchorPoint(CGPoint anchor) {
        anchorPoint = CGPoint.ccp(anchor.x, anchor.y);
    }

    public void setContentSize(CGSize size) {
        contentSize = CGSize.make(size.width, size.height);
    }

    public CGSize getContentSize() {
        return CGSize.make(contentSize.width, contentSize.height);
    }

    public void setScale(float scale) {
        scaleX = scale;
        scaleY = scale;
    }

    public void setScaleX(float scale) {
        scaleX = scale;
    }

    public void setScaleY(float scale) {
        scaleY = scale;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public void setColor(ccColor3B color) {
        this.color = color;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }
}
