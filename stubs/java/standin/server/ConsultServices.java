/* Stand-in server: the services of consults, prescriptions, reviews (dranodor, brirolin). */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static standin.server.AccountServices.str;

class ConsultServices {

    static void register(StandInServer server) {
        // The department the request names, or the first one when it names none.
        server.on("smarthos.consult.dept.default", (body, s) -> {
            String name = str(body, "deptName");
            JsonObject dept = name.isEmpty() ? table(s, "depts").get(0) : find(table(s, "depts"), "deptName", name);
            return dept == null ? answer(1, "科室不存在", null, null)
                    : answer(0, "", "obj", str(dept, "deptId") + "," + str(dept, "deptName"));
        });
        server.on("smarthos.consult.pic.issue", (body, s) -> addConsult(body, s, "pic"));
        server.on("smarthos.consult.phone.add", (body, s) -> addConsult(body, s, "phone"));
        server.on("smarthos.consult.video.add", (body, s) -> addConsult(body, s, "video"));
        // An unpaid consult's pay data for the billing SDK; the payment itself stays with the billing stand-ins.
        server.on("smarthos.consult.pay", (body, s) -> {
            JsonObject consult = find(table(s, "consults"), "id", str(body, "orderId"));
            JsonObject info = consult == null ? null : consult.getAsJsonObject("details").getAsJsonObject("consultInfo");
            if (info == null || !"0".equals(str(info, "consultStatus")) || "free".equals(str(body, "payProvider"))) {
                return answer(1, "当前咨询不能支付", null, null);
            }
            return answer(0, "", "obj", NurseServices.payInfo(str(body, "payProvider"), str(info, "id"), "&totalFee=" + info.get("payFee").getAsInt() / 100.0));
        });
        server.on("smarthos.consult.details", (body, s) -> {
            JsonObject consult = find(table(s, "consults"), "id", str(body, "consultId"));
            return consult == null ? answer(1, "咨询不存在", null, null) : answer(0, "", "obj", consult.get("details"));
        });
        server.on("smarthos.consult.reply.save", (body, s) -> {
            if (find(table(s, "consults"), "id", str(body, "consultId")) == null) {
                return answer(1, "咨询不存在", null, null);
            }
            table(s, "replies").add(body);
            return answer(0, "", null, null);
        });
        server.on("smarthos.evaluate.tag.list", (body, s) -> answer(0, "", "list", table(s, "tags")));
        server.on("smarthos.consult.evaluate.save", (body, s) -> review(body, s));
        server.on("smarthos.prescription.evaluate.save", (body, s) -> review(body, s));
        server.on("smarthos.prescription.history.list", (body, s) -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject rx : table(s, "prescriptions")) {
                String status = str(body, "keyword");
                if (str(rx.getAsJsonObject("consulterInfo"), "consulterIdcard").equals(str(body, "userId"))
                        && (status.isEmpty() || status.equals(str(rx, "status")))) {
                    list.add(page(rx, s));
                }
            }
            Map<String, Object> answer = answer(0, "", "obj", list);
            answer.put("succ", true);
            return answer;
        });
        server.on("smarthos.prescription.detail", (body, s) -> {
            JsonObject rx = prescription(body, s);
            return rx == null ? answer(1, "处方不存在", null, null) : answer(0, "", "obj", page(rx, s));
        });
        server.on("smarthos.prescription.drug.confirm", (body, s) -> {
            JsonObject rx = prescription(body, s);
            if (rx == null || !"1".equals(str(rx, "status"))) {
                return answer(1, "处方未通过审核", null, null);
            }
            rx.addProperty("confirmed", true);
            return answer(0, "", "obj", page(rx, s));
        });
        server.on("smarthos.prescription.check", (body, s) -> {
            JsonObject rx = prescription(body, s);
            if (rx == null || !"0".equals(str(rx, "status"))) {
                return answer(1, "处方不可审核", null, null);
            }
            boolean pass = "1".equals(str(body, "result"));
            rx.addProperty("status", pass ? "1" : "2");
            rx.addProperty("statusDesc", pass ? "已审核" : "拒绝");
            rx.addProperty("reason", str(body, "reason"));
            return answer(0, "", null, null);
        });
    }

    /** A new consult; free when isPay is "0", else the price the request names or the doctor's, less its coupon. */
    private static Map<String, Object> addConsult(JsonObject body, StandInServer s, String kind) {
        if (str(body, "consultContent").isEmpty() && !"video".equals(kind)) {
            return answer(1, "请填写疾病信息", null, null);
        }
        JsonObject doc = find(table(s, "doctors"), "id", str(body, "docId"));
        if (doc == null) {
            JsonObject dept = find(table(s, "depts"), "deptId", str(body, "deptId"));
            doc = find(table(s, "doctors"), "id", dept == null ? "" : str(dept, "docId"));
        }
        if (doc == null) {
            return answer(1, "医生或科室不存在", null, null);
        }
        int fee = doc.get(kind + "Price").getAsInt();
        if (body.has("payFee") && !body.get("payFee").isJsonNull()) {
            fee = body.get("payFee").getAsInt();
        }
        if ("0".equals(str(body, "isPay"))) {
            fee = 0;
        }
        // The coupon the request names, when it is unused and the fee reaches its threshold.
        JsonObject coupon = find(BaseServices.table(s, "coupons"), "id", str(body, "couponId"));
        if (coupon != null && "0".equals(str(coupon, "couponStatus")) && coupon.get("fullMoney").getAsInt() <= fee) {
            fee = Math.max(0, fee - coupon.get("reductionMoney").getAsInt());
        }
        List<JsonObject> consults = table(s, "consults");
        String id = "C" + (100 + consults.size());
        String idcard = str(body, "consulterIdcard");
        JsonObject info = new JsonObject();
        info.addProperty("id", id);
        info.addProperty("payFee", fee);
        info.addProperty("consulterName", str(body, "consulterName"));
        if (idcard.length() == 18) {
            info.addProperty("consulterGender", (idcard.charAt(16) - '0') % 2 == 1 ? "M" : "F");
            info.addProperty("consulterAge", String.valueOf(Calendar.getInstance().get(Calendar.YEAR)
                    - Integer.parseInt(idcard.substring(6, 10))));
        }
        info.addProperty("consultContent", str(body, "consultContent"));
        info.addProperty("illnessName", str(body, "illnessName"));
        info.addProperty("consultStatus", fee == 0 ? "1" : "0");
        info.addProperty("createTime", iso(new Date()));
        JsonObject pneumonia = seed(s).getAsJsonObject("pneumonia");
        info.add("pneumoniaSwitch", pneumonia.get("pneumoniaSwitch"));
        info.add("pneumoniaTitle", pneumonia.get("pneumoniaTitle"));
        JsonObject answers = new JsonObject();
        answers.add("questions", body.get("pneumoniaAnswers"));
        info.add("pneumoniaInfo", answers);
        JsonObject details = new JsonObject();
        details.add("consultInfo", info);
        details.add("userDocVo", doc);
        details.add("imageUrls", body.get("attaIdList"));
        JsonObject consult = new JsonObject();
        consult.addProperty("id", id);
        consult.addProperty("kind", kind);
        consult.add("details", details);
        consults.add(consult);
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("consultInfo", info);
        obj.put("payWaitSeconds", seed(s).get("payWaitSeconds").getAsInt());
        return answer(0, "", "obj", obj);
    }

    private static Map<String, Object> review(JsonObject body, StandInServer s) {
        int star = body.get("star").getAsInt();
        if (star < 1 || star > 5) {
            return answer(1, "请评分", null, null);
        }
        table(s, "reviews").add(body);
        return answer(0, "", null, null);
    }

    private static JsonObject prescription(JsonObject body, StandInServer s) {
        return find(table(s, "prescriptions"), "prescriptionId", str(body, "prescriptionId"));
    }

    /** The prescription as sent, with its page urls on this server. */
    private static JsonObject page(JsonObject rx, StandInServer s) {
        JsonObject copy = rx.deepCopy();
        copy.addProperty("h5Url", s.baseUrl() + str(rx, "h5Url"));
        copy.addProperty("pdfUrl", s.baseUrl() + str(rx, "pdfUrl"));
        return copy;
    }

    private static JsonObject seed(StandInServer s) {
        return s.seed.getAsJsonObject("consult");
    }

    /** A table kept in state as "consult.NAME", first copied from the seed (empty if it has none). */
    @SuppressWarnings("unchecked")
    static List<JsonObject> table(StandInServer s, String name) {
        return (List<JsonObject>) s.state.computeIfAbsent("consult." + name, key -> {
            List<JsonObject> rows = new ArrayList<>();
            if (seed(s).has(name)) {
                for (JsonElement row : seed(s).getAsJsonArray(name).deepCopy()) {
                    rows.add(row.getAsJsonObject());
                }
            }
            return rows;
        });
    }

    private static JsonObject find(List<JsonObject> rows, String key, String value) {
        for (JsonObject row : rows) {
            if (str(row, key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static Map<String, Object> answer(int code, String msg, String key, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        if (key != null) answer.put(key, data);
        return answer;
    }

    private static String iso(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
