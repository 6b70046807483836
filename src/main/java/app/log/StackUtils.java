package app.log;

public class StackUtils {

  /**
   * Return the stack trace element of whoever called the method
   * this is called from.
   */
  public static StackTraceElement getCallerStackElement() {
    // The frames above this one differ (Thread.getStackTrace on the JVM, VMStack before it on a
    // device), so this method is found first; below it stand the public log method and its
    // caller. Adding a wrapper frame shifts the result.
    StackTraceElement[] stack = Thread.currentThread().getStackTrace();
    int i = 0;
    while (!stack[i].getClassName().equals(StackUtils.class.getName())) {
      i++;
    }
    return stack[i + 2];
  }
}
