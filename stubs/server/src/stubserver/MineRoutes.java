// Stand-in for the app's backend service, written for this project: the paths of the mine tab
// (profile changes, badges, messages, addresses, feedback, head teachers, orders and payment orders,
// contracts and their files (data/stubserver/contract/), QR login, online Q&A, uploads). Data:
// /stubserver/mine.json; the user comes from the token (users table of login.json, whose rows
// also keep stu_file and stu_email).
// The profile itself (blem/u_list) is LiveRoutes', the collected classes (person/coll_class_list) CourseRoutes'.
package stubserver;

import java.net.URI;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MineRoutes implements StubServer.Area {

    private Store db;

    @Override
    public void install(StubServer s) {
        db = s.store();
        db.load("mine");
        s.on("/blem/u_set", this::userSet);
        s.on("/blem/qstatus", this::badges);
        s.on("/blem/t_list", r -> Reply.ok(strip(mine(r, "teachers"))));
        s.on("/person/msg_type", this::msgTypes);
        s.on("/person/msg_list", this::msgList);
        s.on("/person/my_address", r -> Reply.ok(strip(mine(r, "addresses"))));
        s.on("/person/add_address", r -> saveAddress(r, null));
        s.on("/person/update_address", r -> saveAddress(r, own(r, "addresses", "id")));
        s.on("/person/del_address", r -> {
            own(r, "addresses", "id");
            db.delete("addresses", "id", r.need("id"));
            return Reply.ok("删除成功", "");
        });
        s.on("/person/f_add", this::feedAdd);
        s.on("/person/f_list", r -> Reply.ok(strip(newest(mine(r, "feedback"), "top_at"))));
        s.on("/person/my_order", r -> Reply.ok(strip(filter(mine(r, "orders"), "state", r.param("state", "1")))));
        s.on("/order/apppay_order", r -> Reply.ok("成功", "order_no=" + payable(r).get("order_no") + "&total_amount=" + payable(r).get("real_price")));
        s.on("/order/appwxpay_order", r -> Reply.ok(Reply.map("prepayid", "wx" + payable(r).get("order_no"))));
        s.on("/agreement/agree_sign_list", r -> {
            own(r, "orders", "order_id");
            return Reply.ok(strip(db.where("contracts", "order_id", r.param("order_id"))));
        });
        for (Map<String, Object> c : db.table("contracts")) {
            String path = URI.create(Store.str(c.get("url"))).getPath();
            s.on(path, r -> StubServer.class.getResourceAsStream("/stubserver" + path).readAllBytes());
        }
        s.on("/loginnew/qr_login_scan", r -> qr(r, "new", "scanned", "扫码成功"));
        s.on("/person/qr_login_cfmd", r -> qr(r, "scanned", "confirmed", "登录成功"));
        s.on("/login/p_list", r -> Reply.ok(strip(db.filter("projects", p -> Store.num(p.get("parent")) != 0))));
        s.on("/blem/qlist", this::questions);
        s.on("/blem/qsubmit", this::askQuestion);
        s.on("/blem/qagain", this::askAgain);
        s.on("/upload/file", r -> r.param("file") == null ? Reply.fail("请选择文件")
                : Reply.ok("上传成功", "http://files.school.example/upload/" + r.param("file")));
    }

    // ---- helpers ----

    /** The rows of a table that belong to the user of the token (field stu_id). */
    private List<Map<String, Object>> mine(Req r, String table) {
        return db.where(table, "stu_id", r.needUser().get("stu_id"));
    }

    /** The user's row of the table whose id is in the parameter param; answers a failure otherwise. */
    private Map<String, Object> own(Req r, String table, String param) {
        Map<String, Object> row = db.find(table, "id", r.need(param));
        if (row == null || !Store.same(row.get("stu_id"), r.needUser().get("stu_id"))) throw Reply.halt(Reply.fail("记录不存在"));
        return row;
    }

    private static List<Map<String, Object>> filter(List<Map<String, Object>> rows, String field, Object value) {
        rows.removeIf(row -> !Store.same(row.get(field), value));
        return rows;
    }

    private static List<Map<String, Object>> newest(List<Map<String, Object>> rows, String field) {
        rows.sort(Comparator.comparingLong((Map<String, Object> row) -> Store.num(row.get(field))).reversed());
        return rows;
    }

    /** Copies without the owner field. */
    private static List<Map<String, Object>> strip(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> m = new LinkedHashMap<>(row);
            m.remove("stu_id");
            out.add(m);
        }
        return out;
    }

    private static long now() { return System.currentTimeMillis() / 1000; }

    // ---- profile and badges ----

    /** Sets the fields sent among stu_name, stu_file, stu_email. */
    private Object userSet(Req r) {
        Map<String, Object> u = r.needUser();
        int n = 0;
        for (String f : new String[]{"stu_name", "stu_file", "stu_email"}) {
            String v = r.param(f);
            if (v == null) continue;
            if (v.isBlank()) return Reply.fail("内容不能为空");
            u.put(f, v.trim());
            n++;
        }
        return n == 0 ? Reply.fail("没有要修改的内容") : Reply.ok("修改成功", "");
    }

    /** no_read_msg: unread messages; news: answers not yet seen. */
    private Object badges(Req r) {
        long unread = mine(r, "messages").stream().filter(m -> Store.num(m.get("read")) == 0).count();
        long news = mine(r, "asks").stream().filter(q -> !Store.str(q.get("answer")).isEmpty() && Store.num(q.get("answer_read")) == 0).count();
        return Reply.map("err", 0, "msg", "成功", "data", Reply.map("no_read_msg", unread, "news", news));
    }

    // ---- messages ----

    /** One entry per message type: its name and its newest message. */
    private Object msgTypes(Req r) {
        Map<String, Map<String, Object>> types = new LinkedHashMap<>();
        for (Map<String, Object> m : newest(mine(r, "messages"), "at"))
            types.putIfAbsent(Store.str(m.get("type")), Reply.map("type", m.get("type"), "contact", m.get("title")));
        return Reply.ok(new ArrayList<>(types.values()));
    }

    /** The messages of one type, newest first; they count as read from now on. */
    private Object msgList(Req r) {
        List<Map<String, Object>> rows = newest(filter(mine(r, "messages"), "type", r.need("type")), "at");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : rows) {
            m.put("read", 1);
            out.add(Reply.map("at", Store.str(m.get("at")), "title", m.get("title"), "contact", m.get("contact")));
        }
        return Reply.ok(out);
    }

    // ---- addresses ----

    private Object saveAddress(Req r, Map<String, Object> row) {
        Map<String, Object> u = r.needUser();
        if (!r.param("phone", "").matches("1\\d{10}")) return Reply.fail("手机号格式不正确");
        Map<String, Object> a = row != null ? row : new LinkedHashMap<>();
        for (String f : new String[]{"name", "phone", "pro_name", "city_name", "area_name", "detail"}) a.put(f, r.need(f));
        long def = r.intParam("is_default", 2) == 1 ? 1 : 2;
        if (def == 1) for (Map<String, Object> other : mine(r, "addresses")) other.put("is_default", 2);
        a.put("is_default", def);
        if (row == null) {
            a.put("stu_id", u.get("stu_id"));
            db.insert("addresses", "id", a);
        }
        return Reply.ok(row == null ? "添加成功" : "修改成功", "");
    }

    // ---- feedback ----

    private Object feedAdd(Req r) {
        Map<String, Object> u = r.needUser();
        List<String> urls = new ArrayList<>();
        for (String url : r.param("urls", "").split(",")) if (!url.isBlank()) urls.add(url.trim());
        db.insert("feedback", "id", Reply.map("stu_id", u.get("stu_id"), "feed_type", r.need("feed_type"),
                "feed_descs", r.need("feed_descs"), "urls", urls, "top_at", String.valueOf(now())));
        return Reply.ok("提交成功", "");
    }

    // ---- orders ----

    /** The user's unpaid order named by order_id. */
    private Map<String, Object> payable(Req r) {
        Map<String, Object> o = own(r, "orders", "order_id");
        if (Store.num(o.get("state")) != 1) throw Reply.halt(Reply.fail("该订单无需支付"));
        return o;
    }

    // ---- QR login of another device: new -> scanned -> confirmed, by one user ----

    private Object qr(Req r, String from, String to, String msg) {
        Map<String, Object> u = r.needUser();
        Map<String, Object> q = db.find("qr_sessions", "code", r.need("code"));
        if (q == null) return Reply.fail("二维码无效");
        if (!from.equals(q.get("state")) || q.get("stu_id") != null && !Store.same(q.get("stu_id"), u.get("stu_id")))
            return Reply.fail("二维码已失效,请刷新后重试");
        q.put("state", to);
        q.put("stu_id", u.get("stu_id"));
        return Reply.ok(msg, "");
    }

    // ---- online Q&A ----

    /** The user's questions, newest first; answers count as seen from now on. */
    private Object questions(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> q : newest(mine(r, "asks"), "add_at")) {
            if (!Store.str(q.get("answer")).isEmpty()) q.put("answer_read", 1);
            Map<String, Object> m = new LinkedHashMap<>(q);
            m.remove("stu_id");
            m.remove("answer_read");
            m.put("add_at", Store.str(q.get("add_at")));
            out.add(m);
        }
        return Reply.ok(out);
    }

    private Object askQuestion(Req r) {
        Map<String, Object> u = r.needUser();
        Map<String, Object> p = db.find("projects", "p_id", r.need("pid"));
        if (p == null) return Reply.fail("项目不存在");
        List<String> urls = new ArrayList<>();
        for (String url : r.param("urls", "").split(",")) if (!url.isBlank()) urls.add(url.trim());
        db.insert("asks", "id", Reply.map("stu_id", u.get("stu_id"), "p_name", p.get("p_name"), "content", r.need("content"),
                "answer", "", "answer_read", 0, "add_at", now(), "urls", urls, "again", new ArrayList<>()));
        return Reply.ok("提问成功", "");
    }

    @SuppressWarnings("unchecked")
    private Object askAgain(Req r) {
        Map<String, Object> u = r.needUser();
        Map<String, Object> q = own(r, "asks", "id");
        String text = r.need("content");
        ((List<Object>) q.computeIfAbsent("again", k -> new ArrayList<>())).add(Reply.map("user_name", u.get("stu_name"),
                "comment_text", text, "comment_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())));
        return Reply.ok("追问成功", "");
    }
}
