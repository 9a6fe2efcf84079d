package com.alvotia.core;

public class PowerEvent implements Marker4 {}
