package com.alvotia.core;

public class PowerEvent implements Event {}
