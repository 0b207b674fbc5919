// Part of the backend stand-in (see BackendServer): the plans on sale (VIP, lights, coins), their orders
// and pay orders, the wallet and its withdrawals, and the lights with their exposure. Nothing is ever
// paid: the pay gateway makes pay orders and no payment confirms them.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class WalletApi {
    /** How long one light keeps a profile exposed. */
    static final long EXPOSURE_MS = 30 * 60 * 1000;
    /** The fee taken from each withdrawal. */
    static final double FEE_RATE = 0.02;

    /** The catalogue: goods type "10" VIP (months), "20" lights (count), "30" coins (count). */
    private static final List<Map<String, Object>> PLANS = Arrays.asList(
            plan(101, "10", "1个月VIP", 30, 30, "1"),
            plan(102, "10", "3个月VIP", 90, 78, "3"),
            plan(103, "10", "12个月VIP", 360, 268, "12"),
            plan(201, "20", "1次点亮", 10, 10, "1"),
            plan(202, "20", "5次点亮", 50, 45, "5"),
            plan(203, "20", "10次点亮", 100, 80, "10"),
            plan(301, "30", "60M币", 6, 6, "60"),
            plan(302, "30", "300M币", 30, 30, "300"),
            plan(303, "30", "680M币", 68, 60, "680"),
            plan(304, "30", "1280M币", 128, 108, "1280"));

    /** The pages shown above the plans: "title,content". */
    private static final Map<String, List<String>> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put("10", Arrays.asList("尊贵标识,专属VIP标识彰显身份", "无限喜欢,每天喜欢次数不限", "优先推荐,资料优先展示给更多人"));
        PAGES.put("20", Arrays.asList("点亮曝光,点亮后资料优先展示30分钟", "更多关注,让更多人看到你"));
    }

    private static Map<String, Object> plan(int id, String type, String name, double price, double salePrice, String amount) {
        Map<String, Object> plan = new LinkedHashMap<>();
        plan.put("id", id);
        plan.put("vipType", type);
        plan.put("vipName", name);
        plan.put("vipPrice", price);
        plan.put("vipSalePrice", salePrice);
        plan.put("10".equals(type) ? "vipDuration" : "vipCount", amount);
        return plan;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static void register(BackendServer server) {
        State state = server.state;
        server.route("getVipAndLightList", r -> {
            List<Map<String, Object>> plans = new ArrayList<>();
            for (Map<String, Object> plan : PLANS) {
                if (plan.get("vipType").equals(r.str("vipType"))) {
                    plans.add(plan);
                }
            }
            List<Map<String, Object>> commons = new ArrayList<>();
            for (String page : PAGES.getOrDefault(r.str("vipType"), Collections.emptyList())) {
                Map<String, Object> common = new LinkedHashMap<>();
                common.put("id", commons.size() + 1);
                common.put("vipDescribe", page);
                common.put("vipShowPhoto", "");
                commons.add(common);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("commons", commons);
            data.put("vipInfos", plans);
            return BackendServer.ok(data);
        });
        server.route("getWalletBalance", r -> {
            double balance = state.wallets.getOrDefault(r.ownUserId(), 0.0);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("walletBalance", balance);
            data.put("walletCheckoutStatus", balance > 0 ? 1 : 0);
            return BackendServer.ok(data);
        });
        server.route("getCashWithdrawalRule", r -> {
            Map<String, Object> account = new LinkedHashMap<>();
            account.put("paramName", "cashAccountType");
            account.put("paramValue", "1");
            Map<String, Object> rate = new LinkedHashMap<>();
            rate.put("paramName", "cashServiceRate");
            rate.put("paramValue", String.valueOf(FEE_RATE));
            return BackendServer.ok(Arrays.asList(account, rate));
        });
        server.route("withdrawWalletMoney", r -> {
            long userId = r.ownUserId();
            double amount = r.num("cashAmount");
            double balance = state.wallets.getOrDefault(userId, 0.0);
            double fee = amount * FEE_RATE;
            if (amount <= 0) {
                return BackendServer.fail("5000", "提现金额应大于0元");
            }
            if (amount > balance) {
                return BackendServer.fail("5000", "余额不足，当前可提现" + balance + "元");
            }
            if (Math.abs(r.num("cashServiceCharge") - fee) > 0.01 || Math.abs(r.num("cashActualSum") - (amount - fee)) > 0.01) {
                return BackendServer.fail("5000", "手续费应为" + fee + "元");
            }
            state.wallets.put(userId, balance - amount);
            return BackendServer.ok(null);
        });
        server.route("createVipOrder", r -> {
            for (Map<String, Object> plan : PLANS) {
                if (plan.get("vipType").equals(r.str("goodsType")) && plan.get("id").toString().equals(r.str("goodsId"))) {
                    Map<String, Object> order = new LinkedHashMap<>(r.params);
                    order.put("orderCode", String.format("VO%06d", state.orders.size() + 1));
                    order.put("orderSum", plan.get("vipSalePrice"));
                    order.put("orderStatus", "0");
                    state.orders.put(order.get("orderCode").toString(), order);
                    return BackendServer.ok(order);
                }
            }
            return BackendServer.fail("1004", "商品不存在");
        });
        // Unlike the order string Alipay's app payment takes, which is signed and carries app_id,
        // method, sign and more, with these three fields inside biz_content, this one only joins
        // the three fields and is not signed.
        server.route("createAlipayOrder", r -> payOrder(state, r,
                "out_trade_no=" + r.str("orderCode") + "&total_amount=" + r.str("amount") + "&subject=" + r.str("subject")));
        server.route("createWechatOrder", r -> {
            // WeChat Pay's app payment parameters also hold a sign field beside these six, and its
            // prepay id comes from WeChat's unified order, while here the prepay id is the order
            // code with "wx" put before it and nothing is signed.
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("appid", "wxstandin");
            params.put("partnerid", "1900000109");
            params.put("prepayid", "wx" + r.str("orderCode"));
            params.put("package", "Sign=WXPay");
            params.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            return payOrder(state, r, params);
        });
        server.route("getLightCount", r -> {
            long userId = r.ownUserId();
            long[] exposure = state.exposures.get(userId);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("exposureCount", state.lights.getOrDefault(userId, 0));
            data.put("exposureStatus", exposure != null && exposure[1] > System.currentTimeMillis() ? "1" : "0");
            if (exposure != null) {
                data.put("startTime", time(exposure[0]));
                data.put("endTime", time(exposure[1]));
            }
            return BackendServer.ok(data);
        });
        server.route("updateLightCount", r -> {
            long userId = r.ownUserId();
            if (!"1".equals(r.str("exposureStatus"))) {
                state.exposures.remove(userId);
                return BackendServer.ok(null);
            }
            int lights = state.lights.getOrDefault(userId, 0);
            if (lights <= 0) {
                return BackendServer.fail("5000", "点亮次数不足");
            }
            state.lights.put(userId, lights - 1);
            long start = System.currentTimeMillis() / 1000 * 1000;
            state.exposures.put(userId, new long[]{start, start + EXPOSURE_MS});
            return BackendServer.ok(null);
        });
    }

    /**
     * The gateway's answer to a pay order: "SUCCESS" with the pay parameters when the order exists and
     * the amount (in fen) is its sum; the order remembers the channel asked for.
     */
    private static Map<String, Object> payOrder(State state, BackendServer.Request r, Object payParams) {
        Map<String, Object> order = state.orders.get(r.str("orderCode"));
        Map<String, Object> answer = BackendServer.ok(null);
        if (order == null || Math.round((Double) order.get("orderSum") * 100) != (long) r.num("amount")) {
            answer.put("resCode", "FAIL");
            answer.put("errDes", "订单或金额不符");
            return answer;
        }
        order.put("channelId", r.str("channelId"));
        answer.put("resCode", "SUCCESS");
        answer.put("payParams", payParams);
        return answer;
    }
}
