package app.services;

import profile.UserProfileStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UserProfileProvider extends Lambda implements Function0 {
    public static final UserProfileProvider INSTANCE = new UserProfileProvider();

    UserProfileProvider() {
        super(0);
    }

    @Override
    public final UserProfileStore invoke() {
        // Needs no app context, so getUserProfile can be called before setAppContext.
        return UserProfileStore.Companion.getInstance();
    }
}
