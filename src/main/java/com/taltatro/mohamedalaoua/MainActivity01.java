/*
 * Shows a one-row list built from the app name and one drawable, and starts MainActivity02 when
 * the row is tapped. The click ignores the position and id, so any tap opens the same screen.
 */
package com.taltatro.mohamedalaoua;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The launcher: one row with the app's title and image, which opens the player.
 */
public class MainActivity01 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ListView list = findViewById(R.id.listview);
        // The title array and image array are parallel, with one entry each, so the list has
        // exactly one row.
        list.setAdapter(new MyAdapter(this, new String[]{getString(R.string.app_name)},
                new int[]{R.drawable.music_icoven}));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(MainActivity01.this, MainActivity02.class));
            }
        });
    }
}
