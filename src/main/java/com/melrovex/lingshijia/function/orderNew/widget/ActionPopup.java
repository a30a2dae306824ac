/*
 * Shows a dimmed full-screen overlay with a centered two-row list, where row 0 shows the order's
 * action text and confirms, and row 1 cancels. Callers set the order with setInfo, then call
 * setOperation, which fills row 0 only when an order is already set, then call show with a root. A
 * row tap posts a task that calls the ActionListener, and the popup hides itself. Tapping the dim
 * backdrop only hides the popup and sends no callback.
 */
package com.melrovex.lingshijia.function.orderNew.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.base.OrderInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.base.SafeBaseAdapter;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.LinkedList;

public class ActionPopup extends LifecycleRelativeLayout implements AdapterView.OnItemClickListener,AdapterView.OnItemSelectedListener{
	private ListView list = null;
	private ActionAdapter adapter = null;
	/**
	 * Stays -1 until setOperation is called, and is passed unchanged to onConfirm.
	 */
	int operation = -1;
	OrderInfo order = null;
	private boolean shown = false;
	ActionListener listener = null;
	
	public ActionPopup(Context context) {
		super(context);
		initRoot();
		initList();
	}
	
	public void setOperation(int operation){
		this.operation = operation;
		// Row 0's text comes from order.getActionButton(operation) only when setInfo ran first;
		// calling this before setInfo leaves the row blank.
		if(order!=null){
			adapter.setFirstText(order.getActionButton(this.operation));
		}
	}
	
	@Override
	public void setInfo(Object obj){
		if(obj!=null){
			this.order = (OrderInfo)obj;
		}
	}
	
	@Override
	public boolean isDisplayed(){
		return shown;
	}
	
	public void show(ViewGroup root){
		// Repeated calls do nothing, and the view is added only when it has no parent, so show
		// never adds it twice.
		if(!shown){
			shown = true;
			if(getParent() == null){
				root.addView(this);
			}
		}
	}
	
	@Override
	public void hide2(){
		// A second call is a no-op because shown is already false.
		if(shown){
			shown = false;
			ViewGroup parent = (ViewGroup)getParent();
			if(parent!=null){
				parent.removeView(this);
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		if(position == 0){
			// Posted instead of called, so the listener runs after this method has returned, that
			// is, after hide2 below has detached the popup.
			post(new ConfirmSelectTask(this));
		}
		if(position == 1){
			post(new CancelSelectTask(this));
		}
		// Any row tap closes the popup.
		hide2();
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
		// A selection change is handled like a click, through separate tasks with the same effect,
		// and it also hides the popup.
		if(position == 0){
			post(new ConfirmItemSelectedTask(this));
		}
		if(position == 1){
			post(new CancelItemSelectedTask(this));
		}
		hide2();
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	public void initRoot(){
		setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID,AppConstants.NONE_ID));
		// Black at alpha 150 of 255 dims what lies behind.
		setBackgroundColor(Color.argb(150, 0, 0, 0));
		setOnClickListener(new DismissClickListener(this));
		// Being clickable lets the backdrop take taps, so DismissClickListener runs and the touch
		// does not fall through to the views underneath.
		setClickable(true);
	}
	
	public void initList(){
		int width = ScreenUtils.scaleToScreen(490);
		int height = ScreenUtils.scaleToScreen(220);
		list = new ListView(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,height);
		// centered on the screen
		params.leftMargin = (AppConstants.SCREEN_WIDTH - width)/2;
		params.topMargin = (AppConstants.SCREEN_HEIGHT - height)/2;
		list.setLayoutParams(params);
		list.setBackgroundColor(Color.WHITE);
		addView(list);
		
		list.setDivider(new ColorDrawable(Color.parseColor("#d7d7d7")));
		list.setDividerHeight(1);
		list.setVerticalScrollBarEnabled(false);
		list.setOnItemClickListener(this);
		list.setOnItemSelectedListener(this);
		list.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		adapter = new ActionAdapter(getContext());
		list.setAdapter(adapter);
	}
	
	public void setListener(ActionListener listener){
		this.listener = listener;
	}
	
	/**
	 * Holds two TextViews built once and returned as they are for their positions, ignoring
	 * convertView. Row 0 is blank until setFirstText, and row 1 is a fixed cancel label. Both rows
	 * share one LayoutParams object.
	 */
	public class ActionAdapter extends SafeBaseAdapter{
		private LinkedList<TextView> items = null;
		
		public ActionAdapter(Context context){
			items = new LinkedList<TextView>();
			TextView tv1 = new TextView(context);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AppConstants.NONE_ID,ScreenUtils.scaleToScreen(110));
			tv1.setLayoutParams(params);
			tv1.setIncludeFontPadding(false);
			tv1.setTextColor(Color.parseColor("#333333"));
			tv1.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			tv1.setText("");
			tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(36));
			tv1.setPadding(ScreenUtils.scaleToScreen(28),0, 0, 0);
			items.add(tv1);
			
			TextView tv2 = new TextView(context);
			tv2.setLayoutParams(params);
			tv2.setIncludeFontPadding(false);
			tv2.setTextColor(Color.parseColor("#333333"));
			tv2.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			tv2.setText("放弃");
			tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(36));
			tv2.setPadding(ScreenUtils.scaleToScreen(28),0, 0, 0);
			items.add(tv2);
		}
		
		public void setFirstText(String text){
			items.get(0).setText(text);
		}
		
		@Override
		public int getCount() {
			return 2;
		}
		
		@Override
		public Object getItem(int position) {
			return items.size()==0?null:items.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public View getViewAt(int position) {
			return items.get(position);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(position == 0){
				return items.get(0);
			}else if(position == 1){
				return items.get(1);
			}else{
				return null;
			}
		}
	}
	
	/**
	 * onConfirm receives the popup's order and operation as they are when the posted task runs.
	 */
	public interface ActionListener{
		public void onConfirm(OrderInfo order, int operation);
		public void onCancel();
	}
}
