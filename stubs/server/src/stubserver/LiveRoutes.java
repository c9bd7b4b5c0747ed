// Stand-in for the app's backend service, written for this project: the paths of the live area
// (upcoming lives, open classes, playbacks by time and by course, replays). Lives are rows of the
// shared tables of the course area: classes (type 2 = live class; "open" 1 = open class, "pid" =
// its project when it has no subject), lives (start_in/minutes: minutes from the server's start),
// enrollments (the projects a student bought), bookings and records (seconds watched; the live
// area's own in live_records). Data: /stubserver/live.json, whose
// live_<table> rows are added to <table> unless a row with the same key is there. Install after
// CourseRoutes; new_class, to_order, c_list and u_list are asked here when an earlier area answers null.
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class LiveRoutes implements StubServer.Area {

    private Store db;

    @Override
    public void install(StubServer s) {
        db = s.store();
        db.load("live");
        long now = System.currentTimeMillis() / 1000;
        add("classes", "id");
        add("enrollments", "stu_id", "pid");
        add("bookings", "stu_id", "live_id");
        for (Map<String, Object> l : db.table("live_lives")) {
            l.put("live_lat", now + Store.num(l.get("start_in")) * 60);
            l.put("live_eat", now + (Store.num(l.get("start_in")) + Store.num(l.get("minutes"))) * 60);
        }
        add("lives", "live_id");
        s.on("/newclass/live_not", r -> list(r, false, true));
        s.on("/newclass/open_class", r -> list(r, true, true));
        s.on("/newclass/review", r -> list(r, true, false));
        s.on("/newclass/playback", this::playback);
        s.on("/newclass/curr_back", this::byCourse);
        s.on("/newclass/review_s", this::lessons);
        s.on("/newclass/new_class", this::lessons);
        s.on("/newclass/to_order", this::order);
        s.on("/person/c_list", this::projects);
        s.on("/blem/u_list", this::userInfo);
    }

    private void add(String table, String... key) {
        for (Map<String, Object> row : db.table("live_" + table)) {
            if (db.filter(table, t -> Arrays.stream(key).allMatch(k -> Store.same(t.get(k), row.get(k)))).isEmpty())
                db.table(table).add(row);
        }
    }


    /** 1 coming, 0 on air, 3 over with a replay, 2 over without one (yet). */
    private static int state(Map<String, Object> l) {
        long t = System.currentTimeMillis() / 1000;
        if (t < Store.num(l.get("live_lat"))) return 1;
        if (t < Store.num(l.get("live_eat"))) return 0;
        return Store.str(l.get("live_revideo_id")).isEmpty() ? 2 : 3;
    }

    private Map<String, Object> classOf(Map<String, Object> l) {
        Map<String, Object> c = db.find("classes", "id", l.get("class_id"));
        return c == null ? new LinkedHashMap<>() : c;
    }

    /** The project of a class: its own pid, or its subject's. */
    private long pid(Map<String, Object> c) {
        Map<String, Object> subject = db.find("subjects", "s_id", c.get("s_id"));
        return c.get("pid") != null ? Store.num(c.get("pid")) : subject == null ? 0 : Store.num(subject.get("s_pid"));
    }

    private boolean enrolled(Map<String, Object> user, long pid) {
        return !db.filter("enrollments", e -> Store.same(e.get("stu_id"), user.get("stu_id")) && Store.num(e.get("pid")) == pid).isEmpty();
    }

    private boolean liveOf(Map<String, Object> l, boolean open) {
        Map<String, Object> c = classOf(l);
        return Store.num(c.get("type")) == 2 && (Store.num(c.get("open")) == 1) == open;
    }

    /** Coming lives (states 0, 1: soonest first) or past ones (2, 3: newest first) of the pid projects. */
    private Object list(Req r, boolean open, boolean coming) {
        Map<String, Object> user = r.needUser();
        List<String> pids = Arrays.asList(r.param("pid", "").split(","));
        return page(r, user, l -> liveOf(l, open) && (state(l) <= 1) == coming
                && (r.param("pid", "").isEmpty() || pids.contains(String.valueOf(pid(classOf(l))))), coming);
    }

    /** The past lives of the projects the user bought, newest first. */
    private Object playback(Req r) {
        Map<String, Object> user = r.needUser();
        return page(r, user, l -> liveOf(l, false) && state(l) > 1 && enrolled(user, pid(classOf(l))), false);
    }

    private Object page(Req r, Map<String, Object> user, Predicate<Map<String, Object>> test, boolean ascending) {
        List<Map<String, Object>> rows = db.filter("lives", test);
        Comparator<Map<String, Object>> byStart = Comparator.comparingLong(l -> Store.num(l.get("live_lat")));
        rows.sort(ascending ? byStart : byStart.reversed());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> l : Page.slice(rows, r.intParam("page", 1), r.intParam("count", 10))) out.add(live(l, user));
        return Reply.ok(Reply.map("list", out));
    }

    /** A live as the app reads it; rect is the user's progress (total_at the record's own, else the live's length), left out when there is none. */
    private Map<String, Object> live(Map<String, Object> l, Map<String, Object> user) {
        Map<String, Object> c = classOf(l);
        Map<String, Object> project = db.find("projects", "p_id", pid(c));
        boolean booked = !db.filter("bookings", b -> Store.same(b.get("stu_id"), user.get("stu_id"))
                && Store.same(b.get("live_id"), l.get("live_id"))).isEmpty();
        boolean collected = !db.filter("collections", b -> Store.same(b.get("stu_id"), user.get("stu_id"))
                && Store.same(b.get("coll_sid"), l.get("live_id"))).isEmpty();
        long duration = Store.num(l.get("minutes")) * 60;
        List<Object> rect = new ArrayList<>();
        List<Map<String, Object>> records = new ArrayList<>(db.table("records"));
        records.addAll(db.table("live_records"));
        for (Map<String, Object> p : records)
            if (Store.same(p.get("stu_id"), user.get("stu_id")) && Store.same(p.get("cid"), l.get("live_id"))) rect.add(Reply.map("lecture_at", Store.num(p.get("lecture_at")), "total_at", p.containsKey("total_at") ? Store.str(p.get("total_at")) : String.valueOf(duration)));
        return Reply.map("live_id", l.get("live_id"), "live_s_id", l.get("class_id"), "live_lat", l.get("live_lat"),
                "live_eat", l.get("live_eat"), "live_states", state(l), "live_duration", duration, "years", c.get("year"),
                "live_platform", 1, "is_msg", booked ? 1 : 2, "is_coll", collected ? 1 : 2, "s_name", c.get("name"),
                "ss_name", project == null ? "" : project.get("p_name"), "live_courseware", l.get("live_courseware"),
                "live_instructor", l.get("live_instructor"), "live_revideo_id", l.get("live_revideo_id"), "cla_url", l.get("cla_url"),
                "live_viewurl", "https://view.live.example/index?roomid=" + l.get("cla_url") + "&userid=UID" + l.get("live_id")
                        + " 密码:pw" + l.get("live_id") + "&viewername=s", "rect", rect.isEmpty() ? null : rect);
    }

    /** The live classes of the projects the user bought, by project: data[].{kname, citems[]}. */
    private Object byCourse(Req r) {
        Map<String, Object> user = r.needUser();
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> c : db.filter("classes", c -> Store.num(c.get("type")) == 2 && Store.num(c.get("open")) != 1)) {
            Map<String, Object> project = db.find("projects", "p_id", pid(c));
            if (project == null || !enrolled(user, pid(c))) continue;
            long replays = db.filter("lives", l -> Store.same(l.get("class_id"), c.get("id")) && state(l) > 1).size();
            groups.computeIfAbsent(Store.str(project.get("p_name")), k -> new ArrayList<>()).add(Reply.map("cid", c.get("id"),
                    "s_year", c.get("year"), "kname", c.get("name"), "cscount", replays,
                    "course_url", Store.str(c.get("course_url")), "teacher", c.get("instructor")));
        }
        List<Object> data = new ArrayList<>();
        groups.forEach((k, v) -> data.add(Reply.map("kname", k, "citems", v)));
        return Reply.ok(data);
    }

    /** The lives of class s_id, in order (new_class with typ 2, review_s). */
    private Object lessons(Req r) {
        Map<String, Object> user = r.needUser();
        List<Map<String, Object>> rows = db.where("lives", "class_id", r.need("s_id"));
        rows.sort(Comparator.comparingLong(l -> Store.num(l.get("live_lat"))));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> l : rows) out.add(live(l, user));
        return Reply.ok(Reply.map("list", out));
    }

    /** Books a coming live, once. */
    private Object order(Req r) {
        Map<String, Object> user = r.needUser();
        Map<String, Object> l = db.find("lives", "live_id", r.need("id"));
        if (l == null || state(l) != 1) return Reply.fail("该直播不可预约");
        if (Store.num(live(l, user).get("is_msg")) == 1) return Reply.fail("已预约");
        db.insert("bookings", "id", Reply.map("stu_id", user.get("stu_id"), "live_id", l.get("live_id")));
        return Reply.ok("预约成功", "");
    }

    /** list[].{stu_name, stu_phone, stu_file, stu_email} */
    private Object userInfo(Req r) {
        Map<String, Object> u = r.needUser();
        return Reply.map("err", 0, "msg", "成功", "list", List.of(Reply.map("stu_name", Store.str(u.get("stu_name")),
                "stu_phone", Store.str(u.get("stu_phone")), "stu_file", Store.str(u.get("stu_file")), "stu_email", Store.str(u.get("stu_email")))));
    }

    /** The projects the user bought: data[].{id, name}. */
    private Object projects(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> e : db.where("enrollments", "stu_id", r.needUser().get("stu_id"))) {
            Map<String, Object> p = db.find("projects", "p_id", e.get("pid"));
            data.add(Reply.map("id", Store.num(e.get("pid")), "name", p == null ? "" : p.get("p_name")));
        }
        return Reply.ok(data);
    }
}
