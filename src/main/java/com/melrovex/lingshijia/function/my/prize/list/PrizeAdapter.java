/*
 * Adapts a list of PrizeInfo to a RecyclerView that also has header and footer slots from
 * HeaderFooterAdapter. setInfo2 replaces the list and onInfoChanged appends to it; both then set
 * pendingCount to the list size and refresh, so getItemCount covers headers, footers and prizes.
 * View type 0 gets a PrizeView built in createItemHolder and filled in bindPrizeItem, while other
 * types keep the holder from the base class.
 */
package com.melrovex.lingshijia.function.my.prize.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melrovex.lingshijia.function.info.impl.PrizeInfo;
import com.melrovex.support.widget.refresh.HeaderFooterAdapter;
import com.melrovex.support.widget.refresh.SimpleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PrizeAdapter extends HeaderFooterAdapter {

    // 字段信息
    private ArrayList<PrizeInfo> prizes = new ArrayList<>();

    // 列表适配
    @Override
    public int getItemCount() {
        // pendingCount is kept equal to prizes.size() by setInfo2 and onInfoChanged, so this is
        // headers plus footers plus prize rows.
        return this.headerCount + this.footerCount + this.pendingCount;
    }

    public void bindPrizeItem(SimpleViewHolder holder, int pos) {
        // view type 0 is a prize item
        if (getItemViewType(pos) == 0) {
            PrizeView itemView = (PrizeView) holder.itemView;
            if (itemView != null) {
                // Adapter positions include the header rows, so subtracting headerCount gives the
                // list index: with one header, position 3 reads prizes.get(2).
                pos -= this.headerCount;
                PrizeInfo prizeInfo = prizes.get(pos);
                itemView.setInfo(prizeInfo);
                itemView.display2();
            }
        }
    }

    public PrizeAdapter(Context context) {
        super(context);
    }

    @Override
    public SimpleViewHolder createItemHolder(ViewGroup parent, int viewType) {
        SimpleViewHolder viewHolder =
                super.createItemHolder(parent, viewType);
        // Only type 0 is replaced here; any other type returns the holder that
        // super.createItemHolder built.
        switch (viewType) {
            case 0:
                // 添加布局
                PrizeView itemView = new PrizeView(this.getContext());
                // Each new card is added to the base class's lifecycleChildren list.
                this.lifecycleChildren.add(itemView);
                viewHolder = new SimpleViewHolder(itemView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void setInfo2(Object info) {
        if (info == null)
            return;
        // 记录字段信息
        super.setInfo2(info);
        prizes.clear();
        // Unchecked cast: anything other than a List whose elements are PrizeInfo fails either
        // here or when an element is read in bindPrizeItem.
        prizes.addAll((List<PrizeInfo>) info);
        this.pendingCount = prizes.size();
        notifyDataSetChanged();
    }

    @Override
    public void onInfoChanged(Object obj) {
        if (obj != null) {
            // Appends instead of clearing first, unlike setInfo2, so a later page adds to the rows
            // already shown; a null obj changes nothing.
            prizes.addAll((List<PrizeInfo>) obj);
            this.pendingCount = prizes.size();
            notifyDataSetChanged();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int
            type) {
        return this.createItemHolder(viewGroup, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int
            index) {
        this.bindPrizeItem((SimpleViewHolder) holder, index);
    }

}
