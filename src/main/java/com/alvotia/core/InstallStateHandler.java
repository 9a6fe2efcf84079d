/*
 * Reacts to the install state that an InstallStateTracker reports. On each invoke it reads the
 * current Outcome. If the type is backup, fresh_install or upgrade, it posts the Outcome to the
 * dispatcher. If the type is error, it reports the cause to the ErrorReporter. Any other type is
 * ignored. Building a handler also initialises ContextHolder with the builder's context.
 */
package com.alvotia.core;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class InstallStateHandler implements Callback2 {

    private static final String tag = LogTags.formatTag(InstallStateHandler.class);

    /**
     * These are the types that get forwarded. Matching is exact and case-sensitive, and a null
     * type matches none of them.
     */
    private final static List<String> installTypes = Arrays.asList("backup", "fresh_install", "upgrade");

    private final ErrorReporter analytics;

    private final TaskDispatcher dispatcher;

    private final InstallStateTracker stateSource;

    /**
     * ContextHolder.init runs as a side effect of build(), before the fields are assigned, so it
     * happens again for each handler built.
     */
    private InstallStateHandler(InstallStateHandlerBuilder builder) {
        ContextHolder.init(InstallStateHandlerBuilder.getContext(builder));
        this.analytics = InstallStateHandlerBuilder.getAnalytics(builder);
        this.dispatcher = InstallStateHandlerBuilder.getDispatcher(builder);
        this.stateSource = InstallStateHandlerBuilder.getStateSource(builder);
    }

    public static InstallStateHandlerBuilder builder() {
        return new InstallStateHandlerBuilder();
    }

    public static class InstallStateHandlerBuilder {
        private Context context;
        private ErrorReporter analytics;
        private TaskDispatcher dispatcher;
        private InstallStateTracker stateSource;

        private InstallStateHandlerBuilder() {}

        /**
         * These static getters let the outer constructor read the builder's private fields.
         */
        public static Context getContext(InstallStateHandlerBuilder builder) {
            return builder.context;
        }

        public static ErrorReporter getAnalytics(InstallStateHandlerBuilder builder) {
            return builder.analytics;
        }

        public static TaskDispatcher getDispatcher(InstallStateHandlerBuilder builder) {
            return builder.dispatcher;
        }

        public static InstallStateTracker getStateSource(InstallStateHandlerBuilder builder) {
            return builder.stateSource;
        }

        public InstallStateHandlerBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public InstallStateHandlerBuilder setAnalytics(ErrorReporter analytics) {
            this.analytics = analytics;
            return this;
        }

        public InstallStateHandlerBuilder setDispatcher(TaskDispatcher dispatcher) {
            this.dispatcher = dispatcher;
            return this;
        }

        public InstallStateHandlerBuilder setStateSource(InstallStateTracker stateSource) {
            this.stateSource = stateSource;
            return this;
        }

        public InstallStateHandler build() {
            return new InstallStateHandler(this);
        }
    }

    @Override
    public void invoke() {
        // The status is read fresh on each invoke, and nothing is kept between calls.
        Outcome installState = stateSource.getStatus();
        String status = installState.getType();

        // For example, type upgrade posts the Outcome itself. Type error skips posting and reports
        // getCause() under this class's tag with the final flag false. A type such as unknown does
        // nothing.
        if (installTypes.contains(status)) {
            dispatcher.post(installState);
        }
        else if ("error".equals(status)) {
            analytics.reportError(tag, installState.getCause(), CoreModules.sdkModule, false);
        }
    }
}
