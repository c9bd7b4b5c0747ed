// Stand-in for the app's backend service, written for this project: the paths of the app's
// start/login area (update check, login, SMS codes, register/reset password, user info, interest
// projects). Data: /stubserver/login.json (tables users, projects, versions). Other areas read the
// users table through Req.needUser() and the store.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LoginRoutes implements StubServer.Area {

    private StubServer s;
    private Store db;

    @Override
    public void install(StubServer server) {
        s = server;
        db = server.store();
        db.load("login");
        s.on("/ver/android", this::version);
        s.on("/loginnew/login", this::login);
        s.on("/login/sms", this::sms);
        s.on("/loginnew/ck_phone", this::checkPhone);
        s.on("/loginnew/forget_pass", this::forgetPass);
        s.on("/person/stu_info", this::stuInfo);
        s.on("/loginnew/p_list", this::projects);
        s.on("/person/up_like_pid", this::upLikePid);
        s.on("/h5/privacy.html", r -> "<html><body><h3>隐私政策</h3><p>我们仅为提供学习服务收集您的手机号和学习记录，不会向第三方提供。</p></body></html>");
    }

    /** Update info of the platform named by the last path segment: {"info":{"highVer","highVerUrl",..}}. */
    private Object version(Req r) {
        Map<String, Object> row = db.find("versions", "platform", r.path.substring(r.path.lastIndexOf('/') + 1));
        if (row == null) return Reply.map("err", 0, "msg", "无更新", "info", "");
        Map<String, Object> info = new LinkedHashMap<>(row);
        info.remove("platform");
        return Reply.map("err", 0, "msg", "成功", "info", info);
    }

    /** type 1: phone + pass (MD5 hex of the password); type 2: phone + veri_code (last SMS code). */
    private Object login(Req r) {
        String phone = r.param("phone", "");
        if (phone.isEmpty()) return Reply.fail("请输入手机号");
        Map<String, Object> user = db.find("users", "stu_phone", phone);
        if (user == null) return Reply.fail("该手机号未注册");
        int type = r.intParam("type", 1);
        if (type == 1) {
            if (!r.param("pass", "").equalsIgnoreCase(Store.str(user.get("pass")))) return Reply.fail("密码错误");
        } else if (type == 2) {
            if (!s.useSms(phone, r.param("veri_code"))) return Reply.fail("验证码错误");
        } else {
            return Reply.fail("登录方式不正确");
        }
        s.newToken(user);
        return Reply.ok("登录成功", loginData(user));
    }

    /** Makes a code for the phone (written to the log; see StubServer.lastSmsCode). */
    private Object sms(Req r) {
        String phone = r.param("phone", "");
        if (!phone.matches("1\\d{10}")) return Reply.fail("手机号格式不正确");
        s.sendSms(phone);
        return Reply.ok("发送成功", "");
    }

    /** msg "已存在" or "不存在". */
    private Object checkPhone(Req r) {
        String phone = r.param("phone", "");
        if (phone.isEmpty()) return Reply.fail("请输入手机号");
        return Reply.map("err", 0, "msg", db.find("users", "stu_phone", phone) != null ? "已存在" : "不存在");
    }

    /**
     * type 1: reset the password of a registered phone. type 2: register a new user (pid, p_name:
     * the project picked before registering). Both need the SMS code ("code") and pass == pass1.
     * The app compares the msgs literally; data stays "" (RegistBean.data is a String).
     */
    private Object forgetPass(Req r) {
        String phone = r.param("phone", ""), pass = r.param("pass", "");
        if (!phone.matches("1\\d{10}")) return Reply.fail("手机号格式不正确");
        if (pass.isEmpty()) return Reply.fail("请输入密码");
        if (!pass.equalsIgnoreCase(r.param("pass1", ""))) return Reply.fail("两次输入的密码不一致");
        Map<String, Object> user = db.find("users", "stu_phone", phone);
        int type = r.intParam("type", 1);
        if (type == 1) {
            if (user == null) return Reply.fail("该手机号未注册");
            if (!s.useSms(phone, r.param("code"))) return Reply.fail("验证码错误");
            user.put("pass", pass.toUpperCase());
            return Reply.ok("密码修改成功", "");
        }
        if (type == 2) {
            if (user != null) return Reply.ok("该手机号已注册过了", "");
            if (!s.useSms(phone, r.param("code"))) return Reply.fail("验证码错误");
            String pid = r.param("pid", "");
            boolean picked = isSubProject(pid);
            Map<String, Object> u = Reply.map("stu_phone", phone, "pass", pass.toUpperCase(),
                    "stu_name", "学员" + phone.substring(7), "token", null,
                    "is_stu", 2, "is_select", picked ? 2 : 1, "is_help", 2, "count_order", 0, "fagliv", 0,
                    "like_pid", picked ? pid : "", "agree_id_app_list", new ArrayList<>());
            db.insert("users", "stu_id", u);
            return Reply.ok("注册成功！请您通过该手机号码去登陆", "");
        }
        return Reply.fail("操作类型不正确");
    }

    /** The logged-in user's LoginBean. */
    private Object stuInfo(Req r) {
        return Reply.ok("成功", loginData(r.needUser()));
    }

    /** Project groups with their sub-projects: data[].{p_id,p_name,pro_id_new_list[].{p_id,p_name}}. */
    private Object projects(Req r) {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map<String, Object> g : db.where("projects", "parent", 0)) {
            List<Map<String, Object>> subs = new ArrayList<>();
            for (Map<String, Object> p : db.where("projects", "parent", g.get("p_id")))
                subs.add(Reply.map("p_id", p.get("p_id"), "p_name", p.get("p_name")));
            groups.add(Reply.map("p_id", g.get("p_id"), "p_name", g.get("p_name"), "pro_id_new_list", subs));
        }
        return Reply.ok(groups);
    }

    /** Stores the user's interest projects (like_pid "id,id,..."), which marks them as chosen. */
    private Object upLikePid(Req r) {
        Map<String, Object> user = r.needUser();
        Set<String> ids = new LinkedHashSet<>();
        for (String id : r.param("like_pid", "").split(",")) if (!id.isBlank()) ids.add(id.trim());
        if (ids.isEmpty()) return Reply.fail("请选择感兴趣的项目");
        for (String id : ids) if (!isSubProject(id)) return Reply.fail("项目不存在: " + id);
        user.put("like_pid", String.join(",", ids));
        user.put("is_select", 2);
        return Reply.ok("提交成功", "");
    }

    // ---- the LoginBean data the app reads (MainActivity, LoginActivity, Register/PassForget, CourseFragment) ----

    Map<String, Object> loginData(Map<String, Object> u) {
        return Reply.map(
                "is_stu", Store.num(u.get("is_stu")),             // 1 student, 2 trial user
                "is_select", Store.num(u.get("is_select")),       // 1 must pick interests, 2 picked
                "is_help", Store.num(u.get("is_help")),           // 2 = show the new-user guide
                "like_pid", Store.str(u.get("like_pid")),
                "token", u.get("token"),
                "user", Reply.map("stu_id", Store.num(u.get("stu_id")), "stu_phone", Store.str(u.get("stu_phone")),
                        "stu_name", Store.str(u.get("stu_name"))),
                "count_order", Store.num(u.get("count_order")),   // > 0: former student, lands on tab 3
                "fagliv", Store.num(u.get("fagliv")),
                "p_list", likeList(Store.str(u.get("like_pid"))),
                "projList", new ArrayList<>(),
                "agree_id_app_list", u.getOrDefault("agree_id_app_list", new ArrayList<>()));
    }

    /** p_list: the liked projects as {id, name, num} in pick order (num 1 = first pick). */
    private List<Map<String, Object>> likeList(String likePid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : likePid.split(",")) {
            Map<String, Object> p = id.isBlank() ? null : db.find("projects", "p_id", id.trim());
            if (p != null) out.add(Reply.map("id", Store.num(p.get("p_id")), "name", p.get("p_name"), "num", out.size() + 1));
        }
        return out;
    }

    private boolean isSubProject(String id) {
        Map<String, Object> p = db.find("projects", "p_id", id);
        return p != null && Store.num(p.get("parent")) != 0;
    }
}
