/* Stand-in server: the services of com.example.mdrugs drug shop. The catalogue (categories, drugs,
 * pharmacies, config, first reviews) comes from the "drug" seed section, the prescriptions from the
 * consult services' store; each user's cart, drug users and orders live in state under "drug.*". */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class DrugServices {
    static final int PAGE = 10;
    static final String[] STATUS = {"待支付", "待发货", "待收货", "待评价", "已完成", "已取消", "已退款"};

    static void register(StandInServer server) {
        server.on("smarthos.drugs.classification.list", (b, s) -> answer(0, "", seed(s).get("classifications")));
        server.on("smarthos.drugs.gyt.config", (b, s) -> answer(0, "", seed(s).get("config")));
        server.on("smarthos.drugs.keyword.query", (b, s) -> {
            List<Map<String, Object>> words = new ArrayList<>();
            for (JsonObject drug : drugs(s)) {
                if (!str(b, "qKey").isEmpty() && str(drug, "drugName").contains(str(b, "qKey"))) {
                    words.add(map("drugName", str(drug, "drugName")));
                }
            }
            return answer(0, "", words);
        });
        server.on("smarthos.drugs.search.list", (b, s) -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject drug : drugs(s)) {
                if (str(drug, "drugName").contains(str(b, "qKey"))
                        && (str(b, "classificationId").isEmpty() || str(drug, "classificationId").equals(str(b, "classificationId")))) {
                    found.add(drug);
                }
            }
            Comparator<JsonObject> order = "amout".equals(str(b, "sortName"))
                    ? Comparator.comparingInt(d -> d.get("salesVolume").getAsInt())
                    : Comparator.comparingDouble(d -> d.get("price").getAsDouble());
            found.sort("asc".equals(str(b, "sortType")) ? order : order.reversed());
            int page = Math.max(1, b.get("pageNum").getAsInt());
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = (page - 1) * PAGE; i < Math.min(found.size(), page * PAGE); i++) {
                list.add(drugView(found.get(i)));
            }
            Map<String, Object> obj = map("drugList", list);
            obj.put("lastPage", page * PAGE >= found.size());
            return answer(0, "", obj);
        });
        server.on("smarthos.drugs.detail", (b, s) -> {
            JsonObject drug = drug(s, str(b, "drugId"));
            if (drug == null) {
                return answer(1, "药品不存在", null);
            }
            List<Map<String, Object>> reviews = reviews(s, str(drug, "id"), "all");
            Map<String, Object> evaluate = map("total", reviews.size());
            evaluate.put("list", reviews.subList(0, Math.min(2, reviews.size())));
            Map<String, Object> obj = map("drug", drugView(drug));
            obj.put("evaluate", evaluate);
            return answer(0, "", obj);
        });
        server.on("smarthos.drugs.evaluate.list", (b, s) -> {
            String drugId = str(b, "drugId");
            List<Map<String, Object>> found = reviews(s, drugId, str(b, "status"));
            int page = Math.max(1, b.get("pageNum").getAsInt());
            Map<String, Object> obj = map("list", new ArrayList<>(found.subList(Math.min(found.size(), (page - 1) * PAGE), Math.min(found.size(), page * PAGE))));
            obj.put("lastPage", page * PAGE >= found.size());
            obj.put("empty", found.isEmpty());
            List<Map<String, Object>> stat = new ArrayList<>();
            String[][] tags = {{"all", "全部"}, {"good", "好评"}, {"medium", "中评"}, {"bad", "差评"}};
            for (String[] tag : tags) {
                Map<String, Object> st = map("name", tag[0]);
                st.put("toolTip", tag[1] + "(" + reviews(s, drugId, tag[0]).size() + ")");
                stat.add(st);
            }
            obj.put("stat", stat);
            return answer(0, "", obj);
        });
        // cart
        server.on("smarthos.drugs.shoppingcart.amount", (b, s) -> {
            int amount = 0;
            for (Map<String, Object> line : cart(s, str(b, "loginUserId"))) {
                amount += (int) line.get("amount");
            }
            return answer(0, "", amount);
        });
        server.on("smarthos.drugs.shoppingcart.add", (b, s) -> {
            if (drug(s, str(b, "drugId")) == null) {
                return answer(1, "药品不存在", null);
            }
            addToCart(s, str(b, "loginUserId"), str(b, "drugId"), b.get("amout").getAsInt());
            return answer(0, "加入购物车成功", cartView(s, cart(s, str(b, "loginUserId"))));
        });
        server.on("smarthos.drugs.shoppingcart.list", (b, s) -> answer(0, "", cartView(s, cart(s, str(b, "loginUserId")))));
        server.on("smarthos.drugs.shoppingcart.settle", (b, s) -> {
            List<Map<String, Object>> lines = cart(s, str(b, "loginUserId"));
            return lines.isEmpty() ? answer(1, "购物车是空的", null) : answer(0, "", confirmView(s, lines));
        });
        server.on("smarthos.drugs.buynow.confirm", (b, s) -> {
            if (drug(s, str(b, "drugId")) == null) {
                return answer(1, "药品不存在", null);
            }
            return answer(0, "", confirmView(s, lines(str(b, "drugId"), b.get("amout").getAsInt())));
        });
        server.on("smarthos.online.prescription.order.confirm", (b, s) -> {
            List<Map<String, Object>> lines = prescription(s, str(b, "prescriptionId"));
            return lines == null ? answer(1, "处方不存在", null) : answer(0, "", confirmView(s, lines));
        });
        server.on("smarthos.drugs.freight.fee", (b, s) -> answer(0, "", money(freight(s, number(str(b, "orderTotalPrice"))))));
        // orders
        server.on("smarthos.drugs.order.submit", (b, s) -> submit(s, b, cart(s, str(b, "loginUserId")), true));
        server.on("smarthos.drugs.order.buynow.submit", (b, s) -> submit(s, b, lines(str(b, "drugId"), b.get("amount").getAsInt()), false));
        server.on("smarthos.drugs.order.prescription.submit", (b, s) -> {
            List<Map<String, Object>> lines = prescription(s, str(b, "prescriptionId"));
            return lines == null ? answer(1, "处方不存在", null) : submit(s, b, lines, false);
        });
        server.on("smarthos.drug.order.list", (b, s) -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> order : orders(s)) {
                if (str(b, "loginUserId").equals(order.get("loginUserId"))) {
                    mine.add(0, order);
                }
            }
            int page = Math.max(1, b.get("pageNum").getAsInt());
            Map<String, Object> obj = map("list", new ArrayList<>(mine.subList(Math.min(mine.size(), (page - 1) * PAGE), Math.min(mine.size(), page * PAGE))));
            obj.put("lastPage", page * PAGE >= mine.size());
            return answer(0, "", obj);
        });
        server.on("smarthos.drug.order.detail", (b, s) -> {
            Map<String, Object> order = order(s, b);
            return order == null ? answer(1, "订单不存在", null) : answer(0, "", order);
        });
        server.on("smarthos.drugs.order.cancel", (b, s) -> move(s, b, "0,10", "5", "订单已取消"));
        server.on("smarthos.drugs.order.refund", (b, s) -> move(s, b, "1", "6", "退款申请已提交"));
        server.on("smarthos.drugs.order.receipt", (b, s) -> move(s, b, "2", "3", "已确认收货"));
        server.on("smarthos.drugs.order.delete", (b, s) -> {
            Map<String, Object> order = order(s, b);
            if (order == null || !",5,6,".contains("," + order.get("status") + ",")) {
                return answer(1, "当前订单不能删除", null);
            }
            orders(s).remove(order);
            return answer(0, "订单已删除", null);
        });
        server.on("smarthos.drugs.order.buyagain", (b, s) -> {
            Map<String, Object> order = order(s, b);
            if (order == null) {
                return answer(1, "订单不存在", null);
            }
            for (Map<String, Object> line : (List<Map<String, Object>>) order.get("lines")) {
                addToCart(s, str(b, "loginUserId"), (String) line.get("drugId"), (int) line.get("amount"));
            }
            return answer(0, "已加入购物车", null);
        });
        server.on("smarthos.drugs.order.track", (b, s) -> {
            Map<String, Object> order = order(s, b);
            if (order == null || !",2,3,4,".contains("," + order.get("status") + ",")) {
                return answer(1, "暂无物流信息", null);
            }
            // Logistics here are fixed rather than fetched from a carrier: the same courier name
            // for every order, a tracking number made from the order number, and one trace stamped
            // with the order's creation time.
            Map<String, Object> logistics = map("expressCompany", "顺丰速运");
            logistics.put("expressNo", "SF" + order.get("orderNumber"));
            List<Map<String, Object>> traces = new ArrayList<>();
            Map<String, Object> trace = map("time", order.get("createTime"));
            trace.put("content", "药房已发货");
            traces.add(trace);
            logistics.put("traces", traces);
            return answer(0, "", logistics);
        });
        server.on("smarthos.drugs.order.evaluate", (b, s) -> {
            Map<String, Object> order = order(s, b);
            if (order == null || !"3".equals(order.get("status"))) {
                return answer(1, "当前订单不能评价", null);
            }
            for (Map<String, Object> line : (List<Map<String, Object>>) order.get("lines")) {
                Map<String, Object> review = map("drugId", line.get("drugId"));
                review.put("userName", str(b, "loginUserId"));
                review.put("star", b.get("star").getAsInt());
                review.put("content", str(b, "content"));
                review.put("createTime", order.get("createTime"));
                allReviews(s).add(0, review);
            }
            setStatus(order, "4");
            return answer(0, "评价成功", null);
        });
        server.on("smarthos.drugs.order.pay", (b, s) -> {
            Map<String, Object> order = order(s, b);
            if (order == null || !"0".equals(order.get("status"))) {
                return answer(1, "当前订单不能支付", null);
            }
            return answer(0, "", "orderNumber=" + order.get("orderNumber") + "&totalFee="
                    + ((Map<?, ?>) order.get("orderSummary")).get("strTotalPayable") + "&payType=" + str(b, "status"));
        });
        // drug users
        server.on("smarthos.drugs.userinfo.list", (b, s) -> {
            Map<String, Object> answer = answer(0, "", null);
            answer.put("list", users(s, str(b, "loginUserId")));
            return answer;
        });
        server.on("smarthos.drugs.userinfo.add", (b, s) -> saveUser(s, b, null));
        server.on("smarthos.drugs.userinfo.modify", (b, s) -> {
            for (Map<String, Object> user : users(s, str(b, "loginUserId"))) {
                if (user.get("id").equals(str(b, "userInfoId"))) {
                    return saveUser(s, b, user);
                }
            }
            return answer(1, "用药人不存在", null);
        });
    }

    private static Object saveUser(StandInServer s, JsonObject b, Map<String, Object> user) {
        String name = str(b, "patName");
        String idcard = str(b, "patIdcard").toUpperCase();
        if (name.isEmpty()) {
            return answer(1, "请填写姓名", null);
        }
        if (!idcardValid(idcard)) {
            return answer(1, "身份证号码格式不正确", null);
        }
        if (user == null) {
            user = map("id", "du" + next(s, "drug.nextUser"));
            users(s, str(b, "loginUserId")).add(user);
        }
        user.put("patName", name);
        user.put("patIdcard", idcard);
        user.put("relationship", str(b, "relationship"));
        user.put("patSex", (idcard.charAt(16) - '0') % 2 == 1 ? "男" : "女");
        user.put("patAge", String.valueOf(java.time.Year.now().getValue() - Integer.parseInt(idcard.substring(6, 10))));
        return answer(0, "保存成功", user);
    }

    /** 17 digits and the check character of GB 11643. */
    static boolean idcardValid(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private static Object submit(StandInServer s, JsonObject b, List<Map<String, Object>> lines, boolean fromCart) {
        if (lines.isEmpty()) {
            return answer(1, "没有可下单的药品", null);
        }
        if (str(b, "patAddressId").isEmpty()) {
            return answer(1, "请选择收货地址", null);
        }
        boolean otc = otc(s, lines);
        if (otc && str(b, "drugUserInfoId").isEmpty()) {
            return answer(1, "请填写用药人信息", null);
        }
        Map<String, Object> order = confirmView(s, lines);
        String number = "D" + (100000 + next(s, "drug.nextOrder"));
        order.put("orderNumber", number);
        order.put("loginUserId", str(b, "loginUserId"));
        order.put("lines", new ArrayList<>(lines));
        order.put("createTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        order.put("invalidSeconds", 1800);
        boolean collect = "1".equals(str(b, "freightCollectFlag"));
        order.put("freightCollectFlag", collect ? "1" : "0");
        List<Map<String, Object>> groups = (List<Map<String, Object>>) order.remove("cartDetails");
        double goods = number(String.valueOf(((Map<?, ?>) order.get("cartSummary")).get("actualPayable")));
        double fee = collect ? 0 : freight(s, goods);
        for (Map<String, Object> group : groups) {
            group.put("freightDetail", freightDetail(fee));
            for (JsonElement message : b.has("buyerMessages") && b.get("buyerMessages").isJsonArray() ? b.getAsJsonArray("buyerMessages") : new com.google.gson.JsonArray()) {
                if (str(message.getAsJsonObject(), "hosId").equals(((Map<?, ?>) group.get("sysHos")).get("id"))) {
                    group.put("buyerMessage", str(message.getAsJsonObject(), "message"));
                }
            }
        }
        order.put("orderGroup", groups);
        int coupon = 0;
        // the coupons the base services listed to this user
        for (Object c : (List<?>) s.state.getOrDefault("base.coupons", new ArrayList<>())) {
            if (str((JsonObject) c, "id").equals(str(b, "couponId"))) {
                coupon = ((JsonObject) c).get("reductionMoney").getAsInt();
            }
        }
        order.put("couponMoney", coupon);
        order.put("couponMoneyChange", money(coupon / 100.0));
        order.put("orderSummary", summary(Math.max(0, goods + fee - coupon / 100.0), (int) ((Map<?, ?>) order.get("cartSummary")).get("amount")));
        order.put("drugsInvoice", invoice(b));
        order.put("userPatAddress", address(s, str(b, "patAddressId")));
        if (otc) {
            Map<String, Object> info = new LinkedHashMap<>();
            for (Map<String, Object> user : users(s, str(b, "loginUserId"))) {
                if (user.get("id").equals(str(b, "drugUserInfoId"))) {
                    info.putAll(user);
                }
            }
            info.put("symptom", str(b, "symptom"));
            info.put("symptomPicList", new Gson().fromJson(b.get("symptomPicList"), List.class));
            info.put("auditStatusDesc", "待药师审核");
            order.put("orderOtcInfo", info);
        }
        setStatus(order, otc ? "10" : "0");
        orders(s).add(order);
        if (fromCart) {
            lines.clear();
        }
        return answer(0, "", order);
    }

    private static Object move(StandInServer s, JsonObject b, String from, String to, String msg) {
        Map<String, Object> order = order(s, b);
        if (order == null || !("," + from + ",").contains("," + order.get("status") + ",")) {
            return answer(1, "当前订单状态不能进行此操作", null);
        }
        setStatus(order, to);
        return answer(0, msg, null);
    }

    private static void setStatus(Map<String, Object> order, String status) {
        order.put("status", status);
        order.put("title", "10".equals(status) ? "待审核" : STATUS[Integer.parseInt(status)]);
        order.put("refund", "1".equals(status));
    }

    /** The order view: groups by pharmacy, each with its drugs and freight, and the summaries. */
    private static Map<String, Object> confirmView(StandInServer s, List<Map<String, Object>> lines) {
        Map<String, Object> view = cartView(s, lines);
        view.put("cartDetails", view.remove("shoppingCartInfos"));
        view.put("freightCollectSwitch", str(seed(s).getAsJsonObject("config"), "freightCollectSwitch"));
        view.put("otcFlag", otc(s, lines));
        return view;
    }

    private static Map<String, Object> cartView(StandInServer s, List<Map<String, Object>> lines) {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        double total = 0;
        int amount = 0;
        for (Map<String, Object> line : lines) {
            JsonObject drug = drug(s, (String) line.get("drugId"));
            int n = (int) line.get("amount");
            double price = drug.get("price").getAsDouble() * n;
            Map<String, Object> group = groups.computeIfAbsent(str(drug, "hosId"), hos -> {
                Map<String, Object> g = map("sysHos", hospital(s, hos));
                g.put("drugsInfo", new ArrayList<>());
                g.put("total", 0d);
                g.put("amount", 0);
                return g;
            });
            Map<String, Object> info = map("drug", drugView(drug));
            info.put("drugSummary", summary(price, n));
            info.put("images", new ArrayList<>());
            info.put("selected", true);
            ((List<Object>) group.get("drugsInfo")).add(info);
            group.put("total", (double) group.get("total") + price);
            group.put("amount", (int) group.get("amount") + n);
            total += price;
            amount += n;
        }
        List<Map<String, Object>> infos = new ArrayList<>();
        for (Map<String, Object> group : groups.values()) {
            double groupTotal = (double) group.remove("total");
            group.put("hosSummary", summary(groupTotal, (int) group.remove("amount")));
            group.put("freightDetail", freightDetail(freight(s, groupTotal)));
            group.put("selected", true);
            infos.add(group);
        }
        Map<String, Object> view = map("cartSummary", summary(total, amount));
        view.put("freightDetail", freightDetail(freight(s, total)));
        view.put("shoppingCartInfos", infos);
        view.put("empty", infos.isEmpty());
        return view;
    }

    private static Map<String, Object> summary(double money, int amount) {
        Map<String, Object> summary = map("amount", amount);
        for (String key : new String[]{"actualPayable", "amountPayable", "totalPayable"}) {
            summary.put(key, Math.round(money * 100) / 100.0);
            summary.put("str" + Character.toUpperCase(key.charAt(0)) + key.substring(1), money(money));
        }
        return summary;
    }

    private static Map<String, Object> freightDetail(double fee) {
        Map<String, Object> detail = map("fee", fee);
        detail.put("strFee", money(fee));
        detail.put("free", fee == 0);
        detail.put("feeDesc", fee == 0 ? "包邮" : "运费" + money(fee) + "元");
        return detail;
    }

    private static double freight(StandInServer s, double goods) {
        JsonObject config = seed(s).getAsJsonObject("config");
        return goods >= config.get("freeShippingOver").getAsDouble() ? 0 : config.get("freight").getAsDouble();
    }

    private static Map<String, Object> invoice(JsonObject b) {
        Map<String, Object> invoice = new LinkedHashMap<>();
        if ("1".equals(str(b, "isInvoice"))) {
            invoice.put("invoiceType", "1".equals(str(b, "invoiceType")) ? "纸质发票" : "电子发票");
            invoice.put("invoiceRise", "1".equals(str(b, "invoiceRise")) ? "个人" : "公司");
            invoice.put("companyName", str(b, "companyName"));
            invoice.put("identificationNumber", str(b, "identificationNumber"));
            invoice.put("email", str(b, "email"));
            invoice.put("invoiceStatus", "待开票");
        }
        return invoice;
    }

    private static Map<String, Object> address(StandInServer s, String id) {
        Map<String, Object> address = map("name", "");
        Object list = s.state.get("addr.list");
        if (list instanceof List) {
            for (Object a : (List<?>) list) {
                Map<?, ?> addr = (Map<?, ?>) a;
                if (id.equals(addr.get("id"))) {
                    address.put("name", addr.get("name"));
                    address.put("mobile", addr.get("mobile"));
                    address.put("address", String.valueOf(addr.get("areaName")) + addr.get("address"));
                }
            }
        }
        return address;
    }

    private static boolean otc(StandInServer s, List<Map<String, Object>> lines) {
        for (Map<String, Object> line : lines) {
            if (drug(s, (String) line.get("drugId")).get("otcFlag").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    private static void addToCart(StandInServer s, String user, String drugId, int amount) {
        List<Map<String, Object>> cart = cart(s, user);
        for (Map<String, Object> line : cart) {
            if (line.get("drugId").equals(drugId)) {
                line.put("amount", (int) line.get("amount") + amount);
                return;
            }
        }
        cart.addAll(lines(drugId, amount));
    }

    private static List<Map<String, Object>> lines(String drugId, int amount) {
        List<Map<String, Object>> lines = new ArrayList<>();
        Map<String, Object> line = map("drugId", drugId);
        line.put("amount", Math.max(1, amount));
        lines.add(line);
        return lines;
    }

    /** The drugs of a prescription the consult services keep. */
    private static List<Map<String, Object>> prescription(StandInServer s, String id) {
        for (JsonObject rx : ConsultServices.table(s, "prescriptions")) {
            if (str(rx, "prescriptionId").equals(id)) {
                List<Map<String, Object>> lines = new ArrayList<>();
                for (JsonElement d : rx.getAsJsonObject("drugInfo").getAsJsonArray("drugList")) {
                    lines.addAll(lines(str(d.getAsJsonObject(), "drugId"), d.getAsJsonObject().get("drugAmount").getAsInt()));
                }
                return lines;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> reviews(StandInServer s, String drugId, String status) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> review : allReviews(s)) {
            int star = ((Number) review.get("star")).intValue();
            String level = star >= 4 ? "good" : star == 3 ? "medium" : "bad";
            if (drugId.equals(review.get("drugId")) && ("all".equals(status) || level.equals(status))) {
                found.add(review);
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> allReviews(StandInServer s) {
        return (List<Map<String, Object>>) s.state.computeIfAbsent("drug.reviews",
                k -> new Gson().fromJson(seed(s).get("reviews"), List.class));
    }

    private static Map<String, Object> drugView(JsonObject drug) {
        Map<String, Object> view = new Gson().fromJson(drug, Map.class);
        view.put("strPrice", money(drug.get("price").getAsDouble()));
        view.put("salesVolume", drug.get("salesVolume").getAsInt());
        return view;
    }

    private static JsonObject drug(StandInServer s, String id) {
        for (JsonObject drug : drugs(s)) {
            if (str(drug, "id").equals(id)) {
                return drug;
            }
        }
        return null;
    }

    private static List<JsonObject> drugs(StandInServer s) {
        List<JsonObject> drugs = new ArrayList<>();
        for (JsonElement e : seed(s).getAsJsonArray("drugs")) {
            drugs.add(e.getAsJsonObject());
        }
        return drugs;
    }

    private static Map<String, Object> hospital(StandInServer s, String id) {
        for (JsonElement e : seed(s).getAsJsonArray("pharmacies")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return new Gson().fromJson(e, Map.class);
            }
        }
        return map("id", id);
    }

    private static Map<String, Object> order(StandInServer s, JsonObject b) {
        for (Map<String, Object> order : orders(s)) {
            if (order.get("orderNumber").equals(str(b, "orderNumber")) && order.get("loginUserId").equals(str(b, "loginUserId"))) {
                return order;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> orders(StandInServer s) {
        return (List<Map<String, Object>>) s.state.computeIfAbsent("drug.orders", k -> new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> cart(StandInServer s, String user) {
        return ((Map<String, List<Map<String, Object>>>) s.state.computeIfAbsent("drug.carts", k -> new LinkedHashMap<>()))
                .computeIfAbsent(user, k -> new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> users(StandInServer s, String user) {
        return ((Map<String, List<Map<String, Object>>>) s.state.computeIfAbsent("drug.users", k -> new LinkedHashMap<>()))
                .computeIfAbsent(user, k -> new ArrayList<>());
    }

    private static int next(StandInServer s, String key) {
        int n = (int) s.state.getOrDefault(key, 0) + 1;
        s.state.put(key, n);
        return n;
    }

    private static JsonObject seed(StandInServer s) {
        return s.seed.getAsJsonObject("drug");
    }

    private static Map<String, Object> answer(int code, String msg, Object obj) {
        Map<String, Object> answer = map("code", code);
        answer.put("succ", code == 0);
        answer.put("msg", msg);
        answer.put("obj", obj);
        return answer;
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
