/*
 * Adds an HMAC signature and the values it covers as headers to an SdkConfig that has a payload.
 * The key is secret bytes from TrackerFactory followed by 32 bytes sampled from the payload. The
 * message is the payload, then a string joining a timestamp with six DeviceInfo2 fields from the
 * ValueProvider, then 16 bytes sampled from that string. An AtomicBoolean gates signing: any
 * failure turns it off until setEnabled(true) is called, and the error goes to the optional
 * callback.
 */
package com.alvotia.core;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

public class EventSigner implements ErrorHandler {
    private static final int SIGNATURE_VERSION = 3;
    private static final int PROTOCOL_VERSION = 3;
    private static final int HASH_LENGTH = 16;
    private static final int KEY_LENGTH = 32;
    private static final String TAG = LogTags.formatTag(EventSigner.class);
    private final TimestampTracker clock;
    private final ValueProvider requestParams;
    /**
     * Starts true with the two-argument constructor. It is cleared on the first signing failure,
     * so later calls skip signing entirely.
     */
    private final AtomicBoolean enabled;

    public EventSigner(TimestampTracker timestampTracker, ValueProvider valueProvider) {
        this(timestampTracker, valueProvider, true);
    }

    private String formatTimestamp() {
        // The elapsed value from the tracker is formatted with a pattern and time zone from
        // StringDecoder. Locale.US keeps the output independent of the device locale, and a new
        // formatter is created on each call.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.textFromBytes10(), Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(StringDecoder.textFromBytes15()));
        return simpleDateFormat.format(new Date(this.clock.getElapsed()));
    }

    @Override
    public void signEvent(SdkConfig sdkConfig, TimingState.ErrorCallback callback) {
        // A null config or a disabled signer returns without touching any headers. A config whose
        // payload is null is also left unsigned.
        if (this.enabled.get() && sdkConfig != null) {
            try {
                if (sdkConfig.getPayload() != null) {
                    DeviceInfo2 secondary = this.requestParams.getSecondary();
                    String timestamp = formatTimestamp();
                    String sessionId = secondary.getSessionId();
                    String installId = secondary.getInstallId();
                    String level = String.valueOf(secondary.getLevel());
                    String deviceId = secondary.getDeviceId();
                    String token = secondary.getToken();
                    String count = String.valueOf(secondary.getCount());
                    String charset = StringDecoder.labelFour();
                    byte[] key = signBytes(sdkConfig.getPayload());
                    Hmac hmac = new Hmac(key);
                    // The parts are joined with no separators, in exactly this order. The
                    // signature covers this string, so the order here and the header values below
                    // must stay consistent.
                    StringBuilder sb = new StringBuilder();
                    sb.append(timestamp);
                    sb.append(sessionId);
                    sb.append(installId);
                    sb.append(level);
                    sb.append(deviceId);
                    sb.append(token);
                    sb.append(count);
                    String canonical = sb.toString();
                    // Three updates go in this order: the raw payload, the canonical string's
                    // bytes in the decoded charset, and 16 bytes sampled from those same bytes.
                    hmac.update(sdkConfig.getPayload());
                    hmac.update(canonical.getBytes(charset));
                    hmac.update(sampleBytes(canonical.getBytes(charset), 16));
                    // Flag 3 is Base64.NO_PADDING (1) plus NO_WRAP (2), which gives an unpadded
                    // signature on a single line.
                    String signature = android.util.Base64.encodeToString(hmac.doFinal(), 3);
                    // The signature goes first, then two headers carrying the literal 3, then each
                    // canonical part. Every signed input except the payload is therefore sent
                    // alongside it.
                    sdkConfig.addHeader(StringDecoder.decodeLiteral01(), signature);
                    sdkConfig.addHeader(StringDecoder.textFromBytes02(), String.valueOf(3));
                    sdkConfig.addHeader(StringDecoder.decodeString1(), String.valueOf(3));
                    sdkConfig.addHeader(StringDecoder.decodeLiteral24(), timestamp);
                    sdkConfig.addHeader(StringDecoder.decodeThirdText(), sessionId);
                    sdkConfig.addHeader(StringDecoder.decodeLiteral092(), installId);
                    sdkConfig.addHeader(StringDecoder.decodeString142(), level);
                    sdkConfig.addHeader(StringDecoder.textFromBytes12(), deviceId);
                    sdkConfig.addHeader(StringDecoder.decodeLiteral06(), token);
                    sdkConfig.addHeader(StringDecoder.decodeString152(), count);
                }
            } catch (Throwable throwable) {
                // Any Throwable, such as an unsupported charset name, disables signing for later
                // calls before the callback is told. Headers already added before the failure stay
                // on the config.
                this.enabled.set(false);
                if (callback != null) {
                    callback.onError(throwable);
                }
            }
        }
    }

    public EventSigner(TimestampTracker timestampTracker, ValueProvider valueProvider, boolean enabled) {
        this.clock = timestampTracker;
        this.requestParams = valueProvider;
        this.enabled = new AtomicBoolean(enabled);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled.set(enabled);
    }

    @Override
    public boolean isEnabled() {
        return this.enabled.get();
    }

    // Secret bytes followed by a sample of the payload; the secret is wiped afterwards.
    private byte[] signBytes(byte[] payload) {
        WipeableBytes secret = TrackerFactory.create();
        byte[] bytes = secret.getBytes();
        byte[] sample = sampleBytes(payload, 32);
        // Example: a 20-byte secret and a non-empty payload give a 52-byte key (20 + 32). An empty
        // payload gives an empty sample, so the key is just the secret.
        byte[] result = Arrays.copyOf(bytes, bytes.length + sample.length);
        System.arraycopy(sample, 0, result, bytes.length, sample.length);
        // The wipe runs only after Arrays.copyOf has put the secret into result, so wiping does
        // not affect the returned key.
        secret.wipe();
        return result;
    }

    // Takes the bytes at source.length / 2, source.length / 3, ... up to the requested length.
    private byte[] sampleBytes(byte[] source, int length) {
        // An empty source yields an empty array rather than one of the requested length, so
        // callers cannot rely on the result's length.
        if (source.length == 0) {
            return new byte[0];
        }
        byte[] sample = new byte[length];
        // Example: for a 10-byte source and length 4, the indices are 10/2=5, 10/3=3, 10/4=2 and
        // 10/5=2. The divisor runs from 2 to length+1, so exactly length bytes are filled, and
        // every index stays below source.length. Repeated indices are normal for short sources.
        for (int divisor = 2; divisor <= length + 1; divisor++) {
            sample[divisor - 2] = source[source.length / divisor];
        }
        return sample;
    }
}
