/*
 * Base class for the game's Robolectric tests, which launch the main activity and drive it as a
 * player would. Subclasses give touches in the game's 1024x768 space; touch scales them to display
 * pixels and dispatches them to the root view. frames advances the main looper's clock, so engine
 * actions and delayed posts run. Lookup helpers walk the running scene's node tree by class or by
 * sprite frame-name prefix, and read engine and player singletons to observe results, some by
 * reflection. close stops background music and destroys the activity unless it is already
 * destroyed.
 */
package com.cloud.keybodrums.DKBase;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.cloud.keybodrums.KeybodrumsActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Launches the game as a user does, on a 1280x800 landscape screen, and lets a test touch the
 * screen's view at points of the game's 1024x768 space (y down) and run its frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public abstract class GameHarness {
	/** Every sound and video lasts this long: Robolectric's MediaPlayer plays only what it is told of. */
	protected static final int MEDIA_MS = 20000;

	protected ActivityController<KeybodrumsActivity> app;
	protected KeybodrumsActivity activity;
	private long downTime;

	@Before
	public void launch() {
		// Every MediaPlayer source reports a length of MEDIA_MS and no preparation delay, so
		// completion callbacks fire after MEDIA_MS of idled time.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(MEDIA_MS, 0));
		// EffectPlayer is a singleton that outlives each test, so its effects are released before
		// a fresh activity is built.
		EffectPlayer.getInstance().realesAllEffects();
		// setup() takes the activity through create, start, resume and visible before any frame is
		// idled.
		app = Robolectric.buildActivity(KeybodrumsActivity.class).setup();
		activity = app.get();
	}

	/** Past the logo, to the title screen. */
	protected void toTitle() {
		frames(300);
	}

	@After
	public void close() {
		DKBGMManager.getInstance().BgmStop();
		// Skipped when the activity is already destroyed, so a test that ended its lifecycle is
		// not driven through it twice.
		if (!app.get().isDestroyed()) {
			app.destroy();
		}
	}

	/**
	 * Runs every task and frame callback due in the next ms of the paused main looper's clock;
	 * engine time passes only as far as this idles it.
	 */
	protected void frames(long ms) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The top layer of the running scene's children of the given class, or null. */
	protected <T> T shown(Class<T> type) {
		// Keeps overwriting on each match, so with several matches the last in child order wins;
		// null when none match or there are no children.
		T found = null;
		for (CCNode n : CCDirector.sharedDirector().getRunningScene().getChildren()) {
			if (type.isInstance(n)) {
				found = type.cast(n);
			}
		}
		return found;
	}

	/** The frame that the visible sprite under node whose frames start with prefix shows, or null. */
	protected static String frame(CCNode node, String prefix) {
		CCSprite sprite = sprite(node, prefix);
		return sprite == null ? null : sprite.displayedFrame();
	}

	/** The visible sprite under node whose frame starts with prefix, or null. */
	static CCSprite sprite(CCNode node, String prefix) {
		// Depth-first: an invisible node is skipped together with its whole subtree, and the first
		// visible sprite whose displayed frame matches wins. For example, prefix image/piano/01_
		// finds the first key whatever its state frame.
		for (CCNode n : node.getChildren()) {
			if (!n.getVisible()) {
				continue;
			}
			if (n instanceof CCSprite && ((CCSprite) n).displayedFrame().startsWith(prefix)) {
				return (CCSprite) n;
			}
			CCSprite below = sprite(n, prefix);
			if (below != null) {
				return below;
			}
		}
		return null;
	}

	/** How many actions the engine runs on the sprite that frame() finds. */
	@SuppressWarnings("unchecked")
	protected static int actions(CCNode node, String prefix) throws Exception {
		CCSprite sprite = sprite(node, prefix);
		// CCActionManager keeps its running actions in a private field named actions, read here by
		// reflection. When no sprite matches, sprite is null and actions with a null target are
		// counted.
		Field running = CCActionManager.class.getDeclaredField("actions");
		running.setAccessible(true);
		int n = 0;
		for (CCAction a : (List<CCAction>) running.get(CCActionManager.sharedManager())) {
			n += a.getTarget() == sprite ? 1 : 0;
		}
		return n;
	}

	/** The player of a sound that SoundPlayer holds, or null. */
	protected static android.media.MediaPlayer player(String name) {
		return SoundPlayer.getInstance().soundsMap.get(name);
	}

	/** The effects played since the launch. */
	protected static Set<String> effects() {
		// Copies the keys, so later plays or clearEffects do not change the set the caller holds.
		return new HashSet<String>(EffectPlayer.getInstance().streamsMap.keySet());
	}

	protected static void clearEffects() {
		EffectPlayer.getInstance().streamsMap.clear();
	}

	/** One event on the view: the action, the index of the pointer it is about, and each pointer's x, y in game space. */
	protected void touch(int action, int i, float... xy) {
		// xy holds one x, y pair per pointer, and pointer k gets id k; three pairs mean three
		// pointers.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		// Scale from game space to pixels. On a 1280x800 display sx = 1.25 and sy ≈ 1.0417, so
		// game point (66, 720) becomes pixel (82.5, 750).
		float sx = activity.getResources().getDisplayMetrics().widthPixels / 1024f;
		float sy = activity.getResources().getDisplayMetrics().heightPixels / 768f;
		for (int k = 0; k < n; k++) {
			props[k] = new MotionEvent.PointerProperties();
			props[k].id = k;
			coords[k] = new MotionEvent.PointerCoords();
			coords[k].x = xy[2 * k] * sx;
			coords[k].y = xy[2 * k + 1] * sy;
		}
		long now = SystemClock.uptimeMillis();
		// Only ACTION_DOWN starts a gesture; later events reuse its downTime, as one gesture's
		// events do on a device.
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = now;
		}
		// The pointer index is packed into the action's index bits, so ACTION_POINTER_DOWN with i
		// = 1 is about the second pointer. The remaining arguments are meta state, buttons, x and
		// y precision, device, edge flags, source and flags.
		MotionEvent e = MotionEvent.obtain(downTime, now, action | (i << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		// Dispatched at the root view, so the whole hierarchy's touch handling runs, as for a real
		// touch.
		activity.findViewById(android.R.id.content).getRootView().dispatchTouchEvent(e);
		// The event goes back to MotionEvent's pool, so nothing may keep it after dispatch.
		e.recycle();
	}

	protected void down(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, 0, x, y);
	}

	protected void up(float x, float y) {
		touch(MotionEvent.ACTION_UP, 0, x, y);
	}

	/** From the title, through its start button, to the play screen. */
	protected void toPlay() {
		toTitle();
		// (800, 380) is the title's start button.
		tap(800, 380);
		frames(100);
	}

	/** Whether a tap on the play screen's first key plays its note. */
	protected boolean pianoAnswers() {
		clearEffects();
		// (66, 720) is the first key, whose piano-set note is P_000_C5. A layer on top that
		// swallows the touch makes this false.
		tap(66, 720);
		return effects().contains("sound/P_000_C5.ogg");
	}

	/** Down and up at one point, with a frame between and after. */
	protected void tap(float x, float y) {
		// The 20 ms frames let the press show and the release run before the next touch.
		down(x, y);
		frames(20);
		up(x, y);
		frames(20);
	}
}
