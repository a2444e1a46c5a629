// One request to the replacement server: the generic operations (list, get, add, set, del, count, html)
// driven by a route's options, and the few special ones (sign-in, SMS, favourites, payments, ...).
package server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static server.ReplacementServer.num;
import static server.Store.str;

class Call {
	final ReplacementServer srv;
	final Store st;
	final String op, coll, base;
	final boolean old;
	final Map<String, String> o = new HashMap<>(), p;
	boolean pw;

	Call(ReplacementServer srv, String[] r, Map<String, String> p, String base, boolean old) {
		this.srv = srv;
		st = srv.store;
		op = r[1];
		coll = r.length > 2 ? r[2] : "-";
		for (int i = 3; i < r.length; i++) o.put(r[i].substring(0, r[i].indexOf('=')), r[i].substring(r[i].indexOf('=') + 1));
		this.p = p;
		this.base = base;
		this.old = old;
	}

	String p(String k) {
		return p.containsKey(k) ? p.get(k).trim() : "";
	}

	Map<String, Object> ok(String msg) {
		return Special.rec(old ? "status" : "ret", old ? "1" : "1001", old ? "info" : "code", o.getOrDefault("m", msg));
	}

	Map<String, Object> fail(String msg) {
		return Special.rec(old ? "status" : "ret", old ? "0" : "1003", old ? "info" : "code", msg);
	}

	Map<String, Object> paths(Map<String, Object> res) {
		if (old) res.put("Path", "");
		if (old) res.put("path", "");
		return res;
	}

	/** "a:b,c" as pairs a->b, c->c. */
	Map<String, String> pairs(String key) {
		Map<String, String> m = new LinkedHashMap<>();
		if (o.containsKey(key))
			for (String s : o.get(key).split(",")) m.put(s.split(":")[0], s.contains(":") ? s.substring(s.indexOf(':') + 1) : s);
		return m;
	}

	static boolean has(Object field, String v) {
		String f = str(field);
		if (f.equals(v)) return true;
		for (String s : f.split(",")) if (s.trim().equals(v)) return true;
		return false;
	}

	Map<String, Object> user() {
		String v = !p("vid").isEmpty() ? p("vid") : !p("userid").isEmpty() || !old ? p("userid") : p("id");
		return st.get("users", v);
	}

	boolean match(Map<String, Object> r) {
		for (Map.Entry<String, String> e : pairs("c").entrySet()) if (!str(r.get(e.getKey())).equals(e.getValue())) return false;
		for (Map.Entry<String, String> e : pairs("f").entrySet()) {
			String v = p(e.getKey());
			if (v.isEmpty() || v.equals("0") && o.containsKey("z")) continue;
			boolean any = false;
			for (String f : e.getValue().split("\\|")) any |= has(r.get(f), v);
			if (!any) return false;
		}
		for (Map.Entry<String, String> e : pairs("q").entrySet()) {
			String v = p(e.getKey()).toLowerCase();
			boolean any = v.isEmpty();
			for (String f : e.getValue().split("\\|")) any |= str(r.get(f)).toLowerCase().contains(v);
			if (!any) return false;
		}
		if (o.containsKey("uc")) {
			Map<String, Object> u = user();
			if (u == null || str(u.get(o.get("uc"))).isEmpty() || !str(u.get(o.get("uc"))).equals(str(r.get(o.get("uc"))))) return false;
		}
		if (o.containsKey("age")) {
			int d = new int[]{0, 7, 30, 90, 0}[Math.min(4, Math.max(0, num(p(o.get("age")))))];
			if (d > 0 && num(r.get("create_time")) < System.currentTimeMillis() / 1000 - d * 86400L) return false;
		}
		return true;
	}

	List<Map<String, Object>> select(String c) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> r : st.list(c)) if (match(r)) l.add(r);
		return l;
	}

	/** The record the call is about: k=param:field, or the first matching the filters. */
	Map<String, Object> one(String c) {
		String[] k = o.containsKey("k") ? o.get("k").split(":") : null;
		for (Map<String, Object> r : st.list(c)) {
			if (k != null && !str(r.get(k.length > 1 ? k[1] : k[0])).equals(p(k[0]))) continue;
			if (match(r)) return r;
		}
		return o.containsKey("df") && !st.list(c).isEmpty() ? st.list(c).get(0) : null;
	}

	/** A deep copy for the answer: own image paths made absolute, passwords left out, joins and extra keys added. */
	@SuppressWarnings("unchecked")
	Object copy(Object v) {
		if (v instanceof String && ((String) v).matches("/(img|upload)/.*")) return ((String) v).replaceAll("(^|,)(/img/|/upload/)", "$1" + base + "$2");
		if (v instanceof List) {
			List<Object> l = new ArrayList<>();
			for (Object x : (List<Object>) v) l.add(copy(x));
			return l;
		}
		if (v instanceof Map) {
			Map<String, Object> m = new LinkedHashMap<>();
			for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet())
				if (pw || !e.getKey().equals("password")) m.put(e.getKey(), copy(e.getValue()));
			return m;
		}
		return v;
	}

	@SuppressWarnings("unchecked")
	Map<String, Object> out(Map<String, Object> r) {
		Map<String, Object> m = (Map<String, Object>) copy(r);
		for (Map.Entry<String, String> e : pairs("j").entrySet()) {
			Map<String, Object> t = st.get(e.getKey(), r.get(e.getValue()));
			if (t != null)
				for (Map.Entry<String, Object> x : ((Map<String, Object>) copy(t)).entrySet())
					if (o.containsKey("jx")) m.put(x.getKey(), x.getValue());
					else m.putIfAbsent(x.getKey(), x.getValue());
		}
		for (Map.Entry<String, String> e : pairs("r").entrySet())
			if (r.containsKey(e.getValue()) || !m.containsKey(e.getKey())) m.put(e.getKey(), copy(r.get(e.getValue())));
		if (o.containsKey("cnt")) {
			String[] f = o.get("cnt").split(":");
			int n = 0;
			for (Map<String, Object> x : st.list(f[1]))
				if (str(x.get(f[2])).equals(str(r.get(st.idKey(coll)))) && (f.length < 4 || str(x.get(f[3].split("=")[0])).equals(f[3].split("=")[1]))) n++;
			m.put(f[0], String.valueOf(n));
		}
		return m;
	}

	/** Page p of the list (0 = first): new screens get back the page they may ask next, "0" if nothing at all. */
	Map<String, Object> page(Map<String, Object> res, List<Map<String, Object>> all, Function<Map<String, Object>, Map<String, Object>> f) {
		String pk = o.getOrDefault("p", "page");
		int pg = Math.max(0, num(p(pk))), size = o.containsKey("np") ? Math.max(1, num(p(o.get("np")))) : num(o.getOrDefault("n", "10"));
		List<Object> items = new ArrayList<>();
		for (int i = pg * size; i < Math.min(all.size(), (pg + 1) * size); i++) items.add(f.apply(all.get(i)));
		res.put(old ? "datas" : "data", items);
		if (!old) res.put(pk.equals("page") ? "page" : "index", String.valueOf(o.containsKey("pg") ? all.size() : items.isEmpty() ? pg : pg + 1));
		paths(res);
		if (o.containsKey("tot")) res.put(o.get("tot"), String.valueOf(all.size()));
		return res;
	}

	/** The posted params as a record: s=param:field renames (empty field drops), tpl=template, v=fixed values. */
	Map<String, Object> record(boolean fresh) {
		Map<String, Object> r = fresh && o.containsKey("tpl") ? st.template(o.get("tpl")) : new LinkedHashMap<>();
		Map<String, Object> q = new LinkedHashMap<>(p);
		for (Map.Entry<String, String> e : pairs("s").entrySet()) {
			Object v = q.remove(e.getKey());
			if (v != null && !e.getValue().isEmpty()) q.put(e.getValue(), v);
		}
		List<Object> tpj = new ArrayList<>();
		for (Map.Entry<String, Object> e : q.entrySet())
			if (e.getKey().matches("file\\d+")) tpj.add(Special.rec("img_url", e.getValue()));
		r.putAll(q);
		if (!tpj.isEmpty()) {
			r.put("tpj", tpj);
			r.put("img", ((Map<?, ?>) tpj.get(0)).get("img_url"));
			r.put("ppath", r.get("img"));
		}
		for (Map.Entry<String, String> e : pairs("nm").entrySet()) {
			List<String> n = new ArrayList<>();
			for (String id : p(e.getKey()).split(",", -1)) n.add(str(st.get("cats", id.trim()) == null ? "" : st.get("cats", id.trim()).get("name")));
			r.put(e.getValue(), String.join(",", n));
		}
		for (Map.Entry<String, String> e : pairs("on").entrySet()) {
			List<String> n = new ArrayList<>();
			for (String v : p(e.getKey()).split(",")) {
				Map<String, Object> x = st.find("oparams", "code", v.trim());
				if (x == null) x = st.find("oclasses", "code", v.trim());
				if (x == null) x = st.find("olabels", "id", v.trim());
				if (x != null) n.add(str(x.get("name")));
			}
			boolean a = e.getValue().endsWith("[]");
			r.put(e.getValue().replace("[]", ""), a ? new com.google.gson.Gson().toJson(n) : String.join(",", n));
		}
		if (o.containsKey("lxof")) {
			Map<String, Object> x = st.find("oclasses", "code", p(o.get("lxof")));
			while (x != null && !str(x.get("pcode")).isEmpty()) x = st.find("oclasses", "code", x.get("pcode"));
			if (x != null && x.containsKey("lx")) r.put("lx", x.get("lx"));
		}
		r.putAll(pairs("v"));
		return r;
	}

	Map<String, Object> wrap(Map<String, Object> res, Map<String, Object> rec) {
		if (o.containsKey("top")) {
			res.putAll(rec);
			res.put(old ? "status" : "ret", old ? "1" : "1001");
			return res;
		}
		res.put(o.getOrDefault("w", old ? "datas" : "data"), old ? ReplacementServer.listOf(rec) : rec);
		return paths(res);
	}

	Object run() {
		Map<String, Object> res = ok("成功"), r;
		Map<String, Object> u = user();
		switch (op) {
			case "list": {
				List<Map<String, Object>> all = select(coll);
				String[] ob = p(o.getOrDefault("ob", "-")).split(" ");
				java.util.Comparator<Map<String, Object>> by = java.util.Comparator.comparingDouble(x -> Special.dbl(x.get(ob[0])));
				if (!ob[0].isEmpty()) all.sort(ob.length > 1 && ob[1].equalsIgnoreCase("desc") ? by.reversed() : by);
				return page(res, all, this::out);
			}
			case "get":
				r = one(coll);
				if (r == null) return fail(o.getOrDefault("e", "信息不存在"));
				if (o.containsKey("fp") && !p("userid").isEmpty() && !p("userid").equals(str(r.get("userid")))) OldSpecial.viewed(st, coll, r, p("userid"));
				if (o.containsKey("inc")) r.put(o.get("inc"), String.valueOf(num(r.get(o.get("inc"))) + 1));
				Map<String, Object> mo = out(r);
				if (o.containsKey("fl")) {
					String[] f = o.get("fl").split(":");
					Map<String, Object> x = Special.find(st, f[1], f[2], r.get(st.idKey(coll)), "userid", p("userid"));
					mo.put(f[0], x == null ? "" : x.get(st.idKey(f[1])));
				}
				return wrap(res, mo);
			case "add": {
				String[] k = o.containsKey("k") ? o.get("k").split(":") : null;
				r = k == null || p(k[0]).isEmpty() ? null : st.find(coll, k.length > 1 ? k[1] : k[0], p(k[0]));
				if (r != null) r.putAll(record(false));
				else r = st.add(coll, record(true));
				if (o.containsKey("pr")) OldSpecial.price(st, r);
				if (o.containsKey("rid")) res.put(st.idKey(coll), r.get(st.idKey(coll)));
				return res;
			}
			case "toggle": {
				for (String k : pairs("f").keySet()) if (p(k).isEmpty()) return fail("参数错误");
				List<Map<String, Object>> had = select(coll);
				for (Map<String, Object> x : had) st.remove(coll, x);
				if (had.isEmpty()) st.add(coll, record(true));
				else res.put(old ? "info" : "code", o.getOrDefault("mr", "已取消收藏"));
				return res;
			}
			case "set":
				r = one(coll);
				if (r == null) return fail("信息不存在");
				r.putAll(record(false));
				return res;
			case "del": {
				String[] k = o.get("k").split(":");
				String c = o.containsKey("t") ? pairs("t").get(p(o.getOrDefault("tp", "type"))) : coll;
				int n = 0;
				for (String id : p(k[0]).split(","))
					for (Map<String, Object> x : c == null ? new ArrayList<Map<String, Object>>() : select(c))
						if (!id.trim().isEmpty() && str(x.get(k.length > 1 ? k[1] : k[0])).equals(id.trim()) && st.remove(c, x)) n++;
				return n > 0 ? ok("删除成功") : fail("信息不存在");
			}
			case "count":
				res.put("count", String.valueOf(select(coll).size()));
				return res;
			case "html":
				return html(one(coll));
			case "htmls": {
				StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>");
				for (Map<String, Object> x : select(coll))
					b.append("<p><a href=\"").append(o.get("h")).append(x.get(st.idKey(coll))).append("\">").append(x.get("title")).append("</a></p>");
				return b.append("</body></html>").toString();
			}
			case "tree": {
				List<Object> top = new ArrayList<>();
				for (Map<String, Object> c : select(coll)) {
					if (!str(c.get("pid")).isEmpty()) continue;
					Map<String, Object> m = out(c);
					List<Object> kids = new ArrayList<>();
					for (Map<String, Object> x : select(coll)) if (str(x.get("pid")).equals(str(c.get("category_id")))) kids.add(out(x));
					m.put("data", kids);
					top.add(m);
				}
				res.put("data", top);
				return res;
			}
			case "bytype": {
				String c = pairs("t").get(p(o.getOrDefault("tp", "type")));
				if (c == null) return fail("类型错误");
				if (!p("scope").equals("1")) return page(res, select(c), this::out);
				double lo = Special.dbl(p("lon")), la = Special.dbl(p("lat"));
				List<Map<String, Object>> all = select(c);
				all.sort(java.util.Comparator.comparingDouble(x -> Special.dist(x, lo, la)));
				return page(res, all, x -> {
					Map<String, Object> m = out(x);
					m.put("distances", String.valueOf(Math.round(Special.dist(x, lo, la) * 1000)));
					return m;
				});
			}
			case "share":
				r = one(coll);
				if (r == null) return fail("信息不存在");
				Map<String, Object> d = new LinkedHashMap<>();
				d.put("url", base + o.get("h") + r.get(st.idKey(coll)));
				d.put("title", r.get("title"));
				d.put("img", copy(r.get("img")));
				res.put("data", d);
				return res;
		}
		return Special.run(this, res, u);
	}

	String html(Map<String, Object> r) {
		StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"></head><body>");
		if (r == null) return b.append("<p>信息不存在</p></body></html>").toString();
		if (r.containsKey("content") && coll.equals("pages")) {
			String c = str(r.get("content"));
			for (Map.Entry<String, String> e : p.entrySet()) c = c.replace("{" + e.getKey() + "}", e.getValue());
			return b.append("<h3>").append(r.get("title")).append("</h3>").append(c.replaceAll("\\{\\w+}", "")).append("</body></html>").toString();
		}
		b.append("<h3>").append(str(r.containsKey("title") ? r.get("title") : r.get("name"))).append("</h3><table>");
		Map<?, ?> labels = (Map<?, ?>) st.meta.get("labels");
		for (Map.Entry<String, Object> e : out(r).entrySet()) {
			String v = str(e.getValue());
			if (v.isEmpty() || !labels.containsKey(e.getKey())) continue;
			b.append("<tr><td>").append(labels.get(e.getKey())).append("</td><td>")
					.append(v.startsWith(base + "/") ? "<img width=\"160\" src=\"" + v.split(",")[0] + "\">" : v).append("</td></tr>");
		}
		return b.append("</table></body></html>").toString();
	}

	static boolean today(Object secs) {
		Calendar a = Calendar.getInstance(), b = Calendar.getInstance();
		b.setTimeInMillis(num(secs) * 1000L);
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}
}
