/*
 * Feeds an OrderInfo into a HeaderFooterAdapter. setInfo2 stores the order and sets the content
 * row count, and getItemViewType asks the order for each content row's type. createItemHolder then
 * builds a view for that type, and renderItem binds the matching display item to it. Header and
 * footer rows keep the base adapter's handling, and content positions are shifted by headerCount
 * before they reach OrderInfo. The type numbers 100 to 106 link createItemHolder and renderItem,
 * so both must create and cast the same view class for each number.
 */
package com.melrovex.lingshijia.function.orderNew.create.summary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melrovex.lingshijia.function.info.base.OrderInfo;
import com.melrovex.lingshijia.function.orderNew.widget.ProductItemView;
import com.melrovex.lingshijia.function.orderNew.widget.ProductItemView2;
import com.melrovex.support.widget.refresh.HeaderFooterAdapter;
import com.melrovex.support.widget.refresh.SimpleViewHolder;

public class OrderSummaryAdapter extends HeaderFooterAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        renderItem((SimpleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Null until the first non-null setInfo2. getItemViewType and renderItem read it for content
     * rows.
     */
    private OrderInfo orderInfo = null;

    public OrderSummaryAdapter(Context context) {
        super(context);
    }

    @Override
    public void setInfo2(Object info) {
        // A null info is ignored, and the previous order and row count stay in place.
        if(info==null)return;

        super.setInfo2(info);
        orderInfo = (OrderInfo) info;

        // Content rows come from getDisplayItemCount. notifyDataSetChanged then rebinds every row,
        // headers and footers included.
        pendingCount = orderInfo.getDisplayItemCount();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, 1 header, 1 footer and 7 display items give 9 rows.
        return headerCount + footerCount + pendingCount;
    }

    @Override
    public int getItemViewType(int position) {
        int result = super.getItemViewType(position);
        // A base result of 0 marks a content row, whose type then comes from OrderInfo. With
        // headerCount 1, adapter position 3 asks for display item 2.
        if(result == 0){
            result  = orderInfo.getDisplayItemType(position-headerCount);
        }

        return result;
    }

    public void renderItem(final SimpleViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        // types below 1000 are order content rows
        if(viewType<1000){
            // Types 1000 and above are left unbound here. Each branch below casts itemView to the
            // class createItemHolder built for the same type and passes it the display item as is.
            Object obj = orderInfo.getDisplayItem(position- headerCount);
            if(viewType==100){
                ShopNameView view = (ShopNameView) (holder.itemView);
                view.setInfo(obj);
            }
            if(viewType==101){
                ProductItemView view = (ProductItemView)(holder.itemView);
                view.setInfo(obj);
                // Both product row classes also get display2 after their data is set.
                view.display2();
            }
            if(viewType==102){
                ProductItemView2 view = (ProductItemView2) (holder.itemView);
                view.setInfo(obj);
                view.display2();
            }
            if(viewType==103){
                ShopDiscountView view = (ShopDiscountView) (holder.itemView);
                view.setInfo(obj);
            }
            if(viewType==104){
                ShippingRow view = (ShippingRow) (holder.itemView);
                view.setInfo(obj);
            }
            if(viewType==105){
                RemarkInputView view = (RemarkInputView) (holder.itemView);
                view.setInfo(obj);
            }
            if(viewType==106){
                TotalPriceView view = (TotalPriceView) (holder.itemView);
                view.setInfo(obj);
            }
        }
    }

    @Override
    public SimpleViewHolder createItemHolder(ViewGroup parent, int viewType) {
        SimpleViewHolder holder = null;

        // 2000 and 1000 are the base adapter's own row types
        if(viewType==2000||viewType==1000){
            holder = super.createItemHolder(parent, viewType);
        }else if(viewType==100){
            ShopNameView view = new ShopNameView(getContext());
            holder  = new SimpleViewHolder(view);
        }else if(viewType==101){
            ProductItemView view = new ProductItemView(getContext());
            holder  = new SimpleViewHolder(view);
        }else if(viewType==102){
            ProductItemView2 view = new ProductItemView2(getContext());
            holder  = new SimpleViewHolder(view);
        }else if(viewType==103){
            ShopDiscountView view = new ShopDiscountView(getContext());
            holder  = new SimpleViewHolder(view);
        }else if(viewType==104){
            ShippingRow view = new ShippingRow(getContext());
            // Only ShippingRow rows are added to lifecycleChildren; the other row views are not
            // registered there.
            lifecycleChildren.add(view);
            holder  = new SimpleViewHolder(view);
        }else if(viewType==105){
            RemarkInputView view = new RemarkInputView(getContext());
            holder  = new SimpleViewHolder(view);
        }else if(viewType==106){
            TotalPriceView view = new TotalPriceView(getContext());
            holder  = new SimpleViewHolder(view);

        }
        // An unmatched type leaves holder null, so a new type has to be added here and in
        // renderItem together.
        return holder;
    }


}
