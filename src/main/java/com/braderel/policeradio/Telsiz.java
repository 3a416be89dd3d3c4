/*
 * Simulates a radio handset screen: it plays a random clip every ten seconds, lets the user step a
 * two-digit channel display, and shows a clock that updates each second. onCreate sets up
 * analytics, a banner ad and a volume seekbar tied to the music stream. It then starts the clock
 * Timer and posts soundTask on the Handler. soundTask reposts itself, so the loop runs until
 * onStop removes it, and onRestart posts it again.
 */
package com.braderel.policeradio;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Telsiz extends Activity {
	private SeekBar volumeSeekbar = null;
	private AudioManager audioManager = null;

	/**
	 * Stays within 1..99; channelup wraps 99 back to 1.
	 */
	int Channel = 1;
	int counter = 0;
	/**
	 * Gap between automatic clips, used by every postDelayed call.
	 */
	final int Delay = 10000; // milliseconds
	TextView Screen;
	int actsdeger;
	Handler handler;
	TextView saat;
	Timer timer;
	MyTimerTask myTimerTask;
	String strDate;
	SimpleDateFormat simpleDateFormat;
	Date date;
	private InterstitialAd interstitial;
/**
 * Counts channel presses, wrapping 99 to 0, to decide when Load_Ads runs.
 */
int init_cnt=0; final Context context=this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hardware volume keys then adjust the same stream that the seekbar sets and MediaPlayer
		// plays on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.telsiz);
		Tracker t = ((AnalyticsSampleApp)getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
	t.setScreenName("Polis Telsizi - Telsiz");
	t.send(new HitBuilders.AppViewBuilder().build());
	
	// Create the interstitial.
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		
		AdView mAdView = findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	    
		initControls();
		saat = findViewById(R.id.textView3);
		timer = new Timer();
		myTimerTask = new MyTimerTask();
		// Runs MyTimerTask every 1000 ms on the Timer's own thread, first after 1 ms.
		timer.schedule(myTimerTask, 1, 1000);
		handler = new Handler();
		handler.postDelayed(soundTask, Delay);

		Screen = findViewById(R.id.textView1);

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onStop removed the loop, so it is started again when the activity returns.
		handler.postDelayed(soundTask, Delay);
	}

	@Override
	protected void onStop() {
		super.onStop();
		handler.removeCallbacks(soundTask);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the clock thread; soundTask was already removed in onStop.
		timer.cancel();
	}

	private void initControls() {
		try {

			volumeSeekbar = findViewById(R.id.seekBar1);

			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

			// The seekbar range matches the stream's range, so progress is used directly as the
			// volume index.
			volumeSeekbar.setMax(audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			volumeSeekbar.setProgress(audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC));

			volumeSeekbar
					.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar arg0) {
						}

						@Override
						public void onStartTrackingTouch(SeekBar arg0) {
						}

						@Override
						public void onProgressChanged(SeekBar arg0, int progress,
								boolean arg2) {

							// Flags of 0 change the volume without showing the system volume UI.
							audioManager.setStreamVolume(
									AudioManager.STREAM_MUSIC, progress,
									0);
							
							
						}
					});
		} catch (Exception e) {
			// Any failure here leaves the seekbar unwired but lets the activity keep running.
			e.printStackTrace();
		}
	}

	

	public void button1(View v) {
		Play_Sound(R.raw.sep5);
	}

	public void button2(View v) {
		Play_Sound(R.raw.sep10);
	}

	public void channelup(View v) {
		if(init_cnt==99)
		{
			init_cnt=0;
		}
		else
		{
			init_cnt+=1;
		}
		// True for init_cnt 9, 19, …, 99, so one press in ten calls Load_Ads.
		if(init_cnt%10==9)
		{
			Load_Ads();
		}
		if (Channel != 99)
			Channel = Channel + 1;
		else
			Channel = 1;
		// Pads single digits, e.g. Channel 7 shows "CHANNEL : 07".
		if (Channel < 10)
			Screen.setText("CHANNEL : 0" + String.valueOf(Channel));
		else if (Channel > 9)
			Screen.setText("CHANNEL : " + String.valueOf(Channel));

		// Handler Management Start

		Random rand = new Random();

		// Gives n from 0 to 27, an offset from R.raw.radio00.
		int n = rand.nextInt(28) ;
		
		
		// Removing the pending post before playing and reposting after means the next automatic
		// clip comes a full Delay after this press.
		handler.removeCallbacks(soundTask);
		// random clip from the consecutive raw sound resources
		Play_Sound(R.raw.radio00 + n);
		handler.postDelayed(soundTask, Delay);

		// Handler Management End

	}

	public void Play_Sound(int soundID) {
		// Each call makes a new player, so clips can overlap; the completion listener releases
		// each one when its clip ends.
		MediaPlayer mPlayer = MediaPlayer.create(Telsiz.this, soundID);
		mPlayer.setOnCompletionListener(MediaPlayer::release);

		if (mPlayer.isPlaying())
			mPlayer.stop();
		mPlayer.start();

	}

	public void Vibrate() {
		Vibrator v = (Vibrator) Telsiz.this
				.getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(50);
	}

	private Runnable soundTask = new Runnable() {

		@Override
		public void run() {
			Random rand = new Random();

			int n = rand.nextInt(28);
			// random clip from the consecutive raw sound resources
			Play_Sound(R.raw.radio00 + n);
			
			// Reposting itself keeps the loop going until removeCallbacks cancels it.
			handler.postDelayed(this, Delay);

		}

	};

	class MyTimerTask extends TimerTask {

		@Override
		public void run() {

			// Formats the time on the timer thread; only the setText runs on the UI thread,
			// reading the shared strDate field.
			Calendar calendar = Calendar.getInstance();
			simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
			strDate = simpleDateFormat.format(calendar.getTime());

			runOnUiThread(new Runnable() {
				public void run() {

					saat.setText(strDate);
				}
			});

		}
	}
	
	public void Load_Ads() {
		 // Create ad request.
		 AdRequest adRequest = new AdRequest.Builder().build();
		 
		 // Begin loading your interstitial.
		 interstitial.loadAd(adRequest);
		 // Shows the interstitial only if isLoaded reports true at this moment; otherwise this
		 // call shows nothing.
		 if(interstitial.isLoaded())
		 interstitial.show();

			
		 }
		 
	
}
