/*
 * Holds one project's media entries in load order; GetMdaData throws IndexOutOfBoundsException
 * past the end.
 */
package com.cloud.keybodrums.DKBase;

import java.util.ArrayList;

public class CMdaList {

    private ArrayList<CMediaData> 	pMdaList;
    
	public CMdaList()
	{
		pMdaList = new ArrayList<CMediaData>();
	}
	
	public void PushMdaData(CMediaData pMediaData)
	{
		this.pMdaList.add(pMediaData);
	}
	
	public CMediaData GetMdaData(int index)
	{
		return pMdaList.get(index);
			
	}
}
