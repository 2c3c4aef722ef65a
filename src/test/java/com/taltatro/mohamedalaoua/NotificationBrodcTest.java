/*
 * Sends each NotifGenerator control action as a broadcast through the application context, so it
 * reaches NotificationBrodc by way of its registration, and then checks the toast text. A second
 * test calls onReceive directly with an unknown action and expects no toast.
 */
package com.taltatro.mohamedalaoua;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationBrodcTest {

    private static void broadcast(String action) {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(action));
        // Idling the main looper delivers the broadcast and runs onReceive before the toast is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The manifest's receiver toasts each control action by name. */
    @Test
    public void receiverToastsEachAction() {
        String[][] actions = {{NotifGenerator.NOTIFY_PLAY, "NOTIFY_PLAY"},
                {NotifGenerator.NOTIFY_PAUSE, "NOTIFY_PAUSE"}, {NotifGenerator.NOTIFY_NEXT, "NOTIFY_NEXT"},
                {NotifGenerator.NOTIFY_PREVIOUS, "NOTIFY_PREVIOUS"},
                {NotifGenerator.NOTIFY_DELETE, "NOTIFY_DElETE"}};
        for (String[] action : actions) {
            broadcast(action[0]);
            assertEquals(action[1], ShadowToast.getTextOfLatestToast());
        }
        // Five broadcasts must give exactly five toasts, one per action, with none doubled.
        assertEquals(5, ShadowToast.shownToastCount());
    }

    @Test
    public void receiverIgnoresOtherActions() {
        new NotificationBrodc().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("com.exemple.customlist.other"));
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
