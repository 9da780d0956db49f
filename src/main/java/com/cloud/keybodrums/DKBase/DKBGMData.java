/*
 * Holds one background music file name, set by the one-argument constructor.
 */
package com.cloud.keybodrums.DKBase;

public class DKBGMData {
	
	public	String	name;

	public DKBGMData() {
	}
	public DKBGMData(String filename) {
		name = filename;
	}
	
}
