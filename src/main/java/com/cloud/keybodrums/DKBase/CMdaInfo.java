/*
 * Timing header of one media entry, filled by DKBGMManager.init. That method derives msPerBeat
 * from bpm, beat and meter, and Tick multiplies note positions by beat.
 */
package com.cloud.keybodrums.DKBase;

public class CMdaInfo {
	
    public float 					bpm;
    public int 						nodeMxCnt;
    public int						meter;
	public int						beat;
	public int						meterPerBeat;
	public int						beatMxCnt;
	public int						line;
	public float                    msPerBeat;
    
 	public CMdaInfo(){
		
		bpm = 0;
		nodeMxCnt = 0;
		meter = 0;
		beat = 0;
		meterPerBeat = 0;
		beatMxCnt = 0;
		line = 0;
		msPerBeat = 0.0f;
	}
}
