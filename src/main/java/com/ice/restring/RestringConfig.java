package com.ice.restring;

/**
 * Restring's settings: the StringsLoader, and whether strings are persisted. Strings are kept in
 * memory for the process; the app builds it with persist(false).
 */
public class RestringConfig {

    private final boolean persist;
    private final StringsLoader stringsLoader;

    private RestringConfig(boolean persist, StringsLoader stringsLoader) {
        this.persist = persist;
        this.stringsLoader = stringsLoader;
    }

    public boolean isPersist() {
        return persist;
    }

    public StringsLoader getStringsLoader() {
        return stringsLoader;
    }

    public static class Builder {
        private boolean persist;
        private StringsLoader stringsLoader;

        public Builder persist(boolean persist) {
            this.persist = persist;
            return this;
        }

        public Builder stringsLoader(StringsLoader stringsLoader) {
            this.stringsLoader = stringsLoader;
            return this;
        }

        public RestringConfig build() {
            return new RestringConfig(persist, stringsLoader);
        }
    }
}
