/*
 * Tests of the TV picker opened from the play screen, the video activity it starts, and the info
 * layer over the title. startVideo taps select and takes the intent the main activity started,
 * then builds VideoActivity from it. It calls surfaceCreated and onPrepared by hand with the
 * MediaPlayer that Robolectric's create listener caught. The video tests then check the file named
 * in the intent, playback, the position kept across pause and leaving, and finishing.
 */
package com.cloud.keybodrums.DKBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.cloud.keybodrums.VideoActivity;
import com.cloud.keybodrums.game.DKtitle;
import com.cloud.keybodrums.game.Intro;
import com.cloud.keybodrums.game.OptionLayer;
import com.cloud.keybodrums.game.TVSelect;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class TvAndInfoTest extends GameHarness {
	DKtitle play;
	/**
	 * Set by the create listener to the latest MediaPlayer made, so a video that comes back
	 * replaces it.
	 */
	MediaPlayer created;
	ActivityController<VideoActivity> video;

	void openTv() {
		toPlay();
		play = shown(DKtitle.class);
		clearEffects();
		// (964, 302) is the TV button.
		tap(964, 302);
		frames(400);
	}

	String screen() {
		// tv_01 to tv_03 are the three screens that the picker cycles.
		return frame(shown(TVSelect.class), "image/TV/tv_0");
	}

	/** Select on the screen shown, and the video screen that it starts, up to the surface. */
	VideoActivity startVideo() {
		// (499, 631) is select; the intent it starts names the video in fileName.
		tap(499, 631);
		Intent started = shadowOf(activity).getNextStartedActivity();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> created = player);
		video = Robolectric.buildActivity(VideoActivity.class, started).setup();
		VideoActivity screen = video.get();
		screen.surfaceCreated(null);
		screen.onPrepared(created);
		frames(50);
		return screen;
	}

	@Test
	public void tvPlaysItsSoundStopsTheRadioAndOpensThePickerOverThePlayScreen() {
		toPlay();
		play = shown(DKtitle.class);
		// The radio is started so the TV tap can be seen to stop it.
		tap(40, 209);
		assertTrue(play.radioButton.bPlaying);
		clearEffects();
		tap(964, 302);
		frames(400);
		assertTrue(effects().contains("sound_eff/010_TV_Button.mp3"));
		assertFalse(play.radioButton.bPlaying);
		assertEquals("image/TV/tv_big.png", frame(shown(TVSelect.class), "image/TV/tv_big"));
		assertEquals("image/TV/tv_01.png", screen());
		assertFalse(pianoAnswers());
	}

	@Test
	public void leftAndRightPlayTheirSoundAndCycleTheThreeScreensBothWays() {
		openTv();
		String[] rightwards = { "image/TV/tv_02.png", "image/TV/tv_03.png", "image/TV/tv_01.png" };
		for (String expected : rightwards) {
			clearEffects();
			// (642, 633) is right: tv_01 to 02, 03 and back to 01. (367, 634), left, goes the
			// other way.
			tap(642, 633);
			assertTrue(effects().contains("sound_eff/009_Start_TV.mp3"));
			assertEquals(expected, screen());
		}
		tap(367, 634);
		assertEquals("image/TV/tv_03.png", screen());
		tap(367, 634);
		assertEquals("image/TV/tv_02.png", screen());
	}

	@Test
	public void selectPlaysTheVideoOfTheScreenShownAndATapClosesIt() {
		openTv();
		tap(642, 633);
		VideoActivity video = startVideo();
		// One step right from tv_01 gives circus; no step gives TV_opening, and one step left
		// gives christmas.
		assertEquals("av/circus.mp4", video.getIntent().getStringExtra("fileName"));
		assertTrue(created.isPlaying());
		// An up event at (100, 100) with no meta state; any touch-up closes the video.
		MotionEvent up = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 100, 0);
		video.dispatchTouchEvent(up);
		assertTrue(video.isFinishing());
	}

	@Test
	public void leavingTheVideoReleasesItsPlayerAndComingBackGoesOnFromThere() {
		openTv();
		VideoActivity screen = startVideo();
		frames(3000);
		MediaPlayer first = created;
		// Leaving stops the activity and destroys the surface, which must release the first
		// player. Coming back prepares a new one that goes on from at least the kept position.
		video.pause().stop();
		int kept = first.getCurrentPosition();
		screen.surfaceDestroyed(null);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		video.start().resume();
		screen.surfaceCreated(null);
		screen.onPrepared(created);
		frames(50);
		assertTrue(created.isPlaying());
		assertTrue(created.getCurrentPosition() >= kept);
	}

	@Test
	public void theVideoClosesAtItsEnd() {
		openTv();
		VideoActivity video = startVideo();
		assertEquals("av/TV_opening.mp4", video.getIntent().getStringExtra("fileName"));
		// Completion after MEDIA_MS finishes the activity.
		frames(MEDIA_MS);
		assertTrue(video.isFinishing());
	}

	@Test
	public void backKeyPausesTheVideoAndNoPlaysOnFromThere() {
		openTv();
		tap(367, 634);
		VideoActivity video = startVideo();
		assertEquals("av/christmas.mp4", video.getIntent().getStringExtra("fileName"));
		frames(3000);
		// Back pauses and asks. After 3000 ms the kept position is at least 3000, and No resumes
		// within 200 ms of it.
		video.onBackPressed();
		frames(150);
		assertFalse(created.isPlaying());
		int kept = created.getCurrentPosition();
		assertTrue(kept >= 3000);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		frames(50);
		assertTrue(created.isPlaying());
		assertTrue(created.getCurrentPosition() >= kept);
		assertTrue(created.getCurrentPosition() < kept + 200);
	}

	@Test
	public void theTvPickersBackClosesItAndThePlayScreenAnswersAgain() {
		openTv();
		// (906, 670) is the picker's back button.
		tap(906, 670);
		frames(300);
		assertNull(shown(TVSelect.class));
		assertTrue(pianoAnswers());
	}

	@Test
	public void infoOpensOverTheTitleItsLinksOpenTheirSitesAndATouchElsewhereClosesIt() {
		toTitle();
		tap(992, 705);
		frames(300);
		assertEquals("image/help/info_e.png", frame(shown(OptionLayer.class), "image/help/info_"));

		// Five link points on the info layer, each of which must start ACTION_VIEW with its own
		// address, in this order.
		float[][] links = { { 325, 571 }, { 516, 571 }, { 707, 571 }, { 255, 691 }, { 770, 688 } };
		String[] sites = { "http://www.playhub.example/sampleland/", "http://www.facebook.com/sampleland",
				"http://twitter.com/sampleland", "http://www.playhub.example/", "http://www.devhouse.example/sampleland" };
		for (int i = 0; i < links.length; i++) {
			tap(links[i][0], links[i][1]);
			Intent site = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, site.getAction());
			assertEquals(sites[i], site.getDataString());
		}
		assertNotNull(shown(OptionLayer.class));

		clearEffects();
		// A touch elsewhere closes info without a sound, but only once 300 ms have run; the same
		// point then starts the game from the title.
		tap(800, 380);
		assertTrue(effects().isEmpty());
		frames(300);
		assertNull(shown(OptionLayer.class));
		assertNotNull(shown(Intro.class));
		tap(800, 380);
		assertTrue(effects().contains("sound_eff/009_Start_TV.mp3"));
	}
}
