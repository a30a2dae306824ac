/*
 * Keeps one process-wide stack of Page objects and opens pages by tag using the mappings in
 * PageRegistry. openPage and openPageViaUri either build a Page through a static createPage
 * factory and push it, or start an Activity through an Intent. When duplicates are not wanted,
 * both first pop back to a stacked page with the same tag. Pages enter through push or pushBase
 * and leave through removePage, the trim methods, popToTag or clear, while broadcast and the
 * dispatch methods reach the pages stacked at that moment. Every public instance method is
 * synchronized on the one instance.
 */
package com.melrovex.lingshijia.page;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.lingshijia.notification.UnreadCountDispatcher;
import com.melrovex.support.device.DeviceInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class PageManager {

    // 页面栈
    private LinkedList<Page> pageStack = null;
    // 注册类
    private PageRegistry registry = null;

    // 实例
    private static PageManager instance = null;
    // 栈底需要保留的页面层数，trimToBaseDepth 时保留 baseDepth + 1 个页面
    private int baseDepth = 0;

    /**
     * Creates the instance lazily on first call; getSharedInstance does the same and hands back
     * the same object.
     */
    public static PageManager getInstance() {
        if (instance == null) {
            instance = new PageManager();
        }
        return instance;
    }

    private PageManager() {
        this.pageStack = new LinkedList<Page>();
        this.registry = new PageRegistry();
    }

    public static PageManager getSharedInstance() {
        if (instance == null) {
            instance = new PageManager();
        }
        return instance;
    }

    public synchronized void clear() {
        this.pageStack.clear();
    }

    /**
     * Message 1 first refreshes the shopping cart and requests the unread count, then every
     * stacked page gets the message bottom to top; other values only reach the pages.
     */
    public synchronized void broadcast(int message) {
        if (message == 1) {
            ShoppingCartManager.getInstance().onUserStateChanged();
            UnreadCountDispatcher.getInstance().requestUnreadCount();
        }

        for (Page page : this.pageStack) {
            page.onReceiveBroadcastMessage(message);
        }
    }

    public synchronized void dispatchParams(String pageTag, HashMap<String, Object> params) {
        dispatchParamsById(pageTag, 0, params);
    }

    /**
     * pageId 0 sends params to every stacked page with a matching tag; a nonzero pageId delivers
     * only to the first page matching both tag and id, then stops.
     */
    public synchronized void dispatchParamsById(String pageTag, int pageId, HashMap<String, Object> params) {
        if (pageTag == null || params == null) {
            return;
        }

        // A copy: a page may change the stack while it handles the params (FirstPage's index link trims it).
        for (Page page : new ArrayList<Page>(this.pageStack)) {
            if (page.getPageTag().equals(pageTag)) {
                if (pageId == 0) {
                    page.onReceivePageParams(params);
                    continue;
                } else if (page.getPageId() == pageId) {
                    page.onReceivePageParams(params);
                    return;
                }
            }
        }
    }

    /**
     * Returns the answer of the first page, bottom up, whose tag and id both match; false when
     * either input is null or no page matches.
     */
    public synchronized boolean dispatchParamsForResult(String pageTag, int pageId, HashMap<String, Object> params) {
        if (pageTag == null || params == null) {
            return false;
        }
        for (Page page : this.pageStack) {
            if (page.getPageTag().equals(pageTag) && page.getPageId() == pageId) {
                return page.onReceivePageParamsAndGetResult(params);
            }
        }
        return false;
    }

    /**
     * Only non-manual pages are finished, yet the clear afterwards also drops manual pages from
     * the stack without finishing them.
     */
    public synchronized void finishAutoPages() {
        for (Page page : this.pageStack) {
            if (page.isCreateManual() == false) {
                page.finish();
            }
        }
        this.pageStack.clear();
    }

    // 结束栈中最靠上的一个非手动创建的页面
    public synchronized void finishTopAutoPage() {
        // Scans from the top down, finishes the first non-manual page and stops; that page is not
        // removed from pageStack here.
        if (!this.pageStack.isEmpty()) {
            for (int i = this.pageStack.size() - 1; i >= 0; i--) {
                Page page = this.pageStack.get(i);
                if (page.isCreateManual() == false) {
                    page.finish();
                    break;
                }
            }
        }
    }

    /**
     * Keeps the bottom five: with 8 stacked, the top three are removed and, of those, only
     * non-manual pages are finished.
     */
    public synchronized void trimStack() {
        if (!this.pageStack.isEmpty()) {
            if (this.pageStack.size() <= 5) {
                return;
            }
            while (this.pageStack.size() > 5) {
                Page page = this.pageStack.removeLast();
                if (page.isCreateManual() == false) {
                    page.finish();
                }
            }
        }
    }

    /**
     * Example: baseDepth 2 with six pages stacked removes the top three, leaving three; manual
     * pages are removed but not finished.
     */
    public synchronized void trimToBaseDepth() {
        while (this.pageStack.size() > this.baseDepth + 1) {
            Page page = this.pageStack.removeLast();
            if (page.isCreateManual() == false) {
                page.finish();
            }
        }
    }

    public synchronized void push(Page page) {
        if (page != null) {
            this.pageStack.addLast(page);
        }
    }

    /**
     * For pages that trimToBaseDepth has to keep.
     */
    public synchronized void pushBase(Page page) {
        if (page != null) {
            this.pageStack.addLast(page);
            this.baseDepth++;
        }
    }

    public synchronized void removePage(Page page) {
        if (page != null) {
            this.pageStack.remove(page);
        }
    }

    /**
     * Returns the bottom-most match and skips pages whose tag is null; a null argument matches
     * nothing because equals(null) is false.
     */
    public synchronized Page findPageByTag(String tag) {
        for (Page page : pageStack) {
            if (page.getPageTag() != null) {
                if (page.getPageTag().equals(tag)) {
                    return page;
                }
            }
        }
        return null;
    }

    // 若栈中已有该页面，结束其上方的所有页面并返回 true
    private synchronized boolean popToTag(String tag) {
        if (tag == null) {
            return false;
        }

        // The first pass only checks presence, so an absent tag leaves the stack untouched.
        // Otherwise pages are popped from the top and finished, manual ones included, until the
        // top has the tag: [A, B, C, D] with tag B finishes D, then C, and returns true with B on
        // top.
        boolean found = false;
        for (Page page : this.pageStack) {
            if (page.getPageTag() != null) {
                if (page.getPageTag().equals(tag)) {
                    found = true;
                    break;
                }
            }
        }

        if (found) {
            while (!this.pageStack.isEmpty()) {
                Page page = this.pageStack.getLast();
                String pageTag = page.getPageTag();
                if (pageTag != null) {
                    if (pageTag.equals(tag)) {
                        return true;
                    }
                }
                this.pageStack.remove(page);
                page.finish();
            }
        }

        return false;
    }

    public synchronized void openPage(String tag, boolean duplicate, Bundle bundle) {
        if (tag == null) {
            return;
        }

        // An unregistered tag does nothing, which also keeps the later getPageInfo result
        // non-null.
        if (this.registry.getClassName(tag) == null) {
            return;
        }

        // With duplicate false, a stacked page with this tag is brought back to the top instead of
        // opening a second one.
        if (!duplicate) {
            boolean ret = this.popToTag(tag);
            if (ret) {
                return;
            }
        }

        PageInfo pageInfo = this.registry.getPageInfo(tag);
        if (pageInfo.viaFactory) {
            try {
                // The class must have a public static createPage(HashMap), since getMethod finds
                // only public methods; it is called with a null map. The page is then pushed and
                // counted into baseDepth, so trimToBaseDepth keeps it.
                Class factory = Class.forName(pageInfo.className);
                Page page = (Page) factory.getMethod("createPage", (Class<?>[]) new Class<?>[]{HashMap.class}).invoke(factory,
                        (Object[]) new Object[]{null});

                this.push(page);
                this.baseDepth++;

            } catch (Exception e) {
                // A failure in lookup, invocation or the cast lands here before push, leaving the
                // stack and baseDepth as they were.
                e.printStackTrace();
            }

        } else {
            Intent intent = new Intent();
            // The registry name must be fully qualified; setClassName pairs it with the context's
            // package.
            intent.setClassName(DeviceInfo.peekInstance().getContext(), this.registry.getClassName(tag));
            // NEW_TASK lets startActivity run from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(PageRegistry.PAGE_TAG_KEY, tag);
            // putExtras runs after the tag extra, so a bundle holding a "pageTag" key replaces the
            // tag.
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            DeviceInfo.peekInstance().getContext().startActivity(intent);
        }
    }

    public synchronized void openPageViaUri(String tag, boolean duplicate, Bundle bundle) {
        if (tag == null) {
            return;
        }

        // Same gating as openPage. This path catches each reflection step separately and launches
        // Activities through an implicit Intent.
        if (this.registry.getClassName(tag) == null) {
            return;
        }

        if (!duplicate) {
            boolean ret = this.popToTag(tag);
            if (ret) {
                return;
            }
        }

        PageInfo pageInfo = this.registry.getPageInfo(tag);
        if (pageInfo.viaFactory) {
            Class factory = null;
            try {
                factory = Class.forName(pageInfo.className);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                // A missing class or createPage method, or an access failure, returns before
                // anything is pushed.
                return;
            }
            Page page = null;
            Method method = null;
            try {
                method = factory.getMethod("createPage", (Class<?>[]) new Class<?>[]{HashMap.class});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                return;
            }
            try {
                page = (Page) method.invoke(factory, (Object[]) new Object[]{null});
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return;
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                page = null;
            }
            push(page);
            baseDepth++;

        } else {
            Intent intent = new Intent();
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setAction("PageSwitch");
            // activity here is scheme
            intent.setData(Uri.parse("activity://" + pageInfo.className));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            DeviceInfo.peekInstance().getContext().startActivity(intent);
        }
    }
}
