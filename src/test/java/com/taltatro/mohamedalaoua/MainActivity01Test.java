/*
 * Resolves the package's launch intent, checks that it targets MainActivity01, and builds that
 * activity. It then checks the single row's text and image, clicks the row, and builds the started
 * MainActivity02 to confirm that its song list has twelve entries.
 */
package com.taltatro.mohamedalaoua;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivity01Test {

    /** The launcher's row shows the title and image, and a tap opens the player. */
    @Test
    public void launcherRowOpensPlayer() {
        // Going through the package manager checks the manifest's launcher entry instead of
        // assuming which activity starts the app.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.taltatro.mohamedalaoua");
        assertEquals(MainActivity01.class.getName(), launch.getComponent().getClassName());
        MainActivity01 home = Robolectric.buildActivity(MainActivity01.class, launch).setup().get();
        ListView list = home.findViewById(R.id.listview);
        // A ListView under Robolectric gets no child rows until populateItems creates them, so
        // this gives getChildAt(0) a row to return.
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        assertEquals(home.getString(R.string.app_name),
                ((TextView) row.findViewById(R.id.textView)).getText().toString());
        // getCreatedFromResId recovers which drawable resource the ImageView was given, because
        // the Drawable itself is not compared by resource.
        assertEquals(R.drawable.music_icoven, shadowOf(
                ((ImageView) row.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());

        list.performItemClick(row, 0, 0);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity02.class.getName(), started.getComponent().getClassName());
        MainActivity02 player = Robolectric.buildActivity(MainActivity02.class, started).setup().get();
        assertEquals(12, ((ListView) player.findViewById(R.id.ls_song)).getAdapter().getCount());
    }
}
