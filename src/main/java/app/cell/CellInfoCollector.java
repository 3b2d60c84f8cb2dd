/*
 * Gathers nearby cell towers and stores them, sorted by signal strength, as a JSON string under a
 * preference key that getCachedCells reads back. updateCellLocation drives the work: after a
 * coarse-location permission check it turns the current serving cell into a single fallback record
 * and writes a report. On Android O and later it also installs a listener on the main thread; each
 * location callback fetches all visible cells, swaps them into cellInfoList and reports again.
 * reportCells prefers the full cell list when one is available and otherwise falls back to the
 * last serving cell. The telephony manager and the last serving cell are static, so the whole
 * process shares them.
 */
package app.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import androidx.core.content.ContextCompat;

import app.cell.model.CellRecord;
import app.ui.util.SpStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint({"StaticFieldLeak", "NewApi", "MissingPermission"})
public class CellInfoCollector {

    // Set in the constructor and read by reportCells, the listener and the location path; being
    // static, it outlives any single call.
    private static TelephonyManager telephonyManager;
    // Most recent serving cell from the legacy location API. reportCells uses it only when no full
    // cell list is available, and it becomes null when the current location has an unknown area or
    // cell id.
    private static CellRecord lastCell;

    private Context context;
    // The listener replaces this list as a whole rather than editing it, and reportCells iterates
    // it; the copy-on-write list lets that iteration run without a lock.
    private volatile CopyOnWriteArrayList<CellInfo> cellInfoList = new CopyOnWriteArrayList<>();
    private PhoneStateListener phoneStateListener;
    private static volatile CellInfoCollector instance;
    // Bound to the main looper so the listener is created there; PhoneStateListener delivers its
    // callbacks on the looper of the thread that built it.
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    private CellInfoCollector(Context context) {
        this.context = context.getApplicationContext();
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static CellInfoCollector getInstance(Context context) {
        if (instance == null) {
            synchronized (CellInfoCollector.class) {
                if (instance == null) {
                    instance = new CellInfoCollector(context);
                }
            }
        }
        return instance;
    }

    // Yields an empty array when no serving cell has been recorded, and sortToJson later turns
    // that into an empty string.
    private JSONArray buildLastCellArray() {
        JSONArray jsonArray = new JSONArray();
        if (lastCell != null) {
            jsonArray.put(lastCell.toJson());
        }

        return jsonArray;
    }

    @SuppressLint("MissingPermission")
    private void reportCells() {
        JSONArray jsonArray;
        // The full list is used only on Android O and later and only when it holds at least one
        // entry; otherwise the report is the single legacy serving cell, or nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && cellInfoList != null && !cellInfoList.isEmpty()) {
            jsonArray = new JSONArray();
            try {
                Iterator<CellInfo> it = cellInfoList.iterator();
                int i = 0;
                while (it.hasNext()) {
                    CellInfo cellInfo = it.next();
                    // At most 10 records are emitted. The counter rises only when a record is
                    // actually built, so cells skipped for missing ids do not use up the limit.
                    if (i >= 10) {
                        break;
                    }

                    CellRecord cellRecord = null;
                    if (cellInfo instanceof CellInfoGsm) {
                        CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;
                        CellIdentityGsm cellIdentity = cellInfoGsm.getCellIdentity();
                        int lac = cellIdentity.getLac();
                        int cid = cellIdentity.getCid();
                        // A cell with either id unavailable yields no record and is skipped.
                        if (!isInvalidCell(lac) && !isInvalidCell(cid)) {
                            cellRecord = new CellRecord();
                            cellRecord.type = "gsm";
                            cellRecord.mcc = String.valueOf(cellIdentity.getMcc());
                            cellRecord.mnc = String.valueOf(cellIdentity.getMnc());
                            cellRecord.lac = String.valueOf(lac);
                            cellRecord.cid = String.valueOf(cid);
                            CellSignalStrengthGsm cellSignalStrength = cellInfoGsm.getCellSignalStrength();
                            if (cellSignalStrength != null) {
                                cellRecord.signalStrength = String.valueOf(cellSignalStrength.getAsuLevel());
                            }
                        }
                    } else if (cellInfo instanceof CellInfoLte) {
                        CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
                        CellIdentityLte cellIdentity = cellInfoLte.getCellIdentity();
                        int tac = cellIdentity.getTac();
                        int ci = cellIdentity.getCi();
                        if (!isInvalidCell(tac) && !isInvalidCell(ci)) {
                            cellRecord = new CellRecord();
                            cellRecord.type = "lte";
                            cellRecord.mcc = String.valueOf(cellIdentity.getMcc());
                            cellRecord.mnc = String.valueOf(cellIdentity.getMnc());
                            // The LTE tracking area and cell identity fill the same lac and cid
                            // slots as GSM, so every record has the same shape.
                            cellRecord.lac = String.valueOf(tac);
                            cellRecord.cid = String.valueOf(ci);
                            CellSignalStrengthLte cellSignalStrength = cellInfoLte.getCellSignalStrength();
                            if (cellSignalStrength != null) {
                                cellRecord.signalStrength = String.valueOf(cellSignalStrength.getAsuLevel());
                            }
                        }
                    } else if (cellInfo instanceof CellInfoCdma) {
                        CellInfoCdma cellInfoCdma = (CellInfoCdma) cellInfo;
                        CellIdentityCdma cellIdentity = cellInfoCdma.getCellIdentity();
                        int networkId = cellIdentity.getNetworkId();
                        int basestationId = cellIdentity.getBasestationId();
                        if (!isInvalidCell(networkId) && !isInvalidCell(basestationId)) {
                            cellRecord = new CellRecord();
                            cellRecord.type = "cdma";
                            if (telephonyManager != null) {
                                String networkOperator = telephonyManager.getNetworkOperator();
                                // CDMA identities carry no country code, so it is taken from the
                                // first three characters of the registered operator; mcc stays
                                // unset if that string is shorter. The system id is stored as mnc.
                                if (networkOperator != null && networkOperator.length() >= 3) {
                                    cellRecord.mcc = networkOperator.substring(0, 3);
                                }
                            }
                            cellRecord.mnc = String.valueOf(cellIdentity.getSystemId());
                            cellRecord.lac = String.valueOf(networkId);
                            cellRecord.cid = String.valueOf(basestationId);
                            CellSignalStrengthCdma cellSignalStrength = cellInfoCdma.getCellSignalStrength();
                            if (cellSignalStrength != null) {
                                cellRecord.signalStrength = String.valueOf(cellSignalStrength.getAsuLevel());
                            }
                        }
                    }

                    if (cellRecord != null) {
                        jsonArray.put(cellRecord.toJson());
                        i++;
                    }
                }
            } catch (Exception e2) {
                // An exception ends the loop but keeps the records already added, so a partial
                // list is still stored.
                e2.printStackTrace();
            }
        } else {
            jsonArray = buildLastCellArray();
        }

        // Written even when empty: sortToJson then returns an empty string, which replaces any
        // earlier list.
        SpStore.INSTANCE.put("basestation_list_info", sortToJson(jsonArray));
    }

    private CellRecord buildCdmaCell(CdmaCellLocation cdmaCellLocation, String operator) {
        int networkId = cdmaCellLocation.getNetworkId();
        int baseStationId = cdmaCellLocation.getBaseStationId();
        // -1 marks an unknown network or base station id, and in that case no record is made.
        if (networkId == -1 || baseStationId == -1) {
            return null;
        }

        CellRecord cellRecord = new CellRecord();
        cellRecord.type = "cdma";
        cellRecord.lac = String.valueOf(networkId);
        cellRecord.cid = String.valueOf(baseStationId);
        if (operator != null && operator.length() >= 3) {
            cellRecord.mcc = operator.substring(0, 3);
        }

        cellRecord.mnc = String.valueOf(cdmaCellLocation.getSystemId());
        return cellRecord;
    }

    private CellRecord buildGsmCell(GsmCellLocation gsmCellLocation, String networkOperator) {
        int lac = gsmCellLocation.getLac();
        int cid = gsmCellLocation.getCid();
        // -1 marks an unknown area code or cell id; no record is built, and the caller then stores
        // null in lastCell.
        if (lac == -1 || cid == -1) {
            return null;
        }
        CellRecord cellRecord = new CellRecord();
        cellRecord.type = "gsm";
        cellRecord.lac = String.valueOf(lac);
        cellRecord.cid = String.valueOf(cid);
        // The first three operator characters give mcc and the rest gives mnc: "12345" gives
        // mcc "123" and mnc "45". A string shorter than five leaves both unset.
        if (networkOperator != null) {
            if (networkOperator.length() >= 5) {
                cellRecord.mcc = networkOperator.substring(0, 3);
                cellRecord.mnc = networkOperator.substring(3);
            }

        }
        return cellRecord;
    }

    private String sortToJson(JSONArray jsonArray) {
        try {
            if (jsonArray != null) {
                int length = jsonArray.length();
                if (length > 0) {
                    List arrayList = new ArrayList();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        arrayList.add(jsonArray.optJSONObject(i));
                    }
                    // strongest signal ("ss") first
                    Collections.sort(arrayList, new Comparator<JSONObject>() {
                        @Override
                        public int compare(JSONObject first, JSONObject second) {
                            int firstSignal = 0;
                            int secondSignal;
                            try {
                                // A record without "ss" reads as 0 through optInt, so it sorts
                                // after every positive strength.
                                firstSignal = first.optInt("ss");
                                secondSignal = second.optInt("ss");
                            } catch (Exception e) {
                                e.printStackTrace();
                                secondSignal = 0;
                            }
                            // Returns 1 when the first is weaker, which places larger values
                            // earlier: strengths 20, 31 and 5 come out as 31, 20, 5. Equal values
                            // keep their order because the sort is stable.
                            if (firstSignal < secondSignal) {
                                return 1;
                            }
                            return firstSignal == secondSignal ? 0 : -1;
                        }
                    });
                    JSONArray sortedArray = new JSONArray();
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        sortedArray.put((JSONObject) it.next());
                    }
                    jsonArray = sortedArray;
                }
            }

            // A null or empty array, or any failure while sorting, gives an empty string rather
            // than "[]".
            return (jsonArray != null && jsonArray.length() > 0) ? jsonArray.toString() : "";
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }

    public void clearCache() {
        // Used when permission is missing, so a list stored earlier is not handed out after access
        // is revoked.
        SpStore.INSTANCE.put("basestation_list_info", "");
    }

    @SuppressLint({"InlinedApi"})
    public void updateCellLocation() {
        try {
            Context context = this.context;
            if (context != null && telephonyManager != null) {
                // Anything other than a granted coarse-location permission clears the stored list
                // and stops here, without reading cells or installing a listener.
                if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                    clearCache();
                    return;
                }

                try {
                    // The legacy serving-cell read has its own try, so a failure here still lets
                    // the listener be installed below. A null location skips the report entirely
                    // and keeps the previously stored list.
                    CellLocation cellLocation = telephonyManager.getCellLocation();
                    if (cellLocation != null) {
                        String networkOperator = telephonyManager.getNetworkOperator();
                        // A location of any other class leaves lastCell as it was.
                        if (cellLocation instanceof GsmCellLocation) {
                            lastCell = buildGsmCell((GsmCellLocation) cellLocation, networkOperator);
                        } else if (cellLocation instanceof CdmaCellLocation) {
                            lastCell = buildCdmaCell((CdmaCellLocation) cellLocation, networkOperator);
                        }

                        reportCells();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Posted to the main handler so the listener is constructed on a thread with a
                    // looper; its callbacks then arrive on the main thread.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Any listener from an earlier call is detached first, so repeated
                                // calls leave only one listener registered.
                                if (phoneStateListener != null) {
                                    telephonyManager.listen(phoneStateListener, 0);
                                }

                                phoneStateListener = new PhoneStateListener() {
                                    private void updateCells(List<CellInfo> list) {
                                        // A null list from the platform leaves the current cells
                                        // and the stored report unchanged.
                                        if (list == null) {
                                            return;
                                        }

                                        // The list is replaced whole, so a concurrent report
                                        // sees either the previous cells or the new ones.
                                        cellInfoList = new CopyOnWriteArrayList<>(list);
                                        reportCells();
                                    }

                                    @Override
                                    public void onCellInfoChanged(List<CellInfo> list) {
                                        super.onCellInfoChanged(list);
                                        updateCells(list);
                                    }

                                    @Override
                                    public void onCellLocationChanged(android.telephony.CellLocation cellLocation) {
                                        super.onCellLocationChanged(cellLocation);
                                        try {
                                            // Permission is checked again on each callback because
                                            // it can be revoked after the listener was installed;
                                            // without it the callback does nothing.
                                            if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") ==
                                                    PackageManager.PERMISSION_GRANTED) {
                                                List<CellInfo> allCellInfo = telephonyManager.getAllCellInfo();
                                                updateCells(allCellInfo);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                };
                                // Only location changes are subscribed; each one triggers a fresh
                                // getAllCellInfo and a new report.
                                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CELL_LOCATION);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getCachedCells() {
        // Returns the last report written by reportCells, or an empty string if none was stored or
        // the cache was cleared.
        return SpStore.INSTANCE.getString("basestation_list_info", "");
    }

    private boolean isInvalidCell(int i) {
        // Integer.MAX_VALUE is the platform's marker for an unavailable identity value.
        return i == Integer.MAX_VALUE;
    }
}
