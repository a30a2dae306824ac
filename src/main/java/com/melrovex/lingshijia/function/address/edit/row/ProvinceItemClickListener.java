package com.melrovex.lingshijia.function.address.edit.row;

import android.view.View;
import android.widget.AdapterView;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {

    final ProvincePickerDialog owner;

    ProvinceItemClickListener(ProvincePickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (owner.contentItem != null && owner.provinces != null && position > 0 && owner.provinces.length > position - 1) {
            // List row positions run one ahead of the provinces array (row 0 is the header), so row 1
            // fills in provinces[0]. The dialog is dismissed whether or not a value was written.
            owner.contentItem.setContentTextText(owner.provinces[position - 1]);
        }
        owner.dismiss();
    }
}
