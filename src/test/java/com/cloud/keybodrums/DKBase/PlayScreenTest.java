/*
 * Robolectric tests of the play screen, reached through the title's start button. They cover its
 * keys, drums, sound-set switch, help, home, mic recording, radio playback, transparent areas and
 * Korean pictures. Each test opens the screen, keeps its DKtitle layer and clears effects, then
 * touches game-space points. It checks played effect names, sprite frames found by prefix, and the
 * mic and radio buttons' fields. KEYS ties each key's image prefix, touch point, note and animal
 * together, so one table drives the per-key checks.
 */
package com.cloud.keybodrums.DKBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;
import android.os.Environment;
import android.view.MotionEvent;

import com.cloud.keybodrums.game.DKtitle;
import com.cloud.keybodrums.game.Intro;
import com.cloud.keybodrums.game.OptionLayer;
import com.cloud.keybodrums.game.UIHelp;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class PlayScreenTest extends GameHarness {
	/** Each key: its image, a point on it, its note and its animal. */
	static final Object[][] KEYS = {
		{ "01_", 66, 720, "000_C5", "oz" }, { "02_", 152, 560, "001_C#5", "leon" },
		{ "03_", 193, 720, "002_D3", "furseal" }, { "04_", 269, 560, "003_D#5", "wooang" },
		{ "05_", 321, 720, "004_E5", "pow" }, { "06_", 448, 720, "005_F5", "nia" },
		{ "07_", 873, 720, "012_C6", "dal" }, { "08_", 757, 720, "011_B5", "uly" },
		{ "09_", 720, 560, "010_A#5", "cat" }, { "10_", 648, 720, "009_A5", "mimi" },
		{ "11_", 616, 560, "008_G#5", "squirrel" }, { "12_", 552, 720, "007_G5", "ato" },
		{ "13_", 508, 560, "006_F#5", "skunk" } };
	/**
	 * The same thirteen animals as the last column of KEYS; dancing() checks each one's push
	 * frame.
	 */
	static final String[] ANIMALS = { "oz", "leon", "furseal", "wooang", "pow", "nia", "dal", "uly", "cat",
		"mimi", "squirrel", "ato", "skunk" };
	/**
	 * Drum centres in game space, in the order drum01_ to drum03_ and sounds d_drum_0 to d_drum_2.
	 */
	static final float[][] DRUMS = { { 231, 412 }, { 501, 405 }, { 791, 400 } };

	DKtitle play;

	/**
	 * Effects are cleared after arrival, so the start button's sound is not counted.
	 */
	void open() {
		toPlay();
		play = shown(DKtitle.class);
		clearEffects();
	}

	/**
	 * Key k's frame: suffix 00 is at rest, 01 is held and 02 is released, as the first test
	 * traces.
	 */
	String key(int k) {
		return frame(play, "image/piano/" + KEYS[k][0]);
	}

	/** The animals whose frame is not the resting one. */
	int dancing() {
		int n = 0;
		for (String a : ANIMALS) {
			// Any frame but _00 counts, so an animal that is mid-dance or held counts too.
			if (!frame(play, "image/can/" + a + "_push_png_").endsWith("_00.png")) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void eachKeyPlaysItsPianoNoteShowsItsFramesAndStartsItsAnimal() {
		open();
		for (int k = 0; k < KEYS.length; k++) {
			Object[] key = KEYS[k];
			// Down plus 20 ms plays the note and sets key frame 01 and the animal's push frame 01.
			// Up moves the key to 02, and 200 ms later it is back at 00.
			down((Integer) key[1], (Integer) key[2]);
			frames(20);
			assertTrue(key[3].toString(), effects().contains("sound/P_" + key[3] + ".ogg"));
			assertEquals("image/piano/" + key[0] + "01.png", key(k));
			assertEquals("image/can/" + key[4] + "_push_png_01.png", frame(play, "image/can/" + key[4] + "_push_png_"));
			up((Integer) key[1], (Integer) key[2]);
			frames(20);
			assertEquals("image/piano/" + key[0] + "02.png", key(k));
			frames(200);
			assertEquals("image/piano/" + key[0] + "00.png", key(k));
		}
	}

	@Test
	public void twoFingersPlayTwoKeysASecondFingerOnAHeldKeyPlaysNothingAndSlidingOffReleases() {
		open();
		// Pointer 0 holds the first key. The next event adds pointer 1 on the fifth key at (321,
		// 720) and carries both pointers' positions.
		touch(MotionEvent.ACTION_DOWN, 0, 66, 720);
		touch(MotionEvent.ACTION_POINTER_DOWN, 1, 66, 720, 321, 720);
		frames(20);
		assertTrue(effects().contains("sound/P_000_C5.ogg"));
		assertTrue(effects().contains("sound/P_004_E5.ogg"));
		touch(MotionEvent.ACTION_POINTER_UP, 1, 66, 720, 321, 720);
		// 300 ms after pointer 1 lifts, key 5 is at rest while pointer 0 still holds key 1.
		frames(300);
		assertEquals("image/piano/05_00.png", key(4));

		clearEffects();
		// (80, 700) is still on key 1, which pointer 0 already holds, so nothing plays.
		touch(MotionEvent.ACTION_POINTER_DOWN, 1, 66, 720, 80, 700);
		frames(20);
		assertTrue(effects().isEmpty());
		touch(MotionEvent.ACTION_POINTER_UP, 1, 66, 720, 80, 700);
		// Key 1 stays held, because pointer 0 is still down.
		assertEquals("image/piano/01_01.png", key(0));

		// Pointer 0 slides to (650, 400), a transparent spot, and that alone releases key 1 into
		// frame 02.
		touch(MotionEvent.ACTION_MOVE, 0, 650, 400);
		frames(20);
		assertEquals("image/piano/01_02.png", key(0));
		touch(MotionEvent.ACTION_UP, 0, 650, 400);
	}

	@Test
	public void aTouchOnTheScreensLastPixelRowPlaysTheKeyThere() {
		open();
		// 799 * 768 / 800 = 767.04 in game space, which touch() scales back to pixel row 799 of
		// the 800-pixel-high display.
		float lastRow = 799 * 768 / 800f;
		down(66, lastRow);
		frames(20);
		assertTrue(effects().contains("sound/P_000_C5.ogg"));
		assertEquals("image/piano/01_01.png", key(0));
		up(66, lastRow);
	}

	@Test
	public void aKeyOrDrumPressedAgainDuringItsReleaseStaysPressedUntilLetGo() {
		open();
		// Each entry gives x, y and image prefix: the first key, then the left drum.
		for (String[] button : new String[][] { { "66", "720", "01_" }, { "231", "412", "drum01_" } }) {
			float x = Float.parseFloat(button[0]), y = Float.parseFloat(button[1]);
			String prefix = "image/piano/" + button[2];
			// The tap starts the release, and the down comes 20 ms later, inside it. After 300 ms
			// the button must still show pressed.
			tap(x, y);
			down(x, y);
			frames(300);
			assertFalse(frame(play, prefix).endsWith("00.png"));
			up(x, y);
			frames(300);
			assertEquals(prefix + "00.png", frame(play, prefix));
		}
	}

	@Test
	public void eachDrumPlaysItsSoundAndStartsAnimalsAtRandom() {
		open();
		for (int d = 0; d < DRUMS.length; d++) {
			// Drum d plays d_drum_d and shows its 02 frame once the tap is done.
			tap(DRUMS[d][0], DRUMS[d][1]);
			assertTrue(effects().contains("sound/d_drum_" + d + ".ogg"));
			assertEquals("image/piano/drum0" + (d + 1) + "_02.png", frame(play, "image/piano/drum0" + (d + 1)));
			// Animals start at random, so the drum is tapped again every 1.5 s, up to 30 more
			// times, until one dances.
			int tries = 0;
			while (dancing() == 0 && tries++ < 30) {
				frames(1500);
				tap(DRUMS[d][0], DRUMS[d][1]);
			}
			assertTrue(dancing() > 0);
			// Lets this drum's animations run on before the next drum is tapped.
			frames(1500);
		}
	}

	@Test
	public void soundSelectSwitchesKeysAndDrumsToTheAnimalSetAndBack() {
		open();
		// (754, 72) is sound select. It swaps the frame to frame01_canimal, the keys to C_ notes
		// and the left drum to d_drum_3.
		tap(754, 72);
		assertNotNull(frame(play, "image/piano/frame01_canimal_00"));
		tap(66, 720);
		tap(231, 412);
		assertTrue(effects().contains("sound/C_000_C5.ogg"));
		assertTrue(effects().contains("sound/d_drum_3.ogg"));
		frames(300);

		// A second tap restores the piano frame and the P_ notes.
		tap(754, 72);
		assertNotNull(frame(play, "image/piano/frame01_piano_00"));
		assertTrue(pianoAnswers());
	}

	@Test
	public void helpOpensOverThePlayScreenWhichAnswersAgainOnceATouchClosesIt() {
		open();
		// (990, 74) opens help. While it shows, the key tap plays nothing and help is still there;
		// 300 ms later it has closed and keys answer.
		tap(990, 74);
		frames(300);
		UIHelp help = shown(UIHelp.class);
		// The default locale is English, so help_eng shows; the Korean test expects help_kor.
		assertEquals("image/help/help_eng.png", frame(help, "image/help/help_"));
		assertFalse(pianoAnswers());
		assertNotNull(shown(UIHelp.class));

		frames(300);
		assertNull(shown(UIHelp.class));
		assertTrue(pianoAnswers());
	}

	@Test
	public void homeStopsSongAndRecordingShowsTheTitleAndStartOpensAWorkingPlayScreen() {
		open();
		// Recording and song 0 are both started, so home has both to stop.
		tap(40, 334);
		DKBGMManager.getInstance().play(0);
		// (91, 66) is home.
		tap(91, 66);
		frames(100);
		assertFalse(DKBGMManager.getInstance().isPlaying());
		// A null recorder means recording stopped and the recorder was let go.
		assertNull(play.recordButton.recorder);
		assertNotNull(shown(Intro.class));

		// Opening again goes from the title through start. After pianoAnswers' tap, animal oz
		// shows push frame 01.
		open();
		assertTrue(pianoAnswers());
		assertEquals("image/can/oz_push_png_01.png", frame(play, "image/can/oz_push_png_"));
	}

	@Test
	public void micRecordsToRecord3gpAndTheNextTouchStops() throws Exception {
		open();
		// (40, 334) is the mic; it records to record.3gp on external storage.
		tap(40, 334);
		String file = Environment.getExternalStorageDirectory().getAbsolutePath() + "/record.3gp";
		assertEquals(file, shadowOf(play.recordButton.recorder).getOutputPath());
		frames(400);
		// While recording, the mic alternates between frames 01 and 02.
		assertTrue(frame(play, "image/piano/mic_").matches("image/piano/mic_0[12]_e.png"));
		tap(40, 334);
		assertNull(play.recordButton.recorder);
		frames(100);
		assertEquals("image/piano/mic_00_e.png", frame(play, "image/piano/mic_"));
		// Only one engine action may target the mic sprite after stopping, so the blinking does
		// not carry on alongside it.
		assertEquals(1, actions(play, "image/piano/mic_"));
	}

	/** MediaRecorder's own code, which opens its output file in prepare; its native part does nothing. */
	@Implements(MediaRecorder.class)
	public static class PlatformRecorder {
	}

	@Test
	@Config(shadows = PlatformRecorder.class)
	public void aMicThatCannotOpenItsFileStaysOffAndTheNextTouchTriesAgain() {
		open();
		File storage = Environment.getExternalStorageDirectory();
		// With the storage directory gone, the output file cannot be opened, so the mic tap must
		// leave recording off and no recorder held.
		storage.delete();
		tap(40, 334);
		assertFalse(play.recordButton.bRecording);
		assertNull(play.recordButton.recorder);
		frames(400);
		assertEquals("image/piano/mic_00_e.png", frame(play, "image/piano/mic_"));
		// With the directory back, the next tap starts recording, and the last tap stops it again.
		storage.mkdirs();
		tap(40, 334);
		assertTrue(play.recordButton.bRecording);
		tap(40, 334);
	}

	@Test
	public void radioPlaysTheRecordingUntilItsEndOrTheNextTouchButNotWhileRecordingOrWithoutOne() throws Exception {
		open();
		// (40, 209) is the radio. It plays record.3gp, which lasts MEDIA_MS under the harness's
		// media info.
		tap(40, 209);
		assertTrue(play.radioButton.mp.isPlaying());
		frames(400);
		assertTrue(frame(play, "image/piano/radio_").matches("image/piano/radio_0[12]_e.png"));
		// After MEDIA_MS, completion ends playback, drops the player and rests the frame.
		frames(MEDIA_MS);
		assertNull(play.radioButton.mp);
		assertEquals("image/piano/radio_00_e.png", frame(play, "image/piano/radio_"));
		assertEquals(1, actions(play, "image/piano/radio_"));

		// Playback starts, and a second tap stops it early.
		tap(40, 209);
		assertTrue(play.radioButton.bPlaying);
		tap(40, 209);
		assertFalse(play.radioButton.bPlaying);
		assertNull(play.radioButton.mp);
		assertEquals(1, actions(play, "image/piano/radio_"));

		// With the mic recording, a radio tap starts nothing; the next mic tap stops recording.
		tap(40, 334);
		tap(40, 209);
		assertNull(play.radioButton.mp);

		tap(40, 334);
		String file = Environment.getExternalStorageDirectory().getAbsolutePath() + "/record.3gp";
		// The recording now fails to load, so the radio must stay off and leave song 0, started
		// just before, playing.
		ShadowMediaPlayer.addException(DataSource.toDataSource(file), new IOException("unreadable"));
		DKBGMManager.getInstance().play(0);
		tap(40, 209);
		assertFalse(play.radioButton.bPlaying);
		assertNull(play.radioButton.mp);
		assertTrue(DKBGMManager.getInstance().isPlaying());
	}

	@Test
	public void aTouchWhereTheMapIsTransparentDoesNothing() {
		open();
		// (650, 400) lies on the play screen but where its map is transparent.
		tap(650, 400);
		frames(100);
		assertTrue(effects().isEmpty());
		assertEquals(0, dancing());
	}

	@Test
	@Config(qualifiers = "ko-w1280dp-h800dp-land")
	public void inKoreanTheInfoSpringMicRadioAndHelpShowTheirKoreanPictures() {
		toTitle();
		// (992, 705) opens info over the title, and the tap at (800, 380) closes it; open() then
		// goes from the title through start.
		tap(992, 705);
		frames(300);
		assertEquals("image/help/info_k.png", frame(shown(OptionLayer.class), "image/help/info_"));
		tap(800, 380);
		frames(300);
		open();
		assertEquals("image/piano/spring00_k.png", frame(play, "image/piano/spring"));
		assertEquals("image/piano/mic_00_k.png", frame(play, "image/piano/mic_"));
		assertEquals("image/piano/radio_00_k.png", frame(play, "image/piano/radio_"));
		tap(990, 74);
		frames(300);
		assertEquals("image/help/help_kor.png", frame(shown(UIHelp.class), "image/help/help_"));
	}
}
