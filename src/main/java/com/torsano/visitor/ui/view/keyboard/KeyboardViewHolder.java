/*
 * Holds the text view and icon view of one key cell, looked up once by id from the inflated item
 * layout, so binding can switch between label and image without repeated lookups.
 */
package com.torsano.visitor.ui.view.keyboard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.visitor.R;

public class KeyboardViewHolder extends RecyclerView.ViewHolder {

  private TextView keyText;
  private ImageView keyIcon;

  public KeyboardViewHolder(View itemView) {
    super(itemView);
    keyText = (TextView) itemView.findViewById(R.id.keyboard_tv_key);
    keyIcon = (ImageView) itemView.findViewById(R.id.keyboard_iv_key);
  }

  public TextView getKeyText() {
    return keyText;
  }

  public ImageView getKeyIcon() {
    return keyIcon;
  }

}
