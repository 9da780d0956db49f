/*
 * Holds the app-wide screen metrics, language choice and UI constants in one instance that is
 * built when the class first loads. Building it runs checkDevice, which reads the director's
 * window size and sets the public scale and offset fields. DKlayerBase and the touch conversion
 * read those fields. setLanguage must run before init, because init compares strLanguage to pick
 * SysLang and then records that choice as DefaultLang for setLocalLang.
 */
package com.cloud.keybodrums.DKBase;

import android.content.res.AssetManager;
import android.util.Log;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class DKgamedata {
	static final int	                DEVICE_IPHONE3  	= 0;
    static final int	                DEVICE_IPHONE4             	= 1;
    static final int	                DEVICE_IPAD        			= 2;
    public static final int             DEVICE_GALAXYTAB2          	= 0;
    
    static final int		          	IMAGESYS_FILE				= 0;
    public static final int		        IMAGESYS_FRAMECASH			= 1;

    public static final int 			LANG_KOR					= 0;
    public static final int				LANG_ENG					= 1;
    public static final int				LANG_JAP					= 2;
    public static final int				LANG_CHA					= 3;
    public static final int				LANG_NUM					= 4;
	
	static final int					SESSION_1			     	= 0;
	static final int					SESSION_2			     	= 5;
	static final int					SESSION_3			     	= 8;

    /**
     * This instance is created during class initialization, so the first getInstance call runs
     * checkDevice. The director must already report a real window size by then.
     */
    private					static DKgamedata   dkgamedata    	= new DKgamedata();

	
	public static final int UI_STR_VISIT_VOOZCLUB	   = 0;
	public static final int UI_STR_VISIT_IZSOFT		   = 1;
	public static final int UI_STR_VISIT_TWITTER		   = 2;
	public static final int UI_STR_VISIT_FACEBOOK      = 3;
	public static final int UI_STR_VISIT_CANIMALWORLD  = 4;
	static final int UI_STR_YES				   = 5;
	static final int UI_STR_NO				   = 6;
	static final int UI_STR_ALERT			   = 7;
	public static final int UI_STR_TITLE				= 8;
	static final int UI_STR_LANG_LOCAL		   = 9;
	static final int UI_STR_LANG_ENG			= 10;
	public static final int UI_STR_NEXTPAGE			= 11;
	public static final int UI_STR_PUZZLE_EASY		= 12;
	public static final int UI_STR_PUZZLE_HARD		= 13;
	public static final int UI_STR_SEL					= 14;
	public static final int UI_STR_SEL1				= 15;
	public static final int UI_STR_SEL2				= 16;
	public static final int UI_STR_SEL3				= 17;
	public static final int UI_STR_SEL4				= 18;
	public static final int UI_STR_STICKER			    = 19;
	public static final int UI_STR_PUZZLE				= 20;
	public static final int UI_STR_MATCH				= 21;
	static final int UI_STR_CON_STORE			= 22;
	static final int UI_STR_CON_STORE_FAIL		= 23;
	static final int UI_STR_BUY_FAILED	    	= 24;
	static final int UI_STR_BUY_OK		    	= 25;
	static final int UI_STR_BUY_PRICE			= 26;
	static final int UI_STR_BUY_RESTORE		= 27;
	static final int UI_STR_BUY_CONFIRM		= 28;
	static final int UI_STR_BUY_PROGRESS		= 29;
	static final int UI_STR_MORE_APPS         = 30;
	static final int UI_STR_BUY_FULL_VER      = 31;
	static final int UI_STR_NUM			    = 32;
	
	
	static final int UI_SND_NUM				  = 2;
	public static final int UI_SND_STAGECLEAR	  = 0;
	public static final int UI_SND_TITLE		     = 1;

    
	// zOrder
	public static final int zOrderBackImage     	= 100;
	/**
	 * Draw order for layered nodes, spaced by 100 from the back image up to the UI, so a node with
	 * a higher value renders in front.
	 */
	public static final int zOrderSticker 			= 200;
	public static final int zOrderStickerReady		= 300;
	public static final int zOrderDragSticker		= 400;
	public static final int zOrderFrontImage		= 500;
	public static final int zOrderUI		     			= 600;
	
	
	/**
	 * Navigation and load codes share the range 100 to 104, and each value is distinct.
	 */
	public static final int GOTO_NEXT_STAGE  = 101;
	public static final int GOTO_PREV_STAGE  = 102;
	public static final int GOTO_TITLE  = 100;
	
	public static final int LOAD_INTRO			= 104;
	public static final int LOAD_TITLE			= 103;
	
	// member
	public CGSize	                   dispsize;	// 디바이스 화면 사이즈
	public CGSize	                   winsize;	// 윈도우 화면 사이즈
	public CGSize	                   dircsize; // 접속 단말 사이즈
	public float		               PosScale;	// 화면 좌표 배율
	public float		               ObjScale;	// 오브젝트 스케일 배율
	/**
	 * checkDevice sets these to the display size divided by the 1024x768 reference. On a 1280x800
	 * screen without fixScale they come out as 1.25 and about 1.042.
	 */
	public float                         ScaleX; // 카메라 스케일값
	public float                         ScaleY;	
	public float                         LayerOffsetX; // 카메라 x,y offset값
	public float                         LayerOffsetY;
	public float                         LayerOffset;
	public float                         ScreenScale; // 화면 배율 (필요시 사용)
	public float                         RetinaY;	  // 고해상도 지원단말시의 Y좌표offset/
	/**
	 * Only ConvertPosition reads fScale and fXoffset, and this class never assigns them, so
	 * callers must set them before converting.
	 */
	public float                         fScale;
	public float                         fXoffset;
	
		
	public int                         
	                                 ImageSys;	  	    	// 이미지 로딩 방식
	public int                       DeviceType; 
	public int                       SysLang;
	public int                       DefaultLang;
	public int                       CurPageIndex;
	

	public float 					TouchScale; // 고해상도단말 지원시 좌표를 반으로 나눠줌
	public boolean					bFullVersion;
	public String					strLanguage;
            
    /**
     * Field initializers run before the constructor body, so this is still false during the first
     * checkDevice call. Letterboxing therefore applies only to a later call made after setting it
     * true.
     */
    public Boolean                       fixScale = false;
    public String 					webUrl;
       
    public static AssetManager assets = null;


	private DKgamedata ()
	{
		checkDevice();
	}
	
	public static DKgamedata getInstance()
	{		
		return dkgamedata;
		
	}
	
	public void setLanguage(String language) {
		strLanguage = language;
		
	}

	public void init()
	{
		bFullVersion = true;

		
		ImageSys = IMAGESYS_FRAMECASH;
		
		// strLanguage must be non-null here. An unmatched name leaves SysLang unchanged, which on
		// a first call is the int default 0, LANG_KOR.
		if(strLanguage.equals("한국어"))
			SysLang = LANG_KOR;
		else if(strLanguage.equals("日本語"))
			SysLang = LANG_JAP;
		else if(strLanguage.equals("中文"))
			SysLang = LANG_CHA;
		else if(strLanguage.equals("English"))
			SysLang = LANG_ENG;
		// Saved so that setLocalLang(true) can switch back from English to the detected language.
		DefaultLang = SysLang;
	}
	
	public void setLocalLang(boolean bReset)
	{
		if(bReset) {
			SysLang = DefaultLang;
		}
		else
			SysLang = LANG_ENG;

	}

	/**
	 * Scales both axes by fScale, flips y against the reference height 768, then shifts x by
	 * fXoffset. With fScale 1 and fXoffset 0, the point (100, 50) becomes (100, 718).
	 */
	public CGPoint ConvertPosition(CGPoint pos)
	{
		CGPoint cgPoint = new CGPoint();
		float fXpos = (pos.x * fScale);
		float fYpos = (pos.y * fScale);

        //Y값 반전
        fYpos = winsize.getHeight() - fYpos;

		// X좌표는 중간에서 목표치로 이동
        cgPoint.x = fXoffset + fXpos;
        cgPoint.y = fYpos;
		
		
		return cgPoint;
	}
	
	public void checkDevice()
	{
		Log.w("DKgamedata","checkDevice()");
			
		// - 단말의 실제 사이즈 구함
		dircsize = CCDirector.sharedDirector().winSize();
		
		// - 디스플레이 사이즈는 단말과 동일
		dispsize = CGSize.make(dircsize.width, dircsize.height);
		
		// - 게임 기준 화면 크기
		winsize = CGSize.make(1024, 768);
		
		
		// Keeps the 4:3 reference aspect. On 1280x800 the width becomes 800 * 1024/768, about
		// 1066.7, which fits, so the height stays 800. On 800x1280 the computed width would exceed
		// 800, so the width is clamped to 800 and the height becomes 600.
		if(fixScale){
			// - 디스플레이 사이즈는 가로 디바이스 크기
			dispsize.width = dircsize.height * (winsize.width/winsize.height);
			
			// - 가로폭이 더 클경우
			if(dispsize.width > dircsize.width)
			{
				dispsize.width = dircsize.width;
				dispsize.height = dircsize.width * (winsize.height/winsize.width);
			}
		}
		
		// - 레이어 스케일은 디바이스 사이즈를 게임 디스플레이 사이즈로 나눠 구함
		ScaleX = dispsize.width/winsize.width;
		ScaleY = dispsize.height/winsize.height;		
		
		// Centers the letterboxed display using half the leftover space on each axis. On 1280x800
		// with fixScale this gives (1280 - 1066.7)/2, about 106.7, on x and 0 on y. Without
		// fixScale both offsets are 0.
		LayerOffsetX = (dircsize.width - dispsize.width)/2.0f;	
		LayerOffsetY = (dircsize.height - dispsize.height)/2.0f;
		ScreenScale = 1.0f;
		TouchScale = 1.0f;
		ObjScale = 1.0f;
		PosScale = 1.0f;
		RetinaY = 0.0f;
		DeviceType = DEVICE_GALAXYTAB2;

		Log.w("#########","direc size : " + dircsize.width + ", " + dircsize.height);
		Log.w("#########","disp size : " + dispsize.width + ", " + dispsize.height);
		Log.w("#########","win size : " + winsize.width + ", " + winsize.height);
		Log.w("#########","layer scale : " + ScaleX + ", " + ScaleY);
		Log.w("#########","winsize pos  : " + LayerOffsetX + ", " + LayerOffsetY);
		Log.w("#########","direc landscape : " + CCDirector.sharedDirector().getLandscape());
		Log.w("#########","direc displaySize : " + CCDirector.sharedDirector().displaySize().width + ", " + CCDirector.sharedDirector().displaySize().height);
	}


	public static void setAssets(AssetManager assetsA) {
		assets = assetsA;
	}
	
	public static AssetManager getAssets()
	{
		return assets;
	}
	
	/**
	 * The index follows the UI_STR_VISIT_ constants 0 to 4. Any other index, including a negative
	 * one, falls back to the same address as index 0.
	 */
	public String getvisitURL(int index) {
		if(index == 0)
			return "http://www.playhub.example/";
		else if(index == 1)
			return "http://www.devhouse.example/sampleland";
		
		else if(index == 2)
			return "http://twitter.com/sampleland";
		else if(index == 3)
			return "http://www.facebook.com/sampleland";
		
		else if(index == 4)
			return "http://www.playhub.example/sampleland/";
		
		else
			return "http://www.playhub.example/";
	}
}
