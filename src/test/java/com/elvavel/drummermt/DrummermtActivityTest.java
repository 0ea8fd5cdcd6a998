/*
 * Robolectric tests that drive the real launcher activity and read what DrummermtView draws
 * through the shadow canvas, matching bitmap names with their places and the drawn texts. Each
 * test calls start() first, which fills the controller, activity and view fields. Most tests then
 * wait until the eight unlit pads appear, because the view first shows a loading picture and a
 * growing guide. Touches go straight to the view's onTouchEvent, and sound is checked through the
 * shadow of the view's private SoundPool, counted per raw resource. Waiting polls real time and
 * idles the main looper, since the view's animation runs on a thread of its own.
 */
package com.elvavel.drummermt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.google.ads.AdView;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The drum pad as it is used from its launcher Activity, on a 480x320 landscape screen. */
@RunWith(RobolectricTestRunner.class)
public class DrummermtActivityTest {
	// Centres of the REC and PLAY buttons, the patch area and the eight pads for the layout numbers in res/values
	private static final int[] REC = {50, 60}, PLAY = {110, 60}, PATCH = {300, 20};
	/**
	 * Index 0 is empty so that a pad number indexes directly and matches its sample names, as pad
	 * 3 with R.raw.a3.
	 */
	private static final int[][] PAD = {null, {66, 174}, {182, 174}, {298, 174}, {414, 174},
			{66, 270}, {182, 270}, {298, 270}, {414, 270}};

	private ActivityController<DrummermtActivity> controller;
	private DrummermtActivity activity;
	private DrummermtView view;

	private void start() {
		// setup() runs the activity through create, start and resume; the drum view is child 0
		// because the ad layout was added after it.
		controller = Robolectric.buildActivity(DrummermtActivity.class).setup();
		activity = controller.get();
		view = (DrummermtView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private void startToPads() throws InterruptedException {
		start();
		// game_drummer_01 is the unlit pad picture, drawn only once loading and the guide are
		// over.
		waitFor(() -> screen().contains("game_drummer_01"));
	}

	/**
	 * The condition is checked before any sleep, so one that already holds returns at once; each
	 * later pass idles the main looper to run work posted there, for up to 15 seconds.
	 */
	private void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}

	/** What the view draws: its bitmaps with their places, then its texts. */
	private String screen() {
		// A fresh canvas on every call keeps the shadow's description to this one draw, and its
		// size matches the 480x320 screen.
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		ShadowCanvas shadow = shadowOf(canvas);
		// The description lists each bitmap with " at (x,y)"; texts follow one per line, so a
		// search ending in '\n' matches a text that ends there and is not the last.
		StringBuilder drawn = new StringBuilder(shadow.getDescription());
		for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
			drawn.append('\n').append(shadow.getDrawnTextEvent(i).text);
		}
		return drawn.toString();
	}

	private String lit(int pad) {
		// The lit picture sits 50 left of and 40 above the pad centre, so pad 3 at (298,174) gives
		// "game_drummer_02 at (248,134)".
		return "game_drummer_02 at (" + (PAD[pad][0] - 50) + "," + (PAD[pad][1] - 40) + ")";
	}

	private int litCount() {
		// The limit of -1 keeps trailing empty pieces, so a name at the very end still counts;
		// "a02b02" splits into 3 pieces, giving 2.
		return screen().split("game_drummer_02", -1).length - 1;
	}

	/** Sends one event with a pointer at each given point. */
	private void touch(int action, int[]... points) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[points.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
		for (int i = 0; i < points.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			// Pointer ids equal their index, so a pointer keeps its id across the events of one
			// gesture.
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = points[i][0];
			coords[i].y = points[i][1];
		}
		// The view must report every touch as consumed.
		assertTrue(view.onTouchEvent(MotionEvent.obtain(0, 0, action, points.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0)));
	}

	private void tap(int[] point) {
		touch(MotionEvent.ACTION_DOWN, point);
		touch(MotionEvent.ACTION_UP, point);
	}

	/** Live threads running a DrummermtView's animation loop. */
	private static Set<Thread> animationThreads() {
		Set<Thread> threads = new HashSet<>();
		Thread.getAllStackTraces().forEach((thread, stack) -> {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().equals(DrummermtView.class.getName()) && frame.getMethodName().equals("run")) threads.add(thread);
			}
		});
		return threads;
	}

	private ShadowSoundPool sounds() {
		// Reads the view's private soundPool; its shadow records playbacks per raw resource id.
		return shadowOf((android.media.SoundPool) ReflectionHelpers.getField(view, "soundPool"));
	}

	private int plays(int sample) {
		return sounds().getResourcePlaybacks(sample).size();
	}

	@Test
	public void startsFullScreenInLandscapeThroughLoadingAndGuideToThePads() throws Exception {
		// Taken before start, because threads from earlier tests in the same JVM may still be
		// running.
		Set<Thread> earlier = animationThreads();
		start();
		// The orientation comes from the manifest entry, read through the package manager.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
				activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation);
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_area).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.admob_ad).getVisibility());
		assertTrue(screen().contains("drawable/loading"));

		// The guide picture is drawn centred, so a growing copy starts further left.
		List<Integer> guideLefts = new ArrayList<>();
		waitFor(() -> {
			String drawn = screen();
			if (drawn.contains("drawable/game at")) {
				// Takes the x of the last placed bitmap, treated as the guide picture.
				int left = Integer.parseInt(drawn.substring(drawn.lastIndexOf(" at (") + 5, drawn.lastIndexOf(',')));
				// Only a change of position is recorded, so redraws at the same place add nothing.
				if (guideLefts.isEmpty() || guideLefts.get(guideLefts.size() - 1) != left) guideLefts.add(left);
			}
			return drawn.contains("game_drummer_01");
		});
		assertTrue(guideLefts.toString(), guideLefts.size() >= 2);
		// At least two distinct lefts, each smaller than the one before, mean the guide grew while
		// it was centred.
		for (int i = 1; i < guideLefts.size(); i++) assertTrue(guideLefts.toString(), guideLefts.get(i) < guideLefts.get(i - 1));

		String pads = screen();
		for (String part : new String[] {"button_rec1", "button_play1", "game_green", "RECORDER", "PATCH SELECT",
				"CLASSIC", "INFO VIEW", "TOM1", "TOM2", "CRASH", "RIDE", "KICK", "SNARE", "OPEN HH", "CLOSED HH"}) {
			assertTrue(part, pads.contains(part));
		}
		// Exactly one unlit picture for each of the eight pads.
		assertEquals(8, pads.split("game_drummer_01", -1).length - 1);
		// The guide index left behind stays inside the guide pictures, so no late draw runs past them.
		assertTrue((int) ReflectionHelpers.getField(view, "nShow") < ((Bitmap[]) ReflectionHelpers.getField(view, "bmpShow")).length);

		// Closing the activity ends the view's animation thread.
		Set<Thread> animation = animationThreads();
		// Removing the threads found before start leaves only this view's thread.
		animation.removeAll(earlier);
		assertEquals(1, animation.size());
		controller.pause().stop().destroy();
		// Destroy must make the thread end; this waits until it is no longer alive.
		waitFor(() -> !animation.iterator().next().isAlive());
	}

	@Test
	public void hittingAPadLightsAndPlaysItAndLiftingReleasesIt() throws Exception {
		startToPads();
		touch(MotionEvent.ACTION_DOWN, PAD[3]);
		assertEquals(1, plays(R.raw.a3));
		assertTrue(screen().contains(lit(3)));
		touch(MotionEvent.ACTION_UP, PAD[3]);
		// Lifting clears every lit pad, not only the one under the finger.
		assertEquals(0, litCount());
	}

	@Test
	public void slidingOntoAnotherPadPlaysItOnceAndLightsOnlyIt() throws Exception {
		startToPads();
		touch(MotionEvent.ACTION_DOWN, PAD[1]);
		// A small move that stays on pad 1 must not play it again, so a1 is still counted once.
		touch(MotionEvent.ACTION_MOVE, new int[] {PAD[1][0] + 20, PAD[1][1] + 10});
		touch(MotionEvent.ACTION_MOVE, PAD[2]);
		assertEquals(1, plays(R.raw.a1));
		assertEquals(1, plays(R.raw.a2));
		assertTrue(screen().contains(lit(2)));
		assertEquals(1, litCount());
	}

	@Test
	public void aSecondFingerPlaysItsPadWhileTheFirstHolds() throws Exception {
		startToPads();
		touch(MotionEvent.ACTION_DOWN, PAD[1]);
		// The pointer index 1 shifted into the action marks the second finger going down, and the
		// event carries both pointers; pad 1 is not played again.
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), PAD[1], PAD[6]);
		assertEquals(1, plays(R.raw.a1));
		assertEquals(1, plays(R.raw.a6));
		String drawn = screen();
		assertTrue(drawn.contains(lit(1)) && drawn.contains(lit(6)));

		// Both fingers move within their own pads, so neither sample plays again.
		touch(MotionEvent.ACTION_MOVE, new int[] {PAD[1][0] + 5, PAD[1][1]}, new int[] {PAD[6][0], PAD[6][1] + 5});
		assertEquals(1, plays(R.raw.a1));
		assertEquals(1, plays(R.raw.a6));
	}

	@Test
	public void tappingThePatchAreaCyclesThePatchesWithTheirLabelsAndSamples() throws Exception {
		startToPads();
		// Patches cycle CLASSIC, DD-808, BONGOS and back to CLASSIC, using samples a, b and c in
		// that order.
		tap(PATCH);
		assertTrue(screen().contains("DD-808\n"));
		assertTrue(screen().contains("RIMSHOT"));
		tap(PAD[1]);
		assertEquals(1, plays(R.raw.b1));
		tap(PATCH);
		assertTrue(screen().contains("BONGOS\n"));
		assertTrue(screen().contains("TIMB1"));
		tap(PAD[1]);
		assertEquals(1, plays(R.raw.c1));
		tap(PATCH);
		assertTrue(screen().contains("CLASSIC\n"));
		assertTrue(screen().contains("TOM1"));
		// Pad 1 was tapped only under DD-808 and BONGOS, so a1 never plays.
		assertFalse(sounds().wasResourcePlayed(R.raw.a1));
	}

	@Test
	public void recordingKeepsTheHitsWithTheirDelaysForReplayInTheSelectedPatch() throws Exception {
		startToPads();
		tap(REC);
		assertTrue(screen().contains("button_rec2"));
		tap(PAD[1]);
		// Real time passes between the two hits so that replay can be checked to keep the delay.
		long gap = 300;
		Thread.sleep(gap);
		tap(PAD[2]);
		tap(REC);
		assertTrue(screen().contains("button_rec1"));
		// Switching to DD-808 after recording shows that replay plays the recorded pads with the
		// patch selected at play time, b1 and b2 rather than a1 and a2.
		tap(PATCH);

		long replayStart = System.currentTimeMillis();
		tap(PLAY);
		assertTrue(screen().contains("button_play2"));
		waitFor(() -> {
			// Checked on every poll while the replay runs, so b2 sounding ahead of b1 is caught at
			// once.
			assertTrue("b2 played before b1", plays(R.raw.b1) > 0 || plays(R.raw.b2) == 0);
			return screen().contains("button_play1");
		});
		// The replay lasts at least the recorded gap.
		assertTrue(System.currentTimeMillis() - replayStart >= gap);
		assertEquals(1, plays(R.raw.b1));
		assertEquals(1, plays(R.raw.b2));

		// A new recording drops the old one.
		tap(REC);
		tap(PAD[3]);
		tap(REC);
		// Clears the b3 hit made while recording and the earlier replay, so only the new replay is
		// counted.
		sounds().clearPlayed();
		tap(PLAY);
		waitFor(() -> screen().contains("button_play1"));
		assertEquals(1, plays(R.raw.b3));
		assertFalse(sounds().wasResourcePlayed(R.raw.b1));
	}

	@Test
	public void playWithNothingRecordedOnlyShowsAToast() throws Exception {
		startToPads();
		tap(PLAY);
		assertEquals("Record A Beat First", ShadowToast.getTextOfLatestToast());
		assertTrue(screen().contains("button_play1"));
		// Steps through every raw id from a1 to c8 and expects none of them played.
		for (int sample = R.raw.a1; sample <= R.raw.c8; sample++) assertFalse(sounds().wasResourcePlayed(sample));
	}

	@Test
	public void theViewConsumesKeyPressesAndLeavesReleases() {
		start();
		// Key presses are consumed by the view, key releases are not.
		assertTrue(view.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertFalse(view.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
	}

	@Test
	public void adManagerShowsTheAdSenseBannerAndSkipsAMissingOne() {
		start();
		View banner = activity.findViewById(R.id.ad_area);
		banner.setVisibility(View.GONE);
		// With false, a banner that was hidden is made visible again.
		AdManager.show(activity, R.id.ad_area, false);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// An id absent from the layout must pass without an exception; nothing else is asserted.
		AdManager.show(activity, android.R.id.button1, true);
	}

	@Test
	public void adCompoundManagerBuildsBannersByCodeAndShowsAndHidesThem() {
		start();
		AdCompoundManager manager = new AdCompoundManager(activity, true);
		LinearLayout lines = new LinearLayout(activity);
		lines.addView(new View(activity));
		lines.addView(new View(activity));
		manager.createAdView(lines, 1);
		// The banner sits inside a group placed at child index 1 of the line layout.
		View banner = ((ViewGroup) lines.getChildAt(1)).getChildAt(0);
		assertTrue(banner instanceof AdView);
		manager.hideAd();
		assertEquals(View.GONE, banner.getVisibility());
		manager.showAd();
		assertEquals(View.VISIBLE, banner.getVisibility());

		RelativeLayout layout = new RelativeLayout(activity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(320, 48);
		manager.createAdView(layout, params);
		// The given layout params are set unchanged on the group that holds the banner.
		assertSame(params, layout.getChildAt(0).getLayoutParams());
		manager.hideAd();
		// hideAd now hides the banner just built by code in the RelativeLayout.
		assertEquals(View.GONE, ((ViewGroup) layout.getChildAt(0)).getChildAt(0).getVisibility());
	}
}
