// Stand-in for the Realm library, written for this project (a small in-memory store persisted to
// a file); not the real io.realm library.
package io.realm;

import android.content.Context;

public class RealmConfiguration {
    final Context context;
    final String name;
    final Realm.Transaction initialData;

    private RealmConfiguration(Builder builder) {
        this.context = builder.context;
        this.name = builder.name;
        this.initialData = builder.initialData;
    }

    public static class Builder {
        private final Context context;
        private String name = "default.realm";
        private Realm.Transaction initialData;

        public Builder() {
            context = Realm.applicationContext;
            if (context == null) {
                throw new IllegalStateException("Call Realm.init(Context) before creating a RealmConfiguration");
            }
        }

        /**
         * Null or empty names are stored unchecked here, unlike Realm, which throws
         * IllegalArgumentException for them.
         */
        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder initialData(Realm.Transaction transaction) {
            this.initialData = transaction;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
