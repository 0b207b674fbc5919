// Part of the backend stand-in (see BackendServer): booking another user's skill at its price, paid
// from the buyer's wallet, and cancelling such an order, which gives the money back.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

class BookingApi {
    static void register(BackendServer server) {
        State state = server.state;
        server.route("createBalanceOrder", r -> {
            Map<String, Object> skill = state.skillsOf((long) r.num("sellerId")).get((int) r.num("goodsId"));
            if (skill == null) {
                return BackendServer.fail("1201", "技能不存在");
            }
            double sum = ((Number) skill.get("skillPrice")).doubleValue() * r.num("buyCount");
            double balance = state.wallets.getOrDefault(r.user.id, 0.0);
            if (sum > balance) {
                return BackendServer.fail("3002", "余额不足");
            }
            state.wallets.put(r.user.id, balance - sum);
            Map<String, Object> order = new LinkedHashMap<>(r.params);
            order.put("orderCode", String.format("SO%06d", state.orders.size() + 1));
            order.put("goodsType", MyApi.GOODS_SKILL);
            order.put("buyerId", r.user.id);
            order.put("orderSum", sum);
            // paid and waiting for the seller (MyApi.SUB_STATUS), with the skill as it was booked
            order.put("orderStatus", "2");
            order.put("skillName", skill.get("skillName"));
            order.put("userSkill", new LinkedHashMap<>(skill));
            state.orders.put(order.get("orderCode").toString(), order);
            return BackendServer.ok(order);
        });
        server.route("cancelOrderById", r -> {
            Map<String, Object> order = state.orders.get(r.str("orderCode"));
            if (order == null || !Long.valueOf(r.user.id).equals(order.get("buyerId"))) {
                return BackendServer.fail("1301", "订单不存在");
            }
            if (!"2".equals(order.get("orderStatus"))) {
                return BackendServer.fail("1302", "订单状态不可更改");
            }
            if ("wallet".equals(order.get("remark"))) {
                state.wallets.merge(r.user.id, (Double) order.get("orderSum"), Double::sum);
            }
            order.put("orderStatus", r.str("orderStatus"));
            return BackendServer.ok(null);
        });
    }
}
