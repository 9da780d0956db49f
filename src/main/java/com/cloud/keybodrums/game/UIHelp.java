/*
 * Help overlay: initDat draws the Korean or English help image and scales the layer in from 0.3 to
 * its original scale; any touch shrinks it to 0.1 over 0.15 s and then calls getoff by name.
 */
package com.cloud.keybodrums.game;

import android.view.MotionEvent;

import com.cloud.keybodrums.DKBase.DKgamedata;
import com.cloud.keybodrums.DKBase.DKoptionBase;
import com.cloud.keybodrums.DKBase.DKutilfn;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.protocols.CCTouchDelegateProtocol;
import org.cocos2d.types.CGPoint;

public class UIHelp extends DKoptionBase implements CCTouchDelegateProtocol{
		
		float originalScaleX, originalScaleY;
		
		public static UIHelp NewWithDelegate(Object del){
		return new UIHelp(del);
		}
		
		public UIHelp(Object del) {
		super(del);
		}
		
		@Override
		public  void initDat(){
		// Captured before fadein overwrites the scale with 0.3, since fadein grows back to these
		// values.
		originalScaleX = getScaleX();
		originalScaleY = getScaleY();
		
		
		//배경그린다.
		String sfile ;
		 if( DKgamedata.getInstance().SysLang == DKgamedata.LANG_KOR )
			sfile ="image/help/help_kor.png";
			else
			sfile ="image/help/help_eng.png";
		 
		CCSprite m = CCSprite.sprite(sfile);
		
		m.setPosition(DKutilfn.getInstance().convertPos(CGPoint.make(0, 0), m.getContentSize()));
		this.addChild(m ,0);
		
		fadein();
		}
		
		@Override
		public boolean ccTouchesBegan(MotionEvent event)
		{
		fadeout();
		// Closes wherever the touch lands, then returns false, unlike OptionLayer, which returns
		// true.
		return false;
		}
		
		@Override
		public void fadein(){
		//open
		setIsTouchEnabled(false);//애니메이션 중 터치 막음
		this.setScale(0.3f);
		
		CCScaleTo sc = CCScaleTo.action(0.15f, originalScaleX, originalScaleY);
		
		CCCallFunc OnShowinfo = CCCallFunc.action(this , "geton");//끝나면 geton 호출
		CCSequence _action = CCSequence.actions(sc , OnShowinfo);
		
		this.runAction(_action);
		}
		
		@Override
		public void fadeout(){
		setIsTouchEnabled(false); //애니메이션 중 터치 막음
		// Cancels an unfinished open animation before the close animation starts.
		this.stopAllActions();
		
		//close
		CCScaleTo sc = CCScaleTo.action(0.15f, 0.10f);
		
		
		CCCallFunc OnShowinfo = CCCallFunc.action(this , "getoff");//끝나면 getoff 호출
		 CCSequence _action = CCSequence.actions(sc , OnShowinfo);
		 
		 this.runAction(_action);
				 
		}

}
