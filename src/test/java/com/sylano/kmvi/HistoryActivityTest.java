package com.sylano.kmvi;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

  @Test
  public void opensWithTheHistoryAndPhrasebookTabs() {
    HistoryActivity activity = Robolectric.setupActivity(HistoryActivity.class);
    TabLayout tabs = activity.findViewById(R.id.tabs);
    assertEquals(2, tabs.getChildCount());
    assertEquals("History", ((TextView) tabs.getChildAt(0)).getText().toString());
    assertEquals("Phrasebook", ((TextView) tabs.getChildAt(1)).getText().toString());
  }
}
