// Stands for the app's backend, which can't be had. The app's request layers swap the scheme and host of
// every fixed address for this server's, so it routes by path alone: each path in ROUTES names an
// operation on one collection of the generic Store (seeded from seed.json) and the answer is computed
// from the store and the request. SMS codes go to this server's log instead of a gateway.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class ReplacementServer {
	/** The key the app's EncryptUtils uses on passwords (AES/ECB/PKCS5Padding, Base64); null: passwords come plain. */
	public static String encryptKey = com.zx.wzdsb.base.Constants.ENCRYPT_KEY;

	/**
	 * "path op collection options". op: list | get | add (updates when k finds the record) | set | del (t: as bytype) |
	 * toggle (removes the records the filters find, else adds one) | count | html | htmls | tree | bytype
	 * (t=value:collection chosen by param tp, default "type") | share (h=page path),
	 * else a special one (Special, OldSpecial). Options: k=param:field (the record), c=field:value (fixed filter),
	 * f=param:field|field (filters; empty = none, z=1 also skips "0"), q=param:field|field (text search),
	 * uc=field (records sharing it with the caller's user), age=param (1/2/3: within 7/30/90 days), p=page param
	 * (page|index|pageIndex), n=page size, np=param giving it, pg=count (page holds the total), tot=key (total
	 * count), ob=param ("field" or "field desc": the order), j=coll:field (joined record, jx=1: it wins), r=out:field
	 * (extra output keys; a field the record lacks leaves a key it has), w=wrap key, top=1
	 * (record at top level), df=1 (else the first record), fl=key:coll:field (id of the caller's record in coll
	 * naming this one), cnt=key:coll:field[:field=value] (count of the records in coll naming this one), inc=field
	 * (counted up), fp=1 (the caller's footprint of it), e=message (none found), v=field:value (written), s=param:field (stored renamed; empty drops), tpl=template, nm=param:field
	 * (category ids to names), on=param:field (older screens' parameter or category codes, or label ids, to names; field[]: a JSON
	 * list), lxof=param (lx of the top category of the code), pr=1 (newspaper ad's price), rid=1 (new id in the
	 * answer), m=message, mr=message (toggle's removal).
	 */
	static final String H = " f=sale_type,area_id,town_id,category_id:category_id|sub,estate,price:price_id,areasize:areasize_id,menumore q=key:title|address|area_name|town_name";
	static final String[] ROUTES = {
		// accounts (new)
		"/Send/getAuthCode sms -", "/Send/sendtoself smsself -", "/account/changephone changephone -",
		"/Account/register3 register -", "/Account/login3 login -", "/Account/login login - mode=code",
		"/Account/forgetpwd2 resetpw -",
		"/Member/index get users k=vid r=balance:credit,bonus:gold",
		"/Member/change_nickname set users k=vid m=昵称修改成功",
		"/Member/change_logo set users k=vid m=头像修改成功",
		"/Member/mywork get users k=vid top=1", "/Member/setNotHire set users k=vid v=is_incumbency:2 m=已设置为求职中",
		"/Member/setIsHire set users k=vid v=is_incumbency:1 m=已设置为已找到工作",
		"/Im/getnicknameandlogo get users k=id:vid top=1",
		"/cert/certlist certlist certs", "/cert/iscert iscert certs", "/Cert/addcert add certs v=state:0 m=提交成功，请等待审核",
		// houses
		"/House/houselist list houses c=type:1" + H,
		"/House/request_house list houses c=type:2" + H,
		"/House/housedetails html houses k=house_id", "/House/requestdetails html houses k=house_id",
		"/House/getPhone get houses k=id:house_id top=1", "/house/getuid get houses k=house_id r=uid:vid top=1",
		"/house/share share houses k=house_id h=/House/housedetails?house_id=",
		"/Nearly/nearlyindex near houses c=type:1", "/Nearly/nearlyenterprise near recruits r=salary:salary_name,logo:img",
		"/Category/house_category list cats c=g:house f=category_id:pid n=99 r=id:category_id", "/House/batchDelHouse del houses k=house_ids:house_id f=vid",
		"/Tradeschedule/loanType_all get conf c=id:loan", "/Tradeschedule/myTrade list deals f=vid,type:side q=key:address|buyer|seller p=index",
		"/Secondhandhouse/sel_dealprice list prices c=kind:deal q=keyword:name|address p=index",
		"/Secondhandhouse/sel_taxprice list prices c=kind:tax q=keyword:name|address p=index",
		// favourites, my posts
		"/home/favorite/gets favs favs", "/home/favorite/isexist favchk favs", "/home/favorite/set favset favs",
		"/member/posted bytype - t=1:recruits,2:houses,3:services f=vid,category_id:kind z=1 age=create_time",
		// jobs and resumes
		"/Enterprise/enterpriselist list recruits f=category_id,pcategory_id,property,salary,area:area|town q=key:title|company r=salary:salary_name,logo:img",
		"/Enterprise/enterprise_details html recruits k=enterprise_id", "/Enterprise/getPhone get recruits k=id:enterprise_id top=1",
		"/Enterprise/getUID get recruits k=recruit_id:enterprise_id r=uid:evid top=1",
		"/enterprise/recruitinfo get recruits k=recruit_id:enterprise_id",
		"/enterprise/share share recruits k=recruit_id:enterprise_id h=/Enterprise/enterprise_details?enterprise_id=",
		"/Enterprise/batchDelRecruit del recruits k=recruit_ids:recruit_id f=vid",
		"/Enterprise/urgent_position urgent recruits c=urgent:1 f=type:jobtype r=salary:salary_name,logo:img", "/Enterprise/company_detail get companies k=vid:cid",
		"/enterprise/getresumes list resumes f=vid pg=count", "/enterprise/getresume2 resume2 resumes",
		"/Enterprise/resumelist list resumes f=category_id,pcategory_id,restrict_edu:edu_id,salary:salary_id,area,town q=key:name|title|jobname",
		"/enterprise/viewResume viewresume resumes", "/App/getPromotionPrice get conf c=id:promotion", "/Plan/plan_surplus surplus myplans",
		"/member/apply add applies m=申请成功", "/member/getapply list applies f=vid j=recruits:recruit_id,resumes:resume_id",
		"/member/getInvited list invites f=vid j=resumes:resume_id", "/enterprise/getapplied list applies f=vid:evid j=resumes:resume_id",
		"/enterprise/viewedResume list views f=vid:evid j=resumes:resume_id", "/enterprise/getinvite list invites f=vid:evid j=resumes:resume_id",
		"/enterprise/addinvite add invites m=邀请已发送", "/enterprise/igApplied del applies k=apply_id f=vid:evid",
		"/enterprise/delviewedresume del views k=view_id f=vid:evid", "/enterprise/delInvite del invites k=invite_id f=vid:evid",
		"/enterprise/getAppliedCount count applies f=vid:evid",
		"/plan/planlist list plans", "/plan/upgradeList list plans", "/plan/getcurrent list myplans f=vid c=state:1 j=plans:plan_id r=end_time:expire",
		"/plan/getoutdated list myplans f=vid c=state:2 j=plans:plan_id r=end_time:expire",
		// local services
		"/service/lifedetails list services f=area_id,town_id,id:category_id|root q=key:title|detail|category_name",
		"/service/servicedetails get services k=id w=servicedetail inc=count", "/service/index svcindex cats",
		"/service/category_type list cats c=g:svc f=type z=1 n=99", "/service/service_publish add services k=id tpl=services nm=area_id:area_name,town_id:town_name,category_id:category_name m=发布成功",
		"/service/share share services k=service_id:id h=/service/page?id=", "/service/page html services k=id",
		"/service/getUID get services k=service_id:id r=uid:vid top=1", "/Service/batchDel del services k=service_ids:id f=vid",
		// newspaper
		"/publish/publishlist list notices f=vid,type", "/Publish/get_edition list editions q=keyword:title|content p=pageIndex",
		// q&a
		"/questions/getQuestionList list questions f=type q=keyword:title|content p=index j=users:vid",
		"/questions/getQuestionDetails get questions k=qid", "/questions/addQuestion add questions m=提问成功",
		"/questions/getAnswersList list answers f=qid p=index tot=total_answers j=users:vid cnt=praise_count:evals:aid:v=1",
		"/questions/addAnswer add answers m=回答成功", "/questions/getConcernedStatus concerned concerns",
		"/questions/concernQuestion concern concerns", "/questions/getConcernedQuestions list concerns f=vid p=index j=questions:qid",
		"/questions/getAnswerDetails answerdetail answers", "/questions/evaluateAnswer evaluate evals",
		"/questions/getMyAnswerList list answers f=vid p=index j=questions:qid", "/questions/delAnswer del answers k=id:aid f=vid",
		"/questions/getMyPraisedAnswerList list evals f=vid c=v:1 p=index j=answers:aid,questions:qid",
		"/questions/getMyQuestionList list questions f=vid p=index", "/questions/delQuestion del questions k=id:qid f=vid",
		// senior members, wallet, pay, sign-in
		"/SeniorMember/agent_company_info get companies uc=cid e=未挂靠企业", "/SeniorMember/search_company list companies q=key:name|address r=id:cid",
		"/SeniorMember/infomanage list houses uc=cid f=type:smember,agent_opt:vid,publish_opt:is_publish z=1 age=otime j=users:vid",
		"/SeniorMember/enterprise_member_list list users uc=cid q=content:nickname|phone r=member_id:vid",
		"/SeniorMember/user_apply_list list mapplies uc=cid j=users:vid",
		"/SeniorMember/get_agent_vid_list list users uc=cid r=name:nickname,category_id:vid n=99",
		"/SeniorMember/transfer_money transfer users", "/Wallet/my_wallet wallet wallet f=vid", "/Wallet/exchangeGold exchange users",
		"/Pay/booldiscount booldisc discounts", "/Pay/discount_charge_settings list discounts n=99",
		"/Pay/rechargeorder add orders v=is_payed:0 rid=1 m=订单已生成", "/Pay/ispayed get orders k=order_no top=1",
		"/Account/getCheckinCenterInfo checkinfo checkins", "/Account/checkin checkin checkins",
		"/App/getHotkeys list hotkeys n=99",
		"/Area/area_category_detail tree cats c=g:area", "/Enterprise/enterprise_category tree cats c=g:job",
		// web pages opened in the app's browser
		"/home/news.html htmls news h=/zx_wzdsb/api/about_help_page.html?pageType=3&id=",
		"/lsbshtml/publish.html html pages c=id:publish", "/lsbshtml/publish3.html html pages c=id:publish3",
		"/lsbshtml/publish_hire.html html pages c=id:publish_hire", "/lsbshtml/publish_newspaper.html html pages c=id:publish_newspaper",
		"/lsbshtml/html/ershou/ershouList.html html pages c=id:ershou", "/lsbshtml/html/rent_house/rentList.html html pages c=id:rent",
		"/lsbshtml/html/business/businessList.html html pages c=id:business",
		"/lsbshtml/savehouse add houses v=type:1 m=发布成功", "/lsbshtml/saveresume add resumes tpl=resumes m=发布成功",
		"/lsbshtml/savehire add recruits m=发布成功", "/lsbshtml/savepaper add notices v=type:1 m=提交成功",
	};

	/** Single-level category lists: path=group of the "cats" records. */
	static final String CATS = "Category/property_category=property Category/salary_category=salary Category/newhouse_price_category=newprice "
			+ "Category/twohouse_price_category=twoprice Category/tenement_price_category=rentprice Category/estate_category=estate "
			+ "Category/house_area_category=areasize Category/house_menu_more_category=more category/smember_is_publish_category=ispublish "
			+ "category/smember_category=smember category/edu_category=edu category/house_transaction_category=transaction";
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
	final HttpServer http;
	final Store store;
	final Map<String, String[]> routes = new HashMap<>();
	final Map<String, String> codes = new HashMap<>(), sent = new HashMap<>();
	final Map<String, byte[]> uploads = new HashMap<>();
	final Random random = new Random();

	ReplacementServer(int port) throws Exception {
		store = Store.load();
		for (String c : CATS.split(" ")) routes.put("/" + c.split("=")[0], ("/" + c.split("=")[0] + " list cats c=g:" + c.split("=")[1] + " n=99").split(" "));
		for (String[] t : new String[][]{ROUTES, OldRoutes.ROUTES})
			for (String r : t) routes.put(r.split(" ")[0], r.split(" "));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static ReplacementServer start(int port) throws Exception {
		return new ReplacementServer(port);
	}

	public static void main(String[] args) throws Exception {
		ReplacementServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("replacement server on http://127.0.0.1:" + s.port());
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public Store store() {
		return store;
	}

	/** The last SMS code sent to the phone (the SMS gateway's stand-in), or null. */
	public synchronized String lastSmsCode(String phone) {
		return sent.get(phone);
	}

	void handle(HttpExchange ex) {
		byte[] out;
		String type = "application/json;charset=utf-8";
		int status = 200;
		try {
			java.net.URI u = ex.getRequestURI();
			String path = URLDecoder.decode(u.getRawPath(), "UTF-8").trim().replaceAll("/{2,}", "/");
			Map<String, String> p = new LinkedHashMap<>();
			form(ex.getRequestURI().getRawQuery(), p);
			byte[] body = read(ex.getRequestBody());
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			boolean put = ex.getRequestMethod().equals("PUT");
			if (put) putUpload(path, body);
			else if (ct != null && ct.startsWith("multipart/")) multipart(body, ct, p);
			else form(new String(body, StandardCharsets.UTF_8), p);
			String[] r = routes.get(path);
			if (r == null) for (String k : routes.keySet()) if (k.equalsIgnoreCase(path)) r = routes.get(k);
			System.out.println("[server] " + ex.getRequestMethod() + " " + path + " " + p.keySet());
			if (put) {
				ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
				out = new byte[0];
			} else if (uploaded(path) != null) {
				out = uploaded(path);
				type = "application/octet-stream";
			} else if (r == null && path.endsWith(".pdf")) {
				out = pdf(path);
				type = "application/pdf";
			} else if (path.startsWith("/img/") || r == null && path.matches("(?i).*\\.(png|jpe?g|gif)")) {
				out = png(path);
				type = "image/png";
			} else if (r == null) {
				status = 404;
				out = ("no route " + path).getBytes(StandardCharsets.UTF_8);
			} else {
				Object res;
				synchronized (this) {
					String host = ex.getRequestHeaders().getFirst("Host");
					res = new Call(this, r, p, "http://" + (host == null ? "127.0.0.1:" + port() : host),
							path.startsWith("/zx_wzdsb/") || path.contains("/WebApi/")).run();
				}
				if (res instanceof String) type = "text/html;charset=utf-8";
				out = (res instanceof String ? (String) res : GSON.toJson(res)).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		try {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(status, out.length);
			ex.getResponseBody().write(out);
		} catch (Exception ignored) {
		}
		ex.close();
	}

	static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
		return b.toByteArray();
	}

	static void form(String s, Map<String, String> p) throws Exception {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (!kv.isEmpty())
				p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
	}

	/** An object put as the OSS store's stand-in, kept under its path. */
	synchronized void putUpload(String path, byte[] body) {
		uploads.put(path, body);
	}

	/** The bytes uploaded to the url (or path), or null. */
	public synchronized byte[] uploaded(String url) {
		return uploads.get(url.replaceFirst("^https?://[^/]+", ""));
	}

	/** Multipart fields become params; each file is kept and its param holds the url it is served at. */
	void multipart(byte[] body, String ct, Map<String, String> p) {
		String b = "--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split(java.util.regex.Pattern.quote(b))) {
			int h = part.indexOf("\r\n\r\n");
			if (h < 0) continue;
			String head = part.substring(0, h), val = part.substring(h + 4);
			if (val.endsWith("\r\n")) val = val.substring(0, val.length() - 2);
			String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
			if (head.contains("filename=\"")) {
				String url = "/upload/" + uploads.size() + "_" + head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
				uploads.put(url, val.getBytes(StandardCharsets.ISO_8859_1));
				p.put(name, url);
			} else {
				p.put(name, new String(val.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	/** A small picture for /img/<name>.png, its colour taken from the name. */
	static byte[] png(String path) throws Exception {
		BufferedImage img = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 255) / 255f, 0.45f, 0.9f)));
		g.fillRect(0, 0, 120, 90);
		g.setColor(Color.WHITE);
		g.fillOval(40, 25, 40, 40);
		g.dispose();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ImageIO.write(img, "png", b);
		return b.toByteArray();
	}

	/** A small PDF for <name><n>.pdf: n pages (1 without a number), each naming the file and its page. */
	static byte[] pdf(String path) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)\\.pdf$").matcher(path);
		int n = m.find() ? Math.max(1, Math.min(20, Integer.parseInt(m.group(1)))) : 1;
		StringBuilder b = new StringBuilder("%PDF-1.4\n"), kids = new StringBuilder();
		java.util.List<Integer> at = new ArrayList<>();
		java.util.List<String> objs = new ArrayList<>();
		objs.add("<< /Type /Catalog /Pages 2 0 R >>");
		objs.add(null);
		objs.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
		for (int i = 0; i < n; i++) {
			String text = "BT /F1 18 Tf 50 750 Td (" + path.replaceAll("[()\\\\]", "") + " page " + (i + 1) + ") Tj ET";
			kids.append(4 + 2 * i).append(" 0 R ");
			objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>");
			objs.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
		}
		objs.set(1, "<< /Type /Pages /Kids [" + kids + "] /Count " + n + " >>");
		for (int i = 0; i < objs.size(); i++) {
			at.add(b.length());
			b.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n");
		}
		int xref = b.length();
		b.append("xref\n0 ").append(objs.size() + 1).append("\n0000000000 65535 f \n");
		for (int o : at) b.append(String.format("%010d 00000 n \n", o));
		b.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
		return b.toString().getBytes(StandardCharsets.ISO_8859_1);
	}

	synchronized String sendCode(String phone) {
		String c = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, c);
		sent.put(phone, c);
		System.out.println("[server] SMS to " + phone + ": 您的验证码是" + c);
		return c;
	}

	synchronized boolean checkCode(String phone, String code) {
		if (code == null || code.isEmpty() || !code.equals(codes.get(phone))) return false;
		codes.remove(phone);
		return true;
	}

	/** The app's EncryptUtils.encrypt undone with encryptKey; the text itself when no key is set. */
	static String decrypt(String text, String key) {
		if (key == null) return text;
		try {
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
			return new String(c.doFinal(Base64.getMimeDecoder().decode(text.trim())), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	static String date(Object secs) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(Store.str(secs)) * 1000));
		} catch (NumberFormatException e) {
			return Store.str(secs);
		}
	}

	static java.util.List<Object> listOf(Object... o) {
		return new ArrayList<>(java.util.Arrays.asList(o));
	}

	static int num(Object s) {
		try {
			return (int) Double.parseDouble(Store.str(s));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
