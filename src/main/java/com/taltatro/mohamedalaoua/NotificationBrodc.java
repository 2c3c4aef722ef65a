/*
 * Handles the button broadcasts from NotifGenerator's control notification by showing a long toast
 * naming the matched action; any other action is ignored.
 */
package com.taltatro.mohamedalaoua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class NotificationBrodc extends BroadcastReceiver {

    @Override

    public void onReceive(Context context, Intent intent) {

        // getAction is dereferenced directly, so the intent must carry an action; the chain checks
        // the five constants in turn and stops at the first match.
        if(intent.getAction().equals(NotifGenerator.NOTIFY_PLAY)){
            Toast.makeText(context, "NOTIFY_PLAY", Toast.LENGTH_LONG).show();
        }else if(intent.getAction().equals(NotifGenerator.NOTIFY_PAUSE)){
            Toast.makeText(context, "NOTIFY_PAUSE", Toast.LENGTH_LONG).show();
        }else if(intent.getAction().equals(NotifGenerator.NOTIFY_NEXT)){
            Toast.makeText(context, "NOTIFY_NEXT", Toast.LENGTH_LONG).show();
        }else if(intent.getAction().equals(NotifGenerator.NOTIFY_PREVIOUS)){
            Toast.makeText(context, "NOTIFY_PREVIOUS", Toast.LENGTH_LONG).show();
        }else if(intent.getAction().equals(NotifGenerator.NOTIFY_DELETE)){
            Toast.makeText(context, "NOTIFY_DElETE", Toast.LENGTH_LONG).show();
        }

    }

}
