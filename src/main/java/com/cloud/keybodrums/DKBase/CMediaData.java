/*
 * One media entry from the data file: name, timing info, bgm number, effect table and note list. A
 * note's effNum indexes the effect table through GetEffList, and both lists keep init's insertion
 * order.
 */
package com.cloud.keybodrums.DKBase;

import java.util.ArrayList;

public class CMediaData {
    public String	   					mdaDataName;
    public CMdaInfo 					mdaInfo;
    public int						mdaBgm;
    private ArrayList<CEffList> 		effList;
    private ArrayList<CSel> 			selList;
    
	public CMediaData()
	{
		effList = new ArrayList<CEffList>();
		selList = new ArrayList<CSel>();
	}
	
	public void PushEffList(CEffList efflist)
	{
		effList.add(efflist);
	}
	
	public void PushSel(CSel sel)
	{
		selList.add(sel);
	}
	public int GetSelCnt()
	{
		return selList.size();
	}
	public CSel GetSel(int index)
	{
		return selList.get(index);
	}
	public CEffList GetEffList(int index)
	{
		return effList.get(index);
	}

}
