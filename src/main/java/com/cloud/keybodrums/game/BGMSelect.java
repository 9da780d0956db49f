/*
 * Shows a background-music picker made of two horizontally scrolling rows of ten song buttons
 * each, plus a back button. initDat builds the screen. The touch handlers assign each finger to a
 * row by its height on screen and feed that finger's horizontal motion to the row's DKScrollView,
 * so both rows can be dragged at once with two fingers. SelectBGM passes the sender's tag to the
 * delegate's playBGM through reflection and then fades the layer out.
 */
package com.cloud.keybodrums.game;

import android.util.Log;
import android.view.MotionEvent;

import com.cloud.keybodrums.DKBase.DKMenuItemSprite;
import com.cloud.keybodrums.DKBase.DKScrollView;
import com.cloud.keybodrums.DKBase.DKSongButton;
import com.cloud.keybodrums.DKBase.DKgamedata;
import com.cloud.keybodrums.DKBase.DKoptionBase;
import com.cloud.keybodrums.DKBase.DKutilfn;
import com.cloud.keybodrums.DKBase.EffectPlayer;

import java.lang.reflect.Method;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.protocols.CCTouchDelegateProtocol;
import org.cocos2d.types.CGPoint;

public class BGMSelect extends DKoptionBase implements CCTouchDelegateProtocol{
	
	CCMenuItemSprite backButton;
	CCMenu menu;
		
	/**
	 * bTouch1, touchIndex1 and beforeX1 track the finger dragging scrollView[0]; the matching ...2
	 * fields track scrollView[1]. An index of -1 means no finger owns that row.
	 */
	boolean bTouch1 = false;
	boolean bTouch2 = false;
	
	int touchIndex1 = -1;
	int touchIndex2 = -1;
	
	float beforeX1;
	float beforeX2;
	
	/**
	 * Spacing between song buttons: button j sits at x = 30 + j * 258, so the last one (j = 9)
	 * starts at 2352.
	 */
	static float stepX = 258;
	
	DKScrollView[] scrollView;
	
	float[] currentX; 
		
	
	public BGMSelect(Object delegate) {
		super(delegate);
	}

	public static BGMSelect NewWithDelegate(Object delegate) {
		return new BGMSelect(delegate);
	}
	
	
	
	@Override
	public void initDat() {
		
		String filename;
		if(DKgamedata.getInstance().SysLang == DKgamedata.LANG_KOR)
		{
			filename = "image/Bgm/top_menu_curt_k.png";
		}
		else
		{
			filename = "image/Bgm/top_menu_curt_e.png";
		}
		
		CCSprite temp = CCSprite.sprite(filename);
		temp.setPosition(DKutilfn.getInstance().convertPos(CGPoint.make(0, 0), temp.getContentSize()));
		addChild(temp, 0);
		
		
		scrollView = new DKScrollView[2];
		scrollView[0] = new DKScrollView(this);
		scrollView[1] = new DKScrollView(this);
		
		addChild(scrollView[0]);
		scrollView[0].setPosition(CGPoint.ccp(0, 0));
		addChild(scrollView[1]);
		scrollView[1].setPosition(CGPoint.ccp(0, 0));
		
		String langname;
		
		if(DKgamedata.getInstance().SysLang == DKgamedata.LANG_KOR)
		{
			langname = "_k.png";
		}
		else
		{
			langname = "_e.png";
		}
		
		// Row scrollView[0] gets the numbers j+10 (10 to 19) and scrollView[1] gets j (0 to 9), so
		// the two rows never share a number.
		for(int j = 0; j < 10; j++)
		{
			DKSongButton songButton = new DKSongButton("image/Bgm/song_bg0.png",
					"image/Bgm/song_0" +j+ langname, 
					CGPoint.ccp(30 + j * stepX, 95), 
					scrollView[0],
					this,
					j+10,
					100);		
			
			scrollView[0].addChild(songButton);
			
			DKSongButton songButton1 = new DKSongButton("image/Bgm/carol_bg0.png",
					"image/Bgm/carol_0" +j+ langname, 
					CGPoint.ccp(30 + j * stepX, 323), 
					scrollView[1],
					this,
					j,
					100);		
			
			scrollView[1].addChild(songButton1);
		}
		
		String buttonname;
		
		if(DKgamedata.getInstance().SysLang == DKgamedata.LANG_KOR)
		{
			buttonname = "image/TV/btn_back00_k.png";
		}
		else
		{
			buttonname = "image/TV/btn_back00_e.png";
		}
		
		backButton = DKutilfn.MakeBtn(buttonname, this, "backToMain");		
		backButton.setPosition(DKutilfn.getInstance().convertPos(CGPoint.ccp(434, 653), backButton.getContentSize()));
		
		menu = CCMenu.menu(backButton);
		menu.setPosition(CGPoint.ccp(0f,0f));
		addChild(menu, 100);
		
		
		currentX = new float[2];
		currentX[0] = 0;
		currentX[1] = 0;
		fadein();
		
	}
	
	
	
	public void backToMain(Object sender) {	
		EffectPlayer.getInstance().playEffect("sound_eff/005_BGM_Select.mp3");
		fadeout();
	}
	
	
	/**
	 * getMethod finds playBGM only if the delegate's class declares it public with an Integer
	 * parameter. Any lookup or invoke failure is caught and printed, and the layer fades out
	 * whether or not the music started.
	 */
	public void SelectBGM(Object sender) {
		 DKMenuItemSprite button = (DKMenuItemSprite)sender;
		 int tag = button.getTag();
		 Integer bgmno = new Integer(tag);
		 if(_delegate != null) {
			try {
				Class<?> c = _delegate.getClass();				
				
				Method m = c.getMethod("playBGM", Integer.class);
				
				if(m != null) {
					m.invoke(_delegate,bgmno);
				}
				else {
					Log.w("BGMSelect", "playBGM not found");
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		 }
		
		 fadeout();
	}
	
	
	public void onBtnBack(Object sender) {
		EffectPlayer.getInstance().playEffect("sound/beep3.ogg");
		fadeout();
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
				
		// Every pointer in the event is checked, not only the new one, so a finger already in a
		// band is registered again. If two fingers lie in the same band, the later one in the loop
		// takes the row.
		for(int i = 0 ; i < event.getPointerCount(); i++){
			
			// After the GL conversion, y is divided by ScaleY and flipped with 768 to give a
			// top-origin design y. For example, with ScaleY 1.5 a GL y of 900 becomes 600 and then
			// 168, which is inside the first band.
			CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(i), event.getY(i)));			
			location.y /= DKgamedata.getInstance().ScaleY;
			location.y = 768 - location.y;
			
			if(location.y > 90 && location.y < 300)
			{
				bTouch1 = true;
				touchIndex1 = event.getPointerId(i);
				// Raw screen x is stored, the same units ccTouchesMoved reads, so drag distances
				// are in screen pixels.
				beforeX1 = event.getX(i);
				
			}
			
			if(location.y > 350 && location.y < 560)
			{	
				bTouch2 = true;
				touchIndex2 = event.getPointerId(i);
				beforeX2 = event.getX(i);
				
			}		
		}		
		return false;
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {		
		// A cancel releases every row whose finger appears anywhere in the event.
		for(int i = 0 ; i < event.getPointerCount(); i++){		
			
			if(touchIndex1 == event.getPointerId(i))
			{
				bTouch1 = false;
				touchIndex1= -1;
			}
			
			if(touchIndex2 == event.getPointerId(i))
			{
				bTouch2 = false;
				touchIndex2 = -1;
			}
		}
		
		return false;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {		
		for(int i = 0 ; i < event.getPointerCount(); i++){			
			// Only the finger lifted lets go of its row; the others keep theirs.
			if(i != event.getActionIndex())
				continue;
			
			if(touchIndex1 == event.getPointerId(i))
			{
				bTouch1 = false;
				touchIndex1= -1;
			}
			
			if(touchIndex2 == event.getPointerId(i))
			{
				bTouch2 = false;
				touchIndex2 = -1;
			}
		}
		
		return false;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		
		for(int i = 0; i < event.getPointerCount(); i++)
		{
			CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(i), event.getY(i)));
			
						
			location.y /= DKgamedata.getInstance().ScaleY;
			location.y = 768 - location.y;
			
					
			if(bTouch1 && (touchIndex1 == event.getPointerId(i)))
			{
				// Previous minus current, so dragging left gives a positive distance: moving from
				// x 500 to 470 passes 30 to move. beforeX is updated on each event, so the motion
				// is applied step by step.
				float dist = beforeX1 - event.getX(i);
				beforeX1 = event.getX(i);				
				scrollView[0].move(dist);
			}
			
			if(bTouch2 && (touchIndex2 == event.getPointerId(i)))
			{
				float dist = beforeX2 - event.getX(i);
				beforeX2 = event.getX(i);								
				scrollView[1].move(dist);
			}
			
		}
				
		
		return false;
	}
	
	
}
