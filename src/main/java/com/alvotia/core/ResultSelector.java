package com.alvotia.core;

import java.util.Map;

public class ResultSelector {

    public ScanConfig selectResult(IndexedRuleSet ruleContainer) {
        for (Map.Entry<Integer, ScanConfig> entry : ruleContainer.getRulesByIndex().entrySet()) {
            ScanConfig request = entry.getValue();
            if (request != null) {
                return request;
            }
        }
        return ruleContainer.getRoot();
    }
}
