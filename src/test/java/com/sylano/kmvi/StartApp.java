package com.sylano.kmvi;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric: the manifest's launcher activity in its application.
 * Not a test; run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

  @Test
  public void start() {
    Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
      .getLaunchIntentForPackage("com.sylano.kmvi");
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    System.out.println(activity.getApplication().getClass().getName() + " started "
      + launcher.getComponent().getClassName() + ": "
      + ((TextView) activity.findViewById(R.id.tvLangFromLabel)).getText() + " -> "
      + ((TextView) activity.findViewById(R.id.tvLangToLabel)).getText());
  }
}
