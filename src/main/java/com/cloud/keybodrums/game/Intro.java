/*
 * Builds the title screen: a language-specific background, a start button with a hidden
 * over-image, an info button, and a looping idle animation on the start button, then starts the
 * title music. The idle loop bounces between StartAni and AniEnd through callbacks named by
 * string, both run on the start button's normal image node. Start stops the music and loads the
 * LOAD_TITLE stage; info stacks an OptionLayer on this layer's parent.
 */
package com.cloud.keybodrums.game;

import com.cloud.keybodrums.DKBase.DKgamedata;
import com.cloud.keybodrums.DKBase.DKlayerBase;
import com.cloud.keybodrums.DKBase.DKutilfn;
import com.cloud.keybodrums.DKBase.EffectPlayer;

import java.util.Random;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

//********************************************
//인트로 다이얼로그 클래스 
//타이틀 + 시작버튼+ info 버튼
//********************************************
public class Intro extends DKlayerBase {

		//0: 시작버튼, 1: info버튼
		CCMenuItemSprite[] sysmenuitem;
		CCMenu menu;
		
		CCSprite aniSprite;
		CCAnimation startAni;
		
		public static Intro node() { return new Intro(); }
	 
		public Intro() 
		{
			super();
		
			String filename;
			// SysLang picks the Korean assets only for LANG_KOR; every other language falls back
			// to the English files.
			if( DKgamedata.getInstance().SysLang == DKgamedata.LANG_KOR )//korean
			{
				filename = "image/title/title_bg_k.png";
			}else{
				filename = "image/title/title_bg_e.png";				
			}
			CCSprite sprite = CCSprite.sprite(filename);
			CGPoint pos = DKutilfn.getInstance().convertPos(CGPoint.make(0, 0), sprite.getContentSize());
			sprite.setPosition(pos);
			addChild(sprite , 0);
			
			if( DKgamedata.getInstance().SysLang == DKgamedata.LANG_KOR )//korean
			{
				filename = "image/title/start_00_k.png";//start버튼
			}else{
				filename = "image/title/start_00_e.png";//start버튼				
			}
			
			String filename2;
			if( DKgamedata.getInstance().SysLang == DKgamedata.LANG_KOR )//korean
			{
				filename2 = "image/title/start_over_k.png";
			}else{
				filename2 = "image/title/start_over_e.png";
			}
			CCSprite selampic = CCSprite.sprite(filename2);
			// Placed with an explicit 413 by 491 size instead of its own content size, and starts
			// hidden; it is handed to MakeBtnDK below as the button's second image.
			selampic.setPosition(DKutilfn.getInstance().convertPos(CGPoint.make(611, 190), CGSize.make(413, 491)));
			this.addChild(selampic, 700);
			selampic.setVisible(false);
			
			sysmenuitem = new CCMenuItemSprite[2];
			sysmenuitem[0] = DKutilfn.MakeBtnDK(filename,selampic, this, "onBtnStart");
			sysmenuitem[0].setPosition(DKutilfn.getInstance().convertPos(CGPoint.make(787, 366), sysmenuitem[0].getContentSize()));
			sysmenuitem[0].setTag(0);
			
			sysmenuitem[1] = DKutilfn.MakeBtn("image/title/btn_info.png", this, "onBtnInfo");
			sysmenuitem[1].setPosition(DKutilfn.getInstance().convertPos(CGPoint.make(964, 677), sysmenuitem[1].getContentSize()));
			sysmenuitem[1].setTag(1);
			
			menu = CCMenu.menu(sysmenuitem[0], sysmenuitem[1]);
			menu.setPosition(CGPoint.make(0, 0));
			addChild(menu ,DKgamedata.zOrderUI);		
			
			startAni = CCAnimation.animation("startAni",0.3f);
			startAni.addFrame("image/title/start_01.png");
			startAni.addFrame("image/title/start_02.png");
			
			// StartAni uses sysmenuitem[0] and startAni, so it can only run after both are built
			// above.
			StartAni();
			//타이틀 bgm
			DKutilfn.playBGM("sound_eff/title_BGM.mp3");
		}
		
		//시작버튼 눌러짐
		public void onBtnStart(Object sender){
			EffectPlayer.getInstance().playEffect("sound_eff/009_Start_TV.mp3");
			
			DKutilfn.stopBGM();
			DKtitle.LoadStage(DKgamedata.LOAD_TITLE) ;
		}
		
		//info버튼 눌러짐
		public void onBtnInfo(Object sender){
			OptionLayer ilayer = OptionLayer.NewWithDelegate(this);
			// The info layer goes onto the parent, not this layer, at z-order 100, with this layer
			// as its delegate.
			parent_.addChild(ilayer,100);
		}
		
		public void StartAni()
		{
			CCCallFunc OnShowinfo = CCCallFunc.action(this , "AniEnd");	
			// Plays the two frames once at 0.3 s each, then calls AniEnd by name; the string has
			// to match the method name for the loop to continue.
			CCIntervalAction startAni1 = CCSequence.actions(CCAnimate.action(startAni) , OnShowinfo);
			
			sysmenuitem[0].getNormalImage().runAction(startAni1);
		}
		
		//1~6초 뒤에 다시 애니메이션 시작
		public void AniEnd(){
			Random rand = new Random();
			
			// nextFloat is in [0,1), so delay is in [1,6) seconds; e.g. 0.5 gives (25 + 10) / 10 =
			// 3.5 s.
			float delay = ((rand.nextFloat() * 50f) + 10f) / 10.f; 
			
			CCDelayTime delaytime= CCDelayTime.action(delay);
			CCCallFunc OnShowinfo = CCCallFunc.action(this , "StartAni");	
			CCIntervalAction startAni1 = CCSequence.actions(delaytime , OnShowinfo);
			
			// Runs on the same image node as the animation, so StartAni and AniEnd keep handing
			// off to each other for as long as that node runs actions.
			sysmenuitem[0].getNormalImage().runAction(startAni1);
		}
}
