package app.log;

import android.text.TextUtils;
import android.util.Log;

/**
 * Static logger whose tag names the calling class, method and line.
 */
public class Logger {

  /**
   * When set, receives every enabled call instead of android.util.Log.
   */
  public static LogListener listener = null;

  /**
   * This is placed before any tag.
   */
  public static String tagPrefix = "";

  /**
   * If you disabled this by setting it to false
   * debug calls will be discarded.
   */
  public static boolean debugEnabled = true;

  /**
   * If you disabled this by setting it to false
   * error calls will be discarded.
   */
  public static boolean errorEnabled = true;

  public static void debug(String message) {
    if (!debugEnabled) {
      return;
    }
    // Must be called directly from debug(), so the frame two below StackUtils is the caller.
    String tag = formatTag(StackUtils.getCallerStackElement());
    if (listener != null) {
      listener.onDebug(tag, message);
    } else {
      Log.d(tag, message);
    }
  }

  public static void error(String message, Throwable e) {
    if (!errorEnabled) {
      return;
    }
    // Same depth rule as debug(): this call must stay one frame below the public method.
    String tag = formatTag(StackUtils.getCallerStackElement());
    if (listener != null) {
      listener.onError(tag, message, e);
    } else {
      Log.e(tag, message, e);
    }
  }

  /**
   * Drops the package, e.g. "a.b.Foo" in run at line 12 gives "Foo.run(L:12)", or
   * "P:Foo.run(L:12)" with prefix "P".
   */
  private static String formatTag(StackTraceElement element) {
    String simpleClassName = element.getClassName();
    int lastIndex = simpleClassName.lastIndexOf(".");
    simpleClassName = simpleClassName.substring(lastIndex + 1);
    String tag = String.format("%s.%s(L:%d)",
      simpleClassName, element.getMethodName(), element.getLineNumber()
    );
    if (!TextUtils.isEmpty(tagPrefix)) {
      tag = tagPrefix + ":" + tag;
    }
    return tag;
  }

  public interface LogListener {
    void onDebug(String tag, String message);
    void onError(String tag, String message, Throwable throwable);
  }
}
