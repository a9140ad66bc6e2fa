/*
 * Checks connectivity and fetches a URL's body as a single string for the remote layer.
 * getHttpResponse first asks isInternetOnline, then parses the URL, and opens an HttpURLConnection
 * only when both succeed. The result is the body's lines joined together, or an empty string on a
 * malformed URL or any connection or read failure, or the text "No Connection" when offline.
 */
package meldevex.nurseryrhymes.domain.repository.remote.requestor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class PhotoClient {

    /**
     * Checks only Wi-Fi and mobile networks, Wi-Fi first. Each must be non-null, available and in
     * the CONNECTED detailed state, so any other network type gives false.
     */
    public static Boolean isInternetOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (wifiInfo != null && wifiInfo.isAvailable() && wifiInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
            return true;
        } else if (mobileInfo != null && mobileInfo.isAvailable() && mobileInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
            return true;
        } else {
            return false;
        }
    }

    public static String getHttpResponse(String url, Context context) {

        Boolean urlOk = true;
        URL destURL = null;
        String result = "";

        // Connectivity is checked before the URL is parsed. An offline device gets "No Connection"
        // even for a malformed URL, while a malformed URL while online gives the empty string.
        Boolean online = isInternetOnline(context);

        try {
            destURL = new URL(url);
        } catch (Exception e) {
            Log.i("INFO", "Error creating URL -> " + url);
            urlOk = false;
        }

        if (urlOk && online) {
            HttpURLConnection httpConn = null;
            try {
                httpConn = (HttpURLConnection) destURL.openConnection();
                httpConn.setUseCaches(true);
                try (BufferedReader in = new BufferedReader(new InputStreamReader(httpConn.getInputStream()))) {
                    String inputLine;
                    // readLine drops line terminators, so a two-line body "a" then "b" comes back
                    // as "ab".
                    while ((inputLine = in.readLine()) != null)
                        result += inputLine;
                }
            } catch (Exception e) {
                Log.i("INFO", "Error connecting to " + url + e.toString());
                // A body cut off partway is no answer.
                result = "";
            } finally {
                if (httpConn != null) {
                    httpConn.disconnect();
                }
            }
        } else if (!online) {
            Log.i("Error", "Internet connection not available");
            result = "No Connection";
        }

        return result;
    }


}
