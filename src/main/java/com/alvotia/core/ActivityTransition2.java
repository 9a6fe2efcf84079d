/*
 * Holds an activity type and a transition type as strings, and converts them to and from an
 * IntPair of integer codes and to and from JSON through UiJson. The constants in ActivityType and
 * TransitionType are the accepted string values. toTransition maps the strings to codes through
 * parseActivityType and parseTransitionType. The IntPair constructor maps codes back to strings
 * through activityName and transitionName.
 */
package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

public class ActivityTransition2 implements JsonModel2 {

  public String activityType;

  public String transitionType;

  public ActivityTransition2() {
  }

  /**
   * Any string other than ENTER gives 1, including EXIT and unrecognised values; a null argument
   * throws NullPointerException, as a string switch does.
   */
  private int parseTransitionType(final String transitionType) {
    switch (transitionType) {
      case TransitionType.ENTER:
        return 0;
      default:
      case TransitionType.EXIT:
        return 1;
    }
  }

  /**
   * Both fields must be non-null, because the string switches throw on null.
   */
  public IntPair toTransition() {
    return new IntPair(
        parseActivityType(activityType), parseTransitionType(transitionType));
  }

  @Override
  public JSONObject toJson() throws AlvotiaException2 {
    return UiJson.toJson(this);
  }

  public ActivityTransition2(final JSONObject json) throws AlvotiaException2 {
    this();
    fromJson(json);
  }

  @Override
  public void fromJson(final JSONObject json) throws AlvotiaException2 {
    UiJson.fromJson(this, json);
  }

  // Detected activity type codes
  private int parseActivityType(final String activityType) {
    // The codes skip 5 and 6, and any unrecognised name falls through to UNKNOWN's 4; for example
    // "tilting" gives 4.
    switch (activityType) {
      case ActivityType.IN_VEHICLE:
        return 0;
      case ActivityType.ON_BICYCLE:
        return 1;
      case ActivityType.ON_FOOT:
        return 2;
      case ActivityType.STILL:
        return 3;
      case ActivityType.WALKING:
        return 7;
      case ActivityType.RUNNING:
        return 8;
      default:
      case ActivityType.UNKNOWN:
        return 4;
    }
  }

  /**
   * Does the reverse of toTransition for the known codes: (7, 0) becomes "walking" and
   * "transition_enter". Any other activity code becomes "unknown", and any transition code other
   * than 0 becomes EXIT, so a code such as 5 does not survive a round trip.
   */
  public ActivityTransition2(final IntPair activityTransition) {
    activityType = activityName(activityTransition.getFirst());
    transitionType = transitionName(activityTransition.getSecond());
  }

  private String transitionName(final int value) {
    switch (value) {
      case 0:
        return TransitionType.ENTER;
      default:
        return TransitionType.EXIT;
    }
  }

  private String activityName(final int value) {
    switch (value) {
      default:
      case 4:
        return ActivityType.UNKNOWN;
      case 0:
        return ActivityType.IN_VEHICLE;
      case 7:
        return ActivityType.WALKING;
      case 1:
        return ActivityType.ON_BICYCLE;
      case 3:
        return ActivityType.STILL;
      case 2:
        return ActivityType.ON_FOOT;
      case 8:
        return ActivityType.RUNNING;
    }
  }

  /**
   * Source retention drops the annotation after compilation, so only the constant string values
   * remain at runtime.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface ActivityType {

    String IN_VEHICLE = "in_vehicle";
    String WALKING = "walking";
    String RUNNING = "running";
    String ON_FOOT = "on_foot";
    String ON_BICYCLE = "on_bicycle";
    String STILL = "still";
    String UNKNOWN = "unknown";
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface TransitionType {

    String ENTER = "transition_enter";
    String EXIT = "transition_exit";
  }
}
