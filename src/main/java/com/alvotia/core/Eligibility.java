package com.alvotia.core;

public interface Eligibility {
    boolean isEligible();
}
