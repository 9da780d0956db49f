// Stand-in for the cocos2d engine's RGB colour type: only what the game calls.
package org.cocos2d.types;

public class ccColor3B {
    public int r;
    public int g;
    public int b;

    public static ccColor3B ccc3(int r, int g, int b) {
        ccColor3B c = new ccColor3B();
        c.r = r;
        c.g = g;
        c.b = b;
        return c;
    }
}
