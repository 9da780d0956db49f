/*
 * A toggle between two sound modes with four sprites, of which only one is attached at a time. In
 * piano mode, a press plays soundFile2 and shows the file "01" sprite, and the release shows the
 * file2 "00" sprite and clears the flag. The next press plays soundFile1 and shows the file2 "01"
 * sprite, and its release shows the file "00" sprite and sets the flag again.
 */
package com.cloud.keybodrums.DKBase;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class DKSoundSelectButton extends DKButton{
	/**
	 * Drives every swap. The bPiano argument of select is ignored.
	 */
	public boolean bPianoSound = true;
	CCSprite normalSprite2;
	CCSprite selectedSprite2;
	
	public DKSoundSelectButton(){
		
	}
	public DKSoundSelectButton(String file,String file2, String color, String sound1,String sound2, CGPoint pos, CCLayer parent, int z){
		z_order = z;
		touchColor= color;
		parentLayer = parent;
		soundFile1 = sound1;
		soundFile2 = sound2;
		 
		normalSprite =  CCSprite.sprite(file+"00.png");
		normalSprite.setPosition(DKutilfn.getInstance().convertPos(pos, normalSprite.getContentSize()));

		// Each sprite is centred by its own size on the same position, so the swaps do not shift
		// the button.
		selectedSprite =  CCSprite.sprite(file+"01.png");
		selectedSprite.setPosition(DKutilfn.getInstance().convertPos(pos, selectedSprite.getContentSize()));

		normalSprite2 =  CCSprite.sprite(file2+"00.png");
		normalSprite2.setPosition(DKutilfn.getInstance().convertPos(pos, normalSprite2.getContentSize()));

		selectedSprite2 =  CCSprite.sprite(file2+"01.png");
		selectedSprite2.setPosition(DKutilfn.getInstance().convertPos(pos, selectedSprite2.getContentSize()));


		// Only the piano-mode idle sprite starts attached. The others wait for the swaps.
		parentLayer.addChild(normalSprite,z_order);

		
	}

	@Override
	public void select(boolean bPiano) {
		if (bPianoSound){
			EffectPlayer.getInstance().playEffect(soundFile2);
			// Removing with cleanup false keeps the sprite reusable for the next swap. The swaps
			// rely on select and unSelect alternating.
			parentLayer.removeChild(normalSprite, false);
			parentLayer.addChild(selectedSprite,z_order);
		}
		else{
			EffectPlayer.getInstance().playEffect(soundFile1);
			parentLayer.removeChild(normalSprite2, false);
			parentLayer.addChild(selectedSprite2,z_order);
		}
	}

	@Override
	public void unSelect() {
		
		if (bPianoSound){
			parentLayer.removeChild(selectedSprite, false);
			parentLayer.addChild(normalSprite2,z_order);
			bPianoSound = false;
		}
		else{
			parentLayer.removeChild(selectedSprite2, false);
			parentLayer.addChild(normalSprite,z_order);
			bPianoSound =true;
		}
	}
}
