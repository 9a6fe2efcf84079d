package com.alvotia.core;

final class ProfileSnapshotMarker {

    private ProfileSnapshotMarker() {
    }
}
