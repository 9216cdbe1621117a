/*
 * Holds the reply of the tracking endpoint: a status flag, an error code and a message, filled by
 * Gson from the keys status, error_code and message. The constants name the codes 200, 400 and
 * 404, and toString prints all three fields on one line.
 */
package com.quaravex.eventlog.lib.models;

import com.google.gson.annotations.SerializedName;

public class TrackingResponse {

  public static final int SUCCESS_CODE = 200;
  public static final int BAD_REQUEST_CODE = 400;
  public static final int NOT_FOUND_CODE = 404;

  @SerializedName("status")
  private boolean status;
  @SerializedName("error_code")
  private int errorCode;
  @SerializedName("message")
  private String message;

  @Override
  public String toString() {
    return "{ "
        + "status: "
        + status
        + " error_code: "
        + errorCode
        + " message: "
        + message
        + "}";
  }
}
