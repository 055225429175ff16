/*
 * Checked exception carrying a numeric code and message; toApiError copies both into an ApiError.
 */
package net.obdevel.qingdu.net.error;

public class ApiException extends Exception {
  public int code;
  public String message;

  public ApiException(int code, String message) {
    this.code = code;
    this.message = message;
  }
}
