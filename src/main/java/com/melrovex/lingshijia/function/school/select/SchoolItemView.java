/*
 * Draws one row of the school picker: a name label and a narrow vertical bar on the left, both
 * styled by the school's type. setInfo restyles the row only when it gets a different school.
 * onTouchEvent treats a press that never moved, or that ended within 10 px of where it started, as
 * a tap. Tapping a row whose type is not 1 saves the school as JSON in preferences, sends its name
 * to "FirstPage" through PageManager and closes the top page. Any other gesture goes to the
 * superclass.
 */
package com.melrovex.lingshijia.function.school.select;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.info.SchoolInfo;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.device.AppPreferences;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.SelectableTextView;

import java.util.HashMap;

public class SchoolItemView extends LifecycleRelativeLayout {
	
	private TextView nameView = null;
	private View indicator = null;
	private SchoolInfo info = null;
	/**
	 * Screen coordinates of the last ACTION_DOWN, compared with the release point on ACTION_UP.
	 */
	private float downY = 0;
	private float downX = 0;
	/**
	 * Set by any ACTION_MOVE or ACTION_CANCEL and cleared on ACTION_DOWN, so it describes only the
	 * current gesture.
	 */
	private boolean moved = false;
	
	public SchoolItemView(Context context) {
		super(context);
		this.initNameView();
		this.initIndicator();
	}
	
	private void initNameView() {

		nameView = new SelectableTextView(getContext());
		RelativeLayout.LayoutParams tParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tParams.leftMargin = ScreenUtils.scaleToScreen(44);
		tParams.addRule(RelativeLayout.CENTER_VERTICAL);
		nameView.setLayoutParams(tParams);
		nameView.setIncludeFontPadding(false);
		nameView.setPadding(0, 0, 0, 0);
		this.addView(nameView);
	}
	
	private void initIndicator() {
		
		indicator = new View(getContext());
		RelativeLayout.LayoutParams tParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(8), ScreenUtils.scaleToScreen(25));
		tParams.leftMargin = ScreenUtils.scaleToScreen(20);
		tParams.addRule(RelativeLayout.CENTER_VERTICAL);
		indicator.setLayoutParams(tParams);
		// The bar stays hidden until setInfo receives a school whose type is not 0.
		indicator.setVisibility(View.GONE);
		indicator.setBackgroundColor(Color.parseColor("#ff334d"));
		this.addView(indicator);
	}
	
	@Override
	public void setInfo(Object info) {
		// The superclass is called before the null check, so it always receives the value,
		// including null.
		super.setInfo(info);
		
		if (info == null) return;
		
		// When the adapter hands this row the same school again, style and text are left
		// untouched.
		if (this.info != null && this.info.isSameSchoolInfo((SchoolInfo)info))
			return;
		
		this.info = (SchoolInfo)info;
		
		// Type 0 gets a white background, 30 scaled px text and no bar; every other type gets a
		// grey background, 28 px text and the visible bar.
		if (this.info.getType() == 0) {
			this.setBackgroundColor(Color.parseColor("#ffffff"));
			nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
			nameView.setTextColor(Color.parseColor("#333333"));
			indicator.setVisibility(View.GONE);
		} else {
			this.setBackgroundColor(Color.parseColor("#f5f5f5"));
			nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
			nameView.setTextColor(Color.parseColor("#555555"));
			indicator.setVisibility(View.VISIBLE);
		}
		
		nameView.setText(((SchoolInfo)info).getName());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		 switch (event.getAction()) {
		 case MotionEvent.ACTION_MOVE:
			 this.moved = true;
			 break;
		 case MotionEvent.ACTION_UP:
			 
			 // Raw screen coordinates are used, so the row moving during a list scroll doesn't
			 // change the distance. Example: down at (100,200) and up at (105,208) after some
			 // moves gives 5 and 8, both under 10, so it counts as a tap; up at (100,215) gives 15
			 // and goes to super.
			 if ((Math.abs(this.downY - event.getRawY()) < 10 && Math.abs(this.downX - event.getRawX()) < 10 && this.moved) || !this.moved) {
				 
				 // Rows of type 1 are not selectable, but the tap is still consumed because the
				 // method returns true.
				 if (info != null && info.getType() != 1) {
					 HashMap<String, Object> dic = new HashMap<String, Object>();
					 dic.put("SchoolName", info.getName());
					 try {
						 Gson gson = new Gson();
						 // A serialization failure is only printed, and the name is still
						 // dispatched after it.
						 AppPreferences.getSharedInstance().setSelectedSchool(gson.toJson(info));
					 }
					 catch (Exception e) {
						 e.printStackTrace();
					 }
					 PageManager.getSharedInstance().dispatchParams("FirstPage", dic);
					 PageManager.getSharedInstance().finishTopAutoPage();
				 }
			 } else {
				 return super.onTouchEvent(event);
			 }
			 break;
		 case MotionEvent.ACTION_DOWN:
			 this.downY = event.getRawY();
			 this.downX = event.getRawX();
			 this.moved = false;
			 break;
		 case MotionEvent.ACTION_CANCEL:
			 this.moved = true;
			 return super.onTouchEvent(event);

		 default:
			 return super.onTouchEvent(event);
		 }
		 
		 // Returning true for ACTION_DOWN makes Android deliver the later MOVE and UP events of
		 // the gesture to this view.
		 return true;
	}

}
