/* Stand-in server: the services of maccount: help, about, phone binding, picture code, bank. */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

class AccountServices {

    static void register(StandInServer server) {
        JsonObject seed = server.seed.getAsJsonObject("account");
        server.on("smarthos.information.news.commguide.list", (b, s) -> list(seed.get("guides")));
        server.on("smarthos.information.news.about.list", (b, s) -> list(seed.get("about")));
        server.on("smarthos.information.news.info", (b, s) -> news(seed, "id", str(b, "id")));
        server.on("smarthos.information.news.system.list", (b, s) -> news(seed, "title", str(b, "newsTitle")));
        server.on("smarthos.information.about.info", (b, s) -> {
            JsonElement content = seed.getAsJsonObject("aboutInfo").get(str(b, "id"));
            if (content == null) return fail("暂无信息");
            JsonObject obj = new JsonObject();
            obj.add("content", content);
            return ok(obj);
        });
        server.on("smarthos.home.ccb.h5", (b, s) -> ok(seed.get("bankUrl")));
        // Both codes must be ones the sms service keeps ("start.codes": cid -> "phone:code").
        server.on("smarthos.user.pat.mobile.update", (b, s) -> {
            String old = codes(s).get(str(b, "oldCid")), sent = codes(s).get(str(b, "newCid"));
            if (old == null || !old.endsWith(":" + str(b, "oldCode"))
                    || !(str(b, "patMobile") + ":" + str(b, "newCode")).equals(sent)) {
                return fail("验证码错误");
            }
            String oldPhone = old.substring(0, old.indexOf(':'));
            for (JsonElement user : StartServices.users(s)) {
                if (oldPhone.equals(str(user.getAsJsonObject(), "patMobile"))) {
                    user.getAsJsonObject().addProperty("patMobile", str(b, "patMobile"));
                }
            }
            codes(s).remove(str(b, "oldCid"));
            codes(s).remove(str(b, "newCid"));
            return ok(null);
        });
        server.on("smarthos.captcha.pat.code.new.register", (b, s) -> {
            Random random = new Random();
            int x = 1 + random.nextInt(9), y = 1 + random.nextInt(9);
            String id = "pic" + (pictureCodes(s).size() + 1);
            pictureCodes(s).put(id, str(b, "patMobile") + ":" + (x + y));
            JsonObject obj = new JsonObject();
            obj.addProperty("businessId", id);
            obj.addProperty("codeImage", image(x + "+" + y + "="));
            return ok(obj);
        });
        server.on("smarthos.captcha.pat.graphical.code.check", (b, s) -> {
            String expected = pictureCodes(s).get(str(b, "businessId"));
            if (expected == null || !expected.equals(str(b, "patMobile") + ":" + str(b, "calculationResult"))) {
                return fail("图形验证码错误");
            }
            pictureCodes(s).remove(str(b, "businessId"));
            JsonObject obj = new JsonObject();
            obj.addProperty("success", true);
            return ok(obj);
        });
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> codes(StandInServer s) {
        return (Map<String, String>) s.state.get("start.codes");
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> pictureCodes(StandInServer s) {
        return (Map<String, String>) s.state.computeIfAbsent("account.pictureCodes", k -> new HashMap<String, String>());
    }

    /** The entry of the seed's "news" whose field equals value, as HelpDetailsRes. */
    static Object news(JsonObject seed, String field, String value) {
        for (JsonElement e : seed.getAsJsonArray("news")) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.getAsString().equals(value)) return ok(e);
        }
        return ok(null);
    }

    /** Draws the text with a 3x5 dot font (digits, + and =), scaled by 4, as a base64 PNG. */
    static String image(String text) {
        String glyphs = "0123456789+=";
        int[] dots = {31599, 11415, 29671, 29647, 23497, 31183, 31215, 29330, 31727, 31695, 1488, 3640};
        BufferedImage img = new BufferedImage(text.length() * 16 + 4, 24, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < text.length(); i++) {
            int bits = dots[glyphs.indexOf(text.charAt(i))];
            for (int p = 0; p < 15; p++) {
                if ((bits >> (14 - p) & 1) == 0) continue;
                for (int dx = 0; dx < 4; dx++)
                    for (int dy = 0; dy < 4; dy++)
                        img.setRGB(4 + i * 16 + p % 3 * 4 + dx, 2 + p / 3 * 4 + dy, 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    static String str(JsonObject body, String name) {
        JsonElement e = body.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static Map<String, Object> ok(Object obj) {
        Map<String, Object> res = new HashMap<>();
        res.put("code", 0);
        res.put("msg", "");
        res.put("obj", obj);
        return res;
    }

    static Map<String, Object> list(Object list) {
        Map<String, Object> res = ok(null);
        res.put("list", list);
        return res;
    }

    static Map<String, Object> fail(String msg) {
        Map<String, Object> res = new HashMap<>();
        res.put("code", 1);
        res.put("msg", msg);
        return res;
    }
}
