/*
 * TV overlay for choosing one of three videos: initDat draws the TV frame, three preview sprites
 * at one position with only the first attached, and a four-button menu, then scales in. Left and
 * right detach the current preview, step currentMovie round 0 to 2 and attach the new preview with
 * a grow-and-fade-in; select plays the MOVIE_NAME entry at the same index through VideoMng, and
 * back scales the layer out. movieSprites and MOVIE_NAME share that index, so both arrays have to
 * keep the same order and length.
 */
package com.cloud.keybodrums.game;

import com.cloud.keybodrums.DKBase.DKgamedata;
import com.cloud.keybodrums.DKBase.DKoptionBase;
import com.cloud.keybodrums.DKBase.DKutilfn;
import com.cloud.keybodrums.DKBase.EffectPlayer;
import com.cloud.keybodrums.DKBase.VideoMng;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.protocols.CCTouchDelegateProtocol;
import org.cocos2d.types.CGPoint;

public class TVSelect extends DKoptionBase implements CCTouchDelegateProtocol{
	
	
	float originalScaleX, originalScaleY;
	
	CCSprite[] movieSprites;
	/**
	 * Index of the attached preview, kept within 0 to 2 by the wrap-around in onLeftButton and
	 * onRightButton.
	 */
	int currentMovie = 0;
	
	CCMenuItemSprite[] menuitems;
	
	CCMenu menu;
	
	String[] MOVIE_NAME = {
			"av/TV_opening.mp4", 
			"av/circus.mp4"
			,
			"av/christmas.mp4"
	
	};
	
	
	
	public TVSelect(Object del) {
		super(del);
	}
	
	public static TVSelect NewWithDelegate(Object del){
		return new TVSelect(del);
	}
	
	@Override
	public  void initDat(){
		// Read before fadein sets the scale to 0.3, so fadein can grow back to it.
		originalScaleX = getScaleX();
		originalScaleY = getScaleY();
		
		
		//배경tv그린다.
		CCSprite m = CCSprite.sprite("image/TV/tv_big.png");		
		m.setPosition(DKutilfn.getInstance().convertPos(CGPoint.make(0, 0), m.getContentSize()));
		this.addChild(m ,0);
		
		//비디오화면
		movieSprites = new CCSprite[3];
		movieSprites[0] = CCSprite.sprite("image/TV/tv_01.png");
		movieSprites[0].setPosition(DKutilfn.getInstance().convertPos(CGPoint.make(264, 267), movieSprites[0].getContentSize()));
		// Only the first preview is attached here, at z 1 above the frame; the others are attached
		// by movieChange when stepped to.
		this.addChild(movieSprites[0] , 1);
		
		movieSprites[1] = CCSprite.sprite("image/TV/tv_02.png");
		movieSprites[1].setPosition(DKutilfn.getInstance().convertPos(CGPoint.make(264, 267), movieSprites[1].getContentSize()));
		
		
		movieSprites[2] = CCSprite.sprite("image/TV/tv_03.png");
		movieSprites[2].setPosition(DKutilfn.getInstance().convertPos(CGPoint.make(264, 267), movieSprites[2].getContentSize()));
		
		//버튼들 만든다.
		
		String langname;
		
		if( DKgamedata.getInstance().SysLang == DKgamedata.LANG_KOR )
		langname ="_k.png";
		else
		langname ="_e.png";
		
		// Item order is 0 left, 1 right, 2 select, 3 back; the menu at z 100 sits above the frame
		// and previews.
		menuitems = new CCMenuItemSprite[4];
		
		
		
		menuitems[0]= DKutilfn.MakeBtn("image/TV/tv_button_a_00.png",this ,"onLeftButton");
		menuitems[0].setPosition(DKutilfn.getInstance().convertPos(CGPoint.ccp(335,606), menuitems[0].getContentSize()));
		
		menuitems[1] = DKutilfn.MakeBtn("image/TV/tv_button_c_00.png",this ,"onRightButton");
		menuitems[1].setPosition(DKutilfn.getInstance().convertPos(CGPoint.ccp(610 ,605), menuitems[1].getContentSize()));
		
		menuitems[2] = DKutilfn.MakeBtn("image/TV/tv_button_b_00" + langname ,this ,"onSelectButton");
		menuitems[2].setPosition(DKutilfn.getInstance().convertPos(CGPoint.ccp(409 ,599), menuitems[2].getContentSize()));
		
		menuitems[3] = DKutilfn.MakeBtn("image/TV/btn_back00" + langname,this ,"onBackButton");
		menuitems[3].setPosition(DKutilfn.getInstance().convertPos(CGPoint.ccp(828 ,640), menuitems[3].getContentSize()));

		menu = CCMenu.menu(menuitems[0] , menuitems[1],menuitems[2],menuitems[3]);	
		menu.setPosition(CGPoint.ccp(0,0));
		addChild(menu,100);
		
		//초기화면
		
		fadein();
	}
	
	public void onLeftButton(Object sender)
	{	
		EffectPlayer.getInstance().playEffect("sound_eff/009_Start_TV.mp3");
		// Detaches with cleanup off; the sprite stays in movieSprites and movieChange attaches it
		// again when its index comes back round.
		removeChild(movieSprites[currentMovie], false);
		currentMovie--;
		// Wraps below zero to 2; e.g. a left press at 0 gives -1, then 2.
		if( currentMovie < 0 )
			currentMovie = 2;
		
		movieChange();		
	}
	
	public void onRightButton(Object sender)
	{
		EffectPlayer.getInstance().playEffect("sound_eff/009_Start_TV.mp3");
		removeChild(movieSprites[currentMovie], false);

		currentMovie++;
		// Wraps 3 to 0, so right presses cycle 0, 1, 2, 0.
		if( currentMovie == 3 )
			currentMovie = 0;
		
		movieChange();
	}
		
	private void movieChange()
	{
		addChild(movieSprites[currentMovie]);										 
		// Starts at 0.7 and grows to 1 while fading in over 0.2 s, both at once through CCSpawn;
		// geton is then called by name on this layer.
		movieSprites[currentMovie].setScale(0.7f);
	
		CCFadeIn fadein_a = CCFadeIn.action(0.2f);
		CCScaleTo sc_a = CCScaleTo.action(0.2f, 1f);
		CCSpawn _action_a = CCSpawn.actions(sc_a , fadein_a);
		
		CCCallFunc OnShowinfo = CCCallFunc.action(this , "geton");//끝나면 geton 호출
		CCSequence _action = CCSequence.actions(_action_a , OnShowinfo);
	
		movieSprites[currentMovie].runAction(_action);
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
		// Stops the layer's running actions so an unfinished open animation does not compete with
		// the shrink to 0.1 before getoff.
		this.stopAllActions();
		
		//close
		CCScaleTo sc = CCScaleTo.action(0.15f, 0.10f);
		
		
		CCCallFunc OnShowinfo = CCCallFunc.action(this , "getoff");//끝나면 getoff 호출
		 CCSequence _action = CCSequence.actions(sc , OnShowinfo);
		 
		 this.runAction(_action);
				 
	}
	
	public void onSelectButton(Object sender){
		//선택된 영상 재생
		VideoMng.getInstance().playMovie(MOVIE_NAME[currentMovie]);
	}
	
	public void onBackButton(Object sender){
		fadeout();
	}
}
