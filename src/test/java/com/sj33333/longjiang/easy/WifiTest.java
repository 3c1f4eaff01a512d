/*
 * Exercises the free Wi-Fi screens on Robolectric's WifiManager. setUp puts the phone on the
 * portal network LongJiang-WiFi and gives a scan with that network and one unrelated network.
 * WifiActivity and WifiFragment list only the portal's networks, sign the device in and out of the
 * Wi-Fi portal, and connect to an open network by adding and enabling a configuration for it. Scan
 * results reach the screens through WifiBroadcast, which keeps them in ehList, so a destroyed
 * screen must leave that list.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sj33333.longjiang.easy.broadcast.WifiBroadcast;
import com.sj33333.longjiang.easy.fragment.WifiFragment;
import com.sj33333.longjiang.easy.widget.WifiAdmin;

import java.net.InetAddress;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The free Wi-Fi screens scan, list the portal's networks, connect, and sign the device in to
 * and out of the Wi-Fi portal.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiTest {
    /**
     * The same BSSID appears in the scan and in the connection info, which makes the first list
     * row the connected network.
     */
    private static final String PORTAL_BSSID = "00:11:22:33:44:55";
    private Application app;
    private WifiManager wifi;

    @Before
    public void setUp() throws Exception {
        Host.grantAll();
        app = RuntimeEnvironment.getApplication();
        // each test is a fresh process: the Wi-Fi singleton holds this application's WifiManager
        ReflectionHelpers.setStaticField(WifiAdmin.class, "instance", null);
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is turned on so the screens read the scan results and the connection info set
        // below.
        wifi.setWifiEnabled(true);
        // Only LongJiang-WiFi belongs to the portal in this scan, so the list opens with one row.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("LongJiang-WiFi", PORTAL_BSSID, "[ESS]", -45, 2412),
                ShadowScanResult.newInstance("Neighbour", "66:77:88:99:aa:bb", "[WPA2-PSK-CCMP][ESS]", -60, 2437)));
        // the phone is on the portal's network
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("LongJiang-WiFi");
        shadowOf(info).setBSSID(PORTAL_BSSID);
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.10.23"));
        // A completed supplicant state with an address describes a network the phone has fully
        // joined.
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(info).setRssi(-45);
        shadowOf(wifi).setConnectionInfo(info);
    }

    private static void scanDone(Context context) {
        // Calls a new WifiBroadcast's onReceive with the scan-finished action, so the screens
        // reload the list without a system broadcast.
        new WifiBroadcast().onReceive(context, new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    }

    @Test
    public void listsConnectsAndSignsInAndOut() throws Exception {
        // A signed-in user is needed to sign the device in; the second test covers the signed-out
        // path.
        OldHost.signIn("13800000011");
        ActivityController<WifiActivity> controller = Robolectric.buildActivity(WifiActivity.class).setup();
        WifiActivity screen = controller.get();
        ListView list = screen.findViewById(R.id.wt_list_wt_main);
        assertEquals(1, list.getCount());

        // a new scan finds a second network of the portal; others stay out of the list
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("LongJiang-WiFi", PORTAL_BSSID, "[ESS]", -45, 2412),
                ShadowScanResult.newInstance("LongJiang-WiFi-Guest", "00:11:22:33:44:66", "[ESS]", -70, 2462),
                ShadowScanResult.newInstance("Neighbour", "66:77:88:99:aa:bb", "[WPA2-PSK-CCMP][ESS]", -60, 2437)));
        scanDone(app);
        // After the rescan the list has two rows, both LongJiang networks, with Neighbour left
        // out; the empty-list prompt is hidden.
        Host.waitFor(() -> list.getCount() == 2);
        assertEquals(View.GONE, screen.findViewById(R.id.wt_prompt_wt_main).getVisibility());
        // Rows are built fresh from the adapter: the portal row shows its connected layout, and
        // the guest row offers a connect button.
        View portalRow = list.getAdapter().getView(0, null, list);
        View guestRow = list.getAdapter().getView(1, null, list);
        assertEquals("LongJiang-WiFi", ((TextView) portalRow.findViewById(R.id.name_text_wtitem)).getText().toString());
        assertEquals(View.VISIBLE, portalRow.findViewById(R.id.connect_ok_layout_wtitem).getVisibility());
        assertEquals(View.VISIBLE, guestRow.findViewById(R.id.connect_text_wtitem).getVisibility());

        // sign in on the portal: User/getUserInfo answers 10000 while the device is online
        screen.findViewById(R.id.btnSignNow).performClick();
        Host.waitFor(() -> "认证成功，您可以上网了!".equals(ShadowToast.getTextOfLatestToast()));

        // the connected row signs the device out (User/logout); signing in again is refused
        portalRow.findViewById(R.id.connect_ok_layout_wtitem).performClick();
        Host.waitFor(() -> "已下线".equals(ShadowToast.getTextOfLatestToast()));
        screen.findViewById(R.id.btnSignNow).performClick();
        // After logout the device is no longer online, so this sign-in is refused with a dialog.
        OldScreens.dialogSaying("当前设备未在线");

        // connecting to the open guest network stores its configuration and enables it; the
        // system then reports the new connection with its address
        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID("LongJiang-WiFi-Guest");
        shadowOf(joined).setInetAddress(InetAddress.getByName("192.168.10.24"));
        shadowOf(joined).setSupplicantState(SupplicantState.COMPLETED);
        // The new connection info is set before the tap, so whatever the app reads after enabling
        // the network is the guest connection.
        shadowOf(wifi).setConnectionInfo(joined);
        guestRow.findViewById(R.id.connect_text_wtitem).performClick();
        WifiConfiguration guest = null;
        for (WifiConfiguration c : wifi.getConfiguredNetworks()) {
            // WifiConfiguration keeps an SSID wrapped in double quotes, so the match includes
            // them.
            if (c.SSID.equals("\"LongJiang-WiFi-Guest\"")) guest = c;
        }
        // The first value of getLastEnabledNetwork is the enabled network id, which must be the
        // stored guest configuration's id.
        assertEquals(guest.networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
        Host.waitFor(() -> "LongJiang-WiFi-Guest 连接成功！".equals(ShadowToast.getTextOfLatestToast()));
        controller.pause().stop().destroy();
        // After destroy the screen must be gone from WifiBroadcast's static ehList, so later
        // broadcasts do not reach it.
        assertTrue(!WifiBroadcast.ehList.contains(screen));
    }

    @Test
    public void loggedOutSignInGoesThroughLogin() {
        WifiFragment tab = new WifiFragment();
        ActivityController<FragmentActivity> controller = Host.hosting(tab);
        FragmentActivity host = controller.get();

        tab.getView().findViewById(R.id.btnSignNow).performClick();
        // With no one signed in, the tap shows this toast and starts FastLoginActivity for a
        // result instead of signing the device in.
        assertEquals("注册用户才能使用免费WIFI，请登录！", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(FastLoginActivity.class.getName(), login.getComponent().getClassName());

        OldHost.signIn("13800000012");
        // The user is signed in before the result comes back, so the fragment can go on to sign
        // the device in.
        shadowOf(host).receiveResult(login, 10086, new Intent());
        Host.waitFor(() -> "认证成功，您可以上网了!".equals(ShadowToast.getTextOfLatestToast()));
        // The host is torn down as in the first test, so the fragment's screen does not outlive
        // this test.
        controller.pause().stop().destroy();
    }
}
