package com.alvotia.core;

import java.util.HashSet;
import java.util.Set;

public class MotionDetector implements MotionFilter {
   private static final float speedThreshold = 0.6F;
   private static final float triggerThreshold = 0.15F;
   private static final float alertThreshold = 200.0F;
   private static final double smoothingConstant = 0.75;
   private static final double strengthConstant = 0.1;
   private static final double maxAltConstant = 0.01;
   private static final boolean debugFlag = false;
   private static final boolean maskFlag = true;
   private static final double arrevalFactor = 0.9;
   private static final double exitFactor = 0.3;
   private static final double sensitivityFactor = 0.75;
   private static final double constfilteredWeight = 1.0;
   private static final double maxAltFactor = 0.75;
   private static final boolean disableFlag = true;
   private static final int transportCount = 1;
   private static final boolean muteFlag = true;
   private static final int stationaryCount = 75;
   public Set<DeviceIdentityResolver> filters;
   public RiskScorer estimator;

   public MotionDetector(SettingsReader settings) {
      this.estimator = new RiskScorer(settings.getDouble(SettingKeys.riskScorerWeight, 1.0));
      this.filters = new HashSet();
      this.addDetectors(this.filters, settings);
   }

   @Override
   public TimeWindow update(TimeWindow dx, DeviceIdentity dxy) {
      MotionActivity end = dx.getEnd();
      MotionActivity classified = this.classifyMotion(end, dxy);
      return (new TimeWindow.TimeWindowBuilder()).withStart(end).withEnd(classified).build();
   }

   @Override
   public boolean isSameLocation(DeviceIdentity dxy, DeviceIdentity dxy2) {
      return this.collectScores(new HashSet(), dxy, dxy2).getValue() > 0.0;
   }

   private MotionActivity classifyMotion(MotionActivity activity, DeviceIdentity dxy) {
      if (dxy == null) {
         return activity;
      } else if (!activity.hasDetection()) {
         return activity.toBuilder().setType("unknown").setDetection(dxy).build();
      } else {
         DeviceIdentity lastDxy = activity.getDetection();
         Set<ScoreSample> details = new HashSet<>();
         Numbers score = this.collectScores(details, lastDxy, dxy);
         double speed = this.estimator.magnitude(score);
         String type = "unknown";
         if (score.getValue() != 0.0) {
            if (score.getValue() < 0.0) {
               type = "transit";
            } else {
               type = "stationary";
            }
         }

         SpeedEstimate extras = this.estimator.buildReport(dxy, type, speed, details);
         return (new MotionActivity.MotionActivityBuilder()).setType(type).setDetection(dxy).setSpeed(speed).setExtras(extras).build();
      }
   }

   private Numbers collectScores(Set<ScoreSample> reports, DeviceIdentity dxy, DeviceIdentity dxy2) {
      for (DeviceIdentityResolver f : this.filters) {
         ScoreSample report = f.resolve(dxy, dxy2);
         reports.add(report);
      }

      return this.estimator.score(reports);
   }

   private void addDetectors(Set<DeviceIdentityResolver> filters, SettingsReader settings) {
      if (settings.getBoolean(SettingKeys.pairSimilarityEnabled, true)) {
         filters.add((new AccuracyFilter.SimilarityBuilder()).setMatchBoost(settings.getInt(SettingKeys.pairSimilarityMatchBoost, 1)).setPivot(settings.getFloat(SettingKeys.pairSimilarityPivot, 0.15F)).setWeighted(settings.getBoolean(SettingKeys.pairSimilarityWeighted, false)).setUpperBound(settings.getDouble(SettingKeys.pairSimilarityUpperBound, 0.75)).setLowerBound(settings.getDouble(SettingKeys.pairSimilarityLowerBound, 0.01)).setPenaltyCap(settings.getDouble(SettingKeys.pairSimilarityPenaltyCap, 0.75)).build());
      }

      if (settings.getBoolean(SettingKeys.distanceScorerEnabled, true)) {
         filters.add(new SpeedFilter(settings.getFloat(SettingKeys.distanceScorerThreshold, 200.0F), settings.getDouble(SettingKeys.distanceScorerWeight, 0.75)));
      }

      if (settings.getBoolean(SettingKeys.similarityScorerEnabled, true)) {
         filters.add((new SimilarityScorer.Builder()).setThreshold(settings.getFloat(SettingKeys.similarityScorerThreshold, 0.6F)).setLowerBound(settings.getDouble(SettingKeys.similarityScorerLowerBound, 0.3)).setSlope(settings.getDouble(SettingKeys.similarityScorerSlope, 0.9)).setUpperBound(settings.getDouble(SettingKeys.similarityScorerUpperBound, 0.1)).build());
      }

      filters.add(new StationaryFilter(settings.getInt(SettingKeys.stationaryFilterWindow, 75)));
   }
}
