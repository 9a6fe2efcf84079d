package com.alvotia.core;

import java.util.List;

public interface RecordProvider {

    List<TimedRecord3> fetchRecords(int quantityLimit);
}
