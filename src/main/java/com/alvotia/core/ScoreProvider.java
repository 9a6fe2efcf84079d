/*
 * One-method contract for any object that reports a float score through getScore().
 */
package com.alvotia.core;

public interface ScoreProvider {
    float getScore();
}
