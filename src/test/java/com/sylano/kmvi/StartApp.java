package com.sylano.kmvi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import translate.TranslateServer;

/**
 * Starts the app in its host, Robolectric: the manifest's launcher activity in its application,
 * against the translation stand-in, and translates the text given as -Dtext (default "សួស្តី").
 * Not a test; run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

  @Test
  public void start() throws Exception {
    // The server is in use before the activity is built, as in MainActivityTest.
    TranslateServer server = new TranslateServer();
    server.use();
    // The launcher intent from the manifest, so the app starts as its launcher would start it.
    Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
      .getLaunchIntentForPackage("com.sylano.kmvi");
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    // Same focus setting as MainActivityTest, for the same reason.
    shadowOf(activity).setCurrentFocus(activity.getWindow().getCurrentFocus());
    System.out.println(activity.getApplication().getClass().getName() + " started "
      + launcher.getComponent().getClassName() + ": " + text(activity, R.id.tvLangFromLabel)
      + " -> " + text(activity, R.id.tvLangToLabel));

    ((TextView) activity.findViewById(R.id.edtFrom)).setText(System.getProperty("text", "សួស្តី"));
    activity.findViewById(R.id.btnSearch).performClick();
    // Stops at the first non-empty result or after about 5 s; on a timeout the empty result is
    // printed.
    for (int i = 0; i < 250 && text(activity, R.id.tvResult).isEmpty(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    System.out.println(text(activity, R.id.edtFrom) + " -> " + text(activity, R.id.tvResult)
      + "\n" + text(activity, R.id.tvResultMore));
    server.stop();
  }

  private static String text(MainActivity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }
}
