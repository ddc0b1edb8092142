/*
 * Two public boolean flags on top of BaseModel, reachable both directly and through accessors.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

public class PayPwdExistModel extends BaseModel {
    /**
     * A field and a method may share the name isPayPasswordExist because Java keeps fields and
     * methods apart.
     */
    public boolean isPayPasswordExist;
    public boolean isCardExist;

    public boolean isPayPasswordExist() {
        return isPayPasswordExist;
    }

    /**
     * Setter names drop the is prefix, yet write the is-prefixed fields.
     */
    public void setPayPasswordExist(boolean payPasswordExist) {
        isPayPasswordExist = payPasswordExist;
    }

    public boolean isCardExist() {
        return isCardExist;
    }

    public void setCardExist(boolean cardExist) {
        isCardExist = cardExist;
    }
}
