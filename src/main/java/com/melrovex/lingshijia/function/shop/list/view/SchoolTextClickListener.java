/*
 * Passes a tap on the school name to the owner's listener as onSelectSchool, and does nothing when
 * no listener is set.
 */
package com.melrovex.lingshijia.function.shop.list.view;

import android.view.View;

class SchoolTextClickListener implements View.OnClickListener{
	
	final SchoolSelectView owner;
	
	SchoolTextClickListener(SchoolSelectView v){
		
		owner = v;
		
	}

	@Override
	public void onClick(View v) {
		
		if(owner.listener != null){
		
			owner.listener.onSelectSchool();
			
		}
		
	}
	
}
