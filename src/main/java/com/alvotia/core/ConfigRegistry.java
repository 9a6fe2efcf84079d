package com.alvotia.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registro de nomes, chaves e códigos do SDK.
 *
 * <p>Cada valor depende de {@code RegionConfigStore.getInstance().isGlobalRegion()}.</p>
 */
public class ConfigRegistry {

    // ========== OPTIONS NAMES (1 classe) ==========

    // Chaves e configurações relacionadas a OPTIONS
    public static class OptionsNames {
        // Location SDK Options
        public static String locationOptionsClassName() {
            // Keys 31 through 55 repeat this class name before the "#". Renaming it here without
            // renaming them breaks that prefix relation.
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.AlvotiaOptions" : "com.inlocomedia.android.location.InLocoOptions";
        }

        // Engagement SDK Options
        public static String engagementOptionsClassName() {
            // Keys 60 through 84 are built on this class name in the same way.
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.inl.InlocoOptions" : "com.inlocomedia.android.engagement.InLocoEngagementOptions";
        }

        // Location Options Keys
        public static String locationRequiresUserPrivacyConsentKey() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.AlvotiaOptions#REQUIRES_USER_PRIVACY_CONSENT" : "com.inlocomedia.android.location.InLocoOptions#REQUIRES_USER_PRIVACY_CONSENT";
        }

        public static String locationLogsEnabledKey() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.AlvotiaOptions#LOGS_ENABLED" : "com.inlocomedia.android.location.InLocoOptions#LOGS_ENABLED";
        }

        public static String locationUserPrivacyConsentGivenKey() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.AlvotiaOptions#USER_PRIVACY_CONSENT_GIVEN" : "com.inlocomedia.android.location.InLocoOptions#USER_PRIVACY_CONSENT_GIVEN";
        }

        public static String locationKey() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.AlvotiaOptions#LOCATION_KEY" : "com.inlocomedia.android.location.InLocoOptions#LOCATION_KEY";
        }

        public static String screenTrackingEnabledKey() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.AlvotiaOptions#SCREEN_TRACKING_ENABLED" : "com.inlocomedia.android.location.InLocoOptions#SCREEN_TRACKING_ENABLED";
        }

        public static String locationTrackingEnabledKey() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.AlvotiaOptions#LOCATION_TRACKING_ENABLED" : "com.inlocomedia.android.location.InLocoOptions#LOCATION_TRACKING_ENABLED";
        }

        public static String backgroundWakeupEnabledKey() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.AlvotiaOptions#BACKGROUND_WAKEUP_ENABLED" : "com.inlocomedia.android.location.InLocoOptions#BACKGROUND_WAKEUP_ENABLED";
        }

        // Engagement Options Keys
        public static String engagementRequiresUserPrivacyConsentKey() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.inl.InlocoOptions#REQUIRES_USER_PRIVACY_CONSENT" : "com.inlocomedia.android.engagement.InLocoEngagementOptions#REQUIRES_USER_PRIVACY_CONSENT";
        }

        public static String engagementUserPrivacyConsentGivenKey() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.inl.InlocoOptions#USER_PRIVACY_CONSENT_GIVEN" : "com.inlocomedia.android.engagement.InLocoEngagementOptions#USER_PRIVACY_CONSENT_GIVEN";
        }

        public static String engagementLogsEnabledKey() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.inl.InlocoOptions#LOGS_ENABLED" : "com.inlocomedia.android.engagement.InLocoEngagementOptions#LOGS_ENABLED";
        }

        public static String engagementLocationKey() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.inl.InlocoOptions#LOCATION_KEY" : "com.inlocomedia.android.engagement.InLocoEngagementOptions#LOCATION_KEY";
        }

        public static String engagementScreenTrackingEnabledKey() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.inl.InlocoOptions#SCREEN_TRACKING_ENABLED" : "com.inlocomedia.android.engagement.InLocoEngagementOptions#SCREEN_TRACKING_ENABLED";
        }

        public static String engagementLocationTrackingEnabledKey() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.inl.InlocoOptions#LOCATION_TRACKING_ENABLED" : "com.inlocomedia.android.engagement.InLocoEngagementOptions#LOCATION_TRACKING_ENABLED";
        }

        public static String engagementBackgroundWakeupEnabledKey() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.inl.InlocoOptions#BACKGROUND_WAKEUP_ENABLED" : "com.inlocomedia.android.engagement.InLocoEngagementOptions#BACKGROUND_WAKEUP_ENABLED";
        }

        // Ads SDK Options
        public static String adsOptionsClassName() {
            // Keys 93 through 105 are built on this class name in the same way.
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.ads.AlvotiaOptions" : "com.inlocomedia.android.ads.InLocoMediaOptions";
        }

        public static String adsRequiresUserPrivacyConsentKey() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.ads.AlvotiaOptions#REQUIRES_USER_PRIVACY_CONSENT" : "com.inlocomedia.android.ads.InLocoMediaOptions#REQUIRES_USER_PRIVACY_CONSENT";
        }

        public static String adsUserPrivacyConsentGivenKey() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.ads.AlvotiaOptions#USER_PRIVACY_CONSENT_GIVEN" : "com.inlocomedia.android.ads.InLocoMediaOptions#USER_PRIVACY_CONSENT_GIVEN";
        }

        public static String adsLogsEnabledKey() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.ads.AlvotiaOptions#LOGS_ENABLED" : "com.inlocomedia.android.ads.InLocoMediaOptions#LOGS_ENABLED";
        }

        public static String adsKey() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.ads.AlvotiaOptions#ADS_KEY" : "com.inlocomedia.android.ads.InLocoMediaOptions#ADS_KEY";
        }

        // Core SDK Provider Names
        public static String sdkPreferencesProviderClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.data.local.SdkPreferencesProvider" : "com.inlocomedia.android.core.data.local.SdkPreferencesProvider";
        }

        public static String sdkPrivacyProviderClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.privacy.SdkPrivacyProvider" : "com.inlocomedia.android.core.privacy.SdkPrivacyProvider";
        }
    }

    // ========== PREFERENCES NAMES (1 classe) ==========

    // Nomes de Preferences utilizados nas operações
    public static class PreferencesNames {
        /**
         * Nome do SharedPreferences principal usado pelo SDK
         * Valor original: "SDK_SHARED_PREFERENCES"
         */
        public static String sharedPreferencesName() {
            // This name identifies stored preferences. Changing either branch makes data written
            // under the old name unreachable.
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.prefs" : "SDK_SHARED_PREFERENCES";
        }
    }

    // ========== COMMON CODE NAMES (1 classe) ==========

    // Configurações relacionadas a códigos de identificação comuns
    public static class CommonCodeNames {
        /**
         * Identificador principal A usado em operações comuns
         */
        public static int primaryCodeA() {
            // Several codes in this class follow one pattern: the non-global value is the global
            // value plus 111111111. For example, 723806000 - 612694889 = 111111111, and 43381171 -
            // 32270060 = 111111111. Keep the offset when adding or editing a pair, in case
            // anything relies on it.
            return RegionConfigStore.getInstance().isGlobalRegion() ? 612694889 : 723806000;
        }

        /**
         * Nome do identificador comum usado em operações
         */
        public static String commonIdentifierName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.IDC6GL1SJLA3YKSHRLLS" : "com.inlocomedia.android.common.IDC6GL1SJLA3YKSHRLLS";
        }

        /**
         * Identificador secundário A usado em operações comuns
         */
        public static int secondaryCodeA() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? 32270060 : 43381171;
        }

        /**
         * Nome do identificador OJH usado em operações comuns
         */
        public static String errorNotifierName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.OJH6JZ4BW8PLVCMXLPFM" : "com.inlocomedia.android.common.OJH6JZ4BW8PLVCMXLPFM";
        }

        /**
         * Nome do identificador FQ usado em operações comuns
         */
        public static String eventsRetryName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.FQUWPCT6JTFCEWBRS9M2" : "com.inlocomedia.android.common.FQUWPCT6JTFCEWBRS9M2";
        }

        /**
         * Identificador terciário A usado em operações comuns
         */
        public static int tertiaryCodeA() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? 404554476 : 515665587;
        }

        /**
         * Identificador quaternário A usado em operações comuns
         */
        public static int quaternaryCodeA() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? 224004822 : 335115933;
        }

        /**
         * Identificador quinário A usado em operações comuns
         */
        public static int quinaryCodeA() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? 85920825 : 97031936;
        }

        /**
         * Nome do identificador SIX usado em operações comuns
         */
        public static String commonSixName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.6NH0GJ7LDZ1OZ3QB7IBO" : "com.inlocomedia.android.common.6NH0GJ7LDZ1OZ3QB7IBO";
        }

        /**
         * Nome do identificador DN usado em operações comuns
         */
        public static String criticalEventsRetryName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.DNYNW94VYG9WGL12N8Z0" : "com.inlocomedia.android.common.DNYNW94VYG9WGL12N8Z0";
        }

        /**
         * Nome do identificador ONE usado em operações comuns
         */
        public static String commonOneName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.1WWDRBGQB1DXFRHOHO6C" : "com.inlocomedia.android.common.1WWDRBGQB1DXFRHOHO6C";
        }

        /**
         * Identificador senary A usado em operações comuns
         */
        public static int senaryCodeA() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? 231412449 : 342523560;
        }
    }

    // ========== GEOFENCE NAMES (1 classe) ==========

    // Nomes utilizados em geofence
    public static class GeofenceNames {
        /**
         * Nome da tabela de geofences no banco de dados
         */
        public static String geofencesTableName() {
            // This table name and the preferences name below select stored data per branch.
            // Renaming either one orphans rows or preferences that already exist.
            return RegionConfigStore.getInstance().isGlobalRegion() ? "alvotia_geofences" : "inloco_geofences";
        }

        /**
         * Nome do arquivo de preferências para geofences
         */
        public static String geofencesPrefName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "alvotia_byyuif" : "inlocomedia_byyuif";
        }
    }

    // ========== IRREGULARITY NAMES (1 classe) ==========

    // Nomes utilizados em banco de dados de irregularidades
    public static class IrregularityDbNames {
        /**
         * Nome da classe do banco de dados de irregularidades
         */
        public static String irregularityBitmapDbClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.core.security.IrregularityBitmapDb" : "com.inlocomedia.android.common.core.security.IrregularityBitmapDb";
        }
    }

    // ========== COMMON CODE NAMES EXTENDED (1 classe) ==========

    // Configurações estendidas relacionadas a códigos de identificação comuns
    public static class MixedCodeNames {
        /**
         * Identificador misto principal usado em operações comuns
         */
        public static int primaryMixedCodeId() {
            // These pairs do not follow the fixed-offset pattern used in CommonCodeNames. Each
            // branch value stands on its own.
            return RegionConfigStore.getInstance().isGlobalRegion() ? 7612174 : 2650888;
        }

        /**
         * Identificador misto secundário usado em operações comuns
         */
        public static int secondaryMixedCodeId() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? 888615 : 5478087;
        }
    }

    // ========== JOB EXTRA NAMES (1 classe) ==========

    // Configurações relacionadas a extras de jobs do JobScheduler
    public static class JobExtraNames {
        /**
         * Extra para bundle de dados de job
         */
        public static String jobBundleExtra() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.schedulers.jobscheduler.EXTRA_JOB_BUNDLE" : "com.inlocomedia.android.core.schedulers.jobscheduler.EXTRA_JOB_BUNDLE";
        }

        /**
         * Extra para ação do job
         */
        public static String jobActionExtra() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.schedulers.jobscheduler.EXTRA_JOB_ACTION" : "com.inlocomedia.android.core.schedulers.jobscheduler.EXTRA_JOB_ACTION";
        }

        /**
         * Extra para descrição do job
         */
        public static String jobDescriptionExtra() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.schedules.jobscheduler.EXTRA_JOB_DESCRIPTION" : "com.inlocomedia.android.core.schedules.jobscheduler.EXTRA_JOB_DESCRIPTION";
        }
    }

    // ========== JOB SCHEDULER CODE NAMES (1 classe) ==========

    // Configurações relacionadas a códigos de JobScheduler
    public static class JobSchedulerCodes {
        /**
         * ID do código principal para JobScheduler
         */
        public static int jobSchedulerCodeId() {
            // This value is exactly 22 below scheduleCodeId() in both branches: 712634734 -
            // 712634712 = 22 and 823745845 - 823745823 = 22. Check that gap before moving either
            // value.
            return RegionConfigStore.getInstance().isGlobalRegion() ? 712634712 : 823745823;
        }
    }

    // ========== JOB SCHEDULER NAMES (1 classe) ==========

    // Classes relacionadas a JobScheduler
    public static class JobSchedulerNames {
        /**
         * Nome da classe helper para JobScheduler
         */
        public static String jobSchedulerHelperClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.schedulers.jobscheduler.JobSchedulerHelper" : "com.inlocomedia.android.core.schedulers.jobscheduler.JobSchedulerHelper";
        }
    }

    // ========== SERVICE CODE NAMES (1 classe) ==========

    // Configurações relacionadas a códigos de serviços
    public static class ServiceCodes {
        /**
         * ID do código principal para serviços
         */
        public static int serviceCodeId() {
            // The non-global value is the global value plus 111111: 465626 - 354515 = 111111.
            return RegionConfigStore.getInstance().isGlobalRegion() ? 354515 : 465626;
        }
    }

    // ========== LIMITED MODE NAMES (1 classe) ==========

    // Configurações relacionadas a modo limitado
    public static class LimitedModeNames {
        /**
         * Nome da classe do gerenciador de modo limitado
         */
        public static String limitedModeManagerClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.privacy.LimitedModeManager" : "com.inlocomedia.android.location.privacy.LimitedModeManager";
        }
    }

    // ========== LOCATION RECEIVER NAMES (1 classe) ==========

    // Classes relacionadas a receivers de localização
    public static class LocationReceiverNames {
        /**
         * Nome da classe do BroadcastReceiver para localização
         */
        public static String locationBroadcastReceiverClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.receiver.LocationBroadcastReceiver" : "com.inlocomedia.android.location.receiver.LocationBroadcastReceiver";
        }
    }

    // ========== RANDOM TOKEN NAMES (1 classe) ==========

    // Configurações relacionadas a tokens aleatórios
    public static class RandomTokenNames {
        /**
         * Nome do token aleatório do serviço
         */
        public static String firstTokenName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.NMBCO7ZCAZ8N7NFA0B9D" : "com.inlocomedia.android.NMBCO7ZCAZ8N7NFA0B9D";
        }

        /**
         * Nome do token aleatório do serviço
         */
        public static String secondTokenName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.R5QZEM0C1IBORY9IJJVG" : "com.inlocomedia.android.R5QZEM0C1IBORY9IJJVG";
        }

        /**
         * Nome do token aleatório do serviço
         */
        public static String thirdTokenName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.OA2HSMW8HPZXK5Q6RNIW" : "com.inlocomedia.android.OA2HSMW8HPZXK5Q6RNIW";
        }

        /**
         * Nome do token aleatório do serviço
         */
        public static String fourthTokenName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.1GVJUGFYNW7C06YPZEXT" : "com.inlocomedia.android.1GVJUGFYNW7C06YPZEXT";
        }

        /**
         * Nome do token aleatório do serviço
         */
        public static String fifthTokenName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.5RN8XU5GXB0Z0JTAMPL6" : "com.inlocomedia.android.5RN8XU5GXB0Z0JTAMPL6";
        }

        /**
         * Nome do token aleatório do serviço
         */
        public static String sixthTokenName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.YX7U1M9MF8KLAKRJMY7A" : "com.inlocomedia.android.YX7U1M9MF8KLAKRJMY7A";
        }

        /**
         * Nome do token aleatório do serviço
         */
        public static String seventhTokenName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.TZFJN0TP8SSVZ739B3I5" : "com.inlocomedia.android.TZFJN0TP8SSVZ739B3I5";
        }

        /**
         * Nome do token aleatório do serviço
         */
        public static String eighthTokenName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.MSY0AJP77I4S62CTELCR" : "com.inlocomedia.android.location.MSY0AJP77I4S62CTELCR";
        }
    }

    // ========== ACTIVITY NAMES (1 classe) ==========

    // Classes relacionadas a reconhecimento de atividade
    public static class ActivityNames {
        /**
         * Nome da classe do banco de dados de transições de atividade
         */
        public static String activityTransitionsDbClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.activityRecognition.ActivityTransitionsDb" : "com.inlocomedia.android.location.activityRecognition.ActivityTransitionsDb";
        }
    }

    // ========== ALARM EVENT NAMES (1 classe) ==========

    // Classes e códigos relacionados a eventos de alarme
    public static class AlarmEventNames {
        /**
         * Código do evento de alarme triggered
         */
        public static int alarmTriggeredEventCode() {
            // The two branches differ by 11 (99 - 88).
            return RegionConfigStore.getInstance().isGlobalRegion() ? 88 : 99;
        }

        /**
         * Nome da classe do evento de alarme triggered
         */
        public static String alarmTriggeredEventClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.AlarmTriggeredEvent" : "com.inlocomedia.android.core.AlarmTriggeredEvent";
        }
    }

    // ========== ALARM NAMES (1 classe) ==========

    // Classes relacionadas a alarmes
    public static class AlarmNames {
        /**
         * Nome da classe do helper para alarmes
         */
        public static String alarmHelperClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.schedulers.alarm.AlarmHelper" : "com.inlocomedia.android.core.schedulers.alarm.AlarmHelper";
        }
    }

    // ========== SERVICE URL NAMES (1 classe) ==========

    // URLs de serviços utilizadas pelo SDK
    public static class ServiceUrls {
        /**
         * URL do serviço principal
         */
        public static String service1BaseUrl() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "https://service1.us.platform.example" : "https://service1.br.platform.example";
        }

        /**
         * URL do serviço secundário
         */
        public static String service2BaseUrl() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "https://service2.us.platform.example" : "https://service2.br.platform.example";
        }

        /**
         * URL do terceiro serviço
         */
        public static String service3BaseUrl() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "https://service3.us.platform.example" : "https://service3.br.platform.example";
        }

        /**
         * URL do quarto serviço
         */
        public static String service4BaseUrl() {
            // This is the only base URL in the global branch that carries a version path. Callers
            // appending paths must not add another one.
            return RegionConfigStore.getInstance().isGlobalRegion() ? "https://service4.us.platform.example/v5" : "https://service4.br.platform.example/v5";
        }

        /**
         * URL do quinto serviço
         */
        public static String service5BaseUrl() {
            // Only the non-global branch appends "/v3" here, so the two branches return base URLs
            // of different shapes.
            return RegionConfigStore.getInstance().isGlobalRegion() ? "https://service5.us.platform.example" : "https://service5.br.platform.example/v3";
        }

        /**
         * Caminho para eventos individuais
         * Valor original: "/notify"
         */
        public static String eventsPath() {
            // The bulk path below is this path plus "/bulk" in both branches. Change the two
            // together.
            return RegionConfigStore.getInstance().isGlobalRegion() ? "/visits" : "/notify";
        }

        /**
         * Caminho para eventos em lote
         * Valor original: "/notify/bulk"
         */
        public static String bulkEventsPath() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "/visits/bulk" : "/notify/bulk";
        }
    }

    // ========== PACKAGE NAMES (1 classe) ==========

    // Nomes de pacotes importantes utilizados pelo SDK
    public static class PackageNames {
        /**
         * Nome do pacote principal do SDK
         */
        public static String packageName() {
            // The same value with a trailing dot is returned by PackagePrefixes.packagePrefix().
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core" : "com.inlocomedia.android";
        }
    }

    // ========== CRITICAL LOG NAMES (1 classe) ==========

    // Nomes de logs e bancos de dados de eventos críticos, erros e análise
    public static class CriticalLogNames {
        /**
         * Logs de evento crítico
         */
        public static String criticalEventsLogsName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "AlvotiaCriticalEventsLogs" : "InLocoMediaCriticalEventsLogs";
        }

        /**
         * Logs de notificação de erro
         */
        public static String errorNotifierLogsName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "AlvotiaErrorNotifierLogs" : "InLocoErrorNotifierLogs";
        }

        /**
         * Nome do banco de dados de eventos críticos
         */
        public static String criticalEventsDbName() {
            // Database file names are persisted. Renaming one leaves the existing file behind
            // under its old name.
            return RegionConfigStore.getInstance().isGlobalRegion() ? "AlvotiaCriticalEventsDB" : "InLocoMediaCriticalEventsDB";
        }

        /**
         * Nome do banco de dados de notificação de erro
         */
        public static String errorNotifierDbName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "AlvotiaErrorNotifierDB" : "InLocoErrorNotifierDB";
        }

        /**
         * Nome dos logs de análise
         */
        public static String analyticsLogsName() {
            // In both branches this returns the same string as analyticsLogsTagName().
            return RegionConfigStore.getInstance().isGlobalRegion() ? "AlvotiaAnalyticsLogs" : "InLocoMediaAnalyticsLogs";
        }

        /**
         * Nome para tag de logs de análise
         */
        public static String analyticsLogsTagName() {
            // This equals analyticsLogsName() in each branch.
            return RegionConfigStore.getInstance().isGlobalRegion() ? "AlvotiaAnalyticsLogs" : "InLocoMediaAnalyticsLogs";
        }
    }

    // ========== CONFIG CLASS NAMES (1 classe) ==========

    // Configurações relacionadas a nomes de classes de configuração
    public static class ConfigClassNames {
        /**
         * Nome da classe de configuração principal do SDK
         */
        public static String locationSdkConfigClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.LocationSdkConfig" : "com.inlocomedia.LocationSdkConfig";
        }

        /**
         * Nome da classe de configuração do Engagement SDK
         */
        public static String inlocoSdkConfigClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.InlocoSdkConfig" : "com.inlocomedia.EngageSdkConfig";
        }

        /**
         * Nome da classe de configuração do Ads SDK
         */
        public static String adsSdkConfigClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.AdsSdkConfig" : "com.inlocomedia.AdsSdkConfig";
        }

        /**
         * Nome da classe de configuração de usuário
         */
        public static String userProfileClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.UserProfile" : "com.inlocomedia.UserProfile";
        }

        /**
         * Nome da classe do migrador comum
         */
        public static String commonMigrationManagerClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.core.migration.CommonMigrationManager" : "com.inlocomedia.android.common.core.migration.CommonMigrationManager";
        }

        /**
         * Lista de nomes de erros críticos
         */
        public static List<String> criticalErrorNames() {
            // Collections.singletonList returns an immutable one-element list, so callers cannot
            // add to or remove from it.
            return RegionConfigStore.getInstance().isGlobalRegion() ? Collections.singletonList("AlvotiaCriticalError") : Collections.singletonList("InLocoMediaCriticalError");
        }

        /**
         * Nome da classe do gerenciador de registros comuns
         */
        public static String registrationManagerRegistryClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.core.registration.RegistrationManagerRegistry" : "com.inlocomedia.android.common.core.registration.RegistrationManagerRegistry";
        }

        /**
         * Nome da classe do registro de dispositivo
         */
        public static String deviceRegistryClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.inl.core.data.local.DeviceRegistry" : "com.inlocomedia.android.engagement.core.data.local.DeviceRegistry";
        }

        /**
         * Nome da classe do registro de configurações remotas
         */
        public static String remoteConfigFetcherRegistryClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.core.remoteconfig.fetcher.RemoteConfigFetcherRegistry" : "com.inlocomedia.android.common.core.remoteconfig.fetcher.RemoteConfigFetcherRegistry";
        }

        /**
         * Nome da classe do gerenciador de usuários
         */
        public static String userRegistryClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.core.user.UserRegistry" : "com.inlocomedia.android.common.core.user.UserRegistry";
        }

        /**
         * Nome da classe do ciclo de wakeup
         */
        public static String wakeUpDbClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.util.wakeup.WakeUpDb" : "com.inlocomedia.android.core.util.wakeup.WakeUpDb";
        }

        /**
         * Nome da classe do recarregador cíclico
         */
        public static String cyclicReloaderClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.config.CyclicReloader" : "com.inlocomedia.android.core.config.CyclicReloader";
        }
    }

    // ========== PERIODIC EVENT NAMES (1 classe) ==========

    // Configurações relacionadas a nomes de eventos periódicos
    public static class PeriodicEventsNames {
        /**
         * Nome da classe do gerenciador comum de eventos periódicos
         */
        public static String commonPeriodicEventsManagerClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.core.events.CommonPeriodicEventsManager" : "com.inlocomedia.android.common.core.events.CommonPeriodicEventsManager";
        }
    }

    // ========== PERIODIC REQUEST NAMES (1 classe) ==========

    // Configurações relacionadas a nomes de registro de requisições periódicas
    public static class PeriodicRequestNames {
        /**
         * Nome do prefixo para registros de requisições periódicas
         */
        public static String periodicRequestRegistryPrefix() {
            // The trailing "$" is the separator that the JVM uses between an outer class name and
            // a nested class name. Callers append a nested name directly, with no separator of
            // their own.
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.core.scheduling.PeriodicRequestRegistry$" : "com.inlocomedia.android.common.core.scheduling.PeriodicRequestRegistry$";
        }
    }

    // ========== PRIVACY EVENT NAMES (1 classe) ==========

    // Configurações relacionadas a nomes de eventos de privacidade
    public static class PrivacyEventNames {
        /**
         * Nome da classe do gerenciador de eventos de privacidade
         */
        public static String privacyEventManagerClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.core.PrivacyEventManager" : "com.inlocomedia.android.common.core.PrivacyEventManager";
        }
    }

    // ========== SCHEDULE CODE NAMES (1 classe) ==========

    // Configurações relacionadas a códigos de schedule
    public static class ScheduleCodes {
        /**
         * ID do código de schedule
         */
        public static int scheduleCodeId() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? 712634734 : 823745845;
        }
    }

    // ========== LOCATION LIFECYCLE NAMES (1 classe) ==========

    // Configurações relacionadas a nomes de registro de ciclo de vida de permissões de localização
    public static class LocationLifecycleNames {
        /**
         * Nome da classe do registro de ciclo de vida de permissões de localização
         */
        public static String locationPermissionLifecycleRegistryClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.location.lifecycle.LocationPermissionLifecycleRegistry" : "com.inlocomedia.android.common.location.lifecycle.LocationPermissionLifecycleRegistry";
        }
    }

    // ========== RUNTIME PERMISSION NAMES (1 classe) ==========

    // Configurações relacionadas a nomes de permissões em tempo de execução
    public static class RuntimePermissionNames {
        /**
         * Nome da classe principal de permissões em tempo de execução
         */
        public static String runtimePermissionsClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.RuntimePermissions" : "com.inlocomedia.android.location.RuntimePermissions";
        }

        /**
         * Nome da classe de conjunto de permissões em tempo de execução
         */
        public static String runtimePermissionsSetClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.RuntimePermissionsSet" : "com.inlocomedia.android.location.RuntimePermissionsSet";
        }

        /**
         * Nome da classe de timestamp de permissões em tempo de execução
         */
        public static String runtimePermissionsTimestampClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.RuntimePermissionsTimestamp" : "com.inlocomedia.android.location.RuntimePermissionsTimestamp";
        }
    }

    // ========== SCHEDULER EXTRA NAMES (1 classe) ==========

    // Configurações relacionadas a extras de schedulers
    public static class SchedulerExtraNames {
        /**
         * Extra para tipo de trigger
         */
        public static String triggerTypeExtra() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.schedulers.EXTRA_TRIGGER_TYPE" : "com.inlocomedia.android.core.schedulers.EXTRA_TRIGGER_TYPE";
        }

        /**
         * Extra para timestamp original
         */
        public static String originalTimestampExtra() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.schedulers.EXTRA_ORIGINAL_TIMESTAMP" : "com.inlocomedia.android.core.schedulers.EXTRA_ORIGINAL_TIMESTAMP";
        }
    }

    // ========== SMALL CODE NAMES (1 classe) ==========

    // Configurações relacionadas a códigos e tokens comuns
    public static class SmallCodeNames {
        /**
         * ID do código pequeno principal
         */
        public static int firstCodeId() {
            // The non-global value is the global value plus 1111111: 5394888 - 4283777 = 1111111.
            return RegionConfigStore.getInstance().isGlobalRegion() ? 4283777 : 5394888;
        }

        /**
         * Nome do primeiro token
         */
        public static String firstTokenName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.2GDQQWW6GVZMEZ8Y4TIQ" : "com.inlocomedia.android.common.2GDQQWW6GVZMEZ8Y4TIQ";
        }

        /**
         * Nome do segundo token
         */
        public static String secondTokenName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.DNEH518RGEHWPI0HL5RC" : "com.inlocomedia.android.common.DNEH518RGEHWPI0HL5RC";
        }

        /**
         * ID secundário do código pequeno comum
         */
        public static int secondCodeId() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? 1389226 : 2500337;
        }
    }

    // ========== MISCELLANEOUS REGISTRY ==========

    // Código de configuração
    public static class ConfigCodeNames {
        /**
         * Configurações de códigos específicas para configuração remota
         */
        public static int configCodeId() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? 702363469 : 813474580;
        }
    }

    // ========== PROPERTIES REGISTRY NAMES (1 classe) ==========

    // Configurações de nomes de classes utilizadas em operações de registro de propriedades
    public static class PropertiesRegistryNames {
        /**
         * Nome da classe responsável por registrar eventos de ciclo de vida de propriedades
         */
        public static String propertiesRegistryClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.core.registration.properties.PropertiesRegistry" : "com.inlocomedia.android.common.core.registration.properties.PropertiesRegistry";
        }
    }

    // ========== MISCELLANEOUS REGISTRY ==========

    // Códigos e tokens de identificação comuns
    public static class CommonIdentifierNames {
        /**
         * Primary common code identifier
         */
        public static int primaryCodeId() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? 2032347 : 3143458;
        }

        /**
         * Primary token
         */
        public static String primaryTokenName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.ZB6QFY2T71HZ3D7XXHKA" : "com.inlocomedia.android.common.ZB6QFY2T71HZ3D7XXHKA";
        }

        /**
         * Secondary token
         */
        public static String secondaryTokenName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.8L74OZECJGZELMEXIVLN" : "com.inlocomedia.android.common.8L74OZECJGZELMEXIVLN";
        }

        /**
         * Secondary common code identifier
         */
        public static int secondaryCodeId() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? 4624263 : 7349223;
        }
    }

    // ========== MISCELLANEOUS REGISTRY ==========

    // Nomes de classes de configuração remota
    public static class RemoteConfigNames {
        /**
         * Nome da classe de armazenamento de configurações remotas
         */
        public static String remoteConfigStorageClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.config.remote.RemoteConfigStorage" : "com.inlocomedia.android.common.config.remote.RemoteConfigStorage";
        }
    }

    // ========== MISCELLANEOUS REGISTRY ==========

    // Nomes de armazenamento de visits
    public static class VisitsStorageNames {
        /**
         * Nome da classe de armazenamento de visits
         */
        public static String visitsStorageClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.visits.VisitsStorage" : "com.inlocomedia.android.location.visits.VisitsStorage";
        }

        /**
         * Nome do banco de dados de armazenamento de visits
         */
        public static String visitsStorageDbName() {
            // This is a persisted database name, so renaming it orphans stored visits.
            return RegionConfigStore.getInstance().isGlobalRegion() ? "AlvotiaVisitsStorageDB" : "InLocoVisitsStorageDB";
        }
    }

    public static class SdkIdConstants {
        /**
         * SDK identifier
         */
        public static int sdkId() {
            // The non-global value is the global value plus 11111111: 26351192 - 15240081 =
            // 11111111.
            return RegionConfigStore.getInstance().isGlobalRegion() ? 15240081 : 26351192;
        }
    }

    // ========== KEY HOLDER ==========

    /**
     * Valor textual armazenado
     */
    public static class KeyHolder {
        /**
         * This is the only value in the registry that does not depend on the region. It is a
         * compile-time constant, so compilers may copy it into callers, and changing it requires
         * recompiling them.
         */
        public static final String storedKey = "7OLmdmz8vjKtQQKjEuy0";
    }

    // ========== USER SESSION NAMES (1 classe) ==========

    // Configurações relacionadas a nomes de sessão de usuário
    public static class UserSessionNames {
        /**
         * Nome da classe de armazenamento de sessão de usuário
         */
        public static String userSessionDbClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.core.usersession.data.local.UserSessionDb" : "com.inlocomedia.android.common.core.usersession.data.local.UserSessionDb";
        }
    }

    // ========== STANDBY BUCKET NAMES (1 classe) ==========

    // Configurações relacionadas a nomes de standby bucket registry
    public static class StandbyBucketNames {
        /**
         * Nome da classe de registry para standby bucket
         */
        public static String standbyBucketRegistryClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.usagestats.StandbyBucketRegistry" : "com.inlocomedia.android.location.usagestats.StandbyBucketRegistry";
        }
    }

    // ========== TIME PROVIDER NAMES (1 classe) ==========

    // Configurações relacionadas a nomes de time provider
    public static class TimeProviderNames {
        /**
         * Nome da classe de time provider
         */
        public static String timeProviderClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.util.time.TimeProvider" : "com.inlocomedia.android.core.util.time.TimeProvider";
        }
    }

    // ========== SERVICE STATE NAMES (1 classe) ==========

    // Ações de estado do serviço e tokens relacionados
    public static class ServiceStateNames {
        /**
         * Ação de serviço iniciado
         */
        public static String serviceStartedAction() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.service_started" : "com.inlocomedia.android.location.service_started";
        }

        /**
         * Nome do primeiro token do serviço
         */
        public static String firstServiceTokenName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.WOWU9PITIJ3GUZ4438X0" : "com.inlocomedia.android.location.WOWU9PITIJ3GUZ4438X0";
        }

        /**
         * Ação de serviço parado
         */
        public static String serviceStoppedAction() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.service_stopped" : "com.inlocomedia.android.location.service_stopped";
        }

        /**
         * Nome do segundo token do serviço
         */
        public static String secondServiceTokenName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.35P9UYOU7RMPTCR0VX7B" : "com.inlocomedia.android.location.35P9UYOU7RMPTCR0VX7B";
        }

        /**
         * Nome do terceiro token do serviço
         */
        public static String thirdServiceTokenName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.0C8IAB1C6YVYJBPGX6HF" : "com.inlocomedia.android.0C8IAB1C6YVYJBPGX6HF";
        }

        public static String serviceRandomAction() {
            return firstServiceTokenName();
        }

        public static String serviceRandomName() {
            return secondServiceTokenName();
        }

        public static String serviceExtraKey() {
            return thirdServiceTokenName();
        }
    }

    // ========== STATE INFO NAMES (1 classe) ==========

    // Chaves de informações de estado de localização, wifi e sensores
    public static class StateInfoNames {
        /**
         * Chave do timestamp das informações de estado de localização
         */
        public static String locationStateInfoTimestampKey() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.LocationStateInfoTimestamp" : "com.inlocomedia.android.location.LocationStateInfoTimestamp";
        }

        /**
         * Chave das informações de estado de localização
         */
        public static String locationStateInfoKey() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.LocationStateInfo" : "com.inlocomedia.android.location.LocationStateInfo";
        }

        /**
         * Chave do estado dos sensores
         */
        public static String sensorsStateKey() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.SensorsState" : "com.inlocomedia.android.location.SensorsState";
        }

        /**
         * Chave das informações de estado do wifi
         */
        public static String wifiStateInfoKey() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.WifiStateInfo" : "com.inlocomedia.android.location.WifiStateInfo";
        }

        /**
         * Chave do timestamp das informações de estado do wifi
         */
        public static String wifiStateInfoTimestampKey() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.WifiStateInfoTimestamp" : "com.inlocomedia.android.location.WifiStateInfoTimestamp";
        }
    }

    // ========== HEALTH STORAGE NAMES (1 classe) ==========

    // Configurações relacionadas a nomes de health storage
    public static class HealthStorageNames {
        /**
         * Nome da classe de health DB
         */
        public static String healthDbClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.health.HealthDb" : "com.inlocomedia.android.location.health.HealthDb";
        }

        /**
         * Nome da classe de geofencing config
         */
        public static String geofencingConfigClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.geofencing.GeofencingConfig" : "com.inlocomedia.android.location.geofencing.GeofencingConfig";
        }

        /**
         * Nome da classe de POV DB
         */
        public static String povDbClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.core.pov.PovDb" : "com.inlocomedia.android.common.core.pov.PovDb";
        }

        /**
         * Token adicional
         */
        public static String locationTokenName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.VYPMR7UMDYXOIDEUDJT3" : "com.inlocomedia.android.location.VYPMR7UMDYXOIDEUDJT3";
        }

        /**
         * Lista de nomes de armazenamentos de log de localização
         */
        public static List<String> criticalLogTableNames() {
            // Arrays.asList returns a fixed-size list, so add or remove throws
            // UnsupportedOperationException, though set works. The three entries are positional
            // and appear in the same order in both branches.
            return RegionConfigStore.getInstance().isGlobalRegion()
                ? Arrays.asList("AlvotiaLocationCriticalErrorLogs", "alvotia_bxxuif", "AlvotiaLocationAnalyticsLogs")
                : Arrays.asList("InLocoMediaLocationCriticalErrorLogs", "inlocomedia_bxxuif", "InLocoMediaLocationAnalyticsLogs");
        }

        /**
         * Nome da classe do gerenciador de geofencing
         */
        public static String geofencingManagerClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.geofencing.GeofencingManager" : "com.inlocomedia.android.location.geofencing.GeofencingManager";
        }

        public static String locationMigrationManagerClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.core.migration.LocationMigrationManager" : "com.inlocomedia.android.location.core.migration.LocationMigrationManager";
        }

        /**
         * Nome da classe de modo de visits DB
         */
        public static String visitsModeDbClassName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.visits.VisitsModeDb" : "com.inlocomedia.android.location.visits.VisitsModeDb";
        }

        /**
         * Nome dos preferences de visits
         */
        public static String visitsPreferencesName() {
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia.core.visits.preferences" : "com.inlocomedia.android.location.visits.preferences";
        }
    }

    // ========== PACKAGE PREFIXES (1 classe) ==========

    // Prefixo de pacotes do SDK
    public static class PackagePrefixes {
        /**
         * Prefixo principal para todos os pacotes do SDK
         */
        public static String packagePrefix() {
            // The trailing dot lets callers concatenate a subpackage or class name directly.
            // Example: "com.inlocomedia." + "UserProfile".
            return RegionConfigStore.getInstance().isGlobalRegion() ? "com.alvotia." : "com.inlocomedia.";
        }
    }

}
