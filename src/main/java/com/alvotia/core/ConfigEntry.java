package com.alvotia.core;

public class ConfigEntry {
    private final String title;
    private final Integer count;
    private final TransactionDetails payload;
    private final String description;

    public TransactionDetails getPayload() {
        return payload;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ConfigEntry other = (ConfigEntry) obj;
        if (this.title != null ? !this.title.equals(other.title) : other.title != null) return false;
        if (this.count != null ? !this.count.equals(other.count) : other.count != null) return false;
        if (this.payload != null ? !this.payload.equals(other.payload) : other.payload != null)
            return false;
        return this.description != null ? this.description.equals(other.description) : other.description == null;
    }

    @Override
    public int hashCode() {
        int result = (title != null ? title.hashCode() : 0);
        result = 31 * result + (count != null ? count.hashCode() : 0);
        result = 31 * result + (payload != null ? payload.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        return result;
    }

    public Integer getCount() {
        return count;
    }

    public ConfigEntryBuilder toBuilder() {
        return new ConfigEntryBuilder().setTitle(title).setCount(count).setPayload(payload).setDescription(description);
    }

    private ConfigEntry(final ConfigEntryBuilder builder) {
        this.title = ConfigEntryBuilder.getTitle(builder);
        this.count = ConfigEntryBuilder.getCount(builder);
        this.payload = ConfigEntryBuilder.getPayload(builder);
        this.description = ConfigEntryBuilder.getDescription(builder);
    }

    public boolean equalsIgnoringTitle(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ConfigEntry other = (ConfigEntry) obj;
        if (this.count != null ? !this.count.equals(other.count) : other.count != null) return false;
        if (this.payload != null ? !this.payload.equals(other.payload) : other.payload != null)
            return false;
        return this.description != null ? this.description.equals(other.description) : other.description == null;
    }

    public static class ConfigEntryBuilder {
        private String title;
        private String description;
        private Integer count;
        private TransactionDetails payload;

        public static Integer getCount(ConfigEntryBuilder builder) {
            return builder.count;
        }

        public static String getTitle(ConfigEntryBuilder builder) {
            return builder.title;
        }

        public static TransactionDetails getPayload(ConfigEntryBuilder builder) {
            return builder.payload;
        }

        public static String getDescription(ConfigEntryBuilder builder) {
            return builder.description;
        }

        public ConfigEntryBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ConfigEntryBuilder setCount(Integer count) {
            this.count = count;
            return this;
        }

        public ConfigEntryBuilder setPayload(TransactionDetails payload) {
            this.payload = payload;
            return this;
        }

        public ConfigEntryBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public ConfigEntry build() {
            return new ConfigEntry(this);
        }
    }
}
