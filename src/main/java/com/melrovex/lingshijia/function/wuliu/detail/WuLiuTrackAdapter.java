/*
 * Turns the tracking items into list rows. Position 0 is one cached WuLiuItemView for the first
 * item, shown in red and bold. The middle positions use WuLiuItemViews stored in the inherited
 * children list, and the last position is a cached 1-pixel grey line. Because getCount adds one
 * row, 3 items give 4 rows: item 0 highlighted, items 1 and 2, then the line.
 */
package com.melrovex.lingshijia.function.wuliu.detail;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.melrovex.lingshijia.function.request.ExpressTrackingRequest;
import com.melrovex.lingshijia.function.wuliu.views.WuLiuItemView;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.paging.LifecycleListAdapter;

import java.util.ArrayList;

public class WuLiuTrackAdapter extends LifecycleListAdapter{
	private ArrayList<ExpressTrackingRequest.ExpressTrackItem> items = null;
	private View footerView = null;
	private WuLiuItemView headerView = null;

	public WuLiuTrackAdapter(Context context) {
		super(context);
	}

	@Override
	public void setInfo2(Object obj) {
		// A null list is ignored and the previous items are kept. Otherwise the list is replaced
		// and the attached list view is told to rebuild.
		if(obj != null){
			items = (ArrayList<ExpressTrackingRequest.ExpressTrackItem>) obj;
			notifyDataSetInvalidated();
		}
	}
	@Override
	public void onMovedToScrapHeap(View view) {
		
	}
	@Override
	public int getCount() {
		// A null or empty list gives 0 rows, so getView never reads items when there is nothing to
		// show.
		return items != null && !items.isEmpty() ? items.size() + 1 : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view =null;
			// Once built, the header view is rebound to the current first item on later calls.
			if(position == 0){
				view = headerView;
				if(headerView != null){
					headerView.setInfo(items.get(0));
					headerView.display2();
					return view;
				}
				headerView = new WuLiuItemView(getContext2());
				AbsListView.LayoutParams lap = new AbsListView.LayoutParams(AppConstants.NONE_ID,AppConstants.INVALID_ID);
				headerView.setLayoutParams(lap);
				headerView.setInfo(items.get(0));
				headerView.applyBoldText();
				headerView.setTextViewTextColor(Color.parseColor("#ff334d"));
				headerView.display2();
				view = headerView;
			}else if(position > 0 && position < items.size()){
				// Each new view is appended to children. When positions are first asked for in
				// ascending order, children[k] serves position k + 1.
				if(position - 1 < children.size()){
					view = (View) children.get(position - 1);
				}
				if(view == null){
					view = new WuLiuItemView(getContext2());
					view.setLayoutParams(new AbsListView.LayoutParams(AppConstants.NONE_ID,AppConstants.INVALID_ID));
					((WuLiuItemView)view).setTextViewTextColor(Color.parseColor("#000000"));
					children.add((WuLiuItemView) view);
				}
				
				((WuLiuItemView)view).setInfo(items.get(position));
				((WuLiuItemView)view).display2();
			}else{
				// The grey line is built once and returned as it is on every later call.
				if(footerView != null){
					view = footerView;
					return view;
				}
				footerView = new View(getContext2());
				AbsListView.LayoutParams lap = new AbsListView.LayoutParams(AppConstants.NONE_ID, 1);
				footerView.setLayoutParams(lap);
				footerView.setBackgroundColor(Color.parseColor("#d7d7d7"));
				view = footerView;
			}
		return view;
	}

}
