/* Stand-in server: the services of lorrizo and msupportworker: addresses, patients' cards and
 * bound hospitals, support-worker prices, dates and orders. */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static standin.server.AccountServices.fail;
import static standin.server.AccountServices.list;
import static standin.server.AccountServices.ok;
import static standin.server.AccountServices.str;

class AddrServices {

    static void register(StandInServer server) {
        JsonObject seed = server.seed.getAsJsonObject("addr");
        // addresses
        server.on("smarthos.user.pat.express.list", (b, s) -> list(addrs(s)));
        server.on("smarthos.user.pat.express.add", (b, s) -> {
            Map<String, Object> addr = new HashMap<>();
            addr.put("id", "addr" + (int) next(s, "addr.nextId"));
            addr.put("isDefault", addrs(s).isEmpty());
            addr.put("enabled", true);
            addrs(s).add(addr);
            return ok(fill(s, seed, addr, b));
        });
        server.on("smarthos.user.pat.express.update", (b, s) -> {
            Map<String, Object> addr = find(addrs(s), "id", str(b, "id"));
            return addr == null ? fail("地址不存在") : ok(fill(s, seed, addr, b));
        });
        server.on("smarthos.user.pat.express.delete", (b, s) -> {
            Map<String, Object> addr = find(addrs(s), "id", str(b, "id"));
            if (addr == null) return fail("地址不存在");
            addrs(s).remove(addr);
            return ok(null);
        });
        server.on("smarthos.user.pat.express.default", (b, s) -> {
            Map<String, Object> addr = find(addrs(s), "id", str(b, "id"));
            if (addr == null) return fail("地址不存在");
            for (Map<String, Object> a : addrs(s)) a.put("isDefault", a == addr);
            return ok(addr);
        });
        // patients, their cards and hospitals
        server.on("smarthos.user.commpat.list", (b, s) -> list(pats(s, seed)));
        server.on("smarthos.user.commpat.info", (b, s) -> {
            Map<String, Object> pat = find(pats(s, seed), "id", str(b, "patvisitId"));
            return pat == null ? fail("就诊人不存在") : ok(pat);
        });
        server.on("smarthos.user.commpat.card.list", (b, s) -> {
            Map<String, Object> pat = find(pats(s, seed), "id", str(b, "patvisitId"));
            if (pat == null) return fail("就诊人不存在");
            List<Map<String, Object>> cards = new ArrayList<>();
            for (Map<String, Object> r : records(pat)) {
                Map<String, Object> hzxx = new HashMap<>();
                hzxx.put("yyid", r.get("hosId"));
                hzxx.put("yymc", r.get("hosName"));
                hzxx.put("kh", r.get("compatRecord"));
                hzxx.put("hzid", pat.get("patId"));
                cards.add(hzxx);
            }
            return list(cards);
        });
        server.on("smarthos.user.commpat.card.bound", (b, s) -> {
            Map<String, Object> pat = find(pats(s, seed), "id", str(b, "patvisitId"));
            JsonElement hosName = seed.getAsJsonObject("hospitals").get(str(b, "hosId"));
            if (pat == null || hosName == null) return fail("就诊人或医院不存在");
            if (str(b, "medcardno").isEmpty() || find(records(pat), "compatRecord", str(b, "medcardno")) != null) {
                return fail("卡号为空或已绑定");
            }
            Map<String, Object> record = new HashMap<>();
            record.put("compatRecord", str(b, "medcardno"));
            record.put("hosId", str(b, "hosId"));
            record.put("hosName", hosName.getAsString());
            records(pat).add(record);
            pat.put("hosCount", records(pat).size());
            return ok(pat);
        });
        server.on("smarthos.user.commpat.card.unbound", (b, s) -> {
            Map<String, Object> pat = find(pats(s, seed), "id", str(b, "patvisitId"));
            Map<String, Object> record = pat == null ? null : find(records(pat), "compatRecord", str(b, "medcardno"));
            if (record == null || !str(b, "hosId").equals(record.get("hosId"))) return fail("未绑定该卡");
            records(pat).remove(record);
            pat.put("hosCount", records(pat).size());
            return ok(pat);
        });
        server.on("smarthos.user.commpat.card.update", (b, s) -> {
            Map<String, Object> pat = find(pats(s, seed), "patId", str(b, "hzid"));
            Map<String, Object> record = pat == null ? null : find(records(pat), "compatRecord", str(b, "medcardno"));
            if (record == null || str(b, "newCardNo").isEmpty()) return fail("修改医保卡失败");
            // The card check reads base.cards: the record now stands for the patient's medical
            // insurance card (fundtype 1, 医保).
            String idcard = String.valueOf(pat.get("commpatIdcard"));
            List<JsonObject> cards = BaseServices.table(s, "cards");
            cards.removeIf(c -> idcard.equals(str(c, "idcard")) && str(b, "medcardno").equals(str(c, "medcardno")));
            JsonObject card = new JsonObject();
            card.addProperty("idcard", idcard);
            card.addProperty("medcardno", str(b, "medcardno"));
            card.addProperty("medicalCard", str(b, "newCardNo"));
            card.addProperty("fundtype", "1");
            cards.add(card);
            return ok(pat);
        });
        // support workers
        JsonObject support = seed.getAsJsonObject("support");
        server.on("smarthos.support.carer.price", (b, s) -> price(support, b, false));
        server.on("smarthos.support.maternity.price", (b, s) -> price(support, b, true));
        server.on("smarthos.support.start.time", (b, s) -> {
            List<Map<String, Object>> dates = new ArrayList<>();
            Calendar day = Calendar.getInstance();
            for (int i = 0; i < 3; i++) {
                day.add(Calendar.DATE, 1);
                String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
                String show = new SimpleDateFormat("MM月dd日").format(day.getTime());
                List<Map<String, Object>> times = new ArrayList<>();
                for (JsonElement t : support.getAsJsonArray("startTimes")) {
                    Map<String, Object> time = new HashMap<>();
                    time.put("actDate", date + " " + t.getAsString());
                    time.put("showTime", show + " " + t.getAsString());
                    times.add(time);
                }
                Map<String, Object> d = new HashMap<>();
                d.put("showDate", show);
                d.put("timeList", times);
                dates.add(d);
            }
            Map<String, Object> obj = new HashMap<>();
            obj.put("dateList", dates);
            return ok(obj);
        });
        server.on("smarthos.support.expect.date", (b, s) -> {
            List<String> dates = new ArrayList<>();
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, support.get("expectFromDays").getAsInt());
            for (int i = 0; i < 7; i++, day.add(Calendar.DATE, 1)) {
                dates.add(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
            }
            return list(dates);
        });
        server.on("smarthos.support.order.save", (b, s) -> {
            JsonObject service = support.getAsJsonObject("services").getAsJsonObject(str(b, "detailId"));
            boolean maternity = service != null && "2".equals(service.get("serviceTypeValue").getAsString());
            Map<String, Object> price = price(support, b, maternity);
            if (!price.get("code").equals(0)) return price;
            if (!support.getAsJsonObject("patients").has(str(b, "patientId"))) return fail("请选择被护理人");
            Map<String, Object> order = new HashMap<>();
            order.put("id", "so" + (int) next(s, "support.nextId"));
            order.put("serviceName", service.get("serviceName").getAsString());
            order.put("orderStatusName", "待接单");
            order.put("orderPrice", ((Map<?, ?>) price.get("obj")).get("money"));
            order.put("month", b.get("month").getAsInt());
            order.put("serviceTime", str(b, "serviceTime"));
            order.put("expectDateStr", str(b, "expectDateStr"));
            order.put("patientName", support.getAsJsonObject("patients").get(str(b, "patientId")).getAsString());
            order.put("completeAddress", str(b, "completeAddress"));
            order.put("remark", str(b, "remark"));
            orders(s).put((String) order.get("id"), order);
            return ok(order);
        });
        server.on("smarthos.support.order.detail", (b, s) -> {
            Object order = orders(s).get(str(b, "id"));
            return order == null ? fail("订单不存在") : ok(order);
        });
    }

    /** Carers: unit price of the service times months or days; maternity nurses: day price of the star level times days. */
    static Map<String, Object> price(JsonObject support, JsonObject b, boolean maternity) {
        int count = str(b, "month").matches("\\d+") ? Integer.parseInt(str(b, "month")) : 0;
        JsonObject service = support.getAsJsonObject("services").getAsJsonObject(str(b, "detailId"));
        JsonElement unit = maternity ? support.getAsJsonObject("maternityDayPrice").get(str(b, "maternityLevelId"))
                : service == null ? null : service.get("price");
        if (count < 1 || unit == null) return fail("服务时长或服务有误");
        double money = unit.getAsDouble() * count;
        Map<String, Object> obj = new HashMap<>();
        obj.put("money", String.valueOf(money));
        obj.put("changeMoney", String.format("%.2f", money));
        return ok(obj);
    }

    /** Delivery reaches an address that names one of the fences (as the fence check does). */
    static Map<String, Object> fill(StandInServer s, JsonObject seed, Map<String, Object> addr, JsonObject b) {
        String code = str(b, "areaCode");
        JsonObject areas = seed.getAsJsonObject("areas");
        String areaName = "";
        for (String c : new String[]{code.substring(0, 2) + "0000", code.substring(0, 4) + "00", code}) {
            if (areas.has(c) && !areaName.endsWith(areas.get(c).getAsString())) {
                areaName += (areaName.isEmpty() ? "" : "-") + areas.get(c).getAsString();
            }
        }
        addr.put("name", str(b, "name"));
        addr.put("mobile", str(b, "mobile"));
        addr.put("areaCode", code);
        addr.put("areaName", areaName);
        addr.put("address", str(b, "address"));
        boolean delivery = false;
        for (JsonElement fence : s.seed.getAsJsonObject("base").getAsJsonArray("fences")) {
            delivery |= (areaName.replace("-", "") + str(b, "address")).contains(fence.getAsString());
        }
        addr.put("deliveryFlag", delivery);
        return addr;
    }

    static Map<String, Object> find(List<Map<String, Object>> items, String field, String value) {
        for (Map<String, Object> item : items) {
            if (value.equals(String.valueOf(item.get(field)))) return item;
        }
        return null;
    }

    static double next(StandInServer s, String key) {
        double n = (double) s.state.getOrDefault(key, 0d) + 1;
        s.state.put(key, n);
        return n;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> addrs(StandInServer s) {
        return (List<Map<String, Object>>) s.state.computeIfAbsent("addr.list", k -> new ArrayList<Map<String, Object>>());
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> pats(StandInServer s, JsonObject seed) {
        return (List<Map<String, Object>>) s.state.computeIfAbsent("addr.pats",
                k -> new Gson().fromJson(seed.get("pats"), new TypeToken<List<Map<String, Object>>>() {
                }.getType()));
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> records(Map<String, Object> pat) {
        return (List<Map<String, Object>>) pat.computeIfAbsent("userCommonPatRecords", k -> new ArrayList<Map<String, Object>>());
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> orders(StandInServer s) {
        return (Map<String, Object>) s.state.computeIfAbsent("support.orders", k -> new HashMap<String, Object>());
    }
}
