/* Stand-in server: the services of dranodor home nursing. */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class NurseServices {

    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    static void register(StandInServer server) {
        server.on("smarthos.home.classification.list", (b, s) -> {
            JsonObject r = ok();
            r.add("obj", seed(s).get("switch"));
            r.add("list", seed(s).get("classifications"));
            return r;
        });
        server.on("smarthos.home.area.list", (b, s) -> ok("obj", seed(s).get("areas")));
        server.on("smarthos.home.service.time", (b, s) -> serviceTimes(s));
        server.on("smarthos.home.address.list", (b, s) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : userList(s, "addresses", str(b, "loginUserId"))) list.add(addressView(s, e.getAsJsonObject()));
            return ok("list", list);
        });
        server.on("smarthos.home.address.save.v1", (b, s) -> saveAddress(s, b, null));
        server.on("smarthos.home.address.update.v1", (b, s) -> saveAddress(s, b, str(b, "addressId")));
        server.on("smarthos.home.address.delete", (b, s) -> {
            JsonArray all = all(s, "addresses");
            JsonObject a = byId(all, str(b, "addressId"));
            if (a == null) return fail("地址不存在");
            all.remove(a);
            return ok();
        });
        server.on("smarthos.home.patient.list", (b, s) -> ok("list", userList(s, "patients", str(b, "loginUserId"))));
        server.on("smarthos.home.patient.save", (b, s) -> savePatient(s, b, null));
        server.on("smarthos.home.patient.update", (b, s) -> savePatient(s, b, str(b, "patientId")));
        server.on("smarthos.home.patient.relation.bind", (b, s) -> {
            JsonObject p = byId(all(s, "patients"), str(b, "patientId"));
            if (p == null) return fail("患者不存在");
            p.addProperty("dictionariesName", "本人");
            return ok();
        });
        server.on("smarthos.home.meal.list", (b, s) -> {
            String detailId = str(b, "classificationDetailId");
            if (detail(s, detailId) == null) return fail("服务不存在");
            JsonObject obj = new JsonObject();
            obj.addProperty("id", detailId);
            JsonObject meal = seed(s).getAsJsonObject("meals").getAsJsonObject(detailId);
            obj.addProperty("amout", meal.get("max").getAsInt());
            obj.addProperty("defaultValue", meal.get("defaultValue").getAsInt());
            JsonArray counts = new JsonArray();
            for (int i = 1; i <= meal.get("max").getAsInt(); i++) {
                JsonObject c = new JsonObject();
                c.addProperty("count", i);
                c.addProperty("actualPriceChange", money(mealPrice(s, detailId, i)));
                c.addProperty("originalPriceChange", money(unitPrice(s, detailId) * i));
                c.addProperty("discountPriceChange", money(unitPrice(s, detailId) * i - mealPrice(s, detailId, i)));
                counts.add(c);
            }
            obj.add("homeMealVolList", counts);
            return ok("obj", obj);
        });
        server.on("smarthos.home.consumables.list", (b, s) -> {
            if (detail(s, str(b, "detailId")) == null) return fail("服务不存在");
            JsonObject tools = seed(s).getAsJsonObject("tools");
            JsonObject basic = new JsonObject();
            basic.addProperty("isShow", "1");
            basic.addProperty("totalMoney", money(sum(tools.getAsJsonArray("basic"), null)));
            basic.add("availablehomeConsumablesList", tools.get("basic"));
            JsonObject optional = new JsonObject();
            optional.addProperty("isShow", "1");
            optional.add("canChooseHomeConsumablesList", tools.get("optional"));
            JsonObject obj = new JsonObject();
            obj.add("availableConsumablesVo", basic);
            obj.add("canChooseConsumablesVo", optional);
            obj.add("homeClassificationTransportVo", tools.get("transport"));
            return ok("obj", obj);
        });
        server.on("smarthos.home.order.save", (b, s) -> saveOrder(s, b));
        server.on("smarthos.home.order.list", (b, s) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : all(s, "orders")) {
                JsonObject o = e.getAsJsonObject();
                if (!o.get("loginUserId").getAsString().equals(str(b, "loginUserId"))) continue;
                JsonObject parent = new JsonObject();
                parent.addProperty("id", o.get("id").getAsString());
                parent.addProperty("serviceName", o.get("serviceName").getAsString());
                JsonArray details = new JsonArray();
                details.add(o);
                parent.add("homeOrderDetailVoList", details);
                list.add(parent);
            }
            return ok("list", list);
        });
        server.on("smarthos.home.order.delete", (b, s) -> {
            JsonObject o = byId(all(s, "orders"), str(b, "id"));
            if (o == null) return fail("订单不存在");
            all(s, "orders").remove(o);
            return ok();
        });
        server.on("smarthos.home.order.again", (b, s) -> {
            JsonObject o = byId(all(s, "orders"), str(b, "detailId"));
            if (o == null) return fail("订单不存在");
            if (byId(all(s, "addresses"), str(b, "addressId")) == null) return fail("地址不存在");
            JsonObject copy = o.deepCopy();
            copy.addProperty("id", nextId(s, "o"));
            copy.addProperty("status", 0);
            copy.addProperty("statusName", "待支付");
            copy.addProperty("addressId", str(b, "addressId"));
            copy.addProperty("serviceAddress", str(b, "serviceAddress"));
            copy.addProperty("doorDate", str(b, "doorDate"));
            all(s, "orders").add(copy);
            return ok();
        });
        server.on("smarthos.home.order.pay", (b, s) -> {
            String id = str(b, "orderId"), provider = str(b, "payProvider");
            JsonObject o = byId(all(s, "orders"), id);
            if (id == null) {
                String refused = hospitalPayRefused(s, b);
                if (refused != null) return fail(refused);
                id = str(b, "orderNumber");
            } else if (o == null || o.get("status").getAsInt() != 0) {
                return fail("当前订单不能支付");
            }
            if ("free".equals(provider)) {
                if (o == null || Double.parseDouble(o.get("actualPayableChange").getAsString()) > 0) return fail("该订单不能免费支付");
                o.addProperty("status", 1);
                o.addProperty("statusName", "待服务");
                return ok("obj", new JsonPrimitive(""));
            }
            return ok("obj", new JsonPrimitive(payInfo(provider, id, o == null ? "&code=" + str(b, "code") : "&totalFee=" + o.get("actualPayableChange").getAsString())));
        });
        server.on("smarthos.home.evaluate.list", (b, s) -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : all(s, "evaluations"))
                if (e.getAsJsonObject().get("detailId").getAsString().equals(str(b, "classificationDetailId"))) mine.add(e);
            int page = b.has("pageNum") ? b.get("pageNum").getAsInt() : 1;
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * 10; i < Math.min(page * 10, mine.size()); i++) data.add(mine.get(i));
            JsonObject obj = new JsonObject();
            obj.addProperty("lastPage", page * 10 >= mine.size());
            obj.add("dataList", data);
            return ok("obj", obj);
        });
        server.on("smarthos.home.evaluate.tag.list", (b, s) -> ok("list", seed(s).get("tags")));
        server.on("smarthos.home.evaluate.save", (b, s) -> {
            JsonObject o = byId(all(s, "orders"), str(b, "orderId"));
            if (o == null) return fail("订单不存在");
            if (str(b, "content") == null || str(b, "content").isEmpty()) return fail("请输入评价内容");
            StringBuilder tags = new StringBuilder();
            if (b.get("tagIds") != null && b.get("tagIds").isJsonArray())
                for (JsonElement t : b.getAsJsonArray("tagIds")) {
                    JsonObject tag = byId(seed(s).getAsJsonArray("tags"), t.getAsString());
                    if (tag != null) tags.append(tags.length() > 0 ? " " : "").append(tag.get("name").getAsString());
                }
            JsonObject e = new JsonObject();
            e.addProperty("detailId", o.get("detailId").getAsString());
            e.addProperty("patientName", o.get("patientName").getAsString());
            e.addProperty("content", str(b, "content"));
            e.addProperty("tags", tags.toString());
            e.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Calendar.getInstance().getTime()));
            all(s, "evaluations").add(e);
            o.addProperty("status", 4);
            o.addProperty("statusName", "已评价");
            return ok();
        });
        server.on("smarthos.home.pneumonia.question.list", (b, s) -> {
            JsonObject obj = new JsonObject();
            obj.add("questions", seed(s).get("questions"));
            return ok("obj", obj);
        });
        server.on("smarthos.home.pneumonia.switch", (b, s) -> {
            JsonObject obj = new JsonObject();
            JsonObject d = detail(s, str(b, "classificationDetailId"));
            obj.addProperty("pneumoniaSwitch", d != null && d.has("pneumoniaSwitch") ? d.get("pneumoniaSwitch").getAsString() : "1");
            obj.addProperty("pneumoniaTitle", d != null && d.has("pneumoniaTitle") ? d.get("pneumoniaTitle").getAsString() : "肺炎流行病学问卷");
            return ok("obj", obj);
        });
        server.on("smarthos.home.epidemic.info", (b, s) -> ok("obj", seed(s).get("epidemic")));
        server.on("smarthos.home.service.protocal", (b, s) -> ok("obj", seed(s).get("protocol")));
        server.on("smarthos.home.reward.doc.nurse.money.get", (b, s) -> ok("obj", seed(s).get("reward")));
        server.on("smarthos.examination.report.servicetime", (b, s) -> ok("list", seed(s).get("examinationTimes")));
    }

    /**
     * A hospital pay names a live pay code of its order. An order settled by a scan (its code has an
     * expid) names that scan's record, expid, qrcode and readypaynum and takes no coupon; any other
     * takes only an unused coupon that its amount reaches, unless its code has one already.
     */
    private static String hospitalPayRefused(StandInServer s, JsonObject b) {
        JsonObject code = PayServices.payCodes(s).get(String.valueOf(str(b, "code")));
        if (code == null || !code.get("orderNumber").getAsString().equals(str(b, "orderNumber"))) return "缴费码错误或已失效";
        String couponId = str(b, "couponId");
        if (code.has("expid")) {
            boolean same = couponId == null && str(code, "readypaynum").equals(str(b, "readyPayNum"));
            for (String k : new String[]{"compatRecord", "expid", "qrcode"}) same &= str(code, k).equals(str(b, k));
            return same ? null : "医保凭证不符";
        }
        if (couponId == null) return null;
        for (JsonObject c : BaseServices.table(s, "coupons")) {
            if (couponId.equals(str(c, "id")) && "0".equals(str(c, "couponStatus")) && !"1".equals(str(code, "couponFlag"))
                    && c.get("fullMoney").getAsDouble() <= code.get("actualPayable").getAsDouble() * 100) return null;
        }
        return "优惠券不可用";
    }

    /** What the app hands the billing SDK: WeChat's pay request as JSON, else Alipay's order string. */
    static String payInfo(String provider, String id, String order) {
        // The Alipay-style string is just the order number plus the passed suffix, with no
        // signature. A real Alipay app order string is signed.
        if (!"wx".equals(provider)) return "orderNumber=" + id + order;
        // The WeChat fields are all derived from the id: sign is "sign-" plus the id, prepayid is
        // "prepay-" plus the id, and nonceStr is "n-" plus the id. In WeChat Pay, the prepay id
        // comes from WeChat's order API, the nonce is random, and sign is a signature over the
        // fields.
        JsonObject wx = new JsonObject();
        wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.addProperty("sign", "sign-" + id);
        wx.addProperty("prepayid", "prepay-" + id);
        wx.addProperty("nonceStr", "n-" + id);
        return wx.toString();
    }

    private static JsonObject serviceTimes(StandInServer s) {
        JsonArray dates = new JsonArray();
        Calendar day = Calendar.getInstance();
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        for (int i = 0; i < 7; i++) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            String date = ymd.format(day.getTime());
            JsonObject d = new JsonObject();
            d.addProperty("dateName", WEEK[day.get(Calendar.DAY_OF_WEEK) - 1]);
            d.addProperty("date", date.substring(5));
            JsonArray times = new JsonArray();
            for (JsonElement e : seed(s).getAsJsonArray("slots")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("actDate", date + " " + t.get("showTime").getAsString().substring(0, 5));
                times.add(t);
            }
            d.add("timeList", times);
            dates.add(d);
        }
        JsonObject obj = new JsonObject();
        obj.add("timeList", dates);
        obj.add("tooltip", seed(s).get("tooltip"));
        return ok("obj", obj);
    }

    private static JsonObject saveAddress(StandInServer s, JsonObject b, String id) {
        JsonObject a = id == null ? new JsonObject() : byId(all(s, "addresses"), id);
        if (a == null) return fail("地址不存在");
        if (area(s, str(b, "countryCode")) == null) return fail("请选择省市区");
        if (str(b, "street") == null || str(b, "detailAddress") == null) return fail("请输入详细地址");
        for (String k : new String[]{"loginUserId", "provinceCode", "cityCode", "countryCode", "street", "detailAddress", "addressLongitudeLatitude"})
            a.addProperty(k, str(b, k));
        if (id == null) {
            a.addProperty("id", nextId(s, "a"));
            a.addProperty("money", 0);
            all(s, "addresses").add(a);
        }
        if (b.has("defaultSelection") && b.get("defaultSelection").getAsInt() == 1) {
            JsonArray first = new JsonArray();
            first.add(a);
            all(s, "addresses").remove(a);
            first.addAll(all(s, "addresses"));
            s.state.put("nurse.addresses", first);
        }
        return ok();
    }

    private static JsonObject savePatient(StandInServer s, JsonObject b, String id) {
        JsonObject p = id == null ? new JsonObject() : byId(all(s, "patients"), id);
        if (p == null) return fail("患者不存在");
        if (str(b, "name") == null || str(b, "name").isEmpty()) return fail("请输入姓名");
        for (String k : new String[]{"loginUserId", "name", "sex", "phone", "dictionariesName"}) p.addProperty(k, str(b, k));
        p.addProperty("age", str(b, "age") == null ? 0 : Integer.parseInt(str(b, "age")));
        if (id == null) {
            p.addProperty("id", nextId(s, "p"));
            p.addProperty("isWelfareUser", "0");
            all(s, "patients").add(p);
        }
        return ok();
    }

    private static JsonObject saveOrder(StandInServer s, JsonObject b) {
        JsonObject d = detail(s, str(b, "detailId"));
        JsonObject a = byId(userList(s, "addresses", str(b, "loginUserId")), str(b, "addressId"));
        JsonObject p = byId(userList(s, "patients", str(b, "loginUserId")), str(b, "patientId"));
        if (d == null || a == null || p == null) return fail("服务、地址或患者不存在");
        String doorDate = str(b, "doorDate");
        JsonObject slot = null;
        for (JsonElement e : seed(s).getAsJsonArray("slots"))
            if (doorDate != null && doorDate.endsWith(" " + e.getAsJsonObject().get("showTime").getAsString().substring(0, 5))) slot = e.getAsJsonObject();
        if (slot == null) return fail("请选择时间");
        int count = Integer.parseInt(str(b, "amount"));
        JsonObject tools = seed(s).getAsJsonObject("tools");
        double total = mealPrice(s, d.get("id").getAsString(), count) + slot.get("fee").getAsDouble()
                + sum(tools.getAsJsonArray("basic"), null) * count
                + sum(tools.getAsJsonArray("optional"), b.get("canChooseConsumablesIdList") != null && b.get("canChooseConsumablesIdList").isJsonArray() ? b.getAsJsonArray("canChooseConsumablesIdList") : new JsonArray()) * count;
        if ("1".equals(str(b, "isTransportService"))) total += tools.getAsJsonObject("transport").get("servicePrice").getAsDouble() * count;
        if (d.get("distanceFlag").getAsBoolean()) total += a.get("money").getAsDouble();
        JsonObject coupon = byId(s.seed.getAsJsonObject("base").getAsJsonArray("coupons"), str(b, "couponId"));
        if (coupon != null) total -= coupon.get("reductionMoney").getAsInt() / 100;
        JsonObject o = new JsonObject();
        o.addProperty("id", nextId(s, "o"));
        o.addProperty("loginUserId", str(b, "loginUserId"));
        o.addProperty("detailId", d.get("id").getAsString());
        o.addProperty("serviceName", d.get("serviceName").getAsString());
        o.addProperty("patientName", p.get("name").getAsString());
        o.addProperty("addressId", a.get("id").getAsString());
        o.addProperty("serviceAddress", str(b, "serviceAddress"));
        o.addProperty("doorDate", doorDate);
        o.addProperty("status", 0);
        o.addProperty("statusName", "待支付");
        o.addProperty("actualPayableChange", money(total));
        o.addProperty("remainingSeconds", 900);
        o.addProperty("isWelfareUser", p.get("isWelfareUser").getAsString());
        all(s, "orders").add(o);
        JsonObject obj = new JsonObject();
        for (String k : new String[]{"id", "actualPayableChange", "isWelfareUser"}) obj.add(k, o.get(k));
        obj.addProperty("actualPayable", money(total));
        obj.addProperty("invalidSeconds", 900);
        obj.addProperty("freeFlag", "0");
        return ok("obj", obj);
    }

    /** The address as the app reads it: area names filled in from the area codes. */
    private static JsonObject addressView(StandInServer s, JsonObject a) {
        JsonObject v = a.deepCopy();
        for (String k : new String[]{"province", "city", "country"}) {
            JsonObject area = area(s, str(a, k + "Code"));
            v.addProperty(k + "Name", area == null ? "" : area.get("name").getAsString());
        }
        return v;
    }

    private static JsonObject area(StandInServer s, String code) {
        JsonArray level = seed(s).getAsJsonArray("areas");
        while (level != null && code != null) {
            JsonArray next = null;
            for (JsonElement e : level) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("code").getAsString().equals(code)) return o;
                if (code.startsWith(o.get("code").getAsString().replaceAll("0+$", ""))) next = o.getAsJsonArray("children");
            }
            level = next;
        }
        return null;
    }

    private static double unitPrice(StandInServer s, String detailId) {
        return detail(s, detailId).get("servicePrice").getAsDouble();
    }

    /** The package price for a count: each visit after the first is cheaper by the seeded discount. */
    private static double mealPrice(StandInServer s, String detailId, int count) {
        double off = seed(s).getAsJsonObject("meals").getAsJsonObject(detailId).get("discountPerExtra").getAsDouble();
        return unitPrice(s, detailId) * count - off * (count - 1);
    }

    /** Sum of the prices of the tools, or only of those whose id is listed. */
    private static double sum(JsonArray tools, JsonArray ids) {
        double total = 0;
        for (JsonElement e : tools)
            if (ids == null || ids.contains(e.getAsJsonObject().get("id"))) total += e.getAsJsonObject().get("price").getAsDouble();
        return total;
    }

    private static JsonObject detail(StandInServer s, String id) {
        for (JsonElement c : seed(s).getAsJsonArray("classifications")) {
            JsonObject d = byId(c.getAsJsonObject().getAsJsonArray("homeClassificationDetailList"), id);
            if (d != null) return d;
        }
        return null;
    }

    /** The user's entries; a user seen for the first time starts with the seeded ones. */
    private static JsonArray userList(StandInServer s, String name, String userId) {
        JsonArray all = all(s, name), mine = new JsonArray();
        String seeded = "nurse.seeded." + name + "." + userId;
        if (!s.state.containsKey(seeded)) {
            s.state.put(seeded, true);
            for (JsonElement e : seed(s).getAsJsonArray(name)) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("id", o.get("id").getAsString() + "-" + userId);
                o.addProperty("loginUserId", userId);
                all.add(o);
            }
        }
        for (JsonElement e : all)
            if (String.valueOf(userId).equals(str(e.getAsJsonObject(), "loginUserId"))) mine.add(e);
        return mine;
    }

    private static JsonArray all(StandInServer s, String name) {
        return (JsonArray) s.state.computeIfAbsent("nurse." + name,
                k -> name.equals("evaluations") ? seed(s).getAsJsonArray(name).deepCopy() : new JsonArray());
    }

    private static String nextId(StandInServer s, String prefix) {
        int n = (Integer) s.state.getOrDefault("nurse.nextId", 1);
        s.state.put("nurse.nextId", n + 1);
        return prefix + n;
    }

    private static JsonObject byId(JsonArray list, String id) {
        for (JsonElement e : list)
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject seed(StandInServer s) {
        return s.seed.getAsJsonObject("nurse");
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        r.addProperty("succ", true);
        r.addProperty("msg", "成功");
        return r;
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject r = ok();
        r.add(key, value);
        return r;
    }

    private static JsonObject fail(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 1);
        r.addProperty("succ", false);
        r.addProperty("msg", msg);
        return r;
    }
}
