package com.alvotia.core;

import java.util.Map;
import java.util.TreeMap;

public class IndexedRuleSet {
    private ScanConfig root;
    private final Map<Integer, ScanConfig> rulesByIndex;

    public IndexedRuleSet(ScanConfig root) {
        this.root = root;
        this.rulesByIndex = new TreeMap<>(new DescendingIntegerComparator());

    }

    public Map<Integer, ScanConfig> getRulesByIndex() {
        return this.rulesByIndex;
    }

    public ScanConfig getRoot() {
        return this.root;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            IndexedRuleSet that = (IndexedRuleSet)o;
            if (!this.root.equals(that.root)) {
                return false;
            } else {
                return this.rulesByIndex != null ? this.rulesByIndex.equals(that.rulesByIndex) : that.rulesByIndex == null;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = this.root.hashCode();
        result = 31 * result + (this.rulesByIndex != null ? this.rulesByIndex.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public void putRule(int index, ScanConfig rule) {
        this.rulesByIndex.put(index, rule);
    }

    public void setRoot(ScanConfig root) {
        this.root = root;
        this.rulesByIndex.clear();
    }
}
