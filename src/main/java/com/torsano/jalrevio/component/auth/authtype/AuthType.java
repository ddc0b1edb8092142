/*
 * Contract for an auth form: attach it to a parent, then validate its input.
 */
package com.torsano.jalrevio.component.auth.authtype;

import android.content.Context;
import android.view.ViewGroup;

public interface AuthType {

    public void attach(ViewGroup parent);

    public boolean validate(Context context);

}
