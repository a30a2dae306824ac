/*
 * Supplies AddressInfo entries to a list view as AddressItemView rows. Rows are cached by position
 * in the inherited children list and reused in place of the recycled view the list passes in. Each
 * getView call rebinds the row's data and, unless mode is 1, sets its check mark by comparing the
 * address id with the address manager's selected address. It then calls display2. New data arrives
 * through setInfo2.
 */
package com.melrovex.lingshijia.function.address.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.melrovex.lingshijia.function.home2.AddressItemView;
import com.melrovex.lingshijia.function.info.AddressInfo;
import com.melrovex.lingshijia.management.AddressManager;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleListAdapter;

import java.util.ArrayList;

public class AddressListAdapter extends LifecycleListAdapter {
    /**
     * Set by the panel from the page's "PageFrom" extra. With 1, the adapter leaves each row's
     * checked state alone. Any other value, including the default 0, drives it from the selected
     * address.
     */
    private int mode = 0;
    private ArrayList<AddressInfo> addresses = null;

    public AddressListAdapter(Context context) {
        super(context);
    }

    @Override
    public void setInfo2(Object param) {
        if (param != null) {
            // A null argument is ignored, so the previous list stays bound. Otherwise the list is
            // replaced and the list view is invalidated, not just notified of a change.
            addresses = (ArrayList<AddressInfo>) param;
            notifyDataSetInvalidated();
        }
    }

    public void setMode(int param) {
        this.mode = param;
    }

    @Override
    public int getCount() {
        return addresses != null ? addresses.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Addresses cannot be fetched through getItem. Code that needs one must index the data by
        // position itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onMovedToScrapHeap(View view) {
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        AddressItemView addressItemView = null;

        // Positional cache: position 2 reuses children.get(2) once at least three rows exist. A
        // new row is appended to the end, so its index matches its position only when positions
        // are first requested in ascending order, as a list filling from the top does.
        if (position < children.size()) {
            addressItemView = (AddressItemView) children.get(position);
        }

        if (addressItemView == null) {
            addressItemView = new AddressItemView(getContext2());
            addressItemView.setLayoutParams(new AbsListView.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(164)));
            children.add(addressItemView);
        }

        addressItemView.setInfo(addresses.get(position));
        if (mode != 1) {
            //判断有没有保存当前收货地址，如果有选中
            if (AddressManager.getInstance().getSelectedAddress() != null && addresses.get(position).getAddressId() == AddressManager.getInstance().getSelectedAddress().id) {
                addressItemView.setChecked(true);
            } else {
                addressItemView.setChecked(false);
            }
        }
        addressItemView.display2();

        return addressItemView;
    }

}
