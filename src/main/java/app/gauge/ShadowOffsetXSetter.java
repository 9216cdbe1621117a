package app.gauge;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.icon2.IconModel;

final class ShadowOffsetXSetter extends Lambda implements Function2 {
    public static final ShadowOffsetXSetter INSTANCE = new ShadowOffsetXSetter();

    ShadowOffsetXSetter() {
        super(2);
    }

    // The masks passed to copy$default keep every other field unchanged.
    public final IconModel applyValue(IconModel iconModel, int percent) {
        Intrinsics.checkNotNullParameter(iconModel, "iconModel");
        // Mask 29 is binary 11101, so only the second parameter, offset X, takes percent / 100.0f; -50
        // gives -0.5f.
        IconModel.Shadow shadow = IconModel.Shadow.copy$default(iconModel.getBackground().getShadow(), 0.0f, percent / 100.0f, 0.0f, 0, 0.0f, 29, null);
        // Mask 507 replaces only the outer shadow; 131039 replaces only the background.
        return IconModel.copy$default(iconModel, 0, null, null, 0, 0, IconModel.Background.copy$default(iconModel.getBackground(), null, null, shadow, null, 0.0f, 0.0f, 0.0f, null, 0, 507, null), null, null, null, 0L, null, null, null, 0, null, null, null, 131039, null);
    }

    @Override
    public Object invoke(Object iconModel, Object percent) {
        return applyValue((IconModel) iconModel, ((Number) percent).intValue());
    }
}
