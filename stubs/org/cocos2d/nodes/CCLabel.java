// Stand-in for the cocos2d engine's text label. The game only declares a field of this type.
package org.cocos2d.nodes;

/**
 * Holds no string, unlike the engine's label, which stores and renders text.
 */
public class CCLabel extends CCNode {
}
