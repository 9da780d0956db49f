/*
 * Keeps one shared set of thirteen animal animations keyed by name, and starts them by name, by
 * index into CANIMAL_NAME, or at random. init must run before setParent or any play call, because
 * until then the map is empty and a lookup returns null. setParent then adds every animal's sprite
 * to one layer.
 */
package com.cloud.keybodrums.DKBase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.types.CGPoint;

public class DKCanimalsManager
{
	private static DKCanimalsManager dkCanimalsManager = new DKCanimalsManager();
	/**
	 * Gives the index order for play(int); each name matches a key put in init, so valid indices
	 * are 0 to 12.
	 */
	String[] CANIMAL_NAME = {"leon", "wooang", "squirrel", "cat", "furseal", "nia", "skunk", "uly", "oz", "pow", "ato", "mimi", "dal"};
	private HashMap<String, DKCanimals> canimalList = new HashMap<String, DKCanimals>();
	
	private DKCanimalsManager()
	{
		
	}
	public void init()
	{
		DKCanimals canimal;
		// Animals in the same band of y share a z order: y 104 to 105 use 301, 139 to 150 use 302
		// and 177 to 179 use 303, so the higher bands draw above the lower ones.
		canimal = new DKCanimals("image/can/oz_push_png_", CGPoint.make(89,178), 10, 303);
		canimalList.put("oz", canimal);
		canimal = new DKCanimals("image/can/leon_push_png_", CGPoint.make(124,104), 9, 301);
		canimalList.put("leon", canimal);
		canimal = new DKCanimals("image/can/furseal_push_png_", CGPoint.make(170,150), 10, 302);
		canimalList.put("furseal", canimal);
		canimal = new DKCanimals("image/can/wooang_push_png_", CGPoint.make(257,105), 10, 301);
		canimalList.put("wooang", canimal);
		canimal = new DKCanimals("image/can/pow_push_png_", CGPoint.make(248,177), 10, 303);
		canimalList.put("pow", canimal);
		canimal = new DKCanimals("image/can/nia_push_png_", CGPoint.make(329,142), 9, 302);
		canimalList.put("nia", canimal);
		canimal = new DKCanimals("image/can/dal_push_png_", CGPoint.make(725,178), 8, 303);
		canimalList.put("dal", canimal);
		canimal = new DKCanimals("image/can/uly_push_png_", CGPoint.make(640,142), 8, 302);
		canimalList.put("uly", canimal);
		canimal = new DKCanimals("image/can/cat_push_png_", CGPoint.make(684,104), 10, 301);
		canimalList.put("cat", canimal);
		canimal = new DKCanimals("image/can/mimi_push_png_", CGPoint.make(563,179), 10, 303);
		canimalList.put("mimi", canimal);
		canimal = new DKCanimals("image/can/squirrel_push_png_", CGPoint.make(555.5f,105), 10, 301);
		canimalList.put("squirrel", canimal);
		canimal = new DKCanimals("image/can/ato_push_png_", CGPoint.make(410,179), 10, 303);
		canimalList.put("ato", canimal);
		canimal = new DKCanimals("image/can/skunk_push_png_", CGPoint.make(482,139), 9, 302);
		canimalList.put("skunk", canimal);
	}
	public static DKCanimalsManager getInstance()
	{
		return dkCanimalsManager;
	}
	public void setParent(CCLayer parent)
	{
		String key;
		Iterator<String> iter = canimalList.keySet().iterator();
		while (iter.hasNext())
		{
			key = iter.next();
			canimalList.get(key).setParent(parent);
		}
	}
	public void play(String key)
	{
		canimalList.get(key).play();
	}
	public void play(int index)
	{
		canimalList.get(CANIMAL_NAME[index]).play();
	}
	public void playRandom()
	{
		Random random = new Random();
		int playCount = 0;
		String key;
		
		Iterator<String> iter = canimalList.keySet().iterator();
		while (iter.hasNext())
		{
			key = iter.next();
			// Each animal is picked with probability 0.2, about 2.6 of 13 on average. Only the
			// first five picked play, and which five depends on the HashMap's iteration order,
			// which is unspecified.
			if (random.nextFloat() < 0.2f)
			{
				playCount++;
				if (playCount < 6)
				{
					canimalList.get(key).play();
				}
			}
		}
	}
}
