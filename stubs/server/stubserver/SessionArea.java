// Part of the stand-in for the app's RXAPI backend (test code, not shipped with the app).
package stubserver;

import com.google.gson.JsonObject;

/** Login and session paths: login, token renewal, logout, the logged-in employee, app version. */
public final class SessionArea implements Area {

    @Override
    public void register(Router r) {
        r.open("/login/dgLogin", q -> login(q));
        r.open("/login/dgRefreshToken", q -> {
            Sessions.Session s = q.server().sessions().refresh(q.get("refresh_token"));
            if (s == null) {
                return Reply.fail("099", "登录信息已失效，请重新登录");
            }
            return Reply.ok(sessionData(s));
        });
        r.on("/smart/my/dgLogout", q -> {
            q.server().sessions().logout(q.token());
            return Reply.ok("退出成功", null);
        });
        r.on("/smart/my/queryEmpInfoById", q -> Reply.ok(Views.employee(q.store(), q.emp())));
        r.open("/login/queryappver", q -> Reply.ok(J.copy(q.store().one("app_version"))));
    }

    private static Reply login(Req q) {
        String eiCode = q.get("ei_code", "").trim();
        String empCode = q.get("emp_code", "").trim();
        String pwd = q.get("emp_pwd", "").trim();
        if (eiCode.isEmpty() || empCode.isEmpty() || pwd.isEmpty()) {
            return Reply.fail("1000", "请输入企业编号、导购编号和密码");
        }
        Store s = q.store();
        JsonObject ent = s.one("enterprise");
        if (!eiCode.equals(J.s(ent, "ei_code"))) {
            return Reply.fail("1001", "企业编号不存在");
        }
        JsonObject emp = null;
        for (JsonObject e : s.where("employees", "emp_code", empCode)) {
            if (J.s(e, "emp_ei_id").equals(J.s(ent, "ei_id"))) {
                emp = e;
            }
        }
        if (emp == null) {
            return Reply.fail("1002", "导购编号不存在");
        }
        if (!pwd.equalsIgnoreCase(J.s(emp, "emp_pwd"))) {
            return Reply.fail("1003", "密码错误");
        }
        if (!"1".equals(J.s(emp, "emp_state"))) {
            return Reply.fail("1004", "该账号已停用");
        }
        return Reply.ok("登录成功", sessionData(q.server().sessions().login(J.i(emp, "emp_id"))));
    }

    /** {token, refresh_token}: plain alphanumerics, read by the app through getData().toString(). */
    private static JsonObject sessionData(Sessions.Session s) {
        return J.obj("token", s.token, "refresh_token", s.refreshToken);
    }
}
