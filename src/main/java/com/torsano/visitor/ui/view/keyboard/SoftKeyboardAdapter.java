/*
 * Adapter that turns a list of SoftKeyboardKey into key cells and passes each tap to a
 * KeyboardListener. Cells are sized so that all rows together fill the RecyclerView's height. If a
 * holder is created before the parent has been laid out, the resize waits for the next global
 * layout. Binding shows either the key's drawable or its value text, and a key with an empty value
 * gets no click listener.
 */
package com.torsano.visitor.ui.view.keyboard;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.torsano.visitor.R;
import com.torsano.visitor.callback.KeyboardListener;
import com.torsano.visitor.model.bean.SoftKeyboardKey;

import java.util.List;

public class SoftKeyboardAdapter extends RecyclerView.Adapter<KeyboardViewHolder> {

  private List<SoftKeyboardKey> keys;
  private KeyboardListener listener;

  public SoftKeyboardAdapter(List<SoftKeyboardKey> keys, KeyboardListener listener) {
    this.keys = keys;
    this.listener = listener;
  }

  @Override
  public KeyboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final Context context = parent.getContext();
    final View view = LayoutInflater.from(context).inflate(R.layout.item_keyboard, parent, false);
    final KeyboardViewHolder vh = new KeyboardViewHolder(view);
    //动态调整Key高度
    if (parent.getHeight() > 0) {
      adjustItemHeight(context, view, parent);
    } else {
      parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          adjustItemHeight(context, view, parent);
          // Removing the listener after its first call stops later layouts from resizing the cell
          // again.
          parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
      });
    }
    return vh;
  }

  private void adjustItemHeight(Context context, View view, ViewGroup parent) {
    // Assumes three keys per row, matching the keyboard's grid; twelve keys give ceil(12 / 3.0) =
    // 4 rows.
    int totalRow = (int) Math.ceil(getItemCount() / 3.0f);
    ViewGroup.LayoutParams params = view.getLayoutParams();
    int space = context.getResources().getDimensionPixelSize(R.dimen.space1);
    // Example: a 400 px parent, 4 rows and space1 of 4 px give (400 - 16) / 4 = 96 px per key,
    // with one space per row left for the gaps.
    int height = (parent.getHeight() - space * totalRow) / totalRow;
    params.height = height;
    view.setLayoutParams(params);
  }

  @Override
  public void onBindViewHolder(KeyboardViewHolder holder, int position) {
    final SoftKeyboardKey key = keys.get(position);
    // A non-zero drawable id takes priority over the text; 0 means the key has no icon.
    if (key.getDrawableId() != 0) {
      holder.getKeyText().setVisibility(View.GONE);
      holder.getKeyIcon().setVisibility(View.VISIBLE);
      holder.getKeyIcon().setImageResource(key.getDrawableId());
    } else {
      holder.getKeyText().setVisibility(View.VISIBLE);
      holder.getKeyText().setText(key.getValue());
      holder.getKeyIcon().setVisibility(View.GONE);
    }
    if (TextUtils.isEmpty(key.getValue())) {
      // Holders are reused, so clearing the listener keeps a blank key from inheriting the click
      // listener of the key bound before it.
      holder.itemView.setOnClickListener(null);
    } else {
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null) {
            listener.onKeyPressed(key);
          }
        }
      });
    }
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty.
    return keys == null ? 0 : keys.size();
  }

}
