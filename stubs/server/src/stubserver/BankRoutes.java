// Stand-in for the app's backend service, written for this project: the paths of the question bank
// area (question tab, chapter practice, past papers, collected and wrong questions and the subjects
// of the collected ones, practice record and its charts, the hotline). Data: /stubserver/bank.json.
package stubserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BankRoutes implements StubServer.Area {

    private Store db;

    @Override
    public void install(StubServer server) {
        db = server.store();
        db.load("bank");
        server.on("/login/get", r -> Reply.ok(db.table("bank_hotline").get(0).get("phone")));
        server.on("/newtopic/t_first", this::first);
        server.on("/newtopic/t_list", this::papers);
        server.on("/newtopic/t_do_continue", this::continueAt);
        server.on("/newtopic/h_study", this::study);
        server.on("/newtopic/t_s_typeReList", r -> types(r, false));
        server.on("/newtopic/t_type_num", r -> types(r, true));
        server.on("/newtopic/t_clist", r -> questions(r, "bank_colls"));
        server.on("/newtopic/t_elist", r -> questions(r, "bank_wrongs"));
        server.on("/newtopic/t_subject_list", this::collectedSubjects);
        server.on("/newtopic/t_tnlog", this::records);
        server.on("/newtopic/t_tnlog_chart", this::chart);
        server.on("/newtopic/t_tnlog_week", this::chart);
    }

    /** Projects that have subjects: {p_id, p_name, is_buy (1 bought), s_list[{s_id, s_name}]}. */
    private Object first(Req r) {
        Object stu = r.needUser().get("stu_id");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : db.filter("projects", p -> Store.num(p.get("parent")) != 0)) {
            List<Map<String, Object>> subjects = new ArrayList<>();
            for (Map<String, Object> s : db.where("bank_subjects", "s_pid", p.get("p_id")))
                subjects.add(Reply.map("s_id", s.get("s_id"), "s_name", s.get("s_name")));
            boolean buy = !db.filter("bank_buys", b -> Store.same(b.get("stu_id"), stu) && Store.same(b.get("p_id"), p.get("p_id"))).isEmpty();
            if (!subjects.isEmpty()) out.add(Reply.map("p_id", p.get("p_id"), "p_name", p.get("p_name"), "is_buy", buy ? 1 : 0, "s_list", subjects));
        }
        return Reply.ok(out);
    }

    /** The user's records of subject sid, newest first. */
    private List<Map<String, Object>> logs(Req r) {
        Object stu = r.needUser().get("stu_id");
        String sid = r.need("sid");
        List<Map<String, Object>> out = db.filter("bank_tnlogs", l -> Store.same(l.get("stu_id"), stu) && Store.same(l.get("sid"), sid));
        out.sort(Comparator.comparingLong((Map<String, Object> l) -> Store.num(l.get("ago"))).thenComparing(l -> -Store.num(l.get("id"))));
        return out;
    }

    /** Papers of subject sid and type (1 past, 2 chapter, 3 mock): {id, name, num, do_num, is_do}. */
    private Object papers(Req r) {
        List<Map<String, Object>> logs = logs(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : db.filter("bank_papers", p -> Store.same(p.get("sid"), r.param("sid")) && Store.same(p.get("type"), r.need("type")))) {
            long num = db.where("bank_questions", "tq_id", p.get("id")).size(), done = 0;
            for (Map<String, Object> l : logs)
                if (Store.same(l.get("tq_id"), p.get("id"))) done = Math.max(done, Math.min(num, Store.num(l.get("do_num"))));
            out.add(Reply.map("id", p.get("id"), "name", p.get("name"), "num", num, "do_num", done, "is_do", done > 0 ? 1 : 2));
        }
        return Reply.ok(out);
    }

    /** The newest unfinished record: {tq_id, type, name, do_at}; data null when there is none. */
    private Object continueAt(Req r) {
        for (Map<String, Object> l : logs(r))
            if (Store.num(l.get("done")) == 0)
                return Reply.ok(Reply.map("tq_id", l.get("tq_id"), "type", l.get("type_id"), "name", paperName(l), "do_at", l.get("do_at")));
        return Reply.ok(null);
    }

    private Object study(Req r) {
        long done = 0, right = 0;
        List<Object> days = new ArrayList<>();
        for (Map<String, Object> l : logs(r)) {
            done += Store.num(l.get("do_num"));
            right += Store.num(l.get("right_num"));
            if (!days.contains(Store.num(l.get("ago")))) days.add(Store.num(l.get("ago")));
        }
        return Reply.ok(Reply.map("do_num", done, "right_num", right, "day_num", days.size()));
    }

    /** The question types of paper tq_id: {name, s_type_re}, or with count: {name, num}. */
    private Object types(Req r, boolean count) {
        r.needUser();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : db.table("bank_qtypes")) {
            long n = db.filter("bank_questions", q -> Store.same(q.get("tq_id"), r.need("tq_id")) && Store.same(q.get("s_type_re"), t.get("s_type_re"))).size();
            if (n > 0) out.add(count ? Reply.map("name", t.get("name"), "num", n) : Reply.map("name", t.get("name"), "s_type_re", t.get("s_type_re")));
        }
        return Reply.ok(out);
    }

    /** The questions of subject sid that the user stu has in table (bank_colls / bank_wrongs). */
    private List<Map<String, Object>> userQuestions(Object stu, String table, Object sid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : db.where(table, "stu_id", stu)) {
            Map<String, Object> q = db.find("bank_questions", "id", c.get("q_id"));
            Map<String, Object> paper = q == null ? null : db.find("bank_papers", "id", q.get("tq_id"));
            if (paper != null && Store.same(paper.get("sid"), sid)) out.add(q);
        }
        return out;
    }

    /** A page of the user's questions in table (bank_colls / bank_wrongs) of subject sid: {id, title, type_name}. */
    private Object questions(Req r, String table) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> q : userQuestions(r.needUser().get("stu_id"), table, r.need("sid")))
            all.add(Reply.map("id", q.get("id"), "title", q.get("title"),
                    "type_name", db.find("bank_qtypes", "s_type_re", q.get("s_type_re")).get("name")));
        Map<String, Object> reply = Reply.ok(Page.of(r, all));
        reply.put("total", all.size());
        return reply;
    }

    /** The subjects the user has collected questions of, each with how many: {s_id, s_pid, s_name, num}. */
    private Object collectedSubjects(Req r) {
        Object stu = r.needUser().get("stu_id");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : db.table("bank_subjects")) {
            int num = userQuestions(stu, "bank_colls", s.get("s_id")).size();
            if (num > 0) out.add(Reply.map("s_id", s.get("s_id"), "s_pid", s.get("s_pid"), "s_name", s.get("s_name"), "num", num));
        }
        return Reply.ok(out);
    }

    /** A page of records of category type_id (0 all): {total, t_tnlog_list[{id, type_id, name, do_num, right_num, update_at}]}. */
    private Object records(Req r) {
        String type = r.param("type_id", "0");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> l : logs(r))
            if ("0".equals(type) || Store.same(l.get("type_id"), type))
                all.add(Reply.map("id", l.get("id"), "type_id", l.get("type_id"), "name", paperName(l), "do_num", l.get("do_num"),
                        "right_num", l.get("right_num"), "update_at", day(l).toString()));
        return Reply.ok(Reply.map("total", all.size(), "t_tnlog_list", Page.of(r, all)));
    }

    /**
     * Questions done per day ("yyyy-MM-dd"), week ("yyyy-" + ISO week) or month ("yyyy-MM")
     * (data_type 1/2/3), for category t_type (0 all), on the days from b_at to e_at (seconds), oldest first.
     */
    private Object chart(Req r) {
        LocalDate from = date(r.need("b_at")), to = date(r.need("e_at"));
        String type = r.param("t_type", "0");
        int mode = r.intParam("data_type", 1);
        Map<String, Long> sums = new LinkedHashMap<>();
        List<Map<String, Object>> logs = logs(r);
        for (int i = logs.size() - 1; i >= 0; i--) {
            Map<String, Object> l = logs.get(i);
            LocalDate d = day(l);
            if (d.isBefore(from) || d.isAfter(to) || !"0".equals(type) && !Store.same(l.get("type_id"), type)) continue;
            String key = mode == 2 ? d.get(IsoFields.WEEK_BASED_YEAR) + "-" + d.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)
                    : mode == 3 ? d.toString().substring(0, 7) : d.toString();
            sums.merge(key, Store.num(l.get("do_num")), Long::sum);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        sums.forEach((k, v) -> out.add(Reply.map("num", v, "update_at", k)));
        return Reply.ok(out);
    }

    private static LocalDate date(String seconds) {
        return Instant.ofEpochSecond(Store.num(seconds)).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static LocalDate day(Map<String, Object> log) {
        return LocalDate.now().minusDays(Store.num(log.get("ago")));
    }

    private String paperName(Map<String, Object> log) {
        Map<String, Object> p = db.find("bank_papers", "id", log.get("tq_id"));
        return p == null ? "" : Store.str(p.get("name"));
    }
}
