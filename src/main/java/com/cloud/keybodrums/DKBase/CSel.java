/*
 * One note from the data file; DKBGMManager plays it at (nodeNum × beat + beatNum) beats, with
 * effNum choosing the effect.
 */
package com.cloud.keybodrums.DKBase;

public class CSel {

	public int 						nodeNum;
	public int 						beatNum;
	public int						lineNum;
	public int 						effNum;
	public int 						length;
	public int 						value;

	public CSel(){
		
		nodeNum = 0;
		beatNum = 0;
		lineNum = 0;
		effNum = 0;
		length = 0;
		value = 0;

	}
}
