/*
 * Loads a paged list of print orders for one order id, lets the user tick entries, and prints one
 * shipping label per ticked entry on a label printer. When the user confirms, an attached USB
 * printer with a listed vendor id is used first; if none is attached, Bluetooth discovery finds a
 * printer by name, a socket is opened, and a status query's reply byte decides whether printing
 * starts. onClick fills checkedOrderPrints, and both print paths walk that shared list, using
 * printedCount and printDialog to show progress. Each print loop runs on an io thread, builds the
 * command text with buildPrintCommand, pauses 1500 ms between labels, stops at the first failed
 * send, and closes its connection on completion. setupViews must run first, because it creates
 * bluetoothHelper, usbManager and printAdapter, which every later step uses.
 */
package com.service.view.activity;

import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.support.adapter.AtOnItemViewClickListener;
import com.base.support.adapter.AtSingleItemTypeAdapter;
import com.base.support.adapter.AtViewHolder;
import com.base.support.utils.AtCheckNull;
import com.base.support.utils.AtDate;
import com.base.support.utils.AtLog;
import com.base.support.widget.AtT;
import com.github.ivbaranov.rxbluetooth.BluetoothConnection;
import com.jakewharton.rxbinding.support.v7.widget.RxRecyclerView;
import com.nuosheng.courier.R;
import com.service.config.PageConfig;
import com.service.model.local.WebViewData;
import com.service.model.network.OrderPrintModel;
import com.service.network.api.ApiManager;
import com.service.router.ActivityNavigator;
import com.service.view.base.BaseOrderActivity;
import com.service.view.widget.dialog.PrintDlg;
import com.service.view.widget.dialog.RemindDlg;
import com.service.view.widget.dialog.listen.OnRemindListener;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * 打印列表
 */
public class PrintActivity extends BaseOrderActivity {

    /**
     * Tag passed to every log call in this class.
     */
    final String logTag = PrintActivity.class.getSimpleName();

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView; //recyclerview

    @BindView(R.id.action)
    Button action; //操作

    private String orderId; //订单号

    AtSingleItemTypeAdapter<OrderPrintModel.OrderPrint> printAdapter; //adapter

    List<OrderPrintModel.OrderPrint> checkedOrderPrints; //已经被选中

    int printPage = 1; //当前页

    boolean hasMorePages = false; //是否有更多

    /**
     * Request code handed to enableBluetooth; onActivityResult checks for it before it resumes
     * with a scan.
     */
    private final int enableBluetoothRequest = 1;

    /**
     * Created in setupViews and set to null in onDestroy, so it exists only while the activity is
     * alive.
     */
    com.github.ivbaranov.rxbluetooth.RxBluetooth bluetoothHelper;

    /**
     * First matching printer found by discovery. Once it is set, later print requests skip
     * scanning and reconnect straight to it. It is cleared on a scan error and in onDestroy.
     */
    BluetoothDevice selectedBluetoothDevice;

    /**
     * Replaced on each Bluetooth connect and closed and set to null after a batch, on a connect
     * error and in onDestroy.
     */
    BluetoothConnection printerConnection;

    /**
     * Service UUID passed to observeConnectDevice when the Bluetooth socket is opened.
     */
    private UUID serialPortUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Created lazily before a batch starts, and dismissed and set to null when the batch
     * completes.
     */
    PrintDlg printDialog; //打印对话框

    /**
     * Timeout in milliseconds applied to every bulk transfer in writeUsbData.
     */
    private final int timeoutMillis = 1000;

    /**
     * Count of labels started in the running batch. It is written on the io thread and read on the
     * main thread to draw progress, and reset to 0 when each batch begins.
     */
    int printedCount = 0;

    /**
     * Action of the broadcast PendingIntent used for permission requests; the receiver only acts
     * on intents with this action.
     */
    private static String usbPermissionAction = "com.nuosheng.courier.USB_PERMISSION";

    private UsbManager usbManager;

    private UsbDevice usbDevice;

    /**
     * The interface, endpoints and connection below are filled in by connectUsbPrinter and
     * released by closeUsbConnection.
     */
    private UsbInterface usbInterface;

    private UsbDeviceConnection usbConnection;

    /**
     * If interface 0 has several OUT endpoints, the scan keeps the last one it sees; IN endpoints
     * are handled the same way.
     */
    private UsbEndpoint outEndpoint;

    private UsbEndpoint inEndpoint;

    /**
     * Holds only the callback from the most recent requestUsbPermission call; each new request
     * overwrites it.
     */
    private PermissionCallback permissionCallback = null;

    /**
     * Passes the system's answer to the stored callback, then unregisters itself, so it stays
     * registered for one permission answer only. Intents with any other action leave it
     * registered.
     */
    final BroadcastReceiver usbPermissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(logTag, intent.getAction());
            if (usbPermissionAction.equals(intent.getAction())) {
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                // A missing grant extra reads as false, so the callback is told that permission
                // was denied.
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    if (permissionCallback != null) {
                        permissionCallback.onPermissionResult(device, true);
                    }
                } else {
                    if (permissionCallback != null) {
                        permissionCallback.onPermissionResult(device, false);
                    }
                }

                context.unregisterReceiver(this);
            }
        }
    };

    @OnClick
    public void onClick() {
        // Nothing can be selected before a page has loaded, so an empty adapter stops here with a
        // toast.
        if (printAdapter == null || printAdapter.getItemCount() <= 0) {
            AtT.ts("打印列表为空");
            return;
        }
		
        // Built again on every click from the current tick state; for example, 5 loaded rows with
        // 2 ticked give a list of 2, and the dialog text reads 2.
        checkedOrderPrints = new ArrayList<>();
        for (OrderPrintModel.OrderPrint orderPrint : printAdapter.getDataList()) {
            if (orderPrint.isChecked()) {
                checkedOrderPrints.add(orderPrint);
            }
        }
      
        if (checkedOrderPrints.size() == 0) {
            AtT.ts("请选择需要的打印订单");
            return;
        }
      
        // Closes any earlier confirmation dialog before a new one replaces remindDialog.
        dismissRemindDialog();
        remindDialog = new RemindDlg(context, "打印确认",
                String.format("即将打印%s张订单，点击确定继续", checkedOrderPrints.size()), "取消", "确认", new OnRemindListener() {
            @Override
            public void cancel(RemindDlg dialog) {
                dialog.dismiss();
            }

            @Override
            public void sure(RemindDlg dialog) {
				// USB has priority; Bluetooth is tried only when no attached device passes
				// isSupportedPrinter.
				List<UsbDevice> usbPrinters = findUsbPrinters();
                if (usbPrinters.size() > 0){
                    handleUsbDevices(usbPrinters);
                }
                else{
                    if (!bluetoothHelper.isBluetoothAvailable()) {
                        AtT.ts("蓝牙不可用");
                    } else if (!bluetoothHelper.isBluetoothEnabled()) {
                        AtLog.d(logTag, "请开启蓝牙");
                        // Opens the system enable prompt. The scan continues from
                        // onActivityResult, and only if the user accepts.
                        bluetoothHelper.enableBluetooth(PrintActivity.this, enableBluetoothRequest);
                    } else {
                        scanBluetoothPrinter();
                    }
                }
            }
        });
        remindDialog.show();
    }

    /**
     * 加载打印订单
     */
    private void loadOrderPage(final int page) {
        // Only later pages show the loading indicator; the first load runs without it, and
        // dismissLoading is called either way.
        if (page > 1) {
            showLoading();
        }

        // The request runs on an io thread, results arrive on the main thread, and bindToLifecycle
        // ties the subscription to this activity.
        ApiManager.getInstance().getOrderPrint(orderId, page, PageConfig.pageSize)
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<OrderPrintModel>() {
                    @Override
                    public void onNext(OrderPrintModel message) {
                        dismissLoading();
                        AtLog.object(logTag, message);
                        // printPage only moves forward when a load succeeds, so after a failed
                        // load the next scroll asks for the same page again.
                        printPage = page;
                        showOrders(message);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        AtLog.e(logTag, e, e.getMessage());
                        AtT.ts(e.getMessage());
                    }
                });
    }

    /**
     * 显示订单
     */
    private void showOrders(OrderPrintModel orderPrints) {
        //是否剩余数据
        if (orderPrints.getCount() > printPage * PageConfig.pageSize) {
            // Compares the server total with the rows covered so far; with a count of 45 and a
            // page size of 20, page 2 gives 45 > 40 and sets true, while page 3 gives 45 > 60 and
            // sets false.
            hasMorePages = true;
        } else {
            hasMorePages = false;
        }
        if (printAdapter != null) {
            if (!AtCheckNull.isEmptyList(orderPrints.getOrderPrints())) {
                // The first row of every page that arrives is pre-ticked, on later pages as well
                // as the first.
                orderPrints.getOrderPrints().get(0).setChecked(true);
            }
            // Page 1 replaces the whole list; any later page is appended to the rows already
            // shown.
            if (printPage == 1) {
                printAdapter.clearItemList();
                printAdapter.addItemList(orderPrints.getOrderPrints());
            } else {
                printAdapter.addItemList(orderPrints.getOrderPrints());
            }
        }
    }

    /**
     * Reports whether the user granted USB access to the given device; requestUsbPermission stores
     * it and the broadcast receiver calls it.
     */
    public interface PermissionCallback {
        void onPermissionResult(UsbDevice device, boolean hasPermission);
    }

    private void setupViews() {
        setPageTitle("打印列表");

        // Both helpers must exist before any print path runs; onClick and the scan methods use
        // them without null checks.
        bluetoothHelper = new com.github.ivbaranov.rxbluetooth.RxBluetooth(this);
		usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        
        printAdapter = new AtSingleItemTypeAdapter<OrderPrintModel.OrderPrint>(this, new ArrayList<OrderPrintModel.OrderPrint>(), R.layout.item_print_order) {
            @Override
            protected void bindViewHolder(AtViewHolder holder, OrderPrintModel.OrderPrint orderPrint, int position) {
                // The receive time is treated as epoch milliseconds and shown as month-day
                // hour:minute.
                holder.setText(R.id.tv_receive_content, "取件时间: " + AtDate.getMillisTime("MM-dd HH:mm", orderPrint.getReceiveTime()));
                holder.setText(R.id.tv_express_no, "快递单号: " + orderPrint.getExpressNo());
                holder.setText(R.id.tv_from_address, "取件: " + orderPrint.getShortfromAddress());
                holder.setText(R.id.tv_to_address, "寄往: " + orderPrint.getReceiveCity());
                // The tick column is a text glyph taken from string resources, so checked state
                // changes the text rather than a checkbox.
                if (orderPrint.isChecked()) {
                    holder.setText(R.id.check, PrintActivity.this.getResources().getString(R.string.check_icon));
                } else {
                    holder.setText(R.id.check, PrintActivity.this.getResources().getString(R.string.un_check_icon));
                }

            }
        };
        // Clicking a row flips its checked flag, and notifyItemChanged redraws only that row so
        // the glyph updates.
        printAdapter.setOnItemViewClickListener(new AtOnItemViewClickListener<OrderPrintModel.OrderPrint>() {
            @Override
            public void onItemClick(View view, OrderPrintModel.OrderPrint orderPrint, RecyclerView.ViewHolder viewHolder, int position) {
                if (orderPrint.isChecked()) {
                    orderPrint.setChecked(false);
                } else {
                    orderPrint.setChecked(true);
                }
                printAdapter.notifyItemChanged(position);
            }

            @Override
            public boolean onItemLongClick(View view, OrderPrintModel.OrderPrint orderPrint, RecyclerView.ViewHolder viewHolder, int position) {
                // Returning false means long clicks are left unhandled.
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The scroll stream below asks for the next page only while hasMorePages is true, the list
        // is idle (state 0) and the last row is visible; for example, with 20 rows, a last visible
        // position of 19 gives 19 + 1 == 20. throttleFirst drops repeat triggers within 1000 ms.
        recyclerView.setAdapter(printAdapter);
        // 滑动到底部且还有数据时加载下一页
        RxRecyclerView.scrollStateChanges(recyclerView)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .filter(state -> hasMorePages)
                .filter(state -> state == 0
                        && ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() + 1 == printAdapter.getItemCount())
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(state -> loadOrderPage(printPage + 1), throwable -> AtLog.e(logTag, throwable.getMessage()));

        //加载orderId
        Bundle bundle = getIntent().getBundleExtra(PrintActivity.class.getName());
        // The order id comes from a bundle stored in the intent under this class's full name.
        orderId = bundle.getString("orderId");
        //加载订单
        loadOrderPage(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and ButterKnife binding must come before setupViews, which uses the bound
        // recyclerView.
        setContentView(R.layout.activity_print);
        ButterKnife.bind(this);

        initToolbar();
        setupViews();
        subscribeOrderChanges();
    }

    /**
     * Called at the end of onCreate; it currently has no body.
     */
    public void subscribeOrderChanges() {
    }

	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted enable prompt resumes printing; a refusal or any other request code
        // does nothing here.
        if (resultCode == RESULT_OK && requestCode == enableBluetoothRequest) {
            scanBluetoothPrinter();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds the menu whose item opens the printing guide.
        getMenuInflater().inflate(R.menu.menu_print, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.menu_print:
                Bundle bundle = new Bundle();
                // The WebViewData carries the page title and the guide page address to
                // WebViewActivity.
                bundle.putParcelable("web_view_fragment", new WebViewData("打印指南", "http://res.print-help.example/res/h5/printGuide/print.html"));
				ActivityNavigator.getInstance().startWithBundle(context, WebViewActivity.class, bundle);
				result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
    
    /**
     * Returns every attached device that isSupportedPrinter accepts, in the device map's iteration
     * order. The list is empty, never null, when none match.
     */
    private List<UsbDevice> findUsbPrinters() {
		List<UsbDevice> printers = new ArrayList<>();

		AtLog.d(logTag, "寻找usb打印机");

		HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
		Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
		
		while (deviceIterator.hasNext()) {
			UsbDevice device = deviceIterator.next();		
			if (isSupportedPrinter(device)){
				// %04X prints vendor and product ids as four upper-case hex digits.
				AtLog.d(logTag, String.format("usb printer %04X:%04X : device_id=%d, device_name=%s", device.getVendorId(), device.getProductId(), device.getDeviceId(), device.getDeviceName()));
				printers.add(device);
			}
		}
		
		return printers;
	}
	
	/**
	 * Only the first supported printer is used. If permission is already held, it connects at
	 * once; otherwise the stored callback connects later, when the system broadcast reports a
	 * grant.
	 */
	private void handleUsbDevices(List<UsbDevice> usbPrinters) {
		if (usbPrinters != null && usbPrinters.size() != 0) {
			usbDevice = usbPrinters.get(0);
			if (requestUsbPermission(usbDevice, new PermissionCallback() {
				@Override
				public void onPermissionResult(final UsbDevice device, final boolean hasPermission) {
					if (hasPermission) {
						connectUsbPrinter();
					} else {
						AtT.ts("没有开启USB权限");
					}
				}
			})) {
				connectUsbPrinter();
			} else {
				AtT.ts("没有开启USB权限");
			}
		} else {
			AtT.ts("没有发现USB打印机");
		}
	}

	/**
	 * Takes interface 0, sorts its endpoints by direction, opens the device, claims the interface
	 * and then runs the print batch over bulk transfers.
	 */
	private void connectUsbPrinter() {	
		if (usbDevice != null) {
			if (0 < usbDevice.getInterfaceCount()) {
				usbInterface = usbDevice.getInterface(0);
			
				for (int l = 0; l < usbInterface.getEndpointCount(); l++) {
					if (usbInterface.getEndpoint(l).getDirection() == UsbConstants.USB_DIR_OUT) {
						outEndpoint = usbInterface.getEndpoint(l);
					} else if (usbInterface.getEndpoint(l).getDirection() == UsbConstants.USB_DIR_IN) {
						inEndpoint = usbInterface.getEndpoint(l);
					}
				}
			}
			
		    // openDevice returns null when the device cannot be opened, and the branch below
		    // handles that case with a toast.
		    usbConnection = usbManager.openDevice(usbDevice);
			
			if (usbConnection != null) {
				// Passing true for force lets Android detach a kernel driver that holds the
				// interface. If the claim fails, nothing is printed and the connection is closed
				// at once.
				if (usbConnection.claimInterface(usbInterface, true)) {
					// An existing dialog is reused so repeated batches do not stack dialogs.
					if (printDialog == null) {
						printDialog = new PrintDlg(PrintActivity.this);
					}
					printDialog.show();
					
					// 逐张发送打印命令
					Observable.create(subscriber -> {
						if (checkedOrderPrints != null) {
							// Each batch starts counting from zero, and the count goes up before
							// onNext, so the dialog shows 1 of 3 while the first of three labels
							// is being sent.
							printedCount = 0;
							for (OrderPrintModel.OrderPrint orderPrint : checkedOrderPrints) {
								try {
									printedCount++;
									subscriber.onNext("打印中");
									// An empty command, which buildPrintCommand returns after an
									// internal error, also fails here and ends the batch early.
									if (!writeUsbData(buildPrintCommand(orderPrint))) {
										AtLog.d(logTag, "打印命令发送中断");
										subscriber.onCompleted();
										return;
									}
									// Pauses 1.5 s per label, so three labels take at least 4.5 s.
									// Any exception inside one label is dropped, and the loop goes
									// on to the next.
									Thread.sleep(1500L);
								} catch (Exception e) {
								}
							}
						}
						AtLog.d(logTag, "打印命令发送完成");
						subscriber.onCompleted();
					})
						.subscribeOn(rx.schedulers.Schedulers.io())
						.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
						.subscribe(new rx.Subscriber<Object>() {
							@Override
							public void onCompleted() {
								// Runs after both a full batch and an early stop, so the dialog
								// closes and the USB connection is released in either case.
								AtLog.d(logTag, "打印完成");
								if (printDialog != null) {
									printDialog.dismiss();
									printDialog = null;
								}
									
								closeUsbConnection();
							}

							@Override
							public void onError(Throwable e) {
								
							}

							@Override
							public void onNext(Object next) {
								// Called on the main thread once per label, with the count already
								// incremented by the io thread.
								printDialog.setProgress(printedCount, checkedOrderPrints.size());
							}
						});	
				} else {
					AtT.ts("连接USB打印机接口失败");
					closeUsbConnection();
				}
			} else {
				AtT.ts("连接USB打印机接口失败");
				closeUsbConnection();
			}
		} else {
			AtT.ts("连接USB打印机失败");
		}
	}

	/**
	 * Builds one label as newline-separated printer command text and encodes it as GBK. Any
	 * exception, such as a null sender or receiver address reaching length(), is logged and gives
	 * an empty array, which writeUsbData treats as a failed send.
	 */
	private byte[] buildPrintCommand(OrderPrintModel.OrderPrint orderPrint) {
		byte[] result = new byte[0];
		try {
			StringBuilder sb = new StringBuilder();
			
			// The header fixes speed, density, label size, gap and offsets, and CLS clears the
			// image buffer before any drawing.
			sb.append("SPEED 6\n");
			sb.append("DENSITY 9\n");
			sb.append("SET PEEL OFF\n");
			sb.append("SET CUTTER OFF\n");
			sb.append("SET PARTIAL_CUTTER OFF\n");
			sb.append("SET TEAR ON\n");
			sb.append("SET REPRINT OFF\n");
			sb.append("DIRECTION 1\n");
			sb.append("SIZE 98.00 mm,180.00 mm\n");
			sb.append("GAP 3.00 mm,0.00 mm\n");
			sb.append("OFFSET 0.00 mm\n");
			sb.append("SHIFT 0\n");
			sb.append("REFERENCE 0,0\n");
			sb.append("CLS\n");
			
			// Each BAR line draws a fixed rule of the label layout, and each TEXT line places a
			// string at fixed dot coordinates in the built-in font.
			sb.append("BAR 13,69,777,2\n");
			
			sb.append(String.format("TEXT 601,13,\"TSS24.BF2\",0,2,2,\"%s\"\n", orderPrint.getExpressTitle()));		
			sb.append("BAR 12,210,776,2\n");

			// A destination of up to 10 characters is printed at the larger size; a longer one, or
			// null, goes to the smaller branch, where null is printed as an empty string.
			if (orderPrint.getMarkDestination() != null && orderPrint.getMarkDestination().length() <= 10){
				sb.append(String.format("TEXT 29,105,\"TSS24.BF2\",0,3,3,\"%s\"\n", orderPrint.getMarkDestination()));
			}
			else{
				sb.append(String.format("TEXT 9,104,\"TSS24.BF2\",0,2,3,\"%s\"\n", orderPrint.getMarkDestination() == null ? "" : orderPrint.getMarkDestination()));
			}
			
			sb.append("BAR 8,284,781,2\n");

			// A site name of up to 12 characters is printed at double size. A longer name uses
			// size 1, and so does a null name, which String.format prints as the text null.
			if (orderPrint.getSendSiteName() != null && orderPrint.getSendSiteName().length() <= 12){
				sb.append(String.format("TEXT 33,224,\"TSS24.BF2\",0,2,2,\"%s\"\n", orderPrint.getSendSiteName()));
			}
			else{
				sb.append(String.format("TEXT 12,239,\"TSS24.BF2\",0,1,1,\"%s\"\n", orderPrint.getSendSiteName()));
			}
			
			sb.append("BAR 614,210,2,349\n");
			sb.append(String.format("TEXT 624,241,\"TSS24.BF2\",0,1,1,\"%s\"\n", AtDate.getMillisTime("yyyy年MM月dd日", orderPrint.getPrintDate())));
			sb.append("BAR 9,894,777,2\n");
			sb.append("BAR 615,334,174,2\n");
			sb.append("TEXT 690,299,\"TSS24.BF2\",0,1,1,\"服务\"\n");
			sb.append("BAR 8,733,778,2\n");
			sb.append("BAR 533,736,2,159\n");
			sb.append("BAR 9,557,780,2\n");
			sb.append(String.format("BARCODE 107,577,\"39\",113,0,0,2,6,\"%s\"\n", orderPrint.getExpressNo()));
			sb.append(String.format("TEXT 266,698,\"TSS24.BF2\",0,1,1,\"%s\"\n", orderPrint.getExpressNo()));
			sb.append("TEXT 628,358,\"TSS24.BF2\",0,1,1,\"代收金额：\"\n");
			sb.append("TEXT 628,394,\"TSS24.BF2\",0,1,1,\"预约配送：\"\n");
			sb.append("TEXT 628,430,\"TSS24.BF2\",0,1,1,\"声明价值：\"\n");
			sb.append("TEXT 628,466,\"TSS24.BF2\",0,1,1,\"操作费用：\"\n");
			sb.append("TEXT 629,502,\"TSS24.BF2\",0,1,1,\"计费重量：\"\n");
			sb.append("BAR 68,284,2,272\n");
			sb.append("BAR 8,442,606,2\n");
			sb.append("TEXT 32,334,\"TSS24.BF2\",0,1,1,\"收\"\n");
			sb.append("TEXT 32,371,\"TSS24.BF2\",0,1,1,\"件\"\n");
			sb.append("TEXT 32,499,\"TSS24.BF2\",0,1,1,\"件\"\n");
			sb.append("TEXT 32,461,\"TSS24.BF2\",0,1,1,\"寄\"\n");
			sb.append(String.format("TEXT 83,298,\"TSS24.BF2\",0,1,1,\"%s %s\"\n", orderPrint.getReceiverName(), orderPrint.getReceiverMobile()));
			sb.append(String.format("TEXT 80,450,\"TSS24.BF2\",0,1,1,\"%s %s\"\n", orderPrint.getSenderName(), orderPrint.getSenderMobile()));
						
			String address = "";
			String address2 = "";
			String address3 = "";
			String address4 = "";
			
			// The sender address is cut into 22-character lines, at most four. For example, 50
			// characters give 22, 22, 6 and an empty line; anything past 88 characters stays in
			// the fourth line.
			if (orderPrint.getSenderAddress().length() > 22){
				address = orderPrint.getSenderAddress().substring(0, 22);
				address2 = orderPrint.getSenderAddress().substring(22);
				if (address2.length() > 22){
					address3 = address2.substring(22);
					address2 = address2.substring(0, 22);
					
					if (address3.length() > 22){
						address4 = address3.substring(22);
						address3 = address3.substring(0, 22);
					}
				}
			}
			else{
				address = orderPrint.getSenderAddress();
			}
			
			// All four lines are always emitted, and unused ones print as empty strings.
			sb.append(String.format("TEXT 80,477,\"TSS24.BF2\",0,1,1,\"%s\"\n", address));
			sb.append(String.format("TEXT 80,500,\"TSS24.BF2\",0,1,1,\"%s\"\n", address2));
			sb.append(String.format("TEXT 80,523,\"TSS24.BF2\",0,1,1,\"%s\"\n", address3));
			sb.append(String.format("TEXT 80,546,\"TSS24.BF2\",0,1,1,\"%s\"\n", address4));
			
			sb.append("TEXT 562,784,\"TSS24.BF2\",0,1,1,\"收件人：\"\n");
			sb.append("TEXT 562,831,\"TSS24.BF2\",0,1,1,\"时间：\"\n");
			sb.append("TEXT 27,772,\"TSS24.BF2\",0,1,1,\"快递送达收件人地址，经收件人或收件人（寄\"\n");
			sb.append("TEXT 27,795,\"TSS24.BF2\",0,1,1,\"件人）允许的代收人签字，视为送达。您的签\"\n");
			sb.append("TEXT 27,818,\"TSS24.BF2\",0,1,1,\"字代表您已验收此包裹，并已确认商品信息无\"\n");
			sb.append("TEXT 27,841,\"TSS24.BF2\",0,1,1,\"误，包装完好，没有划痕、破损等问题。\"\n");
			sb.append("BAR 11,992,777,2\n");
			sb.append(String.format("BARCODE 472,902,\"39\",52,0,0,1,3,\"%s\"\n", orderPrint.getExpressNo()));
			sb.append(String.format("TEXT 503,962,\"TSS24.BF2\",0,1,1,\"%s\"\n", orderPrint.getExpressNo()));
			
			String address_1 = "";
			String address2_1 = "";
			String address3_1 = "";
			
			// The receiver address on the lower stub wraps at 27 characters into at most three
			// lines; 60 characters give 27, 27 and 6, and anything beyond 81 stays in the third
			// line.
			if (orderPrint.getReceiverAddress().length() > 27){
				address_1 = orderPrint.getReceiverAddress().substring(0, 27);
				address2_1 = orderPrint.getReceiverAddress().substring(27);
				if (address2_1.length() > 27){
					address3_1 = address2_1.substring(27); 
					address2_1 = address2_1.substring(0, 27);
				}
			}
			else{
				address_1 = orderPrint.getReceiverAddress();
			}
			
			sb.append(String.format("TEXT 106,1043,\"TSS24.BF2\",0,1,1,\"%s\"\n", address_1));
			sb.append(String.format("TEXT 106,1066,\"TSS24.BF2\",0,1,1,\"%s\"\n", address2_1));
			sb.append(String.format("TEXT 106,1089,\"TSS24.BF2\",0,1,1,\"%s\"\n", address3_1));

			String address_2 = "";
			String address2_2 = "";
			String address3_2 = "";

			// The sender address on the stub uses the same 27-character, three-line split.
			if (orderPrint.getSenderAddress().length() > 27){
				address_2 = orderPrint.getSenderAddress().substring(0, 27);
				address2_2 = orderPrint.getSenderAddress().substring(27);
				if (address2_2.length() > 27){
					address3_2 = address2_2.substring(27); 
					address2_2 = address2_2.substring(0, 27);
				}
			}
			else{
				address_2 = orderPrint.getSenderAddress();
			}
			
			sb.append(String.format("TEXT 97,1182,\"TSS24.BF2\",0,1,1,\"%s\"\n", address_2));
			sb.append(String.format("TEXT 97,1205,\"TSS24.BF2\",0,1,1,\"%s\"\n", address2_2));
			sb.append(String.format("TEXT 97,1228,\"TSS24.BF2\",0,1,1,\"%s\"\n", address3_2));
			sb.append("TEXT 32,1026,\"TSS24.BF2\",0,1,1,\"收\"\n");
			sb.append("TEXT 32,1063,\"TSS24.BF2\",0,1,1,\"件\"\n");
			sb.append("TEXT 32,1153,\"TSS24.BF2\",0,1,1,\"寄\"\n");
			sb.append(String.format("TEXT 107,1013,\"TSS24.BF2\",0,1,1,\"%s %s\"\n", orderPrint.getReceiverName(), orderPrint.getReceiverMobile()));
			sb.append(String.format("TEXT 102,1144,\"TSS24.BF2\",0,1,1,\"%s %s\"\n", orderPrint.getSenderName(), orderPrint.getSenderMobile()));

			sb.append("TEXT 32,1187,\"TSS24.BF2\",0,1,1,\"件\"\n");
			sb.append("BAR 10,1123,779,2\n");
			sb.append("BAR 9,1268,781,2\n");
			sb.append("BAR 75,999,2,270\n");
			sb.append("TEXT 26,1287,\"TSS24.BF2\",0,1,1,\"商家自定义区\"\n");
			sb.append("TEXT 707,1379,\"TSS24.BF2\",0,1,1,\"已验视\"\n");
			
			String address_3 = "";
			String address2_3 = "";
			String address3_3 = "";
			String address4_3 = "";
			String address5_3 = "";

			// The receiver address in the main block wraps at 22 characters into up to five lines;
			// 70 characters give 22, 22, 22, 4 and an empty line.
			if (orderPrint.getReceiverAddress().length() > 22){
				address_3 = orderPrint.getReceiverAddress().substring(0, 22);
				address2_3 = orderPrint.getReceiverAddress().substring(22);
				if (address2_3.length() > 22){
					address3_3 = address2_3.substring(22);
					address2_3 = address2_3.substring(0, 22);
					
					if (address3_3.length() > 22){
						address4_3 = address3_3.substring(22);
						address3_3 = address3_3.substring(0, 22);

						if (address4_3.length() > 22){
							address5_3 = address4_3.substring(22);
							address4_3 = address4_3.substring(0, 22);
						}
					}
				}
			}
			else{
				address_3 = orderPrint.getReceiverAddress();
			}

			sb.append(String.format("TEXT 77,330,\"TSS24.BF2\",0,1,1,\"%s\"\n", address_3));
			sb.append(String.format("TEXT 77,353,\"TSS24.BF2\",0,1,1,\"%s\"\n", address2_3));
			sb.append(String.format("TEXT 77,376,\"TSS24.BF2\",0,1,1,\"%s\"\n", address3_3));
			sb.append(String.format("TEXT 77,399,\"TSS24.BF2\",0,1,1,\"%s\"\n", address4_3));
			sb.append(String.format("TEXT 77,422,\"TSS24.BF2\",0,1,1,\"%s\"\n", address5_3));
			
			// Ends the label description and tells the printer to print it.
			sb.append("PRINT 1,1\n");
			
			// GBK encoding is needed because the text fields contain Chinese characters; substring
			// above counts chars, not encoded bytes.
			result = sb.toString().getBytes("gbk");
		} catch (Exception e) {
			AtLog.e(logTag, e, e.getMessage());
			result = new byte[0];
		}
		return result;
	}
	
	/**
	 * Accepts a device on its vendor id alone, checked against a fixed list; the product id plays
	 * no part in the result.
	 */
	private boolean isSupportedPrinter(UsbDevice usbDevice) {
			final int vendorId = usbDevice.getVendorId();
			usbDevice.getProductId();
			return vendorId == 0x8868 ||
			vendorId == 0x0471 ||
			vendorId == 0x067b ||
			vendorId == 0x0471 ||
			vendorId == 0x0483 ||
			vendorId == 0x6868 ||
			vendorId == 0x4348 ||
			vendorId == 0x1cbe;
	}

    /**
     * Returns true only when permission is already held. Otherwise it registers the receiver,
     * stores the callback, asks the system and returns false, and the answer later arrives through
     * usbPermissionReceiver.
     */
    public boolean requestUsbPermission(UsbDevice usbDevice, PermissionCallback callback) {
        boolean result = false;
        if (!usbManager.hasPermission(usbDevice)) {
            IntentFilter filter = new IntentFilter(usbPermissionAction);
            registerReceiver(usbPermissionReceiver, filter);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(usbPermissionAction), 0);
            permissionCallback = callback;
            usbManager.requestPermission(usbDevice, pendingIntent);
        } else {
            result = true;
        }
        return result;
    }
	
	/**
	 * Called from the print loop on an io thread, so the blocking bulk transfer never runs on the
	 * main thread.
	 */
	public boolean writeUsbData(byte[] data) {
		boolean result;
		if (usbConnection == null || outEndpoint == null) {
			result = false;
		} else {
			// Success means the whole command went out in one bulk transfer within timeoutMillis
			// (1000 ms). A partial write or an empty command counts as failure. With no connection or no OUT endpoint,
			// the method returns false without sending.
			result = data.length > 0 && usbConnection.bulkTransfer(outEndpoint, data, data.length, timeoutMillis) == data.length;
		}
		return result;
	}
   
    /**
     * A remembered printer is reconnected to directly. Otherwise discovery results are filtered to
     * devices whose name contains a fixed text, and a 5-second timer ends the search if nothing
     * matches.
     */
    private void scanBluetoothPrinter() {
        if (selectedBluetoothDevice != null) {
            connectBluetoothPrinter();
        } else {
            bluetoothHelper.observeDevices().compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(rx.schedulers.Schedulers.computation())
                    .filter((BluetoothDevice device) -> device.getName() != null && device.getName().contains("Gprinter"))
                    .subscribe(new rx.Subscriber<BluetoothDevice>() {
                        @Override
                        public void onNext(BluetoothDevice next) {
                            dismissLoading();
                            // The first match stops discovery; later matches are ignored because
                            // selectedBluetoothDevice is already set.
                            bluetoothHelper.cancelDiscovery();
                            AtLog.d(logTag, "Device found: " + next.getAddress() + " - " + next.getName());
                            if (selectedBluetoothDevice == null) {
                                selectedBluetoothDevice = next;
                                connectBluetoothPrinter();
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoading();
                            AtLog.e(logTag, e, e.getMessage());
                            AtT.ts("搜索蓝牙打印机失败");
                            selectedBluetoothDevice = null;
                        }
                    });
            // The device subscription is set up before startDiscovery is called.
            showLoading("搜索蓝牙打印机");
            bluetoothHelper.startDiscovery();
            // 5秒内没有找到打印机则停止搜索
            Observable.timer(5000L, TimeUnit.MILLISECONDS)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .filter(aLong -> selectedBluetoothDevice == null)
                    .subscribe(aLong -> {
                        // Runs only if no printer was chosen within 5000 ms; if one was found, the
                        // filter drops the timer tick.
                        bluetoothHelper.cancelDiscovery();
                        dismissLoading();
                        AtT.ts("没有发现Gprinter蓝牙打印机");
                    });
        }
    }

    /**
     * Closes any earlier connection, opens a socket to the chosen printer, listens for reply bytes
     * and sends a status query. A reply of zero starts the print batch; any other reply shows a
     * toast.
     */
    private void connectBluetoothPrinter() {
        if (selectedBluetoothDevice != null) {
            showLoading("连接蓝牙打印机");
            if (printerConnection != null) {
                printerConnection.closeConnection();
                printerConnection = null;
            }
            bluetoothHelper.observeConnectDevice(selectedBluetoothDevice, serialPortUuid).compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .subscribe(new rx.Subscriber<BluetoothSocket>() {
                        // A plain helper, not an override; onNext passes each emitted socket to
                        // it.
                        public void onSocketConnected(final BluetoothSocket socket) {
                            dismissLoading();
                            if (socket != null) {
                                try {
                                    //Connecting printer socket
                                    printerConnection = new BluetoothConnection(socket);
                                    // The reply stream is subscribed before the status query is
                                    // sent, so the printer's answer is not missed.
                                    printerConnection.observeByteStream().compose(bindUntilEvent(ActivityEvent.DESTROY))
                                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                            .subscribeOn(rx.schedulers.Schedulers.io())
                                            .subscribe(new rx.Subscriber<Byte>() {
                                                @Override
                                                public void onCompleted() {

                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    AtLog.e(logTag, e, e.getMessage());
                                                }

                                                @Override
                                                public void onNext(Byte aByte) {
                                                    byte b = aByte.byteValue();
                                                    AtLog.d(logTag, "打印机反馈2进制 " + Integer.toBinaryString(b));
                                                    AtLog.d(logTag, "打印机反馈16进制 " + Integer.toHexString(b));
                                                    // Zero starts printing. Other values are tested bit
                                                    // by bit from bit 1 upward, and the first set bit
                                                    // picks the message: 0x06 has bits 1 and 2 set and
                                                    // shows only the paper-jam toast. A negative byte
                                                    // still matches 128, because its sign is extended
                                                    // when widened to int.
                                                    if (b == (byte) 0x00) {
                                                        if (printDialog == null) {
                                                            printDialog = new PrintDlg(PrintActivity.this);
                                                        }
                                                        printDialog.show();

                                                        // 逐张发送打印命令
                                                        Observable.create(subscriber -> {
                                                            if (checkedOrderPrints != null) {
                                                                printedCount = 0;
                                                                for (OrderPrintModel.OrderPrint orderPrint : checkedOrderPrints) {
                                                                    try {
                                                                        printedCount++;
                                                                        subscriber.onNext("打印中");
                                                                        // A false return from send ends the batch early,
                                                                        // through the same completion path as a full run.
                                                                        if (!printerConnection.send(buildPrintCommand(orderPrint))) {
                                                                            AtLog.d(logTag, "打印命令发送中断");
                                                                            subscriber.onCompleted();
                                                                            return;
                                                                        }
                                                                        Thread.sleep(1500L);
                                                                    } catch (Exception e) {
                                                                    }
                                                                }
                                                            }
                                                            AtLog.d(logTag, "打印命令发送完成");
                                                            subscriber.onCompleted();
                                                        })
                                                                .subscribeOn(rx.schedulers.Schedulers.io())
                                                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                                                .subscribe(new rx.Subscriber<Object>() {
                                                                    @Override
                                                                    public void onCompleted() {
                                                                        AtLog.d(logTag, "打印完成");
                                                                        // The connection is closed after every batch, so the
                                                                        // next print reconnects to the remembered device.
                                                                        if (printerConnection != null) {
                                                                            printerConnection.closeConnection();
                                                                            printerConnection = null;
                                                                        }
                                                                        if (printDialog != null) {
                                                                            printDialog.dismiss();
                                                                            printDialog = null;
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onError(Throwable e) {

                                                                    }

                                                                    @Override
                                                                    public void onNext(Object next) {
                                                                        // Shows how many labels have started out of the
                                                                        // total ticked.
                                                                        printDialog.setProgress(printedCount, checkedOrderPrints.size());
                                                                    }
                                                                });

                                                    }
                                                    // 卡纸
                                                    else if ((b & 2) == 2) {
                                                        AtT.ts("打印机卡纸，无法打印");
                                                    }
                                                    // 缺纸
                                                    else if ((b & 4) == 4) {
                                                        AtT.ts("打印机缺纸，无法打印");
                                                    }
                                                    // 无碳带
                                                    else if ((b & 8) == 8) {
                                                        AtT.ts("打印机无碳带，无法打印");
                                                    }
                                                    // 暂停
                                                    else if ((b & 16) == 16) {
                                                        AtT.ts("打印机暂停打印状态，无法打印");
                                                    }
                                                    // 打印中
                                                    else if ((b & 32) == 32) {
                                                        AtT.ts("打印机正处在在打印中，无法打印");
                                                    }
                                                    // 外盖开
                                                    else if ((b & 64) == 64) {
                                                        AtT.ts("打印机外盖开启，无法打印");
                                                    }
                                                    // 过热
                                                    else if ((b & 128) == 128) {
                                                        AtT.ts("打印机过热，无法打印");
                                                    }
                                                    else {
                                                        // Reached only for reply values whose set bits are
                                                        // all outside those checked above, such as 1.
                                                        AtT.ts("打印机出错，无法打印");
                                                    }
                                                }
                                            });
                                    // Status query sent right after the reply listener is in
                                    // place; the printer's answer drives the branch above.
                                    printerConnection.send(new byte[]{0x1b, 0x21, 0x3f});
                                } catch (Exception e) {
                                    // A failure while setting up the stream or sending the query
                                    // closes the half-open connection.
                                    if (printerConnection != null) {
                                        printerConnection.closeConnection();
                                        printerConnection = null;
                                    }
                                    AtLog.e(logTag, e, e.getMessage());
                                    AtT.ts("连接蓝牙打印机失败");
                                }
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // selectedBluetoothDevice is kept on a connect error, so the next
                            // attempt retries the same printer without scanning.
                            dismissLoading();
                            AtLog.e(logTag, e, e.getMessage());
                            AtT.ts("连接蓝牙打印机失败");
                            if (printerConnection != null) {
                                printerConnection.closeConnection();
                                printerConnection = null;
                            }
                        }

                        @Override
                        public void onNext(BluetoothSocket socket) {
                            onSocketConnected(socket);
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        // Stops discovery, drops the remembered printer, closes both printer connections and
        // dismisses the dialog, so nothing outlives the activity.
        super.onDestroy();

        //解除蓝牙搜索
        if (bluetoothHelper != null) {
            bluetoothHelper.cancelDiscovery();
            bluetoothHelper = null;
        }
        selectedBluetoothDevice = null;
        //解除连接
        if (printerConnection != null) {
            printerConnection.closeConnection();
            printerConnection = null;
        }

		closeUsbConnection();
		
        // The dialog is dismissed here but the field is not cleared.
        if (printDialog != null) {
            printDialog.dismiss();
        }
    }
	
	/**
	 * The interface is released before the connection closes. The connection is then set to null,
	 * so a second call does nothing; usbInterface keeps its value.
	 */
	private void closeUsbConnection() {
		// Release the interface and close the USB connection
        if (usbConnection != null) {
            if (usbInterface != null) {
                usbConnection.releaseInterface(usbInterface);
            }
			usbConnection.close();
			usbConnection = null;
        }
	}

}
