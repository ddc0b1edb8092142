/*
 * Shows a small popup menu of two or three rows anchored under a view and reports which row was
 * tapped. Callers obtain an instance, set a listener, then call show. show stores menuType and
 * menuState, inflates and binds the menu layout on the first call only, picking the row icons and
 * labels from the type and state, and opens a PopupWindow shifted left of the anchor. A row tap
 * passes menuType and the row position 0 to 2 to the MenuItemListener, then dismisses the popup.
 * The inflated menuView is kept for the life of the instance, while popupWindow is cleared on
 * every dismissal.
 */
package com.torsano.jalrevio.component.renthuose.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;

public class RentHuoseMenu implements View.OnClickListener {

    /**
     * Chooses the row set in initMenuView and is echoed back on each click. Types 0, 3, 4 and 5
     * each have a layout branch.
     */
    private int menuType;
    /**
     * Read only when menuType is 4. State 2 gives the two-row variant; any other state gives three
     * rows.
     */
    private int menuState;

    @BindView(R.id.lv_menu)
    LinearLayout mLlMenu;
    @BindView(R.id.ll_item_menu_1)
    LinearLayout mLlMenu1;
    @BindView(R.id.ll_item_menu_2)
    LinearLayout mLlMenu2;
    @BindView(R.id.ll_item_menu_3)
    LinearLayout mLlMenu3;
    @BindView(R.id.iv_item_menu_1)
    ImageView mIvMenu1;
    @BindView(R.id.iv_item_menu_2)
    ImageView mIvMenu2;
    @BindView(R.id.iv_item_menu_3)
    ImageView mIvMenu3;
    @BindView(R.id.tv_item_menu_1)
    TextView mTvMenu1;
    @BindView(R.id.tv_item_menu_2)
    TextView mTvMenu2;
    @BindView(R.id.tv_item_menu_3)
    TextView mTvMenu3;
    @BindView(R.id.item_menu_line_1)
    View line1;
    @BindView(R.id.item_menu_line_2)
    View line2;

    /**
     * Each text array and its icon array run in parallel, so index i of both describes the same
     * row. For type 4 with state 2, entries 1 and 2 are used and the publish entry is skipped.
     */
    private int[] publishTextIds = {R.string.immediately_publish, R.string.modify, R.string.delete};
    private int[] publishIconIds = {R.mipmap.ic_publish, R.mipmap.ic_modify, R.mipmap.ic_delete};

    private int[] refreshTextIds = {R.string.refresh, R.string.sold_out, R.string.delete};
    private int[] refreshIconIds = {R.mipmap.ic_refresh, R.mipmap.ic_sold_out, R.mipmap.ic_delete};

    private int[] modifyTextIds = {R.string.modify, R.string.delete};
    private int[] modifyIconIds = {R.mipmap.ic_modify, R.mipmap.ic_delete};

    private int[] continueEditTextIds = {R.string.continue_edit, R.string.delete};
    private int[] continueEditIconIds = {R.mipmap.ic_continue_edit, R.mipmap.ic_delete};
    private Context context;
    private View menuView;
    private PopupWindow popupWindow;
    Unbinder unbinder;
    /**
     * Must be set before any row is tapped, because onClick calls it without a check.
     */
    private MenuItemListener listener;

    /**
     * Returns this so calls chain, e.g. RentHuoseMenu.obtain(ctx).setListener(l).show(anchor, 4,
     * 2).
     */
    public RentHuoseMenu setListener(MenuItemListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Private, so obtain is the only way to create an instance.
     */
    private RentHuoseMenu(Context context) {
        this.context = context;
    }

    public static RentHuoseMenu obtain(Context context) {
        return new RentHuoseMenu(context);
    }

    /**
     * The type and state are stored before initMenuView because that method reads them. onClick
     * also reports the most recent menuType.
     */
    public void show(View parent, int menuType, int menuState) {
        this.menuType = menuType;
        this.menuState = menuState;
        initMenuView();
        showPopup(parent);
    }

    /**
     * The rows are configured only while menuView is still null, which means only on the first
     * show of this instance. Later calls to show update menuType and menuState, but they reuse the
     * rows exactly as first built.
     */
    private void initMenuView() {
        if (menuView == null) {
            menuView = LayoutInflater.from(context).inflate(R.layout.menu_rent_huose_more, null);
            unbinder = ButterKnife.bind(this, menuView);
            mLlMenu1.setOnClickListener(this);
            mLlMenu2.setOnClickListener(this);
            mLlMenu3.setOnClickListener(this);
            // Counts the visible rows, which sets the menu height below.
            int tiemCount = -1;
            if (menuType == 0) {
                mLlMenu3.setVisibility(View.GONE);
                mLlMenu1.setVisibility(View.VISIBLE);
                mLlMenu2.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
                tiemCount = 2;
                mIvMenu1.setImageResource(continueEditIconIds[0]);
                mTvMenu1.setText(getMenuText(continueEditTextIds[0]));
                mIvMenu2.setImageResource(continueEditIconIds[1]);
                mTvMenu2.setText(getMenuText(continueEditTextIds[1]));
            } else if (menuType == 3) {
                mLlMenu3.setVisibility(View.VISIBLE);
                mLlMenu1.setVisibility(View.VISIBLE);
                mLlMenu2.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
                tiemCount = 3;
                mIvMenu1.setImageResource(refreshIconIds[0]);
                mTvMenu1.setText(getMenuText(refreshTextIds[0]));
                mIvMenu2.setImageResource(refreshIconIds[1]);
                mTvMenu2.setText(getMenuText(refreshTextIds[1]));
                mIvMenu3.setImageResource(refreshIconIds[2]);
                mTvMenu3.setText(getMenuText(refreshTextIds[2]));
            } else if (menuType == 4) {
                if (menuState == 2) {
                    mLlMenu3.setVisibility(View.GONE);
                    mLlMenu1.setVisibility(View.VISIBLE);
                    mLlMenu2.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.GONE);
                    tiemCount = 2;
                    mIvMenu1.setImageResource(publishIconIds[1]);
                    mTvMenu1.setText(getMenuText(publishTextIds[1]));
                    mIvMenu2.setImageResource(publishIconIds[2]);
                    mTvMenu2.setText(getMenuText(publishTextIds[2]));
                } else {
                    mLlMenu3.setVisibility(View.VISIBLE);
                    mLlMenu1.setVisibility(View.VISIBLE);
                    mLlMenu2.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.VISIBLE);
                    tiemCount = 3;
                    mIvMenu1.setImageResource(publishIconIds[0]);
                    mTvMenu1.setText(getMenuText(publishTextIds[0]));
                    mIvMenu2.setImageResource(publishIconIds[1]);
                    mTvMenu2.setText(getMenuText(publishTextIds[1]));
                    mIvMenu3.setImageResource(publishIconIds[2]);
                    mTvMenu3.setText(getMenuText(publishTextIds[2]));
                }
            } else if (menuType == 5) {
                mLlMenu3.setVisibility(View.GONE);
                mLlMenu1.setVisibility(View.VISIBLE);
                mLlMenu2.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
                tiemCount = 2;
                mIvMenu1.setImageResource(modifyIconIds[0]);
                mTvMenu1.setText(getMenuText(modifyTextIds[0]));
                mIvMenu2.setImageResource(modifyIconIds[1]);
                mTvMenu2.setText(getMenuText(modifyTextIds[1]));
            }
            // The height is the number of rows times space32. Three rows give 3 × space32 px and
            // two rows give 2 × space32 px. The width is always space86.
            mLlMenu.getLayoutParams().height = tiemCount * context.getResources().getDimensionPixelSize(R.dimen.space32);
            mLlMenu.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.space86);
        }
    }

    private void showPopup(View parent) {
        if (popupWindow == null) {
            // Built only when no popup is held. Any dismissal clears it, so the next show creates
            // a fresh one around the same menuView.
            popupWindow = new PopupWindow(menuView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
            // A background drawable is set together with outside-touchable, so touches outside the
            // popup close it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000000000));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupWindow = null;
                }
            });
            org.linphone.mediastream.Log.d("dev width --  " + parent.getWidth());
            // shift the popup to the left of the anchor view
            int x = parent.getWidth() / 2 + ScreenUtils.dpToPx(context, 21) + 2;
            // Worked example: with an anchor 100 px wide and dpToPx(21) = 63 px, x = 50 + 63 + 2 =
            // 115. The x offset is then -115 - 100 = -215, so the popup starts 215 px left of the
            // anchor's left edge and 2 dp below it.
            popupWindow.showAsDropDown(parent, -x - parent.getWidth(), ScreenUtils.dpToPx(context, 2));
        }
    }

    /**
     * Does nothing when no popup is showing. dismiss() already triggers the listener that nulls
     * popupWindow; the explicit null keeps the field cleared either way.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    private String getMenuText(int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * The index is the row position, not an action, so the listener has to combine it with
     * menuType to know what was chosen. For type 4 with state 2, for example, index 0 is the
     * modify row. The popup is dismissed after any click, whether or not the id matches a row.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_item_menu_1:
                listener.onItemClick(menuType, 0);
                break;
            case R.id.ll_item_menu_2:
                listener.onItemClick(menuType, 1);
                break;
            case R.id.ll_item_menu_3:
                listener.onItemClick(menuType, 2);
                break;
        }
        dismiss();
    }

    /**
     * Receives the menuType passed to show and the tapped row's position: 0, 1 or 2.
     */
    public interface MenuItemListener {

        void onItemClick(int menuType, int index);
    }
}
