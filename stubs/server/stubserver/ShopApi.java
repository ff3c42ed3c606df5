// Replacement for the app's backend: catalogue (home, kinds, auction houses, auctions, lots), follows and app version.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import stubserver.Store.Order;
import stubserver.Store.User;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.img;
import static stubserver.StubServer.m;
import static stubserver.StubServer.on;
import static stubserver.StubServer.page;
import static stubserver.Store.*;

final class ShopApi {

    static void register() {
        on("GET", "/api/pubapi/VersionRedis/select", null, r -> cat.getJSONObject("version"));
        on("GET", "/api/pubapi/homepages/getBannerData", null, r -> {
            List<JSONObject> l = new ArrayList<>();
            for (Object o : cat.getJSONArray("banners"))
                l.add(m("picUrl", img(((JSONObject) o).getString("color"), 750, 360), "webUrl", ((JSONObject) o).getString("webUrl")));
            return l;
        });
        on("GET", "/api/pubapi/homepages/getRemdData", null, r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject lot : sortedLots()) if (msLeft(lot) > 0) l.add(goods(lot, r.optUser(), false));
            return l;
        });
        on("GET", "/api/pubapi/homepages/keyWrod", null, r -> cat.getJSONArray("hotWords"));
        on("GET", "/api/pubapi/homepages/searchGoodsData", StubServer.emptyPage("data"), r -> {
            String k = r.s("keyWord").toLowerCase();
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject lot : sortedLots())
                if ((lot.getString("name") + "\n" + lot.getString("nameCh") + "\n" + kinds.get(lot.getString("kind")).getString("name")).toLowerCase().contains(k))
                    l.add(goods(lot, r.optUser(), false));
            return page(l, r, "data");
        });
        on("GET", "/api/pubapi/goodsKind/getgoodsKindData", null, r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject k : kinds.values()) if (k.getString("parentCode").equals(r.s("parentCode"))) l.add(kind(k));
            return l;
        });
        on("GET", "/api/pubapi/goodsKind/getCountryPlace", null, r -> countryList());
        on("GET", "/api/pubapi/goodsKind/visAvisCodeGoodsKing", m("kindList", new ArrayList<>(), "countryPlaceList", new ArrayList<>(), "kingView", m("name", "")), r -> {
            JSONObject k = kinds.get(r.s("code"));
            if (k == null) throw fail("分类不存在");
            String parent = "0".equals(k.getString("parentCode")) ? k.getString("code") : k.getString("parentCode");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : kinds.values()) if (c.getString("parentCode").equals(parent)) l.add(kind(c));
            return m("kindList", l, "countryPlaceList", countryList(), "kingView", kind(k));
        });
        on("GET", "/api/pubapi/auction/getTileStatistics", null, r -> {
            String[] ym = r.s("time").split("-");
            if (ym.length != 2) throw fail("日期格式不正确");
            String prefix = String.format("%s-%02d-", ym[0], Integer.parseInt(ym[1]));
            Map<String, Integer> days = new TreeMap<>();
            for (String a : auctions.keySet()) {
                String day = startTime(a).substring(0, 10);
                if (day.startsWith(prefix)) days.put(day, days.containsKey(day) ? days.get(day) + 1 : 1);
            }
            List<JSONObject> l = new ArrayList<>();
            for (Map.Entry<String, Integer> e : days.entrySet()) l.add(m("day", e.getKey(), "fieldSize", String.valueOf(e.getValue())));
            return l;
        });
        on("GET", "/api/pubapi/auctionRoom/getAuctionRoomPage", null, r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject h : houses.values()) {
                int open = 0, goods = 0;
                for (JSONObject a : auctions.values())
                    if (a.getString("house").equals(h.getString("id")) && start.get(a.getString("id")) > System.currentTimeMillis()) {
                        open++;
                        goods += lotsOf(a.getString("id")).size();
                    }
                l.add(m("id", h.getString("id"), "auctionRoomName", h.getString("name"), "auctionCover", img(h.getString("color"), 200, 200),
                        "auctionGoodsNum", goods, "auctionNum", String.valueOf(open), "auctionSite", h.getString("city")));
            }
            l.sort((x, y) -> x.getString("auctionRoomName").compareToIgnoreCase(y.getString("auctionRoomName")));
            return l;
        });
        on("GET", "/api/pubapi/auction/getAuctionPage", StubServer.emptyPage("data"), r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject a : sortedAuctions())
                if (startTime(a.getString("id")).startsWith(r.s("startTimes")) && (r.s("site").isEmpty() || r.s("site").equals(houseOf(a).getString("site")))
                        && (r.s("auctionRoomId").isEmpty() || r.s("auctionRoomId").equals(a.getString("house")))) l.add(auction(a, r.optUser()));
            return page(l, r, "data");
        });
        on("GET", "/api/pubapi/auction/getByIdAuction", null, r -> {
            JSONObject a = auctions.get(r.s("id"));
            if (a == null) throw fail("拍卖会不存在");
            return auction(a, null);
        });
        on("GET", "/api/pubapi/auctionGoods/getAuctionGoodsPage", StubServer.emptyPage("data"), r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject lot : sortedLots()) {
                JSONObject a = auctionOf(lot), c = countryOf(lot), k = kinds.get(lot.getString("kind"));
                if ((r.s("auctionId").isEmpty() || r.s("auctionId").equals(a.getString("id")))
                        && startTime(a.getString("id")).startsWith(r.s("startTimes"))
                        && (r.s("priceUnit").isEmpty() || r.s("priceUnit").equals(c.getString("code")) || r.s("priceUnit").equals(c.getString("priceUnit")))
                        && inKind(k, r.s("codeKing")) && inKind(k, r.s("codeTwo"))) l.add(goods(lot, r.optUser(), false));
            }
            if ("1".equals(r.s("priceSort"))) {
                final int dir = "1".equals(r.s("sortType")) ? 1 : -1;
                l.sort((x, y) -> dir * (x.getIntValue("startPrice") - y.getIntValue("startPrice")));
            }
            return page(l, r, "data");
        });
        on("GET", "/api/pubapi/auctionGoods/getByIdAuctionGoods", null, r -> goods(lot(r.s("id")), r.optUser(), true));
        on("GET", "/api/pubapi/auctionGoods/getGoodsTransMess", null, r -> {
            JSONObject lot = lot(r.s("goodsId"));
            return m("goodsId", lot.getString("id"), "goodsNameCh", lot.getString("nameCh"), "goodsDescCh", lot.getString("descCh"));
        });
        on("GET", "/api/webapi/auctionGoods/getAuctionGoodsBase", null, r -> {
            User u = r.user();
            return m("goodsMess", bidGoods(lot(r.s("id")), u), "biddingMess", cat.getJSONObject("ladder"));
        });
        on("POST", "/api/webapi/auctionGoods/getOrderGoodsMess", null, r -> {
            User u = r.user();
            Order o = OrderApi.order(u, r.s("orderId"));
            if (!"A10".equals(o.state)) throw fail("该出价已不能修改");
            return m("goodsMess", bidGoods(lot(o.lotId), u), "orderMess", OrderApi.view(o), "biddingMess", cat.getJSONObject("ladder"));
        });

        on("POST", "/api/webapi/userCollection/collectionToCancel", null, r -> {
            User u = r.user();
            boolean goods = "2".equals(r.s("colleType"));
            if (goods) lot(r.s("busId"));
            else if (!"1".equals(r.s("colleType")) || !auctions.containsKey(r.s("busId"))) throw fail("关注对象不存在");
            java.util.Set<String> set = goods ? u.lots : u.auctionsFollowed;
            boolean now = !set.remove(r.s("busId")) && set.add(r.s("busId"));
            int size = goods ? followers(lots.get(r.s("busId"))) : 0;
            if (!goods) for (User x : users.values()) if (x.auctionsFollowed.contains(r.s("busId"))) size++;
            return m("state", now ? "0" : "1", "collectionSize", size);
        });
        on("GET", "/api/webapi/userCollection/getCollectioniAuctionGoodsPage", StubServer.emptyPage("data"), r -> {
            User u = r.user();
            List<JSONObject> l = new ArrayList<>();
            for (String id : u.lots) l.add(0, goods(lots.get(id), u, false));
            return page(l, r, "data");
        });
        on("GET", "/api/webapi/userCollection/getCollectioniAuctionPage", StubServer.emptyPage("data"), r -> {
            User u = r.user();
            List<JSONObject> l = new ArrayList<>();
            for (String id : u.auctionsFollowed) l.add(0, auction(auctions.get(id), u));
            return page(l, r, "data");
        });
    }

    private static JSONObject kind(JSONObject k) {
        return m("code", k.getString("code"), "name", k.getString("name"), "parentCode", k.getString("parentCode"));
    }

    private static boolean inKind(JSONObject k, String code) {
        return code.isEmpty() || code.equals(k.getString("code")) || code.equals(k.getString("parentCode"));
    }

    private static List<JSONObject> countryList() {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : countries.values()) l.add(m("code", c.getString("code"), "name", c.getString("name")));
        return l;
    }

    /** Upcoming auctions soonest first, then past ones latest first. */
    private static List<JSONObject> sortedAuctions() {
        final long now = System.currentTimeMillis();
        List<JSONObject> l = new ArrayList<>(auctions.values());
        l.sort((x, y) -> {
            long a = start.get(x.getString("id")), b = start.get(y.getString("id"));
            return (a > now) != (b > now) ? (a > now ? -1 : 1) : Long.compare(a > now ? a : -a, b > now ? b : -b);
        });
        return l;
    }

    private static List<JSONObject> sortedLots() {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject a : sortedAuctions()) l.addAll(lotsOf(a.getString("id")));
        return l;
    }

    static List<JSONObject> lotsOf(String auctionId) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject lot : lots.values()) if (lot.getString("auction").equals(auctionId)) l.add(lot);
        return l;
    }

    private static int followers(JSONObject lot) {
        int n = lot.getIntValue("attention");
        for (User x : users.values()) if (x.lots.contains(lot.getString("id"))) n++;
        return n;
    }

    static JSONObject share(String title, String content, String color, String url) {
        return m("shareTitle", title, "shareContent", content, "shareImgUrl", img(color, 120, 120), "shareUrl", url);
    }

    static JSONObject auction(JSONObject a, User u) {
        String id = a.getString("id");
        return m("id", id, "auctionId", id, "name", a.getString("name"), "auctionThumPic", img(a.getString("color"), 300, 200),
                "auctionCompany", houseOf(a).getString("name"), "auctionRoomId", a.getString("house"), "startTime", startTime(id),
                "address", a.getString("address"), "isAttention", u != null && u.auctionsFollowed.contains(id) ? "1" : "0",
                "numberOfItems", lotsOf(id).size(), "shareMess", share(a.getString("name"), houseOf(a).getString("name") + " " + startTime(id) + " 开拍",
                        a.getString("color"), StubServer.BASE + "/share/auction/" + id));
    }

    /** The GoodsBean of a lot; the full form adds pictures, description, countdown, current bid and the user's open bid. */
    static JSONObject goods(JSONObject lot, User u, boolean full) {
        String id = lot.getString("id"), col = lot.getString("color");
        int w = lot.getIntValue("w"), h = lot.getIntValue("h");
        JSONObject a = auctionOf(lot), house = houseOf(a);
        JSONObject g = m("id", id, "goodsId", id, "lotNum", lot.getString("lotNum"), "goodsName", lot.getString("name"), "goodsEngName", lot.getString("name"),
                "thumbnailUrl", img(col, w / 2, h / 2), "picUrl", img(col, w, h), "imgWidth", w / 2, "imgHigh", h / 2, "priceUnit", unit(lot),
                "startPrice", lot.getIntValue("startPrice"), "estimateMin", lot.getIntValue("estimateMin"), "estimateMax", lot.getIntValue("estimateMax"),
                "startTime", startTime(a.getString("id")), "isAttention", u != null && u.lots.contains(id) ? "1" : "0",
                "auctionId", a.getString("id"), "auctionName", a.getString("name"), "auctionRoomId", house.getString("id"),
                "auctionRoomName", house.getString("name"), "address", a.getString("address"), "kindType", lot.getString("kind"),
                "kindTypeName", kinds.get(lot.getString("kind")).getString("name"), "exchangeRate", rate(lot));
        if (!full) return g;
        List<JSONObject> pics = new ArrayList<>();
        for (String c : new String[]{col, "d5d8dc"}) pics.add(m("bigPicUrl", img(c, w, h), "smallPicUrl", img(c, w / 4, h / 4)));
        int top = OrderApi.topBid(lot, null);
        Order mine = u == null ? null : OrderApi.openBid(u, id);
        g.putAll(m("picList", pics, "goodsDesc", lot.getString("desc"), "goodsNameCh", "", "goodsDescCh", "", "goodsAttentionSize", followers(lot),
                "duration", String.valueOf(Math.max(0, msLeft(lot))), "startPriceMax", top > 0 ? String.valueOf(top) : "",
                "orderId", mine == null ? "" : mine.id, "shareMess", share("Lot " + lot.getString("lotNum") + " " + lot.getString("name"),
                        a.getString("name") + " · " + unit(lot) + lot.getIntValue("startPrice") + " 起拍", col, StubServer.BASE + "/share/goods/" + id)));
        return g;
    }

    /** The goods part of the bid screens: startPriceMax is the lowest bid this user may place now. */
    private static JSONObject bidGoods(JSONObject lot, User u) {
        JSONObject g = goods(lot, u, false);
        g.put("startPriceMax", String.valueOf(OrderApi.minBid(lot, u)));
        return g;
    }
}
