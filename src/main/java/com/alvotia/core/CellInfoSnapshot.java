/*
 * Captures a cell's id, area code, country and network codes and signal strength from a GSM, LTE
 * or WCDMA CellInfo, and tags it with a TYPE_ constant. The typed constructors copy from the
 * platform identity and signal objects, while the no-argument constructor and the setters build a
 * snapshot by hand. isValid screens out unset or out-of-range readings, and equals and hashCode
 * cover all six fields, so equal readings collapse in hash-based collections.
 */
package com.alvotia.core;

import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;

import androidx.annotation.CallSuper;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CellInfoSnapshot {

    private int cellId;
    private int areaCode;
    private int mcc;
    private int mnc;
    private int signalDbm;

    /**
     * Holds TYPE_GSM, TYPE_LTE or TYPE_WCDMA, and stays 0 for a snapshot from the no-argument
     * constructor until setType is called.
     */
    @CellInfoSnapshot.CellType private int type;

    public CellInfoSnapshot() {

    }

    public int getCellId() {
        return cellId;
    }

    public int getAreaCode() {
        return areaCode;
    }

    public int getMcc() {
        return mcc;
    }

    public int getMnc() {
        return mnc;
    }

    public int getSignalDbm() {
        return signalDbm;
    }

    public int getType() {
        return type;
    }

    /**
     * The type is set before the SDK check, so if the check fails the snapshot keeps its type
     * while every other field stays 0, which isValid rejects.
     */
    @RequiresApi(api = android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
    public CellInfoSnapshot(CellInfoGsm cellInfo) {
        this.type = TYPE_GSM;
        if (ValidationUtils.isSdkAtLeast17()) {
            CellIdentityGsm identity = cellInfo.getCellIdentity();
            CellSignalStrengthGsm signalStrength = cellInfo.getCellSignalStrength();
            cellId = identity.getCid();
            areaCode = identity.getLac();
            signalDbm = signalStrength.getDbm();
            mcc = identity.getMcc();
            mnc = identity.getMnc();
        }
    }

    @RequiresApi(api = android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
    public CellInfoSnapshot(CellInfoLte cellInfo) {
        this.type = TYPE_LTE;
        if (ValidationUtils.isSdkAtLeast17()) {
            CellIdentityLte identity = cellInfo.getCellIdentity();
            CellSignalStrengthLte signalStrength = cellInfo.getCellSignalStrength();
            // LTE reports ci and tac where GSM and WCDMA report cid and lac, and all of them fill
            // the same two fields.
            cellId = identity.getCi();
            areaCode = identity.getTac();
            signalDbm = signalStrength.getDbm();
            mcc = identity.getMcc();
            mnc = identity.getMnc();
        }
    }

    @RequiresApi(api = android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
    public CellInfoSnapshot(CellInfoWcdma cellInfo) {
        this.type = TYPE_WCDMA;
        if (ValidationUtils.isSdkAtLeast18()) {
            CellIdentityWcdma identity = cellInfo.getCellIdentity();
            CellSignalStrengthWcdma signalStrength = cellInfo.getCellSignalStrength();
            cellId = identity.getCid();
            areaCode = identity.getLac();
            signalDbm = signalStrength.getDbm();
            mcc = identity.getMcc();
            mnc = identity.getMnc();
        }
    }

    /**
     * Rejects 0 and Integer.MAX_VALUE, the platform's marker for an unavailable value, for cell id
     * and area code. It requires mcc and mnc in 1 to 999 and signal in -150 to -1 dBm. For
     * example, cellId 12345, areaCode 678, mcc 310, mnc 260 and signalDbm -95 pass, but signalDbm
     * 0 or mnc 0 fails.
     */
    public boolean isValid() {
        return !(cellId == Integer.MAX_VALUE
                || cellId == 0
                || areaCode == Integer.MAX_VALUE
                || areaCode == 0
                || mcc <= 0
                || mcc > 999
                || mnc <= 0
                || mnc > 999
                || signalDbm < -150
                || signalDbm >= 0);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        // Comparing classes rather than using instanceof keeps a subclass instance from equalling
        // a base instance, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        CellInfoSnapshot that = (CellInfoSnapshot) o;

        if (type != that.type) return false;
        if (cellId != that.cellId) return false;
        if (areaCode != that.areaCode) return false;
        if (signalDbm != that.signalDbm) return false;
        if (mcc != that.mcc) return false;
        return mnc == that.mnc;
    }

    @Override
    public int hashCode() {
        // Folds the same six fields as equals with a multiplier of 31, so equal snapshots hash
        // alike; overflow simply wraps.
        int result = type;
        result = 31 * result + cellId;
        result = 31 * result + areaCode;
        result = 31 * result + signalDbm;
        result = 31 * result + mcc;
        result = 31 * result + mnc;
        return result;
    }

    @CallSuper
    @NonNull
    @Override
    public String toString() {
        // Object's toString prints the class name plus hashCode in hex, and since hashCode is
        // overridden here, that hex is the field-based hash.
        return super.toString();
    }

    public static final int TYPE_GSM = 1;
    public static final int TYPE_LTE = 2;
    public static final int TYPE_WCDMA = 3;
    @IntDef({TYPE_GSM, TYPE_LTE, TYPE_WCDMA})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CellType {}

    public void setCellId(int cellId) {
        this.cellId = cellId;
    }

    public void setAreaCode(int areaCode) {
        this.areaCode = areaCode;
    }

    public void setMcc(int mcc) {
        this.mcc = mcc;
    }

    public void setMnc(int mnc) {
        this.mnc = mnc;
    }

    public void setSignalDbm(int signalDbm) {
        this.signalDbm = signalDbm;
    }

    public void setType(@CellType int type) {
        this.type = type;
    }
}
