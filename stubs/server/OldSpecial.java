// The replacement server's special operations for the older screens' API: search conditions, category
// levels, search counts, job fairs, company news, messages, company page, yellow pages, friends, job applications (sent, listed, handled),
// favourites and footprints, points exchange and newspaper ad orders and prices.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Special.rec;
import static server.Store.str;

class OldSpecial {
	/** The kind of a listing (1 job, 2 house, 3 home service, 4 business, 5 food) by its lx; a resume is 0. */
	static final String[] TYPES = {"1", "2", "3", "", "4", "5"};
	/** Favourites: their ctype, the collection of what they name and the field naming it. */
	static final String[][] FAVS = {{"position", "positions", "positionid"}, {"info", "infos", "infoid"}, {"resume", "oresumes", "resumeid"}};

	/** A job, listing or resume as a row of the footprint screen, which opens it by Stype, collectidd and collecttype. */
	static Map<String, Object> foot(String coll, Map<String, Object> x) {
		boolean job = coll.equals("positions"), cv = coll.equals("oresumes");
		int lx = ReplacementServer.num(x.get("lx"));
		return rec("Sname", job ? "招聘" : cv ? "求职" : str(x.get("categorynames")).split("/")[0],
				"Stype", job ? "1" : cv ? "0" : lx >= 0 && lx < TYPES.length ? TYPES[lx] : "",
				"title", job ? x.get("name") : cv ? x.get("resumename") : x.get("title"),
				"details", job ? x.get("payname") : cv ? x.get("monthlypay2") : str(x.get("price")) + str(x.get("pricetype")),
				"collectidd", x.get("id"), "collecttype", x.get("code"));
	}

	/** The user's footprint of a page they opened, the latest on top. */
	static void viewed(Store st, String coll, Map<String, Object> x, String userid) {
		Map<String, Object> f = foot(coll, x);
		Map<String, Object> had = Special.find(st, "footprints", "userid", userid, "iscollect", "1", "Stype", f.get("Stype"), "collectidd", f.get("collectidd"));
		if (had != null) st.remove("footprints", had);
		f.put("userid", userid);
		f.put("iscollect", "1");
		st.add("footprints", f);
	}

	/** Words of a newspaper ad as its price rule counts them: blanks free, listed symbols, digits and letters a half. */
	static int words(String text, Map<String, Object> rule) {
		StringBuilder sym = new StringBuilder();
		if (rule != null && rule.get("specialSymbol") instanceof List)
			for (Object o : (List<?>) rule.get("specialSymbol")) sym.append(((Map<?, ?>) o).get("symbol"));
		double n = 0;
		for (char ch : text.toCharArray())
			if (!Character.isWhitespace(ch)) n += sym.indexOf("" + ch) >= 0 || String.valueOf(ch).matches("[A-Za-z0-9;]") ? 0.5 : 1;
		return (int) Math.round(n);
	}

	static Map<String, Object> rule(Store st, Object typeid) {
		Map<String, Object> r = Special.find(st, "pricerules", "typeid", typeid);
		return r != null || st.list("pricerules").isEmpty() ? r : st.list("pricerules").get(0);
	}

	/**
	 * A newspaper ad's price from its type's price rule, as the app's PriceStandard computes it for a work type the
	 * app never sends (so no discount): a flat price, or one per step of words plus the enlarged title's; plus the
	 * code's; times the days.
	 */
	static void price(Store st, Map<String, Object> r) {
		Map<String, Object> rule = rule(st, r.get("publictypeid"));
		if (rule == null) return;
		String text = str(r.get("publictext")), qr = str(r.get("iscode"));
		boolean big = str(r.get("isopentitle")).equals("1");
		double all = Special.dbl(rule.get("price"));
		if (!str(rule.get("type")).equals("1"))
			all = all * Math.max(1, Math.ceil((words(big ? text.substring(text.indexOf(' ') + 1) : text, rule) - 1) / Special.dbl(rule.get("wordsNum"))))
					+ (big ? Special.dbl(rule.get("bigTitlePrice")) : 0);
		Map<?, ?> codes = rule.get("qrCode") instanceof Map ? (Map<?, ?>) rule.get("qrCode") : new LinkedHashMap<>();
		all += qr.equals("2") ? Special.dbl(codes.get("individual")) : qr.equals("1") ? Special.dbl(codes.get("list")) : 0;
		int days = 0;
		for (String d : str(r.get("reportdate")).split(",")) if (!d.trim().isEmpty()) days++;
		r.put("publicprice", Special.money(all * days));
	}

	static Object run(Call c, Map<String, Object> res, Map<String, Object> u) {
		Store st = c.st;
		List<Object> l = new ArrayList<>();
		Map<String, Object> r;
		switch (c.op) {
			case "conds":
				for (int i = 1; i <= 4; i++) {
					List<Object> d = new ArrayList<>();
					// a condition naming a parameter group (pcode) offers the group's parameters
					for (Map<String, Object> x : st.list(c.coll))
						if (str(x.get("lx")).equals(c.p("lx")) && str(x.get("slot")).equals("" + i))
							for (Map<String, Object> y : x.containsKey("pcode") ? st.list("oparams") : java.util.Collections.singletonList(x))
								if (y == x || str(y.get("pcode")).equals(str(x.get("pcode")))) d.add(c.out(y));
					res.put("datas" + i, d);
				}
				return res;
			case "oclass":
				for (Map<String, Object> x : st.list(c.coll))
					if (str(x.get("pcode")).equals(c.p("type").equals("0") ? "" : c.p("code"))) l.add(c.out(x));
				res.put("datas", l);
				return res;
			case "osearch": {
				// search types 1 jobs, 2 houses, 3 home services, 4 business, 5 food, by listing lx 0..5; no dyc: a count per type
				String[] types = TYPES;
				boolean sum = c.p("dyc").isEmpty();
				Map<String, Map<String, Object>> by = new LinkedHashMap<>();
				if (sum) for (int t = 1; t <= 5; t++) by.put("" + t, rec("name", "", "code", "", "type", "" + t, "sl", "0"));
				for (String coll : new String[]{"infos", "positions"})
					for (Map<String, Object> x : st.list(coll)) {
						int lx = ReplacementServer.num(x.get("lx"));
						String t = lx >= 0 && lx < types.length ? types[lx] : "", cat = str(x.get("categorynames"));
						if (t.isEmpty() || c.p("text").isEmpty() || !(str(x.get("title")) + str(x.get("name"))).contains(c.p("text"))) continue;
						if (!sum && !t.equals(c.p("types"))) continue;
						Map<String, Object> m = by.computeIfAbsent(sum ? t : str(x.get("code")), k -> rec("name",
								cat.isEmpty() ? x.get("lxname") : cat.substring(cat.lastIndexOf('/') + 1), "code", x.get("code"), "type", t, "sl", "0"));
						m.put("sl", String.valueOf(Integer.parseInt(str(m.get("sl"))) + 1));
					}
				res.put("datas", new ArrayList<>(by.values()));
				return res;
			}
			case "family": {
				// the matchmaking partner's list: "-1" (or 全部 for ages) takes all; betdegree=1 takes that degree or higher
				List<Object> l2 = new ArrayList<>();
				int pg = ReplacementServer.num(c.p("page")), n = 0;
				for (Map<String, Object> x : st.list(c.coll)) {
					boolean ok = true;
					for (String k : new String[]{"sex", "maritalstatus", "house", "car"})
						ok &= c.p(k).isEmpty() || c.p(k).equals("-1") || c.p(k).equals(str(x.get(k)));
					int age = ReplacementServer.num(x.get("age")), deg = ReplacementServer.num(x.get("degree"));
					ok &= c.p("sage").matches("-1|") || age >= ReplacementServer.num(c.p("sage"));
					ok &= c.p("eage").matches("-1|") || age <= ReplacementServer.num(c.p("eage"));
					ok &= c.p("degree").matches("-1|") || (c.p("betdegree").equals("1") ? deg >= ReplacementServer.num(c.p("degree")) : c.p("degree").equals(str(x.get("degree"))));
					if (ok && n++ >= pg * 10 && l2.size() < 10) l2.add(c.out(x));
				}
				return rec("status", "true", "message", "", "List", l2);
			}
			case "myissue": {
				// my posts of every kind, each with the type the screen opens its form by: 0 job, 2..5 listings by lx, -1 job wanted
				String[] byLx = {"", "2", "3", "", "4", "5"};
				List<Map<String, Object>> all = new ArrayList<>();
				for (String coll : new String[]{"infos", "positions", "oresumes"})
					for (Map<String, Object> x : st.list(coll)) {
						int lx = ReplacementServer.num(x.get("lx"));
						if (!str(x.get("userid")).equals(c.p("id")) || coll.equals("oresumes") && !str(x.get("isqz")).equals("1")) continue;
						Map<String, Object> m = c.out(x);
						if (!coll.equals("infos")) {
							m.put("title", coll.equals("positions") ? x.get("name") : x.get("resumename"));
							m.put("categorynames", coll.equals("positions") ? "招聘/" + str(x.get("lxname")) : "求职");
							m.put("browse", coll.equals("positions") ? x.get("browsesum") : x.get("browse"));
							m.putIfAbsent("approver", x.get("approverflag"));
							m.put("ispublic", "0");
						}
						m.put("type", coll.equals("positions") ? "0" : coll.equals("oresumes") ? "-1" : lx >= 0 && lx < byLx.length ? byLx[lx] : "");
						if (str(m.get("title")).contains(c.p("tj1"))) all.add(m);
					}
				all.sort((a, b) -> Double.compare(Special.dbl(b.get("createtime")), Special.dbl(a.get("createtime"))));
				return c.page(res, all, x -> x);
			}
			case "ocompany": {
				// a company's page, or a person's from the user record, with the person's resume
				r = st.find(c.coll, "userid", c.p("userid"));
				if (r == null) r = st.get("users", c.p("userid"));
				if (r == null) return c.fail("公司信息不存在");
				Map<String, Object> cv = st.find("oresumes", "userid", c.p("userid"));
				for (Map<String, Object> x : st.list("oimages"))
					if (str(x.get("userid")).equals(c.p("userid"))) l.add(rec("ppath", c.copy(x.get("ppath"))));
				List<Object> v = new ArrayList<>();
				for (Map<String, Object> x : st.list("ocerts"))
					if (str(x.get("userid")).equals(c.p("userid")) && str(x.get("state")).equals("1")) v.add(rec("statename", x.get("statename")));
				res.put("resumeid", cv == null ? "" : cv.get("id"));
				res.put("datas", ReplacementServer.listOf(c.out(r)));
				res.put("Path", l);
				res.put("listVerification", v);
				return res;
			}
			case "shopres": {
				// a company's applications (received 0, downloaded 1, interviews 2, collected 3, talent pool 4) with the
				// resume's fields and the company's name; updateType 3 marks them viewed, 1 moves them to the pool, 2 deletes
				if (!c.p("updateType").isEmpty()) {
					int n = 0;
					for (String id : c.p("Rid").split(",")) {
						r = st.get(c.coll, id.trim());
						if (r == null) continue;
						n++;
						if (c.p("updateType").equals("3")) r.put("unread", "1");
						else if (c.p("updateType").equals("1")) r.put("type", "4");
						else st.remove(c.coll, r);
					}
					return n > 0 ? c.ok("操作成功") : c.fail("信息不存在");
				}
				return c.page(res, c.select(c.coll), x -> {
					Map<String, Object> m = c.out(x), cv = st.get("oresumes", x.get("resumeid")), co = st.find("ocompanies", "userid", x.get("shopid"));
					m.put("id", x.get("resumeid"));
					if (cv != null) for (String k : new String[]{"educationName:education2", "workexperienceName:workexperience2", "featuresName:skillspecialty"})
						m.put(k.split(":")[0], cv.get(k.split(":")[1]));
					m.put("nickname", co == null ? "" : co.get("nickname"));
					return m;
				});
			}
			case "booth": {
				// job fairs: all of them, or with a shopid the ones it booked (Rid: the booking); ZPHid books one, Rid cancels
				if (c.coll.equals("booths")) {
					r = st.get(c.coll, c.p("Rid"));
					if (!c.p("Rid").isEmpty())
						return r != null && str(r.get("shopid")).equals(c.p("shopid")) && st.remove(c.coll, r) ? c.ok("取消成功") : c.fail("预定不存在");
					if (st.get("meetings", c.p("ZPHid")) == null) return c.fail("招聘会不存在");
					st.add(c.coll, rec("ZPHid", c.p("ZPHid"), "shopid", c.p("shopid")));
					return c.ok("预订成功");
				}
				if (c.p("shopid").isEmpty()) return c.page(res, c.select(c.coll), c::out);
				List<Map<String, Object>> all = new ArrayList<>();
				for (Map<String, Object> b : st.list("booths")) {
					Map<String, Object> m = st.get(c.coll, b.get("ZPHid"));
					if (m == null || !str(b.get("shopid")).equals(c.p("shopid"))) continue;
					all.add(c.out(m));
					all.get(all.size() - 1).put("Rid", b.get("id"));
				}
				return c.page(res, all, x -> x);
			}
			case "newsset":
				// click=1 counts a reading of the news, else its title and text are changed
				r = st.get(c.coll, c.p("id"));
				if (r == null) return c.fail("信息不存在");
				if (c.p("click").equals("1")) {
					r.put("click", String.valueOf(ReplacementServer.num(r.get("click")) + 1));
					return c.ok("成功");
				}
				r.put("title", c.p("title"));
				r.put("content", c.p("content"));
				return c.ok("修改成功");
			case "msgs":
				// in-site messages with their sender's and receiver's names
				return c.page(res, c.select(c.coll), x -> {
					Map<String, Object> m = c.out(x);
					for (String k : new String[]{"create", "receive"}) {
						Map<String, Object> w = st.get("users", x.get(k + "userid"));
						m.put(k + "Name", w == null ? "" : w.get("nickname"));
					}
					return m;
				});
			case "yellow": {
				c.o.put("q", "ssnr:nickname|introduce");
				c.page(res, c.select(c.coll), c::out);
				r = u == null ? null : st.find(c.coll, "userid", u.get("aff_id"));
				res.put("sfgk", r == null ? "0" : "1");
				res.put("gsmc", r == null ? "" : r.get("nickname"));
				return res;
			}
			case "affil":
				if (u == null || st.find(c.coll, "userid", c.p("orgid")) == null) return c.fail("申请失败");
				u.put("aff_id", c.p("orgid"));
				return c.ok("申请挂靠成功");
			case "addfriend": {
				Map<String, Object> f = st.get("users", c.p("frienduserid"));
				if (f == null) return c.fail("用户不存在");
				st.add(c.coll, rec("userid", c.p("myuserid"), "Fid", c.p("frienduserid"), "nickname", f.get("nickname")));
				res = c.ok("添加好友成功");
				res.put("hymc", f.get("phone"));
				return res;
			}
			case "notice": {
				// a newspaper ad's order: its dates as a list, its type's name and top type, its word count
				r = st.get(c.coll, c.p("oldid"));
				if (r == null) return c.fail("登报详细信息不存在!");
				Map<String, Object> m = c.out(r), t = st.get("othercls", r.get("publictypeid"));
				for (String d : str(r.get("reportdate")).split(",")) if (!d.trim().isEmpty()) l.add(rec("reportdate", d.trim()));
				String text = str(r.get("publictext"));
				m.put("publicdates", l);
				m.put("publicdatescount", String.valueOf(l.size()));
				m.put("publictypename", t == null ? "" : t.get("name"));
				m.put("publictypepppid", t == null ? "" : t.get("pid"));
				m.put("publiccount", String.valueOf(words(text, rule(st, r.get("publictypeid")))));
				res.put("datas", m);
				return res;
			}
			case "foot": {
				// a user's footprints, or with iscollect 0 their favourites
				if (!c.p("iscollect").equals("0")) return c.page(res, c.select(c.coll), c::out);
				List<Map<String, Object>> all = new ArrayList<>();
				for (Map<String, Object> x : st.list("ocollects"))
					for (String[] k : FAVS) {
						Map<String, Object> t = str(x.get("ctype")).equals(k[0]) && str(x.get("userid")).equals(c.p("userid")) ? st.get(k[1], x.get(k[2])) : null;
						if (t == null) continue;
						Map<String, Object> m = foot(k[1], t);
						m.put("id", x.get("id"));
						m.put("createtime", x.get("createtime"));
						all.add(m);
					}
				return c.page(res, all, x -> x);
			}
			case "pexchange": {
				// points for balance at the served rate; the amount comes as the app names it
				int n = ReplacementServer.num(c.p("")), need = n * ReplacementServer.num(st.get("conf", "points").get("exchangerate"));
				String m = u == null ? "请先登录" : n <= 0 ? "兑换金额不能低于1" : ReplacementServer.num(u.get("points")) < need ? "积分余额不足!" : null;
				if (m != null) return c.fail(m);
				u.put("points", String.valueOf(ReplacementServer.num(u.get("points")) - need));
				u.put("gold", String.valueOf(ReplacementServer.num(u.get("gold")) + n));
				return c.ok("兑换成功");
			}
			case "osubmit": {
				com.google.gson.JsonArray a = com.google.gson.JsonParser.parseString(c.p("json1").isEmpty() ? "[]" : c.p("json1")).getAsJsonArray();
				for (int i = 0; i < a.size(); i++) {
					String[] jc = a.get(i).getAsString().split(",");
					st.add(c.coll, rec("userid", c.p("hyid"), "resumeid", c.p("jlid"), "positionid", jc[0], "shopid", jc.length > 1 ? jc[1] : "", "type", "0", "unread", "0"));
				}
				return a.size() == 0 ? c.fail("请选择职位") : c.ok("投递成功");
			}
		}
		return c.fail("未知操作");
	}
}
