/*
 * Tests of launch and app-wide behaviour: logo then title with looping music, the start button,
 * the quit dialog, and pausing on leaving, screen off and a ringing call. They also cover recovery
 * of failed title music, configuration change and the delayed loading icon. tick is public so that
 * a cocos2d CCCallFunc can call it by name. Its count shows whether scene actions ran while the
 * game was paused. Title music is watched through the SoundPlayer MediaPlayer held under its asset
 * path.
 */
package com.cloud.keybodrums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.cloud.keybodrums.DKBase.DKutilfn;
import com.cloud.keybodrums.DKBase.GameHarness;
import com.cloud.keybodrums.game.DKtitle;
import com.cloud.keybodrums.game.Intro;
import com.cloud.keybodrums.game.Logo;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowTelephonyManager;

public class StartTest extends GameHarness {
	private static final String TITLE_MUSIC = "sound_eff/title_BGM.mp3";
	/**
	 * Counts calls of tick from the scene actions scheduled below.
	 */
	private int ticks;

	public void tick() {
		ticks++;
	}

	@Test
	public void startShowsTheLogoThenTheTitleWithItsMusicAndAnimatedStartButton() {
		// Before any frame is idled, the logo shows Default.png.
		assertEquals("Default.png", frame(shown(Logo.class), "Default"));
		toTitle();
		Intro title = shown(Intro.class);
		assertNotNull(title);
		assertNull(shown(Logo.class));
		assertTrue(player(TITLE_MUSIC).isPlaying());
		assertTrue(player(TITLE_MUSIC).isLooping());
		Set<String> shownFrames = new HashSet<String>();
		// Samples the start button's frame every 100 ms for 8 s; both 01 and 02 must show, so it
		// animates.
		for (int i = 0; i < 80; i++) {
			frames(100);
			shownFrames.add(frame(title, "image/title/start_0"));
		}
		assertTrue(shownFrames.toString(), shownFrames.contains("image/title/start_01.png"));
		assertTrue(shownFrames.toString(), shownFrames.contains("image/title/start_02.png"));
		System.out.println("reached: " + title.getClass().getSimpleName() + " showing "
				+ frame(title, "image/title/title_bg") + ", music " + TITLE_MUSIC + " playing");
	}

	@Test
	public void startButtonPlaysItsSoundStopsTheMusicAndOpensThePlayScreen() {
		toPlay();
		assertTrue(effects().contains("sound_eff/009_Start_TV.mp3"));
		// Once play starts, SoundPlayer no longer holds the title music's player.
		assertNull(player(TITLE_MUSIC));
		DKtitle play = shown(DKtitle.class);
		assertNotNull(play);
		// Every play-screen button must have a visible sprite.
		for (String button : new String[] { "01_", "02_", "03_", "04_", "05_", "06_", "07_", "08_", "09_", "10_",
				"11_", "12_", "13_", "drum01_", "drum02_", "drum03_", "frame01_piano_", "tv_ani_", "book_",
				"spring", "mic_", "radio_", "frame00_" }) {
			assertNotNull(button, frame(play, "image/piano/" + button));
		}
		assertNotNull(frame(play, "image/help/btn_help"));
	}

	@Test
	public void backKeyAsksToQuitNoResumesYesClosesEveryScreen() {
		toTitle();
		// A video activity is open too, so Yes can be seen to finish every screen, not just the
		// main one.
		ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class,
				new Intent().putExtra("fileName", "av/circus.mp4")).setup();
		activity.onBackPressed();
		frames(150);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("ARE YOU SURE YOU WANT TO QUIT?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		frames(50);
		// No keeps the app running, and the music goes on.
		assertTrue(player(TITLE_MUSIC).isPlaying());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		frames(150);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		frames(50);
		assertTrue(activity.isFinishing());
		assertTrue(video.get().isFinishing());
	}

	@Test
	public void leavingScreenOffAndARingingCallPauseComingBackAndUnlockResume() throws Exception {
		toTitle();
		CCScene scene = CCDirector.sharedDirector().getRunningScene();
		// A 0.1 s delay then tick, scheduled before any frame can run it.
		scene.runAction(CCSequence.actions(CCDelayTime.action(0.1f), CCCallFunc.action(this, "tick")));

		app.pause().stop();
		frames(500);
		// Paused, 500 ms pass without the action firing and the music stops; after resume it fires
		// once.
		assertEquals(0, ticks);
		assertFalse(player(TITLE_MUSIC).isPlaying());
		app.start().resume();
		frames(200);
		assertEquals(1, ticks);
		assertTrue(player(TITLE_MUSIC).isPlaying());
		TelephonyManager phone = (TelephonyManager) activity.getSystemService(TelephonyManager.class);
		Method listeners = ShadowTelephonyManager.class.getDeclaredMethod("getListenersForFlags", int.class);
		listeners.setAccessible(true);
		int calls = 0;
		// Counts call-state listeners; after the pause and resume above there must be exactly one.
		for (Object l : (Iterable<?>) listeners.invoke(shadowOf(phone), PhoneStateListener.LISTEN_CALL_STATE)) {
			calls++;
		}
		assertEquals(1, calls);

		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		frames(50);
		assertFalse(player(TITLE_MUSIC).isPlaying());
		activity.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		frames(50);
		assertTrue(player(TITLE_MUSIC).isPlaying());

		// A ringing call pauses music and scene alike, so a new 0.1 s tick does not run within 500
		// ms.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
		frames(50);
		assertFalse(player(TITLE_MUSIC).isPlaying());
		scene.runAction(CCSequence.actions(CCDelayTime.action(0.1f), CCCallFunc.action(this, "tick")));
		frames(500);
		assertEquals(1, ticks);
	}

	@Test
	public void titleMusicWhosePlayerFailsPlaysAgainOnComingBack() {
		toTitle();
		// As on a device, a call on a released player throws.
		shadowOf(player(TITLE_MUSIC)).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
		// player() looks up again after the error and the pause and resume, so the player found
		// playing may be a new one.
		shadowOf(player(TITLE_MUSIC)).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		app.pause().stop().start().resume();
		frames(50);
		assertTrue(player(TITLE_MUSIC).isPlaying());
	}

	@Test
	public void configurationChangeKeepsTheRunningScene() {
		toTitle();
		CCScene scene = CCDirector.sharedDirector().getRunningScene();
		Configuration portrait = new Configuration(activity.getResources().getConfiguration());
		portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
		// Changing orientation keeps the same activity and scene, so the activity takes the change
		// itself.
		app.configurationChange(portrait);
		frames(300);
		assertSame(activity, app.get());
		assertSame(scene, CCDirector.sharedDirector().getRunningScene());
		assertNotNull(shown(Intro.class));

		// A full recreate gives a new activity, yet the director keeps the same scene, music plays
		// on and start still works.
		app.recreate();
		activity = app.get();
		frames(300);
		assertSame(scene, CCDirector.sharedDirector().getRunningScene());
		assertTrue(player(TITLE_MUSIC).isPlaying());
		toPlay();
		assertNotNull(shown(DKtitle.class));
	}

	@Test
	public void loadingIconShowsAfter100msAndHides() {
		toTitle();
		// The icon shows only after 100 ms: none is showing at 50 ms, one is at 150 ms, and false
		// hides it.
		DKutilfn.showLoadingIcon(true);
		frames(50);
		Dialog before = ShadowDialog.getLatestDialog();
		assertTrue(before == null || !before.isShowing());
		frames(100);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		DKutilfn.showLoadingIcon(false);
		frames(150);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
