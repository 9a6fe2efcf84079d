package com.alvotia.core;

import java.util.Set;

public class RiskScorer {

    private final double weight;

    public RiskScorer(double weight) {
        this.weight = weight;
    }

    private double sumUnflagged(Set<ScoreSample> reportsSet) {
        double sum = 0d;
        for (ScoreSample report: reportsSet) {
            if (!report.isEnabled()) {
                sum += report.getProfile().getWeight();
            }
        }
        return sum;
    }

    public SpeedEstimate buildReport(DeviceIdentity identity, String sessionId, double score, Set<ScoreSample> signalReports) {
        Sample appInfo = identity.getAppInfo();
        SpeedEstimate.Builder BuilderSnapshot2 = new SpeedEstimate.Builder()
                .setLabel(sessionId)
                .setCount(appInfo != null ? appInfo.getLevel() : 0)
                .setScore(score);
        addEvents(BuilderSnapshot2, signalReports);
        return BuilderSnapshot2.build();
    }

    public Numbers score(Set<ScoreSample> report) {
        double sumUnflagged = sumUnflagged(report);
        double sumFlagged = sumFlagged(report);

        return Numbers.number(sumUnflagged + (weight * sumFlagged));
    }

    public double magnitude(Numbers score) {
        return (Math.abs(score.getValue()));
    }

    private double sumFlagged(Set<ScoreSample> report) {
        double sum = 0d;
        for (ScoreSample signal: report) {
            if(signal.isEnabled()) {
                sum += signal.getProfile().getWeight();
            }
        }
        return sum;
    }

    private void addEvents(SpeedEstimate.Builder BuilderSnapshot2, Set<ScoreSample> events) {
        for(ScoreSample signalReport :  events){
            switch(signalReport.getVersion()) {
                case 0:
                    BuilderSnapshot2.setRange(
                            new ScoreResult.ScoreResultBuilder()
                                    .setValue(signalReport.getProfile().getWeight())
                                    .setEnabled(signalReport.getTrusted())
                                    .setThreshold(signalReport.getAccuracy())
                                    .build());
                break;
                case 1:
                    BuilderSnapshot2.setOrigin(
                            new ScoreSnapshot.ScoreBuilder()
                                    .setWeight(signalReport.getProfile().getWeight())
                                    .setMinScore(signalReport.getSpeed())
                                    .setMaxScore(signalReport.getBearing())
                                    .build());
                    break;
                case 2:
                    BuilderSnapshot2.setMeta(
                            new Measurement3.MeasurementBuilder()
                                    .setRatio(signalReport.getProfile().getWeight())
                                    .setCount(signalReport.getCount())
                                    .setScore(signalReport.getAccuracy())
                                    .build()
                    );
                    break;
                case 3:
                    BuilderSnapshot2.setDetails(
                            new DeviceSignal2.DeviceSignalBuilder()
                                    .setRatio(signalReport.getProfile().getWeight())
                                    .setName(signalReport.getSessionId())
                                    .setVersion(signalReport.getRetries())
                                    .build()
                    );
                    break;
            }
        }
    }
}
