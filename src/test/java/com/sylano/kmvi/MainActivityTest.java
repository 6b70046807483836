package com.sylano.kmvi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.joanzapata.iconify.widget.IconButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  @Test
  public void startsWithTheLanguageLabelsAndIconButtons() {
    MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    assertTrue(activity.getApplication() instanceof TranslateApp);
    assertEquals("Khmer", ((TextView) activity.findViewById(R.id.tvLangFromLabel)).getText().toString());
    assertEquals("Vietnamese", ((TextView) activity.findViewById(R.id.tvLangToLabel)).getText().toString());
    assertTrue(activity.findViewById(R.id.btnSearch) instanceof IconButton);
  }
}
