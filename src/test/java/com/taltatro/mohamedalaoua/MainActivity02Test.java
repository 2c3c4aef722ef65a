/*
 * Drives MainActivity02 under Robolectric through its song list, transport buttons, seek bar,
 * audio focus, notifications, menu and back navigation. setUp builds a fresh activity for each
 * test. The player, title label and play button are static fields of MainActivity02, though, so
 * their state outlives an activity and must be released in tearDown. The helpers tap rows, click
 * buttons and check playback by the player's source resource, the title label and the play image's
 * resource. Time moves only by idling the main looper, and that is what brings on track
 * completion.
 */
package com.taltatro.mohamedalaoua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivity02Test {
    /**
     * Every track reports 200000 ms (3:20), so the progress test can expect 65 s elapsed to leave
     * 2:15 remaining.
     */
    private static final int DURATION = 200000;
    /**
     * Titles are in list order, and index i must match raw resource music<i>, which trackRes looks
     * up by name.
     */
    private static final String[] TITLES = {"hawla", "thatha", "lkhaluta", "yehwa yem", "tadukli",
            "yir arwah", "iyi t xedmed", "yir thughalin", "anw aka ayi", "wali lihala", "err as tili",
            "taqbaylit"};

    private MainActivity02 activity;

    @Before
    public void setUp() {
        // Robolectric decodes no audio: every track gets a length, as a device's decoder would.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(DURATION, 0));
        // setup runs create, start and resume, so the list, buttons and listeners exist before a
        // test touches them.
        activity = Robolectric.buildActivity(MainActivity02.class).setup().get();
    }

    @After
    public void tearDown() {
        // The player is static: leave none behind, which also ends the polling thread.
        if (MainActivity02.mediaPlayer != null) {
            // Nulling the field stops the next test's activity from rebuilding its label and image
            // from this test's player.
            MainActivity02.mediaPlayer.release();
            MainActivity02.mediaPlayer = null;
        }
    }

    private void tapRow(int position) {
        ListView list = activity.findViewById(R.id.ls_song);
        // A null convert view makes getView build a fresh row, and the position doubles as the row
        // id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private void click(int viewId) {
        activity.findViewById(viewId).performClick();
    }

    private static void assertPlaying(int track) {
        assertTrue(MainActivity02.mediaPlayer.isPlaying());
        ShadowMediaPlayer player = shadowOf(MainActivity02.mediaPlayer);
        // The shadow records which raw resource the player was given, and that is how the playing
        // track is identified.
        assertEquals(trackRes(track), player.getSourceResId());
        assertEquals(TITLES[track], MainActivity02.songNameLabel.getText().toString());
        // The button shows the pause icon while playing, so its image is a second check of the
        // play state.
        assertEquals(R.drawable.ic_pause_circle_outline_white_48dp, playImage());
    }

    private static void assertPaused() {
        assertFalse(MainActivity02.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play_circle_outline_white_48dp, playImage());
    }

    private static int trackRes(int track) {
        // Reads R.raw.music<track> by reflection; for example, track 3 reads the field music3.
        return ReflectionHelpers.getStaticField(R.raw.class, "music" + track);
    }

    private static int playImage() {
        return shadowOf(MainActivity02.play.getDrawable()).getCreatedFromResId();
    }

    private static void idleFor(long millis) {
        // Advances the main looper's clock and runs whatever falls due in that span, such as a
        // completion after DURATION ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Twelve rows in title order; tapping one plays its track and shows its title. */
    @Test
    public void songListPlaysTappedTrack() {
        ListView list = activity.findViewById(R.id.ls_song);
        ListAdapter adapter = list.getAdapter();
        assertEquals(12, adapter.getCount());
        for (int i = 0; i < 12; i++) {
            View row = adapter.getView(i, null, list);
            // Each row is checked only through its title view, so the list order must equal the
            // order of TITLES.
            assertEquals(TITLES[i], ((TextView) row.findViewById(R.id.textView33)).getText().toString());
        }
        tapRow(3);
        assertPlaying(3);
    }

    /** The first press plays track 0, later presses pause and resume. */
    @Test
    public void playButtonPlaysPausesAndResumes() {
        // With no track chosen yet, the first press is expected to start track 0.
        click(R.id.play);
        assertPlaying(0);
        click(R.id.play);
        assertPaused();
        click(R.id.play);
        assertPlaying(0);
    }

    /** Previous and next step one track. */
    @Test
    public void previousAndNextStepOneTrack() {
        tapRow(5);
        click(R.id.btnnext1);
        assertPlaying(6);
        click(R.id.btnPrevious);
        assertPlaying(5);
    }

    @Test
    public void previousAndNextWrapAtBothEnds() {
        // Previous from the initial state wraps to the last track, 11, and next from 11 wraps back
        // to 0.
        click(R.id.btnPrevious);
        assertPlaying(11);
        click(R.id.btnnext1);
        assertPlaying(0);
    }

    /** A finished track starts the next; the last one ends playback. */
    @Test
    public void completedTrackAdvancesUntilTheLast() {
        tapRow(0);
        MediaPlayer first = MainActivity02.mediaPlayer;
        // Idling 10 ms past the 200000 ms length lets the completion fire. The test then expects
        // the next track to play and the old player to be in END, so each track gets a new
        // MediaPlayer.
        idleFor(DURATION + 10);
        assertPlaying(1);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        idleFor(DURATION + 10);
        assertPlaying(2);
        // Next steps from the track that advanced on its own.
        click(R.id.btnnext1);
        assertPlaying(3);

        tapRow(11);
        // Track 11 is the last one, so its completion leaves the same player, still on music11,
        // stopped instead of wrapping to track 0.
        idleFor(DURATION + 10);
        assertFalse(MainActivity02.mediaPlayer.isPlaying());
        assertEquals(trackRes(11), shadowOf(MainActivity02.mediaPlayer).getSourceResId());
    }

    /** The bar spans the track, the labels follow playback, and a user drag seeks. */
    @Test
    public void progressFollowsPlaybackAndDragSeeks() throws InterruptedException {
        tapRow(0);
        SeekBar bar = activity.findViewById(R.id.seekBar1);
        // The bar's maximum must equal the 200000 ms length reported for the track.
        assertEquals(DURATION, bar.getMax());
        // 65000 ms puts the player at 1:05, and 200000 − 65000 = 135000 ms leaves 2:15, which is
        // shown as "- 2:15".
        idleFor(65000);
        TextView elapsed = activity.findViewById(R.id.elapsedTimeLabelVe);
        TextView remaining = activity.findViewById(R.id.remainingTimelabelVe);
        // The polling thread reports once a second; wait for a report at the new position.
        for (int i = 0; i < 40 && !"1:05".equals(elapsed.getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1:05", elapsed.getText().toString());
        assertEquals("- 2:15", remaining.getText().toString());
        assertEquals(65000, bar.getProgress());

        // Passing fromUser as true marks the change as a drag, and the listener is expected to
        // seek the player to 30000.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 30000, true);
        // The position is read after idling, so any work the listener posts has already run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30000, MainActivity02.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void eachRestartOfProgressLeavesOnePollingThread() throws InterruptedException {
        // The tap starts progress tracking, and the pause and resume restart it; afterwards
        // exactly one poller may remain.
        tapRow(0);
        click(R.id.play);
        click(R.id.play);
        // Interrupted pollers end at once, and a leaked one polls on: wait up to 2 s for one.
        long polling = 0;
        for (int wait = 0; wait < 20 && polling != 1; wait++) {
            Thread.sleep(100);
            // Counts live threads whose stack holds a run frame from an inner class of
            // MainActivity02, the poller's signature.
            polling = Thread.getAllStackTraces().values().stream()
                    .filter(stack -> Arrays.stream(stack).anyMatch(f -> f.getMethodName().equals("run")
                            && f.getClassName().startsWith(MainActivity02.class.getName() + "$")))
                    .count();
        }
        assertEquals(1, polling);
    }

    @Test
    public void createTimeLabelPadsSecondsAndKeepsMinutesPastAnHour() {
        // 65999 ms truncates to 65 s, so fractions never round up, and seconds are padded to two
        // digits.
        assertEquals("1:05", MainActivity02.createTimeLabel(65999));
        assertEquals("2:15", MainActivity02.createTimeLabel(135000));
        // 3725000 ms is 62 min 5 s, and minutes do not roll over into hours.
        assertEquals("62:05", MainActivity02.createTimeLabel(3725000));
    }

    private AudioManager.OnAudioFocusChangeListener focusListener() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The listener comes from the last focus request, which is the one registered by the
        // latest playback start.
        return shadowOf(audio).getLastAudioFocusRequest().listener;
    }

    /** A focus loss pauses playback and the gain resumes it. */
    @Test
    public void focusLossPausesAndGainResumes() {
        tapRow(2);
        focusListener().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertPaused();
        focusListener().onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertPlaying(2);
    }

    @Test
    public void focusGainResumesNothingTheLossDidNotPause() {
        // The user pauses before the focus loss, so the later gain has nothing to resume and must
        // leave playback paused.
        tapRow(2);
        click(R.id.play);
        focusListener().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        focusListener().onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertPaused();
    }

    /** A new player screen rebuilds the label and image from the shared player. */
    @Test
    public void resumeRebuildsFromSharedPlayer() {
        tapRow(4);
        // A second activity is built while the static player still plays track 4, and its label
        // and image must come from that player.
        activity = Robolectric.buildActivity(MainActivity02.class).setup().get();
        assertEquals("tadukli", ((TextView) activity.findViewById(R.id.textView)).getText().toString());
        assertEquals(R.drawable.ic_pause_circle_outline_white_48dp, playImage());

        // Pause through the new activity, then rebuild again to check that the paused state is
        // restored too.
        click(R.id.play);
        activity = Robolectric.buildActivity(MainActivity02.class).setup().get();
        assertEquals("tadukli", ((TextView) activity.findViewById(R.id.textView)).getText().toString());
        assertEquals(R.drawable.ic_play_circle_outline_white_48dp, playImage());
    }

    /** The now-playing notification names the song and opens the player. */
    @Test
    public void nowPlayingNotificationNamesSongAndOpensPlayer() {
        tapRow(7);
        // Notification id 0 is the now-playing one; the control notification uses id 1.
        Notification n = shadowOf(notificationManager()).getNotification(0);
        assertEquals(activity.getString(R.string.app_name),
                n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("yir thughalin", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The saved intent must target MainActivity02, so that tapping the notification reopens
        // the player.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity02.class.getName(), open.getComponent().getClassName());
    }

    /** The control notification's buttons each send their own action to the receiver. */
    @Test
    public void controlNotificationButtonsSendTheirOwnActions() {
        tapRow(1);
        Notification n = shadowOf(notificationManager()).getNotification(1);
        assertEquals(R.layout.big_notification, n.bigContentView.getLayoutId());
        Context app = RuntimeEnvironment.getApplication();
        // Inflates the big RemoteViews into a real view tree so that its buttons can be clicked.
        ViewGroup big = (ViewGroup) n.bigContentView.apply(app, new FrameLayout(app));
        HashSet<String> toasts = new HashSet<>();
        for (int id : new int[]{R.id.btnPrevious, R.id.btnDeleted, R.id.play, R.id.pause, R.id.btnnext1}) {
            ShadowToast.reset();
            // Each click fires the button's pending broadcast, and idling delivers it to the
            // receiver, whose toast names the action.
            big.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            toasts.add(ShadowToast.getTextOfLatestToast());
        }
        // Comparing sets checks that the five buttons send five distinct actions, in whatever
        // order.
        assertEquals(new HashSet<>(Arrays.asList(
                "NOTIFY_PREVIOUS", "NOTIFY_DElETE", "NOTIFY_PLAY", "NOTIFY_PAUSE", "NOTIFY_NEXT")), toasts);
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Share toasts and offers a chooser over a plain-text send. */
    @Test
    public void shareOffersChooserOverTextSend() {
        shadowOf(activity).clickMenuItem(R.id.item0);
        assertEquals("Sahre", ShadowToast.getTextOfLatestToast());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertNotNull(send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the details query with this package's id is checked, not the rest of the text.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("details?id=com.taltatro.mohamedalaoua"));
    }

    /** About opens MainActivity03. */
    @Test
    public void aboutOpensAboutScreen() {
        shadowOf(activity).clickMenuItem(R.id.item2);
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity03.class.getName(), about.getComponent().getClassName());
        MainActivity03 screen = Robolectric.buildActivity(MainActivity03.class, about).setup().get();
        // The content frame holds the inflated layout, whose first child is expected to be the
        // text view holding the app name.
        ViewGroup content = screen.findViewById(android.R.id.content);
        assertEquals(activity.getString(R.string.app_name),
                ((TextView) content.getChildAt(0)).getText().toString());
    }

    /** Back, and the action bar's home, bring the launcher to the top. */
    @Test
    public void backAndHomeBringLauncherToTop() {
        activity.onBackPressed();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity01.class.getName(), back.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP returns to an existing launcher by clearing the activities above
        // it, instead of stacking a second launcher.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        ActionBar bar = activity.getSupportActionBar();
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // android.R.id.home is the id sent by the up arrow, which DISPLAY_HOME_AS_UP turns on.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity01.class.getName(), home.getComponent().getClassName());
    }

    /** The banner sits in the layout, and each track change prepares a new interstitial. */
    @Test
    public void trackChangePreparesNewInterstitial() {
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        // interstitialAd is a private field read by reflection; a different object after the tap
        // shows that the track change prepared a fresh one.
        Object prepared = ReflectionHelpers.getField(activity, "interstitialAd");
        assertNotNull(prepared);
        tapRow(0);
        assertNotSame(prepared, ReflectionHelpers.getField(activity, "interstitialAd"));
    }
}
