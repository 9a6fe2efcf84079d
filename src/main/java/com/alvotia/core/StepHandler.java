package com.alvotia.core;

public interface StepHandler {

    void onBegin(DataCollectionConfig request);

    StepResult createResult(DataCollectionConfig request);

    void onEnd(DataCollectionConfig request);
}
