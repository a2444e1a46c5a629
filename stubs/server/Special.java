// The replacement server's operations that the generic ones don't cover: accounts and SMS codes,
// certification state, favourites, nearby lists, paid resume views, Q&A votes, wallet and sign-in.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.ReplacementServer.num;
import static server.Store.str;

class Special {
	static final String[] FAV = {"", "houses", "houses", "recruits", "services"};

	static Map<String, Object> rec(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static String money(double d) {
		return String.format("%.2f", d);
	}

	static double dbl(Object o) {
		try {
			return Double.parseDouble(str(o));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String certState(Store st, Object vid, String type) {
		Map<String, Object> c = find(st, "certs", "vid", vid, "type", type);
		return c == null ? "-1" : str(c.get("state"));
	}

	static Map<String, Object> find(Store st, String coll, Object... kv) {
		for (Map<String, Object> r : st.list(coll)) {
			boolean ok = true;
			for (int i = 0; i < kv.length; i += 2) ok &= str(r.get((String) kv[i])).equals(str(kv[i + 1]));
			if (ok) return r;
		}
		return null;
	}

	static Map<String, Object> newUser(Store st, String phone, String pw) {
		Map<String, Object> u = st.template("users");
		u.put("phone", phone);
		u.put("password", pw);
		u.put("nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
		return st.add("users", u);
	}

	static void log(Store st, Object vid, String title, double amount) {
		st.add("wallet", rec("vid", vid, "title", title, "money", (amount >= 0 ? "+" : "") + money(amount)));
	}

	static long day(long secs) {
		return (secs * 1000 + java.util.TimeZone.getDefault().getOffset(secs * 1000)) / 86400000L;
	}

	/** Days signed in one after another, up to today (or yesterday when today is still open). */
	static int streak(Store st, Object vid) {
		Set<Long> days = new HashSet<>();
		for (Map<String, Object> c : st.list("checkins")) if (str(c.get("vid")).equals(str(vid))) days.add(day(num(c.get("create_time"))));
		long d = day(System.currentTimeMillis() / 1000);
		if (!days.contains(d)) d--;
		int n = 0;
		while (days.contains(d--)) n++;
		return n;
	}

	static boolean signedToday(Store st, Object vid) {
		Map<String, Object> c = find(st, "checkins", "vid", vid);
		return c != null && Call.today(c.get("create_time"));
	}

	static int reward(int n) {
		return 10 + 5 * Math.min(Math.max(n, 1) - 1, 4);
	}

	static Object run(Call c, Map<String, Object> res, Map<String, Object> u) {
		ReplacementServer s = c.srv;
		Store st = c.st;
		Map<String, Object> r, d;
		List<Object> l = new ArrayList<>();
		switch (c.op) {
			case "sms": {
				String ph = c.old ? c.p("phone") : c.p("mobile");
				if (ph.length() != 11) return c.fail("请输入正确手机号");
				String code = s.sendCode(ph);
				res = c.ok("验证码已发送");
				if (c.old) res.put("captchasCode", code);
				return res;
			}
			case "smsself":
				if (u == null) return c.fail("请先登录");
				s.sendCode(str(u.get("phone")));
				return c.ok("验证码已发送至原手机");
			case "changephone": {
				for (Map<String, Object> x : st.list("users")) if (c.p("old_code").equals(s.codes.get(str(x.get("phone"))))) u = x;
				if (u == null) return c.fail("原手机验证码错误");
				if (st.find("users", "phone", c.p("new_phone")) != null) return c.fail("该手机号已被使用");
				if (!s.checkCode(c.p("new_phone"), c.p("new_code"))) return c.fail("新手机验证码错误");
				s.checkCode(str(u.get("phone")), c.p("old_code"));
				u.put("phone", c.p("new_phone"));
				return c.ok("手机号修改成功");
			}
			case "register": case "oreg": case "login": case "ologin": case "resetpw": case "oreset": {
				String ph = c.p(c.old ? "Account" : "account"), pwd = c.old ? c.p("password") : ReplacementServer.decrypt(c.p("password"), ReplacementServer.encryptKey);
				boolean reg = c.op.contains("reg"), in = c.op.contains("login"), byCode = !in || (c.old ? c.p("logintype").equals("1") : "code".equals(c.o.get("mode")));
				u = st.find("users", "phone", ph);
				if (reg == (u != null)) return c.fail(reg ? "该手机号已注册" : "该手机号未注册");
				if (!in && (pwd == null || pwd.isEmpty())) return c.fail("密码格式错误");
				if (byCode ? !s.checkCode(ph, c.p(c.old ? "captchasCode" : "code")) : !str(u.get("password")).equals(pwd))
					return c.fail(byCode ? "验证码错误" : "账号或密码错误");
				if (in) return login(c, u, "登录成功");
				if (!reg) u.put("password", pwd);
				if (!reg) return c.ok("密码修改成功");
				u = newUser(st, ph, pwd);
				u.put("type", c.old ? c.p("type") : "0");
				return c.old ? c.ok("注册成功") : login(c, u, "注册成功");
			}
			case "certlist":
				for (String t : new String[]{"1", "2", "3"}) {
					r = find(st, "certs", "vid", c.p("vid"), "type", t);
					l.add(r != null ? c.out(r) : rec("type", t, "state", "-1"));
				}
				res.put("data", l);
				return res;
			case "iscert": {
				Set<String> states = new HashSet<>();
				for (Map<String, Object> x : st.list("certs")) if (str(x.get("vid")).equals(c.p("vid"))) states.add(str(x.get("state")));
				res.put("desc", states.contains("1") ? "已认证" : states.contains("0") ? "认证审核中" : states.isEmpty() ? "未认证" : "认证未通过");
				return res;
			}
			case "favchk": case "favset": {
				r = find(st, "favs", "vid", c.p("vid"), "product_id", c.p("product_id"), "type", c.p("type"));
				if (c.op.equals("favset") && u == null) return c.fail("请先登录");
				if (c.op.equals("favset") && r != null) {
					st.remove("favs", r);
					res = c.ok("已取消收藏");
				} else if (c.op.equals("favset")) {
					st.add("favs", rec("vid", c.p("vid"), "product_id", c.p("product_id"), "type", c.p("type")));
					res = c.ok("收藏成功");
				}
				res.put("status", (r == null) == c.op.equals("favset") ? "1" : "0");
				return res;
			}
			case "favs": {
				String coll = FAV[Math.min(4, Math.max(0, num(c.p("type"))))];
				if (coll.isEmpty()) return c.fail("类型错误");
				List<Map<String, Object>> all = new ArrayList<>();
				for (Map<String, Object> f : st.list("favs")) {
					Map<String, Object> t = st.get(coll, f.get("product_id"));
					if (str(f.get("vid")).equals(c.p("vid")) && str(f.get("type")).equals(c.p("type")) && t != null) all.add(t);
				}
				return c.page(res, all, t -> {
					Map<String, Object> m = c.out(t);
					m.keySet().removeAll(st.idKeys(coll));
					m.put("product_id", t.get(st.idKey(coll)));
					if (coll.equals("houses")) {
						Object an = m.get("area_name");
						m.keySet().removeIf(k -> k.contains("area"));
						m.put("area", an);
					}
					return m;
				});
			}
			case "near": {
				double lo = dbl(c.p("longitude")), la = dbl(c.p("latitude"));
				List<Map<String, Object>> all = c.select(c.coll);
				all.sort(Comparator.comparingDouble(x -> dist(x, lo, la)));
				c.page(res, all, x -> {
					Map<String, Object> m = c.out(x);
					m.put("distance", String.format("%.1fkm", dist(x, lo, la)));
					return m;
				});
				// nearby companies: each one's nearest vacancy, which its row opens
				List<Map<String, Object>> jobs = new ArrayList<>(st.list("recruits"));
				jobs.sort(Comparator.comparingDouble(x -> dist(x, lo, la)));
				Set<String> seen = new HashSet<>();
				if (num(c.p("page")) == 0) for (Map<String, Object> x : jobs)
					if (l.size() < 4 && seen.add(str(x.get("company"))))
						l.add(rec("enterprise_id", x.get("enterprise_id"), "title", x.get("title"), "company", x.get("company"), "salary", x.get("salary_name"), "logo", c.copy(x.get("img"))));
				res.put("enterpriselist", l);
				return res;
			}
			case "urgent": {
				Set<String> types = new LinkedHashSet<>();
				for (Map<String, Object> x : st.list(c.coll)) if (str(x.get("urgent")).equals("1")) types.add(str(x.get("jobtype")));
				c.page(res, c.select(c.coll), c::out);
				res.put("isnull", ((List<?>) res.get("data")).isEmpty() ? "1" : "0");
				res.put("types", new ArrayList<>(types));
				return res;
			}
			case "resume2": {
				r = st.get("resumes", c.p("id"));
				if (r == null) return c.fail("简历不存在");
				boolean open = str(r.get("vid")).equals(c.p("vid")) || find(st, "views", "evid", c.p("vid"), "resume_id", r.get("resume_id")) != null;
				d = c.out(r);
				if (!open) d.put("phone", str(r.get("phone")).replaceAll("(\\d{3})\\d{4}(\\d*)", "$1****$2"));
				res = c.ok(open ? "数据获取成功" : "下载简历后可查看联系方式");
				res.put("data", d);
				return res;
			}
			case "surplus": case "viewresume": {
				if (u == null) return c.fail("请先登录");
				int top = 0, left = 0, off = 100;
				Map<String, Object> plan = null;
				for (Map<String, Object> x : st.list("myplans"))
					if (str(x.get("vid")).equals(str(u.get("vid"))) && str(x.get("state")).equals("1")) {
						top += num(x.get("top"));
						left += num(x.get("resume"));
						off = Math.min(off, x.containsKey("off") ? num(x.get("off")) : 100);
						if (plan == null && num(x.get("resume")) > 0) plan = x;
					}
				if (c.op.equals("surplus")) {
					res.put("data", rec("top", String.valueOf(top), "resume", String.valueOf(left), "off", String.valueOf(off)));
					res.put("credit", u.get("credit"));
					return res;
				}
				r = st.get("resumes", c.p("resume_id"));
				if (r == null) return c.fail("简历不存在");
				if (find(st, "views", "evid", u.get("vid"), "resume_id", r.get("resume_id")) != null) return c.ok("已下载过该简历");
				if (c.p("pay_type").equals("1")) {
					if (plan == null) return c.fail("套餐剩余次数不足");
					plan.put("resume", String.valueOf(num(plan.get("resume")) - 1));
				} else {
					double price = dbl(st.get("conf", "promotion").get("resume")) * off / 100;
					if (dbl(u.get("credit")) < price) return c.fail("余额不足");
					u.put("credit", money(dbl(u.get("credit")) - price));
					log(st, u.get("vid"), "下载简历", -price);
				}
				st.add("views", rec("evid", u.get("vid"), "vid", r.get("vid"), "resume_id", r.get("resume_id")));
				return c.ok("下载成功");
			}
			case "svcindex": {
				List<Object> home = new ArrayList<>(), biz = new ArrayList<>();
				for (Map<String, Object> x : st.list("cats"))
					if (str(x.get("g")).equals("svc")) {
						Map<String, Object> m = c.out(x);
						m.put("id", x.get("category_id"));
						(str(x.get("type")).equals("1") ? home : biz).add(m);
					}
				res.put("homeservice", home);
				res.put("businessservice", biz);
				return res;
			}
			case "concerned":
				res.put("concerned", find(st, "concerns", "vid", c.p("vid"), "qid", c.p("qid")) != null ? "true" : "false");
				return res;
			case "concern":
				r = find(st, "concerns", "vid", c.p("vid"), "qid", c.p("qid"));
				if (u == null) return c.fail("请先登录");
				if (c.p("action").equals("1")) {
					if (r != null) st.remove("concerns", r);
					return c.ok("已取消关注");
				}
				if (r == null) st.add("concerns", rec("vid", c.p("vid"), "qid", c.p("qid")));
				return c.ok("关注成功");
			case "answerdetail": {
				r = st.get("answers", c.p("aid"));
				if (r == null) return c.fail("回答不存在");
				Map<String, Object> q = st.get("questions", r.get("qid")), a = st.get("users", r.get("vid"));
				int up = 0, down = 0;
				for (Map<String, Object> e : st.list("evals"))
					if (str(e.get("aid")).equals(str(r.get("aid")))) {
						up += str(e.get("v")).equals("1") ? 1 : 0;
						down += str(e.get("v")).equals("2") ? 1 : 0;
					}
				d = rec("title", q == null ? "" : q.get("title"), "nickname", a == null ? "" : a.get("nickname"),
						"logo", a == null ? "" : c.copy(a.get("logo")), "create_time", ReplacementServer.date(r.get("create_time")),
						"content", r.get("content"), "praise_count", String.valueOf(up), "criticism_count", String.valueOf(down), "id", r.get("qid"));
				res.put("data", ReplacementServer.listOf(d));
				Map<String, Object> e = find(st, "evals", "vid", c.p("vid"), "aid", r.get("aid"));
				res.put("own_evaluate", e == null ? 0 : num(e.get("v")));
				return res;
			}
			case "evaluate": {
				if (u == null) return c.fail("请先登录");
				int a = num(c.p("action"));
				r = find(st, "evals", "vid", c.p("vid"), "aid", c.p("aid"));
				if (a > 0 && r != null) r.put("v", String.valueOf(a));
				else if (a > 0) st.add("evals", rec("vid", c.p("vid"), "aid", c.p("aid"), "qid", st.get("answers", c.p("aid")) == null ? "" : st.get("answers", c.p("aid")).get("qid"), "v", String.valueOf(a)));
				else if (r != null && num(r.get("v")) == -a) st.remove("evals", r);
				return c.ok(a == 1 ? "点赞成功" : a == 2 ? "已踩" : "已取消");
			}
			case "wallet": {
				if (u == null) return c.fail("请先登录");
				c.page(res, c.select(c.coll), c::out);
				res.put("credit", u.get("credit"));
				if (dbl(u.get("disc_balance")) > 0) l.add(rec("balance", u.get("disc_balance"), "expire", u.get("disc_expire")));
				res.put("discount", l);
				res.put("full_transfer", num(u.get("full_transfer")));
				return res;
			}
			case "exchange": {
				int g = num(c.p("gold"));
				String m = u == null ? "请先登录" : g <= 0 || g % 100 != 0 ? "兑换数量必须是100的倍数" : num(u.get("gold")) < g ? "赏银不足" : null;
				res = m == null ? c.ok("兑换成功") : c.fail(m);
				if (m == null) {
					u.put("gold", String.valueOf(num(u.get("gold")) - g));
					u.put("credit", money(dbl(u.get("credit")) + g / 100.0));
					log(st, u.get("vid"), "赏银兑换", g / 100.0);
				}
				res.put("data", m == null ? "兑换成功，余额增加" + money(g / 100.0) + "元" : m);
				return res;
			}
			case "transfer": {
				r = st.get("users", c.p("member_id"));
				double m = dbl(c.p("money"));
				if (u == null || r == null) return c.fail("成员不存在");
				if (m <= 0 || dbl(u.get("credit")) < m) return c.fail("余额不足");
				u.put("credit", money(dbl(u.get("credit")) - m));
				r.put("credit", money(dbl(r.get("credit")) + m));
				log(st, u.get("vid"), "划拨给" + r.get("nickname"), -m);
				log(st, r.get("vid"), "划拨收入", m);
				return c.ok("划拨成功");
			}
			case "booldisc":
				res.put("data", st.list("discounts").isEmpty() ? "false" : "true");
				return res;
			case "checkinfo": {
				if (u == null) return c.fail("请先登录");
				boolean today = signedToday(st, u.get("vid"));
				int n = streak(st, u.get("vid"));
				for (Map<String, Object> t : st.list("tasks")) {
					int done = 0;
					for (Map<String, Object> x : st.list(str(t.get("coll"))))
						if (str(x.get("vid")).equals(str(u.get("vid"))) && Call.today(x.get("create_time"))) done++;
					d = c.out(t);
					d.put("completed", String.valueOf(Math.min(done, num(t.get("goal")))));
					l.add(d);
				}
				res.put("data", rec("bonus_gold", String.valueOf(reward(today ? n : n + 1)), "times", String.valueOf(n), "is_checked", today, "task_list", l));
				return res;
			}
			case "checkin": case "ocheckin": {
				if (u == null) return c.fail("请先登录");
				if (signedToday(st, u.get("vid"))) {
					res = c.fail("今天已经签到过了");
					res.put("data", "今天已经签到过了");
					return res;
				}
				int g = reward(streak(st, u.get("vid")) + 1);
				r = st.add("checkins", rec("vid", u.get("vid"), "gold", String.valueOf(g)));
				u.put("gold", String.valueOf(num(u.get("gold")) + g));
				res = c.ok("签到成功，获得" + g + "赏银");
				res.put("data", "签到成功，获得" + g + "赏银");
				if (c.old) res.put("signindate", r.get("createtime"));
				if (c.old) res.put("signinnumber", String.valueOf(streak(st, u.get("vid"))));
				return res;
			}
		}
		return OldSpecial.run(c, res, u);
	}

	static Object login(Call c, Map<String, Object> u, String msg) {
		Map<String, Object> res = c.ok(msg);
		c.pw = c.old;
		Map<String, Object> d = c.out(u);
		d.put("is_certified", certState(c.st, u.get("vid"), "1").equals("1") ? "1" : "0");
		if (!c.old) {
			res.put("data", d);
			return res;
		}
		res.put("Path", "");
		res.put("isSignin", signedToday(c.st, u.get("vid")) ? "1" : "0");
		res.put("datas", ReplacementServer.listOf(d));
		return res;
	}

	static double dist(Map<String, Object> x, double lo, double la) {
		double dx = (dbl(x.containsKey("lon") ? x.get("lon") : x.get("longitude")) - lo) * 111.32 * Math.cos(Math.toRadians(la)),
				dy = (dbl(x.containsKey("lat") ? x.get("lat") : x.get("latitude")) - la) * 110.57;
		return Math.sqrt(dx * dx + dy * dy);
	}
}
