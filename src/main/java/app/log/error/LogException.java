/*
 * Checked exception carrying either a message or a wrapped cause.
 */
package app.log.error;

public class LogException extends Exception {

  public LogException(String message) {
    super(message);
  }

  public LogException(Throwable cause) {
    super(cause);
  }
}
