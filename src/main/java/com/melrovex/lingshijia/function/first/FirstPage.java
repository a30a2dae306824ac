/*
 * The app's first page. On creation it registers push, installs a HomeView as content, routes any
 * jumpUrl extra, starts the Umeng update check and connects IM if needed. Resume, pause and
 * destroy are forwarded to the HomeView's display2, hide2 and destroy2. Deep links from the launch
 * intent or from later page params both go through handleJumpUrl, which brings the task forward
 * and picks a page by substring. Leaving the app needs two back presses within 2 seconds.
 */
package com.melrovex.lingshijia.function.first;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.melrovex.lingshijia.function.product.ProductPayload;
import com.melrovex.lingshijia.management.ImManager;
import com.melrovex.lingshijia.notification.PushRegistrar;
import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.device.DeviceInfo;
import com.umeng.update.UmengUpdateAgent;

import java.util.HashMap;

public class FirstPage extends Page {

    private HomeView homeView = null;
    /**
     * Set by FirstPageUpdateListener so that only the first non-null update response is acted on.
     */
    boolean updateHandled = false;
    private long lastBackPressTime = 0L;
    private Toast exitToast = null;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        PushRegistrar.initPush();

        homeView = new HomeView(FirstPage.this);
        setContentView(homeView);

        Intent intent = getIntent();
        // Launch intents carrying jumpUrl are routed the same way as jumpUrl values that arrive
        // later through onReceivePageParams.
        if (intent.hasExtra("jumpUrl")) {
            String jumpUrl = intent.getStringExtra("jumpUrl");
            handleJumpUrl(jumpUrl);
        }

        initUpdate();

        ImManager.getInstance().connectIfNeeded();
    }

    private void initUpdate() {
        UmengUpdateAgent.setDefault();
        UmengUpdateAgent.setUpdateCheckConfig(false);
        UmengUpdateAgent.setUpdateOnlyWifi(true);
        UmengUpdateAgent.setDeltaUpdate(false);
        // With auto popup off, the dialog appears only when FirstPageUpdateListener calls
        // showUpdateDialog. All listeners are registered before update(this) starts the check.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new FirstPageUpdateListener(this));
        UmengUpdateAgent.setDialogListener(new UpdateDialogListener(this));
        UmengUpdateAgent.setDownloadListener(new UpdateDownloadListener(this));
        UmengUpdateAgent.update(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (homeView != null) {
            homeView.destroy2();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        homeView.display2();
    }

    @Override
    public void onPause() {
        super.onPause();
        homeView.hide2();
    }

    @Override
    public void onBackPressed() {
        final long currentTime = System.currentTimeMillis();

        // Because lastBackPressTime starts at 0, the first press always takes this branch and sets
        // exitToast. For example, a press at 10000 shows the toast, a press at 11500 exits, and a
        // press at 12500 would show the toast again.
        if (currentTime - lastBackPressTime > 2000L) {
            exitToast = Toast.makeText(DeviceInfo.peekInstance().getContext(), "再点击一次退出应用", Toast.LENGTH_SHORT);
            exitToast.show();
            lastBackPressTime = currentTime;
        }
        else {
            exitToast.cancel();
            // Exiting is delegated to PageManager instead of calling super.onBackPressed.
            PageManager.getSharedInstance().finishAutoPages();
        }
    }

    @Override
    public void onReceivePageParams(HashMap<String, Object> params) {
        if (params != null) {
            // Each key is checked independently, so one params map can trigger several of these
            // actions in order.
            if (params.containsKey("jumpUrl") == true) {
                String jumpUrl = (String) params.get("jumpUrl");
                handleJumpUrl(jumpUrl);
            }
            if (params.containsKey("SchoolName") == true) {
                homeView.refreshShopList();
            }
            if (params.containsKey("displayMyIM") == true) {
                ImManager.getInstance().openConversationList(this, new ImLoginCallback(this));
            }
        }
    }

    private void handleJumpUrl(String jumpUrl) {
        if (jumpUrl != null) {
            ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // The task is brought to the front even when no later branch matches.
            manager.moveTaskToFront(getTaskId(), 1);

            // Substrings are tested in a fixed order (index, item, cuxiao, zhuanti) and the first
            // match wins, so a URL containing both "index" and "item" only trims the stack.
            if (jumpUrl.contains("index") == true) {
                PageManager.getSharedInstance().trimStack();
            }
            else if (jumpUrl.contains("item") == true) {
                if (jumpUrl.contains("/") == true && jumpUrl.contains(".") == true) {
                    int startIndex = jumpUrl.lastIndexOf("/");
                    int endIndex = jumpUrl.lastIndexOf(".");
                    // The id lies between the last slash and the last dot; a path ending in
                    // /123.html yields "123". The pre-increment demands at least one character
                    // between them, so /.html opens nothing.
                    if (startIndex != -1 && endIndex != -1 && ++startIndex < endIndex) {
                        String productId = jumpUrl.substring(jumpUrl.lastIndexOf("/") + 1, jumpUrl.lastIndexOf("."));
                        if (productId != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("productId", productId);
                            PageManager.getSharedInstance().openPage("ProductDetailPage", true, bundle);
                        }
                    }
                }
            }
            else if (jumpUrl.contains("cuxiao") == true) {
                if (jumpUrl.contains("/") == true && jumpUrl.contains(".") == true) {
                    int slashIndex = jumpUrl.lastIndexOf("/");
                    int dotIndex = jumpUrl.lastIndexOf(".");
                    // If the last dot comes before the last slash, as in a path with no extension,
                    // the check fails and nothing opens; /45.html yields topic id "45".
                    if (slashIndex < dotIndex) {
                        String topicId = jumpUrl.substring(slashIndex + 1, dotIndex);
                        if (topicId != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("topicId", topicId);
                            PageManager.getSharedInstance().openPage("CuxiaoTopicPage", true, bundle);
                        }
                    }
                }
            }
            else if (jumpUrl.contains("zhuanti") == true) {
                String absoluteUrl = jumpUrl;
                // The custom scheme prefix is rewritten to http; URLs without it are passed
                // through unchanged.
                if (jumpUrl.contains("lingshijia://") == true) {
                    absoluteUrl = absoluteUrl.replace("lingshijia://", "http://");
                }
                ProductPayload info = new ProductPayload();
                // The payload carries the URL in name and a fixed label in value, serialized to
                // JSON under "info" for MPage.
                info.name = absoluteUrl;
                info.value = "专题";
                Bundle bundle = new Bundle();
                bundle.putString("info", info.toJsonString());
                PageManager.getSharedInstance().openPage("MPage", true, bundle);
            }
        }
    }
}
