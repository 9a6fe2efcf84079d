package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface ScanCallback2 {

    int RESULT_ONE = 1;
    int RESULT_TWO = 2;
    int RESULT_THREE = 3;

    List<SignalRecord> listCells();

    List<Item> listWifi();

    void removeCells(List<String> fingerprintsToRemove);

    void clearAll();

    List<SignalRecord> filterCells(List<String> uniquesToFilter);

    int addCell(SignalRecord cell);

    void removeWifi(List<String> macToRemove);

    @Retention(RetentionPolicy.SOURCE)
    @interface ScanResultType { }
}
