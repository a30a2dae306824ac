package com.melrovex.support.paging;

import android.content.Context;
import android.widget.TextView;

public class LifecycleTextView extends TextView implements Lifecycle {
	private boolean displayed = false;
	private int backgroundResId = 0;

	public LifecycleTextView(Context context) {
		super(context);
	}

	@Override
	public void display2() {
		if (!displayed) {
			displayed = true;
			setBackgroundResource(backgroundResId);
		}
	}

	@Override
	public void hide2() {
		// The background is cleared only when a non-zero resource id was stored.
		if (displayed) {
			displayed = false;
			if (backgroundResId != 0)
				super.setBackgroundResource(0);
		}
	}

	@Override
	public void destroy2() {
		displayed = false;
		super.setBackgroundResource(0);
	}

	@Override
	public boolean interceptDisplay() {
		return false;
	}

	@Override
	public void setInfo(Object info) {

	}

	/**
	 * Every call stores the id; the clearing in hide2 and destroy2 bypasses this method, so the
	 * stored value is always the last id set through it.
	 */
	@Override
	public void setBackgroundResource(int resid) {
		backgroundResId = resid;
		super.setBackgroundResource(resid);
	}
}
