/*
 * Builds label rows for up to two texts. setLabels clears the inherited children list and creates
 * a LabelItemView for each non-null text. getView then returns those prebuilt views by position.
 * The yandian row is added before the shichi row, so when both are present yandian is position 0
 * and shichi is position 1.
 */
package com.melrovex.lingshijia.function.product.detail.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melrovex.lingshijia.R;
import com.melrovex.support.paging.LifecycleListAdapter;

public class LabelAdapter extends LifecycleListAdapter {

	// 类成员变量===========================================================================================
	private String shichiText = null;
	private String yandianText = null;
	private int count = 0;

	// 应用框架实现===========================================================================================

	public LabelAdapter(Context context) {
		super(context);
	}

	public void setLabels(final String shichi, final String yandian) {
		super.setInfo2("");
		// Count and children are reset together, so a repeated call replaces the rows instead of
		// appending to them. Count ends at 0, 1 or 2 and matches children.size().
		count = 0;
		children.clear();
		
		yandianText = yandian;
		if (yandianText != null) {
			count++;
			LabelItemView view = new LabelItemView(getContext2());
			view.bind(R.drawable.yandian, R.drawable.yandian_text, yandianText);
			children.add(view);
		}

		shichiText = shichi;
		if (shichiText != null) {
			count++;
			LabelItemView view = new LabelItemView(getContext2());
			view.bind(R.drawable.shichi, R.drawable.shichi_text, shichiText);
			children.add(view);
		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int index, View reusedView, ViewGroup parent) {
		// reusedView is ignored; the prebuilt row for index is returned every time.
		return (View) children.get(index);
	}
}
