/*
 * Serializable holder for an IR data entry: uId, IRDataName and IRDataId, all public.
 */
package com.eltezo.zllctl;

import java.io.Serializable;

public class IRDataInfo implements Serializable {

	private static final long serialVersionUID = -9190967878640797177L;
	public int uId;
	public String IRDataName;
	public short IRDataId;
}
