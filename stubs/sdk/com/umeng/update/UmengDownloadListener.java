// Stand-in for the update SDK's com.umeng.update.UmengDownloadListener: told about an update download (none
// ever starts here, so it has no callbacks).
package com.umeng.update;

public interface UmengDownloadListener {
}
