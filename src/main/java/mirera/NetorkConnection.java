package mirera;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network. The constructor only keeps the context, so it
 * can be built in an activity's field initialiser.
 */
public class NetorkConnection {

    private Context context;

    public NetorkConnection(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // No active network gives null and counts as offline. So does a network that is present
        // but not connected.
        return info != null && info.isConnected();
    }
}
