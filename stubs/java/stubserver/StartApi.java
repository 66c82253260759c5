package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The home screen and the licence / billing services: get_notice (seed stubs/seed/notices.txt),
 * get_dredge, get_subject_info, GetActivateAppNameList, get_about_us; get_activation (recharge
 * codes), get_pay_num, get_judge_activation_success, get_activation_code and get_order.
 *
 * Licence and billing stay in force: every recharge code and every activation-code request is
 * refused and every order stays unpaid; so nobody has a subscribed or activated subject. Only test
 * code may set an order's paid flag, after which an online purchase is activated for its buyer.
 */
public final class StartApi implements Api {

	/** A purchase order made by get_pay_num. */
	public static final class Order {
		public String no;
		public String userName;
		public String subject;
		public String code;
		public int days;
		public String price;
		/** 0 online purchase, 1 buy an activation code. */
		public int payType;
		public boolean paid;
		/** Online purchase activated (after get_judge_activation_success on a paid order). */
		public boolean active;
		public String startDate = "";
		public String endDate = "";
	}

	/** Orders by order number. */
	public final Map<String, Order> orders = new LinkedHashMap<>();

	/** Recharge codes asked for (get_activation), for tests. */
	public final List<String> rechargeCodes = new ArrayList<>();

	/** The end date the app reads as its activated tier (UISubjectCenter, SubjectInfoCallback). */
	static final String ACTIVE_TIER = "2016-04-29";

	private int lastOrder = 100000;

	@Override
	public void register(StubServer server) {
		server.route("get_notice", this::notices);
		server.route("get_dredge", this::dredge);
		server.route("get_subject_info", this::subjectInfo);
		server.route("API/1.0/json/user/GetActivateAppNameList", this::activateNames);
		server.route("get_about_us", req -> Reply.ok(new JSONObject().put("Content", "职称英语考试宝典")));
		server.route("get_activation", this::recharge);
		server.route("get_pay_num", this::newOrder);
		server.route("get_judge_activation_success", this::judge);
		server.route("get_activation_code", this::cdkey);
		server.route("get_order", this::orderList);
		server.route("wappay/Trade.aspx", this::wapPage);
	}

	/** The WAP payment page (UIWapPay): shows the order; the stub takes no payment here. */
	Reply wapPage(Request req) {
		Order o = orders.get(req.query("orderid"));
		String text = o == null ? "订单不存在" : "订单 " + o.no + "：" + o.subject + " ￥" + o.price + "。暂不能在线支付，请返回。";
		return Reply.text("<html><head><meta charset=\"utf-8\"></head><body><p>" + text + "</p></body></html>",
				"text/html; charset=utf-8");
	}

	/** /api/get_notice/&lt;version&gt;/&lt;subject code&gt; - Body [[title, content, time], ...]. */
	Reply notices(Request req) {
		String code = req.arg(1);
		JSONArray list = new JSONArray();
		for (String[] r : Seed.rows("notices.txt")) {
			if (r[0].equals("*") || r[0].equalsIgnoreCase(code))
				list.put(new JSONArray().put(r[1]).put(r[2]).put(r[3]));
		}
		return Reply.ok(list);
	}

	private List<Order> activeOrders(String userName) {
		List<Order> list = new ArrayList<>();
		for (Order o : orders.values()) {
			if (o.active && o.userName.equals(userName))
				list.add(o);
		}
		return list;
	}

	private String subjectName(Request req, String code) {
		for (State.Subject s : req.state().subjects) {
			if (s.code.equalsIgnoreCase(code))
				return s.name;
		}
		return code;
	}

	/** /api/get_dredge - the logged-in user's subscribed subjects. */
	Reply dredge(Request req) throws Exception {
		JSONArray list = new JSONArray();
		if (req.account() != null) {
			for (Order o : activeOrders(req.account().userName)) {
				list.put(new JSONObject().put("Key", subjectName(req, o.code)).put("Value", o.code + "_QHTGTKB")
						.put("EndTime", ACTIVE_TIER).put("QuoteEName", "zhichengyingyu"));
			}
		}
		return Reply.ok(list);
	}

	/** /api/get_subject_info/&lt;code&gt;_QHTGTKB - the subject's activation for the logged-in user. */
	Reply subjectInfo(Request req) throws Exception {
		String code = req.arg(0).replace("_QHTGTKB", "");
		boolean active = false;
		if (req.account() != null) {
			for (Order o : activeOrders(req.account().userName))
				active |= o.code.equalsIgnoreCase(code);
		}
		return Reply.ok(new JSONObject().put("BeginTime", "").put("Activation", active)
				.put("EndTime", active ? ACTIVE_TIER : "").put("Name", subjectName(req, code)).put("Price", 298));
	}

	/** GetActivateAppNameList - [{Value: code_QHTGTKB, EndTime}] of the logged-in user. */
	Reply activateNames(Request req) throws Exception {
		return dredge(req);
	}

	/** /api/get_activation/&lt;code&gt;_QHTGTKB/&lt;recharge code&gt; - every recharge code is refused. */
	Reply recharge(Request req) {
		rechargeCodes.add(req.arg(1));
		return Reply.refuse("充值码无效或尚未激活");
	}

	/** POST /api/get_pay_num {UserName, Subject, SoftEName, Days, Price, PayType} - Body the order number. */
	Reply newOrder(Request req) throws Exception {
		JSONObject json = req.json();
		String user = json.optString("UserName");
		if (user.isEmpty() || user.equals("null"))
			return Reply.refuse("请先登录");
		Order o = new Order();
		o.no = "KS" + (++lastOrder);
		o.userName = user;
		o.subject = json.optString("Subject");
		o.code = json.optString("SoftEName");
		o.days = json.optInt("Days", 366);
		o.price = json.optString("Price");
		o.payType = json.optInt("PayType");
		orders.put(o.no, o);
		return Reply.ok(o.no);
	}

	private Order paidOrder(Request req) {
		Order o = orders.get(req.arg(0));
		return o != null && o.paid ? o : null;
	}

	/** /api/get_judge_activation_success/&lt;order no&gt; - activates a paid online purchase. */
	Reply judge(Request req) {
		Order o = paidOrder(req);
		if (o == null)
			return Reply.refuse("订单尚未支付");
		if (!o.active) {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			Calendar c = Calendar.getInstance();
			o.startDate = f.format(c.getTime());
			c.add(Calendar.DAY_OF_YEAR, o.days);
			o.endDate = f.format(c.getTime());
			o.active = true;
		}
		return Reply.ok("激活成功");
	}

	/** /api/get_activation_code/&lt;order no&gt; - every activation-code request is refused. */
	Reply cdkey(Request req) {
		return Reply.refuse("无法获取激活码");
	}

	/** /api/get_order/&lt;user name&gt; - {"success","info":[...],"message"} of the user's paid orders. */
	Reply orderList(Request req) throws Exception {
		JSONArray info = new JSONArray();
		for (Order o : orders.values()) {
			if (!o.paid || !o.userName.equals(req.arg(0)))
				continue;
			info.put(new JSONObject().put("softNameEname", o.subject).put("orderid", o.no)
					.put("isactive", o.active ? "1" : "0").put("cdkey", "").put("amount", o.price)
					.put("startdate", o.startDate).put("enddate", o.endDate));
		}
		if (info.length() == 0)
			return Reply.json(new JSONObject().put("success", false).put("message", "noorderdata"));
		return Reply.json(new JSONObject().put("success", true).put("info", info).put("message", ""));
	}
}
