/*
 * Shows a web page under a title bar and a thin progress bar, loading the url from the
 * ProductPayload passed to setInfo and sending navigation and click events to PageManager as
 * parameter maps. The WebViewClient routes app-scheme and tel links elsewhere, tracks the previous
 * url for each logged navigation, and sets the share button by host. The WebChromeClient drives
 * the progress bar and holds one pending file-chooser callback, which handleActivityResult
 * completes. Page scripts reach a bridge whose calls run off the UI thread and read pageUrl and
 * referrerUrl, so getUserInfo posts its web view work back to the view's thread.
 */
package com.melrovex.lingshijia.function.m;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.product.ProductPayload;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.lingshijia.share.ShareHelper;
import com.melrovex.lingshijia.share.SharePanel;
import com.melrovex.lingshijia.share.model.ShareInfo;
import com.melrovex.support.bitmap.BitmapUtils;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.user.UserManager;
import com.melrovex.support.paging.ConfiguredWebView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.ui.titlebar.TitleBar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Children are added as title bar, web view, progress bar; the progress bar is added last, so it
 * draws over the top of the web view, which shares its scaled top margin.
 */
public class MView extends LifecycleRelativeLayout
        implements TitleBar.NavigationBarBackListener {
    private TitleBar titleBar = null;
    ConfiguredWebView webView = null;
    private ProgressBar progressBar = null;
    private String pageTag = null;
    private int pageId = 0;
    private ProductPayload pageInfo = null;
    /**
     * Created with the view so that handleActivityResult always has a client to hand file-chooser
     * results to.
     */
    private MyWebChromeClient chromeClient = new MyWebChromeClient();
    /**
     * Last url that went through the logging branch of shouldOverrideUrlLoading, sent as refurl
     * with the next event; it starts as an empty string.
     */
    private String referrerUrl = "";
    /**
     * Set by getUserInfo when it opens the login page and cleared by pushUserInfo, so user info is
     * pushed once per request.
     */
    private boolean waitingForLogin = false;
    // The page now loading: set on the UI thread, read by the bridge, whose calls come on another thread.
    private volatile String pageUrl = null;
    // The shop's own sites, the only pages that the bridge gives the signed-in user to.
    private static final List<String> OWN_HOSTS = Arrays.asList("m.shop.example", "m.snackshop.example", "m.campus-shop.example", "m.campus-store.example");
    /**
     * The openFileChooser methods pass the literal 1, which matches this code, so their results
     * pass the check in handleActivityResult.
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 1;

    public MView(Context context, String tag, int id) {
        super(context);
        this.pageTag = tag;
        this.pageId = id;
        setLayoutParams(new ViewGroup.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID));

        initTitleBar();
        initWebView();
        initProgressBar();
    }

    @Override
    public void setInfo(Object info) {
        if (info != null) {
            super.setInfo(info);
            this.pageInfo = ((ProductPayload) info);
            this.titleBar.setTitle(this.pageInfo.value);
            this.webView.loadUrl(this.pageInfo.name);
        }
    }

    /**
     * Returns false and does nothing when the web history has no earlier entry.
     */
    public boolean navigateBack() {
        boolean result = false;

        if (this.webView.canGoBack()) {
            this.webView.goBack();
            result = true;
        }

        return result;
    }

    public boolean navigateForward() {
        boolean result = false;

        if (this.webView.canGoForward()) {
            this.webView.goForward();
            result = true;
        }

        return result;
    }

    private void initTitleBar() {
        this.titleBar = new TitleBar(getContext());
        this.titleBar.setBackResourceId(R.drawable.back_icon);
        this.titleBar.setOnBackClickListener(this);
        addView(this.titleBar);
    }

    @SuppressLint("AddJavascriptInterface")
    private void initWebView() {
        this.webView = new ConfiguredWebView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        // Same scaled offset as the progress bar, so the bar lines up with the web view's top
        // edge.
        params.topMargin = ScreenUtils.scaleToScreen(88);
        this.webView.setLayoutParams(params);
        addView(this.webView);

        // Registered before setInfo loads anything, so the first page can already call the bridge.
        this.webView.addJavascriptInterface(new TTSWebViewExtention(), "ttsExtentionObj");
        this.webView.setWebViewClient(new MyWebViewClient());
        this.webView.setWebChromeClient(this.chromeClient);
    }

    private void initProgressBar() {
        this.progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(5));
        params.topMargin = ScreenUtils.scaleToScreen(88);
        this.progressBar.setLayoutParams(params);
        addView(this.progressBar);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored; the chooser result completes the callback stored by
        // openFileChooser.
        if ((requestCode == FILE_CHOOSER_REQUEST_CODE)
                && (this.chromeClient != null))
            this.chromeClient.onResult(resultCode, data);
    }

    @Override
    public void onBackClick(View view) {
        // The title-bar back button closes the top page through PageManager instead of stepping
        // back in web history.
        PageManager.getSharedInstance().finishTopAutoPage();
    }

    // Sends the user info to the page once a login started from the page has completed.
    public void pushUserInfo() {
        // Needs both a finished login and a request left by getUserInfo. Quotes are escaped so the
        // JSON fits in a double-quoted script string: {"id":1} becomes {\"id\":1}.
        if ((UserManager.isLoggedIn()) && (this.waitingForLogin)) {
            this.waitingForLogin = false;
            String str = UserManager.getCurrentUser().toJson().replace("\"", "\\\"");
            this.webView.loadUrl("javascript:try{setUserInfo(\"" + str + "\");}catch(e){}");
        }
    }

    public class MyWebViewClient extends WebViewClient {
        public MyWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // True keeps the web view from loading the url itself; only the referrer-match and
            // logging branches return false.
            boolean res = true;

            // A substring test, so an app-scheme link anywhere in the url is handed to FirstPage
            // as jumpUrl.
            if ((url != null) && (url.contains("lingshijia://"))) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("jumpUrl", url);
                PageManager.getSharedInstance().dispatchParams("FirstPage", params);
            } else if ((url != null) && (url.contains("tel:"))) {
                // Phone links open the dialer with the whole url and are not loaded in the page.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                intent.setFlags(268435456);
                MView.this.getContext().startActivity(intent);
            } else if ((MView.this.referrerUrl != null) && (MView.this.referrerUrl.equals(url))) {
                res = false;
            } else {
                // Falls back to the payload's url as the previous url when none is recorded.
                if ((MView.this.referrerUrl == null) && (MView.this.pageInfo != null)) {
                    MView.this.referrerUrl = MView.this.pageInfo.name;
                }

                // Report the navigation together with the previous url.
                HashMap<String, Object> params = new HashMap<>();
                params.put("dclogUrl", true);
                try {
                    // An encoding failure leaves the key out, but the event is still dispatched.
                    params.put("refurl", URLEncoder.encode(MView.this.referrerUrl, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    params.put("url", URLEncoder.encode(url, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                PageManager.getSharedInstance().dispatchParamsById(MView.this.pageTag, MView.this.pageId, params);
                // The url becomes the previous url of the next event: loading A then B reports
                // refurl=A, url=B.
                MView.this.referrerUrl = url;
                res = false;
            }

            return res;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Recorded when loading starts, so bridge checks during the load already see the new
            // url.
            MView.this.pageUrl = url;
            MView.this.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            MView.this.progressBar.setVisibility(View.GONE);
            MView.this.titleBar.setTitle(view.getTitle());

            // Substring checks: the share button appears only for urls containing the host text
            // and not "seller"; on any other page the button and its listener are cleared.
            if ((url.contains("m.shop.example"))
                    && (!url.contains("seller"))) {
                MView.this.titleBar.setRightResourceId(R.drawable.navigation_share_icon);
                MView.this.titleBar.setOnRightClickListener(new TitleBar.TitleBarRightListener() {
                    @Override
                    public void onRightClick(View v) {
                        ShareInfo shareInfo = new ShareInfo();
                        // Title and url are read when the button is tapped, not when the page
                        // finished.
                        shareInfo.title = MView.this.webView.getTitle();
                        shareInfo.summary = "我在零食家有发现，绝对超值，速来围观~";
                        shareInfo.targetUrl = MView.this.webView.getUrl();
                        shareInfo.bitmap = BitmapUtils.loadCachedResource(R.drawable.installation, false);
                        // The cast requires this view to have been built with an Activity context.
                        SharePanel.show2(MView.this, (Activity) MView.this.getContext(), shareInfo);
                    }
                });
            } else {
                MView.this.titleBar.setRightResourceId(0);
                MView.this.titleBar.setOnRightClickListener(null);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only a failure of the main page hides the bar; failed sub-resources leave it
            // showing.
            if ((failingUrl != null) && (failingUrl.equals(view.getUrl()))) {
                MView.this.progressBar.setVisibility(View.GONE);
            }
        }
    }

    public class MyWebChromeClient extends WebChromeClient {
        /**
         * At most one chooser at a time: while this is non-null the openFileChooser methods do
         * nothing.
         */
        private ValueCallback<Uri> mUploadMessage = null;

        public MyWebChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is hidden at 100; onPageStarted makes it visible again for the next load.
            if (newProgress == 100)
                MView.this.progressBar.setVisibility(View.GONE);
            else
                MView.this.progressBar.setProgress(newProgress);
        }

        void onResult(int resultCode, Intent data) {
            Uri uri = null;
            // Only a result code of -1 with data yields a uri; otherwise null is sent, so the page
            // sees no file. This needs a stored callback from openFileChooser.
            if ((data != null) && (resultCode == -1)) {
                uri = data.getData();
            }
            this.mUploadMessage.onReceiveValue(uri);
            // Cleared so the next openFileChooser call can open a chooser.
            this.mUploadMessage = null;
        }

        /**
         * Asks for images through the page found by pageTag; the result returns through
         * handleActivityResult.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMessage) {
            if (this.mUploadMessage == null) {
                this.mUploadMessage = uploadMessage;
                Intent i = new Intent("android.intent.action.GET_CONTENT");
                i.addCategory("android.intent.category.OPENABLE");
                i.setType("image/*");
                PageManager.getSharedInstance().findPageByTag(MView.this.pageTag).
                        startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
            }
        }

        /**
         * Same flow as the other overloads but accepts any file type.
         */
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            if (this.mUploadMessage == null) {
                this.mUploadMessage = uploadMsg;
                Intent i = new Intent("android.intent.action.GET_CONTENT");
                i.addCategory("android.intent.category.OPENABLE");
                i.setType("*/*");
                PageManager.getSharedInstance().findPageByTag(MView.this.pageTag).
                        startActivityForResult(Intent.createChooser(i, "File Browser"), 1);
            }
        }

        /**
         * acceptType and capture are ignored; only images are offered.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            if (this.mUploadMessage == null) {
                this.mUploadMessage = uploadMsg;
                Intent i = new Intent("android.intent.action.GET_CONTENT");
                i.addCategory("android.intent.category.OPENABLE");
                i.setType("image/*");
                PageManager.getSharedInstance().findPageByTag(MView.this.pageTag).
                        startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
            }
        }
    }

    // Bridge exposed to page scripts as "ttsExtentionObj".
    public class TTSWebViewExtention {
        public TTSWebViewExtention() {
        }

        @JavascriptInterface
        public void share(int type, String url, String title, String desc) {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.title = title;
            shareInfo.summary = desc;
            shareInfo.targetUrl = url;
            shareInfo.type = type;
            // Shares through the page tagged "MPage", not through this view's own page tag.
            ShareHelper.share(PageManager.getSharedInstance().findPageByTag("MPage"), shareInfo);
        }

        @JavascriptInterface
        public void shareWithImageUrl(int type, String url, String title, String desc, String imageUrl) {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.title = title;
            shareInfo.summary = desc;
            shareInfo.targetUrl = url;
            shareInfo.type = type;
            shareInfo.imageUrl = imageUrl;
            if (imageUrl != null) {
                ImageUrlBuilder builder = new ImageUrlBuilder();
                builder.setSourceUrl(imageUrl);
                builder.setSize(150, 150, 0);
                builder.buildFinalUrl();
                ImageLoader.getInstance().loadImage(builder.finalUrl, new ShareImageListener(shareInfo));
            }
        }

        @JavascriptInterface
        public void copyUrl(String url) {
            if (url != null) {
                // A null url is ignored; the clipboard comes from DeviceInfo's context rather than
                // this view's.
                ClipboardManager clip = (ClipboardManager) DeviceInfo.peekInstance().getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("simple text", url);
                clip.setPrimaryClip(clipData);
            }
        }

        private boolean isOwnPage() {
            return MView.this.pageUrl != null && OWN_HOSTS.contains(Uri.parse(MView.this.pageUrl).getHost());
        }

        @JavascriptInterface
        public void getUserInfo() {
            // Outside the own hosts the call does nothing. Without a login it opens the login page
            // and leaves the flag for pushUserInfo; with one it posts the script load to the web
            // view's thread.
            if (!isOwnPage()) {
                return;
            }
            if (!UserManager.isLoggedIn()) {
                MView.this.waitingForLogin = true;
                PageManager.getSharedInstance().openPage("LoginPage", true, null);
            } else {
                final String userInfoJson = UserManager.getCurrentUser().toJson().replace("\"", "\\\"");
                MView.this.webView.post(new Runnable() {
                    @Override
                    public void run() {
                        MView.this.webView.loadUrl("javascript:try{setUserInfo(\"" + userInfoJson + "\");}catch(e){}");
                    }
                });
            }
        }

        @JavascriptInterface
        public String isLogin() {
            // Returns the user JSON unescaped, or an empty string when not logged in or not on an
            // own page.
            return UserManager.isLoggedIn() && isOwnPage() ? UserManager.getCurrentUser().toJson() : "";
        }

        @JavascriptInterface
        public void setOnBuyButtonClicked(String tid) {
            if (MView.this.webView != null) {
            }
            // The three click methods send the same fields and differ only in the flag key; refurl
            // and url share one try, so a failure on refurl leaves url out too.
            HashMap<String, Object> params = new HashMap<>();
            params.put("dclogClickBuyButton", true);
            try {
                params.put("refurl", URLEncoder.encode(MView.this.referrerUrl, "UTF-8"));
                params.put("url", URLEncoder.encode(MView.this.pageUrl, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // tid is sent as targetid exactly as the page passed it.
            params.put("targetid", tid);
            PageManager.getSharedInstance().dispatchParamsById(MView.this.pageTag, MView.this.pageId, params);
        }

        @JavascriptInterface
        public void setOnAddShopButtonClicked(String tid) {
            if (MView.this.webView != null) {
            }
            HashMap<String, Object> params = new HashMap<>();
            // Same event as the buy button, marked with the add-shop flag.
            params.put("dclogClickAddShopButton", Boolean.valueOf(true));
            try {
                params.put("refurl", URLEncoder.encode(MView.this.referrerUrl, "UTF-8"));
                params.put("url", URLEncoder.encode(MView.this.pageUrl, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.put("targetid", tid);
            PageManager.getSharedInstance().dispatchParamsById(MView.this.pageTag, MView.this.pageId, params);
        }

        @JavascriptInterface
        public void setOnAddCollectButtonClicked(String tid) {
            if (MView.this.webView != null) {
            }
            HashMap<String, Object> params = new HashMap<>();
            // Same event as the buy button, marked with the add-collect flag.
            params.put("dclogClickAddCollectButton", Boolean.valueOf(true));
            try {
                params.put("refurl", URLEncoder.encode(MView.this.referrerUrl, "UTF-8"));
                params.put("url", URLEncoder.encode(MView.this.pageUrl, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.put("targetid", tid);
            PageManager.getSharedInstance().dispatchParamsById(MView.this.pageTag, MView.this.pageId, params);
        }

        @JavascriptInterface
        public void setShoppingInfo(String shopId, String info) {
            if (MView.this.webView != null) {
            }
            // Carries no refurl; shopId goes out as tbid and info as siteusenick, next to the
            // current page url.
            HashMap<String, Object> params = new HashMap<>();
            params.put("dclogShoppingInfo", true);
            params.put("tbid", shopId);
            params.put("siteusenick", info);
            try {
                params.put("url", URLEncoder.encode(MView.this.pageUrl, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            PageManager.getSharedInstance().dispatchParamsById(MView.this.pageTag, MView.this.pageId, params);
        }

        @JavascriptInterface
        public void setOrderInfo(String orderId, String info) {
            if (MView.this.webView != null) {
            }
            // Same fields as setShoppingInfo, with orderId as tbid and the order flag.
            HashMap<String, Object> params = new HashMap<>();
            params.put("dclogOrderInfo", true);
            params.put("tbid", orderId);
            params.put("siteusenick", info);
            try {
                params.put("url", URLEncoder.encode(MView.this.pageUrl, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            PageManager.getSharedInstance().dispatchParamsById(MView.this.pageTag, MView.this.pageId, params);
        }

        public class ShareImageListener
                implements ImageLoadingListener {
            private ShareInfo shareInfo = null;

            public ShareImageListener(ShareInfo info) {
                this.shareInfo = info;
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // A null bitmap shares nothing; otherwise the image is attached and sharing goes
                // through the "MPage" page.
                if (loadedImage != null) {
                    this.shareInfo.bitmap = loadedImage;
                    ShareHelper.share(PageManager.getSharedInstance().
                            findPageByTag("MPage"), this.shareInfo);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        }
    }
}
