/*
 * Response payload for device/info, carrying only the returned password text.
 */
package com.belvilix.api;

import com.torsano.cbase.http.BaseModel;

public class PwdBean extends BaseModel{

  public String pwd;

}
