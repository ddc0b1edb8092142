/*
 * Shows a two-level expandable list of common problems: each CommonProblemModel is a group titled
 * by its requestTypeName, and its optional list of children supplies rows titled by requestName.
 * Both view methods reuse recycled rows through small holder objects stored as the view tag. The
 * arrow icon follows the expanded state, and the divider is hidden under the last group. Each
 * expansion is passed on to an optional OnGroupExpandListener.
 */
package com.torsano.jalrevio.component.me.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.CommonProblemChildrenModel;
import com.torsano.jalrevio.models.CommonProblemModel;

import java.util.List;

public class CommonProblemAdapter extends BaseExpandableListAdapter {

	/**
	 * Held by reference, not copied; group positions index straight into it, so changes the caller
	 * makes to this list show after a refresh.
	 */
	List<CommonProblemModel> problems;

	public CommonProblemAdapter(List<CommonProblemModel> problem) {
		this.problems = problem;
		// Any message sent to this handler calls notifyDataSetChanged on the thread whose looper
		// the handler was created on.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				notifyDataSetChanged();
				super.handleMessage(msg);
			};
		};
	}

	Handler handler;
	
	private OnGroupExpandListener expandListener;
	
	public void setOnGroupExpandListener(OnGroupExpandListener listener){
		this.expandListener = listener;
	}

	@Override
	public int getGroupCount() {

		return problems.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// A group whose list is null reports zero children, so the list view asks for no child
		// rows under it.
		return problems.get(groupPosition).list == null ? 0 : problems.get(groupPosition).list.size();
	}

	@Override
	public Object getGroup(int groupPosition) {

		return problems.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return problems.get(groupPosition).list.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {

		// Ids are plain positions; child ids restart at 0 in each group.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return childPosition;
	}

	@Override
	public boolean hasStableIds() {

		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		// A fresh row is inflated and its views are looked up once; a reused row gets the same
		// holder back from its tag.
		if (null == convertView) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_problem_expand_main, parent, false);
			holder = new GroupViewHolder();
			holder.groupTitle = (TextView) convertView.findViewById(R.id.tv_common_problem_main);
			holder.tipIcon = (ImageView) convertView.findViewById(R.id.iv_common_problem_tip);
			holder.divider = convertView.findViewById(R.id.vDivder);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		if (isExpanded)
			holder.tipIcon.setImageResource(R.drawable.common_problem_more);
		else
			holder.tipIcon.setImageResource(R.drawable.common_more_hon);
		// Only the last group hides its divider, e.g. with four groups position 3 hides it and
		// positions 0 to 2 show it.
		if (groupPosition == problems.size() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		holder.groupTitle.setText(problems.get(groupPosition).requestTypeName);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_expand_child, parent, false);
			holder = new ChildViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_common_problen_itemchild);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		List<CommonProblemChildrenModel> list = problems.get(groupPosition).list;
		if(null != list)
		holder.title.setText(list.get(childPosition).requestName);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

	private static class ChildViewHolder {
		TextView title;
	}

	private static class GroupViewHolder {
		TextView groupTitle;
		ImageView tipIcon;
		View divider;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
	    // Expansions are reported only when a listener was set through setOnGroupExpandListener;
	    // collapses are not reported.
	    if(expandListener!=null){
	        expandListener.onGroupExpand(groupPosition);
        }
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {

	}

	public interface OnGroupExpandListener{
	    void onGroupExpand(int position);
    }
}
