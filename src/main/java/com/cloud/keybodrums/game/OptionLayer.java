/*
 * Info overlay: initDat draws the language-specific info image from the layer origin, defines five
 * hit rectangles and scales the layer in. A touch is tested against those rectangles; a hit remaps
 * the button index to a site index, fetches that URL into DKgamedata and opens it with an
 * ACTION_VIEW intent, while a miss shrinks the layer and then calls getoff by name.
 */
package com.cloud.keybodrums.game;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import com.cloud.keybodrums.DKBase.DKgamedata;
import com.cloud.keybodrums.DKBase.DKoptionBase;
import com.cloud.keybodrums.KeybodrumsActivity;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class OptionLayer extends DKoptionBase {
	
											public static final int UI_CANIMALWORLD		=0;
	
											public static final int UI_FACEBOOK			=1;
	
											public static final int UI_TWITTER			=2;
											
											public static final int UI_VOOZCLUB 		=3;
											
											public static final int UI_IZSOFT			=4;
	
											/**
											 * CheckBtns loops up to this count, so the UI_ indices
											 * have to stay within 0 to NUM_OF_OPTIONLAYER_BTN - 1.
											 */
											public static final int NUM_OF_OPTIONLAYER_BTN	= 5;
	
											//INFO이미지에서 각 버튼 영역 (x, y, 폭, 높이)
											private CGRect[] BtnRectList;
	
											float originalScaleX, originalScaleY;
	
											public static OptionLayer NewWithDelegate(CCLayer del){
											return new OptionLayer(del);
											}
	
											public OptionLayer(CCLayer del) {
											super(del);
											}
	
											//정보화면 그리고 위 좌표 렉트리스트 초기화
	
											@Override
											public  void initDat(){
	
											// Read before fadein, which overwrites the scale with
											// 0.3 and then grows back to these values.
											originalScaleX = getScaleX();
											originalScaleY = getScaleY();
	
											String infofile ;
											if( DKgamedata.getInstance().SysLang == DKgamedata.LANG_KOR )
											{
											infofile = "image/help/info_k.png";
											}else{
											infofile = "image/help/info_e.png";
											}
	
											CCSprite m = CCSprite.sprite(infofile);
	
	
											// Anchor (0,0) at position (0,0) puts the image's
											// bottom-left corner on the layer origin.
											m.setAnchorPoint(CGPoint.ccp(0, 0));
	
	
											m.setPosition(CGPoint.ccp(0, 0));
	
											addChild(m, 100);
	
											BtnRectList	=	new CGRect[NUM_OF_OPTIONLAYER_BTN];
											BtnRectList[UI_CANIMALWORLD]=CGRect.make(230 , 540 , 191 , 63);
											BtnRectList[UI_FACEBOOK]=CGRect.make(421 , 540 , 191 , 63);
											BtnRectList[UI_TWITTER]=CGRect.make(612 , 540 , 191 , 63);
											BtnRectList[UI_VOOZCLUB]=CGRect.make(55 , 636 , 400 , 110);
											BtnRectList[UI_IZSOFT]=CGRect.make(570 , 630 , 400 , 116);
	
	
											fadein();
											}
	
	
	
											//눌린 버튼 번호를 사이트 번호로 바꿔서
				// 해당 uri열기
											public void openSite(int tag)
											{
												
											// Each of the five indices is remapped: 0 becomes 4, 4
											// becomes 1, 1 becomes 3, 2 stays 2, 3 becomes 0. Any
											// other tag keeps -1 and is passed on to getvisitURL
											// as is, but CheckBtns only returns hits in 0 to 4 to
											// ccTouchesBegan.
											int tagidx = -1;
											if( tag == UI_CANIMALWORLD )
											tagidx = UI_IZSOFT;
	
											if( tag == UI_IZSOFT )
											tagidx = UI_FACEBOOK;
	
											if( tag == UI_FACEBOOK )
											tagidx = UI_VOOZCLUB;
	
											if( tag == UI_TWITTER )
											tagidx = UI_TWITTER;
				            
				            if( tag == UI_VOOZCLUB )
											tagidx = UI_CANIMALWORLD;
				            
				            // The URL is stored on the shared DKgamedata instance before being
				            // parsed into the intent.
				            DKgamedata.getInstance().webUrl =  DKgamedata.getInstance().getvisitURL(tagidx); 
				            
											Intent intent =
													new Intent(Intent.ACTION_VIEW,
													Uri.parse(DKgamedata.getInstance().webUrl));
	
											KeybodrumsActivity.getContext().startActivity(intent);
											}
	
	
	
											//터치되었을때 위 레크탱글과 비교해가면서 어딘지 찾는다.
											//GL기준
	
											int CheckBtns(CGPoint _pos){
											// Flips y against the content height so the point is
											// measured from the top; e.g. with height 768 a touch
											// at (300, 200) becomes (300, 568), inside rectangle 0
											// (x 230 to 421, y 540 to 603).
											CGPoint tpos = CGPoint.make(_pos.x , getContentSize().height - _pos.y);
	
											// Returns on the first hit, so where neighbouring
											// rectangles share an edge the lower index wins; -1
											// means no rectangle was hit.
											for( int i= 0 ; i < NUM_OF_OPTIONLAYER_BTN ; i++ )
											{
											if( CGRect.containsPoint(BtnRectList[i] ,tpos))
											{
											return i;
											}
											}
	
	
											return -1;
											}
	
											//정보보기화면에 터치되면
											//위에 좌표 검사해서 거기에 해당하면 거기에대한 uri연다
											//해당안하면 그냥 정보화면 닫는다,
											@Override
											public boolean ccTouchesBegan(MotionEvent event)
											{
											int tag = CheckBtns(getTouchPos(event));
	
											if( tag < 0 )
											fadeout();
											else{
											openSite(tag);
											}
											return true;
											}
	
											@Override
											public void fadein(){
											//open
											setIsTouchEnabled(false);//애니메이션 중 터치 막음
											// Touch stays off while the layer grows from 0.3 to
											// the stored scale over 0.15 s; geton is then called
											// by name.
											this.setScale(0.3f);
	
											CCScaleTo sc = CCScaleTo.action(0.15f, originalScaleX, originalScaleY);
	
											CCCallFunc OnShowinfo = CCCallFunc.action(this , "geton");//끝나면 geton 호출
											CCSequence _action = CCSequence.actions(sc , OnShowinfo);
	
											this.runAction(_action);
											}
	
											@Override
											public void fadeout(){
											setIsTouchEnabled(false); //애니메이션 중 터치 막음
											// Stopping actions first cancels an unfinished open
											// animation so it cannot compete with the shrink to
											// 0.1.
											this.stopAllActions();
	
											//close
											CCScaleTo sc = CCScaleTo.action(0.15f, 0.10f);
	
	
	
											CCCallFunc OnShowinfo = CCCallFunc.action(this , "getoff");//끝나면 getoff 호출
											CCSequence _action = CCSequence.actions(sc , OnShowinfo);
	
											this.runAction(_action);
	
											}
}
