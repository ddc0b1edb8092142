/*
 * Describes one bottom tab: its icons by resource id or URL, title, fragment, message-count
 * receiver, permission id, action, page flag, navigation id and click listener. Each constructor
 * fills only its own subset of these and the setters fill the rest, so a caller must check for
 * null or 0 on any field it did not set itself.
 */
package com.torsano.jalrevio.models;

import android.view.View;

import com.torsano.cbase.ui.BaseFragment;
import com.torsano.jalrevio.common.tools.MessageObserver;
import com.torsano.jalrevio.common.tools.statistic.Flag;

/**
 * 底部tab对应的模块
 */
public class MainModule {
	/**
	 * tab的icon
	 */
	private int drawableRes;
	/**
	 * tab的标题
	 */
	private String title;
	/**
	 * 当前模块的fragment
	 */
	private BaseFragment fragment;
	/**
	 * 菜单url
	 */
	private String drawableUrl;
	/**
	 * 菜单选中icon
	 */
	private int drawableResSelected;
	/**
	 * 菜单选中icon url
	 */
	private String drawableUrlSelected;

	/**
	 * 模块对应的权限ID
	 */
	private short permissionId;

	/**
	 * 当前模块对应的消息总数接收器
	 */
	private MessageObserver.MsgCountReceiver msgCountReceiver;

	/**
	 * 模块的操作
	 */
	private int action;

	/**
	 * Set only through setPageFlag; no constructor assigns it, so it is null until then.
	 */
	private Flag pageFlag;

	/**
	 * 模块的导航ID
	 */
	private int navigationId;

	/**
	 * 模块的点击事件
	 */
	private View.OnClickListener listener;

	/**
	 * Leaves drawableUrl, the selected icons, listener and navigationId unset.
	 */
	public MainModule(int drawableRes, String title, BaseFragment fragment) {
		this.drawableRes = drawableRes;
		this.title = title;
		this.fragment = fragment;
	}

	public MainModule(int drawableRes, String title, BaseFragment fragment, String drawableUrl) {
		this.drawableRes = drawableRes;
		this.title = title;
		this.fragment = fragment;
		this.drawableUrl = drawableUrl;
	}

	/**
	 * Sets no icon, so drawableRes stays 0 and drawableUrl stays null.
	 */
	public MainModule(String title, BaseFragment fragment) {
		this.title = title;
		this.fragment = fragment;
	}

	/**
	 * The only place navigationId is assigned, since the class has no setter for it; title and
	 * fragment stay null.
	 */
	public MainModule(int navigationId){
		this.navigationId = navigationId;
	}

	/**
	 * Takes a listener but no icon; this is the only constructor that sets listener, which
	 * setListener can also change later.
	 */
	public MainModule(String title, BaseFragment fragment, View.OnClickListener listener) {
		this.title = title;
		this.fragment = fragment;
		this.listener = listener;
	}

	public int getDrawableRes() {
		return drawableRes;
	}

	public void setDrawableRes(int drawableRes) {
		this.drawableRes = drawableRes;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public BaseFragment getFragment() {
		return fragment;
	}

	public void setFragment(BaseFragment fragment) {
		this.fragment = fragment;
	}

	public String getDrawableUrl() {
		return drawableUrl;
	}

	public void setDrawableUrl(String drawableUrl) {
		this.drawableUrl = drawableUrl;
	}

	public int getDrawableResSelected() {
		return drawableResSelected;
	}

	public void setDrawableResSelected(int drawableResSelected) {
		this.drawableResSelected = drawableResSelected;
	}

	public String getDrawableUrlSelected() {
		return drawableUrlSelected;
	}

	public void setDrawableUrlSelected(String drawableUrlSelected) {
		this.drawableUrlSelected = drawableUrlSelected;
	}

	public MessageObserver.MsgCountReceiver getMsgCountReceiver() {
		return msgCountReceiver;
	}

	public void setMsgCountReceiver(MessageObserver.MsgCountReceiver msgCountReceiver) {
		this.msgCountReceiver = msgCountReceiver;
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public Flag getPageFlag() {
		return pageFlag;
	}

	public void setPageFlag(Flag pageFlag) {
		this.pageFlag = pageFlag;
	}

	public int getNavigationId() {
		return navigationId;
	}

	public View.OnClickListener getListener() {
		return listener;
	}

	/**
	 * Returns a short, so an id above Short.MAX_VALUE cannot be stored without narrowing at the
	 * call site.
	 */
	public short getPermissionId() {
		return permissionId;
	}

	public void setPermissionId(short permissionId) {
		this.permissionId = permissionId;
	}

	public void setListener(View.OnClickListener listener) {
		this.listener = listener;
	}
}
