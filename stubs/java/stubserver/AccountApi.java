package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Accounts: log in, captcha, register by phone (SMS code) or e-mail (activation mail), find and
 * change the password, the profile, phone/e-mail binding and the avatar. Everything is computed
 * from State.accounts / sessions / codes and the fields below.
 *
 * Codes (GUIDE decision 7): the captcha for a guid, the SMS code for a phone and the activation
 * token for an e-mail are made by State.newCode (kept in State.codes and printed); mails sent are
 * kept in {@link #mails}. Accounts are kept by login name: the user name given, else the phone,
 * else the e-mail.
 */
public final class AccountApi implements Api {

	/** Start of the activation link the app watches for (ui/UIEmail). */
	public static final String ACTIVE_LINK = StubServer.baseUrl() + "API/1.0/json/user/ActiveEmail/";

	/** A mail the stand-in gateway sent: to, subject, text. */
	public static final class Mail {
		public final String to;
		public final String subject;
		public final String text;

		Mail(String to, String subject, String text) {
			this.to = to;
			this.subject = subject;
			this.text = text;
		}
	}

	/** Every mail sent, oldest first. */
	public final List<Mail> mails = new ArrayList<>();
	/** E-mail registrations waiting for their activation link, by e-mail. */
	public final Map<String, State.Account> pending = new LinkedHashMap<>();
	/** Uploaded avatars (JPEG bytes) by account id. */
	public final Map<Integer, byte[]> avatars = new LinkedHashMap<>();

	private State state;

	@Override
	public void register(StubServer server) {
		server.route("post_login", this::login);
		server.route("get_verification_guid", this::captchaGuid);
		server.route("VerificationCode/CreateVerificationCode", this::captchaImage);
		server.route("get_validation_guid", this::validate);
		server.route("get_phone", this::free);
		server.route("get_verification_code", this::checkSms);
		server.route("post_reg", this::registerAccount);
		server.route("post_sendEmail", this::sendEmail);
		server.route("API/1.0/json/user/ActiveEmail", req -> Reply.text(activate(req.arg(0))
				? "<html><body>邮箱验证成功</body></html>" : "<html><body>链接无效</body></html>",
				"text/html; charset=utf-8"));
		server.route("get_find_password", this::findPassword);
		server.route("post_modify_password", this::modifyPassword);
		server.route("get_personal_data", this::profile);
		server.route("post_set_personal_data", this::saveProfile);
		server.route("get_flag", req -> {
			State.Account a = req.account();
			return a == null ? Reply.refuse("请先登录") : Reply.ok(a.tel.isEmpty());
		});
		server.route("get_change_password", this::changePassword);
		server.route("post_image", this::uploadAvatar);
		server.route("get_head", this::avatar);
	}

	/** Adds an account (tests, or the registrations below); the login name is its key. */
	public State.Account addAccount(String userName, String password, String tel, String email) {
		State.Account a = new State.Account();
		a.id = state().nextId();
		a.userName = userName;
		a.password = password;
		a.tel = tel == null ? "" : tel;
		a.email = email == null ? "" : email;
		state().accounts.put(userName, a);
		return a;
	}

	/** The account whose login name, phone or e-mail is value, or null. */
	public State.Account find(String value) {
		if (value == null || value.isEmpty())
			return null;
		State.Account a = state().accounts.get(value);
		if (a != null)
			return a;
		for (State.Account b : state().accounts.values()) {
			if (value.equals(b.tel) || value.equalsIgnoreCase(b.email))
				return b;
		}
		return null;
	}

	/** Follows an activation link's token (as the user does from the mail): the account goes live. */
	public boolean activate(String token) {
		synchronized (StubServer.start()) {
		for (Map.Entry<String, State.Account> e : pending.entrySet()) {
			if (token.equals(state().codes.get(e.getKey()))) {
				State.Account a = e.getValue();
				state().accounts.put(a.userName, a);
				state().codes.remove(e.getKey());
				pending.remove(e.getKey());
				return true;
			}
		}
		return false;
		}
	}

	private State state() {
		if (state == null)
			state = StubServer.start().state();
		return state;
	}

	private Reply login(Request req) throws Exception {
		state = req.state();
		JSONObject in = req.json();
		State.Account a = find(in.optString("UserName"));
		if (a == null || !a.password.equals(in.optString("Pwd")))
			return Reply.refuse("用户名或密码错误");
		JSONObject body = new JSONObject().put("ID", String.valueOf(a.id)).put("UserName", a.userName);
		return Reply.ok(body, "登录成功").cookie(Request.AUTH_COOKIE, state.openSession(a));
	}

	private Reply captchaGuid(Request req) {
		state = req.state();
		String guid = UUID.randomUUID().toString();
		state.newCode(guid, 4);
		return Reply.ok(guid);
	}

	private Reply captchaImage(Request req) {
		String code = req.state().codes.get(req.query("guid") == null ? "" : req.query("guid").trim());
		String text = code == null ? "----" : code;
		return Reply.text("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"80\" height=\"30\"><text x=\"8\" y=\"22\""
				+ " font-size=\"20\">" + text + "</text></svg>", "image/svg+xml");
	}

	/** Captcha check; function 2 (register) and 1 (find password by phone) then send an SMS code. */
	private Reply validate(Request req) throws Exception {
		state = req.state();
		String guid = req.arg(0), captcha = req.arg(1), target = req.arg(2);
		int function = req.argInt(3, 0);
		String code = state.codes.remove(guid);
		if (code == null || !code.equalsIgnoreCase(captcha.trim()))
			return Reply.json(new JSONObject().put("isSuccess", "false").put("msg", "验证码错误，请重新输入"));
		if (function == 2 || (function == 1 && target.indexOf('@') < 0))
			state.newCode(target, 6);
		return Reply.json(new JSONObject().put("isSuccess", "true").put("msg", ""));
	}

	/** get_phone/&lt;value&gt;/&lt;type&gt;: Body true when no (active) account has that value. */
	private Reply free(Request req) {
		state = req.state();
		return Reply.ok(find(req.arg(0)) == null);
	}

	/** The SMS code typed in the register flow: it must be one the gateway sent to a phone. */
	private Reply checkSms(Request req) {
		state = req.state();
		String typed = req.arg(0);
		for (Map.Entry<String, String> e : state.codes.entrySet()) {
			if (e.getValue().equals(typed) && e.getKey().matches("\\d{11}"))
				return Reply.ok(true);
		}
		return Reply.refuse("短信验证码错误");
	}

	private Reply registerAccount(Request req) throws Exception {
		state = req.state();
		JSONObject in = req.json();
		String password = in.optString("Password");
		String tel = in.optString("Tel");
		String email = in.optString("Email");
		if (password.length() < 6 || password.length() > 20)
			return Reply.refuse("密码长度应为6-20个字符");
		if (in.optInt("Funtion") == 2) {
			if (tel.isEmpty() || !in.optString("LoginCheckCode").equals(state.codes.get(tel)))
				return Reply.refuse("短信验证码错误");
			if (find(tel) != null)
				return Reply.refuse("该手机号已被占用");
			state.codes.remove(tel);
			String name = in.optString("UserName");
			addAccount(name.isEmpty() ? tel : name, password, tel, "");
			return Reply.ok(true, "注册成功");
		}
		if (email.isEmpty())
			return Reply.refuse("通行证不能为空");
		if (find(email) != null)
			return Reply.refuse("您输入的电子邮箱已被占用");
		State.Account a = new State.Account();
		a.id = state.nextId();
		String name = in.optString("UserName");
		a.userName = name.isEmpty() ? email : name;
		a.password = password;
		a.email = email;
		a.tel = tel;
		pending.put(email, a);
		mailActivation(email);
		return Reply.ok(true, "注册成功，请登录邮箱验证");
	}

	private void mailActivation(String email) {
		String token = state.newCode(email, 8);
		mails.add(new Mail(email, "邮箱验证", "请点击链接完成验证: " + ACTIVE_LINK + token));
	}

	private Reply sendEmail(Request req) throws Exception {
		state = req.state();
		String email = req.json().optString("Email");
		if (!pending.containsKey(email))
			return Reply.refuse(find(email) == null ? "该邮箱尚未注册" : "该邮箱已验证");
		mailActivation(email);
		return Reply.ok(true, "发送成功");
	}

	/** get_find_password/&lt;account&gt;/a: mails a new password to the account's e-mail. */
	private Reply findPassword(Request req) {
		state = req.state();
		State.Account a = find(req.arg(0));
		if (a == null)
			return Reply.refuse("该账号尚未注册");
		if (a.email.isEmpty())
			return Reply.refuse("该账号未绑定邮箱");
		a.password = state.newCode(a.email, 8);
		state.codes.remove(a.email);
		mails.add(new Mail(a.email, "找回密码", "您的新密码: " + a.password));
		return Reply.ok(true, "发送成功");
	}

	/** {"Value": new password, "Key": SMS code, "Funtion": 1}: the phone the code went to. */
	private Reply modifyPassword(Request req) throws Exception {
		state = req.state();
		JSONObject in = req.json();
		String key = in.optString("Key"), value = in.optString("Value");
		for (Map.Entry<String, String> e : state.codes.entrySet()) {
			State.Account a = find(e.getKey());
			if (a != null && e.getValue().equals(key) && e.getKey().equals(a.tel)) {
				if (value.length() < 6)
					return Reply.refuse("密码长度应不小于6个字符");
				a.password = value;
				state.codes.remove(e.getKey());
				return Reply.ok(true, "修改成功");
			}
		}
		return Reply.refuse("验证码错误");
	}

	private Reply profile(Request req) throws Exception {
		state = req.state();
		State.Account a = req.account();
		if (a == null)
			return Reply.refuse("请先登录");
		JSONObject body = new JSONObject().put("ID", String.valueOf(a.id)).put("UserName", a.userName)
				.put("Password", "").put("LoginCheckCode", "").put("NickName", a.nickName)
				.put("Address", a.address).put("Email", a.email).put("Tel", a.tel).put("Sex", a.male)
				.put("Birthday", a.birthday.isEmpty() ? "1990/1/1 0:00:00" : a.birthday);
		return Reply.ok(body);
	}

	/** Keys the app leaves out (null) stay as they are; Password is ignored. */
	private Reply saveProfile(Request req) throws Exception {
		state = req.state();
		State.Account a = req.account();
		if (a == null)
			return Reply.refuse("请先登录");
		JSONObject in = req.json();
		if (in.has("Email") && !in.getString("Email").equals(a.email) && find(in.getString("Email")) != null)
			return Reply.refuse("您输入的电子邮箱已被占用");
		if (in.has("Tel") && !in.getString("Tel").equals(a.tel) && find(in.getString("Tel")) != null)
			return Reply.refuse("该手机号已被占用");
		if (in.has("NickName"))
			a.nickName = in.getString("NickName");
		if (in.has("Address"))
			a.address = in.getString("Address");
		if (in.has("Email"))
			a.email = in.getString("Email");
		if (in.has("Tel"))
			a.tel = in.getString("Tel");
		if (in.has("Sex"))
			a.male = in.getInt("Sex") == 1;
		if (in.has("Birthday"))
			a.birthday = in.getString("Birthday");
		return Reply.ok(true, "修改成功");
	}

	private Reply changePassword(Request req) {
		state = req.state();
		State.Account a = req.account();
		if (a == null)
			return Reply.refuse("请先登录");
		if (!a.password.equals(req.arg(0)))
			return Reply.refuse("原密码错误");
		if (req.arg(1).length() < 6)
			return Reply.refuse("密码长度应不小于6个字符");
		a.password = req.arg(1);
		return Reply.ok(true, "修改成功");
	}

	private Reply uploadAvatar(Request req) {
		state = req.state();
		State.Account a = req.account();
		if (a == null)
			return Reply.refuse("请先登录");
		byte[] data = req.bytes();
		if (data.length == 0)
			return Reply.refuse("图片为空");
		avatars.put(a.id, data);
		return Reply.ok(true, "上传成功");
	}

	/** get_head/&lt;id&gt;.jpg: the uploaded avatar, or 404 when there is none. */
	private Reply avatar(Request req) {
		String file = req.arg(0);
		int dot = file.indexOf('.');
		byte[] data = null;
		try {
			data = avatars.get(Integer.parseInt(dot < 0 ? file : file.substring(0, dot)));
		} catch (NumberFormatException e) {
		}
		return data == null ? Reply.bytes(new byte[0], "image/jpeg").status(404) : Reply.bytes(data, "image/jpeg");
	}
}
