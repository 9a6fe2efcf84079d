package com.alvotia.core;

public class NoOpCallback implements Event {
}
