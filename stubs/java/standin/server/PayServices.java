/*
 * Stand-in server: the services of hospital pay codes, prescription pay, scan to pay. Pay codes and
 * the patients' e-insurance qrcodes with their orders are seeded (section "pay") and kept in state;
 * a pre-pay settles one order, spends the scanned qrcode (it must be refreshed: a "1700" answer)
 * and hands out a new pay code for the patient's own part.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import static standin.server.AccountServices.str;

class PayServices {

    static void register(StandInServer server) {
        server.on("smarthos.home.hospital.paycode.verify", (b, s) -> {
            JsonObject code = payCodes(s).get(str(b, "code"));
            JsonObject r = answer(code == null ? 1 : 0, code == null ? "缴费码错误或已失效" : "");
            r.addProperty("succ", code != null);
            if (code != null) {
                JsonObject obj = code.deepCopy();
                obj.addProperty("strAmountPayable", money(code.get("amountPayable").getAsDouble()));
                obj.addProperty("strActualPayable", money(code.get("actualPayable").getAsDouble()));
                r.add("obj", obj);
            }
            return r;
        });
        server.on("smarthos.home.qrcode.order.list", (b, s) -> {
            String qrcode = str(b, "qrcode");
            JsonObject patient = patient(s, qrcode);
            JsonObject r = new JsonObject();
            r.addProperty("succ", patient != null && !spent(s).contains(qrcode));
            if (patient == null) r.addProperty("msg", "无效的二维码");
            else if (spent(s).contains(qrcode)) r.addProperty("msg", "1700:电子凭证已使用");
            else {
                r.addProperty("msg", "");
                r.add("list", patient.get("orders"));
            }
            return r;
        });
        server.on("smarthos.home.qrcode.prepay", (b, s) -> {
            String qrcode = str(b, "qrcode");
            JsonObject patient = patient(s, qrcode);
            if (patient == null) return answer(1, "无效的二维码");
            if (spent(s).contains(qrcode)) return answer(1, "1700:电子凭证已使用");
            JsonObject order = null;
            for (JsonElement e : patient.getAsJsonArray("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "expid").equals(str(b, "expid")) && str(o, "patid").equals(str(b, "patid"))) order = o;
            }
            if (order == null) return answer(1, "订单不存在");
            if ("1".equals(str(order, "complete"))) return answer(1, "该订单已缴费");
            spent(s).add(qrcode);
            double fee = order.get("feeall").getAsDouble();
            double cash = fee - order.get("fund").getAsDouble();
            String paycode = String.valueOf(5000 + payCodes(s).size());
            JsonObject code = new JsonObject();
            code.addProperty("code", paycode);
            code.addProperty("orderNumber", str(order, "expid"));
            code.addProperty("patName", str(patient, "patName"));
            code.addProperty("compatRecord", str(order, "patid"));
            code.addProperty("amountPayable", fee);
            code.addProperty("actualPayable", cash);
            code.addProperty("expid", str(order, "expid"));
            code.addProperty("qrcode", qrcode);
            code.addProperty("readypaynum", "RP" + paycode);
            payCodes(s).put(paycode, code);
            JsonObject settlement = new JsonObject();
            settlement.addProperty("paycode", paycode);
            settlement.addProperty("feeall", money(fee));
            settlement.addProperty("fund", order.get("fund").getAsString());
            settlement.addProperty("cash", money(cash));
            JsonObject r = answer(0, "");
            r.add("orderSettlementEntity", settlement);
            return r;
        });
    }

    /** Pay codes by code, first copied from the seed. */
    @SuppressWarnings("unchecked")
    static Map<String, JsonObject> payCodes(StandInServer s) {
        return (Map<String, JsonObject>) s.state.computeIfAbsent("pay.payCodes", key -> {
            Map<String, JsonObject> codes = new LinkedHashMap<>();
            for (JsonElement e : s.seed.getAsJsonObject("pay").getAsJsonArray("payCodes").deepCopy()) {
                codes.put(str(e.getAsJsonObject(), "code"), e.getAsJsonObject());
            }
            return codes;
        });
    }

    @SuppressWarnings("unchecked")
    private static Set<String> spent(StandInServer s) {
        return (Set<String>) s.state.computeIfAbsent("pay.spentQrcodes", key -> new HashSet<String>());
    }

    private static JsonObject patient(StandInServer s, String qrcode) {
        for (JsonElement e : s.seed.getAsJsonObject("pay").getAsJsonArray("qrcodes")) {
            if (str(e.getAsJsonObject(), "qrcode").equals(qrcode)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject answer(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return r;
    }

    private static String money(double yuan) {
        return String.format("%.2f", yuan);
    }
}
