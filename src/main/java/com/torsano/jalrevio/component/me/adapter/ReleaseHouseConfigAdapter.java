/*
 * Shows a list of dictionary items as checkable text rows that the user can select several of.
 * Tapping a row toggles its position in selectedPositions, maps the selected positions to item
 * codes and passes both lists to the registered listener. It then rebinds every row so that each
 * check mark is redrawn from selectedPositions. SpaceItemDecoration adds fixed padding around each
 * item.
 */
package com.torsano.jalrevio.component.me.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.ReleaseHouseRoomList;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ReleaseHouseConfigAdapter extends RecyclerView.Adapter {

    //保存选中的位置
    private LinkedList<Integer> selectedPositions = new LinkedList<>();

    //适配数据源
    private List<ReleaseHouseRoomList.DeployItemModel> items;

    /**
     * This is one reused buffer. buildSelectedCodes clears and refills it on every toggle and
     * returns this same instance, so a listener that keeps the list will see later selections.
     */
    private List<Integer> selectedCodes = new ArrayList<>();
    public ReleaseHouseConfigAdapter(List<ReleaseHouseRoomList.DeployItemModel> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_release_house_config, null);
        return new ConfigViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TextView textView = ((ConfigViewHolder) holder).getTextView();
        CheckedTextView checkedTextView = (CheckedTextView)textView;
        // The listener captures the position it was bound with. After the toggle,
        // notifyDataSetChanged rebinds all rows, so the check state comes from selectedPositions
        // rather than from the view's own state.
        checkedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckedTextView ctv = (CheckedTextView)view;
                toggleSelection(position,ctv.isChecked());
                notifyDataSetChanged();
            }
        });
        // Recycled views keep their old check state, so both branches must set it on every bind,
        // or a reused view would show the previous row's mark.
        if (selectedPositions.contains(position)) {
            checkedTextView.setChecked(true);
        } else {
            checkedTextView.setChecked(false);
        }
        textView.setText(items.get(position).getDicName());
    }

    public class ConfigViewHolder extends RecyclerView.ViewHolder {
        private CheckedTextView textView;

        public ConfigViewHolder(View itemView) {
            super(itemView);
            textView = (CheckedTextView) itemView.findViewById(R.id.item_tv);
        }

        public TextView getTextView() {
            return textView;
        }
    }

    /**
     * For example, with [3, 1] selected, toggling 3 leaves [1] and toggling 5 gives [3, 1, 5]. The
     * Integer cast makes remove delete the value, not the element at that index.
     */
    public void toggleSelection(int pos, boolean isChecked) {
        if (selectedPositions.contains(pos)) {
            selectedPositions.remove((Integer)pos);
        } else {
            selectedPositions.add(pos);
        }
        listener.onSelectChanged(buildSelectedCodes(selectedPositions), selectedPositions);
    }

    //构建选中标签对应的code
    private List<Integer> buildSelectedCodes(LinkedList<Integer> positions) {
        selectedCodes.clear();
        // The codes follow tap order: positions [2, 0] give the code of item 2 and then the code
        // of item 0.
        for (int position : positions) {
            selectedCodes.add(items.get(position).getDicCode());
        }
        return selectedCodes;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    public List<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    private OnSelectChangeListener listener;

    public interface OnSelectChangeListener {
        //返回对应的两个集合，一个code,一个对应的位置集合
        void onSelectChanged(List<Integer> codes, List<Integer> positions);
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Every item gets hSpace on its left and right and vSpace above and below, so the gap between
     * neighbours is doubled. For example, hSpace 8 leaves 16 between two items side by side.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration{
        int leftSpace;
        int rightSpace;
        int topSpace;
        int bottomSpace;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = leftSpace;
            outRect.right = rightSpace;
            outRect.top = topSpace;
            outRect.bottom = bottomSpace;
        }

        public SpaceItemDecoration(int hSpace, int vSpace) {
            this.leftSpace = hSpace;
            this.rightSpace = hSpace;
            this.topSpace = vSpace;
            this.bottomSpace = vSpace;
        }
    }
}
