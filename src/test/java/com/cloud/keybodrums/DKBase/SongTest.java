/*
 * Tests of the song picker, opened by the play screen's book, and of songs played from it: row
 * scrolling, choosing, chart-timed animal dances, song end, the spring and back. Charts are read
 * from DKBGMManager's private prjMdaList by reflection. A note's due time in seconds is (beat *
 * nodeNum + beatNum) * msPerBeat / 1000, and the chart tests idle frames up to each due time. The
 * note count and the song's end are polled with Thread.sleep rather than reached by idling frames
 * alone.
 */
package com.cloud.keybodrums.DKBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.cloud.keybodrums.game.BGMSelect;
import com.cloud.keybodrums.game.DKtitle;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.cocos2d.nodes.CCNode;
import org.junit.Test;

public class SongTest extends GameHarness {
	/**
	 * Song 13's asset, the name isPlayingSound checks.
	 */
	static final String FARMER = "sound/013_Farmer in dell.mp3";

	DKtitle play;

	void openPicker() {
		toPlay();
		play = shown(DKtitle.class);
		clearEffects();
		// (427, 74) is the book; 400 ms lets the picker finish opening.
		tap(427, 74);
		frames(400);
	}

	List<DKScrollView> rows() {
		List<DKScrollView> rows = new ArrayList<DKScrollView>();
		// Each DKScrollView child of the picker is one scrolling row of song buttons.
		for (CCNode n : shown(BGMSelect.class).getChildren()) {
			if (n instanceof DKScrollView) {
				rows.add((DKScrollView) n);
			}
		}
		return rows;
	}

	@SuppressWarnings("unchecked")
	static List<CMdaList> charts() throws Exception {
		Field charts = DKBGMManager.class.getDeclaredField("prjMdaList");
		charts.setAccessible(true);
		return (List<CMdaList>) charts.get(DKBGMManager.getInstance());
	}

	/** Song 13, the fourth of the upper row, as its button shows at the start. */
	void chooseFarmer() {
		// 600 ms covers the tap and the picker closing before any checks.
		tap(904, 185);
		frames(600);
	}

	@Test
	public void bookPlaysItsSoundAndOpensThePickerOverThePlayScreen() {
		openPicker();
		assertTrue(effects().contains("sound_eff/005_BGM_Select.mp3"));
		BGMSelect picker = shown(BGMSelect.class);
		assertEquals("image/Bgm/top_menu_curt_e.png", frame(picker, "image/Bgm/top_menu"));
		List<DKScrollView> rows = rows();
		assertEquals(2, rows.size());
		for (DKScrollView row : rows) {
			assertEquals(10, row.buttonList.size());
		}
		assertNotNull(frame(picker, "image/TV/btn_back00_e"));
		assertFalse(pianoAnswers());
	}

	@Test
	public void dragMovesOnlyItsRowWithinBoundsTwoFingersMoveBothAndSelectNoSong() {
		openPicker();
		List<DKScrollView> rows = rows();
		// A 200-unit drag in game space is 250 pixels at sx 1.25, which matches the upper row's
		// menu moving to -250 while the lower row stays.
		touch(MotionEvent.ACTION_DOWN, 0, 904, 185);
		touch(MotionEvent.ACTION_MOVE, 0, 704, 185);
		assertEquals(-250, rows.get(0).menu.getPosition().x, 0.5f);
		assertEquals(0, rows.get(1).menu.getPosition().x, 0.5f);
		// Dragging far past either end clamps x at -1600 on the left and 0 on the right.
		touch(MotionEvent.ACTION_MOVE, 0, -2000, 185);
		assertEquals(-1600, rows.get(0).menu.getPosition().x, 0.5f);
		touch(MotionEvent.ACTION_MOVE, 0, 2000, 185);
		assertEquals(0, rows.get(0).menu.getPosition().x, 0.5f);
		// A second finger goes on the lower row; moving both 100 units left moves each row to
		// -125.
		touch(MotionEvent.ACTION_POINTER_DOWN, 1, 2000, 185, 600, 420);
		touch(MotionEvent.ACTION_MOVE, 0, 1900, 185, 500, 420);
		assertEquals(-125, rows.get(0).menu.getPosition().x, 0.5f);
		assertEquals(-125, rows.get(1).menu.getPosition().x, 0.5f);
		touch(MotionEvent.ACTION_POINTER_UP, 1, 1900, 185, 500, 420);
		// Once the second finger lifts, only the upper row follows pointer 0.
		touch(MotionEvent.ACTION_MOVE, 0, 1800, 185);
		assertEquals(-250, rows.get(0).menu.getPosition().x, 0.5f);
		assertEquals(-125, rows.get(1).menu.getPosition().x, 0.5f);
		touch(MotionEvent.ACTION_UP, 0, 1800, 185);
		frames(100);
		// A drag ends without choosing: no song plays and the picker stays.
		assertFalse(DKBGMManager.getInstance().isPlaying());
		assertNotNull(shown(BGMSelect.class));
	}

	@Test
	public void choosingASongPlaysItClosesThePickerAndStartsTheSpring() {
		openPicker();
		chooseFarmer();
		assertTrue(SoundPlayer.getInstance().isPlayingSound(FARMER));
		assertNull(shown(BGMSelect.class));
		assertTrue(frame(play, "image/piano/spring").matches("image/piano/spring(0[1-9]|10)_e.png"));
		assertTrue(pianoAnswers());
	}

	@Test
	public void animalsDanceToTheChartInOrderOnceEach() throws Exception {
		openPicker();
		// Chart 13 is read before choosing, so its notes can be stepped through in time.
		CMediaData chart = charts().get(13).GetMdaData(0);
		chooseFarmer();
		// The clock starts at 0.6 s, the 600 ms that chooseFarmer idles after its tap. For a note
		// due at 1.2 s, frames(601) runs and elapsed becomes 1.201.
		float elapsed = 0.6f;
		DKBGMManager songs = DKBGMManager.getInstance();
		// The last note is left out here and in the chart check below; the final count is
		// GetSelCnt() - 1.
		for (int i = 0; i < chart.GetSelCnt() - 1; i++) {
			CSel note = chart.GetSel(i);
			// For example, beat 4, nodeNum 2, beatNum 1 and msPerBeat 500 give (4 * 2 + 1) * 500 /
			// 1000 = 4.5 s.
			float due = (chart.mdaInfo.beat * note.nodeNum + note.beatNum) * chart.mdaInfo.msPerBeat / 1000f;
			if (due > elapsed) {
				frames((long) ((due - elapsed) * 1000) + 1);
				elapsed = due + 0.001f;
			}
			// Waits up to 2 s of real time for note i to be counted.
			for (int wait = 0; wait < 100 && songs.m_nNoteCnt <= i; wait++) {
				Thread.sleep(20);
			}
			assertEquals("note " + i + " at " + due, i + 1, songs.m_nNoteCnt);
			// The note's effect, prjEffNum modulo 13, picks the animal, which must then show push
			// frame 01.
			String animal = DKCanimalsManager.getInstance().CANIMAL_NAME[chart.GetEffList(note.effNum).prjEffNum % 13];
			frames(20);
			// Accounts for the 20 ms just idled.
			elapsed += 0.02f;
			assertEquals("image/can/" + animal + "_push_png_01.png", frame(play, "image/can/" + animal + "_push_png_"));
		}
		Thread.sleep(200);
		assertEquals(chart.GetSelCnt() - 1, songs.m_nNoteCnt);
	}

	@Test
	public void songEndStopsTheSpringAndTheBookOpensThePickerAgainButNotWhilePlaying() throws Exception {
		openPicker();
		chooseFarmer();
		// A book tap while the song plays opens no picker.
		tap(427, 74);
		frames(400);
		assertNull(shown(BGMSelect.class));
		// The song lasts MEDIA_MS, then the loop polls until the manager sees its end.
		frames(MEDIA_MS);
		for (int wait = 0; wait < 100 && DKBGMManager.getInstance().isPlaying(); wait++) {
			Thread.sleep(20);
		}
		assertFalse(DKBGMManager.getInstance().isPlaying());
		frames(50);
		assertEquals("image/piano/spring00_e.png", frame(play, "image/piano/spring"));
		tap(427, 74);
		frames(400);
		assertNotNull(shown(BGMSelect.class));
	}

	@Test
	public void springTouchStopsTheSongAndTheSpring() throws Exception {
		openPicker();
		chooseFarmer();
		// (899, 170) is the spring.
		tap(899, 170);
		frames(50);
		assertFalse(SoundPlayer.getInstance().isPlayingSound(FARMER));
		assertFalse(DKBGMManager.getInstance().isPlaying());
		assertEquals("image/piano/spring00_e.png", frame(play, "image/piano/spring"));
		// Stopping leaves one engine action on the spring sprite, not its running animation as
		// well.
		assertEquals(1, actions(play, "image/piano/spring"));
	}

	@Test
	public void backPlaysItsSoundAndClosesThePicker() {
		openPicker();
		clearEffects();
		// (512, 683) is the picker's back button.
		tap(512, 683);
		frames(600);
		assertTrue(effects().contains("sound_eff/005_BGM_Select.mp3"));
		assertNull(shown(BGMSelect.class));
		assertTrue(pianoAnswers());
	}

	@Test
	public void everyChartHasItsNotesInTimeOrderInsideItsSongAndReachesAllAnimals() throws Exception {
		toTitle();
		List<CMdaList> charts = charts();
		// Charts come in sets of 20 songs; the last 20 are checked, and chart i must point at song
		// i.
		assertEquals(0, charts.size() % 20);
		for (int song = 0; song < 20; song++) {
			CMediaData chart = charts.get(charts.size() - 20 + song).GetMdaData(0);
			assertEquals(song, chart.mdaBgm);
			String file = "sound/" + DKBGMManager.getInstance().BGM_NAME[song];
			// the songs are 32 kbit/s MP3
			float length = activity.getAssets().openFd(file).getLength() * 8 / 32000f;
			Set<Integer> animals = new HashSet<Integer>();
			float last = -1;
			for (int i = 0; i < chart.GetSelCnt(); i++) {
				CSel note = chart.GetSel(i);
				float due = (chart.mdaInfo.beat * note.nodeNum + note.beatNum) * chart.mdaInfo.msPerBeat / 1000f;
				// Due times must strictly increase and fall before the song ends.
				assertTrue(file, due > last && due < length);
				last = due;
				// All but the last note count, and together they must reach all 13 animals.
				if (i < chart.GetSelCnt() - 1) {
					animals.add(chart.GetEffList(note.effNum).prjEffNum % 13);
				}
			}
			assertEquals(file, 13, animals.size());
		}
	}
}
