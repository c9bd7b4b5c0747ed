// Stand-in for the app's backend service, written for this project: the paths of the course area
// (the student's projects and subjects, classes, lessons, lives and bookings, trial lessons,
// learning records and statistics, collections, agreements) and a stand-in for the e-sign service
// that fadada.FaddApi calls (/api/...). Data: /stubserver/course.json.
package stubserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Serves the course area and an e-sign flow from the store's "course" tables, with each handler
 * finding the caller through needUser and reading or changing rows by stu_id. When installed, it
 * fixes each live's start and end and each record's time relative to that moment, so a live's
 * state (coming, live now, over) moves with the clock from then on. A handler that returns null
 * leaves the request to another area. Progress posted to /newclass/new_record feeds the totals,
 * the per-class history, the record list and each lesson's rect. For e-sign, account_register or
 * person_verify_url issues a transaction number that verify_done marks verified, which apply_cert
 * and person_cert_info then require. Separately, upload_docs, ext_sign and sign_done mark a
 * contract signed, which contract_query then lists by bill_no.
 */
public final class CourseRoutes implements StubServer.Area {

    private Store db;
    private long base;

    @Override
    public void install(StubServer s) {
        db = s.store();
        db.load("course");
        base = now();
        for (Map<String, Object> l : db.table("lives")) {
            l.put("live_lat", base + Store.num(l.get("start_in")) * 60);
            l.put("live_eat", base + (Store.num(l.get("start_in")) + Store.num(l.get("minutes"))) * 60);
        }
        for (Map<String, Object> rec : db.table("records")) rec.put("cord_at", base - Store.num(rec.get("ago")));
        s.on("/person/c_list", this::projects);
        s.on("/newclass/est_add", r -> { r.needUser(); return Reply.ok(""); });
        s.on("/newclass/analyse", this::analyse);
        s.on("/newclass/c_course", this::classes);
        s.on("/newclass/enable", this::enable);
        s.on("/newclass/new_class", this::lessons);
        s.on("/newclass/live_notice", this::liveNotice);
        s.on("/newclass/to_order", this::book);
        s.on("/newclass/audition_sid", r -> { r.needUser(); return Reply.ok(db.where("auditions", "pid", r.need("pid"))); });
        s.on("/newclass/new_record", this::record);
        s.on("/newclass/record_list", this::history);
        s.on("/newclass/record_orbit", this::track);
        s.on("/person/no_help", r -> { r.needUser().put("is_help", 1); return Reply.ok("引导已完成", ""); });
        s.on("/person/coll_class_list", this::collectedClasses);
        s.on("/person/co_list", this::collected);
        s.on("/person/co_add", this::collect);
        s.on("/person/co_del", this::uncollect);
        s.on("/agreement/check_card", this::checkCard);
        s.on("/agreement/up_agree", this::agreementSigned);
        s.on("/agreement/detail", r -> "<html><body><h3>" + ("2".equals(r.param("type")) ? "高阶班型协议" : "班型协议")
                + "</h3><p>本协议约定学员与平台的权利与义务。</p></body></html>");
        esign(s);
    }

    private static long now() { return System.currentTimeMillis() / 1000; }

    private long uid(Req r) { return Store.num(r.needUser().get("stu_id")); }

    private List<Map<String, Object>> mine(String table, Req r) { return db.where(table, "stu_id", uid(r)); }

    // ---- projects, classes, lessons ----

    /** The student's projects with their subjects (null: no enrolment here, another area answers). */
    private Object projects(Req r) {
        if (mine("enrollments", r).isEmpty()) return null;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : mine("enrollments", r)) {
            Map<String, Object> p = db.find("projects", "p_id", e.get("pid"));
            List<Map<String, Object>> subjects = new ArrayList<>();
            for (Map<String, Object> s : db.where("subjects", "s_pid", e.get("pid")))
                subjects.add(Reply.map("s_id", s.get("s_id"), "s_name", s.get("s_name"), "s_pid", s.get("s_pid")));
            out.add(Reply.map("id", e.get("pid"), "name", p == null ? "" : p.get("p_name"), "subject_list", subjects));
        }
        return Reply.ok(out);
    }

    /** Seconds studied in all, days studied, seconds studied today. */
    private Object analyse(Req r) {
        long count = 0, today = 0;
        Set<LocalDate> days = new HashSet<>();
        LocalDate now = LocalDate.now();
        for (Map<String, Object> rec : mine("records", r)) {
            long at = Store.num(rec.get("lecture_at"));
            LocalDate day = Instant.ofEpochSecond(Store.num(rec.get("cord_at"))).atZone(ZoneId.systemDefault()).toLocalDate();
            count += at;
            days.add(day);
            if (day.equals(now)) today += at;
        }
        return Reply.map("err", 0, "msg", "成功", "count", count, "day_co", days.size(), "eo_day", today);
    }

    private Object classes(Req r) {
        r.needUser();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : db.where("classes", "s_id", r.need("s_id"))) {
            int num = (Store.num(c.get("type")) == 1 ? db.where("lessons", "class_id", c.get("id")) : db.where("lives", "class_id", c.get("id"))).size();
            out.add(Reply.map("id", c.get("id"), "name", c.get("name"), "year", c.get("year"), "type", c.get("type"),
                    "instructor", c.get("instructor"), "num", num));
        }
        return Reply.ok(out);
    }

    private Object enable(Req r) {
        r.needUser();
        Map<String, Object> c = db.find("classes", "id", r.need("id"));
        if (c == null) return Reply.fail("课程不存在");
        return c.get("forbidden") != null ? Reply.fail(Store.str(c.get("forbidden"))) : Reply.ok("");
    }

    private Map<String, Object> progress(Req r, Object cid) {
        for (Map<String, Object> rec : mine("records", r)) if (Store.same(rec.get("cid"), cid)) return rec;
        return null;
    }

    /** The user's watch record of cid as the list the app reads; null (no rect sent) when there is none. */
    private List<Map<String, Object>> rect(Req r, Object cid) {
        Map<String, Object> rec = progress(r, cid);
        return rec == null ? null : List.of(Reply.map("lecture_at", rec.get("lecture_at"), "total_at", Store.str(rec.get("total_at"))));
    }

    private int collectedFlag(Req r, Object cid) {
        for (Map<String, Object> c : mine("collections", r)) if (Store.same(c.get("coll_sid"), cid)) return 1;
        return 2;
    }

    /** 1 coming, 0 live now, 3 over with a replay, 2 over without one. */
    private int liveState(Map<String, Object> l) {
        long t = now();
        if (t < Store.num(l.get("live_lat"))) return 1;
        if (t < Store.num(l.get("live_eat"))) return 0;
        return Store.str(l.get("live_revideo_id")).isEmpty() ? 2 : 3;
    }

    /**
     * typ 1: the recorded lessons of class s_id; otherwise the lives of class s_id, or of subject
     * s_id. Null for an s_id that is neither (the live area's courses answer).
     */
    private Object lessons(Req r) {
        r.needUser();
        String sid = r.need("s_id");
        if (db.find("classes", "id", sid) == null && db.find("subjects", "s_id", sid) == null) return null;
        List<Map<String, Object>> list = new ArrayList<>();
        if ("1".equals(r.param("typ"))) {
            for (Map<String, Object> l : db.where("lessons", "class_id", sid))
                list.add(Reply.map("play_name", l.get("play_name"), "play_instructor", l.get("play_instructor"),
                        "play_replay_id", l.get("play_replay_id"), "is_coll", collectedFlag(r, l.get("play_id")),
                        "play_id", l.get("play_id"), "play_sid", l.get("class_id"), "play_duration", l.get("play_duration"),
                        "rect", rect(r, l.get("play_id"))));
            return Reply.ok(Reply.map("list", list));
        }
        List<Map<String, Object>> lives = db.where("lives", "class_id", sid);
        if (lives.isEmpty())
            for (Map<String, Object> c : db.where("classes", "s_id", sid)) lives.addAll(db.where("lives", "class_id", c.get("id")));
        for (Map<String, Object> l : lives) {
            Map<String, Object> c = db.find("classes", "id", l.get("class_id"));
            list.add(Reply.map("live_courseware", l.get("live_courseware"), "live_instructor", l.get("live_instructor"),
                    "live_duration", Store.num(l.get("minutes")) * 60, "live_revideo_id", l.get("live_revideo_id"),
                    "is_coll", collectedFlag(r, l.get("live_id")), "live_id", l.get("live_id"), "live_s_id", l.get("class_id"),
                    "live_states", liveState(l), "is_msg", booked(r, l.get("live_id")) ? 1 : 2, "live_at", l.get("live_lat"),
                    "live_pid", c.get("s_id"), "cla_url", l.get("cla_url"), "live_platform", 1, "years", c.get("year"),
                    "rect", rect(r, l.get("live_id"))));
        }
        return Reply.ok(Reply.map("list", list));
    }

    // ---- lives ----

    private boolean booked(Req r, Object liveId) {
        for (Map<String, Object> b : mine("bookings", r)) if (Store.same(b.get("live_id"), liveId)) return true;
        return false;
    }

    /** The coming and running lives of subject s_id. */
    private Object liveNotice(Req r) {
        r.needUser();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : db.where("classes", "s_id", r.need("s_id")))
            for (Map<String, Object> l : db.where("lives", "class_id", c.get("id"))) {
                int state = liveState(l);
                if (state > 1) continue;
                list.add(Reply.map("live_lat", l.get("live_lat"), "live_eat", l.get("live_eat"), "live_id", l.get("live_id"),
                        "live_states", state, "is_msg", booked(r, l.get("live_id")) ? 1 : 2, "cla_url", l.get("cla_url"),
                        "live_courseware", l.get("live_courseware"), "live_instructor", l.get("live_instructor"),
                        "live_viewurl", "https://view.live.example/?roomid=" + l.get("cla_url") + "&userid=" + uid(r) + " 密码:"
                                + l.get("cla_url") + "&viewername=" + r.needUser().get("stu_name")));
            }
        return Reply.ok(Reply.map("list", list));
    }

    private Object book(Req r) {
        long uid = uid(r);
        Map<String, Object> l = db.find("lives", "live_id", r.need("id"));
        if (l == null) return null;
        if (liveState(l) != 1) return Reply.fail("该直播不可预约");
        if (booked(r, l.get("live_id"))) return Reply.fail("已预约");
        db.insert("bookings", "id", Reply.map("stu_id", uid, "live_id", l.get("live_id")));
        return Reply.ok("预约成功", "");
    }

    // ---- learning records ----

    /** How far lesson cid (of class sid) was watched: lecture_at of total_at seconds. */
    private Object record(Req r) {
        long uid = uid(r);
        Map<String, Object> rec = progress(r, r.need("cid"));
        if (rec == null) rec = db.insert("records", "id", Reply.map("stu_id", uid, "cid", Store.num(r.need("cid"))));
        rec.put("sid", Store.num(r.param("sid")));
        rec.put("type", r.intParam("type", 1));
        rec.put("lecture_at", r.intParam("lecture_at", 0));
        rec.put("total_at", r.intParam("total_at", 0));
        rec.put("cord_at", now());
        return Reply.ok("记录成功", "");
    }

    private List<Map<String, Object>> recordsNewestFirst(Req r) {
        List<Map<String, Object>> recs = mine("records", r);
        recs.sort(Comparator.comparingLong(x -> -Store.num(x.get("cord_at"))));
        return recs;
    }

    private String lessonName(Object cid) {
        Map<String, Object> l = db.find("lessons", "play_id", cid);
        if (l != null) return Store.str(l.get("play_name"));
        l = db.find("lives", "live_id", cid);
        return l == null ? "" : Store.str(l.get("live_courseware"));
    }

    /** One row per class, the class studied last first. */
    private Object history(Req r) {
        Map<String, Map<String, Object>> byClass = new LinkedHashMap<>();
        for (Map<String, Object> rec : recordsNewestFirst(r)) {
            Map<String, Object> c = db.find("classes", "id", rec.get("sid"));
            if (c == null || byClass.containsKey(Store.str(c.get("id")))) continue;
            byClass.put(Store.str(c.get("id")), Reply.map("id", c.get("id"), "name", c.get("name"), "year", c.get("year"),
                    "type", c.get("type"), "play_name", lessonName(rec.get("cid")), "cord_at", rec.get("cord_at")));
        }
        List<Map<String, Object>> all = new ArrayList<>(byClass.values());
        return Reply.ok(Reply.map("total", all.size(), "list", Page.slice(all, r.intParam("page", 1), r.intParam("count", 10))));
    }

    /** Every record, newest first. */
    private Object track(Req r) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> rec : recordsNewestFirst(r)) {
            Map<String, Object> c = db.find("classes", "id", rec.get("sid"));
            Map<String, Object> s = c == null ? null : db.find("subjects", "s_id", c.get("s_id"));
            all.add(Reply.map("cord_at", rec.get("cord_at"), "name", lessonName(rec.get("cid")),
                    "s_name", s == null ? "" : s.get("s_name"), "duration", rec.get("lecture_at")));
        }
        return Reply.ok(Reply.map("total", all.size(), "list", Page.slice(all, r.intParam("page", 1), r.intParam("count", 10))));
    }

    // ---- collections ----

    private Object collectedClasses(Req r) {
        Map<String, Map<String, Object>> byProject = new LinkedHashMap<>();
        Set<String> seen = new HashSet<>();
        for (Map<String, Object> col : mine("collections", r)) {
            Map<String, Object> c = db.find("classes", "id", col.get("kc_id"));
            if (c == null || !seen.add(Store.str(c.get("id")))) continue;
            Map<String, Object> s = db.find("subjects", "s_id", c.get("s_id"));
            Map<String, Object> p = db.find("projects", "p_id", s.get("s_pid"));
            Map<String, Object> row = byProject.computeIfAbsent(Store.str(p.get("p_id")),
                    k -> Reply.map("id", p.get("p_id"), "name", p.get("p_name"), "coll_class_list", new ArrayList<>()));
            ((List<Object>) row.get("coll_class_list")).add(Reply.map("id", c.get("id"), "name", c.get("name"), "year", c.get("year")));
        }
        return Reply.ok(new ArrayList<>(byProject.values()));
    }

    private Object collected(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> col : mine("collections", r)) {
            if (!Store.same(col.get("kc_id"), r.need("course_id"))) continue;
            Map<String, Object> l = db.find("lessons", "play_id", col.get("coll_sid"));
            if (l == null) l = db.find("lives", "live_id", col.get("coll_sid"));
            Map<String, Object> rec = progress(r, col.get("coll_sid"));
            out.add(Reply.map("type", col.get("type"), "kc_id", col.get("kc_id"), "coll_sid", col.get("coll_sid"),
                    "coll_url", l.getOrDefault("play_replay_id", l.get("live_revideo_id")),
                    "coll_name", l.getOrDefault("play_name", l.get("live_courseware")),
                    "coll_lecture_at", rec == null ? 0 : rec.get("lecture_at")));
        }
        return Reply.ok(out);
    }

    private Object collect(Req r) {
        long uid = uid(r);
        String sid = r.need("s_id");
        if (db.find("lessons", "play_id", sid) == null && db.find("lives", "live_id", sid) == null) return Reply.fail("课程不存在");
        if (collectedFlag(r, sid) == 1) return Reply.fail("已收藏");
        db.insert("collections", "id", Reply.map("stu_id", uid, "coll_sid", Store.num(sid), "kc_id", Store.num(r.need("kc_id")),
                "type", r.intParam("type", 1)));
        return Reply.ok("收藏成功", "");
    }

    /** Removes every s_id given (s_id=1&s_id=2). */
    private Object uncollect(Req r) {
        long uid = uid(r);
        int n = 0;
        for (String sid : r.params("s_id"))
            n += db.table("collections").removeIf(c -> Store.same(c.get("stu_id"), uid) && Store.same(c.get("coll_sid"), sid)) ? 1 : 0;
        return n == 0 ? Reply.fail("没有该收藏") : Reply.ok("取消收藏成功", "");
    }

    // ---- agreements ----

    /** Checks the verified name and ID card; data is the contract document to upload. */
    private Object checkCard(Req r) {
        r.needUser();
        String name = r.param("name", ""), card = r.param("id_card", "");
        if (name.length() < 2 || !card.matches("\\d{17}[\\dXx]|\\d{15}")) return Reply.map("err", 3, "msg", "身份信息有误，认证失败");
        return Reply.ok("成功", "班型协议 agr_id=" + r.need("agr_id") + " 学员 " + name);
    }

    /** The agreement of the bill is signed: it leaves the user's list. */
    @SuppressWarnings("unchecked")
    private Object agreementSigned(Req r) {
        Map<String, Object> u = r.needUser();
        List<Map<String, Object>> list = (List<Map<String, Object>>) u.getOrDefault("agree_id_app_list", new ArrayList<>());
        if (!list.removeIf(a -> Store.same(a.get("agr_id"), r.need("agr_id")) && Store.same(a.get("bill_no"), r.param("bill_no"))))
            return Reply.fail("协议不存在");
        return Reply.ok("更新成功", "");
    }

    // ---- e-sign service stand-in (/api/...): accounts, real-name check, certificates, contracts ----

    private void esign(StubServer s) {
        s.on("/api/access_token", r -> Reply.map("code", 0, "data", Reply.map("access_token", UUID.randomUUID().toString())));
        s.on("/api/contract_query", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : db.where("esign_contracts", "bill_no", r.param("bill_no")))
                if (Boolean.TRUE.equals(c.get("signed"))) out.add(Reply.map("bill_no", c.get("bill_no"), "view_pdf_url", c.get("view_pdf_url")));
            return Reply.map("code", 0, "data", out);
        });
        s.on("/api/account_register", r -> {
            Map<String, Object> a = db.find("esign_accounts", "open_id", r.param("open_id", ""));
            if (a == null) a = db.insert("esign_accounts", "customer_id", Reply.map("open_id", r.param("open_id", ""), "verified", false));
            boolean verified = Boolean.TRUE.equals(a.get("verified"));
            String trans = verified ? Store.str(a.get("transaction_no")) : newTransaction(a);
            return Reply.map("code", 0, "msg", "成功", "data", Reply.map("customer_id", Store.str(a.get("customer_id")),
                    "start", verified ? 2 : 1, "trans", trans, "ver_url", verifyUrl(trans)));
        });
        s.on("/api/person_verify_url", r -> {
            Map<String, Object> a = db.find("esign_accounts", "customer_id", r.need("customer_id"));
            if (a == null) return Reply.map("code", 1, "msg", "账户不存在");
            String trans = newTransaction(a);
            return Reply.map("code", 0, "data", Reply.map("transactionNo", trans,
                    "url", URLEncoder.encode(verifyUrl(trans), StandardCharsets.UTF_8)));
        });
        s.on("/api/verify", r -> "<html><body><h3>实名认证</h3><form action=\"verify_done\"><input type=\"hidden\" name=\"transactionNo\" value=\""
                + r.param("transactionNo", "") + "\"/>姓名<input name=\"name\"/>身份证号<input name=\"id_card\"/><input type=\"submit\"/></form></body></html>");
        s.on("/api/verify_done", r -> {
            Map<String, Object> a = db.find("esign_accounts", "transaction_no", r.need("transactionNo"));
            if (a == null) return Reply.map("code", 1, "msg", "认证不存在");
            a.put("verified", true);
            a.put("person_name", r.need("name"));
            a.put("id_card", r.need("id_card"));
            return "<html><body><a href=\"done?results=1\">认证成功</a></body></html>";
        });
        s.on("/api/person_cert_info", r -> {
            Map<String, Object> a = db.find("esign_accounts", "transaction_no", r.param("transactionNo", ""));
            if (a == null || !Boolean.TRUE.equals(a.get("verified"))) return Reply.map("code", 2, "msg", "未认证");
            return Reply.map("code", 0, "data", Reply.map("transaction_no", a.get("transaction_no"),
                    "person_name", a.get("person_name"), "id_card", a.get("id_card")));
        });
        s.on("/api/apply_cert", r -> {
            Map<String, Object> a = db.find("esign_accounts", "customer_id", r.param("customer_id", ""));
            return a != null && Boolean.TRUE.equals(a.get("verified")) ? Reply.map("code", 0, "msg", "证书申请成功")
                    : Reply.map("code", 5, "msg", "请先完成实名认证");
        });
        s.on("/api/upload_docs", r -> Reply.map("code", 0, "data",
                Reply.map("ContractId", Store.str(db.insert("esign_contracts", "contract_id", Reply.map("doc", r.need("doc"), "signed", false)).get("contract_id")))));
        s.on("/api/ext_sign", r -> {
            Map<String, Object> c = db.find("esign_contracts", "contract_id", r.need("contract_id"));
            if (c == null) return Reply.map("code", 1, "msg", "合同不存在");
            c.put("bill_no", r.param("bill_no"));
            c.put("customer_id", r.param("customer_id"));
            return Reply.map("code", 0, "data", "https://esign.api.example/api/sign?contract_id=" + c.get("contract_id"));
        });
        s.on("/api/sign", r -> "<html><body><h3>签署合同</h3><a href=\"sign_done?contract_id=" + r.param("contract_id", "") + "\">确认签署</a></body></html>");
        s.on("/api/sign_done", r -> {
            Map<String, Object> c = db.find("esign_contracts", "contract_id", r.need("contract_id"));
            if (c == null) return Reply.map("code", 1, "msg", "合同不存在");
            c.put("signed", true);
            c.put("view_pdf_url", "https://esign.api.example/api/pdf?contract_id=" + c.get("contract_id"));
            return "<html><body><a href=\"done?results=1\">签署成功</a></body></html>";
        });
    }

    private String newTransaction(Map<String, Object> account) {
        String t = "T" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        account.put("transaction_no", t);
        return t;
    }

    private static String verifyUrl(String trans) {
        return "https://esign.api.example/api/verify?transactionNo=" + trans;
    }
}
