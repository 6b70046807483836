package app.log;

public class StackUtils {

  /**
   * Return the stack trace element of whoever called the method
   * this is called from.
   */
  public static StackTraceElement getCallerStackElement() {
    // Index 4 counts getStackTrace, this method, formatTag's caller and the public log method;
    // adding a wrapper frame shifts the result.
    return Thread.currentThread().getStackTrace()[4];
  }
}
