package app.resources;

import com.elsanor.launcherios.pro.R;

/** Resource ids this package reads, as defined in the app R class. */
public final class StringIds {
    private StringIds() {
    }

    public static final int creditsLabel = R.string.creditsLabel;
    public static final int install_prompt = R.string.install_prompt;
    public static final int trialLabel = R.string.trialLabel;
    public static final int z = R.string.z;
}
