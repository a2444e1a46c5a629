// The replacement server's one generic store: named collections of records (string maps), seeded from
// seed.json; there "_ids" names each collection's id fields (the first is the primary one) and
// "_<collection>" holds the defaults of its records; times given as "-N" ("+N") are N days before (after) the start.
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
	final Map<String, List<Map<String, Object>>> colls = new LinkedHashMap<>();
	final Map<String, List<String>> ids = new LinkedHashMap<>();
	final Map<String, Object> meta = new LinkedHashMap<>();

	@SuppressWarnings("unchecked")
	static Store load() throws Exception {
		InputStream in = Store.class.getClassLoader().getResourceAsStream("server/seed.json");
		if (in == null) in = Files.newInputStream(new File("stubs/server/seed.json").toPath());
		Map<String, Object> seed;
		try (Reader r = new InputStreamReader(in, "UTF-8")) {
			seed = new Gson().fromJson(r, new TypeToken<LinkedHashMap<String, Object>>() {}.getType());
		}
		Store s = new Store();
		for (Map.Entry<String, Object> e : seed.entrySet()) {
			if (e.getKey().equals("_ids")) {
				for (Map.Entry<String, Object> i : ((Map<String, Object>) e.getValue()).entrySet())
					s.ids.put(i.getKey(), (List<String>) i.getValue());
			} else if (e.getKey().startsWith("_")) {
				s.meta.put(e.getKey().substring(1), e.getValue());
			} else {
				s.colls.put(e.getKey(), new ArrayList<>((List<Map<String, Object>>) e.getValue()));
			}
		}
		long now = System.currentTimeMillis();
		for (Map.Entry<String, List<Map<String, Object>>> e : s.colls.entrySet())
			for (int i = 0; i < e.getValue().size(); i++) {
				Map<String, Object> r = s.meta.containsKey(e.getKey()) ? s.template(e.getKey()) : new LinkedHashMap<>();
				r.putAll(e.getValue().get(i));
				for (Map.Entry<String, Object> f : r.entrySet())
					if (f.getKey().matches("create_?time|create_date|change_time|ctime|expire|disc_expire") && str(f.getValue()).matches("[-+]\\d+"))
						f.setValue(String.valueOf((now + Long.parseLong(str(f.getValue()).replace("+", "")) * 86400000L) / (f.getKey().matches("create_time|expire|disc_expire") ? 1000 : 1)));
				e.getValue().set(i, r);
			}
		return s;
	}

	/** The records of a collection, newest added first; the live list. */
	public synchronized List<Map<String, Object>> list(String coll) {
		List<Map<String, Object>> l = colls.get(coll);
		if (l == null) colls.put(coll, l = new ArrayList<>());
		return l;
	}

	public List<String> idKeys(String coll) {
		List<String> l = ids.get(coll);
		return l == null ? Collections.singletonList("id") : l;
	}

	public String idKey(String coll) {
		return idKeys(coll).get(0);
	}

	public synchronized Map<String, Object> find(String coll, String field, Object value) {
		if (value == null) return null;
		for (Map<String, Object> r : list(coll))
			if (value.toString().equals(str(r.get(field)))) return r;
		return null;
	}

	public Map<String, Object> get(String coll, Object id) {
		return find(coll, idKey(coll), id);
	}

	/** Stores the record with a new id (under every id field of the collection) and its creation times. */
	public synchronized Map<String, Object> add(String coll, Map<String, Object> rec) {
		long max = 0;
		for (Map<String, Object> r : list(coll)) {
			try {
				max = Math.max(max, Long.parseLong(str(r.get(idKey(coll)))));
			} catch (NumberFormatException ignored) {
			}
		}
		String id = String.valueOf(max + 1);
		for (String k : idKeys(coll)) rec.put(k, id);
		long now = System.currentTimeMillis();
		if (!rec.containsKey("create_time") || str(rec.get("create_time")).matches("[-+]\\d+")) rec.put("create_time", String.valueOf(now / 1000));
		if (!rec.containsKey("createtime") || str(rec.get("createtime")).matches("[-+]\\d+")) rec.put("createtime", String.valueOf(now));
		list(coll).add(0, rec);
		return rec;
	}

	public synchronized boolean remove(String coll, Map<String, Object> rec) {
		return list(coll).remove(rec);
	}

	@SuppressWarnings("unchecked")
	public Map<String, Object> template(String name) {
		return meta.get(name) instanceof Map ? new LinkedHashMap<>((Map<String, Object>) meta.get(name)) : new LinkedHashMap<>();
	}

	static String str(Object o) {
		return o == null ? "" : o.toString();
	}
}
