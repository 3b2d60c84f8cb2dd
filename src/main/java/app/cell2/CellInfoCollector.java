/*
 * Gathers nearby cell tower identities from TelephonyManager and returns them as a JSON array of
 * CellRecord objects. refreshCellInfo takes a one-off snapshot from the legacy getCellLocation
 * into the static lastCell. On API 26 and above it also registers, once, a PhoneStateListener on
 * the main looper, and that listener's callbacks replace cellInfos. getCellJson reads cellInfos
 * and falls back to lastCell when the platform is older or no cells have been reported yet.
 * telephonyManager is static and set in the constructor, so getTelephonyManager returns null until
 * getInstance has run once.
 */
package app.cell2;

import android.annotation.SuppressLint;
import android.content.Context;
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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

public class CellInfoCollector {
    /**
     * Volatile because the listener assigns a whole new list on the main thread while getCellJson
     * may be iterating. The for-each loop keeps the list it started with.
     */
    private volatile CopyOnWriteArrayList<CellInfo> cellInfos;
    private Context context;
    private Handler handler;
    /**
     * Set before the registration is posted, so later refreshCellInfo calls skip it. It is never
     * reset, so at most one listener is registered per instance.
     */
    private boolean listenerRegistered = false;
    /**
     * Static and overwritten by every legacy snapshot. A snapshot whose ids are unknown stores
     * null here, so a later failed read hides an earlier good one.
     */
    private static CellRecord lastCell = null;
    private static volatile CellInfoCollector instance = null;
    private static TelephonyManager telephonyManager = null;

    private CellInfoCollector(Context context) {
        this.cellInfos = new CopyOnWriteArrayList<CellInfo>();
        this.handler = new Handler(Looper.getMainLooper());
        // Keeps the application context so the process-wide singleton does not hold on to whatever
        // context the caller passed.
        this.context = context.getApplicationContext();
        telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Double-checked locking on the volatile instance. Only the context from the first call is
     * used, and later arguments are ignored.
     */
    public static CellInfoCollector getInstance(Context context) {
        if (CellInfoCollector.instance == null) {
            synchronized (CellInfoCollector.class) {
                if (CellInfoCollector.instance == null) {
                    CellInfoCollector.instance = new CellInfoCollector(context);
                }
            }
        }
        return CellInfoCollector.instance;
    }

    /**
     * Maps the CDMA network id to lac, the base station id to cid and the system id to mnc. mcc is
     * the first three characters of the operator string (for example "12345" gives "123"), or null
     * when that string is shorter or null. Returns null if either id is -1.
     */
    private CellRecord buildCdmaRecord(CdmaCellLocation cdmaCellLocation, String networkOperator) {
        int networkId = cdmaCellLocation.getNetworkId();
        int baseStationId = cdmaCellLocation.getBaseStationId();
        if (networkId != -1 && baseStationId != -1) {
            CellRecord cellRecord = new CellRecord();
            cellRecord.type = CellRecord.TYPE_CDMA;
            cellRecord.lac = String.valueOf(networkId);
            cellRecord.cid = String.valueOf(baseStationId);
            if (networkOperator != null && networkOperator.length() >= 3) {
                cellRecord.mcc = networkOperator.substring(0, 3);
            }
            cellRecord.mnc = String.valueOf(cdmaCellLocation.getSystemId());
            return cellRecord;
        }
        return null;
    }

    /**
     * mcc and mnc come from the operator string: "310260" gives mcc "310" and mnc "260", since all
     * characters after the mcc are used. Shorter or null strings leave both null.
     */
    private CellRecord buildGsmRecord(GsmCellLocation gsmCellLocation, String networkOperator) {
        int lac = gsmCellLocation.getLac();
        int cid = gsmCellLocation.getCid();
        // GsmCellLocation reports -1 for an unknown lac or cid, and either one being unknown
        // yields no record.
        if (lac != -1 && cid != -1) {
            CellRecord cellRecord = new CellRecord();
            cellRecord.type = CellRecord.TYPE_GSM;
            cellRecord.lac = String.valueOf(lac);
            cellRecord.cid = String.valueOf(cid);
            if (networkOperator != null && networkOperator.length() >= 5) {
                cellRecord.mcc = networkOperator.substring(0, 3);
                cellRecord.mnc = networkOperator.substring(3);
            }
            return cellRecord;
        }
        return null;
    }

    /**
     * Returns the list current at the time of the call. A holder of it won't see later
     * replacements, because the listener swaps in a new list rather than changing this one.
     */
    public static CopyOnWriteArrayList getCellInfos(CellInfoCollector cellInfoCollector) {
        return cellInfoCollector.cellInfos;
    }

    /**
     * Null until the first instance has been constructed.
     */
    public static TelephonyManager getTelephonyManager() {
        return CellInfoCollector.telephonyManager;
    }

    // Integer.MAX_VALUE marks an unavailable id
    private boolean isInvalidId(int n) {
        return n == Integer.MAX_VALUE;
    }

    /**
     * Yields an empty array or one with a single element.
     */
    private JSONArray buildLastCellJson() {
        JSONArray jsonArray = new JSONArray();
        if (CellInfoCollector.lastCell != null) {
            jsonArray.put(CellInfoCollector.lastCell.toJson());
        }
        return jsonArray;
    }

    /**
     * Exits quietly without a context, a TelephonyManager or coarse location permission. The
     * legacy snapshot has its own try, so a failure there still lets the listener be registered.
     */
    @SuppressLint("MissingPermission")
    public void refreshCellInfo() {
        try {
            if (this.context == null) {
                return;
            }
            if (CellInfoCollector.telephonyManager == null) {
                return;
            }
            // 0 is PackageManager.PERMISSION_GRANTED.
            if (ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                return;
            }
            try {
                CellLocation cellLocation = CellInfoCollector.telephonyManager.getCellLocation();
                if (cellLocation != null) {
                    String networkOperator = CellInfoCollector.telephonyManager.getNetworkOperator();
                    if (cellLocation instanceof GsmCellLocation) {
                        // A CellLocation of any other type leaves lastCell as it was. A null from
                        // a builder replaces it.
                        CellInfoCollector.lastCell = this.buildGsmRecord((GsmCellLocation) cellLocation, networkOperator);
                    } else if (cellLocation instanceof CdmaCellLocation) {
                        CellInfoCollector.lastCell = this.buildCdmaRecord((CdmaCellLocation)cellLocation, networkOperator);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listener is registered only on API 26 and above, the same versions on which
            // getCellJson reads cellInfos.
            if (!this.listenerRegistered && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.listenerRegistered = true;
                // Posted to the main-looper handler, so the PhoneStateListener is created on the
                // main thread and its callbacks are delivered there.
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        CellInfoCollector.getTelephonyManager().listen(new PhoneStateListener() {

                            private void updateCellInfos(List<CellInfo> cellInfo) {
                                // A null report keeps the previous cells rather than clearing
                                // them.
                                if (cellInfo == null) {
                                    return;
                                }
                                // The list is replaced whole, so a concurrent reader sees either
                                // the previous cells or the new ones.
                                CellInfoCollector.this.cellInfos = new CopyOnWriteArrayList<CellInfo>(cellInfo);
                            }

                            @Override
                            public void onCellInfoChanged(List<CellInfo> cellInfo) {
                                super.onCellInfoChanged(cellInfo);
                                this.updateCellInfos(cellInfo);
                            }

                            @Override
                            public void onCellLocationChanged(CellLocation cellLocation) {
                                super.onCellLocationChanged(cellLocation);
                                try {
                                    // Permission is checked again on each callback, since it can
                                    // be revoked after registration.
                                    if (ContextCompat.checkSelfPermission(CellInfoCollector.this.context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                                        return;
                                    }
                                    // A location change pulls the full current list from
                                    // getAllCellInfo instead of using the callback argument.
                                    this.updateCellInfos(CellInfoCollector.getTelephonyManager().getAllCellInfo());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 16);
                    }
                });
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Converts at most 10 cells. Cells with an id of Integer.MAX_VALUE, and CellInfo types other
     * than GSM, LTE and CDMA, are skipped without counting toward the limit.
     */
    public JSONArray getCellJson() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return this.buildLastCellJson();
        }
        if (this.cellInfos == null || this.cellInfos.isEmpty()) {
            return this.buildLastCellJson();
        }
        JSONArray jsonArray = new JSONArray();
        int n = 0;
        try {
            for (CellInfo cellInfo : this.cellInfos) {
                // n counts only appended records. For example, 14 cells of which 5 are skipped
                // yield all 9, while 14 valid cells yield the first 10.
                if (n >= 10) {
                    break;
                }
                CellRecord cellRecord = null;
                if (cellInfo instanceof CellInfoGsm) {
                    CellIdentityGsm cellIdentityGsm = ((CellInfoGsm)cellInfo).getCellIdentity();
                    int lac = cellIdentityGsm.getLac();
                    int cid = cellIdentityGsm.getCid();
                    // continue moves to the next cell without touching n.
                    if (this.isInvalidId(lac) || this.isInvalidId(cid)) continue;
                    cellRecord = new CellRecord();
                    cellRecord.type = CellRecord.TYPE_GSM;
                    cellRecord.mcc = String.valueOf(cellIdentityGsm.getMcc());
                    cellRecord.mnc = String.valueOf(cellIdentityGsm.getMnc());
                    cellRecord.lac = String.valueOf(lac);
                    cellRecord.cid = String.valueOf(cid);
                    CellSignalStrengthGsm cellSignalStrengthGsm = ((CellInfoGsm)cellInfo).getCellSignalStrength();
                    if (cellSignalStrengthGsm != null) {
                        // Signal strength is stored as the ASU level, not dBm.
                        cellRecord.signalStrength = String.valueOf(cellSignalStrengthGsm.getAsuLevel());
                    }
                }
                // These are plain ifs, not else-ifs. A CellInfo is only one of these subclasses,
                // so at most one branch builds a record.
                if (cellInfo instanceof CellInfoLte) {
                    CellIdentityLte cellIdentityLte = ((CellInfoLte)cellInfo).getCellIdentity();
                    int tac = cellIdentityLte.getTac();
                    int ci = cellIdentityLte.getCi();
                    if (this.isInvalidId(tac)) continue
;
                    if (this.isInvalidId(ci)) continue;
                    cellRecord = new CellRecord();
                    cellRecord.type = CellRecord.TYPE_LTE;
                    cellRecord.mcc = String.valueOf(cellIdentityLte.getMcc());
                    cellRecord.mnc = String.valueOf(cellIdentityLte.getMnc());
                    // The LTE tracking area code goes into lac and the cell identity into cid, so
                    // every type shares the same JSON keys.
                    cellRecord.lac = String.valueOf(tac);
                    cellRecord.cid = String.valueOf(ci);
                    CellSignalStrengthLte cellSignalStrengthLte = ((CellInfoLte)cellInfo).getCellSignalStrength();
                    if (cellSignalStrengthLte != null) {
                        cellRecord.signalStrength = String.valueOf(cellSignalStrengthLte.getAsuLevel());
                    }
                }
                if (cellInfo instanceof CellInfoCdma) {
                    CellIdentityCdma cellIdentityCdma = ((CellInfoCdma)cellInfo).getCellIdentity();
                    int networkId = cellIdentityCdma.getNetworkId();
                    int basestationId = cellIdentityCdma.getBasestationId();
                    if (this.isInvalidId(networkId)) continue;
                    if (this.isInvalidId(basestationId)) continue;
                    cellRecord = new CellRecord();
                    cellRecord.type = CellRecord.TYPE_CDMA;
                    // The CDMA identity carries no mcc, so it comes from the operator string, as
                    // in the legacy builder.
                    if (CellInfoCollector.telephonyManager != null) {
                        String networkOperator = CellInfoCollector.telephonyManager.getNetworkOperator();
                        if (networkOperator != null && networkOperator.length() >= 3) {
                            cellRecord.mcc = networkOperator.substring(0, 3);
                        }
                    }
                    cellRecord.mnc = String.valueOf(cellIdentityCdma.getSystemId());
                    cellRecord.lac = String.valueOf(networkId);
                    cellRecord.cid = String.valueOf(basestationId);
                    CellSignalStrengthCdma cellSignalStrengthCdma = ((CellInfoCdma)cellInfo).getCellSignalStrength();
                    if (cellSignalStrengthCdma != null) {
                        cellRecord.signalStrength = String.valueOf(cellSignalStrengthCdma.getAsuLevel());
                    }
                }
                // Null here means an unsupported CellInfo type.
                if (cellRecord == null) continue;
                jsonArray.put(cellRecord.toJson());
                ++n;
            }
        } catch (Exception e) {
            // On an exception, the records built before it are still returned.
            e.printStackTrace();
            return jsonArray;
        }
        return jsonArray;
    }
}
