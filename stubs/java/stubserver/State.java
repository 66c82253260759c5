package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * What the stub server keeps while it runs. Every route runs with the server lock held, so routes
 * read and change this without further locking. Areas keep their own extra data in their Api
 * instance.
 */
public final class State {

	/** A user account (the fields get_personal_data reports). */
	public static final class Account {
		public int id;
		public String userName;
		public String password;
		public String tel = "";
		public String email = "";
		public String nickName = "";
		public String address = "";
		public String birthday = "";
		public boolean male = true;
	}

	/** One row of stubs/seed/subjects.txt. province is "" for a subject of no province (无分类). */
	public static final class Subject {
		public final String category;
		public final String province;
		public final String name;
		public final String code;
		public final int count;

		Subject(String category, String province, String name, String code, int count) {
			this.category = category;
			this.province = province;
			this.name = name;
			this.code = code;
			this.count = count;
		}
	}

	/** Accounts by login name (user name, phone or e-mail as the account area decides). */
	public final Map<String, Account> accounts = new LinkedHashMap<>();
	/** Logged-in accounts by the value of the .ASPXAUTH cookie set on login. */
	public final Map<String, Account> sessions = new LinkedHashMap<>();
	/** SMS / e-mail / captcha codes by what they were sent to (phone, e-mail, captcha guid). */
	public final Map<String, String> codes = new LinkedHashMap<>();
	/** Subjects from the seed, in seed order. */
	public final List<Subject> subjects = new ArrayList<>();

	private final Random random = new Random();
	private int lastId = 1000;

	State() {
		for (String[] f : Seed.rows("subjects.txt")) {
			subjects.add(new Subject(f[0], f[1].equals("-") ? "" : f[1], f[2], f[3], Integer.parseInt(f[4])));
		}
	}

	/** A new id for accounts, notes, feedback... (unique while the server runs). */
	public int nextId() {
		return ++lastId;
	}

	/** Opens a session for the account; the result is the .ASPXAUTH cookie value to set. */
	public String openSession(Account account) {
		String token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		sessions.put(token, account);
		return token;
	}

	/**
	 * Makes a code of the given number of digits for target, keeps it in codes and prints it on the
	 * console (the stand-in for the SMS/mail gateway and captcha service).
	 */
	public String newCode(String target, int digits) {
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < digits; i++)
			code.append(random.nextInt(10));
		codes.put(target, code.toString());
		System.out.println("[stubserver] code for " + target + ": " + code);
		return code.toString();
	}
}
