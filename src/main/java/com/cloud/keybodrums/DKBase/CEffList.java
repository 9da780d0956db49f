/*
 * Holds two effect numbers; DKBGMManager.Tick uses only prjEffNum.
 */
package com.cloud.keybodrums.DKBase;

public class CEffList {
	
    public int 						prjEffNum;
    public int 						mdaEffNum;
    
    public CEffList(){
			
		prjEffNum = 0;
		mdaEffNum = 0;
	}
}
