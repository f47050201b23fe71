package fuck;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

/**
 * Builds the URL for translation requests.
 *
 */
public class TranslateRequestHelper {
    
	private static String packageName  = TranslateConfig.getTargetPackageName();
    private static String userAgentProduct = TranslateConfig.getUserAgentProduct();
    private static String endpointPath = "at";
    private static String[] userAgentTokens = TranslateConfig.getExtraUserAgentTokens();
    private static String[] pendingUserAgentTokens = new String[0];
    private static String installationId = "";
    private static String userAgentCache = "";
    
    private static String deviceType(Context context) {
        return isTablet(context) ? "tablet" : "phone";
    }
    
    public static String getInstallationId(Context context) {
        if (TextUtils.isEmpty(installationId)) {
            String id = PreferenceManager.getDefaultSharedPreferences(context).getString(TranslateConfig.getInstallationIdKey(), "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(TranslateConfig.getInstallationIdKey(), id).commit();
            }
            installationId = id;
        }
        return installationId;
    }
    
    public static boolean isTablet(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
    
    public static Pair<Object, Object> getPackageVersion(Context context) {
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return Pair.create(info.versionName, info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return Pair.create("4.4.0.RC01.104701208", 44000162);
        }
    }
    
    public static String getUserAgent(Context context) {
        if (TextUtils.isEmpty(userAgentCache)) {
            Pair<Object, Object> packageVersion = getPackageVersion(context);
            StringBuilder builder = new StringBuilder(userAgentProduct)
                .append("/").append(packageVersion.first).append("-").append(packageVersion.second);
            
            builder.append(" ").append(Build.VERSION.RELEASE);
            builder.append(" ").append(deviceType(context));
            
            for (final String token : pendingUserAgentTokens) {
                builder.append(" ").append(token);
            }
            for (final String token : userAgentTokens) {
                builder.append(" ").append(token);
            }
            userAgentCache = builder.toString();
        }
        
        return userAgentCache;
    }
    
    public static String buildTranslateUrl(final Context context, final String source, final String target, final String text) {
        final StringBuffer buffer = new StringBuffer(TranslateConfig.getUrlPrefix());
        buffer.append(endpointPath);
        buffer.append(TranslateConfig.getUrlSuffix());
        buffer.append("&sl=").append(source);
        buffer.append("&tl=").append(target).append("&hl=").append(target);
        buffer.append("&iid=").append(getInstallationId(context));
        buffer.append("&q=").append(urlEncode(text));
        return buffer.toString();
    }

    private static String urlEncode(final String input) {
        String encoded = input;
        try {
            encoded = URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return encoded;
    }
}
