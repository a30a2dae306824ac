/*
 * Backs the payment list. Between the header and footer items of HeaderFooterAdapter it shows the
 * order total, an optional coupon row, the third-party-pay hint, and the Alipay and WeChat channel
 * rows. pendingCount holds how many middle rows exist: 5, or 4 when the coupon is hidden.
 * getItemViewType maps each middle position to a type below 1000, and types of 1000 and up go to
 * the base class. setInfo2 stores the PayInfo and rebinds, and binding pushes it into the total
 * and coupon rows.
 */
package com.melrovex.lingshijia.function.orderNew.pay.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.PayInfo;
import com.melrovex.support.widget.refresh.HeaderFooterAdapter;
import com.melrovex.support.widget.refresh.SimpleViewHolder;

public class PayListAdapter extends HeaderFooterAdapter {
    /**
     * ITEM_TYPE_DEFAULT marks a middle position past the last known row.
     */
    public static final int ITEM_TYPE_DEFAULT = 100;
    public static final int ITEM_TYPE_TOTAL = 101;
    public static final int ITEM_TYPE_COUPON = 102;
    public static final int ITEM_TYPE_HINT = 103;
    public static final int ITEM_TYPE_ALIPAY = 104;
    public static final int ITEM_TYPE_WEIXIN = 105;
    /**
     * member data
     */
    private PayInfo payInfo = null;
    private boolean couponHidden = false;
    /**
     * UI
     */
    private CouponRow couponRow = null;
    /**
     * The count is kept so that a coupon row bound later can still show it.
     */
    private int couponCount = 0;
    /**
     * Both channel fields are set in createItemHolder and read by AliPayClickListener and
     * WeixinPayClickListener. They stay null until their rows are created.
     */
    PayChannelRow alipayRow = null;
    PayChannelRow weixinRow = null;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SimpleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }


    public PayListAdapter(Context context) {
        super(context);
        // Starts with five middle rows, the layout that includes the coupon row.
        pendingCount = 5;
    }

    @Override
    public void setInfo2(Object aInfo) {
        if (aInfo == null) {
            return;
        }

        super.setInfo2(aInfo);
        payInfo = (PayInfo) aInfo;

        // Rebinding every row also reapplies couponCount to the coupon row through bindItem.
        notifyDataSetChanged();
    }

    public void setCouponHidden(boolean aCouponHidden) {
        couponHidden = aCouponHidden;

        if (couponHidden) {
            // Hiding the coupon removes one middle row, leaving 4. This matches the second switch
            // in getItemViewType.
            pendingCount = 4;
        } else {
            pendingCount = 5;
        }

        notifyDataSetChanged();
    }

    public void setCouponCount(int aCount) {
        couponCount = aCount;
        // Before the coupon row is bound there is nothing to update, so the count is applied at
        // bind time instead. If a row is bound, a non-zero count replaces its ¥ amount until the
        // next bind.
        if (couponRow != null) {
            couponRow.setNotificationCount(aCount);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 1 header, no footers and the coupon shown gives 1 + 0 + 5 = 6 items.
        return headerCount + footerCount + pendingCount;
    }

    @Override
    public int getItemViewType(int position) {
        // A base type of 0 is treated as a middle row; any other value is returned unchanged.
        int itemViewType = super.getItemViewType(position);
        if (itemViewType == 0) {
            // absPosition counts from the first middle row. With 1 header, position 3 becomes
            // absPosition 2, which is the hint row when the coupon is shown.
            int absPosition = position - headerCount;
            itemViewType = ITEM_TYPE_DEFAULT;
            if (!couponHidden) {
                switch (absPosition) {
                    case 0:
                        itemViewType = ITEM_TYPE_TOTAL;
                    break;

                    case 1:
                        itemViewType = ITEM_TYPE_COUPON;
                    break;

                    case 2:
                        itemViewType = ITEM_TYPE_HINT;
                    break;

                    case 3:
                        itemViewType = ITEM_TYPE_ALIPAY;
                    break;

                    case 4:
                        itemViewType = ITEM_TYPE_WEIXIN;
                    break;
                    default:
                    break;
                }
            } else {
                // With the coupon hidden, each later row moves up one slot.
                switch (absPosition) {
                    case 0:
                        itemViewType = ITEM_TYPE_TOTAL;
                    break;

                    case 1:
                        itemViewType = ITEM_TYPE_HINT;
                    break;

                    case 2:
                        itemViewType = ITEM_TYPE_ALIPAY;
                    break;

                    case 3:
                        itemViewType = ITEM_TYPE_WEIXIN;
                    break;

                    default:
                    break;
                }
            }
        }
        return itemViewType;
    }

    public void bindItem(SimpleViewHolder holder, int position) {
        // The type is worked out again from the position, not read from the holder.
        int itemViewType = getItemViewType(position);

        // customized
        if (itemViewType < 1000) {
            switch (itemViewType) {
                case ITEM_TYPE_TOTAL:
                    OrderTotalRow orderTotalRow = (OrderTotalRow) holder.itemView;
                    orderTotalRow.setInfo(payInfo);
                break;

                case ITEM_TYPE_COUPON:
                    // The most recently bound coupon row is kept so setCouponCount can update it
                    // directly.
                    couponRow = (CouponRow) holder.itemView;
                    couponRow.setInfo(payInfo);
                    // With no coupon chosen the row shows the count of usable coupons again.
                    if (payInfo == null || payInfo.jianFee == null) {
                        couponRow.setNotificationCount(couponCount);
                    }
                break;

                // The hint and channel rows are fully set up in createItemHolder, so binding
                // leaves them alone.
                case ITEM_TYPE_HINT:

                break;

                case ITEM_TYPE_ALIPAY:

                break;

                case ITEM_TYPE_WEIXIN:

                break;

                default:

                break;
            }
        }
    }

    @Override
    public SimpleViewHolder createItemHolder(ViewGroup parent, int viewType) {
        SimpleViewHolder holder = null;

        // Types of 1000 and up are built by the base class.
        if (viewType >= 1000) {
            holder = super.createItemHolder(parent, viewType);
        } else {
            switch (viewType) {
                case ITEM_TYPE_TOTAL:
                    OrderTotalRow totalRow = new OrderTotalRow(getContext());
                    holder = new SimpleViewHolder(totalRow);
                break;

                case ITEM_TYPE_COUPON:
                    CouponRow couponRow = new CouponRow(getContext());
                    holder = new SimpleViewHolder(couponRow);
                break;

                case ITEM_TYPE_HINT:
                    ThirdPartyPayHint payHint = new ThirdPartyPayHint(getContext());
                    holder = new SimpleViewHolder(payHint);
                break;

                case ITEM_TYPE_ALIPAY:
                    // Alipay starts selected and WeChat starts unselected. The field is replaced
                    // each time a new holder of this type is created.
                    alipayRow = new PayChannelRow(getContext());
                    alipayRow.setChannel(R.drawable.ali_pay, "支付宝支付");
                    alipayRow.setSelected(true);
                    // The listener receives the adapter so it can reach both channel row fields.
                    alipayRow.setOnClickListener(new AliPayClickListener(this));
                    holder = new SimpleViewHolder(alipayRow);
                break;

                case ITEM_TYPE_WEIXIN:
                    weixinRow = new PayChannelRow(getContext());
                    weixinRow.setChannel(R.drawable.weixin_pay, "微信支付");
                    weixinRow.setOnClickListener(new WeixinPayClickListener(this));
                    holder = new SimpleViewHolder(weixinRow);
                break;

                default:
                break;
            }
        }

        return holder;
    }
}
