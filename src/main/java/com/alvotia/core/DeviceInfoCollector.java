package com.alvotia.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Collects device data from {@link Build}, the sensor list and /proc/cpuinfo.
 */
public class DeviceInfoCollector implements ConfigProvider2 {
    public static final String TAG = LogTags.formatTag(DeviceInfoCollector.class);

    /**
     * Public constructor.
     */
    public DeviceInfoCollector(Context context) {
        ContextHolder.init(context);
    }

    /**
     * Bootloader version.
     */
    private String getBootloader() {
        return Build.BOOTLOADER;
    }

    /**
     * Supported 32-bit ABIs, joined with underscores.
     */
    private String getSupportedAbis32() {
        return ValidationUtils.isSdkAtLeast21() ? joinAbis(Build.SUPPORTED_32_BIT_ABIS) : null;
    }

    /**
     * Supported 64-bit ABIs, joined with underscores.
     */
    private String getSupportedAbis64() {
        return ValidationUtils.isSdkAtLeast21() ? joinAbis(Build.SUPPORTED_64_BIT_ABIS) : null;
    }

    /**
     * All supported ABIs, joined with underscores.
     */
    private String getSupportedAbis() {
        return ValidationUtils.isSdkAtLeast21() ? joinAbis(Build.SUPPORTED_ABIS) : null;
    }

    /**
     * The end-user-visible name for the end product.
     */
    private String getModel() {
        return Build.MODEL;
    }

    /**
     * The name of the industrial design.
     */
    private String getDevice() {
        return Build.DEVICE;
    }

    /**
     * The name of the hardware.
     */
    private String getHardware() {
        return Build.HARDWARE;
    }

    /**
     * The manufacturer of the product/hardware.
     */
    private String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Build's fingerprint, that used to distinguish this build from others.
     */
    private String getFingerprint() {
        return Build.FINGERPRINT;
    }

    /**
     * List with available device sensors.
     */
    private List<StringPair> getSensors() {
        try {
            SensorManager sensorManager = (SensorManager) ContextHolder.getContext()
                    .getSystemService(Context.SENSOR_SERVICE);
            List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
            List<StringPair> result = new ArrayList<StringPair>();
            for (Sensor sensor : sensors) {
                StringPair sensorData = new StringPair(sensor.getName(), sensor.getVendor());
                result.add(sensorData);
            }
            return result;
        } catch (Exception e) {
            return new ArrayList<StringPair>();
        }
    }

    /**
     * SoC manufacturer from Android S.
     */
    private String getSocManufacturer() {
        try {
            return ValidationUtils.isSdkAtLeast31() ? Build.SOC_MANUFACTURER : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * SoC model from Android S.
     */
    private String getSocModel() {
        try {
            return ValidationUtils.isSdkAtLeast31() ? Build.SOC_MODEL : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Provides information about the device.
     *
     * @return The device data model.
     */
    @Override
    public DeviceProfile provide() {
        return new DeviceProfile.Builder()
                .setSensors(getSensors())
                .setHardware(getHardware())
                .setBootloader(getBootloader())
                .setFingerprint(getFingerprint())
                .setSupportedAbis32(getSupportedAbis32())
                .setSupportedAbis64(getSupportedAbis64())
                .setSupportedAbis(getSupportedAbis())
                .setModel(getModel())
                .setManufacturer(getManufacturer())
                .setDevice(getDevice())
                .setSocManufacturer(getSocManufacturer())
                .setSocModel(getSocModel())
                .setCpuModel(getCpuModel())
                .build();
    }

    /**
     * The CPU model name, or null when unable to parse it.
     * This value is not guaranteed to be correct.
     *
     * @return The CPU model name.
     */
    public String getCpuModel() {
        try {
            String cpuInfo = "/proc/cpuinfo";
            Scanner cpuInfoScanner = new Scanner(new File(cpuInfo));

            while (cpuInfoScanner.hasNextLine()) {
                String[] line = cpuInfoScanner.nextLine().split(": ");
                if (line.length > 1 && line[0].contains("model name")) {
                    return line[1].trim();
                }
            }
        } catch (Throwable e) {
            //do nothing
        }

        return null;
    }

    /**
     * Joins abis together in one single value.
     *
     * @param array The array to join.
     * @return The joined values.
     */
    private String joinAbis(String[] array) {
        StringBuilder abis = new StringBuilder();
        if (array.length > 0) {
            for (String abi : array) {
                abis.append(abi);
                abis.append("_");
            }
            abis.deleteCharAt(abis.lastIndexOf("_"));
        }

        return abis.toString();
    }
}
