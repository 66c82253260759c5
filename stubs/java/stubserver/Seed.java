package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Seed data: plain UTF-8 text files under stubs/seed/ (system property stubserver.seed overrides the
 * folder; relative paths are taken from the working directory, the project root under Maven).
 * One record a line, fields separated by '|', blanks around fields trimmed; '#' lines and empty
 * lines are skipped.
 */
public final class Seed {
	private Seed() {
	}

	public static File dir() {
		return new File(System.getProperty("stubserver.seed", "stubs/seed"));
	}

	public static File file(String name) {
		return new File(dir(), name);
	}

	public static List<String[]> rows(String name) {
		List<String[]> rows = new ArrayList<>();
		try {
			for (String line : Files.readAllLines(file(name).toPath(), StandardCharsets.UTF_8)) {
				line = line.replace("\uFEFF", "").trim();
				if (line.isEmpty() || line.startsWith("#"))
					continue;
				String[] f = line.split("\\|", -1);
				for (int i = 0; i < f.length; i++)
					f[i] = f[i].trim();
				rows.add(f);
			}
		} catch (IOException e) {
			throw new IllegalStateException("seed file missing: " + file(name).getAbsolutePath(), e);
		}
		return rows;
	}
}
