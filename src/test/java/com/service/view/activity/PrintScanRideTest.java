/*
 * Covers printing waybills, scanning a waybill and ride navigation, each reached by logging in and
 * opening one order from Home's "my orders" list. The printers are simulated where the app talks
 * to the system. UsbPrinter replaces UsbDeviceConnection, so bulk writes land in one static
 * buffer. BluetoothPrinter serves as a paired device's socket output and answers the status query
 * with a preset byte. Both buffers are decoded as GBK, so the assertions can match the TSPL
 * commands and Chinese text the app sends. The position comes from the LocationManager shadow
 * through deviceAt, and the route is read back from the AMapNavi singleton, which setUp destroys
 * before each test.
 */
package com.service.view.activity;

import static com.service.Harness.SERVER;
import static com.service.Harness.next;
import static com.service.Harness.toastShown;
import static com.service.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNavi;
import com.base.support.adapter.AtMultiItemTypeAdapter;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.nuosheng.courier.R;
import com.service.Harness;
import com.service.view.fragment.MyOrderFragment;
import com.service.view.widget.dialog.PrintDlg;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedOutputStream;
import java.nio.charset.Charset;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

/**
 * Printing waybills (USB and Bluetooth printers), scanning a waybill into the confirm-pickup screen
 * and ride navigation, each reached from Login, Home's "my orders" tab and an order's screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintScanRideTest {

    /**
     * The printers' bytes are decoded as GBK because the TEXT commands carry Chinese in that
     * charset; with any other charset the names the assertions look for would come out garbled.
     */
    private static final Charset GBK = Charset.forName("GBK");

    @Before
    public void setUp() {
        Harness.freshProcess();
        // The navigation engine outlives a screen a test left open; each test starts without it.
        AMapNavi.getInstance(Harness.app()).destroy();
    }

    /** Logs in, opens Home's "my orders" tab and taps the order: its detail or pickup screen. */
    static Activity openOrder(String orderId) {
        // Starts at Login directly, skipping the welcome screen and the guide.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Harness.logIn(login, "13800138000", "123456");
        HomeActivity home = (HomeActivity) next();
        ((ViewPager) home.findViewById(R.id.home_viewpager)).setCurrentItem(1, false);
        RecyclerView[] orders = new RecyclerView[1];
        // The fragment can be created after the page switch and its list filled later, so the
        // search repeats until a MyOrderFragment with a view has a non-empty adapter.
        assertTrue(waitFor(() -> {
            for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MyOrderFragment && fragment.getView() != null) {
                    orders[0] = (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
                }
            }
            return orders[0] != null && orders[0].getAdapter().getItemCount() > 0;
        }));
        AtMultiItemTypeAdapter<?> adapter = (AtMultiItemTypeAdapter<?>) orders[0].getAdapter();
        int position = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each item is serialized with Gson and searched for the quoted order id, so its type
            // need not be known. The last match wins. With no match, position stays -1 and the
            // wait in row fails.
            if (new Gson().toJson(adapter.getItem(i)).contains("\"" + orderId + "\"")) {
                position = i;
            }
        }
        tap(orders[0], position);
        Activity order = next();
        // The order screen is ready once its name field shows text from the server.
        assertTrue(waitFor(() -> ((TextView) order.findViewById(R.id.tv_name)).getText().length() > 0));
        return order;
    }

    /** Scrolls the list to the row and taps it. */
    static void tap(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    static View row(RecyclerView list, int position) {
        // Rows off screen have no view holder, so the list is scrolled first and then polled until
        // the holder exists.
        list.scrollToPosition(position);
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The order's detail, its site ("print"), then the site's print button: the waybill list. */
    static PrintActivity openPrintList(String orderId) {
        Activity detail = openOrder(orderId);
        detail.findViewById(R.id.layout_print).performClick();
        Activity site = next();
        site.findViewById(R.id.action).performClick();
        PrintActivity printer = (PrintActivity) next();
        RecyclerView rows = (RecyclerView) printer.findViewById(R.id.recycler_view);
        // The waybill list counts as loaded once its adapter has a row.
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() > 0));
        return printer;
    }

    static RecyclerView rows(PrintActivity printer) {
        return (RecyclerView) printer.findViewById(R.id.recycler_view);
    }

    /** Taps the print button and confirms the dialog, which says how many waybills are checked. */
    static void print(PrintActivity printer, int checked) {
        printer.findViewById(R.id.action).performClick();
        // The button ignores taps until the main looper has run once after a tap.
        ShadowLooper.idleMainLooper();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The message states how many waybills are checked, and the caller passes that number as
        // expected.
        assertEquals("即将打印" + checked + "张订单，点击确定继续", text(confirm.getWindow().getDecorView(), R.id.tv_msg));
        confirm.findViewById(R.id.id_sure).performClick();
    }

    static boolean progressShown(String text) {
        // Succeeds once the latest dialog is the print progress dialog and its message matches,
        // for example the second of two waybills when two are checked.
        return waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrintDlg
                && text.equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_msg)));
    }

    /** A TSPL label printer on USB: its bulk OUT endpoint keeps what it receives. */
    @Implements(UsbDeviceConnection.class)
    public static class UsbPrinter extends ShadowUsbDeviceConnection {
        /**
         * The buffer is static because Robolectric creates the shadow instances itself. attach
         * clears it, and both bulkTransfer and received lock on it, so a write and a read never
         * overlap.
         */
        static final ByteArrayOutputStream RECEIVED = new ByteArrayOutputStream();

        /** Plugs a printer of this vendor in; a printer the user has not allowed yet waits for them. */
        static UsbDevice attach(int vendorId, boolean permitted) {
            RECEIVED.reset();
            UsbInterface printer = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
            // One printer-class interface with bulk endpoint 0x01 (OUT) and 0x82 (IN, since the
            // high bit of an endpoint address marks IN), each with 64-byte packets.
            printer.setEndpoints(new UsbEndpoint[] {new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                    new UsbEndpoint(0x82, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
            UsbConfiguration configuration = new UsbConfiguration(1, "label", 0x80, 50);
            configuration.setInterfaces(new UsbInterface[] {printer});
            // Only the vendor id changes between tests, and the app accepts each of the three
            // values used as a printer.
            UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", vendorId, 0x5720, 0, 0, 0, "Printer",
                    "Label printer", "1.0", new UsbConfiguration[] {configuration}, "0001", false, false, false, false, false)
                    .build(new IUsbSerialReader.Stub() {
                        @Override
                        public String getSerial(String packageName) {
                            return "0001";
                        }
                    });
            // With permitted set to false, the device is listed but not allowed, so the app has to
            // ask the user.
            shadowOf((UsbManager) Harness.app().getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, permitted);
            return device;
        }

        static String received() {
            synchronized (RECEIVED) {
                return new String(RECEIVED.toByteArray(), GBK);
            }
        }

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            synchronized (RECEIVED) {
                // Every byte the app sends is recorded.
                RECEIVED.write(buffer, 0, length);
            }
            // The full length is reported as sent, so the app never sees a short write or a
            // timeout; the endpoint and timeout are not looked at.
            return length;
        }
    }

    @Test
    @Config(shadows = UsbPrinter.class)
    public void theCheckedWaybillsPrintOnAUsbPrinter() {
        UsbPrinter.attach(0x6868, true);
        PrintActivity printer = openPrintList("O2007");
        RecyclerView rows = rows(printer);
        assertEquals("快递单号: DF100200300", text(row(rows, 0), R.id.tv_express_no));
        // The first waybill starts checked and the second unchecked.
        assertEquals("✓", text(row(rows, 0), R.id.check));
        assertEquals("快递单号: DF100200301", text(row(rows, 1), R.id.tv_express_no));
        assertEquals("○", text(row(rows, 1), R.id.check));
        // Tapping row 1 checks it, so two waybills will print.
        tap(rows, 1);
        assertEquals("✓", text(row(rows, 1), R.id.check));
        print(printer, 2);
        assertTrue(progressShown("目前打印第2张面单,共2张"));
        // Each label ends with "PRINT 1,1" and a newline. Splitting with limit -1 keeps the empty
        // piece after the last one, so two labels give three pieces.
        assertTrue(waitFor(() -> UsbPrinter.received().split("PRINT 1,1\n", -1).length == 3));
        String labels = UsbPrinter.received();
        // The speed and density settings come first, then each label; the barcode positions show
        // the waybills printed in list order.
        assertTrue(labels.startsWith("SPEED 6\nDENSITY 9\n"));
        assertTrue(labels.contains("SIZE 98.00 mm,180.00 mm\n"));
        assertTrue(labels.indexOf("BARCODE 107,577,\"39\",113,0,0,2,6,\"DF100200300\"")
                < labels.indexOf("BARCODE 107,577,\"39\",113,0,0,2,6,\"DF100200301\""));
        assertTrue(labels.contains("TEXT 83,298,\"TSS24.BF2\",0,1,1,\"韩冰 13645674567\""));
        // The progress dialog closes once printing ends.
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    @Config(shadows = UsbPrinter.class)
    public void aUsbPrinterPrintsOnlyOnceTheUserAllowsIt() {
        UsbDevice device = UsbPrinter.attach(0x0483, false);
        PrintActivity printer = openPrintList("O2007");
        Intent answer = new Intent().putExtra(UsbManager.EXTRA_DEVICE, device);
        // Two rounds: the user first refuses, then allows, and each print asks for permission
        // again.
        for (boolean allowed : new boolean[] {false, true}) {
            print(printer, 1);
            // Earlier toasts are cleared so that toastShown sees only this round's.
            ShadowToast.reset();
            // FLAG_NO_CREATE finds the PendingIntent the app registered for its permission action
            // without making a new one; if the app made none, it returns null and send then
            // throws.
            PendingIntent reply = PendingIntent.getBroadcast(printer, 0,
                    new Intent("com.nuosheng.courier.USB_PERMISSION"), PendingIntent.FLAG_NO_CREATE);
            try {
                // Sending it with the device and the grant flag answers the permission request as
                // the system would.
                reply.send(printer, 0, answer.putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, allowed));
            } catch (PendingIntent.CanceledException e) {
                throw new AssertionError(e);
            }
            if (!allowed) {
                assertTrue(toastShown("没有开启USB权限"));
                // After a refusal, nothing has reached the printer.
                assertEquals("", UsbPrinter.received());
            }
        }
        // After the allowed round, the one waybill checked from the start prints.
        assertTrue(waitFor(() -> UsbPrinter.received().endsWith("PRINT 1,1\n")));
        assertTrue(UsbPrinter.received().contains("BARCODE 107,577,\"39\",113,0,0,2,6,\"DF100200300\""));
    }

    @Test
    @Config(shadows = UsbPrinter.class)
    public void onlyCheckedWaybillsPrintAndNoneCheckedIsRefused() {
        UsbPrinter.attach(0x8868, true);
        PrintActivity printer = openPrintList("O2007");
        // Unchecking the only checked row leaves none checked.
        tap(rows(printer), 0);
        printer.findViewById(R.id.action).performClick();
        // Idling the main looper lets the click's toast appear in place of the confirm dialog.
        ShadowLooper.idleMainLooper();
        assertTrue(toastShown("请选择需要的打印订单"));
        tap(rows(printer), 1);
        print(printer, 1);
        assertTrue(waitFor(() -> UsbPrinter.received().contains("PRINT 1,1\n")));
        assertTrue(UsbPrinter.received().contains("\"DF100200301\""));
        // Only the waybill checked now printed.
        assertFalse(UsbPrinter.received().contains("\"DF100200300\""));
    }

    /**
     * A paired Bluetooth label printer named as the app looks for. The socket of its next
     * connection keeps what it receives and answers the status query (ESC ! ?) with a status byte.
     */
    static final class BluetoothPrinter extends PipedOutputStream {
        /**
         * The well-known Serial Port Profile UUID.
         */
        static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
        /**
         * Guarded by its own monitor, because write and received lock on it, so the app's writes
         * and the test's reads never overlap.
         */
        final ByteArrayOutputStream received = new ByteArrayOutputStream();
        final BluetoothDevice device;
        /**
         * Bytes written here become what the app reads from the socket's input stream.
         */
        private PipedOutputStream replies;
        /**
         * The byte sent back for each status query; 0 is used for a printer with no fault, and the
         * fault test uses 2, 4 and 64.
         */
        private int status;

        BluetoothPrinter(String address, String name) {
            device = ShadowBluetoothDevice.newInstance(address);
            shadowOf(device).setName(name);
            shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        }

        /** Readies the socket of the next connection; status answers the status query. */
        BluetoothPrinter ready(int status) throws IOException {
            // Called once per round in the fault test, so each print attempt gets a new socket
            // whose input answers with that round's status.
            ShadowBluetoothDevice.reset();
            BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
            shadowOf(socket).setOutputStream(this);
            replies = shadowOf(socket).getInputStreamFeeder();
            this.status = status;
            return this;
        }

        /** Discovery reports the device once the app is listening for found devices. */
        void found() {
            Intent found = new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device);
            // A broadcast sent before the app is discovering and has a receiver would be lost, so
            // the test waits for both.
            assertTrue(waitFor(() -> BluetoothAdapter.getDefaultAdapter().isDiscovering()
                    && shadowOf(Harness.app()).hasReceiverForIntent(found)));
            Harness.app().sendBroadcast(found);
        }

        String received() {
            synchronized (received) {
                return new String(received.toByteArray(), GBK);
            }
        }

        @Override
        public void write(int b) throws IOException {
            // Single bytes go through the array form, so recording and the status check happen in
            // one place.
            write(new byte[] {(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            synchronized (received) {
                received.write(b, off, len);
            }
            // Only a single three-byte write of ESC ! ? counts as the status query; a query split
            // across several writes gets no answer.
            if (len == 3 && b[off] == 0x1b && b[off + 1] == 0x21 && b[off + 2] == 0x3f) {
                replies.write(status);
            }
        }

        @Override
        public void flush() {
        }
    }

    static BluetoothPrinter gprinter() {
        // A bonded device at a fixed address, carrying the name the app searches for.
        return new BluetoothPrinter("00:11:62:A1:B2:C3", "Gprinter GP-3120TU");
    }

    @Test
    public void theCheckedWaybillPrintsOnABluetoothPrinterOnceBluetoothIsOn() throws IOException {
        // Status 0 means the printer reports no fault.
        BluetoothPrinter bluetooth = gprinter().ready(0);
        PrintActivity printer = openPrintList("O2007");
        print(printer, 1);
        // Bluetooth starts off, so printing first asks the user to turn it on.
        ShadowActivity.IntentForResult enable = shadowOf(printer).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());
        // The adapter is switched on before the result arrives, so the app finds it enabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(printer).receiveResult(enable.intent, Activity.RESULT_OK, null);
        bluetooth.found();
        assertTrue(progressShown("目前打印第1张面单,共1张"));
        assertTrue(waitFor(() -> bluetooth.received().endsWith("PRINT 1,1\n")));
        String sent = bluetooth.received();
        // The status query comes before the first label's commands.
        assertTrue(sent.startsWith("\u001b!?SPEED 6\n"));
        assertTrue(sent.contains("BARCODE 107,577,\"39\",113,0,0,2,6,\"DF100200300\""));
        assertTrue(sent.contains("TEXT 83,298,\"TSS24.BF2\",0,1,1,\"唐宁 13634563456\""));
    }

    @Test
    public void aPrinterThatReportsAFaultShowsItAndPrintsNothing() throws IOException {
        // Bluetooth is on from the start here, so no request to enable it is made.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothPrinter bluetooth = gprinter();
        PrintActivity printer = openPrintList("O2007");
        String[][] faults = {{"2", "打印机卡纸，无法打印"}, {"4", "打印机缺纸，无法打印"}, {"64", "打印机外盖开启，无法打印"}};
        for (String[] fault : faults) {
            bluetooth.ready(Integer.parseInt(fault[0]));
            print(printer, 1);
            // Discovery is reported only in the first round; the later rounds reach the printer
            // without it and still show their fault toasts.
            if (fault == faults[0]) {
                bluetooth.found();
            }
            assertTrue(fault[1], toastShown(fault[1]));
        }
        // Three queries and nothing else: a printer reporting a fault receives no label.
        assertEquals("\u001b!?\u001b!?\u001b!?", bluetooth.received());
    }

    @Test
    public void theSearchIgnoresOtherDevicesAndGivesUpAfterFiveSeconds() throws IOException {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // A device whose name is not the printer name the app searches for.
        BluetoothPrinter phone = new BluetoothPrinter("00:11:62:D4:E5:F6", "Redmi Note").ready(0);
        PrintActivity printer = openPrintList("O2007");
        print(printer, 1);
        phone.found();
        // The app ignores the device, gives up the search with a toast and stops discovering.
        assertTrue(toastShown("没有发现Gprinter蓝牙打印机"));
        assertFalse(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        // Nothing was sent to the other device.
        assertEquals("", phone.received());
    }

    @Test
    public void aScannedWaybillFillsTheConfirmPickupScreen() {
        Activity pickup = openOrder("O2009");
        pickup.findViewById(R.id.receive).performClick();
        Activity confirm = next();
        // For this order, the confirm screen shows the express-number field that the scan fills.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.layout_express_no).getVisibility());
        confirm.findViewById(R.id.barcode_scan).performClick();
        // The click is handled on the main looper, so the looper is idled before the started
        // activity is read.
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult scan = shadowOf(confirm).getNextStartedActivityForResult();
        // The scanner is built from the same intent the confirm screen started, so its result can
        // be returned under that request.
        ActivityController<ScanOrderActivity> scanner = Robolectric.buildActivity(ScanOrderActivity.class, scan.intent).setup();
        // A decoded CODE_128 result is handed straight to handleResult, and the scanner finishes
        // with it as its result.
        scanner.get().handleResult(new Result("SN8800123456", null, null, BarcodeFormat.CODE_128));
        assertTrue(scanner.get().isFinishing());
        // The scanner's own result code and intent are passed back to the confirm screen.
        shadowOf(confirm).receiveResult(scan.intent, shadowOf(scanner.get()).getResultCode(),
                shadowOf(scanner.get()).getResultIntent());
        assertEquals("SN8800123456", text(confirm.getWindow().getDecorView(), R.id.express_no));
    }

    /** The device's position, as its location provider reports it. */
    static void deviceAt(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // The fix is set as the GPS provider's last known location, timestamped now.
        shadowOf((LocationManager) Harness.app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Waits until the screen's map shows a marker at this latitude (the user's own position). */
    static boolean markerAt(Activity screen, double latitude) {
        MapView map = (MapView) screen.findViewById(R.id.map_view);
        return waitFor(() -> {
            for (Marker marker : map.getMap().getMapScreenMarkers()) {
                // An exact comparison works because the marker is expected at the reported
                // latitude itself.
                if (marker.getPosition().latitude == latitude) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void rideNavigationStartsFromHereToThePickup() {
        deviceAt(31.2300, 121.4900);
        Activity pickup = openOrder("O2005");
        assertTrue(markerAt(pickup, 31.2300));
        pickup.findViewById(R.id.tv_nav).performClick();
        assertTrue(next() instanceof RideRouteCalculateActivity);
        AMapNavi navi = AMapNavi.getInstance(Harness.app());
        // Route setup finishes after the screen opens, so the navigator is polled until its type
        // is 1 before the path is read.
        assertTrue(waitFor(() -> navi.getNaviType() == 1));
        // The route starts at the device's fix and ends at the order's pickup point.
        assertEquals(31.2300, navi.getNaviPath().getStartPoint().getLatitude(), 1e-9);
        assertEquals(121.4900, navi.getNaviPath().getStartPoint().getLongitude(), 1e-9);
        assertEquals(31.187, navi.getNaviPath().getEndPoint().getLatitude(), 1e-9);
        assertEquals(121.439, navi.getNaviPath().getEndPoint().getLongitude(), 1e-9);
    }

    @Test
    public void aRouteThatCannotBeMadeShowsWhy() {
        // Here the device is near the site, and the route request is refused.
        deviceAt(31.189, 121.436);
        Activity detail = openOrder("O2007");
        detail.findViewById(R.id.layout_print).performClick();
        Activity site = next();
        assertTrue(markerAt(site, 31.189));
        site.findViewById(R.id.tv_nav).performClick();
        assertTrue(next() instanceof RideRouteCalculateActivity);
        // The route screen still opens and shows the refusal reason as a toast.
        assertTrue(toastShown("请求参数非法"));
    }
}
