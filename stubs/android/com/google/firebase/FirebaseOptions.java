// Stand-in for Firebase core (com.google.firebase), called members only.
package com.google.firebase;

public final class FirebaseOptions {
    private final String applicationId;

    private FirebaseOptions(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public static final class Builder {
        private String applicationId;

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public FirebaseOptions build() {
            // This accepts a null id, where Firebase's build rejects an empty one.
            return new FirebaseOptions(applicationId);
        }
    }
}
