/*
 * Feeds a ListView of people linked to one house. Row 0 is a header built from the House (address,
 * name, and an owner or admin flag), and each later row shows the ApprovalBean one index lower.
 * getView inflates a row only when no recycled view is supplied, keeps the row's AccountViewHolder
 * in the view's tag, and rebinds on every call. bindItemView first hides every optional part, then
 * shows what the entry's type and status allow. Row buttons do not act here; each posts a Message
 * to the given Handler, with a what code naming the action and the ApprovalBean as obj.
 */
package com.torsano.jalrevio.component.auth.adapter;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cwidget.widget.ImagePreview;
import com.torsano.greendao.House;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.TimeUtils;
import com.torsano.jalrevio.models.ApprovalBean;
import com.torsano.jalrevio.models.User;

import java.util.ArrayList;
import java.util.List;

public class AuthAccountsListAdapter extends ArrayAdapter<ApprovalBean> {
    /**
     * Type 0 is used only for position 0 and type 1 for every entry row. This keeps the ListView
     * from handing the header's recycled view to an entry row, or an entry row's view to the
     * header.
     */
    private final int viewTypeFirst = 0;
    private final int viewTypeOther = 1;
    /**
     * Target of the Messages posted by row buttons. The adapter only sends to it and never handles
     * the messages itself.
     */
    Handler handler;
    /**
     * When true, the header flag reads admin, and every entry row's flag becomes the staff label,
     * which also keeps the validity line hidden.
     */
    boolean isAdmin = false;
    /**
     * Read on every bind of position 0, so it must be non-null whenever the list is displayed.
     */
    private House house = null;

    public AuthAccountsListAdapter(List<ApprovalBean> images, Activity activity, Handler handler, House house, boolean isAdmin) {
        // ArrayAdapter never inflates the -1 layout id because getView is overridden. The list
        // passed in supplies the entries behind rows 1 and onward.
        super(activity, -1, images);
        this.handler = handler;
        this.house = house;
        this.isAdmin = isAdmin;
    }

    /**
     * Returns false for null or for any value other than "1", because the constant is the receiver
     * of equals.
     */
    public boolean isVtFirst(ApprovalBean bean) {
        if ("1".equals(bean.getVtFirst())) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemViewType(int i) {
        if (i == 0) {
            return viewTypeFirst;
        } else {
            return viewTypeOther;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public View createItemView(final int position, ViewGroup parent) {
        // attachToRoot is false so that the ListView adds the row itself. The holder goes in the
        // tag so that bindItemView can reach a recycled row's views without looking them up again.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_account_renter, parent, false);
        view.setTag(new AccountViewHolder(view));
        return view;
    }

    public void bindItemView(final int position, View convertView) {
        AccountViewHolder viewHolder = (AccountViewHolder) convertView.getTag();

        // Every optional part is hidden first because a recycled row may still show parts that
        // were switched on for a different entry.
        viewHolder.mTvPhoneNum.setVisibility(View.GONE);
        viewHolder.mVPhonenumberDivider.setVisibility(View.GONE);
        viewHolder.mLlBtnContainer.setVisibility(View.GONE);
        viewHolder.mVBtnDivider.setVisibility(View.GONE);

        viewHolder.mTvTimeLimitation.setVisibility(View.GONE);
        viewHolder.mVLimitationDivider.setVisibility(View.GONE);

        viewHolder.mTvCardNo.setVisibility(View.GONE);
        viewHolder.mVCardnoDivider.setVisibility(View.GONE);
        viewHolder.mTvModifyLimitation.setVisibility(View.GONE);
        viewHolder.mTvLookCard.setVisibility(View.GONE);
        viewHolder.mTvRemoveRenter.setVisibility(View.GONE);
        viewHolder.mTvReview.setVisibility(View.GONE);

        viewHolder.mTvFlag.setVisibility(View.VISIBLE);
        //设置Holder内部子view

        boolean isWillGone = true;
        if (position == 0) {
            viewHolder.mTvCardNo.setVisibility(View.VISIBLE);
            viewHolder.mVCardnoDivider.setVisibility(View.VISIBLE);
            viewHolder.mIvAccountStatus.setVisibility(View.GONE);

            // When the house has no name of its own, the header shows the name from User.getIns
            // instead, passed through ScreenUtils.formatName.
            viewHolder.mTvCardNo.setText(house.getAddress());
            String name;
            if (TextUtils.isEmpty(house.getName())) {
                User userInfo = User.getIns(getContext());
                name = userInfo.getName();
                name = ScreenUtils.formatName(name);
            } else {
                name = house.getName();
            }
            viewHolder.mTvName.setText(name);

            viewHolder.mTvFlag.setBackgroundResource(R.drawable.shape_flag_owner);
            viewHolder.mTvFlag.setText(isAdmin ? R.string.auth_name_role_admin : R.string.auth_name_role_onwer);
            viewHolder.mTvFlag.setTextColor(getContext().getResources().getColor(R.color.font_special));
        } else {
            // Positions are one ahead of the list because of the header row; for example, position
            // 3 shows the item at index 2.
            final ApprovalBean approval = getItem(position - 1);
            // Status must be a numeric string. A null or non-numeric value makes Integer.parseInt
            // throw, and the row fails to bind.
            final int parseInt = Integer.parseInt(approval.getStatus());

            //取出name，并设置
            viewHolder.mTvName.setText(approval.getName());
            // Stays true only for types other than 99, 3, 5, 7, 9 and 15, and only when not in
            // admin mode. Only then is the validity line shown.
            boolean isOther = true;
            if (approval.getType() == 99) {
                viewHolder.mTvFlag.setVisibility(View.GONE);
                isOther = false;
            } else if (approval.getType() == 3 || approval.getType() == 9 || approval.getType() == 7 || approval.getType() == 5 || approval.getType() == 15) {
                viewHolder.mTvFlag.setText(R.string.auth_name_role_family);
                isOther = false;

                viewHolder.mTvFlag.setBackgroundResource(R.drawable.shape_flag_family);
                viewHolder.mTvFlag.setTextColor(getContext().getResources().getColor(R.color.font_family_blue));
            } else {
                viewHolder.mTvFlag.setText(R.string.auth_name_role_renter);
                viewHolder.mTvFlag.setBackgroundResource(R.drawable.shape_flag_renter);
                viewHolder.mTvFlag.setTextColor(getContext().getResources().getColor(R.color.font_renter_green));
            }

            //覆盖物业管理员
            if (isAdmin) {
                isOther = false;
                viewHolder.mTvFlag.setText(R.string.auth_name_role_staff);
                viewHolder.mTvFlag.setBackgroundResource(R.drawable.shape_flag_renter);
                viewHolder.mTvFlag.setTextColor(getContext().getResources().getColor(R.color.font_renter_green));
            }

            if (!TextUtils.isEmpty(approval.getIdCode())) {
                viewHolder.mTvCardNo.setVisibility(View.VISIBLE);
                viewHolder.mVCardnoDivider.setVisibility(View.VISIBLE);
                viewHolder.mTvCardNo.setText(getContext().getString(R.string.auth_hint_cardno, approval.getIdCode()));
            }

            if (!TextUtils.isEmpty(approval.getTelephone())) {
                viewHolder.mTvPhoneNum.setVisibility(View.VISIBLE);
                viewHolder.mVPhonenumberDivider.setVisibility(View.VISIBLE);
                viewHolder.mTvPhoneNum.setText(approval.getTelephone());
            }

            View.OnClickListener onClickListener;
            // Example: type 1 with status 5, not in admin mode, shows the validity time plus the
            // modify button. Tapping either one posts what 105 with the entry.
            if (isOther) {
                isWillGone = false;
                viewHolder.mVLimitationDivider.setVisibility(View.VISIBLE);
                viewHolder.mTvTimeLimitation.setVisibility(View.VISIBLE);
                String time = TimeUtils.getTimeStr(approval.getValidTime(), new String[]{getString(R.string.auth_format_date)});
                viewHolder.mTvTimeLimitation.setText(getContext().getString(R.string.auth_hint_limitTime, time));

                // Clears any listener left on this recycled row by an earlier entry, since only
                // status 5 sets a new one below.
                viewHolder.mTvTimeLimitation.setOnClickListener(null);
                if (parseInt == 5) {
                    onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handler.obtainMessage(105, 0, 0, approval).sendToTarget();
                        }
                    };

                    viewHolder.mTvModifyLimitation.setVisibility(View.VISIBLE);
                    viewHolder.mTvModifyLimitation.setOnClickListener(onClickListener);
                    viewHolder.mTvTimeLimitation.setOnClickListener(onClickListener);
                }
            }

            // With no identity pictures, the button previews the entry's icon if there is one;
            // otherwise the button stays hidden. With at least one identity picture, it previews
            // those instead. For example, if only the second picture is set, the gallery has one
            // image.
            if (TextUtils.isEmpty(approval.getIdPic1()) && TextUtils.isEmpty(approval.getIdPic2())) {
                //显示查看个人证件照
                if (TextUtils.isEmpty(approval.getIcon())) {
                    //do nothing
                } else {
                    isWillGone = false;
                    //有个人头像，但没做过认证
                    viewHolder.mTvLookCard.setText(R.string.auth_btn_look_card_photo);
                    viewHolder.mTvLookCard.setVisibility(View.VISIBLE);
                    viewHolder.mTvLookCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            List<String> strings = new ArrayList<>();
                            if (!TextUtils.isEmpty(approval.getIcon())) {
                                strings.add(approval.getIcon());
                            }

                            // The cast holds because the context given to super is the Activity
                            // passed to the constructor.
                            new ImagePreview.Builder((Activity) getContext())
                                    .setImages(strings)//图片url集合
                                    .setDefaultImage(R.mipmap.iv_default_image)//默认图片
                                    .setPosition(0)//图片下标
                                    .setSourceView(view)//点击的view
                                    .build()
                                    .show();
                        }
                    });
                }
            } else {
                isWillGone = false;
                //做过认证查看认证照片
                viewHolder.mTvLookCard.setText(R.string.auth_btn_look_card_pics);
                viewHolder.mTvLookCard.setVisibility(View.VISIBLE);
                viewHolder.mTvLookCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<String> strings = new ArrayList<>();
                        if (!TextUtils.isEmpty(approval.getIdPic1())) {
                            strings.add(approval.getIdPic1());
                        }
                        if (!TextUtils.isEmpty(approval.getIdPic2())) {
                            strings.add(approval.getIdPic2());
                        }

                        new ImagePreview.Builder((Activity) getContext())
                                .setImages(strings)//图片url集合
                                .setDefaultImage(R.mipmap.iv_default_image)//默认图片
                                .setPosition(0)//图片下标
                                .setSourceView(view)//点击的view
                                .build()
                                .show();
                    }
                });
            }

            //审核按钮
            if (Integer.parseInt(approval.getStatus()) == 1) {
                // Status 1 adds the review button, which posts what 1 with the entry.
                isWillGone = false;
                viewHolder.mTvReview.setVisibility(View.VISIBLE);
                viewHolder.mTvReview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.obtainMessage(1, 0, 0, approval).sendToTarget();
                    }
                });
            }


            // Statuses 2, 5, 13, 14 and 15 get the remove button, except on type 99 entries. A tap
            // posts what 0 for status 5, what 2 for status 2, and what 40 for 13, 14 or 15.
            if (parseInt == 5 || parseInt == 13 || parseInt == 2 || parseInt == 14 || parseInt == 15) {
                if (approval.getType() != 99) {
                    isWillGone = false;

                    viewHolder.mTvRemoveRenter.setVisibility(View.VISIBLE);
                    viewHolder.mTvRemoveRenter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (parseInt == 5) {
                                // 移除租客
                                handler.obtainMessage(0, 0, 0, approval).sendToTarget();
                            } else if (parseInt == 2) {
                                handler.obtainMessage(2, 0, 0, approval).sendToTarget();
                            } else {
                                handler.obtainMessage(40, 0, 0, approval).sendToTarget();
                            }
                        }
                    });
                }
            }

            //标记状态
            if (parseInt == 5) {
                // Status 5 always opens the button bar and keeps the status icon hidden.
                isWillGone = false;
                viewHolder.mIvAccountStatus.setVisibility(View.GONE);
                //租客状态
                if (isVtFirst(approval)) {
                    // TODO: 显示第一次进入画面
                } else {
                    // TODO: 普通
                }
            } else {
                viewHolder.mIvAccountStatus.setVisibility(View.VISIBLE);

                // A null registered value counts as registered. Only a non-null value other than
                // "1" shows the not-registered icon, whatever the status.
                if (approval.getRegistered() == null || approval.getRegistered().equals("1")) {

                    // Statuses 1 and 3 each pick a pending icon, and 13 to 15 hide the icon. Any
                    // other status clears the image so that a recycled row does not keep an old
                    // icon.
                    switch (parseInt) {
                        case 1://待审核
                            viewHolder.mIvAccountStatus.setImageResource(R.mipmap.flag_owner_vertify);
                            break;
                        case 3://物业待确认
                            viewHolder.mIvAccountStatus.setImageResource(R.mipmap.flag_property_vertify);
                            break;
                        case 13:
                        case 14:
                        case 15:
                            viewHolder.mIvAccountStatus.setVisibility(View.GONE);
                            break;
                        default:
                            viewHolder.mIvAccountStatus.setImageDrawable(null);
                            break;
                    }

                } else {
                    viewHolder.mIvAccountStatus.setImageResource(R.mipmap.flag_user_no_register);
                }
            }
        }

        // The bar and its divider were hidden at the start, so they appear only when some part
        // above cleared isWillGone.
        if (!isWillGone) {
            viewHolder.mLlBtnContainer.setVisibility(View.VISIBLE);
            viewHolder.mVBtnDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resolves a string resource through the adapter's context; bindItemView uses it for the date
     * format pattern.
     */
    public String getString(int id) {
        return getContext().getResources().getString(id);
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Adds one row for the header. Three entries give four rows, and an empty list still shows the
     * header.
     */
    @Override
    public int getCount() {
        return super.getCount() + 1;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the ListView has no view to reuse. Binding runs every time because a
        // reused view still shows its previous entry.
        if (convertView == null) {
            convertView = createItemView(position, parent);
        }
        bindItemView(position, convertView);
        return convertView;
    }

    /**
     * Holds one row's views. ButterKnife.bind fills these fields from the inflated
     * item_account_renter row, so every id listed here must exist in that layout.
     */
    static class AccountViewHolder {
        @BindView(R.id.view)
        View mView;
        @BindView(R.id.tv_flag)
        TextView mTvFlag;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.iv_account_status)
        ImageView mIvAccountStatus;
        @BindView(R.id.v_phonenumber_divider)
        View mVPhonenumberDivider;
        @BindView(R.id.tv_phone_num)
        TextView mTvPhoneNum;
        @BindView(R.id.v_cardno_divider)
        View mVCardnoDivider;
        @BindView(R.id.tv_card_no)
        TextView mTvCardNo;
        @BindView(R.id.v_limitation_divider)
        View mVLimitationDivider;
        @BindView(R.id.tv_time_limitation)
        TextView mTvTimeLimitation;
        @BindView(R.id.v_btn_divider)
        View mVBtnDivider;
        @BindView(R.id.tv_remove_renter)
        TextView mTvRemoveRenter;
        @BindView(R.id.tv_modify_limitation)
        TextView mTvModifyLimitation;
        @BindView(R.id.tv_look_card)
        TextView mTvLookCard;
        @BindView(R.id.tv_review)
        TextView mTvReview;
        @BindView(R.id.ll_btn_container)
        LinearLayout mLlBtnContainer;
        @BindView(R.id.rl_content)
        LinearLayout mRlContent;

        AccountViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
