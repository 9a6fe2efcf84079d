package com.alvotia.core;

import java.io.IOException;

public interface ReadPredicate {
    boolean accept(int value) throws IOException;
}
