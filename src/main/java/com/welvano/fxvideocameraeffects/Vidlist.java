/*
 * Activity that lists the mp4 file names in MovieEffects under external storage, in a plain
 * ListView.
 */
package com.welvano.fxvideocameraeffects;

import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.video.effects.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The saved videos: the mp4 files in MovieEffects/ on external storage, newest name first. */
public class Vidlist extends BaseActivity {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    List<String> names = new ArrayList<>();
    File[] files = new File(Environment.getExternalStorageDirectory(), "MovieEffects").listFiles();
    // listFiles returns null when the folder is missing, and then the list is empty.
    if (files != null) {
      for (File file : files) {
        if (file.getName().endsWith(".mp4")) {
          names.add(file.getName());
        }
      }
    }
    // Reverse lexical order, e.g. b.mp4 before a.mp4; this is newest first only if names sort by
    // time.
    Collections.sort(names, Collections.reverseOrder());
    ListView list = new ListView(this);
    list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    setContentView(list);
  }
}
