package com.melrovex.lingshijia.function.address.edit.row;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melrovex.support.device.ScreenUtils;

/**
 * The province list of the address form: a header row, then one row per province. A tapped province is
 * written into the form's province row.
 */
public class ProvincePickerDialog extends Dialog {

	final String[] provinces = { "北京", "天津", "河北", "山西", "内蒙古", "辽宁", "吉林", "黑龙江", "上海", "江苏",
			"浙江", "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "广西", "海南", "重庆", "四川", "贵州",
			"云南", "西藏", "陕西", "甘肃", "青海", "宁夏", "新疆", "台湾", "香港", "澳门" };
	ProvinceItemView contentItem = null;

	public ProvincePickerDialog(Context context) {
		super(context);
	}

	public void setTitileWithTextView(ProvinceItemView item) {
		contentItem = item;
	}

	public void showPicker(View parent) {
		ListView list = new ListView(getContext());
		list.setBackgroundColor(Color.parseColor("#ffffff"));
		list.addHeaderView(row("请选择省份", "#999999"), null, false);
		list.setAdapter(new ArrayAdapter<String>(getContext(), 0, provinces) {
			@Override
			public View getView(int position, View convertView, android.view.ViewGroup group) {
				return row(provinces[position], "#000000");
			}
		});
		list.setOnItemClickListener(new ProvinceItemClickListener(this));
		setContentView(list);
		show();
	}

	private TextView row(String text, String color) {
		TextView row = new TextView(getContext());
		row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(84)));
		row.setGravity(Gravity.CENTER);
		row.setTextColor(Color.parseColor(color));
		row.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(29));
		row.setText(text);
		return row;
	}
}
