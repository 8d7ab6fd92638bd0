package unnamed;

/**
 * Reads JSON text, one value at a time, for JsonArray.
 */
public final class JsonReader {

	private String text;
	private int index;

	public JsonReader(String text) {
		this.text = text;
	}

	/**
	 * The next character, 0 past the end of the text.
	 */
	private char next() {
		char c = index < text.length() ? text.charAt(index) : 0;
		index++;
		return c;
	}

	/**
	 * Step one character back.
	 */
	public final void back() {
		if (index > 0) {
			index--;
		}
	}

	/**
	 * The next character that is not white space, 0 at the end of the text.
	 */
	public final char nextClean() {
		char c;
		do {
			c = next();
		} while (c != 0 && c <= ' ');
		return c;
	}

	/**
	 * The next value: a String, Boolean, Integer, Long, Double, JsonArray or
	 * null.
	 */
	public final Object nextValue() throws JsonException {
		char c = nextClean();
		switch (c) {
		case 0:
			throw syntaxError("Missing value at the end of the text");
		case '"':
			return nextString();
		case '[':
			back();
			return new JsonArray(this);
		case '{':
			throw syntaxError("JSON objects are not read");
		}
		StringBuffer sb = new StringBuffer();
		while (c > ' ' && ",:]}/\\\"[{;=#".indexOf(c) < 0) {
			sb.append(c);
			c = next();
		}
		back();
		String token = sb.toString();
		if (token.equals("true")) {
			return Boolean.TRUE;
		}
		if (token.equals("false")) {
			return Boolean.FALSE;
		}
		if (token.equals("null")) {
			return null;
		}
		try {
			return Integer.valueOf(token);
		} catch (NumberFormatException e) {
		}
		try {
			return new Long(Long.parseLong(token));
		} catch (NumberFormatException e) {
		}
		try {
			return Double.valueOf(token);
		} catch (NumberFormatException e) {
			throw syntaxError("Unexpected '" + token + "'");
		}
	}

	/**
	 * The rest of a quoted string, its escapes read.
	 */
	private String nextString() throws JsonException {
		StringBuffer sb = new StringBuffer();
		for (;;) {
			char c = next();
			switch (c) {
			case 0:
			case '\n':
			case '\r':
				throw syntaxError("Unterminated string");
			case '"':
				return sb.toString();
			case '\\':
				c = next();
				int escape = "\"\\/btnfr".indexOf(c);
				if (c == 'u') {
					try {
						sb.append((char) Integer.parseInt(text.substring(index, index + 4), 16));
					} catch (RuntimeException e) {
						throw syntaxError("Bad \\u escape");
					}
					index += 4;
				} else if (escape < 0) {
					throw syntaxError("Bad escape");
				} else {
					sb.append("\"\\/\b\t\n\f\r".charAt(escape));
				}
				break;
			default:
				sb.append(c);
			}
		}
	}

	/**
	 * A JsonException that names the fault and where in the text it stands.
	 */
	public final JsonException syntaxError(String message) {
		return new JsonException(message + " at character " + index + " of " + text);
	}
}
