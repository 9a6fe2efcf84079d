/*
 * Checks whether a local TCP port can be bound by opening a ServerSocket on it and closing it at
 * once.
 */
package com.alvotia.core;

import java.io.IOException;
import java.net.BindException;
import java.net.ServerSocket;

public class PortAvailabilityChecker implements ReadPredicate {
    @Override
    public boolean accept(int port) throws IOException {
        // A class-wide lock keeps two checks in this process from binding at once. A BindException
        // means the port is taken (false), while any other IOException propagates to the caller.
        synchronized (PortAvailabilityChecker.class) {
            try {
                ServerSocket socket = new ServerSocket(port);
                socket.close();
                return true;
            } catch(BindException e) {
                return false;
            }
        }
    }
}
