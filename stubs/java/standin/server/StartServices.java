/* Stand-in server: the services of start-up, home tab, login and user. */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static standin.server.AccountServices.str;

class StartServices {

    static void register(StandInServer server) {
        JsonObject seed = server.seed.getAsJsonObject("start");
        Map<String, Object> st = server.state;
        st.put("start.users", seed.getAsJsonArray("users").deepCopy());
        st.put("start.codes", new HashMap<String, String>());
        st.put("start.tokens", new HashMap<String, String>());
        st.put("start.stats", new ArrayList<Integer>());

        // A code is "sent" to a phone: kept under its cid until that phone logs in with it.
        server.on("smarthos.captcha.sms.send", (b, s) -> {
            String phone = str(b, "mobile");
            JsonObject self = userById(s, tokens(s).get(s.token));
            if (phone.isEmpty() && self != null) phone = str(self, "patMobile");
            if (phone.isEmpty()) return fail("请输入手机号");
            String cid = Long.toHexString(new Random().nextLong());
            codes(s).put(cid, phone + ":" + String.format("%06d", new Random().nextInt(1000000)));
            Map<String, Object> obj = new HashMap<>();
            obj.put("cid", cid);
            return ok(obj);
        });
        server.on("smarthos.user.pat.login", (b, s) -> {
            String phone = str(b, "phone");
            if (phone.isEmpty() || !(phone + ":" + str(b, "code")).equals(codes(s).get(str(b, "cid")))) {
                return fail("验证码错误");
            }
            codes(s).remove(str(b, "cid"));
            JsonObject user = userByPhone(s, phone);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("id", "pat" + (users(s).size() + 1));
                user.addProperty("patName", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
                user.addProperty("patMobile", phone);
                users(s).add(user);
                // The new user's own entry among the patients, kept as their patient record.
                List<Map<String, Object>> pats = pats(s);
                Map<String, Object> own = new HashMap<>();
                own.put("id", "cp" + (pats.size() + 1));
                own.put("commpatName", str(user, "patName"));
                own.put("commpatMobile", phone);
                own.put("self", true);
                pats.add(own);
                user.addProperty("commpatId", (String) own.get("id"));
            }
            user.addProperty("loginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
            String token = Long.toHexString(new Random().nextLong());
            tokens(s).put(token, user.get("id").getAsString());
            Map<String, Object> obj = new HashMap<>();
            obj.put("pat", withRecord(s, user));
            obj.put("token", token);
            return ok(obj);
        });
        server.on("smarthos.user.pat.info", (b, s) -> {
            JsonObject user = userById(s, str(b, "userId"));
            return user == null ? fail("用户不存在") : ok(withRecord(s, user));
        });
        server.on("smarthos.system.function.switch", (b, s) -> {
            Map<String, Object> obj = new HashMap<>();
            obj.put("type", str(b, "type"));
            obj.put("open", seed.get("functionOpen").getAsBoolean());
            return ok(obj);
        });
        server.on("smarthos.system.statistics.add", (b, s) -> {
            List<Integer> stats = (List<Integer>) s.state.get("start.stats");
            stats.add(b.get("type").getAsInt());
            return ok(null);
        });
        server.on("smarthos.im.config.get", (b, s) -> {
            String id = str(b, "patId");
            if (userById(s, id) == null) return fail("请登录");
            Map<String, Object> obj = new HashMap<>();
            obj.put("userSig", Integer.toHexString((id + "@im").hashCode()));
            return ok(obj);
        });
        server.on("smarthos.consult.service.count", (b, s) -> {
            JsonObject user = userById(s, str(b, "patId"));
            Map<String, Object> obj = new HashMap<>();
            obj.put("count", user != null && user.has("services") ? user.get("services").getAsInt() : 0);
            return ok(obj);
        });
        server.on("smarthos.system.tips.get", (b, s) -> ok(seed.getAsJsonObject("tips")));
        server.on("smarthos.user.home.index", (b, s) -> {
            JsonObject home = seed.getAsJsonObject("home").deepCopy();
            JsonObject user = userById(s, str(b, "patId"));
            JsonArray msgs = user != null && user.has("messages") ? user.getAsJsonArray("messages") : new JsonArray();
            int unread = 0, consult = 0, outpatient = 0;
            for (JsonElement e : msgs) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("read").getAsBoolean()) continue;
                unread++;
                if ("consult".equals(m.get("kind").getAsString())) consult++;
                if ("outpatient".equals(m.get("kind").getAsString())) outpatient++;
            }
            home.addProperty("countUnReadMessage", unread);
            home.addProperty("noReadCConsultMessage", consult);
            home.addProperty("noReadOutpatientMessage", outpatient);
            return ok(home);
        });
        server.on("smarthos.yygh.register.tips", (b, s) -> ok(seed.getAsJsonObject("register")));
        server.on("smarthos.knowledge.module.list", (b, s) -> okList(seed.getAsJsonArray("plates")));
        // Messages of one user and type, a page of 10 at a time.
        server.on("smarthos.home.message.list", (b, s) -> {
            JsonObject user = userById(s, str(b, "loginUserId"));
            if (user == null) return fail("用户不存在");
            JsonArray all = user.has("messages") ? user.getAsJsonArray("messages") : new JsonArray();
            List<JsonObject> typed = new ArrayList<>();
            for (JsonElement e : all) {
                if (str(e.getAsJsonObject(), "msgType").equals(str(b, "msgType"))) typed.add(e.getAsJsonObject());
            }
            int page = Math.max(1, Integer.parseInt(str(b, "pageNum").isEmpty() ? "1" : str(b, "pageNum")));
            List<JsonObject> datas = typed.subList(Math.min(typed.size(), (page - 1) * 10), Math.min(typed.size(), page * 10));
            Map<String, Object> obj = new HashMap<>();
            obj.put("datas", datas);
            obj.put("lastPage", page * 10 >= typed.size());
            return ok(obj);
        });
    }

    static Map<String, Object> ok(Object obj) {
        Map<String, Object> m = new HashMap<>();
        m.put("code", 0);
        m.put("succ", true);
        m.put("msg", "");
        m.put("obj", obj);
        return m;
    }

    static Map<String, Object> okList(Object list) {
        Map<String, Object> m = ok(null);
        m.put("list", list);
        return m;
    }

    static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new HashMap<>();
        m.put("code", 1);
        m.put("succ", false);
        m.put("msg", msg);
        return m;
    }

    private static Map<String, String> url(String u) {
        Map<String, String> m = new HashMap<>();
        m.put("url", u);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> codes(StandInServer s) {
        return (Map<String, String>) s.state.get("start.codes");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> tokens(StandInServer s) {
        return (Map<String, String>) s.state.get("start.tokens");
    }

    private static List<Map<String, Object>> pats(StandInServer s) {
        return AddrServices.pats(s, s.seed.getAsJsonObject("addr"));
    }

    /** The user as the server answers one: with their own patient record (patRecord). */
    private static JsonObject withRecord(StandInServer s, JsonObject user) {
        JsonObject answer = user.deepCopy();
        answer.add("patRecord", new Gson().toJsonTree(AddrServices.find(pats(s), "id", str(user, "commpatId"))));
        return answer;
    }

    static JsonArray users(StandInServer s) {
        return (JsonArray) s.state.get("start.users");
    }

    static JsonObject userById(StandInServer s, String id) {
        for (JsonElement e : users(s)) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject userByPhone(StandInServer s, String phone) {
        for (JsonElement e : users(s)) if (str(e.getAsJsonObject(), "patMobile").equals(phone)) return e.getAsJsonObject();
        return null;
    }
}
