/*
 * Touch handling for a cocos2d menu that first passes every touch event to an optional delegate
 * layer and then runs its own handling. The delegate's handler is found by reflection: a public
 * method with the same name that takes a MotionEvent. Moves work differently from the other
 * events. They clear the current highlight and skip the base menu, so when a finger drags across
 * items, as in the song scroll view, no item is still highlighted when it lifts.
 */
package com.cloud.keybodrums.DKBase;

import android.util.Log;
import android.view.MotionEvent;

import java.lang.reflect.Method;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;

public class DKMenu extends CCMenu {
	/**
	 * Set through setDelegate. While this is null, touches reach only the menu itself.
	 */
	CCLayer delegate;
	boolean bTouch = false;
	protected DKMenu(CCMenuItem ... items) {
		super(items);
		
	}
	
	public static DKMenu menu() {
		// The cast selects the varargs array parameter, so the base menu receives a null array
		// rather than an array that holds one null item.
		return new DKMenu((CCMenuItem[]) null);
	}
	
	public static  DKMenu menu(CCMenuItem... items) {
		return new DKMenu(items);
	}
	
	public void setDelegate(CCLayer obj){
		delegate = obj;
		
	}
	public boolean ccTouchesBegan(MotionEvent arg0) {
		if (delegate != null){
			try {
 				Class<?> classes = delegate.getClass();
 				// getMethod sees only public methods, inherited ones included. It throws instead
 				// of returning null when nothing matches, so a delegate without the handler ends
 				// in the catch with a printed trace.
 				Method callFunc = classes.getMethod("ccTouchesBegan", MotionEvent.class);
 				if (callFunc != null)
 					callFunc.invoke(delegate, arg0);
 				else 
 					Log.w("DKMenu", "ccTouchesBegan not found");
 			}	catch (Exception e) {
 						e.printStackTrace();
 					}
		}
		// Runs whether or not the delegate call succeeded.
		return super.ccTouchesBegan(arg0);
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		if (delegate != null){
			try {
 				Class<?> classes = delegate.getClass();
 				Method callFunc = classes.getMethod("ccTouchesMoved", MotionEvent.class);
 				if (callFunc != null)
 					callFunc.invoke(delegate, event);
 				else 
 					Log.w("DKMenu", "ccTouchesMoved not found");
 			}	catch (Exception e) {
 						e.printStackTrace();
 					}
		}

		// Any move drops the pressed item's highlight and forgets the selection.
		CCMenuItem selected = getSelectedItem();
		if (selected != null){
			getSelectedItem().unselected();
			setSelectedItem(null);;
		}
		// Returns false without calling the base menu's move handling.
		return false;
	}
	public boolean ccTouchesEnded(MotionEvent event) {
		if (delegate != null){
			try {
 				Class<?> classes = delegate.getClass();
 				Method callFunc = classes.getMethod("ccTouchesEnded", MotionEvent.class);
 				if (callFunc != null)
 					callFunc.invoke(delegate, event);
 				else 
					Log.w("DKMenu", "ccTouchesEnded not found");
 			}	catch (Exception e) {
 						e.printStackTrace();
 					}
		}
		return super.ccTouchesEnded(event);
	}
	
	public boolean ccTouchesCancelled(MotionEvent event) {
		if (delegate != null){
			try {
 				Class<?> classes = delegate.getClass();
 				Method callFunc = classes.getMethod("ccTouchesCancelled", MotionEvent.class);
 				if (callFunc != null)
 					callFunc.invoke(delegate, event);
 				else 
					Log.w("DKMenu", "ccTouchesCancelled not found");
 			}	catch (Exception e) {
 						e.printStackTrace();
 					}
		}
		return super.ccTouchesCancelled(event);
	}
	
	
}
