/*
 * Reports SIM presence and a carrier category from values read lazily from the telephony service
 * on a single shared instance. getSimFlag loads the SIM operator and state when the state is still
 * unknown, and refresh reloads them. getOperatorType only reads the operator stored by one of
 * those calls.
 */
package app.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class TelephonyInfo {

    public String simOperator;
    public int simState = TelephonyManager.SIM_STATE_UNKNOWN;
    public TelephonyManager telephonyManager;
    private static volatile TelephonyInfo instance;
    private Context context;
    public static final String NO_SIM_FLAG = "0";
    public static final String SIM_PRESENT_FLAG = "1";

    public static final int OPERATOR_NONE = 0;

    public static final int OPERATOR_CMCC = 1;

    public static final int OPERATOR_CT = 2;

    public static final int OPERATOR_CU = 3;

    public static final int OPERATOR_OTHER = 99;

    private TelephonyInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public static TelephonyInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (TelephonyInfo.class) {
                if (instance == null) {
                    instance = new TelephonyInfo(context);
                }
            }
        }
        return instance;
    }

    private void loadSimInfo() {
        try {
            Context context = this.context;
            if (context == null) {
                return;
            }

            if (telephonyManager == null) {
                // The service is looked up once and reused across later loads.
                telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            }

            if (telephonyManager == null) {
                return;
            }

            // If either call throws, the exception is logged and each field keeps whatever was
            // already assigned.
            simOperator = telephonyManager.getSimOperator();
            simState = telephonyManager.getSimState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getOperatorType() {
        String str = simOperator;
        // Before any load the operator is null and the result is OPERATOR_NONE; codes outside the
        // three listed groups give OPERATOR_OTHER.
        if (TextUtils.isEmpty(str)) {
            return OPERATOR_NONE;
        }
        if (str.equals("46000") || str.equals("46002") || str.equals("46004") || str.equals("46007")) {
            return OPERATOR_CMCC;
        }
        if (str.equals("46001") || str.equals("46006") || str.equals("46009")) {
            return OPERATOR_CU;
        }
        return (str.equals("46003") || str.equals("46005") || str.equals("46011")) ? OPERATOR_CT : OPERATOR_OTHER;
    }

    public String getSimFlag() {
        // Loads only while the state is still unknown, so once a known state is read, later calls
        // reuse it until refresh.
        if (simState == TelephonyManager.SIM_STATE_UNKNOWN) {
            loadSimInfo();
        }
        String ret = "";
        try {
            // Unknown and absent both map to "0"; every other state gives "1".
            ret = (simState == TelephonyManager.SIM_STATE_UNKNOWN ||
                    simState == TelephonyManager.SIM_STATE_ABSENT) ? NO_SIM_FLAG : SIM_PRESENT_FLAG;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public void refresh() {
        loadSimInfo();
    }

    public void release() {

    }
}
