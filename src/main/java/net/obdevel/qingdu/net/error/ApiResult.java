/*
 * Gson-mapped holder for a status, message and untyped list.
 */
package net.obdevel.qingdu.net.error;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiResult {

  /**
   * Gson fills status from a JSON "code" key, or from "status" when that is the name used.
   */
  @SerializedName(value = "code", alternate = {"status"})
  private int status;
  private String message;
  private List list;

  public List getList() {
    return list;
  }

  public void setList(List list) {
    this.list = list;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}
