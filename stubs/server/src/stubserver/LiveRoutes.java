// Stand-in for the app's backend service, written for this project: the paths of the live area
// (upcoming lives, booking, open classes, playbacks by time and by course, replays and the
// lessons to play). Data: /stubserver/live.json. Times in the data ("at", "end") are minutes
// from the server's start, so that "upcoming" stays upcoming.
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
        for (Map<String, Object> l : db.table("live_lives")) {
            l.put("live_lat", now + Store.num(l.get("at")) * 60);
            l.put("live_eat", now + Store.num(l.get("end")) * 60);
        }
        s.on("/newclass/live_not", r -> list(r, false, true));
        s.on("/newclass/open_class", r -> list(r, true, true));
        s.on("/newclass/review", r -> list(r, true, false));
        s.on("/newclass/playback", this::playback);
        s.on("/newclass/curr_back", this::byCourse);
        s.on("/newclass/new_class", r -> lessons(r, false));
        s.on("/newclass/review_s", r -> lessons(r, true));
        s.on("/newclass/to_order", this::order);
        s.on("/blem/u_list", this::userInfo);
        s.on("/person/c_list", this::projects);
    }

    private static boolean upcoming(Map<String, Object> l) {
        return Store.num(l.get("live_states")) <= 1;
    }

    /** Upcoming (states 0, 1: soonest first) or replayed (states 2, 3: newest first) lives of the pid projects. */
    private Object list(Req r, boolean open, boolean coming) {
        Map<String, Object> user = r.needUser();
        List<String> pids = Arrays.asList(r.param("pid", "").split(","));
        return page(r, user, l -> Store.num(l.get("open")) == (open ? 1 : 0) && upcoming(l) == coming
                && (r.param("pid", "").isEmpty() || pids.contains(Store.str(l.get("pid")))), coming);
    }

    /** The replays of the user's courses, newest first. */
    private Object playback(Req r) {
        Map<String, Object> user = r.needUser();
        List<Object> mine = myCourses(user);
        return page(r, user, l -> Store.num(l.get("open")) == 0 && !upcoming(l) && mine.contains(Store.num(l.get("live_s_id"))), false);
    }

    private Object page(Req r, Map<String, Object> user, Predicate<Map<String, Object>> test, boolean ascending) {
        List<Map<String, Object>> rows = db.filter("live_lives", test);
        Comparator<Map<String, Object>> byStart = Comparator.comparingLong(l -> Store.num(l.get("live_lat")));
        rows.sort(ascending ? byStart : byStart.reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : Page.slice(rows, r.intParam("page", 1), r.intParam("count", 10))) out.add(live(l, user));
        return Reply.ok(Reply.map("list", out));
    }

    /** A live as the app reads it: is_msg 1 when the user booked it (else 2), rect = the user's progress. */
    private Map<String, Object> live(Map<String, Object> l, Map<String, Object> user) {
        Map<String, Object> out = new LinkedHashMap<>(l);
        out.remove("at");
        out.remove("end");
        boolean booked = !db.filter("live_orders", o -> Store.same(o.get("stu_id"), user.get("stu_id"))
                && Store.same(o.get("live_id"), l.get("live_id"))).isEmpty();
        out.put("is_msg", booked ? 1 : 2);
        out.put("is_coll", 0);
        List<Object> rect = new ArrayList<>();
        for (Map<String, Object> p : db.filter("live_progress", p -> Store.same(p.get("stu_id"), user.get("stu_id"))
                && Store.same(p.get("live_id"), l.get("live_id"))))
            rect.add(Reply.map("lecture_at", Store.num(p.get("lecture_at")), "total_at", Store.str(l.get("live_duration"))));
        out.put("rect", rect);
        return out;
    }

    private List<Object> myCourses(Map<String, Object> user) {
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> c : db.table("live_courses"))
            if (((List<?>) c.get("stu_ids")).stream().anyMatch(id -> Store.same(id, user.get("stu_id")))) ids.add(Store.num(c.get("cid")));
        return ids;
    }

    /** The user's courses by project: data[].{kname, citems[].{cid, s_year, kname, cscount (replays), course_url, teacher}}. */
    private Object byCourse(Req r) {
        List<Object> mine = myCourses(r.needUser());
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> c : db.table("live_courses")) {
            if (!mine.contains(Store.num(c.get("cid")))) continue;
            long replays = db.filter("live_lives", l -> Store.same(l.get("live_s_id"), c.get("cid")) && !upcoming(l)).size();
            groups.computeIfAbsent(Store.str(c.get("project")), k -> new ArrayList<>()).add(Reply.map("cid", c.get("cid"),
                    "s_year", c.get("s_year"), "kname", c.get("kname"), "cscount", replays,
                    "course_url", c.get("course_url"), "teacher", c.get("teacher")));
        }
        List<Object> data = new ArrayList<>();
        groups.forEach((k, v) -> data.add(Reply.map("kname", k, "citems", v)));
        return Reply.ok(data);
    }

    /** The lessons (with the user's progress) of a course (new_class) or of an open-class series (review_s). */
    private Object lessons(Req r, boolean open) {
        Map<String, Object> user = r.needUser();
        String sid = r.need("s_id");
        List<Map<String, Object>> rows = db.filter("live_lives", l -> Store.same(l.get("live_s_id"), sid) && Store.num(l.get("open")) == (open ? 1 : 0));
        rows.sort(Comparator.comparingLong(l -> Store.num(l.get("live_lat"))));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> l : rows) out.add(live(l, user));
        return Reply.ok(Reply.map("list", out));
    }

    /** Books a live that has not started (once per user). */
    private Object order(Req r) {
        Map<String, Object> user = r.needUser();
        Map<String, Object> l = db.find("live_lives", "live_id", r.need("id"));
        if (l == null) return Reply.fail("直播不存在");
        if (Store.num(l.get("live_states")) != 1) return Reply.fail("直播已开始，无需预约");
        if (Store.num(live(l, user).get("is_msg")) == 1) return Reply.fail("您已预约过该直播");
        db.insert("live_orders", "order_id", Reply.map("stu_id", user.get("stu_id"), "live_id", l.get("live_id")));
        return Reply.ok("预约成功", "");
    }

    /** The user's profile: list[].{stu_name, stu_phone, stu_file, stu_email}. */
    private Object userInfo(Req r) {
        Map<String, Object> u = r.needUser();
        return Reply.map("err", 0, "msg", "成功", "list", List.of(Reply.map("stu_name", Store.str(u.get("stu_name")),
                "stu_phone", Store.str(u.get("stu_phone")), "stu_file", Store.str(u.get("stu_file")), "stu_email", Store.str(u.get("stu_email")))));
    }

    /** The projects of the user's courses: data[].{id, name}. */
    private Object projects(Req r) {
        List<Object> mine = myCourses(r.needUser());
        List<Object> data = new ArrayList<>();
        List<Object> seen = new ArrayList<>();
        for (Map<String, Object> c : db.table("live_courses")) {
            Map<String, Object> p = db.find("projects", "p_id", c.get("pid"));
            if (mine.contains(Store.num(c.get("cid"))) && p != null && !seen.contains(Store.num(c.get("pid")))) {
                seen.add(Store.num(c.get("pid")));
                data.add(Reply.map("id", Store.num(p.get("p_id")), "name", p.get("p_name")));
            }
        }
        return Reply.ok(data);
    }
}
