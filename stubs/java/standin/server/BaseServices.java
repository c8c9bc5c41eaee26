/* Stand-in server: the services of modulebase's own tasks. */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.server.AccountServices.str;

class BaseServices {

    static void register(StandInServer server) {
        server.on("smarthos.user.agreement.list", (body, s) -> {
            JsonObject links = seed(s).getAsJsonObject("agreements");
            Map<String, Object> obj = new LinkedHashMap<>();
            obj.put("privacyAgreementInfo", url(s.baseUrl() + links.get("privacy").getAsString()));
            obj.put("userAgreementInfo", url(s.baseUrl() + links.get("user").getAsString()));
            return answer(0, "", "obj", obj);
        });
        server.on("smarthos.coupon.mycoupon.gyt.list", (body, s) -> {
            long pay = number(str(body, "payMoney"), Long.MAX_VALUE);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject coupon : table(s, "coupons")) {
                if ("0".equals(str(coupon, "couponStatus")) && coupon.get("fullMoney").getAsLong() <= pay) {
                    list.add(coupon);
                }
            }
            return answer(0, "", "list", list);
        });
        server.on("smarthos.system.drugs.pharmacy.list", (body, s) -> {
            String[] here = str(body, "lanAndLat").split("[,，]");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject pharmacy : table(s, "pharmacies")) {
                JsonObject item = pharmacy.deepCopy();
                if (here.length == 2) {
                    double km = km(number(here[1]), number(here[0]),
                            item.get("latitude").getAsDouble(), item.get("longitude").getAsDouble());
                    item.addProperty("distance", String.valueOf(km));
                    item.addProperty("distanceFormat", String.format("%.1fKm", km));
                }
                list.add(item);
            }
            if (here.length == 2) {
                list.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
            }
            return answer(0, "", "list", list);
        });
        server.on("smarthos.system.fences.include", (body, s) -> {
            String address = str(body, "addressName");
            boolean include = false;
            for (JsonElement fence : seed(s).getAsJsonArray("fences")) {
                include |= address.contains(fence.getAsString());
            }
            Map<String, Object> obj = new LinkedHashMap<>();
            obj.put("include", include);
            return answer(0, "", "obj", obj);
        });
        server.on("smarthos.yygh.ApiPatientService.create.medical.insurance.card.check", (body, s) -> {
            for (JsonObject card : table(s, "cards")) {
                if (str(card, "medcardno").equals(str(body, "medcardno")) && str(card, "idcard").equals(str(body, "idcard"))) {
                    return str(card, "fundtype").equals(str(body, "fundtype"))
                            ? answer(0, "", null, null)
                            : answer(1, "该卡的参保类型与所选用药人类型不一致，是否继续？", null, null);
                }
            }
            return answer(2, "卡号与就诊人不匹配", null, null);
        });
        server.on("smarthos.yygh.referral.records.current.kh.new", (body, s) -> {
            boolean found = false;
            for (JsonObject referral : table(s, "referrals")) {
                found |= str(referral, "idNumber").equals(str(body, "idNumber"))
                        && str(referral, "hosId").equals(str(body, "hosId"));
            }
            Map<String, Object> obj = new LinkedHashMap<>();
            obj.put("isVisitRecord", found ? "1" : "0");
            return answer(0, "", "obj", obj);
        });
        // Verification codes (CodeManager): the voice send and the check use the SMS send's store,
        // "start.codes": cid -> "phone:code".
        server.on("smarthos.captcha.voice.send", (body, s) -> {
            String phone = str(body, "mobile");
            if (phone.isEmpty()) return answer(1, "请输入手机号", null, null);
            String cid = Long.toHexString(new java.util.Random().nextLong());
            // Unlike a real voice-code service, nothing here calls the phone: a random six-digit
            // code is only stored under a random cid, and the answer returns just the cid, so the
            // code never reaches the user.
            codes(s).put(cid, phone + ":" + String.format("%06d", new java.util.Random().nextInt(1000000)));
            return answer(0, "", "obj", java.util.Collections.singletonMap("cid", cid));
        });
        server.on("smarthos.captcha.check", (body, s) -> {
            String sent = codes(s).get(str(body, "cid"));
            return sent != null && !str(body, "captcha").isEmpty() && sent.endsWith(":" + str(body, "captcha"))
                    ? answer(0, "", "obj", java.util.Collections.singletonMap("cid", str(body, "cid")))
                    : answer(1, "验证码错误", null, null);
        });
        server.on("smarthos.yygh.medication.guidance.list", (body, s) -> answer(0, "", "list", table(s, "guidance")));
        server.on("smarthos.user.substitute.medicine.other", (body, s) -> {
            Map<String, Object> obj = new LinkedHashMap<>();
            obj.put("fundtypeList", table(s, "fundtypes"));
            obj.put("hospflgList", table(s, "hospflags"));
            return answer(0, "", "obj", obj);
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> codes(StandInServer s) {
        return (Map<String, String>) s.state.get("start.codes");
    }

    private static JsonObject seed(StandInServer s) {
        return s.seed.getAsJsonObject("base");
    }

    /** A catalogue table kept in state as "base.NAME", first copied from the seed. */
    @SuppressWarnings("unchecked")
    static List<JsonObject> table(StandInServer s, String name) {
        return (List<JsonObject>) s.state.computeIfAbsent("base." + name, key -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : seed(s).getAsJsonArray(name).deepCopy()) {
                rows.add(row.getAsJsonObject());
            }
            return rows;
        });
    }

    private static Map<String, Object> answer(int code, String msg, String key, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        if (key != null) answer.put(key, data);
        return answer;
    }

    private static Map<String, Object> url(String url) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("url", url);
        return info;
    }

    private static double number(String text) {
        return Double.parseDouble(text.trim());
    }

    private static long number(String text, long otherwise) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(6371 * 2 * Math.asin(Math.sqrt(a)) * 10) / 10.0;
    }
}
