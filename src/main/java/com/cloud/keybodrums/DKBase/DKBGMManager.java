/*
 * Singleton that loads song and note tables from the data/data.ndt asset and plays a song with its
 * notes in sync. init must run before play; it builds one CMdaList per project, and only the first
 * media entry of a project supplies tempo and notes. play starts the mp3 through SoundPlayer and a
 * Timer that calls Tick every 33 ms. Tick compares the playback position with each note's time and
 * fires one animal animation per note reached. When the sound is no longer playing, BgmEnded stops
 * the timer and notifies the delegate by reflection.
 */
package com.cloud.keybodrums.DKBase;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2d.nodes.CCSprite;

public class DKBGMManager {
	static final int BGM_LV = 0; 
	private static DKBGMManager dkBGMManager = new DKBGMManager();
	  
    /**
     * May be any object. BgmEnded looks up its public stopSpringAnimation(Object) method and
     * passes this manager to it.
     */
    Object 						delegate;					

    /**
     * Indexed by the bgm id given to play. The same id also selects prjMdaList's project, so this
     * order must match the project order in the data file.
     */
    String						BGM_NAME[] = {
    		"000_Silent Night.mp3",	
    		"001_jingle.mp3",
    		"002_Look out the Window.mp3",
    		"003_Deck the Halls.mp3",
    		"004_Joy To the World.mp3",
    		"005_Oh Christmas Tree.mp3",
    		"006_Oh Holy Night.mp3",
    		"007_The first Noel.mp3",
    		"008_We Wish You A Merry Christmas.mp3",
    		"009_Winter Wonderland.mp3",
    		"010_Baa Baa Black Sheep.mp3",
    		"011_Bingo.mp3",
    		"012_Eensy Weensy Spider.mp3",
    		"013_Farmer in dell.mp3",
    		"014_Hokey Pokey.mp3",
    		"015_Pop Goes the Weasel.mp3",
    		"016_Five Little Ducks.mp3",
    		"017_My Grandfather's Clock.mp3",
    		"018_Head and Shoulders.mp3",
    		"019_Old MacDonald.mp3",
    };

    CCSprite 					aniSprite;
	
	private InputStream 		is;
	
    private ArrayList<CMdaList>	prjMdaList ;

    /**
     * Set by play and read by Tick on the Timer's thread.
     */
    int							m_nSelectBgm;

    float						m_fSecPerBeat;
    int							m_nBeatMxCnt;
    int							m_nNoteCnt;
    
    Timer						timer = null;
    TimerTask					tick = null;
    
    private DKBGMManager() {
    	prjMdaList = new ArrayList<CMdaList>();
    }
    public static DKBGMManager getInstance()
    {
	  return dkBGMManager;
    }
    
    public void SetDelegate( Object del ) {
    	delegate = del;
    }
    
    public void play(int bgmId) {

    	m_nSelectBgm = bgmId;
    
	    // Converts ms to seconds, e.g. msPerBeat 500 gives 0.5 s per beat.
	    m_fSecPerBeat = prjMdaList.get(bgmId).GetMdaData(0).mdaInfo.msPerBeat / 1000.0f;
	    // Beats per node, used to turn a note's node number into beats.
	    m_nBeatMxCnt = prjMdaList.get(bgmId).GetMdaData(0).mdaInfo.beat;
	    
	    m_nNoteCnt = 0;

    	String filename = "sound/" + BGM_NAME[m_nSelectBgm];
    	playBGM(filename);

	    
		timer = new Timer();
		tick = new TimerTask(){
			@Override
			public void run() {
				Tick();
			}
		};
		// First run after 33 ms, then every 33 ms (about 30 per second). A note can fire up to one
		// period after its time.
		timer.schedule(tick, 33, 33);

    }

    
    public void playBGM(String filename) {
		Log.w("DKutilfn", "playBGM : " + filename);
		SoundPlayer.getInstance().preloadSound(filename);
		SoundPlayer.getInstance().playSound(filename, false);
		SoundPlayer.getInstance().setSoundVolume(filename, 1.f);
    }

    void Tick() {
	    String filename = "sound/" + BGM_NAME[m_nSelectBgm];
	    // BgmEnded acts only while tick is set, so repeated calls after the song stops do nothing.
	    if(!SoundPlayer.getInstance().isPlayingSound(filename)) BgmEnded();
	    
	    
	    // The bound stays one below the note count so that the lookahead after m_nNoteCnt++ stays
	    // in range; as a result, the final entry is read only as a time and is not played.
	    if (m_nNoteCnt < prjMdaList.get(m_nSelectBgm).GetMdaData(0).GetSelCnt() - 1) {
		    // Example: beat 4, nodeNum 2 and beatNum 1 give 9 beats, which is 4.5 s at 0.5 s per
		    // beat.
		    float time = (float)m_nBeatMxCnt * prjMdaList.get(m_nSelectBgm).GetMdaData(0).GetSel(m_nNoteCnt).nodeNum +
 		    	prjMdaList.get(m_nSelectBgm).GetMdaData(0).GetSel(m_nNoteCnt).beatNum;
	    	time *= m_fSecPerBeat;
	
		    // play every note whose time has been reached by the playback position
		    while(m_nNoteCnt < prjMdaList.get(m_nSelectBgm).GetMdaData(0).GetSelCnt() - 1
		    		&& SoundPlayer.getInstance().getCurrentTime(filename) / 1000.0f >= time) {
		        // Create Effect
	    		CSel sel = prjMdaList.get(m_nSelectBgm).GetMdaData(0).GetSel(m_nNoteCnt);
			    
	            
				int n = prjMdaList.get(m_nSelectBgm).GetMdaData(0).GetEffList(sel.effNum).prjEffNum;
				// The remainder picks one of 13 animations, e.g. prjEffNum 15 plays 2.
				DKCanimalsManager.getInstance().play(n % 13);
	            // next create
				m_nNoteCnt++;
			
				// Times the next note so the while loop can fire several notes in one tick when
				// all are due.
				time = (float)m_nBeatMxCnt * prjMdaList.get(m_nSelectBgm).GetMdaData(0).GetSel(m_nNoteCnt).nodeNum +
			    	prjMdaList.get(m_nSelectBgm).GetMdaData(0).GetSel(m_nNoteCnt).beatNum;
				time *= m_fSecPerBeat;
		    }
		}
    }
    
    /**
     * Clearing tick is what isPlaying() and BgmEnded test, so the end is reported only once. The
     * song's timer thread ends with it.
     */
    public void BgmStop() {
    	String filename = "sound/" + BGM_NAME[m_nSelectBgm];
		SoundPlayer.getInstance().stopSound(filename);
    	// The guard makes a second stop leave the already cancelled timer alone.
    	if(tick != null){
    		tick.cancel();
    		tick = null;
    		timer.cancel();
    	}
    }

    public boolean isPlaying() {
    	return tick != null;
    }

    public void BgmEnded() {

	    // BgmStop clears tick, so only the first end report reaches the delegate.
	    if (tick != null) {
	    	BgmStop();
	    	
	        if (delegate != null) {
                try {
    	            Class<?> c = delegate.getClass();
                    Method mid;
        	        // getMethod finds only a public method taking exactly one Object. When none
        	        // exists it throws, and the catch below handles that.
        	        mid = c.getMethod("stopSpringAnimation", Object.class);
                    if (mid != null) {
            	        mid.invoke(delegate,  this); 
                	} else { 
        	        Log.w("stopSpringAnimation", "stopSpringAnimation not found");
    	        	} 
    	       
                } catch (Exception e) { 
                    e.printStackTrace(); 
                }
            }
    	}
    }

    
	/**
	 * Layout: header string, company string, then audio and effect name lists that are read and
	 * discarded, then projects. Each project holds media entries with a name, seven 4-byte timing
	 * fields, a bgm byte, effect pairs and notes.
	 */
	public void init() {

		try {
			is = DKgamedata.getAssets().open("data/data.ndt");
		
			is.available();
			String header = readString();
			String companyInfo = readString();
			// Counts here are single bytes read through readInt.
			int audioCnt = readInt();
			for (int i = 0; i < audioCnt; i++) {
			    String audioName = readString();
			    
			}
			int effCnt = readInt();
			for (int i = 0; i < effCnt; i++) {
			    String effName = readString();
			}
			int projectNum = readInt();
			for (int projectIndex = 0; projectIndex < projectNum;  projectIndex++) {
				CMdaList pMdaList = new CMdaList();
				int mdaNum = readInt();
				for (int index = 0; index < mdaNum; index++) {
					CMediaData pMediaData = new CMediaData();
					// mda info
					CMdaInfo pMdaInfo = new CMdaInfo();
					pMediaData.mdaDataName = readString();
					pMdaInfo.bpm = readInt4();
					pMdaInfo.nodeMxCnt = readInt4();
					pMdaInfo.meter = readInt4();
					pMdaInfo.beat = readInt4();
					pMdaInfo.meterPerBeat = readInt4();
					pMdaInfo.beatMxCnt = readInt4();
					pMdaInfo.line = readInt4();
	                
					// Example: bpm 120 with beat 4 and meter 4 gives 60/120/1×1000 = 500 ms; beat
					// 8 with meter 4 gives 250 ms.
					pMdaInfo.msPerBeat = 60.0f / pMdaInfo.bpm / ((float)pMdaInfo.beat / (float)pMdaInfo.meter) * 1000.0f;
					pMediaData.mdaInfo = pMdaInfo;
					
					pMediaData.mdaBgm = readInt();
					int mdaEffNum = readInt();
					for (int effIndex = 0; effIndex < mdaEffNum;  effIndex++) {
						CEffList pEffList = new CEffList();
						pEffList.prjEffNum = readInt();
						pEffList.mdaEffNum = readInt();
						pMediaData.PushEffList(pEffList);
					}

					// The note count and nodeNum are 4-byte values; the other note fields are
					// single bytes.
					int selNum = readInt4();
					for (int selIndex = 0; selIndex < selNum; selIndex++) {
						CSel pSel = new CSel();
						pSel.nodeNum = readInt4();
						pSel.beatNum = readInt();
						pSel.lineNum = readInt();
						pSel.effNum = readInt();
						pSel.length = readInt();
						pSel.value = readInt();
						pMediaData.PushSel(pSel);
					}
					
					pMdaList.PushMdaData(pMediaData);
				}
				// Projects are appended in file order, so each list index is a bgm id.
				prjMdaList.add(pMdaList);
			
			}
			is.close();
			Log.d("data load", "load end!");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads one signed byte, so the result lies between -128 and 127. At end of stream nothing is
	 * written into bT and the result is 0.
	 */
	public int readInt() {
		int n = 0;
		byte[] bT = new byte[1];
		try {
			is.read(bT, 0, 1);
			n = bT[0];
		} catch (IOException e) {
			e.printStackTrace();
		}
		return n;
	}

	public int readInt4() {
		int n = 0;
		byte[] bT = new byte[4];
		try {
			is.read(bT, 0, 4);

			// Little-endian: bytes 01 02 00 00 give 0x0201 = 513. The & 0xFF stops each byte from
			// sign-extending.
			n = (bT[3] & 0xFF) << 24 | (bT[2] & 0xFF) << 16 | (bT[1] & 0xFF) << 8 | (bT[0] & 0xFF) ;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return n;
	}

	/**
	 * A one-byte length is followed by that many bytes, decoded with the platform's default
	 * charset.
	 */
	public String readString() {
		
		byte[] bT = new byte[1];
		byte[] buffer = null;
		try {
			is.read(bT, 0, 1);
			int strLen = bT[0];
			buffer = new byte[strLen];
			is.read(buffer, 0, strLen);
			
		} catch (IOException e) {
			e.printStackTrace();
		}

		return new String (buffer);
	}
}
