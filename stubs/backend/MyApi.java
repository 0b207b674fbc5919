// Part of the backend stand-in (see BackendServer): the My tab's calls (the skill orders booked with
// BookingApi, as buyer and as seller; binding a phone; logging out) and the login screen's other calls
// (banners, WeChat or email login, pay agreement, push id).
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MyApi {
    /** The goods type of a booked skill. */
    static final String GOODS_SKILL = "1000";
    /**
     * The seller's state of an order (orderSubStatus) for the buyer's (orderStatus): paid and new,
     * under way, completed, rated, refused, cancelled.
     */
    static final Map<String, String> SUB_STATUS = new HashMap<>();
    /** The banners the login screen may show (their titles; no pictures), by banner type. */
    private static final Map<String, List<String>> BANNERS = new HashMap<>();

    static {
        String[][] pairs = {{"2", "0"}, {"3", "1"}, {"4", "2"}, {"5", "3"}, {"6", "4"}, {"8", "5"}};
        for (String[] pair : pairs) {
            SUB_STATUS.put(pair[0], pair[1]);
        }
        BANNERS.put("home", Arrays.asList("遇见对的人", "真实资料 安心交友"));
    }

    static void register(BackendServer server) {
        State state = server.state;
        server.openRoute("getLoginBanner", r -> {
            List<Map<String, Object>> banners = new ArrayList<>();
            for (String title : BANNERS.getOrDefault(r.str("bannerType"), Collections.emptyList())) {
                Map<String, Object> banner = new LinkedHashMap<>();
                banner.put("id", banners.size() + 1);
                banner.put("bannerTitle", title);
                banner.put("bannerPhoto", "");
                banners.add(banner);
            }
            return BackendServer.ok(banners);
        });
        // WeChat's ids or an email: the account they belong to, made on first sight
        server.openRoute("loginByThird", r -> {
            State.User user;
            if (!r.str("wechartOpenID").isEmpty()) {
                user = state.loginBy("wechartOpenid", r.str("wechartOpenID"));
            } else if (r.str("email").contains("@")) {
                user = state.loginBy("email", r.str("email"));
            } else {
                return BackendServer.fail("1001", "账号为空");
            }
            return BackendServer.ok(AccountApi.session(user));
        });
        // A pay agreement is billing, which is not rebuilt: no user has signed one.
        server.route("signPay", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userId", String.valueOf(r.user.id));
            data.put("signStatus", "0");
            return BackendServer.ok(data);
        });
        server.route("saveJpush", r -> {
            state.pushIds.put(r.user.id, r.str("registrationId"));
            return BackendServer.ok(null);
        });
        server.route("bindPhone", r -> {
            String phone = r.str("phone");
            if (!AccountApi.codeSent(state, r, phone)) {
                return BackendServer.fail("1002", "验证码错误");
            }
            State.User owner = state.userByPhone(phone);
            if (owner != null && owner != r.user) {
                return BackendServer.fail("1005", "该手机号已绑定其他账号");
            }
            state.codes.remove(phone);
            r.user.phone = phone;
            r.user.profile.put("mobile", phone);
            return BackendServer.ok(null);
        });
        server.route("logout", r -> {
            r.user.token = null;
            return BackendServer.ok(null);
        });
        server.route("getOrderListByType", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> order : state.orders.values()) {
                Map<String, Object> shown = ofUser(order, r.user, party(r)) ? shown(state, order) : null;
                if (shown != null && filter(r, shown, "orderStatus") && filter(r, shown, "orderSubStatus")) {
                    list.add(0, shown);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return BackendServer.ok(data);
        });
        server.route("getOrderDetailById", r -> {
            Map<String, Object> order = state.orders.get(r.str("orderCode"));
            return order == null || !ofUser(order, r.user, party(r))
                    ? BackendServer.fail("1301", "订单不存在") : BackendServer.ok(shown(state, order));
        });
        // The seller accepts (3) or refuses (6) a new order; a refused order's sum goes back to the buyer.
        server.route("sellerUpdateOrderStatusById", r -> {
            String to = r.str("orderStatus");
            if (!"3".equals(to) && !"6".equals(to)) {
                return BackendServer.fail("1302", "订单状态不可更改");
            }
            Map<String, Object> answer = step(state, r, "sellerId", "2", to);
            Map<String, Object> order = state.orders.get(r.str("orderCode"));
            if ("6".equals(to) && "0000".equals(answer.get("code"))) {
                state.wallets.merge((long) new BackendServer.Request(order, null).num("buyerId"), (Double) order.get("orderSum"), Double::sum);
            }
            return answer;
        });
        // The buyer completes an order under way.
        server.route("buyerUpdateOrderStatusById", r -> "4".equals(r.str("orderStatus"))
                ? step(state, r, "buyerId", "3", "4") : BackendServer.fail("1302", "订单状态不可更改"));
        // The buyer rates a completed order, from 1 to 5.
        server.route("commentByOrderCode", r -> {
            double score = r.num("orderTotalScore");
            if (score < 1 || score > 5) {
                return BackendServer.fail("1303", "评分应在1到5之间");
            }
            Map<String, Object> answer = step(state, r, "buyerId", "4", "5");
            if ("0000".equals(answer.get("code"))) {
                state.orders.get(r.str("orderCode")).put("orderTotalScore", score);
            }
            return answer;
        });
    }

    /**
     * An order as the lists show it: its keys as text, the seller's state of it, and both parties'
     * names and faces.
     */
    private static Map<String, Object> shown(State state, Map<String, Object> order) {
        BackendServer.Request keys = new BackendServer.Request(order, null);
        Map<String, Object> shown = new LinkedHashMap<>(order);
        for (String key : new String[]{"goodsType", "buyerId", "sellerId", "buyCount"}) {
            shown.put(key, keys.str(key));
        }
        shown.put("orderSubStatus", SUB_STATUS.get(keys.str("orderStatus")));
        shown.put("seller", state.users.get((long) keys.num("sellerId")).profile);
        shown.put("buyer", state.users.get((long) keys.num("buyerId")).profile);
        return shown;
    }

    /** Whether the order has the state the request asks for, if it asks for one. */
    private static boolean filter(BackendServer.Request r, Map<String, Object> shown, String key) {
        return r.str(key).isEmpty() || r.str(key).equals(shown.get(key));
    }

    /** The orders' party the request's order mode names: "1" the seller, else the buyer. */
    private static String party(BackendServer.Request r) {
        return "1".equals(r.str("orderMode")) ? "sellerId" : "buyerId";
    }

    /** Whether the order is a skill order with the user as the party ("sellerId" or "buyerId"). */
    private static boolean ofUser(Map<String, Object> order, State.User user, String party) {
        return GOODS_SKILL.equals(order.get("goodsType"))
                && String.valueOf(user.id).equals(new BackendServer.Request(order, null).str(party));
    }

    /** Moves the user's order, as its seller or buyer (party), from one state to the next. */
    private static Map<String, Object> step(State state, BackendServer.Request r, String party, String from, String to) {
        Map<String, Object> order = state.orders.get(r.str("orderCode"));
        if (order == null || !ofUser(order, r.user, party)) {
            return BackendServer.fail("1301", "订单不存在");
        }
        if (!from.equals(order.get("orderStatus"))) {
            return BackendServer.fail("1302", "订单状态不可更改");
        }
        order.put("orderStatus", to);
        return BackendServer.ok(null);
    }
}
