package unnamed;

/**
 * Writes values as JSON text.
 */
public final class JsonWriter {

	private JsonWriter() {
	}

	/**
	 * Make the JSON text of a value: null, a String (quoted), a JsonArray,
	 * a number or a boolean.
	 */
	public static String valueToString(Object value) {
		if (value == null) {
			return "null";
		}
		if (!(value instanceof String)) {
			return value.toString();
		}
		String text = (String) value;
		StringBuffer sb = new StringBuffer("\"");
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			int escape = "\"\\\b\t\n\f\r".indexOf(c);
			if (escape >= 0) {
				sb.append('\\').append("\"\\btnfr".charAt(escape));
			} else if (c < ' ') {
				String hex = Integer.toHexString(c);
				sb.append("\\u0000".substring(0, 6 - hex.length())).append(hex);
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}
}
