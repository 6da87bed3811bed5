package harpoon.net;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The device's Wi-Fi address, read once at creation. When it cannot be read, the loopback address
 * is used.
 */
public class NetworkHelper {

    private String ipAddress;

    public NetworkHelper(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            ipAddress = Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
        } catch (Exception e) {
            ipAddress = "127.0.0.1";
        }
    }

    public String getIpAdress() {
        return ipAddress;
    }

    /**
     * The address is a numeric literal, so no name lookup takes place.
     */
    public InetAddress getInetAddress() {
        try {
            return InetAddress.getByName(ipAddress);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
