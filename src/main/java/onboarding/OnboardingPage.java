/*
 * Immutable value that holds the resource ids and flags of one onboarding page; the six-argument
 * constructor hands off to the seven-argument one, so every field is assigned in one place.
 */
package onboarding;

/**
 * One onboarding page: its picture, title and description, the background of its button, its
 * step number, whether it is shown, and an optional second picture under the text (0 for none).
 */
public final class OnboardingPage {
    public final int imageRes;
    public final int titleRes;
    public final int descriptionRes;
    public final int buttonRes;
    public final int step;
    public final boolean enabled;
    public final int extraImageRes;

    /**
     * Passes 0 as extraImageRes, so a page built this way has no second picture.
     */
    public OnboardingPage(int imageRes, int titleRes, int descriptionRes, int buttonRes, int step,
            boolean enabled) {
        this(imageRes, titleRes, descriptionRes, buttonRes, step, enabled, 0);
    }

    public OnboardingPage(int imageRes, int titleRes, int descriptionRes, int buttonRes, int step,
            boolean enabled, int extraImageRes) {
        this.imageRes = imageRes;
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
        this.buttonRes = buttonRes;
        this.step = step;
        this.enabled = enabled;
        this.extraImageRes = extraImageRes;
    }
}
