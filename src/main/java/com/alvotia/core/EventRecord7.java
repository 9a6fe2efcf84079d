package com.alvotia.core;

public class EventRecord7 {
	private final long timestamp;

	private final SdkConfig payload;

	private final ApiResponse connection;

	private final NetworkState2 identity;

	private final Long sessionId;

	public String getIdentityId() {
		return identity != null ? identity.getType() : null;
	}

	public String getIdentityName() {
		return identity != null ? identity.getSubtype() : null;
	}

	public Boolean getConnectionFlag() {
		return connection != null ? connection.isPayloadValid() : null;
	}

	public String getConnectionName() {
		return connection != null ? connection.getContentType() : null;
	}

	public Boolean hasConnectionDetail() {
		return connection != null ? connection.getError() != null : null;
	}

	public Integer getConnectionCode() {
		return connection != null ? connection.getPayloadLength() : null;
	}

	public Long getSessionId() {
		return sessionId;
	}

	public String getConnectionDetail() {
		return connection != null ? connection.getError() != null ? connection.getError().describe() : null : null;
	}

	public String getPayloadText() {
		return payload != null ? payload.getSessionId().replace("", "") : null;
	}

	public Integer getPayloadLength() {
		return payload != null ? (payload.getPayload() != null ? Integer.valueOf(payload.getPayload().length) : null) : null;
	}

	public Integer getConnectionSize() {
		return connection != null ? Integer.valueOf(connection.getStatusCode()) : null;
	}

	public static class EventRecordBuilder {
		private SdkConfig timestampField;

		private long sessionField;

		private ApiResponse payloadField;

		private NetworkState2 identityField;

		private Long connectionField;

		public static long getSessionField(EventRecordBuilder builder) {
			return builder.sessionField;
		}

		public EventRecord7.EventRecordBuilder withSdkConfig(SdkConfig timestamp) {
			this.timestampField = timestamp;
			return this;
		}

		public EventRecord7.EventRecordBuilder withResponse(ApiResponse payload) {
			this.payloadField = payload;
			return this;
		}

		public EventRecord7.EventRecordBuilder withTimestamp(long sessionId) {
			this.sessionField = sessionId;
			return this;
		}

		public EventRecord7.EventRecordBuilder withDuration(Long connectionId) {
			this.connectionField = connectionId;
			return this;
		}

		public EventRecord7.EventRecordBuilder withNetworkState(NetworkState2 identity) {
			this.identityField = identity;
			return this;
		}

		public EventRecord7 build() {
			return new EventRecord7(this);
		}

		public static Long getConnectionField(EventRecordBuilder builder) {
			return builder.connectionField;
		}

		public static NetworkState2 getIdentityField(EventRecordBuilder builder) {
			return builder.identityField;
		}

		public static ApiResponse getPayloadField(EventRecordBuilder builder) {
			return builder.payloadField;
		}

		public static SdkConfig getTimestampField(EventRecordBuilder builder) {
			return builder.timestampField;
		}
	}

	public EventRecord7(EventRecord7.EventRecordBuilder builder) {
		this.timestamp = EventRecord7.EventRecordBuilder.getSessionField(builder);
		this.payload = EventRecord7.EventRecordBuilder.getTimestampField(builder);
		this.connection = EventRecord7.EventRecordBuilder.getPayloadField(builder);
		this.sessionId = EventRecord7.EventRecordBuilder.getConnectionField(builder);
		this.identity = EventRecord7.EventRecordBuilder.getIdentityField(builder);
	}

	public long getTimestamp() {
		return timestamp;
	}
}
