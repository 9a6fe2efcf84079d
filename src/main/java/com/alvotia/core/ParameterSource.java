/*
 * Supplies thirteen values, one per numbered key. Twelve of them are Serializable, and the seventh
 * is a list of TimedRecord3.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.List;

public interface ParameterSource {

    Serializable valueForKey1();

    Serializable valueForKey2();

    Serializable valueForKey3();

    Serializable valueForKey4();

    Serializable valueForKey5();

    Serializable valueForKey6();

    List<TimedRecord3> valueForKey7();

    Serializable valueForKey8();

    Serializable valueForKey9();

    Serializable valueForKey10();

    Serializable valueForKey11();

    Serializable valueForKey12();

    Serializable valueForKey13();
}
