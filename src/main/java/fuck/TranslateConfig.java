package fuck;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

class TranslateConfig {
	
	public static String getUrlSuffix() {
		return decodeBase64("");
	}

	public static String getUrlPrefix() {
		return decodeBase64("aHR0cDovL3RyYW5zbGF0ZS5leGFtcGxlL3RyYW5zbGF0ZT9jbGllbnQ9");
	}

	public static String[] getExtraUserAgentTokens() {
		return new String[]{decodeBase64(""), decodeBase64("")};
	}

	public static String getInstallationIdKey() {
		return decodeBase64("");
	}

	public static String getUserAgentProduct() {
		return decodeBase64("");
	}

	public static String getTargetPackageName() {
		return decodeBase64("");
	}

	private static String decodeBase64(String base64) {
		try {
			return new String(Base64.decode(base64, 0), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
