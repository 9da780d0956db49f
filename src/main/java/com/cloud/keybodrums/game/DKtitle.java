/*
 * Builds the main play screen: a background, a looping metronome, a keyboard of animal keys, three
 * drums and several function buttons, all collected in buttonList. Hit-testing uses a colour map
 * loaded from image/touch.png. Each touch is scaled into design coordinates, the pixel under it is
 * read from the map, and that pixel with the pointer id is handed to every button in buttonList.
 * The static LoadStage swaps the running scene for a new intro or title layer and raises loadStage
 * while that layer is built.
 */
package com.cloud.keybodrums.game;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;

import com.cloud.keybodrums.DKBase.DKBGMManager;
import com.cloud.keybodrums.DKBase.DKBookButton;
import com.cloud.keybodrums.DKBase.DKButton;
import com.cloud.keybodrums.DKBase.DKCanimalsManager;
import com.cloud.keybodrums.DKBase.DKDrumButton;
import com.cloud.keybodrums.DKBase.DKHelpButton;
import com.cloud.keybodrums.DKBase.DKHomeButton;
import com.cloud.keybodrums.DKBase.DKRadioButton;
import com.cloud.keybodrums.DKBase.DKRecordButton;
import com.cloud.keybodrums.DKBase.DKSoundSelectButton;
import com.cloud.keybodrums.DKBase.DKSpringButton;
import com.cloud.keybodrums.DKBase.DKTVButton;
import com.cloud.keybodrums.DKBase.DKgamedata;
import com.cloud.keybodrums.DKBase.DKlayerBase;
import com.cloud.keybodrums.DKBase.DKutilfn;

import java.io.IOException;
import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

	public class DKtitle extends DKlayerBase {
		
		public static  DKtitle node(){   
		        return new DKtitle();                        
		    }
		
		CCLabel LangLabel;
		
		CCMenu menu;
		
		/**
		 * Decoded once in loadSprite. It stays null if opening the asset fails, since the
		 * IOException is only printed.
		 */
		Bitmap touchBitmap;
			
		CCMenuItemSprite[] sysmenuitem = new CCMenuItemSprite[5];
		/**
		 * A button reacts to touches only if it is added here. The handlers walk this list in
		 * insertion order and give each button every sampled pixel.
		 */
		ArrayList<DKButton> buttonList = new ArrayList<DKButton>();
		
		DKSpringButton springButton;
		public DKRadioButton radioButton;
		DKHelpButton helpButton;
		DKTVButton tvButton;
		DKBookButton bookButton;
		public DKRecordButton recordButton;
		DKSoundSelectButton soundSelectButton;

		DKHomeButton homeButton;
		
		/**
		 * Static, so it is shared by all instances. It is true only while LoadStage is building
		 * and installing a scene.
		 */
		static boolean loadStage = false;
		CCSprite lowDoSprite;
		
		
		/**
		 * Wraps a new layer in a scene without raising loadStage, unlike LoadStage.
		 */
		public static CCScene scene()
		    {
		        CCScene scene = CCScene.node();
		        DKtitle layer = new DKtitle();
		        scene.addChild(layer);
		        return scene;
		    }
		
		
		public static boolean isLoadingStage() {
			return loadStage;
		}
		
		public DKtitle()
		{
			// Everything is built right in the constructor. node(), scene() and
			// LoadStage all create the layer through it.
			super();			
			loadSprite();
		}
		
		/**
		 * Needs radioButton, which initMenu assigns, so it works only after construction has
		 * finished.
		 */
		public void stopRadio(Integer index) {
			radioButton.StopAnimation();
		}
		
		public void stopRecord(Integer index) {
			recordButton.StopAnimation();
		}
		
		
		public void loadSprite()
	    {
			CCSprite temp = CCSprite.sprite("image/piano/bg.png");
			temp.setPosition(DKutilfn.getInstance().convertPos(CGPoint.make(0, 0), temp.getContentSize()));
			addChild(temp, 0);
			
			// The sprite starts on frame 00 and then cycles frames 00 to 07 at 0.2 s each, a 1.6 s
			// loop repeated forever.
			temp = CCSprite.sprite("image/piano/metronome_00.png");
			temp.setPosition(DKutilfn.getInstance().convertPos(CGPoint.make(199, 29), temp.getContentSize()));
			addChild(temp, 0);
			CCAnimation metronome;
			
			metronome = CCAnimation.animation("metronome", 0.2f);
						
			for(int i = 0; i < 8; i ++)
			{
				metronome.addFrame("image/piano/metronome_0"+i+ ".png");
			}	
			temp.runAction(CCRepeatForever.action(CCAnimate.action(metronome)));			
			
			// colour map used to find which button a touch hits
			String filename = "image/touch.png";	
			
			// The map is decoded as a Bitmap rather than added as a sprite, so it is never drawn
			// and only its pixels are read.
			try {
				touchBitmap = BitmapFactory.decodeStream(DKgamedata.getAssets().open(filename));				
			} catch (IOException e) {
				e.printStackTrace();
			}
						
			DKCanimalsManager.getInstance().setParent(this);		
			DKBGMManager.getInstance().SetDelegate(this);		
			
			// The keyboard is built first, so its keys come before the menu buttons in buttonList
			// and receive each touch first.
			initKeyboard();
			initMenu();
			
			
	    }
		
		void initMenu()
		{
			
			// Its bPianoSound field is read by ccTouchesBegan and ccTouchesMoved and passed to
			// every button. Like every button here, it also gets an eight-hex-digit colour string
			// that ties it to the touch map.
			soundSelectButton = new DKSoundSelectButton(
					"image/piano/frame01_piano_",
					"image/piano/frame01_canimal_",
					"ff440e62",
					"sound_eff/007_piano_button.mp3",
					"sound_eff/006_cat_button.mp3",
					CGPoint.make(674, 44),					
					this,
					100
					);
			buttonList.add(soundSelectButton);
			
			
			tvButton = new DKTVButton(
					"image/piano/tv_ani_",
					"ff630460",
					"sound_eff/010_TV_Button.mp3",
					CGPoint.make(914, 242),					
					this,
					300
					);
			buttonList.add(tvButton);
						
			
			bookButton = new DKBookButton(
					"image/piano/book_",	
					"ff6c621e",
					"sound_eff/005_BGM_Select.mp3",
					CGPoint.make(327,49), 
					this,
					200);
			
			buttonList.add(bookButton);
		
						
			springButton = new DKSpringButton(
					"image/piano/spring",	
					"ff917a51",
					CGPoint.make(849,110), 
					this,
					120);							
				
			buttonList.add(springButton);
			
					
			
			helpButton = new DKHelpButton(
					"image/help/btn_help.png",
					"image/help/btn_help_on.png",
					"ffffb73a",
					CGPoint.make(960,44), 
					this,
					100);
			
			buttonList.add(helpButton);
			
			
				recordButton = new DKRecordButton(
						"image/piano/mic_",	
						"ff7d4900",
						"sound_eff/001_Recording.mp3",
						CGPoint.make(0, 279), 
						this,
						200);							
			
				buttonList.add(recordButton);
			
			
			radioButton = new DKRadioButton("image/piano/radio_",
					"ff827b00",
					"sound_eff/002_RecordingPLAY.mp3",
					CGPoint.make(0,154), 
					this,
					100);								
			
			buttonList.add(radioButton);
			
			
			

			homeButton = new DKHomeButton("image/piano/frame00_00.png",
					"image/piano/frame00_01.png",
					"sound_eff/003_home_Button.mp3",
					"ff003471",
					CGPoint.make(11, 36), 
					this,
					50);
			buttonList.add(homeButton);
			
		}
		
		
		/**
		 * Public with an Integer parameter, which matches the reflective lookup in
		 * BGMSelect.SelectBGM. It starts the spring animation together with the music;
		 * stopSpringAnimation stops it.
		 */
		public void playBGM(Integer bgmNo) {
			DKBGMManager.getInstance().play(bgmNo);
			springButton.start();
		}
		
		public void stopSpringAnimation(Object sender) {
			springButton.stop();
		}
		
		
		public void initKeyboard()
		{
			  // Each key gets an image prefix, a colour string, two sound files for the same note
			  // (prefixed P_ and C_), a position, and an animal animation name set through
			  // setAnimation.
			  DKButton doButton = new DKButton("image/piano/01_",
					  "ffff0000",					
					  "sound/P_000_C5.ogg",
					  "sound/C_000_C5.ogg",
					  CGPoint.make(3, 528), 
					  this,
					  	410);
			  
			  doButton.setAnimation("oz");
			  buttonList.add(doButton);
		
			  
			  DKButton doButton_s = new DKButton("image/piano/02_",
					  "ffffff00",					
					  "sound/P_001_C#5.ogg",
					  "sound/C_001_C#5.ogg",
					  CGPoint.make(124, 512), 
					  this,
					  	420);
			  
			  doButton_s.setAnimation("leon");
			  buttonList.add(doButton_s);
			  
			
			  // 물개 
			  DKButton reButton = new DKButton("image/piano/03_",
					  "ff00ff00",					
					  "sound/P_002_D3.ogg",
					  "sound/C_002_D3.ogg",
					  CGPoint.make(130, 528), 
					  this,
					  430);
			  
			  reButton.setAnimation("furseal");			 
			  buttonList.add(reButton);
			  
			  
			  
			  DKButton reButton_s = new DKButton("image/piano/04_",
					  "ff00ffff",					
					  "sound/P_003_D#5.ogg",
					  "sound/C_003_D#5.ogg",
					  CGPoint.make(241, 512), 
					  this,
					  	440);
			  
			  reButton_s.setAnimation("wooang");
			  buttonList.add(reButton_s);
			  
			  DKButton miButton = new DKButton("image/piano/05_",
					  "ff0000ff",					
					  "sound/P_004_E5.ogg",
					  "sound/C_004_E5.ogg",
					  CGPoint.make(257, 528), 
					  this,
					  450);
			  
			  miButton.setAnimation("pow");
			  buttonList.add(miButton);
			  
					 
			 DKButton faButton = new DKButton("image/piano/06_",
					 	"ffee1c24",				
					 	"sound/P_005_F5.ogg",
					 	"sound/C_005_F5.ogg",
					 	CGPoint.make(385, 528), 
					 	this,
					 	460);
		
			 
			 faButton.setAnimation("nia");
			 buttonList.add(faButton);
			  
			// 달팽이
			 DKButton so_re_button = new DKButton("image/piano/07_",
					 "ff8781be",
					 "sound/P_012_C6.ogg",
					 "sound/C_012_C6.ogg",
					 CGPoint.make(811, 528), 
					 this,
					 470);
			 
			 so_re_button.setAnimation("dal");
			  buttonList.add(so_re_button);
			  
			 DKButton ti_button = new DKButton("image/piano/08_",
					 "ff82ca9c",
					 "sound/P_011_B5.ogg",
					 "sound/C_011_B5.ogg",
					 CGPoint.make(704, 528),
					 this,
					 	480);
			
			 ti_button.setAnimation("uly");
			  buttonList.add(ti_button);
			
			// 고양이
			 DKButton ti_button_s = new DKButton("image/piano/09_",
					 "ffa186be",
					 "sound/P_010_A#5.ogg",
					 "sound/C_010_A#5.ogg",
					 CGPoint.make(692, 512),
					 this,
					 	490);
			 
			 ti_button_s.setAnimation("cat");
			 buttonList.add(ti_button_s);
			  
			 DKButton lasoButton = new DKButton("image/piano/10_",
					 "ff197b30",
					 "sound/P_009_A5.ogg",
					 "sound/C_009_A5.ogg",
					 CGPoint.make(592, 528), 
					 this,
					 	500);
			 
			 lasoButton.setAnimation("mimi");
			 buttonList.add(lasoButton);
			 
			// 다람쥐
			 DKButton lasoButton_s = new DKButton("image/piano/11_",
					 "ff0072bc",
					 "sound/P_008_G#5.ogg",
					 "sound/C_008_G#5.ogg",
					 CGPoint.make(588, 512),
					 this,
					 	510);
			 
			 
			 lasoButton_s.setAnimation("squirrel");
			  buttonList.add(lasoButton_s);
			  
			// 아토
			  DKButton sol_button = new DKButton("image/piano/12_",
					  "ff00a651",					
					  "sound/P_007_G5.ogg",
					  "sound/C_007_G5.ogg",
					  CGPoint.make(512, 528),
					  this,
					  	520);
			  
			  sol_button.setAnimation("ato");	
			  buttonList.add(sol_button);
			  
			// 스컹크
			  DKButton sol_button_s = new DKButton("image/piano/13_",
					  "fffff200",					
					  "sound/P_006_F#5.ogg",
					  "sound/C_006_F#5.ogg",
					  CGPoint.make(480, 512),
					  this,
					  	530);
			  
			  sol_button_s.setAnimation("skunk");	
			  buttonList.add(sol_button_s);
			  
			  
				// Each drum gets two sound files: drum 1 uses d_drum_0 and d_drum_3, drum 2 uses 1
				// and 4, and drum 3 uses 2 and 5.
				DKDrumButton drumButton = new DKDrumButton("image/piano/drum01_",
						"ff790000",
						"sound/d_drum_0.ogg",
						"sound/d_drum_3.ogg",
						CGPoint.make(131, 337), 
						this,
						400);
				
				buttonList.add(drumButton);
				
				DKDrumButton drumButton2 = new DKDrumButton("image/piano/drum02_",
						"ff9e0039",
						"sound/d_drum_1.ogg",
						"sound/d_drum_4.ogg",
						CGPoint.make(401, 330), 
						this,
						400);
				
				buttonList.add(drumButton2);
				
				
				DKDrumButton drumButton3 = new DKDrumButton("image/piano/drum03_",
						"ff9e005d",
						"sound/d_drum_2.ogg",
						"sound/d_drum_5.ogg",
						CGPoint.make(691, 325), 
						this,
						400);				
				buttonList.add(drumButton3);
				
		}

		@Override
		public boolean ccTouchesBegan(MotionEvent event) {
						
			int cnt = event.getPointerCount();
			
			for(int i = 0; i < cnt; i++)
			{
				// Coordinates are divided by the scale factors and y is flipped with 768 to index
				// the bitmap from its top row. For example, ScaleX and ScaleY of 2 turn GL (800,
				// 1000) into (400, 500), which reads bitmap row 268.
				CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(i), event.getY(i)));
				location.x /= DKgamedata.getInstance().ScaleX;
				location.y /= DKgamedata.getInstance().ScaleY;	
				
				int pixel = touchBitmap.getPixel((int)location.x, (int)(768 - location.y));
				
				// A zero pixel, transparent black, marks empty space, and no button is told about
				// such a touch.
				if(pixel == 0)
					continue;
				
				for(int j = 0; j < buttonList.size(); j++)
				{	
					
					DKButton tempButton = buttonList.get(j);										
					// Every button gets every touch along with the current bPianoSound flag; which
					// pixel values a button acts on is up to the DKButton code.
					tempButton.touchBegan(pixel, event.getPointerId(i), soundSelectButton.bPianoSound, parent_);
				}		
			}
				
		return false;
		}
		

		@Override
		public boolean ccTouchesMoved(MotionEvent event) {
						
			int cnt = event.getPointerCount();
			
			for(int i = 0; i < cnt; i++)
			{
				CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(i), event.getY(i)));
				location.x /= DKgamedata.getInstance().ScaleX;
				location.y /= DKgamedata.getInstance().ScaleY;	
				
				// Unlike the other handlers, this one does not skip a zero pixel, so buttons also
				// hear about a finger moving over empty space.
				int pixel = touchBitmap.getPixel((int)location.x, (int)(768 - location.y));
				for(int j = 0; j < buttonList.size(); j++)
				{					
					DKButton tempButton = buttonList.get(j);					
					tempButton.touchMoved(pixel, event.getPointerId(i), soundSelectButton.bPianoSound, parent_);
								
				}
			}
				
		return false;
		}
		
		@Override
		public boolean ccTouchesEnded(MotionEvent event) {
						
			int cnt = event.getPointerCount();
			
			for(int i = 0; i < cnt; i++)
			{
				CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(i), event.getY(i)));
				
				location.x /= DKgamedata.getInstance().ScaleX;
				location.y /= DKgamedata.getInstance().ScaleY;
				
				int pixel = touchBitmap.getPixel((int)location.x, (int)(768 - location.y));
				if(pixel == 0)
					continue;
				for(int j = 0; j < buttonList.size(); j++)
				{					
					DKButton tempButton = buttonList.get(j);
					// The pixel comes from pointer i, but the id passed is always that of the
					// pointer given by getActionIndex, the one lifting. This happens for each
					// pointer whose pixel is non-zero.
					tempButton.touchEnded(pixel, event.getPointerId(event.getActionIndex()));
				}				
			}
				
		return false;
		}
		
		@Override
		public boolean ccTouchesCancelled(MotionEvent event) {
			
			int cnt = event.getPointerCount();
			
			for(int i = 0; i < cnt; i++)
			{
				CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(i), event.getY(i)));
				location.x /= DKgamedata.getInstance().ScaleX;
				location.y /= DKgamedata.getInstance().ScaleY;
				
				int pixel = touchBitmap.getPixel((int)location.x, (int)(768 - location.y));
				if(pixel == 0)
					continue;
				for(int j = 0; j < buttonList.size(); j++)
				{					
					DKButton tempButton = buttonList.get(j);
					tempButton.touchCancelled(pixel, event.getPointerId(i));
				}				
			}		
			
			
			
			return false;
		}
	
	
		/**
		 * loadStage is raised before the new layer is created, so isLoadingStage reports true
		 * while that layer's constructor builds everything; it is cleared after replaceScene. The
		 * two stage checks are independent, and a stageKind matching neither still replaces the
		 * running scene with an empty one.
		 */
		public static void LoadStage(int stageKind) {
			
			loadStage = true;
			
			
			CCScene scene = CCScene.node();
			
			if(stageKind == DKgamedata.LOAD_INTRO)
			{
				Intro title = Intro.node();
				
				scene.addChild(title, 0);
				
			}
			
			if(stageKind == DKgamedata.LOAD_TITLE)
			{
				DKtitle title = DKtitle.node();
				
				scene.addChild(title, 0);
				
			}
			
			if (scene != null)
		        CCDirector.sharedDirector().replaceScene(scene);
			
			loadStage = false;
			
		}

}
