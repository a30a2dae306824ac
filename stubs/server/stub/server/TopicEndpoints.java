// Stand-in for the content backend's paged topic endpoints (cmsproxy host): the products of a scene topic
// (SceneProductsRequest) and the "什么值得买" report cards (ReportListRequest). Registered by StubServer.start();
// data from the table topics (kinds scene and report) and products.
package stub.server;

import static stub.server.Store.str;
import static stub.server.Store.strings;
import static stub.server.StubServer.fail;
import static stub.server.StubServer.obj;
import static stub.server.StubServer.ok;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class TopicEndpoints {
    static final int REPORT_PAGE_SIZE = 10;

    static void register(StubServer s) {
        s.route(CoreEndpoints.CMS, "/sceneProducts.do", TopicEndpoints::sceneProducts);
        s.route(CoreEndpoints.CMS, "/reportList.do", TopicEndpoints::reportList);
    }

    static int pageCount(int size, int pageSize) {
        return (size + pageSize - 1) / pageSize;
    }

    /** One page of a scene topic's products, with its picture, title and page count. */
    static Object sceneProducts(StubServer.Call c) {
        JsonObject t = c.store.find("topics", c.param("topicId"));
        if (t == null || !"scene".equals(str(t, "kind"))) return fail(1001, "专题不存在");
        int page = c.intParam("page", 0), pageSize = c.intParam("pageSize", 20);
        if (page < 0 || pageSize <= 0) return fail(1001, "分页参数错误");
        List<JsonObject> all = CoreEndpoints.byIds(c.store, strings(t, "productIds"));
        return ok(obj("picUrl", str(t, "img"), "title", str(t, "title"), "pageCount", pageCount(all.size(), pageSize),
                "productList", CoreEndpoints.viewsP(c.store, StubServer.page(all, page, pageSize), null)));
    }

    /** One page of the report cards, in the table's order. */
    static Object reportList(StubServer.Call c) {
        int page = c.intParam("page", 0);
        if (page < 0) return fail(1001, "分页参数错误");
        List<Object> cards = new ArrayList<Object>();
        for (JsonObject t : c.store.table("topics")) {
            if ("report".equals(str(t, "kind"))) {
                cards.add(obj("id", str(t, "id"), "img1", str(t, "img"), "title", str(t, "title"),
                        "reportComment", str(t, "comment"), "linkUrl", str(t, "linkUrl")));
            }
        }
        return ok(obj("list", StubServer.page(cards, page, REPORT_PAGE_SIZE),
                "pager", obj("page", page, "pageCount", pageCount(cards.size(), REPORT_PAGE_SIZE))));
    }
}
