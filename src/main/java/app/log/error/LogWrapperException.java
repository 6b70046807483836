/*
 * Subtype of LogException with the same message and cause constructors.
 */
package app.log.error;

public class LogWrapperException extends LogException {

  public LogWrapperException(String message) {
    super(message);
  }

  public LogWrapperException(Throwable cause) {
    super(cause);
  }
}
