/*
 * Replaceable singleton behind the static create call, which builds an HttpRequestTask.
 * setInstance swaps in another factory, and resetInstance restores a default one.
 */
package com.alvotia.core;

public class ProcessorFactory {
    private static ProcessorFactory instance = new ProcessorFactory();

    public BaseRequest createProcessor(SdkConfig config, Config config2, ThrowingTask2 task2) {
        return new HttpRequestTask(config, config2, task2);
    }

    public static BaseRequest create(SdkConfig config, Config config2, ThrowingTask2 task2) {
        return instance.createProcessor(config, config2, task2);
    }

    public static void setInstance(ProcessorFactory processorFactory) {
        instance = processorFactory;
    }

    public static void resetInstance() {
        instance = new ProcessorFactory();
    }
}
