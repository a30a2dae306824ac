// Stand-in for the update SDK's com.umeng.update.UmengDialogButtonListener: a press on the update dialog.
package com.umeng.update;

public interface UmengDialogButtonListener {
	void onClick(int status);
}
