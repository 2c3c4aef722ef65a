/*
 * Plays a fixed list of twelve raw audio tracks, shown in a list and controlled by row clicks and
 * by play/pause, previous and next buttons. User-chosen tracks start through playTrack. It
 * releases the shared static MediaPlayer, creates a new one and arms queueTrack, whose completion
 * listeners step through the rest of the list on their own. The player, progress views, poller
 * thread and handler are static. startPositionUpdates and the handler therefore work on whichever
 * views the latest onCreate assigned, and onCreate must assign them before anything plays. Audio
 * focus loss pauses playback, and a later gain resumes it only if the loss interrupted it.
 */
package com.taltatro.mohamedalaoua;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

/**
 * Registers itself as the audio focus listener in onCreate, so focus changes arrive in
 * onAudioFocusChange below.
 */
public class MainActivity02 extends AppCompatActivity implements AudioManager.OnAudioFocusChangeListener {

    private AudioManager  mAudioManager;
    @SuppressLint("StaticFieldLeak")
    public static ImageView play;
    String LOGTAG;
    /**
     * Static so the static handler and startPositionUpdates can reach them; each onCreate
     * reassigns them to the new activity's views.
     */
    public static TextView elapsedTimeLabel, remainingTimeLabel,songNameLabel;
    public static SeekBar positionBar;
    /**
     * Duration in milliseconds of the current player, set by startPositionUpdates. The handler
     * subtracts the position from it for the remaining label, and the poller loops only while it
     * is above zero.
     */
    public static int totalTime;
    /**
     * startPositionUpdates interrupts the thread held here before storing a new one, so one poller
     * is replaced per call.
     */
    private static Thread poller;
   /**
    * One shared player for all instances. playTrack and the completion listeners release it before
    * replacing it, so any other reference to an older player points at a released object.
    */
   public  static MediaPlayer mediaPlayer ;
    ImageView Previous, Next;
   /**
    * Remembers, between a focus loss and the following gain, whether the loss interrupted running
    * playback.
    */
   public boolean callState=false;
    private InterstitialAd interstitialAd;
    /**
     * Index into playlistsongs and songTitles. Previous and Next keep it within 0..11 by
     * wrapping.
     */
    public int idsong=0;
    /**
     * Set from the clicked row's text on each list click.
     */
    public static  String NameMusic;
    /**
     * Title of the current track. The row-click, button and completion paths set it from
     * songTitles before writing it to songNameLabel.
     */
    public static String songName="";

    public static int x;


    /**
     * Index i here, songTitles[i] and the i-th list row must be the same track. The bound 11 in
     * Previous, Next, queueTrack and queueTrackAgain assumes exactly twelve entries.
     */
    int [] playlistsongs = {R.raw.music0, R.raw.music1,
            R.raw.music2, R.raw.music3,R.raw.music4,R.raw.music5,
            R.raw.music6, R.raw.music7,
            R.raw.music8, R.raw.music9, R.raw.music10,R.raw.music11};


String[]  songTitles = {"hawla","thatha","lkhaluta","yehwa yem","tadukli","yir arwah",
            "iyi t xedmed","yir thughalin","anw aka ayi","wali lihala","err as tili","taqbaylit"};

    @Override
    public void onResume() {

     // The player is static and may still exist from an earlier instance, so label and icon are
     // rebuilt from its state. startPositionUpdates restarts the progress updates against the
     // current views.
     if (mediaPlayer != null && mediaPlayer.isPlaying()){
         songNameLabel.setText(songName);
         play.setImageResource(R.drawable.ic_pause_circle_outline_white_48dp);
         startPositionUpdates();
     }
     // A player that exists but is not playing, such as a paused one, gets the play icon instead.
     // With no player neither branch runs, so startPositionUpdates is never reached with a null
     // player here.
     if (mediaPlayer != null && !mediaPlayer.isPlaying()){

         songNameLabel.setText(songName);
         play.setImageResource(R.drawable.ic_play_circle_outline_white_48dp);
         startPositionUpdates();

     }

        super.onResume();
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with requestAudioFocus in onCreate. The static player is left as is, which is why
        // a later instance's onResume can still find it.
        mAudioManager.abandonAudioFocus(this);
    }
    /**
     * Replaces interstitialAd with a new, loading ad. Each loaded ad is shown at most once,
     * because playTrack calls this right after showing.
     */
    public void prepareAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(new AdRequest.Builder().build());

    }

    @Override
    protected  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main2);
        // The ads SDK is initialized before prepareAd and the banner request below.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        // Must run before any track starts, because playTrack dereferences interstitialAd.
        prepareAd();
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);


        // request audio focus so playback reacts to other audio sources
        mAudioManager = (AudioManager) MainActivity02.this.getSystemService(Context.AUDIO_SERVICE);
        // The result of the request is not checked, so playback starts whether or not focus is
        // granted; later changes reach onAudioFocusChange.
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);


        // initialize all the views
        positionBar = findViewById(R.id.seekBar1);
        elapsedTimeLabel = findViewById(R.id.elapsedTimeLabelVe);
        remainingTimeLabel = findViewById(R.id.remainingTimelabelVe);
        songNameLabel = findViewById(R.id.textView);

        //list View------------------------------------------------------
        ArrayList<araniInfo> songList = new ArrayList<araniInfo>();

        // Row order must match songTitles and playlistsongs, because the clicked position is used
        // directly as the track index.
        songList.add(new araniInfo("hawla"));
        songList.add(new araniInfo("thatha"));
        songList.add(new araniInfo("lkhaluta"));
        songList.add(new araniInfo("yehwa yem"));
        songList.add(new araniInfo("tadukli"));
        songList.add(new araniInfo("yir arwah"));
        songList.add(new araniInfo("iyi t xedmed"));
        songList.add(new araniInfo("yir thughalin"));
        songList.add(new araniInfo("anw aka ayi"));
        songList.add(new araniInfo("wali lihala"));
        songList.add(new araniInfo("err as tili"));
        songList.add(new araniInfo("taqbaylit"));

        // Rows come only from songList; songTitles is not consulted by the adapter.
        MyCustomAdapter adapter = new MyCustomAdapter(songList);
        ListView list = findViewById(R.id.ls_song);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Storing the position in idsong lets Previous and Next step from the chosen row.
                idsong=position;
                // The title is read back from the row view that getView filled.
                TextView txtNamemusic = view.findViewById(R.id.textView33);
                NameMusic =txtNamemusic.getText().toString();
                try {
                    // Each case stores songTitles[position] and plays the same index. A position
                    // outside 0..11 matches no case and leaves songName unchanged. For example,
                    // clicking row 3 plays playlistsongs[3] and labels it "yehwa yem".
                    switch (idsong) {
                        case 0:
                            songName = songTitles[0];
                            playTrack(0);

                            break;
                        case 1:
                            songName = songTitles[1];
                            playTrack(1);
                            break;
                        case 2:
                            songName = songTitles[2];
                            playTrack(2);
                            break;
                        case 3:
                            songName = songTitles[3];
                            playTrack(3);
                            break;
                        case 4:
                            songName = songTitles[4];
                            playTrack(4);
                            break;
                        case 5:
                            songName = songTitles[5];
                            playTrack(5);
                            break;
                        case 6:
                            songName = songTitles[6];
                            playTrack(6);
                            break;
                        case 7:
                            songName = songTitles[7];
                            playTrack(7);
                            break;
                        case 8:
                            songName = songTitles[8];
                            playTrack(8);
                            break;
                        case 9:
                            songName = songTitles[9];
                            playTrack(9);
                            break;
                        case 10:
                            songName = songTitles[10];
                            playTrack(10);
                            break;
                        case 11:
                            songName = songTitles[11];
                            playTrack(11);
                            break;

                    }
                }catch (Exception e){e.printStackTrace();}
                songNameLabel.setText(songName);
                // Called after playTrack so the duration read there belongs to the new player.
                startPositionUpdates();
            }
        });
               // play.........................
        play = findViewById(R.id.play);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no player yet, the first track starts. Otherwise the button toggles the
                // existing player between start and pause and swaps the icon to show the next
                // action.
                if (mediaPlayer == null) {
                    playTrack(0);
                    songName = songTitles[0];
                } else if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    play.setImageResource(R.drawable.ic_pause_circle_outline_white_48dp);
                } else {
                    mediaPlayer.pause();
                    play.setImageResource(R.drawable.ic_play_circle_outline_white_48dp);
                }
                songNameLabel.setText(songName);
                NotifGenerator.openActivityNotification(getApplicationContext());
                NotifGenerator.customBigNotification(getApplicationContext());
                // Also runs on pause; the poller then keeps posting the same unchanged position
                // each second.
                startPositionUpdates();
            }
        });

        Previous = findViewById(R.id.btnPrevious);
        Previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back first, then plays. In 0..11 the switch plays that index; below 0
                // playback wraps to the last track. Example: idsong 0 becomes -1, so track 11
                // plays and idsong is reset to 11.
                idsong--;

                if (idsong >= 0 && idsong<=11) {
                    switch (idsong) {
                        case 0:
                            playTrack(0);
                            songName = songTitles[0];
                            break;

                        case 1:
                            playTrack(1);
                            songName = songTitles[1];
                            break;
                        case 2:
                            playTrack(2);
                            songName = songTitles[2];
                            break;
                        case 3:
                            playTrack(3);
                            songName = songTitles[3];
                            break;
                        case 4:
                            playTrack(4);
                            songName = songTitles[4];
                            break;
                        case 5:
                            playTrack(5);
                            songName = songTitles[5];
                            break;
                        case 6:
                            playTrack(6);
                            songName = songTitles[6];
                            break;
                        case 7:
                            playTrack(7);
                            songName = songTitles[7];
                            break;
                        case 8:
                            playTrack(8);
                            songName = songTitles[8];
                            break;
                        case 9:
                            playTrack(9);
                            songName = songTitles[9];
                            break;
                        case 10:
                            playTrack(10);
                            songName = songTitles[10];
                            break;
                        case 11:
                            playTrack(11);
                            songName = songTitles[11];
                            break;
                        default:
                            break;
                    }
                    songNameLabel.setText(songName);
                }
                else {
                    if (  idsong <0){
                        songName = songTitles[11];
                        playTrack(11);
                        idsong=11;
                    }

                    songNameLabel.setText(songName);
                }
                NotifGenerator.openActivityNotification(getApplicationContext());
                NotifGenerator.customBigNotification(getApplicationContext());
                startPositionUpdates();
            }

        });

        Next = findViewById(R.id.btnnext1);
        Next.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Mirror of Previous: idsong 11 becomes 12, the else branch plays track 0, and
                // idsong is reset to 0.
                idsong++;
                if (idsong >= 0 && idsong<=11) {
                    switch (idsong) {
                        case 0:

                            playTrack(0);
                            songName = songTitles[0];
                            break;

                        case 1:

                            playTrack(1);
                            songName = songTitles[1];
                            break;
                        case 2:

                            playTrack(2);
                            songName = songTitles[2];
                            break;
                        case 3:

                            playTrack(3);
                            songName = songTitles[3];
                            break;
                        case 4:

                            playTrack(4);
                            songName = songTitles[4];
                            break;
                        case 5:

                            playTrack(5);
                            songName = songTitles[5];
                            break;
                        case 6:

                            playTrack(6);
                            songName = songTitles[6];
                            break;
                        case 7:

                            playTrack(7);
                            songName = songTitles[7];
                            break;
                        case 8:

                            playTrack(8);
                            songName = songTitles[8];
                            break;
                        case 9:

                            playTrack(9);
                            songName = songTitles[9];
                            break;
                        case 10:

                            playTrack(10);
                            songName = songTitles[10];
                            break;
                        case 11:

                            playTrack(11);
                            songName = songTitles[11];
                            break;
                        default:
                            break;
                    }
                    songNameLabel.setText(songName);
                }
                else {
                    if ( idsong >11){
                        playTrack(0);
                        songName = songTitles[0];
                        idsong=0;
                    }

                    songNameLabel.setText(songName);
                }

                NotifGenerator.openActivityNotification(getApplicationContext());
                NotifGenerator.customBigNotification(getApplicationContext());
                startPositionUpdates();
            }

        });

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each handled item returns true to consume the event; other ids go to the superclass.
        switch (item.getItemId()) {

            case R.id.item0: shareApp(); return true;
            case R.id.item2: startActivity(new Intent(this, MainActivity03.class)); return true;
            // The up button goes through the overridden onBackPressed, so it also moves the task
            // back and opens MainActivity01.
            case android.R.id.home: onBackPressed(); return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends a plain-text share intent through a chooser, so the user picks the receiving app; the
     * toast appears before the chooser opens.
     */
    public void shareApp() {

        Toast.makeText(MainActivity02.this, "Sahre", Toast.LENGTH_SHORT).show();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Hallo take a Look for this App ");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Votre opportunité de télécharger cette incroyable app sur Google Play ! https://play.google.com/store/apps/details?id=com.taltatro.mohamedalaoua");
        startActivity(Intent.createChooser(sendIntent, "Share using"));

    }
    /**
     * Adapter over araniInfo rows. getView inflates a new row on every call and fills only its
     * title.
     */
    private class MyCustomAdapter extends BaseAdapter {

        ArrayList<araniInfo> Items = new ArrayList<araniInfo>();
        MyCustomAdapter(ArrayList<araniInfo> items)
        {
            Items=items;
        }

        @Override
        public int getCount() {
            return Items.size();
        }

        @Override
        public String getItem(int position) {
            // Returns the title rather than the araniInfo object.
            return Items.get(position).SongName;
        }

        @Override
        public long getItemId(int position) {
            // The id equals the position, matching the click listener's use of the position as the
            // track index.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View row = getLayoutInflater().inflate (R.layout.item, null);

            TextView txtNamemusic = row.findViewById(R.id.textView33);

            txtNamemusic.setText(Items.get(position).SongName);
            return row;
        }
    }

    /**
     * queueTrack and queueTrackAgain call each other, so that each finished track is released,
     * track i starts on a new player and becomes idsong, and then the next index is armed.
     * Starting from playTrack(x), tracks x+1, x+2, and so on follow in order.
     */
    public void queueTrack (final int  i) {
        // Indexes above 11 arm no listener, so the chain ends at the last track. Example:
        // playTrack(10) arms 11; when track 11 finishes, queueTrackAgain(12) does nothing and
        // playback stops.
        if (i<=11) {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                public void onCompletion(MediaPlayer mpa) {
                    Log.i(LOGTAG, "onComplete hit");
                    // The static field, not the mpa argument, is released and then replaced.
                    mediaPlayer.release();
                    // The new player becomes the static mediaPlayer, so the next listener in the chain
                    // is attached to it.
                    mediaPlayer = MediaPlayer.create(MainActivity02.this, playlistsongs[i]);
                    mediaPlayer.start();
                    // Runs after start so the seek bar range and the poller follow the new track.
                    startPositionUpdates();
                    songName = songTitles[i];
                    // Keeping idsong in step lets Previous and Next continue from the
                    // auto-advanced track, not from the last clicked one.
                    idsong = i;
                    songNameLabel.setText(songName);
                    NotifGenerator.openActivityNotification(getApplicationContext());
                    NotifGenerator.customBigNotification(getApplicationContext());
                    queueTrackAgain(i + 1);
                }
            });
        }
    }
    /**
     * Same body as queueTrack, except that it arms queueTrack for the following index.
     */
    public void queueTrackAgain (final int  i) {
        if (i<=11) {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                public void onCompletion(MediaPlayer mpa) {
                    Log.i(LOGTAG, "onComplete hit");
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(MainActivity02.this, playlistsongs[i]);
                    mediaPlayer.start();
                    startPositionUpdates();
                    songName = songTitles[i];
                    idsong = i;
                    songNameLabel.setText(songName);
                    NotifGenerator.openActivityNotification(getApplicationContext());
                    NotifGenerator.customBigNotification(getApplicationContext());
                    queueTrack(i + 1);
                }
            });
        }
    }



    /**
     * Start path for tracks chosen by the user; x must be 0..11 because it indexes playlistsongs
     * directly. queueTrack(x + 1) must follow create, since it attaches the auto-advance listener
     * to the new player. This method does not set songName or call startPositionUpdates; its
     * callers do both.
     */
    public  void playTrack(int x) {
        // A playing player is stopped before release; a paused or finished one is released
        // directly.
        if (mediaPlayer!=null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, playlistsongs[x]);
        mediaPlayer.setLooping(false);
        mediaPlayer.start();
        play.setImageResource(R.drawable.ic_pause_circle_outline_white_48dp);
        queueTrack(x+1);
        NotifGenerator.openActivityNotification(getApplicationContext());
        NotifGenerator.customBigNotification(getApplicationContext());
        // A loaded interstitial is shown on this track start. prepareAd then replaces the ad
        // object on every call, including one still loading.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        prepareAd();
    }

    // Handler to update UI timer, progress bar etc,.
    @SuppressLint("HandlerLeak")
    private static Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            // msg.what carries the position in milliseconds, as read by the poller from
            // getCurrentPosition.
            int currentPos = msg.what;
            // Update positionBar.
            positionBar.setProgress(currentPos);
            // Update Labels.
            String elapsedTime = createTimeLabel(currentPos);
            elapsedTimeLabel.setText(elapsedTime);
            // Example: totalTime 200000 and position 65000 give "1:05" elapsed and "- 2:15"
            // remaining.
            String remainingTime = createTimeLabel(totalTime - currentPos);
            remainingTimeLabel.setText("- " + remainingTime);
        }
    };


    /**
     * Formats milliseconds as minutes:seconds. Partial seconds are truncated and seconds are
     * padded to two digits; minutes are not padded or wrapped into hours. For example, 65999 gives
     * "1:05" and 3723000 gives "62:03".
     */
    public static String createTimeLabel(int time) {
        String timeLabel = "";
        int min = time / 1000 / 60;
        int sec = time / 1000 % 60;

        timeLabel = min + ":";
        if (sec < 10) timeLabel += "0";
        timeLabel += sec;

        return timeLabel;
    }


    /**
     * Requires a non-null mediaPlayer and an assigned positionBar, since both are dereferenced
     * first. The seek bar range becomes the track duration, its listener is replaced, and a new
     * poller is started.
     */
    public static  void startPositionUpdates (){
        totalTime = mediaPlayer.getDuration();
        positionBar.setMax(totalTime);
        positionBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            @Override
            public void onStopTrackingTouch(SeekBar arg0) { }
            @Override
            public void onStartTrackingTouch(SeekBar arg0) { }
            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {
                // The fromUser check lets only user drags seek, so the handler's own setProgress
                // calls do not seek the player to the position they came from.
                if ( mediaPlayer != null && fromUser) {
                    mediaPlayer.seekTo(progress);
                    positionBar.setProgress(progress);
                }
            }
        });
        // Polls the player once per second and posts the position to the handler, which updates
        // the views on the main thread. The poller started by the previous call is interrupted.
        if (poller != null) poller.interrupt();
        poller = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop ends when the field is null, when totalTime is not positive, on
                // interrupt, or when any call in the body throws.
                while (mediaPlayer != null && totalTime > 0) {
                    try {
                        Message msg = new Message();
                        msg.what =  mediaPlayer.getCurrentPosition();
                        handler.sendMessage(msg);
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        break;
                    } catch (Exception ex) {
                        break;
                    }
                }
            } ;
        });
        poller.start();

    }
    @Override
    public void onAudioFocusChange(int i) {
        // The focus loss constants are negative and the gain constants positive, so i <= 0 covers
        // every kind of loss, including transient and duckable ones.
        if(i<=0){
            if(mediaPlayer!=null)
            {
                // Reset on each loss and set only if playback was running, so a player the user
                // had paused stays paused when focus returns.
                callState=false;
                if (mediaPlayer.isPlaying()) {
                    callState=true;
                    mediaPlayer.pause();
                    play.setImageResource(R.drawable.ic_play_circle_outline_white_48dp);
                }
            }

        }else {
            if (mediaPlayer!=null && callState) {
                mediaPlayer.start();
                play.setImageResource(R.drawable.ic_pause_circle_outline_white_48dp);
            }
        }
    }
    //BACK
    public void onBackPressed() {
        // super.onBackPressed is not called, so this activity is not finished directly. The task
        // goes to the background, then MainActivity01 is started with CLEAR_TOP, and playback is
        // left running.
        moveTaskToBack(false);
        Intent i = new Intent(this,MainActivity01.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

}
