/*
 * Launches the app's launcher activity under Robolectric and checks its screen, sounds, ads,
 * analytics and volume against the stub classes. launch builds a fresh activity for each test, and
 * a shadow listener appends each created MediaPlayer to players in creation order. Time passes by
 * idling the main looper; only the clock test also sleeps real time.
 */
package com.braderel.policeradio;

import static android.media.AudioManager.STREAM_MUSIC;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.os.Vibrator;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TelsizTest {
	/**
	 * Chatter clip ids must lie from this value to this value plus 27, inclusive.
	 */
	private static final int FIRST_CLIP = 2131099648;
	private final List<ShadowMediaPlayer> players = new ArrayList<>();
	private ActivityController<Telsiz> controller;
	private Telsiz telsiz;

	@Before
	public void launch() throws Exception {
		// Default media info for any source lets shadow players prepare and play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		var intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.braderel.policeradio");
		// setup runs create, start and resume.
		controller = Robolectric.buildActivity((Class<Telsiz>) Class.forName(intent.getComponent().getClassName()), intent).setup();
		telsiz = controller.get();
	}

	@Test
	public void launchShowsChannelOneAndSendsScreenView() {
		assertEquals("CHANNEL : 01", text(R.id.textView1));
		var hits = ((AnalyticsSampleApp) telsiz.getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER).hits;
		assertEquals(1, hits.size());
		assertEquals("Polis Telsizi - Telsiz", hits.get(0).get("&cd"));
		assertNotNull(((AdView) telsiz.findViewById(R.id.adView)).request);
	}

	@Test
	public void clockTicks() throws Exception {
		// Readings 1.1 s apart must differ; after destroy they must stop changing.
		String first = tick();
		assertTrue(first.matches("\\d\\d:\\d\\d:\\d\\d"));
		assertNotEquals(first, tick());
		controller.destroy();
		assertEquals(tick(), tick());
	}

	@Test
	public void chatterPlaysRawClipsEveryTenSecondsAndChannelUpRestartsIt() {
		assertEquals("raw", telsiz.getResources().getResourceTypeName(FIRST_CLIP + 27));
		// Button sounds sit above the chatter range, so the range check in assertClipsAfter
		// excludes them.
		assertTrue(Math.min(R.raw.sep5, R.raw.sep10) > FIRST_CLIP + 27);
		// Clips come every 10 s: 1 at 10 s, 2 at 25 s. Channel up plays one at once and restarts
		// the period; stop halts clips, and restart resumes them.
		assertClipsAfter(10, 1);
		assertClipsAfter(15, 2);
		click(R.id.channelup);
		assertClipsAfter(0, 3);
		assertClipsAfter(9, 3);
		assertClipsAfter(1, 4);
		controller.pause().stop();
		assertClipsAfter(20, 4);
		controller.restart();
		assertClipsAfter(10, 5);
	}

	@Test
	public void channelUpPadsWrapsAndRequestsAds() {
		InterstitialAd interstitial = ReflectionHelpers.getField(telsiz, "interstitial");
		// Press 98 shows 99, press 99 wraps to 01, press 109 shows 11; ad requests come at presses
		// 9, 19, and so on up to 109.
		for (int press = 1; press <= 109; press++) {
			click(R.id.channelup);
			assertEquals(String.format("CHANNEL : %02d", press % 99 + 1), text(R.id.textView1));
			assertEquals((press + 1) / 10, interstitial.requests);
		}
	}

	@Test
	public void soundButtonsPlaySep5AndSep10() {
		click(R.id.button1);
		click(R.id.button2);
		assertEquals(R.raw.sep5, players.get(0).getSourceResId());
		assertEquals(R.raw.sep10, players.get(1).getSourceResId());
		// The second player must be released within one simulated second.
		ShadowLooper.idleMainLooper(1000L);
		assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
	}

	@Test
	public void volumeDrivesMusicStream() {
		AudioManager audio = telsiz.getSystemService(AudioManager.class);
		SeekBar bar = telsiz.findViewById(R.id.seekBar1);
		assertEquals(audio.getStreamMaxVolume(STREAM_MUSIC), bar.getMax());
		assertEquals(audio.getStreamVolume(STREAM_MUSIC), bar.getProgress());
		// Moving the bar sets the music stream volume.
		bar.setProgress(3);
		assertEquals(3, audio.getStreamVolume(STREAM_MUSIC));
		assertEquals(STREAM_MUSIC, telsiz.getVolumeControlStream());
	}

	@Test
	public void vibrateLasts50ms() {
		telsiz.Vibrate();
		assertEquals(50, shadowOf(telsiz.getSystemService(Vibrator.class)).getMilliseconds());
	}

	private String tick() throws Exception {
		// Real sleep lets the displayed time change; idling runs due main-thread work.
		Thread.sleep(1100);
		ShadowLooper.idleMainLooper();
		return text(R.id.textView3);
	}

	private String text(int id) {
		return ((TextView) telsiz.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		telsiz.findViewById(id).performClick();
	}

	/**
	 * Advances simulated time, then checks how many players exist and that each plays a chatter
	 * clip.
	 */
	private void assertClipsAfter(int seconds, int count) {
		ShadowLooper.idleMainLooper(seconds * 1000L);
		assertEquals(count, players.size());
		for (ShadowMediaPlayer player : players)
			assertTrue(player.getSourceResId() >= FIRST_CLIP && player.getSourceResId() <= FIRST_CLIP + 27);
	}
}
