/* Stand-in server: the services of mhos orders and referrals; mroom consult room. */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.server.AccountServices.fail;
import static standin.server.AccountServices.list;
import static standin.server.AccountServices.ok;
import static standin.server.AccountServices.str;
import static standin.server.AddrServices.find;

class HosServices {

    static void register(StandInServer server) {
        // Registration orders, the user's own: unpaid ones run out at their deadline, kept from the seed's remainTime.
        server.on("smarthos.yygh.apiOrderService.orderList", (b, s) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> o : rows(s, "orders")) {
                if (!str(b, "id").equals(o.get("userId")) || !matches(b, "orderid", o.get("id")) || !matches(b, "orgid", o.get("orgid"))) continue;
                Map<String, Object> copy = new LinkedHashMap<>(o);
                long left = ((Number) o.get("deadline")).longValue() - System.currentTimeMillis();
                copy.remove("deadline");
                copy.put("remainTime", String.valueOf(Math.max(0, left / 1000)));
                list.add(copy);
            }
            return list(list);
        });
        for (String cancel : new String[]{"cancelOrder", "cancelDayOrder"}) {
            server.on("smarthos.yygh.apiOrderService." + cancel, (b, s) -> {
                Map<String, Object> o = find(rows(s, "orders"), "id", str(b, "orderid"));
                if (o == null) return fail("订单不存在");
                String state = (String) o.get("orderState");
                if (!"0".equals(state) && !"1".equals(state)) return fail("该订单不能取消");
                o.put("orderState", "4");
                return ok(o.get("id"));
            });
        }
        server.on("smarthos.yygh.apiOrderService.cancelPayOrder", (b, s) -> {
            Map<String, Object> o = find(rows(s, "orders"), "id", str(b, "orderid"));
            return o == null ? fail("订单不存在") : ok(o.get("id"));
        });
        server.on("smarthos.yygh.apiOrderService.updateOrder", (b, s) -> {
            Map<String, Object> o = find(rows(s, "orders"), "id", str(b, "orderid"));
            return o == null ? fail("订单不存在") : ok(o.get("id"));
        });
        // Payment data for an unpaid order; the payment itself stays with the pay stand-ins.
        server.on("smarthos.yygh.ApiyGHpaymentService.ghPayment", (b, s) -> {
            Map<String, Object> o = find(rows(s, "orders"), "id", str(b, "ddid"));
            if (o == null || !"0".equals(o.get("orderState"))) return fail("订单不可支付");
            String fee = String.valueOf(o.get("regfee"));
            if ("2".equals(str(b, "paymode"))) {
                // The WeChat fields are made up here: sign is "sign-" plus the order id and
                // prepayid is "wx" plus the id. In WeChat Pay, the prepay id is issued by WeChat's
                // order API, and sign is a signature computed over the request fields.
                Map<String, String> wx = new LinkedHashMap<>();
                wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.put("sign", "sign-" + o.get("id"));
                wx.put("prepayid", "wx" + o.get("id"));
                wx.put("nonceStr", Long.toHexString(System.nanoTime()));
                return ok(new Gson().toJson(wx));
            }
            // The Alipay string carries only out_trade_no and total_amount as plain pairs. A real
            // Alipay app order string also holds the app's parameters and a signature over them.
            return ok("out_trade_no=" + o.get("id") + "&total_amount=" + fee);
        });
        server.on("smarthos.system.service.phone", (b, s) -> ok(hos(s).get("servicePhone").getAsString()));
        // The user's referrals and the hospital's doctors.
        server.on("smarthos.yygh.referral.records.list", (b, s) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> r : rows(s, "referrals")) {
                if (str(b, "id").equals(r.get("userId"))) list.add(r);
            }
            return list(list);
        });
        server.on("smarthos.yygh.ApiDoctorService.pblist", (b, s) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> d : rows(s, "doctors")) {
                if (matches(b, "deptId", d.get("deptId"))) list.add(d);
            }
            return list(list);
        });
        server.on("smarthos.yygh.ApiDoctorService.yspbinfo", (b, s) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> d : rows(s, "schedules")) {
                if (matches(b, "docId", d.get("docId"))) list.add(d);
            }
            return list(list);
        });
        // The patient's past registrations (online clinic orders).
        server.on("smarthos.yygh.apiOrderService.getHisOrder", (b, s) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> o : rows(s, "hisOrders")) {
                if (str(b, "patientid").equals(o.get("hzid"))) list.add(o);
            }
            return list(list);
        });
        // Proxy persons (代开药人), per patient; the seed's ones belong to every patient.
        server.on("smarthos.user.substitute.medicine.list", (b, s) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : rows(s, "drugPersons")) {
                Object pat = p.get("userCommonPatId");
                if (pat == null || pat.equals(str(b, "userCommonPatId"))) list.add(p);
            }
            return list(list);
        });
        server.on("smarthos.user.substitute.medicine.add", (b, s) -> {
            if (str(b, "name").isEmpty() || str(b, "idcard").isEmpty()) return fail("请填写代开药人信息");
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("id", "DP" + (rows(s, "drugPersons").size() + 1));
            for (String k : new String[]{"name", "idcard", "mobile", "userCommonPatId"}) p.put(k, str(b, k));
            rows(s, "drugPersons").add(p);
            return ok(p.get("id"));
        });
        server.on("smarthos.user.substitute.medicine.tips", (b, s) -> ok(hos(s).get("drugPersonTips").getAsString()));
        server.on("smarthos.user.substitute.medicine.isopen", (b, s) -> {
            Map<String, Object> obj = new HashMap<>();
            obj.put("isOpen", s.state.getOrDefault("hos.isOpen", hos(s).get("isOpen").getAsString()));
            return ok(obj);
        });
        // The delivery address of a refill, kept under a new id.
        server.on("smarthos.yygh.express.address.add", (b, s) -> {
            if (str(b, "shippingAddress").isEmpty()) return fail("请选择地址");
            List<Map<String, Object>> list = rows(s, "express");
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("id", "EX" + (list.size() + 1));
            for (String k : new String[]{"shippingName", "shippingMobile", "shippingAddress", "patid"}) e.put(k, str(b, k));
            list.add(e);
            return ok(e);
        });
        server.on("smarthos.yygh.apiOrderService.enterVideo", (b, s) -> {
            if (str(b, "id").isEmpty()) return fail("挂号id为空");
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("id", str(b, "id"));
            v.put("roomId", String.valueOf(Math.abs(str(b, "id").hashCode()) % 100000));
            return ok(v);
        });
    }

    private static JsonObject hos(StandInServer s) {
        return s.seed.getAsJsonObject("hos");
    }

    /** The rows kept under hos.key, copied from the seed on first use. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> rows(StandInServer s, String key) {
        return (List<Map<String, Object>>) s.state.computeIfAbsent("hos." + key, k -> {
            JsonElement seed = hos(s).get(key);
            List<Map<String, Object>> list = seed == null ? new ArrayList<>()
                    : new Gson().fromJson(seed, new TypeToken<List<LinkedHashMap<String, Object>>>() { }.getType());
            if ("orders".equals(key)) {
                for (Map<String, Object> o : list) {
                    long remain = Long.parseLong(String.valueOf(o.getOrDefault("remainTime", "0")));
                    o.put("deadline", System.currentTimeMillis() + remain * 1000);
                }
            }
            return list;
        });
    }

    /** True when the request leaves field empty or gives this value. */
    private static boolean matches(JsonObject body, String field, Object value) {
        String want = str(body, field);
        return want.isEmpty() || want.equals(value);
    }
}
