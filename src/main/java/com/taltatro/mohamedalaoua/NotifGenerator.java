/*
 * Builds and posts two notifications through the system NotificationManager, and tapping either
 * one opens MainActivity02 in a fresh task. openActivityNotification posts a plain one showing the
 * current MainActivity02.songName. customBigNotification posts an expanded custom layout whose
 * buttons send broadcasts carrying the NOTIFY_ action strings. The two use separate ids, so both
 * can show at once and each call replaces only its own notification.
 */
package com.taltatro.mohamedalaoua;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

public class NotifGenerator {
    private static final int NOTIFICATION_ID_OPEN_ACTIVITY = 0;
    /**
     * The control notification's own id, so that it does not replace the one above.
     */
    private static final int NOTIFICATION_ID_CONTROL = 1;
    /**
     * Action strings for the control buttons; NotificationBrodc compares incoming broadcasts
     * against these same constants, so both sides stay in step through them.
     */
    public static final String NOTIFY_DELETE="com.exemple.customlist.delete";
    public static final String NOTIFY_PLAY="com.exemple.customlist.play";
    public static final String NOTIFY_NEXT="com.exemple.customlist.next";
    public static final String NOTIFY_PREVIOUS="com.exemple.customlist.previous";
    public static final String NOTIFY_PAUSE="com.exemple.customlist.pause";

    public static void openActivityNotification(Context context) {


        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

        NotificationManager notificationManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent i = new Intent(context,MainActivity02.class);
        // NEW_TASK is needed to start an activity from a context that may not be an activity, and
        // CLEAR_TASK drops any existing task so MainActivity02 starts fresh.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);




        // Request code 0 with an equal intent is also used in customBigNotification, so both
        // notifications share one PendingIntent, which FLAG_UPDATE_CURRENT keeps and refreshes.
        mBuilder.setContentIntent(PendingIntent.getActivity(context,0,i, PendingIntent.FLAG_UPDATE_CURRENT));

        mBuilder.setSmallIcon(R.drawable.music_icoven);
        mBuilder.setAutoCancel(true);
        mBuilder.setContentTitle("أغاني محمد علاوة");
        // The name is read once here. Later changes to songName show only after this method runs
        // again.
        mBuilder.setContentText(MainActivity02.songName);



        notificationManager.notify(NOTIFICATION_ID_OPEN_ACTIVITY, mBuilder.build());
    }



    @SuppressLint("RestrictedApi")
    public static void customBigNotification(Context context) {
        RemoteViews expand=new RemoteViews(context.getPackageName(),R.layout.big_notification);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

        NotificationManager notificationManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent i = new Intent(context,MainActivity02.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);




        mBuilder.setContentIntent(PendingIntent.getActivity(context,0,i, PendingIntent.FLAG_UPDATE_CURRENT));

        mBuilder.setSmallIcon(R.drawable.ic_pause_circle_outline_white_48dp);
        mBuilder.setAutoCancel(true);
        mBuilder.setCustomBigContentView(expand);


        mBuilder.setContentTitle("Music player");
        mBuilder.setContentText("Controle Audio");
        // getBigContentView returns the view set just above, so this writes a fixed name into
        // expand itself.
        mBuilder.getBigContentView().setTextViewText(R.id.txtSongName,"Adele");

        // The listeners are attached before notify, because the views are handed to the system
        // when the notification is posted; later edits to expand would not show.
        setListeners(expand,context);
        notificationManager.notify(NOTIFICATION_ID_CONTROL, mBuilder.build());
    }




    private static void setListeners(RemoteViews view,Context context){
        Intent previous=new Intent(NOTIFY_PREVIOUS);
        Intent delete=new Intent(NOTIFY_DELETE);
        Intent pause=new Intent(NOTIFY_PAUSE);
        Intent play=new Intent(NOTIFY_PLAY);
        Intent next=new Intent(NOTIFY_NEXT);

        // All five use request code 0, yet each remains a separate PendingIntent because its
        // action differs; equal actions would make FLAG_UPDATE_CURRENT fold them into one.
        PendingIntent pendingPrevious= PendingIntent.getBroadcast(context,0,previous,PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.btnPrevious,pendingPrevious);

        PendingIntent pendingDeleted= PendingIntent.getBroadcast(context,0,delete,PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.btnDeleted,pendingDeleted);

        PendingIntent pendingPlay= PendingIntent.getBroadcast(context,0,play,PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.play,pendingPlay);

        PendingIntent pendingPause= PendingIntent.getBroadcast(context,0,pause,PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.pause,pendingPause);

        PendingIntent pendingNext= PendingIntent.getBroadcast(context,0,next,PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.btnnext1,pendingNext);
    }
}
